/*
 * AppCompatTextView subclass that adds only the standard constructors.
 */
package com.yk.jfzn.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 布局中使用的文字控件（“我的”页面的入口按钮，图标由代码设为上方的 compound drawable）
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; the third constructor also takes a default style
     * attribute.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
