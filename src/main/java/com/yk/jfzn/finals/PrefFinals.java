/*
 * Holds string key constants, here session, screen metrics, first-run flag, history, hot lists,
 * start data, home data and cart. Every value is distinct, so two keys never collide within one
 * store.
 */
package com.yk.jfzn.finals;

public class PrefFinals {

	public static final String KEY_TOKEN = "token";
	public static final String KEY_USER = "user";
	public static final String KEY_SESSION = "session_id";
	
	/**
	 * Height, width and density are separate keys, so each screen metric is saved and read on its
	 * own.
	 */
	public static final String KEY_HEIGHT= "height";
	public static final String KEY_WIDTH= "width";
	public static final String KEY_DEN= "density";

	public static final String KEY_IS_FIRST = "isFirst";
	public static final String KEY_HISTORY_STORE= "history_store";
	public static final String KEY_HISTORY_PRODUCT= "history_product";

	public static final String KEY_HOT_PRODUCT= "hot_product";
	public static final String KEY_HOT_STORE= "hot_store";


	public static final String KEY_START_DATA= "key_start_data";
	public static final String KEY_TITLE_COLOR= "title_color";
	public static final String KEY_LOGO= "logo";

	public static final String KEY_HOMEDATA= "homedata";
	public static final String KEY_AD_IMG= "ad_img";
	/** 购物车数据 */
	public static final String KEY_SHOPPING= "shopping";

}
