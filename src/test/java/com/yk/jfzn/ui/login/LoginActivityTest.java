/*
 * Exercises the phone-and-password login screen against the stub server: a good login, each form
 * check that refuses before any request, a wrong password, and the user-agreement link. Each test
 * builds its screen through fill, which other login tests reuse. Results are read from the stored
 * user data, toasts and started Intents.
 */
package com.yk.jfzn.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.yk.jfzn.R;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /**
     * Builds a fresh, set-up login screen with both fields typed. It is package-visible and static
     * so FindPswdActivityTest can log in the same way. Every call makes a new activity, so earlier
     * screens in a test are left as they were.
     */
    static LoginActivity fill(String phone, String password, boolean agree) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pswd)).setText(password);
        if (!agree) {
            activity.findViewById(R.id.ll_check).performClick();   // the agreement box starts ticked
        }
        return activity;
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity activity = fill(Phone.USER, "123456", true);
        activity.findViewById(R.id.tv_login).performClick();
        Wait.until("the login reply", activity::isFinishing);

        assertEquals("1", Common.getUserData(activity).getUser_id());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse("the session cookie is kept", HttpUtil.getSESSIONID(activity).isEmpty());
        // "remember me" is on by default: the next auto login finds the account
        assertEquals(Phone.USER, Common.getStringPreferences(activity, "username"));
    }

    @Test
    public void checksTheFormBeforeAsking() {
        // Ten digits, one short of the eleven the toast asks for; the refusal is immediate, so the
        // toast is read without waiting.
        LoginActivity shortPhone = fill("1380000000", "123456", true);
        shortPhone.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());

        LoginActivity notAgreed = fill(Phone.USER, "123456", false);
        notAgreed.findViewById(R.id.tv_login).performClick();
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());

        // Thirty-one characters, one over the limit the toast names; the refusal is immediate and
        // no user data is stored.
        LoginActivity longPassword = fill(Phone.USER, "1234567890123456789012345678901", true);
        longPassword.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入30位以内的密码", ShadowToast.getTextOfLatestToast());
        assertNull(Common.getUserData(longPassword));
    }

    @Test
    public void wrongPasswordKeepsTheUserOut() {
        LoginActivity activity = fill(Phone.USER, "654321", true);
        activity.findViewById(R.id.tv_login).performClick();
        // The refusal comes from the server, so the test waits for its toast before checking that
        // no user was stored and the screen stays open.
        Wait.until("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(Common.getUserData(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheTexts() {
        // Empty fields and an unticked box do not matter here, since only the agreement link is
        // tapped.
        LoginActivity activity = fill("", "", false);
        activity.findViewById(R.id.tv_protocol).performClick();
        Intent next = Views.started(activity, ProtocolActivity.class);
        assertEquals("用户协议", next.getStringExtra("flag_name"));

        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        // The agreement text loads asynchronously into the WebView. The shadow records the last
        // loadDataWithBaseURL call, so the test waits until one exists before looking at its data.
        Wait.until("the agreement text", () -> shadowOf((WebView) protocol.findViewById(R.id.wv_webview))
                .getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) protocol.findViewById(R.id.wv_webview))
                .getLastLoadDataWithBaseURL().data.contains("用户协议"));
        // opened from login, only the back arrow shows, not the agree / disagree buttons
        assertEquals(View.GONE, protocol.findViewById(R.id.two_menu_rl).getVisibility());
    }
}
