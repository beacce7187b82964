/*
 * Editing screen for the text of a share: it reads a ShareObj from the "data" intent extra and
 * shows its content in an editable box. When the share button is tapped, it stores the trimmed
 * text back into the object and shares it, unless the text is empty. Share outcomes come back as
 * Handler messages that become status-bar notifications or toasts, and every notification uses one
 * fixed id.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.jfzn.BaseActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.ShareObj;

/**
 * 分享内容
 */
public class ShareMsgActivity extends BaseActivity implements View.OnClickListener,Handler.Callback{

	//=========================UI========================//
	private EditText et_share;

	//======================OTHER=======================//
	/** 消息 */
	private static final int MSG_ACTION_CALLBACK = 1;
	/**
	 * Values of msg.what; the cancel message carries the NotificationManager in obj and the
	 * notification id in arg1.
	 */
	private static final int MSG_CANCEL_NOTIFY = 2;
	private static final int MSG_TOAST = 3;
	/** 分享实体 */
	private ShareObj shareData;

	public ShareMsgActivity() {
		super(R.layout.act_share_content);
	}

	@Override
	protected void getData() {
		// A launch without the "data" extra falls back to an empty object, so refreshView and
		// onClick never see null.
		shareData = (ShareObj) getIntent().getSerializableExtra("data");
		if (shareData == null) {
			shareData = new ShareObj();
		}
	}

	@Override
	protected void findView() {
		TextView tv_share = findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);
		et_share = findViewById(R.id.et_content);
	}

	@Override
	protected void refreshView() {
		et_share.setText(shareData.getContent());
	}

	@Override
	protected void afterInitView() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_share) {
			// Trimming first means text made only of spaces counts as empty, so it shows the
			// empty-share toast instead of sharing.
			shareData.setContent(et_share.getText().toString().trim());
			if (TextUtils.isEmpty(shareData.getContent())) {
				showToast(getResources().getString(R.string.EmptyShare));
			} else {
				share();
			}
		}
	}

	/**
	 * 显示提示
	 */
	private void showNotification(long cancelTime, int strId) {
		try {
			String title = getResources().getString(strId);
			Context app = getApplicationContext();
			NotificationManager nm = ((NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE));
			// Cancelling and then notifying with the same id replaces any earlier share
			// notification.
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
			// A failing step, such as an unknown string id, is only printed, and no notification
			// appears.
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
		// Returning false lets the owning Handler's own handleMessage run afterwards.
		return false;
	}

}
