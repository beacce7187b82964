/*
 * Wires up the shared title bar of an activity. The constructor looks up the bar's views in the
 * activity and makes the left icon finish the activity. It also shows the underline and sets a
 * white background with black title and right-hand text. The views must already be in the
 * activity's content, so this object is built after setContentView.
 */
package com.yk.jfzn.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * 设置各个页面title的内容
 *
 */
public class CommonTitle {

    private ImageView iv_left; //left按钮
    private TextView tv_right; //right文本
    private TextView tv_title; //中间文本
    private ImageView im_line; //下划线
    private RelativeLayout rl_title; //整个titleview

    /** 
     * initTitleView
     */
    public CommonTitle(Context activity) {
    	// The context must be an Activity; any other context fails at this cast.
    	init((Activity)activity);
    }

    private void init(final Activity act) {
        iv_left = act.findViewById(R.id.iv_left);
        im_line = act.findViewById(R.id.im_line);
        
        //left监听
        iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (act != null) {
					act.finish();
				}
			}
		});
        
        //显示下划线
        im_line.setVisibility(View.VISIBLE);
        tv_right = act.findViewById(R.id.tv_right);
        tv_title = act.findViewById(R.id.tv_title);
        rl_title = act.findViewById(R.id.rl_title);
        //默认白底黑字
        setTitleColor("#ffffff");
        tv_title.setTextColor(Color.parseColor("#000000"));
        tv_right.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * 设置标题文字
     * @param title
     */
    public void setTitle(final String title) {
        tv_title.setText(title);
    }
    
    /**
     * 设置标题文字(R)
     * @param stringId
     */
    public void setTitle(final int stringId) {
        tv_title.setText(stringId);
    }

    /** 
     * 设置标题栏背景颜色（colorString代表颜色字符如：#2BC9F1）
     */
    public void setTitleColor(final String colorString) {
        // An empty string keeps the current background; an ill-formed colour string makes
        // parseColor throw IllegalArgumentException.
        if(!"".equals(colorString))
            rl_title.setBackgroundColor(Color.parseColor(colorString));
    }

    /**
     * left监听
     */
    public void setOnLeftListener(android.view.View.OnClickListener listener) {
        // This replaces the default finish handler, since a view keeps only one click listener.
        iv_left.setOnClickListener(listener);
    }

    /**
     * right监听
     */
    public void setOnRightListener(final String rightString, android.view.View.OnClickListener listener) {
        // The text and the listener are set together; until then the right text stays as the
        // layout has it.
        tv_right.setText(rightString);
        tv_right.setOnClickListener(listener);
    }

}
