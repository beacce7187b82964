/*
 * Completes sign-up for a user arriving from WeChat login: it takes the WeChat identity passed in
 * the intent, collects phone, SMS code, password and an optional recommendation code, then either
 * registers a new account or binds the WeChat identity to an existing one. The isBind flag
 * switches between those two modes; bind mode hides the code row and skips the code check, and
 * back or the title's left button return to register mode before closing. Each request is tagged
 * with an interface code, and onSuccess and onFail branch on that code. A successful register or
 * bind stores the user, sends two broadcasts and closes the screen after a short delay.
 */
package com.yk.jfzn.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.obj.WxInfoObj;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DeviceUtil;
import com.yk.jfzn.util.PrefUtil;
import com.yk.jfzn.widget.CommonTitle;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AddWxMsgActivity extends BaseInteractActivity implements
        OnClickListener {
    private View padding_top_ll;
    private EditText et_phone, et_code, et_pswd, et_recommended;
    private TextView tv_getcode, tv_ok;
    private ImageView iv_check, iv_show_pswd;

    private LinearLayout ll_code;

    private TimeCount timer;
    /**
     * Filled by checkInfo from the input fields just before a request, so the request methods
     * always send what was on screen at the last validation.
     */
    private String mobile = "", password = "", mobile_code = "",
            recommendation_code = "";

    // 第三方登录时的相关数据
    private WxInfoObj wx_info;
    /**
     * Copied out of wx_info once in getData and sent unchanged with both the register and the bind
     * request.
     */
    private String open_id, union_id, nickname, head_img;

    private CommonTitle title;
    private boolean isBind = false;// 判断是否跳转过绑定账号界面

    public AddWxMsgActivity() {
        super(R.layout.act_addwxmsg);
    }

    /**
     * The launching intent must carry a WxInfoObj under "data"; its getters are called with no
     * null check.
     */
    @Override
    protected void getData() {
        wx_info = (WxInfoObj) getIntent().getSerializableExtra("data");
        open_id = wx_info.getOpenid();
        union_id = wx_info.getUnion_id();
        nickname = wx_info.getNickname();
        head_img = wx_info.getHeadimgurl();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The code request carries no payload, so the response type is plain Object; only the
        // success or failure callback matters.
        Type t = Object.class;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        new NetRequest<Object>().setmContext(this, null).setPostCookie()
                .setInfCode(InterfaceFinals.GET_CODE_NO_NUM).setmType(t)
                .setCustomLoadingCircle().showLoadingCircle("请稍后...")
                .postM("api/get_mobile_code/1/", params);
    }

    /**
     * 微信注册
     */
    private void addInfo() {
        Type t = UserObj.class;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("mobile_code", mobile_code);
        params.put("union_id", union_id);
        params.put("open_id", open_id);
        params.put("nickname", nickname);
        params.put("head_img", head_img);
        params.put("recommendation_code", recommendation_code);
        new NetRequest<UserObj>().setmContext(this, null).setPostCookie()
                .setInfCode(InterfaceFinals.WX_REGISTER).setmType(t)
                .setCustomLoadingCircle().showLoadingCircle("稍等...")
                .postM("api/wechat_register/", params);
    }

    /**
     * 微信绑定账号
     */
    private void BindUser() {
        // Sends the phone number as "username" together with the WeChat identity; no SMS code or
        // recommendation code is sent in bind mode.
        Type t = UserObj.class;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", mobile);
        params.put("password", password);
        params.put("open_id", open_id);
        params.put("union_id", union_id);
        params.put("nickname", nickname);
        params.put("head_img", head_img);
        new NetRequest<UserObj>().setmContext(this, null).setPostCookie()
                .setInfCode(InterfaceFinals.WX_BIND).setmType(t)
                .setCustomLoadingCircle().showLoadingCircle("稍等...")
                .postM("api/wechat_bind_user/", params);
    }

    @Override
    protected void findView() {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(this), 0, 0);

        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_pswd = findViewById(R.id.et_pswd);
        et_recommended = findViewById(R.id.et_recommended);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_getcode.setOnClickListener(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        iv_show_pswd = findViewById(R.id.iv_show_pswd);
        iv_show_pswd.setOnClickListener(this);
        iv_check = findViewById(R.id.iv_check);
        ll_code = findViewById(R.id.ll_code);

        // 60 seconds in 1-second ticks: the resend button stays disabled for one minute after a
        // code is sent.
        timer = new TimeCount(60000, 1000);
    }

    @Override
    protected void refreshView() {
        title = new CommonTitle(AddWxMsgActivity.this);
        title.setTitle("补全用户信息");
        String title_color = PrefUtil.getStringPreferences(
                AddWxMsgActivity.this, "title_color");
        // A stored colour that is an empty string falls back to white.
        if ("".equals(title_color))
            title_color = "#ffffff";
        title.setTitleColor(title_color);
        title.setOnLeftListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left title button mirrors onBackPressed: from bind mode it restores the
                // register form instead of leaving the screen.
                if (isBind) {
                    ll_code.setVisibility(View.VISIBLE);
                    title.setTitle("补全用户信息");
                    tv_ok.setText("提交");
                    isBind = false;
                } else {
                    HideFinish();
                }
            }
        });
    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case WX_REGISTER:
            case WX_BIND:
                // 保存用户信息
                UserObj user = (UserObj) res.getDatas();
                // The password typed here is kept on the saved user along with the "wx" login
                // type.
                user.setPswd(password);
                user.setLogin_type("wx");
                Common.setUserData(user, this);
                // Registers the push alias as the new user id; tags are left unset.
                JPushInterface.setAliasAndTags(AddWxMsgActivity.this,
                        user.getUser_id(),
                        null, null);

                // 发送注册广播
                Intent intent_register = new Intent();
                // Two broadcasts follow: "user_register", then "user_state" carrying true.
                intent_register.setAction("user_register");
                sendBroadcast(intent_register);
                // 发送登录状态广播
                Intent intent_state = new Intent();
                intent_state.setAction("user_state");
                intent_state.putExtra("data", true);
                sendBroadcast(intent_state);

                // Closing is delayed 500 ms, after the user data is saved and both broadcasts are
                // sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HideFinish();
                    }
                }, 500);
                break;
            case GET_CODE_NO_NUM:
                showToast("验证码已发送到您的手机!");
                // Marks the button selected and unclickable until TimeCount.onFinish re-enables
                // it, so the code cannot be requested again during the countdown.
                tv_getcode.setSelected(true);
                tv_getcode.setClickable(false);
                timer.start();
                break;
        }

    }

    @Override
    public void onFail(BaseModel res) {
        // A null result is ignored before super.onFail runs, so the switch below never
        // dereferences it.
        if (res == null)
            return;
        super.onFail(res);
        switch (res.getInfCode()) {
            case WX_REGISTER:
            case GET_CODE_NO_NUM:
                if (res.getIs_succ() != null) {
                    // The failure flag may arrive as "-1" or "-1.0", so both spellings are
                    // matched; either one opens the prompt offering to bind the existing account.
                    if ("-1".equals(res.getIs_succ())
                            || "-1.0".equals(res.getIs_succ())) {
                        new AlertDialog.Builder(AddWxMsgActivity.this)
                                .setMessage("该手机号已注册，是否立即绑定？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Accepting switches to bind mode: the code row is hidden,
                                        // and the next press of the confirm button calls BindUser
                                        // instead of addInfo.
                                        ll_code.setVisibility(View.GONE);
                                        title.setTitle("绑定已有账号");
                                        tv_ok.setText("确定");
                                        isBind = true;
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                // Passing false checks only the phone number, so a code can be requested before
                // the other fields are filled.
                if (checkInfo(false)) {
                    getCode();
                }
                break;
            case R.id.tv_ok:
                if (checkInfo(true)) {
                    // The same button submits in both modes; isBind decides which endpoint is
                    // called.
                    if (isBind) {
                        BindUser();
                    } else {
                        addInfo();
                    }
                }
                break;
            case R.id.iv_show_pswd:
                // The selected state of the eye icon records whether the password is currently
                // shown.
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
        // Reads every field, including the recommendation code, even when only the phone is
        // checked, so the member fields always reflect the latest input.
        mobile = et_phone.getText().toString();
        password = et_pswd.getText().toString();
        mobile_code = et_code.getText().toString();
        recommendation_code = et_recommended.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return false;
        } else if (mobile.length() != 11) {
            showToast("请输入11位手机号");
            return false;
        } else if (isRegister) {
            // In bind mode the code row is hidden, so an empty code is accepted there.
            if (TextUtils.isEmpty(mobile_code) && !isBind) {
                showToast("请输入验证码");
                return false;
            } else if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return false;
            } else if (password.length() > 30) {
                showToast("请输入30位以内的密码");
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Back first leaves bind mode and restores the register form; only a second back, in register
     * mode, closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (isBind) {
            ll_code.setVisibility(View.VISIBLE);
            title.setTitle("补全用户信息");
            tv_ok.setText("提交");
            isBind = false;
        } else {
            HideFinish();
        }
    }

    /**
     * 隐藏输入框，关闭页面
     */
    private void HideFinish() {
        // The keyboard is hidden for the phone, code and password fields before the screen
        // finishes.
        DeviceUtil.hideKeyboard(AddWxMsgActivity.this, et_phone);
        DeviceUtil.hideKeyboard(AddWxMsgActivity.this, et_code);
        DeviceUtil.hideKeyboard(AddWxMsgActivity.this, et_pswd);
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
            // Integer division drops the fraction, e.g. 45300 ms remaining shows as 45 seconds.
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
