/*
 * Holds app-wide static values: storage paths built from external storage and resource strings,
 * paging size, request URL prefixes, and intent action or key strings. Most are final and fixed at
 * class load, but URL_HEAD and isShare are mutable and shared across the whole app.
 */
package com.yk.jfzn.finals;

import android.os.Environment;

import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;

/** APP中一些静态常量 */
public class OtherFinals {

	/** APP根目录 */
	public static final String  PATH_SD=Environment.getExternalStorageDirectory().getPath()+ EmptyApplication.getInstance().getResources().getString(R.string.app_file);
	/**
	 * Static initialisers run in textual order, so PATH_SD must stay declared above every path
	 * derived from it.
	 */
	public static final String  DIR_IMG=PATH_SD+ EmptyApplication.getInstance().getResources().getString(R.string.app_name)+"/";
	public static final String  DIR_CACHE=PATH_SD+"cache/";
	
	/**
	 * Kept as a String so it can be passed straight into request parameters.
	 */
	public static final String  PAGE_SIZE="10";

	/** URL头 **/
	public static final String URL_HEAD_NEXT=	"api/";
    /**
     * Not final, so code may swap the base address at runtime.
     */
    public static String URL_HEAD   =		RequestService.HTTP_BASE;

	// 是否是分享的页面
	public static boolean isShare = false;
	public static final String SAHRE_URL = "";

	/**
	 * FinishBroadcast compares each incoming intent action against this exact value.
	 */
	public static final String ACTION_FINISH="com.yk.dkws.finshAllActivity";
	public static final String WX_SHARE_SUCCESS="wx_share_success";
	public static final String PAY_RESULT="pay_result";
	public static final String AUTO_LOGIN = "auto_login";
	public static final String NEED_HOME= "need_home";
	public static final String WX_LOGIN= "wx_login";//微信登录
	public static final String USER_REGISTER="user_register";//用户注册
	public static final String USER_STATE="user_state";//用户认证状态

	/** 买家展示视频缓存目录 */
	public static final String  DIR_VIDEO=DIR_CACHE+"video/";

}
