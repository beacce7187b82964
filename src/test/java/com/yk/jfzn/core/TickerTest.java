/*
 * Checks AutoTextView, the rotating notice view, under Robolectric with real sleeps, because its
 * steps are timed. Notices are parsed with Gson into MenusObj lists, and the ticker's getUrl is
 * read as the notice it has stepped to. One test replaces the list with a shorter one mid-cycle.
 * The other destroys the host activity and checks that no step follows.
 */
package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yk.jfzn.obj.MenusObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.setting.RequstActivity;
import com.yk.jfzn.widget.AutoTextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stubserver.StubServer;

/** The home notice ticker: one notice after another, also after its list gets shorter; it stops with its screen. */
@RunWith(RobolectricTestRunner.class)
public class TickerTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    private static ArrayList<MenusObj> notices(String json) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds MenusObj items
        // rather than maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<MenusObj>>() { }.getType());
    }

    @Test
    public void showsTheNoticesInTurn() throws InterruptedException {
        // The activity is only a context for the ticker.
        RequstActivity screen = Robolectric.buildActivity(RequstActivity.class).setup().get();
        // The ticker is not attached to any layout here, and setTextList alone shows the first
        // notice and starts the steps.
        AutoTextView ticker = new AutoTextView(screen);
        ticker.setTextList(notices("[{\"title\":\"春季新品\",\"url\":\"u1\"},{\"title\":\"满减活动\",\"url\":\"u2\"},"
                + "{\"title\":\"会员日\",\"url\":\"u4\"}]"));
        // The first notice is shown at once, before any step.
        assertEquals("春季新品", ((TextView) ticker.getCurrentView()).getText().toString());
        // Polls through the first timed step, which moves to the second notice with url u2.
        Wait.until("the second notice", () -> "u2".equals(ticker.getUrl()));
        // the list gets shorter while the next step (3.8 s on), to the third notice, waits to be shown
        Thread.sleep(5000);

        // One entry replaces three while the ticker's next step heads for the third notice, an
        // index that does not exist in the new list. The wait expects the ticker to show u3
        // anyway.
        ticker.setTextList(notices("[{\"title\":\"停业通知\",\"url\":\"u3\"}]"));
        Wait.until("the only notice", () -> "u3".equals(ticker.getUrl()));
    }

    @Test
    public void stopsWhenItsScreenCloses() throws InterruptedException {
        ActivityController<RequstActivity> screen = Robolectric.buildActivity(RequstActivity.class).setup();
        AutoTextView ticker = new AutoTextView(screen.get());
        ticker.setTextList(notices("[{\"title\":\"春季新品\",\"url\":\"u1\"},{\"title\":\"满减活动\",\"url\":\"u2\"}]"));
        ((ViewGroup) screen.get().findViewById(android.R.id.content)).addView(ticker);
        // The host goes through pause, stop and destroy, which should end the timed steps.
        screen.pause().stop().destroy();
        // The wait is longer than one step interval, so a step still scheduled would be due by
        // now.
        Thread.sleep(4500);
        // Runs any main-looper work that came due during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty url is expected, so no step may have run once the screen was destroyed.
        assertEquals("", ticker.getUrl());
    }
}
