/*
 * Opens the home screen, switches to the circle tab and waits until the 商圈动态 list has posts. It
 * then taps the second picture of the first post and builds PerviewActivity from the intent the
 * home screen started, because Robolectric does not launch it by itself. The test checks that
 * Common.img_list holds that post's two pictures, that the slider starts at index 1 with the same
 * URL, and that the back button finishes the preview.
 */
package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.yk.jfzn.PerviewActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.fragment.CycleListFragment;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Full-screen preview of a circle post's pictures, opened at the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /**
     * Looks through each top-level fragment's child fragments for a CycleListFragment tagged 商圈动态
     * whose view exists. It returns null until then, so the caller can poll it.
     */
    private static RecyclerView posts(HomeActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            // the circle tab's lists are its own child fragments
            for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                if (fragment instanceof CycleListFragment && "商圈动态".equals(((CycleListFragment) fragment).getTag_name())
                        && fragment.getView() != null) {
                    return fragment.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        return null;
    }

    @Test
    public void tappedPostPictureOpensAtItselfAndGoesBack() {
        HomeActivity home = Phone.startHome().get();
        ((View) home.findViewById(R.id.tv_home).getParent()).findViewById(R.id.tv_cycle).performClick();
        Wait.until("the posts", () -> posts(home) != null && Views.count(posts(home)) > 0);
        RecyclerView grid = Views.row(posts(home), 0).findViewById(R.id.material_item_grid);
        // Row 1 of the post's grid is its second picture, the index the preview must open at.
        Views.row(grid, 1).findViewById(R.id.grid_item_image).performClick();

        PerviewActivity preview = Robolectric.buildActivity(PerviewActivity.class, Views.started(home, PerviewActivity.class)).setup().get();
        SliderLayout slider = preview.findViewById(R.id.perview_slider);
        // The pictures reach the preview through this static list, so it must hold exactly the
        // post's two.
        assertEquals(2, Common.img_list.size());
        assertEquals(1, slider.getCurrentPosition());
        assertEquals(Common.img_list.get(1), slider.getCurrentSlider().getUrl());
        preview.findViewById(R.id.perview_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
