/*
 * Tests the splash screen, which shows a start ad with a countdown and then opens the home screen,
 * finishing itself. The three tests cover the normal countdown, an unreachable server, and a tap
 * on the countdown that skips ahead. The static countdown field is set back to 5 before each test
 * because a splash run can change it and every instance shares it.
 */
package com.yk.jfzn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.obj.StartAdObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.util.PrefUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
        LoadingActivity.countdown = 5;
    }

    @Test
    public void launcherCountsDownTheStartAdThenOpensHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's launcher intent must resolve to the splash screen.
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        TextView countdown = activity.findViewById(R.id.loading_countdown);

        List<String> shown = new ArrayList<>();
        // The main looper clock is advanced step by step. Each countdown text is recorded once
        // when it changes, so the list keeps the order of labels until a screen is started.
        Wait.advanceUntil("the home screen", () -> {
            String text = countdown.getText().toString();
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) shown.add(text);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // the stand-in's start ad lasts 3 seconds
        assertTrue(shown.toString(), shown.containsAll(List.of("2s跳转", "1s跳转", "0s跳转")));
        Intent home = Views.started(activity, HomeActivity.class);
        StartAdObj ad = (StartAdObj) home.getSerializableExtra("data");
        // The ad loaded from the server is passed on to the home screen under data.
        assertTrue(ad.getStart_ad_img().endsWith("img/start_ad.png"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheSplashStillOpensHome() {
        RequestService.HTTP_BASE = "http://127.0.0.1:1/";   // nothing answers; the next test's app sets it again
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // With no answer, the home screen is still started and the splash still finishes.
        Views.started(activity, HomeActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheCountdownSkipsIt() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        activity.findViewById(R.id.loading_countdown).performClick();
        Views.started(activity, HomeActivity.class);
        assertTrue(activity.isFinishing());
        // skipped before the ad came back: its countdown does not open a second home screen
        Wait.until("the start ad", () -> PrefUtil.getPreferences(activity, "key_start_data") != null);
        // Ten seconds of looper time covers the rest of the ad's countdown, and after it no
        // further screen may have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
