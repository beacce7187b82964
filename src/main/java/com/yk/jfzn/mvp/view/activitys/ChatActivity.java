/*
 * Hosts an EaseChatFragment for one conversation and passes the userId and nickname extras to it
 * as fragment arguments. onCreate makes the status bar transparent, pads the container below it
 * and asks for the record-audio permission. It adds the fragment only on a fresh start. The static
 * activityInstance points at the live screen until that screen is destroyed.
 */
package com.yk.jfzn.mvp.view.activitys;

import android.os.Bundle;
import android.view.View;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yk.jfzn.R;
import com.yk.jfzn.util.Common;

public class ChatActivity extends EaseBaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy only when it still refers to this instance, so a
     * newer screen's reference is not wiped.
     */
    public static ChatActivity activityInstance;
    private EaseChatFragment chatFragment;
    String toChatUsername;
    private View padding_top_ll;
    private String toChatNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        Common.setStatebar(this);
        //set layout
        setContentView(R.layout.em_activity_chat);
        activityInstance = this;
        padding_top_ll = findViewById(R.id.container);
        // The fragment container itself takes the status-bar padding.
        padding_top_ll.setPadding(0, com.yk.jfzn.util.Common.getStatusBarHeight(this), 0, 0);

        // request the record audio permission
        AndPermission.with(this)
                .permission("android.permission.RECORD_AUDIO")
                .onGranted(permissions -> {
                })
                .onDenied(permissions -> {
                }).start();
        // Either extra may be missing, in which case null is put into the arguments.
        toChatUsername = getIntent().getStringExtra("userId");
        toChatNickname = getIntent().getStringExtra("nickname");
        chatFragment = new EaseChatFragment();
        //pass parameters to chat fragment
        Bundle bundle = new Bundle();
        bundle.putString("userId", toChatUsername);
        bundle.putString("nickname", toChatNickname);
        chatFragment.setArguments(bundle);
        // After a rotation or restore the saved chat fragment is already back in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen must not stay reachable through the static field.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
