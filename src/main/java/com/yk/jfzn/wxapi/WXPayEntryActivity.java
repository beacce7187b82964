/*
 * Entry Activity for WeChat Pay results. It hands each incoming intent to the shared API object
 * held by EmptyApplication, which calls onResp with the result. onResp shows a toast, sends the
 * error code in a broadcast limited to this app, and closes the Activity.
 */
package com.yk.jfzn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.util.Common;

/**
 * 微信支付结果回调：提示支付结果，发出 pay_result 广播（支付页据此进入订单页）后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent and calls onReq or onResp on this handler.
        EmptyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing to the latest result when the Activity is reused.
        setIntent(intent);
        EmptyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 成功，-1 错误，-2 用户取消
        Common.showShortToast(this, resp.errCode == 0 ? "支付成功" : "支付失败");
        Intent intent = new Intent("pay_result");
        intent.putExtra("errCode", resp.errCode);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // The Activity has no content of its own, so it closes once the result is passed on.
        finish();
    }
}
