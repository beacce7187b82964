/*
 * Single-method callback that receives the dialog when a loading dialog is cancelled.
 */
package com.yk.jfzn.plugs;

import android.content.DialogInterface;

public interface CallBackFace {
    public void onCancel(DialogInterface dialog);
}
