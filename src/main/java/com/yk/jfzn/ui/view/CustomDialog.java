/*
 * A themed dialog whose title, message, three button labels and click handlers are given up front
 * and applied to the layout's views in onCreate. An empty label hides its view, and each non-null
 * listener is wired to its button.
 */
package com.yk.jfzn.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;

public class CustomDialog  extends Dialog {
    private TextView dialog_title;
    private TextView dialog_content;
    private TextView dialog_confirm;
    private TextView dialog_cancel;
    private TextView dialog_noremind;
    private String   title;
    private String   content;
    private String   btn_confirm;
    private String   btn_cancel;
    private String   btn_noremind;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener noremindClickListener;

    /**
     * Only stores the values. The views do not exist until onCreate inflates the layout, so
     * nothing here may touch them.
     */
    public CustomDialog(Context context,String title,String content,String btn_confirm,String btn_cancel,String btn_noremind,
                        View.OnClickListener confirmClickListener,
                        View.OnClickListener cancelClickListener,
                        View.OnClickListener noremindClickListener) {
        super(context, R.style.customDialog);
        this.title = title;
        this.content = content;
        this.btn_confirm = btn_confirm;
        this.btn_cancel  = btn_cancel;
        this.btn_noremind = btn_noremind;
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener  = cancelClickListener;
        this.noremindClickListener = noremindClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls and checkEmpty, or those views
        // would be null.
        setContentView(R.layout.custom_dialog_layout);
        dialog_title = findViewById(R.id.dialog_title);
        dialog_content = findViewById(R.id.dialog_content);
        dialog_confirm = findViewById(R.id.dialog_confirm);
        dialog_cancel  = findViewById(R.id.dialog_cancel);
        dialog_noremind  = findViewById(R.id.dialog_noremind);
        //更新文字
        checkEmpty(dialog_title,title);
        checkEmpty(dialog_content,content);
        checkEmpty(dialog_confirm,btn_confirm);
        checkEmpty(dialog_cancel,btn_cancel);
        checkEmpty(dialog_noremind,btn_noremind);
        //设置确定按钮被点击后，向外界提供监听
        if(confirmClickListener!=null){
            dialog_confirm.setOnClickListener(confirmClickListener);
        }
        if(cancelClickListener!=null){
            dialog_cancel.setOnClickListener(cancelClickListener);
        }
        if(noremindClickListener!=null){
            dialog_noremind.setOnClickListener(noremindClickListener);
        }
    }

    /**
     * Only the exact empty string hides the view, using GONE so it takes no space. A null value is
     * not equal to "", so it is passed to setText and the view stays visible.
     */
    public void checkEmpty(TextView textView,String value) {
        if(!"".equals(value)){
            textView.setText(value);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

}
