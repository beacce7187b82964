/*
 * An AlertDialog that shows a custom layout, inflated in the public constructor and attached with
 * setContentView in onCreate. The setters for title, message, button text, button visibility and
 * click callbacks all edit that inflated view directly and return the dialog, so calls can be
 * chained before showAlertView. Because the view exists before the dialog is created, these
 * setters can run before show().
 */
package com.yk.jfzn.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;

public class MsgAlertDialog extends AlertDialog {
    private Context context;
    private View view;

    public View getView() {
        return view;
    }

    public MsgAlertDialog setTitle(String title) {
        ((TextView)view.findViewById(R.id.title_cus)).setText(title);
        return this;
    }
    public MsgAlertDialog setMsg(String msg) {
        ((TextView)view.findViewById(R.id.msg_tv)).setText(msg);
        return this;
    }

    /**
     * Changes only the text of the button_iknow button; its visibility and click handler are set
     * through setButtonKnowVisiable and setknowOnClick.
     */
    public MsgAlertDialog setOnly_iknown(String only_iknown) {
        ((TextView)view.findViewById(R.id.button_iknow)).setText(only_iknown);
        return this;
    }

    public MsgAlertDialog(Context context) {
        super(context);
        this.context=context;
        // Inflated with a null parent, so the root's layout params take effect only once
        // setContentView attaches it.
        view= LayoutInflater.from(context).inflate(R.layout.msg_alert_layout, null);
    }

    protected MsgAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected MsgAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view built in the constructor, so any text, visibility or listener set
        // before show() is already in place.
        setContentView(view);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button gives up its space in the layout; the other
     * two visibility setters work the same way.
     */
    public MsgAlertDialog setButtonRightVisiable(boolean isVisiable){
        if(isVisiable) {
            view.findViewById(R.id.button_right).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.button_right).setVisibility(View.GONE);
        }
        return this;
    }
    public MsgAlertDialog setButtonLeftVisiable(boolean isVisiable){
        if(isVisiable) {
            view.findViewById(R.id.button_left).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.button_left).setVisibility(View.GONE);
        }
        return this;
    }

    public MsgAlertDialog setButtonKnowVisiable(boolean isVisiable){
        if(isVisiable) {
            view.findViewById(R.id.button_iknow).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.button_iknow).setVisibility(View.GONE);
        }
        return  this;
    }

    public View getAlertView(){
        return view;
    }

    /**
     * show() runs onCreate on its first call, and that is where the custom view is installed.
     */
    public MsgAlertDialog  showAlertView(){
        show();
        return  this;
    }

    public MsgAlertDialog setMsgCanceledOnTouchOutside(boolean iscancle){
        setCanceledOnTouchOutside(iscancle);
        return  this;
    }

    public MsgAlertDialog setBackCanceled(boolean iscancle){
        setCancelable(iscancle);
        return this;
    }

    /**
     * Each call replaces the button's previous listener, and the callback gets no View. Nothing
     * here dismisses the dialog, so a callback that should close it must call dismiss itself.
     */
    public MsgAlertDialog setRightOnClick(IAlertOnclick iAlertOnclick){
        view.findViewById(R.id.button_right).setOnClickListener(v -> {
            iAlertOnclick.onClick();
        });
        return this;
    }

    public MsgAlertDialog setleftOnClick(IAlertOnclick iAlertOnclick){
        view.findViewById(R.id.button_left).setOnClickListener(v -> {
            iAlertOnclick.onClick();
        });
      return this;
    }

    public MsgAlertDialog setknowOnClick(IAlertOnclick iAlertOnclick){
        view.findViewById(R.id.button_iknow).setOnClickListener(v -> {
            iAlertOnclick.onClick();
        });
        return this;
    }

    /**
     * The argument-free callback shared by the three button click setters.
     */
    public interface IAlertOnclick{
        void onClick();
    }


}
