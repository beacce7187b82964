/*
 * Resets a forgotten password in two steps shown in one screen: the first panel takes the phone
 * number and an SMS code, and the second takes the new password. tv_next validates the first panel
 * and swaps the panels; tv_check validates the password and posts phone, code and new password
 * together. Back or the title's left button steps from the second panel to the first, and from the
 * first closes the screen. onSuccess branches on the interface code each request is tagged with: a
 * sent code starts a 60-second resend lock, and a successful reset closes the screen.
 */
package com.yk.jfzn.ui.login;

import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DeviceUtil;
import com.yk.jfzn.util.PrefUtil;
import com.yk.jfzn.widget.CommonTitle;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 类描述：重置密码
 */
public class FindPswdActivity extends BaseInteractActivity implements
        OnClickListener {
    private View padding_top_ll;
    private EditText et_phone, et_code, et_pswd;
    /**
     * Filled from the inputs by checkInfo and the tv_check branch; findPswd sends whatever values
     * were read most recently.
     */
    private String mobile, mobile_code, password;
    private TextView tv_getcode, tv_next, tv_check;
    private ImageView iv_show_pswd;

    private LinearLayout ll_getcode, ll_change;

    private TimeCount timer;

    public FindPswdActivity() {
        super(R.layout.act_find_pswd);
    }

    /**
     * Needs no intent data; this screen starts with empty fields.
     */
    @Override
    protected void getData() {

    }

    /**
     * 找回密码
     */
    private void findPswd() {
        // Relies on mobile and mobile_code having been read by checkInfo when the first panel was
        // confirmed.
        Type t = UserObj.class;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("mobile_code", mobile_code);
        new NetRequest<UserObj>().setmContext(this, null).setPostCookie()
                .setInfCode(InterfaceFinals.FIND_PSWD).setmType(t)
                .setCustomLoadingCircle().showLoadingCircle("请稍后...")
                .postM("api/retrieve_password/", params);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Tagged GET_CODE_HAS_NUM and posted to a different code path than the WeChat sign-up
        // screen uses.
        Type t = Object.class;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        new NetRequest<Object>().setmContext(this, null).setPostCookie()
                .setInfCode(InterfaceFinals.GET_CODE_HAS_NUM).setmType(t)
                .setCustomLoadingCircle().showLoadingCircle("请稍后...")
                .postM("api/get_mobile_code/2/", params);
    }

    @Override
    protected void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(this), 0, 0);

        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_pswd = findViewById(R.id.et_pswd);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_getcode.setOnClickListener(this);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_check = findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        iv_show_pswd = findViewById(R.id.iv_show_pswd);
        iv_show_pswd.setOnClickListener(this);

        ll_getcode = findViewById(R.id.ll_getcode);
        ll_change = findViewById(R.id.ll_change);

        // 60 seconds in 1-second ticks locks the resend button for one minute after a code is
        // sent.
        timer = new TimeCount(60000, 1000);
    }

    @Override
    protected void refreshView() {
        CommonTitle common_title = new CommonTitle(FindPswdActivity.this);
        common_title.setTitle("找回密码");
        String title_color = PrefUtil.getStringPreferences(
                FindPswdActivity.this, "title_color");
        // An empty stored colour falls back to white.
        if ("".equals(title_color))
            title_color = "#ffffff";
        common_title.setTitleColor(title_color);
        common_title.setOnLeftListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isShown is true only while the first panel and its ancestors are visible, which
                // here means the user is on the first step.
                if (ll_getcode.isShown()) {
                    HideFinish();
                } else {
                    ll_getcode.setVisibility(View.VISIBLE);
                    ll_change.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case FIND_PSWD:
                showToast("找回密码成功");
                HideFinish();
                break;
            case GET_CODE_HAS_NUM:
                showToast("验证码已发送至您的手机");
                // The button stays unclickable until TimeCount.onFinish restores it, blocking
                // repeat requests during the countdown.
                tv_getcode.setSelected(true);
                tv_getcode.setClickable(false);
                timer.start();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                // Passing false checks only the phone number, so a code can be requested before
                // one is entered.
                if (checkInfo(false)) {
                    getCode();
                }
                break;
            case R.id.tv_next:
                // The code is only checked for presence here; whether it is correct is decided by
                // the server when findPswd is sent.
                if (checkInfo(true)) {
                    ll_getcode.setVisibility(View.GONE);
                    ll_change.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_check:
                // The password is validated here rather than in checkInfo because it lives on the
                // second panel.
                password = et_pswd.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                } else if (password.length() > 30) {
                    showToast("请输入30位以内的密码");
                    return;
                }
                findPswd();
                break;
            case R.id.iv_show_pswd:
                // The eye icon's selected state records whether the password is currently visible.
                if (iv_show_pswd.isSelected()) {
                    iv_show_pswd.setSelected(false);
                    et_pswd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    iv_show_pswd.setSelected(true);
                    et_pswd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
        }
    }

    /**
     * 检查是否输入全部信息
     */
    private boolean checkInfo(boolean isRegister) {
        // Re-read on every call, so going back, editing the phone and pressing next again replaces
        // the values findPswd will send.
        mobile = et_phone.getText().toString();
        mobile_code = et_code.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return false;
        } else if (mobile.length() != 11) {
            showToast("请输入11位手机号");
            return false;
        } else if (isRegister) {
            if (TextUtils.isEmpty(mobile_code)) {
                showToast("请输入验证码");
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // From the second panel, back returns to the first with its inputs kept instead of closing
        // the screen.
        if (ll_getcode.isShown()) {
            HideFinish();
        } else {
            ll_getcode.setVisibility(View.VISIBLE);
            ll_change.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏输入框，关闭页面
     */
    private void HideFinish() {
        // The keyboard is hidden for the three inputs before finishing.
        DeviceUtil.hideKeyboard(FindPswdActivity.this, et_phone);
        DeviceUtil.hideKeyboard(FindPswdActivity.this, et_code);
        DeviceUtil.hideKeyboard(FindPswdActivity.this, et_pswd);
        finish();
    }

    class TimeCount extends CountDownTimer {// 计时器
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_getcode.setSelected(false);
            tv_getcode.setClickable(true);
            tv_getcode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds, e.g. 45300 ms remaining shows as 45.
            tv_getcode.setText(millisUntilFinished / 1000 + "秒");
        }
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
