/*
 * Collects a feedback message and a phone or QQ contact, then posts both to the feedback endpoint
 * and closes the screen when the server replies. The right-hand title button drives the flow: its
 * click handler copies the trimmed inputs into content and phone_qq, checks them and the user, and
 * only then calls requst(), which reads those fields into the POST body. onSuccess matches the
 * reply by its interface code. The back key, the left title button and a successful reply all
 * leave through HideFinish, so the keyboard is dismissed before the activity finishes.
 */
package com.yk.jfzn.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.util.DeviceUtil;
import com.yk.jfzn.util.PrefUtil;
import com.yk.jfzn.widget.CommonTitle;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 问题反馈界面
 */
public class RequstActivity extends BaseInteractActivity {

    private EditText et_content, et_phone_qq;

    /**
     * Snapshot of the inputs taken at submit time; requst() reads these fields rather than the
     * views.
     */
    private String content, phone_qq;

    public RequstActivity() {
        super(R.layout.act_requst);
    }

    @Override
    protected void getData() {

    }

    private void requst() {
        // Object.class is passed as the reply type, so no specific model is parsed; only the
        // interface code is used in onSuccess.
        Type t = Object.class;
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("content", content);
        params.put("qq", phone_qq);


        // The USER_FEED_REQUEST code tags this request so onSuccess can recognise its reply; a
        // loading circle shows while it is in flight.
        new NetRequest<BaseModel>().setmContext(this, null).setPostCookie().setInfCode(InterfaceFinals.USER_FEED_REQUEST).setmType(t).setCustomLoadingCircle().
                showLoadingCircle("稍等...").postM("api/user_feedback/", params);
    }

    @Override
    protected void findView() {
        et_content = findViewById(R.id.et_content);
        et_phone_qq = findViewById(R.id.et_phone_qq);

    }

    @Override
    protected void refreshView() {
        CommonTitle title = new CommonTitle(this);
        title.setTitle("问题反馈");
        String title_color = PrefUtil.getStringPreferences(this,
                "title_color");
        // An empty stored colour falls back to white.
        if ("".equals(title_color)) {
            title_color = "#ffffff";
        }
        title.setTitleColor(title_color);
        title.setOnLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideFinish();
            }
        });
        title.setOnRightListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty in the checks below.
                content = et_content.getText().toString().trim();
                phone_qq = et_phone_qq.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入您的反馈");
                } else if (TextUtils.isEmpty(phone_qq)) {
                    showToast("请输入您的QQ号");
                } else {
                    // Without user data the login screen opens instead, and nothing is sent; the
                    // user must tap submit again after logging in.
                    if (getUserData() == null) {
                        startActivity(LoginActivity.class);
                    } else {
                        requst();
                    }
                }
            }
        });
    }


    @Override
    public void onSuccess(BaseModel res) {
        // Replies with any other interface code are ignored.
        switch (res.getInfCode()) {
            case USER_FEED_REQUEST:
                showToast("感谢您的反馈");
                HideFinish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        HideFinish();
    }

    /**
     * 隐藏软键盘并关闭界面
     */
    private void HideFinish() {
        // Both fields are passed because either one may hold focus when the screen closes.
        DeviceUtil.hideKeyboard(this, et_content);
        DeviceUtil.hideKeyboard(this, et_phone_qq);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
