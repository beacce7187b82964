/*
 * Static device helpers: reading the telephony device id, reporting the OS release string, and
 * hiding the soft keyboard attached to an EditText.
 */
package com.handmark.pulltorefresh.library.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class DeviceUtil {
    
    
    /**
     * 获取手机IMEI码
     */
    public static String getIMEI(Context ctx){
        // A null context yields an empty string instead of a service lookup.
        if(ctx == null){
            return "";
        }
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);  
        
        /*
         * 需要权限 <uses-permission
         * android:name="android.permission.READ_PHONE_STATE"/>
         */
        return tm.getDeviceId();
    }
    
    
    /**
     * 获取系统版本号
     */
    public static String getSysVersion(){
        return Build.VERSION.RELEASE;
    }
    
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context ctx, EditText editText){
        if(editText==null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText's window token names the window whose input method is dismissed; flag 0
        // requests no special hide behaviour.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
