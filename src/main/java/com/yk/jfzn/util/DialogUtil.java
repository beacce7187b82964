/*
 * Builds AlertDialogs in two shapes, both returned unshown: title, message, confirm and cancel, or
 * a message with one button.
 */
package com.yk.jfzn.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * 带标题、确定与取消按钮的对话框；取消只关闭对话框
     */
    public static AlertDialog getAlertDialog(Context ctx, String title, String message, String positive,
                                             String negative, DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, (dialog, which) -> dialog.cancel())
                .create();
    }

    /**
     * 只有一个按钮的提示框
     */
    public static AlertDialog getAlertDialog(Context ctx, String message, String positive,
                                             DialogInterface.OnClickListener positiveListener) {
        // There is no title or negative button. positiveListener may be null, in which case the
        // button just closes the dialog.
        return new AlertDialog.Builder(ctx).setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .create();
    }
}
