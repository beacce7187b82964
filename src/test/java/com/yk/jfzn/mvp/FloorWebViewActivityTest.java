/*
 * Builds FloorWebViewActivity with web_url and web_title extras and checks the title bar text, the
 * URL loaded into the WebView, and that the back control finishes the screen. The same intent
 * without web_title must give an empty title.
 */
package com.yk.jfzn.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.FloorWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page of a shop's VR view or of a floor poster link. */
@RunWith(RobolectricTestRunner.class)
public class FloorWebViewActivityTest {

    @Test
    public void showsThePageUnderItsTitleAndGoesBack() {
        // as the shop home's VR button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorWebViewActivity.class)
                .putExtra("web_url", "http://127.0.0.1:1/vr/shop_1.html").putExtra("web_title", "VR全景");
        // setup runs the lifecycle so the URL is loaded during creation.
        FloorWebViewActivity activity = Robolectric.buildActivity(FloorWebViewActivity.class, intent).setup().get();
        assertEquals("VR全景", ((TextView) activity.findViewById(R.id.middle_title)).getText().toString());
        // The shadow WebView records the last URL passed to it without fetching anything.
        assertEquals("http://127.0.0.1:1/vr/shop_1.html",
                shadowOf((WebView) activity.findViewById(R.id.floor_webview)).getLastLoadedUrl());
        // The back control finishes the screen.
        activity.findViewById(R.id.back_ll).performClick();
        assertTrue(activity.isFinishing());

        // a floor poster passes no title
        intent.removeExtra("web_title");
        // Reuses the same intent, now without a title extra.
        FloorWebViewActivity untitled = Robolectric.buildActivity(FloorWebViewActivity.class, intent).setup().get();
        // A missing title shows as empty text.
        assertEquals("", ((TextView) untitled.findViewById(R.id.middle_title)).getText().toString());
    }
}
