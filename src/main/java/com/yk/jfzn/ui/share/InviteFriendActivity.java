/*
 * Invitation screen that pre-fills an editable text box with a fixed invite message and appends
 * text that a started activity returns. Share outcomes arrive as Handler messages: action
 * callbacks become status-bar notifications, toast messages become toasts, and cancel messages
 * remove a notification. Every notification here uses one fixed id, so a new one replaces the
 * previous one.
 */
package com.yk.jfzn.ui.share;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.jfzn.BaseActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.ShareObj;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseActivity implements View.OnClickListener,Handler.Callback{
	
	//=====================Views===================//
	private EditText et_content;

	//======================OTHER===================//
	private final String shareMsg = "我正在使用“TheMall紫峰”和你分享，这是一款非常实用的购物广场客户端，在这里还可以参加紫峰广场丰富多彩的活动。";
	/** 消息 */
	private static final int MSG_ACTION_CALLBACK = 1;
	/**
	 * Values of msg.what for handleMessage: MSG_ACTION_CALLBACK carries the outcome in arg1 (1
	 * success, 2 cancelled, 0 error), MSG_CANCEL_NOTIFY carries the NotificationManager in obj and
	 * the id in arg1, and MSG_TOAST carries the text in obj.
	 */
	private static final int MSG_CANCEL_NOTIFY = 2;
	private static final int MSG_TOAST = 3;
	/** 分享数据 */
	private ShareObj shareData;
	
	public InviteFriendActivity() {
		super(R.layout.act_invite_friends);
	}

	@Override
	protected void getData() {
		// Keeps an existing object and otherwise starts with an empty ShareObj, since no intent
		// extra is read here.
		if (shareData == null) {
			shareData = new ShareObj();
		}
	}

	@Override
	protected void findView() {
		TextView tv_at = findViewById(R.id.tv_at);
		tv_at.setOnClickListener(this);
		et_content = findViewById(R.id.et_content);
	}

	@Override
	protected void refreshView() {
		
		et_content.setText(shareMsg);
		
	}

	@Override
	protected void afterInitView() {
	}

	@Override
	public void onClick(View v) {
	}
	/** 请求码 */
	private static final int REQ_ACT = 2;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for REQ_ACT is taken, so data must then be non-null; its
		// "result" extra is appended after the current text, e.g. "abc" plus "@x" gives "abc@x".
		if (requestCode == REQ_ACT && resultCode == RESULT_OK) {
			String content = et_content.getText().toString();
			content += data.getStringExtra("result");
			et_content.setText(content);
		}
	}
	/**
	 * 显示通知
	 */
	private void showNotification(long cancelTime, int strId) {
		try {
			String title = getResources().getString(strId);
			Context app = getApplicationContext();
			NotificationManager nm = ((NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE));
			// Cancelling the fixed id before notifying with it keeps at most one of these
			// notifications on screen.
			nm.cancel(165191050);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.ic_launcher,
					title, when);
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);
			// FLAG_AUTO_CANCEL makes the notification disappear when the user taps it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(165191050, notification);
			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = MSG_CANCEL_NOTIFY;
				msg.obj = nm;
				msg.arg1 = 165191050;
			}
		} catch (Exception e) {
			// Any failure, such as an unknown string id, is printed and no notification is shown.
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享邀请
	 */
	private void share(String content) {
	}
	
	@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ACTION_CALLBACK: {
				// 动作回调
				switch (msg.arg1) {
				case 1: {
					// 成功
					showNotification(2000, R.string.ShareSuccess);
				}
					break;
				case 2: {
					// 取消
					showNotification(2000, R.string.ShareStop);
				}
					break;
				case 0: {
					// 错误
					String platFormName = msg.obj.getClass().getSimpleName();
					if ("WechatClientNotExistException".equals(platFormName)
							|| "WechatTimelineNotSupportedException"
									.equals(platFormName)) {
						showNotification(2000, R.string.wechat_client_inavailable);
					} else {
						showNotification(2000, R.string.ShareFail);
					}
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
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}
	
}
