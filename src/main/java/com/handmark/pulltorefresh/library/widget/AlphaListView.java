/*
 * Builds a RelativeLayout holding a full-size ListView, a centred letter overlay that starts
 * hidden, and a 50-pixel Sliderbar pinned to the right edge. setAdapter hands the adapter to the
 * list and links the slider to the list and overlay. The slider reads its labels only when
 * notifyDataSetChanged calls updateData, so that call must follow setAdapter before the strip
 * shows or scrolls anything.
 */
package com.handmark.pulltorefresh.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AlphaListView extends RelativeLayout{
    private ListView mListView;
    private Sliderbar mSliderbar;
    private TextView mShowText;
    private BaseAdapter adapter;
    public AlphaListView(Context context) {
        super(context);
        init(context);
    }

    public AlphaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlphaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context ctx){
        // Children are added list, overlay, slider, so the later two draw above the list.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mListView = new ListView(ctx);
        mListView.setLayoutParams(layoutParams);
        addView(mListView);
        mShowText = new TextView(ctx);
        mShowText.setTextColor(Color.WHITE);
        mShowText.setTextSize(30);
        mShowText.setBackgroundColor(Color.GRAY);
        // The overlay is a fixed 100 by 100 pixel box centred in the layout; the slider toggles
        // its visibility while touched.
        LayoutParams lp = new LayoutParams(100, 100);
        lp.addRule(CENTER_IN_PARENT);
        mShowText.setPadding(20, 20, 20, 20);
        mShowText.setLayoutParams(lp);
        mShowText.setGravity(Gravity.CENTER);
        mShowText.setVisibility(GONE);
        addView(mShowText);
          
        mSliderbar = new Sliderbar(ctx);
        LayoutParams bar = new LayoutParams(50,LayoutParams.MATCH_PARENT);
        bar.addRule(ALIGN_PARENT_RIGHT);
        // The slider spans the full height minus 20 pixels at the top and bottom.
        bar.setMargins(0, 20, 0, 20);
        mSliderbar.setLayoutParams(bar);
        addView(mSliderbar);
    }
    /**
     * 设置选中的颜色
     * @param colr
     */
    public void setSliderSelectBackColor(int colr){
        mSliderbar.setSelectColor(colr);
    }
    
    /**
     * 设置选中的背景资源
     * @param res
     */
    public void setSliderSelectBackRes(int res){
        mSliderbar.setSelectRes(res);
    }
    
    /**
     * 绑定数据适配器
     */
    public void setAdapter(BaseAdapter adapter){
       this.adapter = adapter;
       mListView.setAdapter(adapter);
       mSliderbar.setView(mListView, mShowText);
    }
    
    
    public void notifyDataSetChanged(){
        // The adapter is notified first, then the slider rereads its sections from the list's
        // adapter.
        adapter.notifyDataSetChanged();
        mSliderbar.updateData();
    }
    
    /**
     * 获取表格
     */
    public ListView getListView(){
        return mListView;
    }
}
