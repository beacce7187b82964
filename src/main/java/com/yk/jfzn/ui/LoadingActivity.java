package com.yk.jfzn.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.AppSession;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.StartAdObj;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.PrefUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Splash screen. It fetches the start ad, shows its image with a countdown, then opens
 * HomeActivity with the ad data.
 */
public class LoadingActivity extends BaseInteractActivity {
    private ImageView bg_loading_img;
    private boolean isOther = true;
    private boolean isFirst = true;
    private TextView loading_countdown;
    private com.yk.jfzn.obj.StartAdObj obj;
    /**
     * Countdown seconds. Static, so all instances share it and it keeps its last value for the
     * life of the process. A nonzero start_ad_time replaces it.
     */
    static int countdown = 5;

    public LoadingActivity() {
        super(R.layout.act_loading);
    }

    private Handler timeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loading_countdown.setText(msg.obj + "s跳转");
            }
        }
    };

    public void start() {
        // First tick runs one second later. start is only called once the ad response arrives; when
        // the countdown was skipped before that, the screen is already finishing and nothing starts.
        if (!isFinishing()) {
            timeHandler.postDelayed(runnable, 1000);
        }
    }

    // Counts down once per second, then opens the home screen
    Runnable runnable = new Runnable() {
        public void run() {
            // With countdown = 5 the label shows 4, 3, 2, 1, 0 at one-second steps. The sixth tick opens
            // HomeActivity, about six seconds after start.
            if (countdown > 0) {
                countdown--;
                Message ms = new Message();
                ms.obj = countdown;
                ms.what = 0;
                timeHandler.sendMessage(ms);
                timeHandler.postDelayed(this, 1000);
            } else {
                startActivity(HomeActivity.class, obj);
                isOther = false;
                finish();
                timeHandler.removeCallbacks(this);
            }
        }
    };

    private void getAd() {
        Type t = com.yk.jfzn.obj.StartAdObj.class;
        HashMap<String, String> params = new HashMap<>();
        NetRequest<com.yk.jfzn.obj.StartAdObj> mNetRequest = new NetRequest<>();
        mNetRequest.setmContext(this, null)
                .setPostCookie()
                .setInfCode(InterfaceFinals.HOME_AD)
                .setmType(t)
                .getM("api/get_start_ad/", params);
    }

    @Override
    protected void getData() {
        // Screen size and density are stored before the ad request goes out.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppSession.Wid = dm.widthPixels;
        AppSession.Hei = dm.heightPixels;
        AppSession.Den = dm.density;
        PrefUtil.setTotalScreen(this, AppSession.Wid, AppSession.Hei, AppSession.Den);
        getAd();
    }

    @Override
    protected void findView() {
        bg_loading_img = findViewById(R.id.bg_loading_img);
        obj = new com.yk.jfzn.obj.StartAdObj();
        loading_countdown = findViewById(R.id.loading_countdown);
        // Skips the countdown. The pending tick is removed so the runnable cannot open
        // HomeActivity a second time.
        loading_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HomeActivity.class, obj);
                isOther = false;
                timeHandler.removeCallbacks(runnable);
                finish();
            }
        });
    }

    @Override
    protected void refreshView() {

    }

    private boolean isFirst() {
        isFirst = PrefUtil.getBooleanPreferences(this, "isFirst", true);
        return isFirst;
    }

    /**
     * Back is swallowed so the splash cannot be left this way.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case HOME_AD:
                obj = (com.yk.jfzn.obj.StartAdObj) res.getDatas();
                RequestService.commonLog("广告页面",new Gson().toJson(obj));

                // No ad or an empty image URL falls back to the bundled bg_loading drawable.
                if(obj == null || TextUtils.isEmpty(obj.getStart_ad_img())){
                    bg_loading_img.setBackgroundResource(R.drawable.bg_loading);
                }
                else
                {
                    Glide.with(this).asBitmap().load(Common.httpsTohttp(obj.getStart_ad_img())).into(bg_loading_img);

                }
                PrefUtil.setPreferences(this, "key_start_data", obj);
                // The value is truncated, so 3.7 gives 3. A value of 0 leaves countdown as it was.
                int time_d = obj == null ? 0 : Double.valueOf(obj.getStart_ad_time()).intValue();
                if (time_d != 0) {
                    countdown = time_d;
                }
                start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(BaseModel res) {
        // A failed ad request (no network, server error) leaves for HomeActivity, unless the
        // countdown was already skipped and the screen is finishing.
        if (!isFinishing()) {
            startActivity(HomeActivity.class);
            isOther = false;
            finish();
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
