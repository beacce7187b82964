/*
 * Holds two string values read from app resources when the class first loads.
 */
package com.yk.jfzn.finals;

import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.R;

public class Constants {
	
	/**
	 * These are resolved during static initialisation, so EmptyApplication.getInstance() must
	 * already be usable.
	 */
	public final static String APP_ID= EmptyApplication.getInstance().getResources().getString(R.string.wx_pay_appid);
	public final static String API_KEY=EmptyApplication.getInstance().getResources().getString(R.string.wx_pay_appkey);

}
