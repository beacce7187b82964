/*
 * Dialog subclass that shows a message from an inflated layout on a transparent, untitled window.
 * The constructor builds the view once; update, setMsg and setcanCancel store settings fluently
 * without touching the screen, and showMsg applies them and shows the dialog. updateMsg changes
 * the visible text at once, and delayDismiss closes the dialog after a delay. The dialog's
 * cancelability is set only in showMsg, so settings made after showing take effect on the next
 * showMsg call.
 */
package com.yk.jfzn.plugs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yk.jfzn.R;

public class LoadingCircleNew extends Dialog {
    private Window window;
    private String msg = "请稍后...";
    private TextView mTvMsg;
    private boolean canCancel = false;
    Context ctx;

    public LoadingCircleNew(Context context) {
        super(context);
        this.ctx = context;
        initDialogWidth();
    }

    private void initDialogWidth() {
        window = getWindow();
        //设置dialog布局
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_loading, null);
        mTvMsg = view.findViewById(R.id.tv_loading_msg);
        // requestFeature must come before setContentView; Android rejects feature requests once
        // the window has content.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(view);
    }

    /**
     * Only stores the values; nothing on screen changes until showMsg runs.
     */
    public LoadingCircleNew update(String _msg, boolean _canCancel) {
        this.msg = _msg;
        this.canCancel = _canCancel;
        return this;
    }

    public LoadingCircleNew setMsg(String _msg) {
        this.msg = _msg;
        return this;
    }

    public LoadingCircleNew setcanCancel(boolean _canCancel) {
        this.canCancel = _canCancel;
        return this;
    }

    public void showMsg() {
        // Both outside touches and the back key follow canCancel.
        this.setCanceledOnTouchOutside(canCancel);
        this.setCancelable(canCancel);
        this.mTvMsg.setText(msg);
        this.show();
        // The 260 px width is applied after show(), once the window's attributes are in use.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = 260;
        getWindow().setAttributes(p);
    }

    /**
     * Unlike setMsg, this writes the text to the view right away, so it can relabel a dialog that
     * is already showing.
     */
    public LoadingCircleNew updateMsg(String _msg) {
        this.msg = _msg;
        this.mTvMsg.setText(_msg);
        return this;
    }

    /**
     * No argument or an empty array waits 500 ms; delayDismiss(1000, 200) waits 1000 ms and
     * ignores the rest. The no-argument Handler binds to the calling thread's Looper, so the call
     * must come from a thread that has one, such as the main thread; it returns at once.
     */
    public LoadingCircleNew delayDismiss(int... delayMilliseconds) {
        int time = 500;
        if (delayMilliseconds != null && delayMilliseconds.length > 0) {
            time = delayMilliseconds[0];
        }
        LoadingCircleNew lcn = this;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lcn.dismiss();
            }
        }, time);
        return this;
    }

}
