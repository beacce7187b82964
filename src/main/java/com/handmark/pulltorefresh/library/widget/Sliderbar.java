/*
 * Draws a vertical strip of section labels beside a ListView and turns touches on it into list
 * jumps. setView must supply the list and overlay TextView first. updateData then copies the
 * labels from the list adapter, cast to SectionIndexer. onDraw spaces the labels evenly down the
 * height, and onTouchEvent maps the touch height to a label, shows it in the overlay and selects
 * that section's row.
 */
package com.handmark.pulltorefresh.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public class Sliderbar extends View {
    private ListView mListView;
    private SectionIndexer mSectionIndexer;
    private ArrayList<String> mIndexList;
    private TextView mShowCapital;
    private Paint paint;
    private int selectColor;
    //选择的背景资源文件
    private int selectRes = -1;
    public Sliderbar(Context context) {
        super(context);
        init();
    }

    public Sliderbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Sliderbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init(){
        paint = new Paint();
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12);
        paint.setStyle(Style.FILL);
        paint.setTextAlign(Align.CENTER);
        selectColor = Color.LTGRAY;
        mIndexList = new ArrayList<String>();
    }
    /**
     * 设置选中的背景颜色
     */
    public void setSelectColor(int colr){
        selectColor = colr;
    }
    /**
     * 设置选中的背景资源文件
     */
    public void setSelectRes(int res){
        selectRes = res;
    }
    
    /**
     * 绑定列表
     * @param lv
     */
    public void setView(ListView lv,TextView textView){
        mListView = lv;
        mShowCapital = textView;
    }
    
    /**
     * 刷新数据
     */
    public void updateData(){
        mSectionIndexer = (SectionIndexer) mListView.getAdapter();
        // Cleared before the null checks, so a missing indexer or section array leaves the strip
        // empty.
        mIndexList.clear();
        if(mSectionIndexer==null){
            return;
        }
        Object[] objs = mSectionIndexer.getSections();
        if(objs==null){
            return;
        }
        for (int i = 0; i < objs.length; i++) {
            mIndexList.add(objs[i].toString());
        }
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        float pointX = getMeasuredWidth()/2;
        if(mIndexList!=null&&!mIndexList.isEmpty()){
            // Integer division happens before the float conversion: 250 pixels over 26 labels
            // gives rows 9 high, with each baseline at 9*(i+0.5), so the first sits at 4.5.
            float pointY = getMeasuredHeight()/mIndexList.size();
            for (int i = 0; i < mIndexList.size(); i++) {
                canvas.drawText(String.valueOf(mIndexList.get(i)), pointX, pointY*(0.5f+i), paint);
            }
        }
        super.onDraw(canvas);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float textY = 0f;
        if(mIndexList==null||mIndexList.isEmpty()){
            return false;
        }else{
            textY = event.getY();
            // Scales the touch to a label index: with 26 labels on a 260-pixel strip, y=130 gives
            // 13.
            textY = mIndexList.size()*textY/getMeasuredHeight();
        }
        // The cast truncates, and the clamps keep touches above or below the strip on the first or
        // last label.
        int position = (int) textY;
        if(position>=mIndexList.size()){
            position = mIndexList.size()-1;   
        }
        if(position<0){
            position = 0;
        }
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            setBackgroundColor(selectColor);
            // A set resource replaces the colour background just applied; press then falls through
            // to update the overlay and list like a move.
            if(selectRes!=-1){
                setBackgroundResource(selectRes);
            }
            mShowCapital.setVisibility(VISIBLE);
            break;
        case MotionEvent.ACTION_UP:
            // Lift clears the highlight and hides the overlay without moving the list.
            setBackgroundColor(Color.TRANSPARENT);
            mShowCapital.setVisibility(GONE);
            return true;
        case MotionEvent.ACTION_MOVE:
            break;
        default:
            // Other actions, such as cancel, are consumed without any change.
            return true;
        }
        mShowCapital.setText(String.valueOf(mIndexList.get(position)));
        if(mSectionIndexer==null){
            // Fetched here in case updateData was never called.
            mSectionIndexer = (SectionIndexer) mListView.getAdapter();
        }
        // The label's first character, widened to its char code, is passed as the section
        // argument; a result of -1 leaves the list unscrolled.
        int index = mSectionIndexer.getPositionForSection(mIndexList.get(position).charAt(0));
        if(index==-1){
            return true;
        }
        mListView.setSelection(index);
        return true;
    }
}
