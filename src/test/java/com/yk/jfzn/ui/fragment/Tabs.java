package com.yk.jfzn.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.yk.jfzn.R;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.testing.Wait;

import org.robolectric.android.controller.ActivityController;

/** Set-up shared by the tab tests: the home screen, its tabs, the user's taps and pulls. */
final class Tabs {
    private Tabs() {
    }

    static HomeActivity open() {
        return start().get();
    }

    static ActivityController<HomeActivity> start() {
        return Phone.startHome();
    }

    /** Taps a bottom tab and returns the page it shows. */
    static <T extends Fragment> T tab(HomeActivity activity, int tabId, Class<T> page) {
        bar(activity, tabId).performClick();
        return shown(activity, page);
    }

    /** A tab of the bottom bar (a page's own views may reuse the tab ids). */
    static View bar(HomeActivity activity, int tabId) {
        return ((View) activity.findViewById(R.id.tv_home).getParent()).findViewById(tabId);
    }

    static <T extends Fragment> T shown(HomeActivity activity, Class<T> page) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && !fragment.isHidden()) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    static RecyclerView list(View root, int id, int rows) {
        RecyclerView list = root.findViewById(id);
        Wait.until(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** A finger drags the refresh layout's content up by 400 px and lets go. */
    static void pullUp(View refreshLayout) {
        long time = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() * 0.8f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 100, y - 400, y - 400};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + 10 * i, actions[i], x, ys[i], 0);
            refreshLayout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
