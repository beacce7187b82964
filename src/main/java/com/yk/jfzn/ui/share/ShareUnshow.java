/*
 * Share helper with no screen of its own: it holds a ShareObj and a Context. Each public Share
 * method records an optional success listener and passes a platform name to toShare. toShare stops
 * on an empty name and otherwise stores the name in the ShareObj; it shares when the content is
 * non-empty and otherwise toasts the empty-share string. Outcomes come back through handleMessage,
 * where success also calls the listener.
 */
package com.yk.jfzn.ui.share;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.yk.jfzn.R;
import com.yk.jfzn.obj.ShareObj;
import com.yk.jfzn.util.Common;

public class ShareUnshow implements Handler.Callback{

	protected Toast mToast;
	private Context mContext;
	/** 消息 */
	private static final int MSG_ACTION_CALLBACK = 1;
	private static final int MSG_CANCEL_NOTIFY = 2;
	private static final int MSG_TOAST = 3;
	/** 分享实体 */
	private ShareObj mShareData;
	
	/**
	 * Replaced on each Share call that takes a listener, so only the latest caller hears of
	 * success; ShareSina() without arguments keeps the previous one.
	 */
	private ShareSuccessListener listener;

	public ShareUnshow(ShareObj shareData, Context context) {
		super();
		this.mShareData = shareData;
		this.mContext = context;
	}


	public void ShareSina() {
		String pname = "";
		toShare(pname);
	}
	
	public void ShareSina(ShareSuccessListener listener) {
		this.listener = listener;
		String pname = "";
		toShare(pname);
	}
	
	public void ShareQzone(ShareSuccessListener listener) {
		this.listener = listener;
		String pname = "";
		toShare(pname);
	}
	
	public void ShareWechat(ShareSuccessListener listener) {
		this.listener = listener;
		String pname = "";
		toShare(pname);
	}

	/**
	 * 分享
	 */
	private void toShare(String pname){
		// A null ShareObj from the constructor becomes an empty one here, so later steps never see
		// null.
		if (mShareData == null) {
			mShareData = new ShareObj();
		}
		// An empty platform name returns before anything is set or shown.
		if (TextUtils.isEmpty(pname)) {
			return;
		}
		mShareData.setPlatName(pname);
		if (TextUtils.isEmpty(mShareData.getContent())) {
			showToast(mContext.getResources().getString(R.string.EmptyShare));
		} else {
			share();
		}
	}
	
	public void showToast(String des) {
		// Empty text is dropped, so no blank toast appears.
		if(TextUtils.isEmpty(des)) {
			return;
		}
		Common.showNormalToast(mContext, des, 2, false);
	}


	/**
	 * 显示提示
	 */
	private void showNotification(long cancelTime, int strId) {
		try {
			String title = mContext.getResources().getString(strId);
			// The constructor's Context is used for both the NotificationManager and the
			// PendingIntent.
			Context app = mContext;
			NotificationManager nm = ((NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE));
			// The same fixed id is used for cancel and notify, so a new notification replaces an
			// older one.
			nm.cancel(165191050);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.ic_launcher, title, when);
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(165191050, notification);
			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = MSG_CANCEL_NOTIFY;
				msg.obj = nm;
				msg.arg1 = 165191050;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享
	 */
	private void share() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_ACTION_CALLBACK: {
			// 动作回调
			switch (msg.arg1) {
			case 1: {
				// 成功
				showToast("分享成功");
				if(listener != null) {
					listener.ShareSuccess();
				}
			}
			break;
			case 2: {
				// 取消
				showToast("分享取消");
			}
			break;
			case 0: {
				// 错误
				showToast("分享失败");
			}
			break;
			}
		}
		break;
		case MSG_TOAST: {
			String text = String.valueOf(msg.obj);
			showToast(text);
		}
		break;
		case MSG_CANCEL_NOTIFY: {
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
		break;
		}
		// Returning false lets the Handler's own handleMessage still run.
		return false;
	}
	
	
}
