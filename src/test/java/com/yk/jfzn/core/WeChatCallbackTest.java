/*
 * Exercises WXEntryActivity and WXPayEntryActivity by building them and calling onResp with SDK
 * response objects, as WeChat would on returning to the app. The static flag OtherFinals.isShare
 * decides whether WXEntryActivity treats an answer as a share or a sign-in, so the tests set it
 * before answering. Results are read from started activities, the application's recorded
 * broadcasts, and the user stored through Common.
 */
package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.yk.jfzn.R;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.obj.WxInfoObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.login.AddWxMsgActivity;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.wxapi.WXEntryActivity;
import com.yk.jfzn.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.StubServer;

/** The screens WeChat calls back after sign-in, share and pay. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    private Intent lastBroadcast() {
        // Robolectric keeps broadcasts in send order, so the last entry is the newest. An empty
        // list makes get throw.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /** WeChat answers the login screen's sign-in request through its callback screen. */
    private static WXEntryActivity weChatAnswers(String code) {
        // The flag is static and shared, so it is set to false here to make the answer a sign-in
        // regardless of earlier tests.
        OtherFinals.isShare = false;
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // Called directly with the authorization code, as WeChat's reply would deliver it.
        callback.onResp(resp);
        return callback;
    }

    @Test
    public void signInLinksANewWeChatAccountOnceThenLogsItIn() {
        // The login screen must exist before the callback answers, because the account form is
        // expected to be started from it.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        // code-1 belongs to a WeChat account not yet linked. The callback finishes, and the login
        // screen opens the account form carrying the WeChat union id and nickname.
        assertTrue(weChatAnswers("code-1").isFinishing());
        Intent next = Views.started(login, AddWxMsgActivity.class);
        WxInfoObj account = (WxInfoObj) next.getSerializableExtra("data");
        assertFalse(account.getUnion_id().isEmpty());
        assertFalse(account.getNickname().isEmpty());

        // the number is a phone user's: the account is bound to it
        AddWxMsgActivity form = Robolectric.buildActivity(AddWxMsgActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.et_phone)).setText(Phone.USER);
        // Requesting a code for a number that already has a user shows a question asking whether
        // to bind.
        form.findViewById(R.id.tv_getcode).performClick();
        // The dialog appears after a server reply, so its message is polled.
        Wait.until("the question to bind", () -> "该手机号已注册，是否立即绑定？".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the positive button before the password is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_pswd)).setText("123456");
        form.findViewById(R.id.tv_ok).performClick();
        // advanceUntil polls while advancing time until the form finishes after the binding
        // request.
        Wait.advanceUntil("the binding", form::isFinishing);
        // A successful binding also finishes the login screen.
        assertTrue(login.isFinishing());
        // The first login screen is destroyed so only the new one below can react to the second
        // answer.
        screen.pause().stop().destroy();

        // logged out, the same WeChat account signs in again and is that user at once
        Common.setUserData(null, login);
        // A fresh login screen, after the stored user was cleared.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same code now maps to the bound account.
        weChatAnswers("code-1");
        Wait.until("the login", again::isFinishing);
        // The stored user is the phone user bound above, and it carries the WeChat nickname.
        assertEquals("1", Common.getUserData(again).getUser_id());
        assertEquals(account.getNickname(), Common.getUserData(again).getNickname());
        // The last broadcast announces the changed login state.
        assertEquals("user_state", lastBroadcast().getAction());
        // No account form this time, because the account is already linked.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void cancelledShareClosesTheCallbackScreen() {
        // The share path is taken when the flag is true.
        OtherFinals.isShare = true;
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // -2 is the SDK's user-cancel error code.
        resp.errCode = -2;
        callback.onResp(resp);
        assertTrue(callback.isFinishing());
        // Handling the share answer resets the flag, so a later sign-in answer is not mistaken for
        // a share.
        assertFalse(OtherFinals.isShare);
    }

    @Test
    public void payResultReachesThePayScreen() {
        // The pay callback needs no login screen or flag.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = -2;
        callback.onResp(resp);
        // The result is passed on by broadcast rather than handled here.
        assertEquals("pay_result", lastBroadcast().getAction());
        // The default 0 differs from -2, so a missing extra fails the check.
        assertEquals(-2, lastBroadcast().getIntExtra("errCode", 0));
        assertTrue(callback.isFinishing());
    }
}
