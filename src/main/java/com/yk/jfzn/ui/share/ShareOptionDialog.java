/*
 * Platform picker shown as an activity: it reads the ShareObj passed under "data" and maps the
 * tapped button to a platform name. It stores that name in the object, starts ShareMsgActivity
 * with the object and then closes. A cancel tap only finishes the screen.
 */
package com.yk.jfzn.ui.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.yk.jfzn.BaseActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.ShareObj;

/**
 * 分享选择
 *
 */
public class ShareOptionDialog extends BaseActivity implements View.OnClickListener {

	//	===================UI==================//
	/** 传入的分享实体 */
	private ShareObj data;

	public ShareOptionDialog() {
		super(R.layout.dia_share_choose);
	}

	@Override
	protected void getData() {
		// This may be null when the activity starts without the extra; onClick replaces null with
		// an empty ShareObj before using it.
		data = (ShareObj) getIntent().getSerializableExtra("data");
	}

	@Override
	protected void findView() {
		Button btn_sina = findViewById(R.id.btn_sina);
		btn_sina.setOnClickListener(this);

		Button btn_tecent = findViewById(R.id.btn_tencent);
		btn_tecent.setOnClickListener(this);

		Button btn_wechant = findViewById(R.id.btn_wechant);
		btn_wechant.setOnClickListener(this);

		Button btn_moments = findViewById(R.id.btn_wechatmoments);
		btn_moments.setOnClickListener(this);

		Button btn_qzone = findViewById(R.id.btn_qzone);
		btn_qzone.setOnClickListener(this);

		Button btn_qq = findViewById(R.id.btn_qq);
		btn_qq.setOnClickListener(this);

		Button btn_email = findViewById(R.id.btn_email);
		btn_email.setOnClickListener(this);

		Button btn_msg = findViewById(R.id.btn_shortMsg);
		btn_msg.setOnClickListener(this);

		Button tv_cancel = findViewById(R.id.btn_cancel);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {

	}

	@Override
	protected void afterInitView() {
	}

	@Override
	public void onClick(View v) {
		String pname = "";
		int id = v.getId();
		// finish does not return from onClick, so a cancel tap still runs the switch and stops at
		// the empty-name check below.
		if (id == R.id.btn_cancel) {
			finish();
		}
		// The platform names of the share SDK; cancel keeps the empty name.
		switch (id) {
		case R.id.btn_sina:
			pname = "SinaWeibo";
			break;
		case R.id.btn_tencent:
			pname = "TencentWeibo";
			break;
		case R.id.btn_wechant:
			pname = "Wechat";
			break;
		case R.id.btn_wechatmoments:
			pname = "WechatMoments";
			break;
		case R.id.btn_qq:
			pname = "QQ";
			break;
		case R.id.btn_qzone:
			pname = "QZone";
			break;
		case R.id.btn_email:
			pname = "Email";
			break;
		case R.id.btn_shortMsg:
			pname = "ShortMessage";
			break;
		}
		if (data == null) {
			data = new ShareObj();
		}
		if (TextUtils.isEmpty(pname)) {
			return;
		}
		// The chosen name travels inside the ShareObj; e.g. tapping btn_qq sets the name "QQ"
		// before ShareMsgActivity is started with this object.
		data.setPlatName(pname);
		startActivity(ShareMsgActivity.class, data);
		// Finishing after the start removes the picker, so going back skips it.
		finish();
	}

}
