/*
 * Checks the settings screen under Robolectric, with a local server started once for the class and
 * Phone.reset before each test. It covers log-out, the version check, clearing the cache folder,
 * the about page and the call to the service number. Each test builds its own SettingActivity and
 * clicks a row. Where a dialog appears, the test answers it through its positive button. It then
 * checks saved user state, toasts, texts or the intent started next.
 */
package com.yk.jfzn.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        // Logs in first, so the exit row is shown.
        Phone.logIn(Phone.USER);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView exit = activity.findViewById(R.id.tv_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());

        exit.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the confirm runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Log-out clears the saved user data, leaves an empty session id and finishes the screen.
        assertNull(Common.getUserData(activity));
        assertEquals("", HttpUtil.getSESSIONID(activity));
        assertTrue(activity.isFinishing());
        // A new screen built after log-out hides the exit row entirely.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tv_exit).getVisibility());
    }

    @Test
    public void versionRowOffersTheNewerRelease() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v2.0.7", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.ll_version).performClick();
        // the stand-in publishes 2.1.0 and still accepts 2.0.7: an update that can be declined
        Wait.until("the version reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("检查到新版本,是否确认更新?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void clearingTheCacheEmptiesItsFolder() throws Exception {
        File cached = new File(OtherFinals.DIR_CACHE, "a.png");
        cached.getParentFile().mkdirs();
        // A 2048-byte file, which the screen shows as 2KB, since 2048 / 1024 = 2.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tv_clear_size);
        assertEquals("2KB", size.getText().toString());
        activity.findViewById(R.id.ll_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes after the confirm, so the test waits for the success toast before
        // checking the size text and the file.
        Wait.until("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void aboutRowOpensTheAboutPage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_about).performClick();
        // AboutActivity is built from the intent SettingActivity started, so it gets the same
        // extras.
        Intent next = Views.started(activity, AboutActivity.class);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("v2.0.7", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The about page shows the same version and the number held in Common.phone_.
        assertEquals(Common.phone_, ((TextView) about.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void phoneRowDialsTheNumberItShows() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.phone_nume_ll).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the number with dashes.
        assertEquals("确定拨打电话：4000-1234-56", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued so the next line can take it; the call
        // is looked for on the application, not the activity.
        Wait.until("the call", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // 4000-1234-56 is dialled as tel:4000123456, with the dashes removed.
        assertEquals("tel:4000123456", call.getDataString());
    }
}
