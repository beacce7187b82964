/*
 * Fetches the payment parameters for an order batch from the server, then hands them to the WeChat
 * SDK or the Alipay SDK, depending on the payment field of the incoming ToPayObj. getData reads
 * the intent extras and registers a receiver for "pay_result", refreshView sends the POST, and
 * onSuccess routes the WX_PAY response to payWx or payAli. Alipay's blocking payV2 runs on a
 * worker thread and posts its outcome to mHandler. Both mHandler and the "pay_result" receiver end
 * the same way: if a user is logged in, they either return RESULT_OK to a WebActivity caller or
 * open the all-orders page, and then finish.
 */
package com.yk.jfzn.ui.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.alipay.PayResult;
import com.yk.jfzn.alipay.SignUtils;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.obj.PayObj;
import com.yk.jfzn.obj.ToPayObj;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.util.Common;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayActivity extends BaseInteractActivity {

	private ToPayObj data;
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;
	PayReq req; 
	/**
	 * Compared with "WebActivity" to choose between returning a result to the caller and opening
	 * the orders page.
	 */
	private String flag_ctx="";
	public PayActivity() {
		super(R.layout.act_pay);
	}

	/**
	 * Ends the payment screen when a "pay_result" broadcast arrives, with the same login check and
	 * routing that mHandler applies after Alipay.
	 */
	private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("pay_result".equals(action)) {
				if(null==Common.userCenterModel){
					Common.showNormalToast(PayActivity.this, "请先登录", 2, false);
				}else{
					if(flag_ctx.equals("WebActivity")){
						// the activity's result, not the receiver's
						PayActivity.this.setResult(RESULT_OK);
					}else{
						Common.flag_from = "PayActivity";
						Intent intent_pay = new Intent(PayActivity.this,
								WebActivity.class);
						intent_pay.putExtra("data", Common.userCenterModel.getAll_orders_url());
						startActivity(intent_pay);
						Common.ovrr_animal(PayActivity.this);
					}
				}
				// Runs on every branch, so the screen closes even when no user is logged in.
				finish();
			}
		}
	};
	@Override
	protected void getData() {
		// Pay dereferences data, so the starting intent must carry a ToPayObj under "data".
		data = (ToPayObj) getIntent().getSerializableExtra("data");
		flag_ctx=getIntent().getStringExtra("flag_ctx");
		
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("pay_result");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(mBroadcast, mFilter);
	}
	
	private void Pay() {
		Type mType = String.class;
		HashMap<String, String> map = new HashMap<String, String>();
		// The payment value also picks the SDK later: "1" means WeChat, and any other value means
		// Alipay.
		map.put("batch_no", data.getBatch_no());
		map.put("payment", data.getPayment());
		// The reply is typed as a plain String and parsed with Gson in onSuccess; both payment
		// methods share the WX_PAY interface code.
		new NetRequest<String>().setmContext(this, null).setPostCookie()
				.setInfCode(InterfaceFinals.WX_PAY).setmType(mType)
				.setCustomLoadingCircle().showLoadingCircle("请稍后...")
				.postM("api/get_pay_info/",
						map);
	}
	@Override
	protected void findView() {
		
		req = new PayReq();
	}

	@Override
	protected void refreshView() {
		Pay();
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		case WX_PAY:
			if (null != Common.userCenterModel) {
				// The payload is the raw JSON string requested with String.class in Pay.
				String backinfo = (String) res.getDatas();
				Gson mGson = new Gson();
				final PayObj order_info = mGson.fromJson(backinfo,
						PayObj.class);
				if ("1".equals(data.getPayment())) {
					// 微信支付

					payWx(order_info);
				} else {
					// 支付宝支付
					payAli(order_info);
				}
			} else {
				Common.showNormalToast(this, "请先登录", 2, false);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFail(BaseModel res) {
		super.onFail(res);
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

	private void payAli(PayObj order) {
		alipay_new(order.getProduct_name(), order.getPayment_money(),
				order.getBatch_no());
	}

	private void payWx(PayObj order) {
		OtherFinals.isShare = false;
		// Every field, including the sign, is copied from the server's reply rather than computed
		// locally.
		req.appId = order.getAppid();
		req.partnerId = order.getPartnerid();
		req.prepayId = order.getPrepayid();
		// A fixed literal, not a value from the server.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = order.getNoncestr();
		req.timeStamp = order.getTimestamp();
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = order.getSign();
		sendPayReq();
	}

	
	private void sendPayReq() {
		EmptyApplication.api.sendReq(req);
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Built by the Alipay thread in alipay_new; only the status string decides which toast
			// is shown.
			case SDK_PAY_FLAG: {
				PayResult payResult = (PayResult) msg.obj;
				String resultStatus = payResult.getResultStatus();
				 //判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Common.showNormalToast(PayActivity.this, "支付成功",
							2, false);
				} else {
					// 判断resultStatus 为非9000则代表可能支付失败
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Common.showNormalToast(PayActivity.this, "支付失败",
								2, false);
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Common.showNormalToast(PayActivity.this, "支付失败",
								2, false);
					}
				}
				if(null==Common.userCenterModel){
					Common.showNormalToast(PayActivity.this, "请先登录", 2, false);
				}else{
					if(flag_ctx.equals("WebActivity")){
						setResult(RESULT_OK);
					}else{
						Common.flag_from = "PayActivity";
						Intent intent = new Intent(PayActivity.this,
								WebActivity.class);
						intent.putExtra("data", Common.userCenterModel.getAll_orders_url());
						startActivity(intent);
						Common.ovrr_animal(PayActivity.this);
					}
				}
				// Reached on success and failure alike, so the user always leaves this screen
				// after Alipay returns.
				finish();
				
				break;
			}
				
			case SDK_CHECK_FLAG: {
				// Nothing in this activity sends SDK_CHECK_FLAG; the branch simply shows msg.obj
				// as text.
				Common.showNormalToast(PayActivity.this, "检查结果为：" + msg.obj,
						2, false);
				break;
			}
				
			default:
				break;
			}
		};
	};
	
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	private void alipay_new(String info, String money, String tn) {
		// 订单
		Map<String, String> params = SignUtils.buildOrderParamMap(info, tn,
				money);
		String orderParam = SignUtils.buildOrderParam(params);

		String sign = SignUtils.getSign(params);
		// The final pay string is the encoded order parameters followed by "&" and the signature,
		// e.g. "a=1&b=2" plus "&sign=…".
		String orderInfo = orderParam + "&" + sign;

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = orderInfo;

		// payV2 blocks until the Alipay flow returns, so it runs on its own thread; the true
		// argument asks the SDK to show its loading UI.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayActivity.this);
				Map<String, String> orderinfo= alipay.payV2(payInfo, true);
				
				// The log line joins the four fields with "-", e.g. "9000-{...}-memo-memo".
				String result=orderinfo.get("resultStatus")+"-"+orderinfo.get("result")+"-"+orderinfo.get("memo")+"-"+orderinfo.get("memo");
				RequestService.commonLog("支付宝", result);
				
				PayResult pay_result =new PayResult();
				pay_result.setMemo(orderinfo.get("memo"));
				pay_result.setResultStatus(orderinfo.get("resultStatus"));
				pay_result.setResult(orderinfo.get("result"));
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = pay_result;
				// mHandler was created on the main thread with the activity, so handleMessage runs
				// there and may touch the UI and call finish.
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}
	
	@Override
	protected void onDestroy() {
		// Matches the registration in getData; unregistering a receiver that was never registered
		// would throw.
		unregisterReceiver(mBroadcast);
		super.onDestroy();
	}
}
