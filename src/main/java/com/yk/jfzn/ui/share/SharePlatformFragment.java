/*
 * Dialog fragment that offers share platforms as buttons, sends each tap to a share method for
 * that platform and reports results as toasts. newInstance puts the ShareObj into the arguments
 * under "share" and onCreate reads it back, so instances must be made through newInstance. Results
 * arrive as Handler messages whose arg1 is COMPLETE, ERROR or CANCEL, and the toasts go through
 * the Activity kept from onAttach.
 */
package com.yk.jfzn.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.yk.jfzn.R;
import com.yk.jfzn.obj.ShareObj;
import com.yk.jfzn.util.Common;

public class SharePlatformFragment extends DialogFragment implements View.OnClickListener, Handler.Callback{

	private final String SHARE_URL = "http://www.baidu.com";
	/**
	 * Result codes compared with msg.arg1 in handleMessage; they differ from the 1, 2 and 0 codes
	 * used by the share activities.
	 */
	private final int COMPLETE = 1, ERROR = 2, CANCEL = 3;
	private ShareObj shareData;
	/**
	 * Set in onAttach; showToast uses it for resources and for showing toasts.
	 */
	private Activity mActivity;
	private Toast mToast;
	
	/**
	 * Keeping the ShareObj in the arguments lets the fragment be recreated with the same object
	 * after a configuration change, which a constructor parameter would not allow.
	 */
	public static SharePlatformFragment newInstance(ShareObj share){
		SharePlatformFragment f = new SharePlatformFragment();
		Bundle args = new Bundle();
		args.putSerializable("share", share);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set here, before the dialog is created, to take effect.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyles);
		// getArguments is null when the fragment was built without newInstance, and this line then
		// throws.
		shareData = (ShareObj) getArguments().getSerializable("share");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_share_platform, container, false);
		
		Button btn_sina = v.findViewById(R.id.btn_sina);
		btn_sina.setOnClickListener(this);
		
		Button btn_tecent = v.findViewById(R.id.btn_tencent);
		btn_tecent.setOnClickListener(this);
		
		Button btn_wechant = v.findViewById(R.id.btn_wechant);
		btn_wechant.setOnClickListener(this);
		
		Button btn_moments = v.findViewById(R.id.btn_wechatmoments);
		btn_moments.setOnClickListener(this);
		
		Button btn_qzone = v.findViewById(R.id.btn_qzone);
		btn_qzone.setOnClickListener(this);
		
		Button btn_qq = v.findViewById(R.id.btn_qq);
		btn_qq.setOnClickListener(this);
		
		Button btn_email = v.findViewById(R.id.btn_email);
		btn_email.setOnClickListener(this);
		
		Button btn_msg = v.findViewById(R.id.btn_shortMsg);
		btn_msg.setOnClickListener(this);
		
		Button tv_cancel = v.findViewById(R.id.btn_cancel);
		tv_cancel.setOnClickListener(this);
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		// A tap on any platform shows the sharing toast and dismisses the dialog before that
		// platform's share method runs; cancel only dismisses.
		if(v.getId() != R.id.btn_cancel){
			showToast(R.string.Sharing);
			dismiss();
		}
		switch (v.getId()) {
		case R.id.btn_sina:
			shareSina();
			break;
		case R.id.btn_tencent:
			shareTencent();
			break;
		case R.id.btn_wechant:
			shareWechat();
			break;
		case R.id.btn_wechatmoments:
			shareMoments();
			break;
		case R.id.btn_qq:
			shareQQ();
			break;
		case R.id.btn_qzone:
			shareQZone();
			break;
		case R.id.btn_email:
			shareEmail();
			break;
		case R.id.btn_shortMsg:
			shareMsg();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}

	/**
	 * 微信好友分享
	 */
	private void shareWechat() {
	}

	/**
	 * 微信朋友圈
	 */
	private void shareMoments() {
	}
	
	/**
	 * qq好友
	 */
	private void shareQQ() {
	}

	/**
	 * qq空间
	 */
	private void shareQZone() {
	}

	/**
	 * 新浪微博
	 */
	private void shareSina() {
	}

	/**
	 * 腾讯微博
	 */
	private void shareTencent() {
	}

	/**
	 * 短信
	 */
	private void shareMsg() {
	}

	/**
	 * 邮箱
	 */
	private void shareEmail() {
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case COMPLETE:
			// 成功
			showToast(R.string.ShareSuccess);
			break;
		case ERROR:
			// 失败
			String platFormName = msg.obj.getClass().getSimpleName();
			if ("WechatClientNotExistException".equals(platFormName)
					|| "WechatTimelineNotSupportedException".equals(platFormName)) {
				showToast(R.string.wechat_client_inavailable);
			} else if ("QQClientNotExistException".equals(platFormName)) {
				showToast(R.string.qq_client_inavailable);
			} else {
				showToast(R.string.ShareFail);
			}
			break;
		case CANCEL:
			showToast(R.string.ShareStop);
			break;
		}
		// Returning false lets the Handler's own handleMessage still run.
		return false;
	}

	protected void showToast(int resId) {
		// This needs mActivity, so it works only after onAttach; a string resource that is empty
		// shows nothing.
		String msg = mActivity.getResources().getString(resId);
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		Common.showNormalToast(mActivity, msg, 2, false);
	}
}
