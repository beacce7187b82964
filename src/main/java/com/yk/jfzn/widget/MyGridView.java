/*
 * GridView that measures at the full height of all its items, for use inside a scrolling parent.
 */
package com.yk.jfzn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表或滚动布局中的网格：按全部内容的高度测量，自身不滚动。
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The MeasureSpec size field has 30 bits, so MAX_VALUE >> 2 is the largest possible limit.
        // With AT_MOST the grid adds up all its rows instead of taking a single row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
