/*
 * Shows the share-binding screen with three platform icons, each using this activity as its click
 * listener, and reports the analytics session start and stop around the visible lifecycle. The
 * constructor passes the act_bind layout to BaseActivity, whose hooks getData, findView and
 * refreshView are filled in here. refreshView asks each platform for its authorisation state, and
 * the handler turns message arg1 codes into toasts.
 */
package com.yk.jfzn.ui.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseActivity;
import com.yk.jfzn.R;

/**
 * 分享绑定页
 */
public class BindActivity extends BaseActivity implements View.OnClickListener{

	//=====================Views===================//
	private ImageView iv_sina;
	private ImageView iv_tencent;
	private ImageView iv_qzone;
	//======================OTHER===================//
	
	public BindActivity() {
		super(R.layout.act_bind);
	}

	/**
	 * Maps msg.arg1 to a toast: 2 shows the bind-failure string, 3 shows the bind-stopped string,
	 * and any other value is ignored.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 2:
				showToast(getResources().getString(R.string.BindFail));
				break;
			case 3:
				showToast(getResources().getString(R.string.BindStop));
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void getData() {
		
	}

	@Override
	protected void findView() {
		// Each icon id must exist in act_bind, or setOnClickListener on the null result throws.
		iv_sina = findViewById(R.id.iv_sina);
		iv_sina.setOnClickListener(this);
		iv_tencent = findViewById(R.id.iv_tencent);
		iv_tencent.setOnClickListener(this);
		iv_qzone = findViewById(R.id.iv_qzone);
		iv_qzone.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		// 获取平台授权状态
		getSinaState();
		getTencentState();
		getQzoneState();
	}

	@Override
	protected void afterInitView() {
	}
	
	/**
	 * 获取新浪微博授权状态
	 */
	private void getSinaState() {
		
	}

	/**
	 * 获取腾讯微博授权状态
	 */
	private void getTencentState() {
		
	}

	/**
	 * 获取qq空间授权状态
	 */
	private void getQzoneState() {
		
	}

	@Override
	public void onClick(View v) {
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics session covers only the time this
		// screen is in the foreground.
		MobclickAgent.onResume(this); 
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
