/*
 * The about page, which shows the service phone number and the version from DeviceUtil with a "v"
 * in front; version 2.3, for example, shows as "v2.3". It loads nothing from the network, since
 * getData and onSuccess are empty. findView looks the views up and refreshView fills them, so
 * refreshView must run after findView.
 */
package com.yk.jfzn.ui.setting;

import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.DeviceUtil;
import com.yk.jfzn.widget.CommonTitle;

/**
 * About page, opened from the settings row tv_about: the app name, its version and the service
 * phone number.
 */
public class AboutActivity extends BaseInteractActivity {
    private TextView tv_version, tv_phone;

    public AboutActivity() {
        super(R.layout.act_about);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findView() {
        tv_version = findViewById(R.id.tv_version);
        tv_phone = findViewById(R.id.tv_phone);
    }

    @Override
    protected void refreshView() {
        CommonTitle title = new CommonTitle(this);
        title.setTitle("关于我们");
        tv_version.setText("v" + DeviceUtil.getVersion(this));
        tv_phone.setText(Common.phone_);
    }

    @Override
    public void onSuccess(BaseModel baseModel) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MobclickAgent.onResume is paired with the onPause call below, so the analytics
        // session for this page opens and closes with the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
