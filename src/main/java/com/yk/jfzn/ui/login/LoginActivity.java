/*
 * Runs the sign-in screen with two routes that end in one shared success path: a
 * phone-and-password form posted to the login endpoint, and a chained WeChat authorization. The
 * WeChat route is asynchronous and strictly ordered: a SendAuth request goes out, a "wx_login"
 * broadcast brings back a code, the code is traded for an access token, the token fetches the
 * profile, and the profile is posted to the server's WeChat login. onSuccess dispatches each step
 * by interface code, while fields such as openid, union_id, access_token, nick_name and wx_info
 * carry state from one step to the next. Both routes refuse to start unless the agreement checkbox
 * is selected. A finished login saves the user, broadcasts "user_state" and closes the screen with
 * RESULT_OK.
 */
package com.yk.jfzn.ui.login;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.Constants;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.net.BaseAsyncTask;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.obj.WxInfoObj;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DeviceUtil;
import com.yk.jfzn.util.DialogUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LoginActivity extends BaseInteractActivity implements OnClickListener
{

    private EditText et_phone;
    private EditText et_pswd;
    private TextView tv_login;
    private TextView tv_register;
    private TextView tv_find_pswd;
    private ImageView iv_show_pswd;
    private ImageView iv_login_wchat;
    private LinearLayout ll_wxlogin;
    private TextView tv_title;
    private ProgressDialog pDialog;
    /**
     * Hold the last credentials read from the form or from preferences; Login sends them, and
     * onSuccess writes them back to preferences when remembering is on.
     */
    private String username = "";
    private String password = "";
    /**
     * These are filled by the access-token step and reused by the profile request and by WxLogin.
     * They start as empty strings.
     */
    private String access_token = "";
    private String openid = "";
    private String nick_name = "";
    private String head_img = "";
    /**
     * Set to "mobile" or "wx" by whichever request was sent last, then stamped onto the UserObj in
     * the success path.
     */
    private String login_type = "mobile";
    private View padding_top_ll;
    private TextView tv_msg;
    /**
     * Starts true, so findView and refreshView prefill the form from stored credentials;
     * remember_ll toggles it, and it decides what onSuccess saves.
     */
    boolean is_remember_selected = true;
    /**
     * Created when the access token arrives and completed by the profile step; passed to
     * AddWxMsgActivity when the login reply carries no phone number.
     */
    private WxInfoObj wx_info;
    private LinearLayout ll_left;
    private TextView tv_protocol;
    private TextView tv_privacy;
    private ImageView iv_check_iv;
    private LinearLayout ll_check;
    private ImageView iv_check;
    private LinearLayout remember_ll;
    private String union_id="";


    public LoginActivity()
    {
        super(R.layout.act_login);
    }

    /**
     * Only the receiver is registered here, and onDestroy unregisters it; keep the two paired,
     * because unregistering a receiver that was never registered throws.
     */
    @Override
    protected void getData()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("user_register");
        filter.addAction("wx_login");
        registerReceiver(mBroadcast, filter);
    }

    /**
     * 手机用户登录
     */
    private void Login()
    {
        // Marks the route before sending, so the shared success path records the right login type;
        // the reply returns to onSuccess or onFail under InterfaceFinals.LOGIN.
        login_type = "mobile";
        Type t = UserObj.class;
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("username", username);
        datas.put("password", password);

        NetRequest<UserObj> obj = new NetRequest<UserObj>();
        obj.setmContext(this, null).setInfCode(InterfaceFinals.LOGIN).setmType(t).setCustomLoadingCircle().showLoadingCircle("登录中...").postM("api/login/", datas);
    }

    /**
     * Writes the agreement flag under Common.isshow_agreement; in this class "0" means the
     * checkbox is selected and "1" means it is not.
     */
    private void setFlag(Context ctx, String flag)
    {
        Common.setProTocolPreferences(ctx, Common.isshow_agreement, flag);
    }

    /**
     * 微信用户登录
     */
    private void WxLogin()
    {
        // Clears OtherFinals.isShare in the same way LoginWx does before sending the authorization
        // request.
        OtherFinals.isShare = false;
        login_type = "wx";
        Type t = UserObj.class;

        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("open_id", openid);
        datas.put("union_id", union_id);
        datas.put("nickname", nick_name);
        datas.put("head_img", head_img);

        NetRequest<UserObj> obj = new NetRequest<UserObj>();
        // Unlike Login, this request sets the post cookie and has no loading circle of its own.
        // The ProgressDialog from showDialog stays up until onSuccess or onFail dismisses it.
        obj.setmContext(this, null).setPostCookie().setInfCode(InterfaceFinals.WX_LOGIN).setmType(t).postM("api/wechat_login/", datas);
    }


    /**
     * 获取 Access_token
     */
    private void getAccess_token(String code)
    {
        Type t = WxInfoObj.class;
        // The reply comes back to onSuccess as WX_ACCESS_TOKEN, and that case starts
        // getWxUserInfo.
        BaseAsyncTask<WxInfoObj> task = new BaseAsyncTask<WxInfoObj>(this, t, InterfaceFinals.WX_ACCESS_TOKEN, false);
        HashMap<String, String> datas1 = new HashMap<String, String>();
        // The first map carries the target URL and the second the OAuth query parameters: the app
        // id and key, the one-time code from the broadcast, and the authorization_code grant type.
        datas1.put("url", Common.url_wechat + "/sns/oauth2/access_token");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", Constants.APP_ID);
        params.put("secret", Constants.API_KEY);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        task.execute(datas1, params);
    }

    /**
     * 获取用户信息
     */
    private void getWxUserInfo()
    {
        Type t = WxInfoObj.class;
        // Must run after the access-token step, because it reads the access_token and openid set
        // there; the reply arrives as WX_INFO.
        BaseAsyncTask<WxInfoObj> task = new BaseAsyncTask<WxInfoObj>(this, t, InterfaceFinals.WX_INFO, false);
        HashMap<String, String> datas1 = new HashMap<String, String>();
        datas1.put("url", Common.url_wechat + "/sns/userinfo");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        datas1.put("union_id", union_id);
        params.put("lang", "zh-CN");
        task.execute(datas1, params);
    }

    /**
     * "user_register" closes this screen through HideFinish. "wx_login" carries the authorization
     * code; it reopens the progress dialog and starts the token exchange.
     */
    private BroadcastReceiver mBroadcast = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("user_register".equals(action))
            {
                HideFinish();
            }
            else if ("wx_login".equals(action))
            {
                String code = intent.getStringExtra("code");
                if (pDialog != null)
                {
                    pDialog.show();
                }
                // tv_msg is created only by showDialog, so it stays null if the WeChat dialog was
                // never built.
                if (tv_msg != null)
                {
                    tv_msg.setText("登录中...");
                }
                getAccess_token(code);
            }
        }
    };

    private void backContent()
    {
        // The back arrow and the system back key both lead here. This opens HomeActivity on its
        // home page and finishes without setting RESULT_OK.
        Intent mIntent = new Intent(LoginActivity.this, HomeActivity.class);
        mIntent.putExtra(Common.home_activity_current_select_page, Common.home_activity_home);
        startActivity(mIntent);
        LoginActivity.this.finish();
    }

    @Override
    protected void findView()
    {
        padding_top_ll = findViewById(R.id.padding_top_ll);
        // Pads the top by the status bar height so the header sits below the bar.
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(this), 0, 0);

        ll_left = findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backContent();
            }
        });

        /**
         * 用户协议
         */
        tv_protocol = findViewById(R.id.tv_protocol);
        tv_protocol.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent mIntent = new Intent(LoginActivity.this, ProtocolActivity.class);
                mIntent.putExtra("flag_ctx", "LoginActivity");
                mIntent.putExtra("flag_name", "用户协议");
                startActivity(mIntent);
                Common.ovrr_animal(LoginActivity.this);
            }
        });

        /**
         * 隐私政策
         */
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_privacy.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent mIntent = new Intent(LoginActivity.this, ProtocolActivity.class);
                mIntent.putExtra("flag_ctx", "LoginActivity");
                mIntent.putExtra("flag_name", "隐私政策");
                startActivity(mIntent);
                Common.ovrr_animal(LoginActivity.this);
            }
        });

        iv_check_iv = findViewById(R.id.iv_check_iv);

        ll_check = findViewById(R.id.ll_check);
        ll_check.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Flips the agreement checkbox, logs the new state, then stores "0" when it is
                // selected and "1" when it is not.
                iv_check_iv.setSelected(!iv_check_iv.isSelected());

                RequestService.commonLog("登录页面是否同意协议", String.valueOf(iv_check_iv.isSelected()));

                if (iv_check_iv.isSelected())
                {
                    setFlag(LoginActivity.this, "0");
                }
                else
                {
                    setFlag(LoginActivity.this, "1");
                }
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.parseColor("#333333"));

        iv_check = findViewById(R.id.iv_check);
        remember_ll = findViewById(R.id.remember_ll);
        // Reads saved credentials into the fields early; refreshView reads them again and puts
        // them into the inputs.
        if (is_remember_selected)
        {
            iv_check.setImageResource(R.drawable.check_box_select);
            username = Common.getStringPreferences(this, "username");
            password = Common.getStringPreferences(this, "password");

        }
        else
        {
            iv_check.setImageResource(R.drawable.check_box_noselect);
        }
        remember_ll.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only changes the image and the flag; the choice takes effect when onSuccess
                // saves or clears the stored credentials.
                is_remember_selected = !is_remember_selected;

                if (is_remember_selected)
                {
                    iv_check.setImageResource(R.drawable.check_box_select);
                }
                else
                {
                    iv_check.setImageResource(R.drawable.check_box_noselect);
                }
            }
        });

        et_phone = findViewById(R.id.et_phone);
        et_pswd = findViewById(R.id.et_pswd);
        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
        tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        tv_find_pswd = findViewById(R.id.tv_find_pswd);
        tv_find_pswd.setOnClickListener(this);
        iv_show_pswd = findViewById(R.id.iv_show_pswd);
        iv_show_pswd.setOnClickListener(this);
        iv_login_wchat = findViewById(R.id.iv_login_wchat);
        iv_login_wchat.setOnClickListener(this);
        ll_wxlogin = findViewById(R.id.ll_wxlogin);
        // A touch outside the dialog cannot cancel it. It is dismissed in onResume, onFail and the
        // success path.
        pDialog = new ProgressDialog(this);
        pDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void refreshView()
    {
        tv_title.setText("登录");
        // WeChat login visibility depends on which app flavour this build is
        String package_name = "com.yk.jfzn";
        if ("com.yk.dkws".equals(package_name))
        {
            ll_wxlogin.setVisibility(View.VISIBLE);

        }
        else if ("com.yk.cgt".equals(package_name))
        {
            ll_wxlogin.setVisibility(View.INVISIBLE);
        }

        if (is_remember_selected)
        {
            username = Common.getStringPreferences(this, "username");
            password = Common.getStringPreferences(this, "password");
            et_phone.setText(username);
            et_pswd.setText(password);
        }

        // Marks the container selected, so the check below writes "0". Clicks and checkToLogin
        // read iv_check_iv, not this container.
        ll_check.setSelected(true);

        if (ll_check.isSelected())
        {
            setFlag(LoginActivity.this, "0");
        }
        else
        {
            setFlag(LoginActivity.this, "1");
        }
    }

    @Override
    public void onSuccess(BaseModel res)
    {

        // LOGIN and WX_LOGIN break out to the shared tail below. The two WeChat steps return early
        // after starting the next request.
        switch (res.getInfCode())
        {
            case LOGIN:

                if (is_remember_selected)
                {
                    Common.setPreferences(this, "username", username);
                    Common.setPreferences(this, "password", password);
                }
                else
                {
                    Common.setPreferences(this, "username", "");
                    Common.setPreferences(this, "password", "");
                }
                break;
            case WX_LOGIN:

                break;
            case WX_ACCESS_TOKEN:
                // The token reply also carries the ids and profile fields. They are copied here,
                // and the nickname and avatar are overwritten when WX_INFO arrives.
                wx_info = new WxInfoObj();
                access_token = res.getAccess_token();
                openid = res.getOpenid();
                union_id = res.getUnionid();
                nick_name = res.getNickname();
                head_img = res.getHeadimgurl();
                wx_info.setAccess_token(access_token);
                wx_info.setOpenid(openid);
                wx_info.setUnion_id(union_id);
                wx_info.setHeadimgurl(head_img);
                wx_info.setNickname(nick_name);
                getWxUserInfo();
                return;
            case WX_INFO:
                // Without a nickname in the profile reply, the chain stops here and WxLogin is
                // never sent.
                if (res.getNickname() != null)
                {
                    nick_name = res.getNickname();
                    head_img = res.getHeadimgurl();
                    wx_info.setNickname(nick_name);
                    wx_info.setHeadimgurl(head_img);
                    WxLogin();
                }
                return;
            default:
                return;
        }
        // Only LOGIN and WX_LOGIN get here, so this clears the stored credentials after a WeChat
        // login. For example, WX_LOGIN sets both "username" and "password" to "".
        if (res.getInfCode() != InterfaceFinals.LOGIN)
        {
            Common.setPreferences(LoginActivity.this, "username", "");
            Common.setPreferences(LoginActivity.this, "password", "");
        }

        pDialog.dismiss();

        // The cast matches the UserObj type that both login requests set with setmType.
        final UserObj user = (UserObj) res.getDatas();
        if (user != null && (user == null || user.getMobile() != null))
        {
            RequestService.commonLog("微信授权登录-手机号=", user.getMobile() + "");
            // Attaches the password field value and the route to the user before
            // Common.setUserData saves it.
            user.setPswd(password);
            user.setLogin_type(login_type);
            Common.setUserData(user, LoginActivity.this);
            if (!"".equals(Common.getUserData(LoginActivity.this).getUser_id())){
                productDetailPresenter.huanxinLogin(Common.getUserData(LoginActivity.this).getUser_id());
            }
            MobclickAgent.onEvent(LoginActivity.this, "login_event_id");
            // Uses the user id as the JPush alias so pushes can target this account.
            JPushInterface.setAliasAndTags(LoginActivity.this, user.getUser_id(), null, null);
            Intent intent = new Intent();
            // Tells listening screens that the user is now logged in.
            intent.setAction("user_state");
            intent.putExtra("data",true);
            sendBroadcast(intent);

            LoginActivity.this.setResult(RESULT_OK);
            HideFinish();
        }
        else
        {
            // When the reply has no user or no mobile number, the WeChat profile collected so far
            // goes to AddWxMsgActivity.
            startActivity(AddWxMsgActivity.class,wx_info);
        }

    }

    @Override
    public void onFail(BaseModel res)
    {
        // The dialog is closed first for every failure, whatever the step.
        pDialog.dismiss();
        switch (res.getInfCode())
        {
            case LOGIN:
            case WX_LOGIN:
                // When is_succ is "0" or "false", the server message appears in a dialog. Any
                // other value, including empty, shows it as a toast.
                if (!TextUtils.isEmpty(res.getIs_succ())
                        && ("0".equals(res.getIs_succ()) || "false".equals(res.getIs_succ())))
                {
                    DialogUtil.getAlertDialog(LoginActivity.this, res.getError_msg(), "确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    }).show();
                }
                else
                {
                    Common.showNormalToast(LoginActivity.this, res.getError_msg(), 2, false);
                }
                break;
            case WX_ACCESS_TOKEN:
            case WX_INFO:
                Common.showNormalToast(LoginActivity.this, "登录失败", 2, false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_login_wchat:
                // Blocks repeat taps while the request starts. A failed agreement check re-enables
                // it, and so does showDialog once the dialog is up.
                iv_login_wchat.setClickable(false);
                if (!iv_check_iv.isSelected())
                {
                    iv_login_wchat.setClickable(true);
                    Common.showNormalToast(LoginActivity.this, "请同意用户协议", 2, false);
                }
                else
                {
                    showDialog();
                    LoginWx();
                }

                break;
            case R.id.tv_login:
                if (checkToLogin())
                {
                    Login();
                }
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_find_pswd:
                startActivity(FindPswdActivity.class);
                break;
            case R.id.iv_show_pswd:
                // Toggles between masked and visible input; TYPE_CLASS_TEXT must stay in both
                // values for the variation to apply.
                if (iv_show_pswd.isSelected())
                {
                    iv_show_pswd.setSelected(false);
                    et_pswd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                else
                {
                    iv_show_pswd.setSelected(true);
                    et_pswd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
    }

    /**
     * 登录验证
     */
    private boolean checkToLogin()
    {
        // Copies the inputs into the fields so Login sends exactly what was checked. For example,
        // a 10-digit entry fails the length test.
        username = et_phone.getText().toString();
        password = et_pswd.getText().toString();
        if (TextUtils.isEmpty(username))
        {
            Common.showNormalToast(LoginActivity.this, "请输入手机号", 2, false);
            return false;
        }
        if (username.length() != 11)
        {
            Common.showNormalToast(LoginActivity.this, "请输入11位手机号", 2, false);
            return false;
        }

        if (TextUtils.isEmpty(password))
        {
            Common.showNormalToast(LoginActivity.this, "请输入密码", 2, false);
            return false;
        }

        if (password.length() > 30)
        {
            Common.showNormalToast(LoginActivity.this, "请输入30位以内的密码", 2, false);
            return false;
        }
        if (password.length() > 30)
        {
            Common.showNormalToast(LoginActivity.this, "请输入30位以内的密码", 2, false);
            return false;
        }

        // The agreement check comes last, so any input errors are reported before it.
        if (!iv_check_iv.isSelected())
        {
            Common.showNormalToast(LoginActivity.this, "请同意用户协议", 2, false);
            return false;
        }
        return true;
    }

    /**
     * 加载显示
     */
    private void showDialog()
    {
        View view = getLayoutInflater().inflate(R.layout.view_download_img, null);
        LinearLayout ll_view = view.findViewById(R.id.ll_view);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText("正在打开微信...");
        ViewGroup.LayoutParams lp = ll_view.getLayoutParams();
        // Sizes the custom content to dim300 on each side before it is placed in the dialog.
        lp.width = (int) getResources().getDimension(R.dimen.dim300);
        lp.height = (int) getResources().getDimension(R.dimen.dim300);
        ll_view.setLayoutParams(lp);

        pDialog.show();
        pDialog.setContentView(view);
        iv_login_wchat.setClickable(true);
    }

    private void LoginWx()
    {
        OtherFinals.isShare = false;
        // The snsapi_userinfo scope asks for profile access. The authorization code comes back
        // through the "wx_login" broadcast that mBroadcast handles.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "dkws_wx_login";
        EmptyApplication.api.sendReq(req);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Dismissing the progress dialog on every resume means none stays up after the screen
        // comes back. mBroadcast shows it again if a code arrives.
        MobclickAgent.onResume(this);

        // "wx_login" is already registered once in getData.
        pDialog.dismiss();

    }

    @Override
    public void onBackPressed()
    {
        RequestService.commonLog("点击手机系统返回键", "onBackPressed");
        backContent();
    }

    /**
     * 返回上个页面的跳转
     */
    private void HideFinish()
    {
        // Hides the keyboard for both inputs, then finishes with RESULT_OK so the caller knows
        // login or registration succeeded.
        DeviceUtil.hideKeyboard(LoginActivity.this, et_phone);
        DeviceUtil.hideKeyboard(LoginActivity.this, et_pswd);
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mBroadcast);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
