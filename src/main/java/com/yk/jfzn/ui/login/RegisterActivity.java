/*
 * Collects a phone number, SMS code, password and optional recommendation code, checks them
 * locally, and then posts either a code request or a registration request through NetRequest.
 * Replies come back to onSuccess and onFail, routed by the interface code set on each request. A
 * sent code starts a 60-second TimeCount that locks the get-code button. A successful registration
 * stores the user, sets a push alias, broadcasts the new state and closes the screen. checkInfo
 * fills the four form strings that getCode and Register send, so it must run before either
 * request.
 */
package com.yk.jfzn.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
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
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DeviceUtil;
import com.yk.jfzn.util.DialogUtil;
import com.yk.jfzn.util.PrefUtil;
import com.yk.jfzn.widget.CommonTitle;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RegisterActivity extends BaseInteractActivity implements View.OnClickListener {

    private ImageView iv_show_pswd, iv_check;
    private EditText et_phone, et_code, et_pswd,et_recommended;
    private TextView tv_getcode, tv_protocol, tv_register;
    private LinearLayout ll_check;

    /**
     * Snapshots of the input fields, written only by checkInfo; both request methods send these
     * strings rather than reading the views, so they hold the values from the last check.
     */
    private String mobile = "";
    private String password = "";
    private String mobile_code = "";
    private String recommendation_code = "";

    private View padding_top_ll;

    private TextView tv_privacy; //隐私政策

    public RegisterActivity() {
        super(R.layout.act_register);
    }

    @Override
    protected void getData() {
    }

    /**
     * Posts the last checked form values with UserObj as the parse type, which is why the REGISTER
     * case in onSuccess can cast getDatas() to UserObj.
     */
    private void Register() {
        Type t = UserObj.class;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("mobile_code", mobile_code);
        params.put("recommendation_code",recommendation_code);

        new NetRequest<>().setmContext(this, null).setPostCookie().setInfCode(
                InterfaceFinals.REGISTER).setmType(t).setCustomLoadingCircle().showLoadingCircle("请稍后...").postM(
                "api/register/", params);
    }

    /**
     * Only the mobile number is sent; the reply is parsed as a plain Object because the
     * GET_CODE_NO_NUM success case ignores its body and only starts the countdown.
     */
    private void getCode() {
        Type t = Object.class;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        new NetRequest<>().setmContext(this, null).setPostCookie().setInfCode(
                InterfaceFinals.GET_CODE_NO_NUM).setmType(t).setCustomLoadingCircle().showLoadingCircle("请稍后...").postM(
                "api/get_mobile_code/1/", params);
    }

    @Override
    protected void findView() {
        /**
         * 获取状态栏高度
         * */
        padding_top_ll = findViewById(R.id.padding_top_ll);
        // Pads the top container by the status bar height so the content starts below it.
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(this), 0, 0);

        tv_privacy = findViewById(R.id.tv_privacy);
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the privacy and the agreement links open ProtocolActivity with the same
                // context flag; only flag_name, used as the page name, differs.
                Intent ite_pro = new Intent(RegisterActivity.this,ProtocolActivity.class);
                ite_pro.putExtra("flag_ctx","RegisterActivity");
                ite_pro.putExtra("flag_name","隐私政策");
                startActivity(ite_pro);
                Common.ovrr_animal(RegisterActivity.this);

            }
        });
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_pswd = findViewById(R.id.et_pswd);
        et_recommended = findViewById(R.id.et_recommended);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_getcode.setOnClickListener(this);
        tv_protocol = findViewById(R.id.tv_protocol);
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ite_pro = new Intent(RegisterActivity.this,ProtocolActivity.class);
                ite_pro.putExtra("flag_ctx","RegisterActivity");
                ite_pro.putExtra("flag_name","用户协议");
               startActivity(ite_pro);
                Common.ovrr_animal(RegisterActivity.this);
            }
        });
        tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

        iv_show_pswd = findViewById(R.id.iv_show_pswd);
        iv_show_pswd.setOnClickListener(this);
        iv_check = findViewById(R.id.iv_check);
        ll_check = findViewById(R.id.ll_check);
        ll_check.setOnClickListener(this);

        //设置验证码倒计时时间
        timer = new TimeCount(60000, 1000);


    }

    /**
     * Stores the agreement flag under Common.isshow_agreement: "0" when the box is ticked, "1"
     * when it is not.
     */
    private void setFlag(Context ctx, String flag) {
        Common.setProTocolPreferences(ctx, Common.isshow_agreement, flag);
    }

    @Override
    protected void refreshView() {
        //设置标题颜色
        CommonTitle title = new CommonTitle(this);
        title.setTitle("注册");
        String color = PrefUtil.getStringPreferences(this, "title_color");
        // An empty stored title colour falls back to white.
        if ("".equals(color)){
            color = "#ffffff";
        }
        title.setTitleColor(color);
        title.setOnLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.HideFinish();
            }
        });
        // ll_check is selected just before the test, so each refresh takes the first branch and
        // stores "0".
        ll_check.setSelected(true);
        
        if (ll_check.isSelected()) {
            setFlag(this, "0");
        } else {
            setFlag(this, "1");
        }
    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case REGISTER://注册
                MobclickAgent.onEvent(this,"regist_event_id"); //注册量统计
                UserObj user = (UserObj) res.getDatas();
                // The returned user is given the entered password and a "mobile" login type before
                // Common.setUserData persists it.
                user.setPswd(password);
                user.setLogin_type("mobile");
                Common.setUserData(user, this);
                // The push alias is the new user's id; tags are left unset.
                JPushInterface.setAliasAndTags(this, user.getUser_id(), null, null);

                // 发注册广播
                Intent intent_register = new Intent();
                // Two broadcasts go out in order: "user_register", then "user_state" with data set
                // to true.
                intent_register.setAction("user_register");
                sendBroadcast(intent_register);

                Intent intent_state = new Intent();
                intent_state.setAction("user_state");
                intent_state.putExtra("data", true);
                sendBroadcast(intent_state);

                // The screen closes 500 ms after the broadcasts are sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RegisterActivity.this.HideFinish();
                    }
                }, 500);
                break;

            case GET_CODE_NO_NUM://获取验证码
                showToast("验证码已发送至您的手机");
                // The button stays selected and unclickable until TimeCount.onFinish restores it;
                // the timer starts only after the server confirms, so a failed request leaves the
                // button usable.
                tv_getcode.setSelected(true);
                tv_getcode.setClickable(false);
                timer.start();
                break;
        }
    }

    @Override
    public void onFail(BaseModel res) {
        switch (res.getInfCode()) {
            case REGISTER:
                // For a registration failure, an is_succ of "0" or "false" shows the error message
                // in a modal dialog; any other value, including empty, shows it as a toast.
                if (!TextUtils.isEmpty(res.getIs_succ())) {
                    if ("0".equals(res.getIs_succ()) || "false".equals(res.getIs_succ())) {
                        DialogUtil.getAlertDialog(this, res.getError_msg(), "确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        }).show();
                    } else {
                        showToast(res.getError_msg());
                    }
                } else {
                    showToast(res.getError_msg());
                }
                break;
            // Other failures, a failed code request among them, show the server message as a
            // toast.
            default:
                showToast(res.getError_msg());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_pswd:
                // The icon's selected state tracks visibility: selected means plain text,
                // unselected means masked input.
                if (iv_show_pswd.isSelected()) {
                    iv_show_pswd.setSelected(false);
                    et_pswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iv_show_pswd.setSelected(true);
                    et_pswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;

            case R.id.ll_check:
                // Ticking the agreement box flips iv_check and writes the matching flag straight
                // away.
                iv_check.setSelected(!iv_check.isSelected());
                if (iv_check.isSelected()) {
                    setFlag(this, "0");
                } else {
                    setFlag(this, "1");
                }
                break;

            case R.id.tv_getcode:
                // A code request only needs the phone checks, so checkInfo runs with isRegister
                // set to false.
                if (checkInfo(false)) {
                    getCode();
                }
                break;
            case R.id.tv_register:
                if (checkInfo(true)) {
                    Register();
                }
                break;
        }

    }
    //判断注册登录信息
    private boolean checkInfo(boolean isRegister) {
        // All four fields are copied before any check, so a failed check still replaces the stored
        // strings. The checks run in order: phone not empty, phone exactly 11 characters (length
        // only, digits are not checked), then, for registration only, code, password, password
        // length and agreement. Example: a 10-character phone stops at the 11-digit toast.
        mobile = et_phone.getText().toString();
        password = et_pswd.getText().toString();
        mobile_code = et_code.getText().toString();
        recommendation_code =  et_recommended.getText().toString(); //获取推荐码
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return false;
        }
        if (mobile.length() != 11) {
            showToast("请输入11位手机号");
            return false;
        }
        // A code request stops here, so the code, password and agreement are not needed to get an
        // SMS.
        if (!isRegister) {
            return true;
        }
        if (TextUtils.isEmpty(mobile_code)) {
            showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        }
        // There is no lower bound beyond being non-empty; 31 characters or more are refused.
        if (password.length() > 30) {
            showToast("请输入30位以内的密码");
            return false;
        }
        // Registration reads iv_check, the icon toggled by ll_check clicks.
        if (!iv_check.isSelected()) {
            showToast("请同意用户协议");
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back goes through HideFinish so the keyboard closes along with the screen.
        HideFinish();
    }
    //隐藏键盘并关闭页面
    private void HideFinish() {
        // The keyboard is hidden for the phone, code and password fields before finishing.
        DeviceUtil.hideKeyboard(this, et_phone);
        DeviceUtil.hideKeyboard(this, et_code);
        DeviceUtil.hideKeyboard(this, et_pswd);
        finish();
    }

    /**
     * Created in findView with a 60000 ms total and a 1000 ms tick, and started only after a code
     * is sent.
     */
    TimeCount timer;
    //获取验证码显示时间
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和间隔时间
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Makes the button clickable again and restores its label once the countdown ends.
            tv_getcode.setSelected(false);
            tv_getcode.setClickable(true);
            tv_getcode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division of the remaining milliseconds; for example, 59400 ms shows as 59
            // seconds.
            tv_getcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the views of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause below.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
