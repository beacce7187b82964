/*
 * Tests the registration screen opened from the login link. The cases are a full sign-up with the
 * code the stub server records; the checks that refuse a missing code, an unticked agreement and a
 * wrong code; and an already registered number, which gets no code.
 */
package com.yk.jfzn.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
public class RegisterActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /** The user reaches the form from the login screen's "register" link. */
    private RegisterActivity openFromLogin() {
        // Opening through the login link, not directly, gives the form the same Intent a user
        // would bring.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithTheCodeSentToThePhone() {
        RegisterActivity activity = openFromLogin();
        type(activity, R.id.et_phone, "13712345678");
        TextView getCode = activity.findViewById(R.id.tv_getcode);
        getCode.performClick();
        Wait.until("the code", () -> "验证码已发送至您的手机".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, the button turns selected and unclickable while it counts down,
        // so it cannot be tapped again meanwhile.
        assertTrue("counting down", getCode.isSelected());
        assertFalse(getCode.isClickable());

        type(activity, R.id.et_code, StubServer.lastMobileCode("13712345678"));
        type(activity, R.id.et_pswd, "abc123");
        activity.findViewById(R.id.tv_register).performClick();
        Wait.advanceUntil("the new account", activity::isFinishing);

        assertEquals("13712345678", Common.getUserData(activity).getMobile());
    }

    @Test
    public void refusesAWrongCodeAndAnIncompleteForm() {
        RegisterActivity activity = openFromLogin();
        type(activity, R.id.et_phone, "13712345678");
        // With a number but no code, register is refused locally, so the toast is checked at once.
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_code, "000000");
        type(activity, R.id.et_pswd, "abc123");
        activity.findViewById(R.id.ll_check).performClick();   // untick the agreement, ticked at first
        activity.findViewById(R.id.tv_register).performClick();
        // The agreement toast shows at once, ahead of any code check.
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());

        // A code is requested only so the server holds one for this number. The box is then ticked
        // again and 000000 is sent instead, which the server refuses.
        activity.findViewById(R.id.tv_getcode).performClick();
        Wait.until("the code", () -> "验证码已发送至您的手机".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.ll_check).performClick();
        activity.findViewById(R.id.tv_register).performClick();   // with 000000, not the code sent
        Wait.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Common.getUserData(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRegisteredNumberGetsNoCode() {
        RegisterActivity activity = openFromLogin();
        type(activity, R.id.et_phone, Phone.USER);
        activity.findViewById(R.id.tv_getcode).performClick();
        // Any toast counts as the answer here, since the test does not pin its text. What matters
        // is that the stub stored no code for the number and the button never began counting down.
        Wait.until("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(StubServer.lastMobileCode(Phone.USER));
        assertFalse(((TextView) activity.findViewById(R.id.tv_getcode)).isSelected());
    }
}
