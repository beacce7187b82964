/*
 * Checks the pager screen in the cvp package: its adapter holds five pages, a video fragment first
 * and image fragments after it. After a jump to the fourth page and a short run of the main
 * looper, the page's fragment is attached and its text view is hidden.
 */
package com.yk.jfzn.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.yk.jfzn.R;
import com.yk.jfzn.cvp.CustomVP;
import com.yk.jfzn.cvp.ImageFragment;
import com.yk.jfzn.cvp.SectionVPAdapter;
import com.yk.jfzn.cvp.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The cvp pager screen: one video page, then four image pages. */
@RunWith(RobolectricTestRunner.class)
public class CustomVPTest {

    @Test
    public void pagesAVideoThenFourImages() {
        CustomVP activity = Robolectric.buildActivity(CustomVP.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_sup);
        SectionVPAdapter adapter = (SectionVPAdapter) pager.getAdapter();
        // The item checks use adapter.getItem, which returns the page fragments by index and needs
        // no layout.
        assertEquals(5, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof VideoFragment);
        assertTrue(adapter.getItem(4) instanceof ImageFragment);
        pager.setCurrentItem(3);
        // setCurrentItem only schedules the page change and fragment attach. Running the main
        // looper 100 ms ahead lets them happen before isAdded and getView are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(adapter.getItem(3).isAdded());
        assertEquals(View.GONE, adapter.getItem(3).getView().findViewById(R.id.txt_tv).getVisibility());
    }
}
