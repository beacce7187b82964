/*
 * Drives the WeChat sign-up screen end to end against the stub server. The test types a fresh
 * number, asks for a code, reads that code back from the stub, sets a password and confirms.
 * Success means the screen finishes, the stored user carries the new number, and the login screen
 * that launched it finishes as well.
 */
package com.yk.jfzn.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.yk.jfzn.R;
import com.yk.jfzn.obj.WxInfoObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddWxMsgActivityTest {
    private LoginActivity login;
    private AddWxMsgActivity activity;

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /** The login screen hands over a WeChat account that no user is linked to yet. */
    @Before
    public void open() {
        Phone.reset();
        // The login activity is built first and kept, both as the Intent's context and so the test
        // can check at the end that it finishes too.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WxInfoObj info = new WxInfoObj();
        info.setOpenid("open-9");
        info.setUnion_id("union-9");
        info.setNickname("微信用户");
        info.setHeadimgurl("");
        activity = Robolectric.buildActivity(AddWxMsgActivity.class,
                new Intent(login, AddWxMsgActivity.class).putExtra("data", info)).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewNumberRegistersTheWeChatAccount() {
        type(R.id.et_phone, "13712345678");
        activity.findViewById(R.id.tv_getcode).performClick();
        // The code request answers asynchronously; polling until the stub records a code for this
        // number keeps the next line from typing null.
        Wait.until("the code", () -> StubServer.lastMobileCode("13712345678") != null);
        type(R.id.et_code, StubServer.lastMobileCode("13712345678"));
        type(R.id.et_pswd, "abc123");
        activity.findViewById(R.id.tv_ok).performClick();
        Wait.advanceUntil("the new account", activity::isFinishing);
        assertEquals("13712345678", Common.getUserData(activity).getMobile());
        assertTrue("the login screen closes too", login.isFinishing());
    }
}
