/*
 * Receives callbacks from the WeChat SDK. Each incoming intent is passed to the shared api object,
 * which calls back onReq or onResp on this activity. A successful response becomes a broadcast,
 * and the shared OtherFinals.isShare flag chooses whether that broadcast is a share-success notice
 * or a login code.
 */
package com.yk.jfzn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.finals.OtherFinals;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private void handleIntent(Intent intent){
        // The SDK decodes the intent and then calls onReq or onResp on this handler.
        EmptyApplication.api.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent matched to the callback now being handled
        // when the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are ignored while a share is in progress; otherwise the screen closes.
        if (!OtherFinals.isShare)
            finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode 0 sends a broadcast; any other code just falls through to close the screen.
        if (resp.errCode == 0){
            if (OtherFinals.isShare) {
                finish();
                Intent intent_ok = new Intent();
                intent_ok.setAction("wx_share_success");
                sendBroadcast(intent_ok);
            } else {
                // Outside a share, the response is taken to be a SendAuth login response, and its
                // code goes only to receivers in this app's package.
                String code = ((SendAuth.Resp) resp).code;
                Intent intent_ok = new Intent();
                intent_ok.putExtra("code", code);
                intent_ok.setAction("wx_login");
                intent_ok.setPackage(getPackageName());
                sendBroadcast(intent_ok);
            }
        }
        // A share response clears the flag, so the next response is handled as login. The callback
        // screen closes in every case.
        if (OtherFinals.isShare)
            OtherFinals.isShare = false;
        finish();
    }
}
