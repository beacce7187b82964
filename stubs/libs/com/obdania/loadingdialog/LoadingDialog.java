/*
 * Stand-in for the LoadingDialog library (com.obdania.loadingdialog), which no registry serves: a
 * dialog in the LoadingDialog style that shows the layout dialog_loading (a spinning loading view
 * and the text loading_note). It uses the app's copy of the library's R class.
 */
package com.obdania.loadingdialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
    }
}
