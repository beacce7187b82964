/*
 * Shows a dialog built from a fixed layout with a title, four text fields and two text buttons.
 * The chained setters only store text and callbacks. onCreate, which runs on the first show,
 * inflates the layout, and initdata then copies the stored values into the views and attaches
 * listeners. Setters called after the first show therefore leave the views unchanged, and the
 * text-view getters return null until then.
 */
package com.yk.jfzn.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;

import java.util.HashMap;

public class CustomAlertDialog extends AlertDialog{
    private TextView title_cus;
    private TextView content_first;
    private TextView content_second;
    private TextView content_fourth;
    private TextView content_zw;
    private TextView button_left;
    private TextView button_right;
    /**
     * Click callbacks for the second and fourth text fields, keyed by the name of the setter that
     * stored them.
     */
    private HashMap<String,ICallBackOnClick> hm = new HashMap<>();

    /**
     * These stored values start empty and never hold null, because each setter turns null into an
     * empty string.
     */
    String title = "";
    String msg1  = "";
    String msg2  = "";
    String cancelTxt  = "";
    String confirmTxt  = "";
    String msg3 = "";
    String msg_zw = "";
    ICallBackCancleAd iCallBackCancleAd;
    ICallBackConfirmAd iCallBackConfirmAd;

    public CustomAlertDialog(Context context){
        super(context);
    }

    /**
     * Lets subclasses or classes in this package choose a theme; other code can only use the
     * one-argument constructor.
     */
    protected CustomAlertDialog(Context context,int themeResId){
        super(context,themeResId);
    }

    protected CustomAlertDialog(Context context,boolean cancelable,DialogInterface.OnCancelListener cancelListener){
        super(context,cancelable,cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up before initdata runs, since it writes into them.
        setContentView(R.layout.custom_alert_layout);
        title_cus = findViewById(R.id.title_cus);
        content_first = findViewById(R.id.content_first);
        content_second = findViewById(R.id.content_second);
        content_fourth = findViewById(R.id.content_fourth);
        content_zw = findViewById(R.id.content_zw);
        button_left = findViewById(R.id.button_left);
        button_right = findViewById(R.id.button_right);
        initdata();
    }

    private void initdata() {
        if(title_cus != null)
            title_cus.setText(title);

        if(content_first != null)
            content_first.setText(msg1);

        if(content_second != null)
            content_second.setText(msg2);

        if(content_fourth != null)
            content_fourth.setText(msg3);

        if(button_left != null)
            button_left.setText(cancelTxt);

        if(button_right != null)
            button_right.setText(confirmTxt);

        if(content_zw != null)
            content_zw.setText(msg_zw);

        // The buttons only call their callbacks and nothing here dismisses the dialog, so a
        // callback must do that if the dialog should close.
        if(button_left != null){
            button_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iCallBackCancleAd != null)
                        iCallBackCancleAd.cancleAd();
                }
            });
        }

        if(button_right != null){
            button_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iCallBackConfirmAd != null)
                        iCallBackConfirmAd.confirmAd();
                }
            });
        }

        content_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is looked up at click time, so one stored after the dialog was
                // shown still runs.
                if (hm != null && hm.get("setMessage2COnClick") != null)
                    hm.get("setMessage2COnClick").onclickAd();
            }
        });

        content_fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hm != null && hm.get("setMessage3COnClick") != null)
                    hm.get("setMessage3COnClick").onclickAd();
            }
        });
    }

    public CustomAlertDialog setTitleC(String title){
        // A null title becomes an empty string, so setText shows an empty field.
        this.title = title == null ? "":title;
        return this;
    }

    public CustomAlertDialog setMessage1C(String msg){
        this.msg1 = msg == null ? "":msg;
        return this;
    }

    public CustomAlertDialog setMessageZw(String msg_zw){
        this.msg_zw = msg_zw == null ? "":msg_zw;
        return this;
    }

    public CustomAlertDialog setMessage2C(String msg){
        this.msg2 = msg == null ? "":msg;
        return this;
    }

    public CustomAlertDialog setMessage3C(String msg){
        this.msg3 = msg == null ? "":msg;
        return this;
    }

    public CustomAlertDialog setCancelTxt(String txt){
        this.cancelTxt = txt == null ? "":txt;
        return this;
    }

    public CustomAlertDialog setConfirmTxt(String txt){
        this.confirmTxt = txt == null ? "":txt;
        return this;
    }

    public CustomAlertDialog setCancleOnClick(ICallBackCancleAd callBackAd){
        this.iCallBackCancleAd = callBackAd;
        return this;
    }

    public CustomAlertDialog setConfirmOnClick(ICallBackConfirmAd callBackAd){
        this.iCallBackConfirmAd = callBackAd;
        return this;
    }

    public CustomAlertDialog setMessage2COnClick(ICallBackOnClick onclick){
        // Only the first callback is kept, and later calls are ignored even with a different
        // callback. A null stored first also blocks later ones, and the click then does nothing.
        if(!this.hm.containsKey("setMessage2COnClick"))
            this.hm.put("setMessage2COnClick",onclick);
        return this;
    }

    public CustomAlertDialog setMessage3COnClick(ICallBackOnClick onclick){
        if(!this.hm.containsKey("setMessage3COnClick"))
            this.hm.put("setMessage3COnClick",onclick);
        return this;
    }

    /**
     * Same as show(); on the first call it triggers onCreate.
     */
    public void showAd(){
        show();
    }

    public interface ICallBackCancleAd{
        void cancleAd();
    }

    public interface ICallBackConfirmAd{
        void confirmAd();
    }

    public interface ICallBackOnClick{
        void onclickAd();
    }

    /**
     * Null until the dialog has been shown once.
     */
    public TextView getMessageFirst() {
        return content_first;
    }

    public TextView getMessageSecond() {
        return content_second;
    }
}
