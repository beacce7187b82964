/*
 * Shows a third-party LoadingDialog with a white text label added in code, then updates that label
 * and closes the dialog on request. ShowDialog builds the dialog and label, UpdateContent rewrites
 * the label, and LoadingResultEnd and LoadingClose wait a shared delay on a background thread
 * before cancelling on the UI thread and calling the CallBackFace. The fields tv, loadingDialog
 * and mcontent are shared by all of these calls, so the update and close calls act on whichever
 * dialog ShowDialog created last.
 */
package com.yk.jfzn.plugs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdania.loadingdialog.LoadingDialog;

/**
 * Each ShowDialog builds a new dialog and label and replaces the previous references, so later
 * calls only reach the newest dialog; one still showing is dismissed first.
 */
public class CustomLoadingCircle {
    /**
     * Static, so every instance shares this delay; both closing methods use it.
     */
    private static int time = 500;//默认延迟时间
    private TextView tv;
    private String mcontent = "加载中...";
    private LoadingDialog loadingDialog;
    Context mcontext;
    private CallBackFace mcallBackFace;

    public CustomLoadingCircle(Context context, CallBackFace callBackFace) {
        mcontext = context;
        mcallBackFace = callBackFace;
    }

    public void ShowDialog(String... content) {
        if (mcontext == null) {
            return;
        }
        // With no context nothing is built, and isShowing() keeps returning false.
        showDialoginit(content);
    }

    /**
     * content[0] is the label; content[1], read only when exactly two arguments are given, must be
     * "1" to allow outside taps to cancel. ShowDialog() gives the default label and allows outside
     * taps, ShowDialog("Saving", "0") blocks them, and ShowDialog("a", "0", "x") still allows them
     * because the length is three.
     */
    private void showDialoginit(String... content) {
        tv = new TextView(mcontext);
        String isCane = "1";
        if (content.length == 0) {
            mcontent = "加载中...";
        } else {
            mcontent = content[0];
            if (content.length == 2) {
                isCane = content[1];
            }
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(mcontext);
        try {
            if("1".equals(isCane)){
                loadingDialog.setCanceledOnTouchOutside(true);
            }else{
                loadingDialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            loadingDialog.setCanceledOnTouchOutside(true);
        }
        tv.setText(mcontent);
        // The label fills the width and is 220 px tall, with its text placed at the bottom so it
        // sits under the dialog's own content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 220);
        tv.setLayoutParams(params);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(10.0f);
        tv.setBackgroundColor(Color.TRANSPARENT);
        tv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tv.setPadding(3, 2, 3, 2);
        loadingDialog.addContentView(tv, params);
        // A user cancel (such as an outside tap, when allowed) also reaches the CallBackFace
        // through this listener.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                mcallBackFace.onCancel(dialog);
            }
        });
        // The width of 260 px is set after show(), once the dialog's window attributes are in use,
        // and then written back to the window.
        if (loadingDialog != null && !loadingDialog.isShowing() && mcontext != null) {
            loadingDialog.show();
            WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes();
            p.width = 260;
            loadingDialog.getWindow().setAttributes(p);
        }
    }

    /**
     * Affects only the current dialog; the next ShowDialog sets this again from its own second
     * argument.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Changes only the text of the newest label; it neither shows the dialog nor changes whether
     * it can be cancelled. No arguments restores the default text, and arguments after the first
     * are ignored.
     */
    public void UpdateContent(String... content) {
        if (content.length == 0) {
            mcontent = "加载中...";
        } else {
            mcontent = content[0];
        }
        if (tv != null) {
            tv.setText(mcontent);
        }
    }

    /**
     * The new text appears at once and stays visible for the delay, so a final message such as a
     * result can be read before the dialog closes.
     */
    public void LoadingResultEnd(String... content) {
        UpdateContent(content);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sleeping on a separate thread keeps the UI thread free during the delay;
                        // an interrupt only logs and goes on to close early.
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (mcontext != null) {
                        ((Activity) mcontext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mcontext != null) {
                                    if (loadingDialog != null) {
                                        // Any exception from cancel() or the callback is
                                        // swallowed, so a failed close gives no sign to the
                                        // caller.
                                        try {
                                            loadingDialog.cancel();
                                            mcallBackFace.onCancel(loadingDialog);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same delayed cancel and callback as LoadingResultEnd, but the label keeps its current text.
     */
    public void LoadingClose() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (mcontext != null) {
                        ((Activity) mcontext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mcontext != null) {
                                    if (loadingDialog != null) {
                                        try {
                                            loadingDialog.cancel();
                                            mcallBackFace.onCancel(loadingDialog);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false before the first ShowDialog, and reports only the newest dialog.
     */
    public boolean isShowing() {
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }
        return false;

    }
}
