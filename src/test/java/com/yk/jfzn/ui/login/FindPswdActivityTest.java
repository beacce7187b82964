/*
 * Covers the two-step password reset screen. The first test reaches it from the login link and is
 * refused the next step without a code. It then fetches a real code from the stub, switches to the
 * new-password panel, saves a new password and logs in with it through LoginActivityTest.fill. The
 * second test checks that back on the second panel returns to the first, and that a second back
 * closes the screen.
 */
package com.yk.jfzn.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.yk.jfzn.R;
import com.yk.jfzn.testing.Phone;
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
public class FindPswdActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    @Test
    public void resetsThePasswordThenLogsInWithIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_pswd).performClick();
        // The login screen only records the Intent it would start; the reset screen is then built
        // from that Intent, so it gets whatever extras login passes.
        Intent next = shadowOf(login).getNextStartedActivity();
        FindPswdActivity activity = Robolectric.buildActivity(FindPswdActivity.class, next).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText(Phone.USER);
        activity.findViewById(R.id.tv_next).performClick();
        // Tapping next with no code typed is refused on the spot with a toast, so no wait is
        // needed.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_getcode).performClick();
        Wait.until("the code", () -> "验证码已发送至您的手机".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText(StubServer.lastMobileCode(Phone.USER));
        activity.findViewById(R.id.tv_next).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_getcode).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_change).getVisibility());

        ((EditText) activity.findViewById(R.id.et_pswd)).setText("newpass");
        activity.findViewById(R.id.tv_check).performClick();
        Wait.until("the reset", activity::isFinishing);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password and getting user id 1 back shows the reset reached the
        // stub server's account for Phone.USER.
        LoginActivity again = LoginActivityTest.fill(Phone.USER, "newpass", true);
        again.findViewById(R.id.tv_login).performClick();
        Wait.until("the login", again::isFinishing);
        assertEquals("1", Common.getUserData(again).getUser_id());
    }

    @Test
    public void backFromTheSecondStepReturnsToTheFirst() {
        FindPswdActivity activity = Robolectric.buildActivity(FindPswdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(Phone.USER);
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        activity.findViewById(R.id.tv_next).performClick();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_getcode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_change).getVisibility());
        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
    }
}
