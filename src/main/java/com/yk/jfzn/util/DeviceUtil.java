/*
 * Device helpers: hiding the soft keyboard through the pull-to-refresh library, and reading the
 * app's version name.
 */
package com.yk.jfzn.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.EditText;

public class DeviceUtil {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context ctx, EditText editText) {
        // Delegates to the library class of the same name.
        com.handmark.pulltorefresh.library.util.DeviceUtil.hideKeyboard(ctx, editText);
    }

    /**
     * 获取应用版本名，取不到时为 ""
     */
    public static String getVersion(Context ctx) {
        try {
            // Looks up this app's own package with no extra flags.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
