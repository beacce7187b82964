package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.wxapi.WXEntryActivity;
import com.yk.jfzn.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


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
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void signInHandsTheCodeToTheLoginScreen() {
        OtherFinals.isShare = false;
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        callback.onResp(resp);
        assertEquals("wx_login", lastBroadcast().getAction());
        assertEquals("code-1", lastBroadcast().getStringExtra("code"));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void cancelledShareClosesTheCallbackScreen() {
        OtherFinals.isShare = true;
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = -2;
        callback.onResp(resp);
        assertTrue(callback.isFinishing());
        assertFalse(OtherFinals.isShare);
    }

    @Test
    public void payResultReachesThePayScreen() {
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = -2;
        callback.onResp(resp);
        assertEquals("pay_result", lastBroadcast().getAction());
        assertEquals(-2, lastBroadcast().getIntExtra("errCode", 0));
        assertTrue(callback.isFinishing());
    }
}
