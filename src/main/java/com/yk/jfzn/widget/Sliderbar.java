/*
 * A vertical index bar for a ListView whose adapter implements SectionIndexer. updateData copies
 * the adapter's section labels and onDraw spaces them evenly down the view. A touch maps its y
 * position to a label, shows that label in a separate TextView and jumps the list to the section's
 * first row. setView must be called before updateData or any touch, and updateData must be called
 * again whenever the sections change.
 */
package com.yk.jfzn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public class Sliderbar extends View {


    private Paint paint;

    /** 当前选中效果的颜色 */
    private int selectColor;

    /** 当前选中效果的drawable id，默认为-1 */
    private int selectRes = -1;

    /** 字母的集合 */
    private ArrayList<String> mIndexList;

    /** listView */
    private ListView mListView;

    /** 一般为当前listView的adapter */
    private SectionIndexer mSectionIndexer;

    /** 用于显示当前点击/触摸的字母 */
    private TextView mShowCapital;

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

    /**
     * 设置默认数据
     */
    private void init() {
        paint = new Paint();
        paint.setColor(Color.DKGRAY);
        // Paint takes text size in raw pixels, so 12 does not scale with screen density.
        paint.setTextSize(12);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        selectColor = Color.LTGRAY;
        mIndexList = new ArrayList<>();
    }

    public void setSelectColor(int colr) {
        selectColor = colr;
    }

    public void setSelectRes(int resId) {
        selectRes = resId;
    }

    /**
     * set the listView
     *
     * @param lv
     * @param capital
     *            Show
     */
    public void setView(ListView lv, TextView capital) {
        mListView = lv;
        mShowCapital = capital;
    }

    /**
     * 记得调用
     */
    public void updateData() {
        // The adapter must implement SectionIndexer or this cast throws. The list is cleared
        // before the null checks, so a missing adapter or missing sections leaves the bar with no
        // labels.
        mSectionIndexer = (SectionIndexer) mListView.getAdapter();
        mIndexList.clear();
        if (mSectionIndexer == null) {
            return;
        }
        Object[] sectionsArr = mSectionIndexer.getSections();
        if (sectionsArr == null) {
            return;
        }
        for (int i = 0; i < sectionsArr.length; i++) {
            mIndexList.add(sectionsArr[i].toString());
        }
        invalidate();// 刷新界面

    }

    @Override
    protected void onDraw(Canvas canvas) {
        float widthCenter = getMeasuredWidth() / 2;
        if (mIndexList != null && !mIndexList.isEmpty()) {

            // 每个字母表所占的高度
            float height = getMeasuredHeight() / mIndexList.size();

            // Each label is centered in a slot of height / count, computed with integer division.
            // For example, 260px and 26 labels give 10px slots, and label i is drawn with its
            // baseline at (i + 0.5) * 10.
            for (int i = 0; i < mIndexList.size(); i++) {
                canvas.drawText(String.valueOf(mIndexList.get(i)), widthCenter, (i + 0.5f) * height,
                        paint);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mIndexList == null || mIndexList.isEmpty()) {
            return false;
        }

        final float y = event.getY();
        // Maps the touch y to a slot: with 26 labels over 260px, y = 95 gives 9. Touches above or
        // below the view are clamped to the first or last label.
        int index = (int) ((y * mIndexList.size()) / getMeasuredHeight());
        if (index >= mIndexList.size()) {
            index = mIndexList.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            setBackgroundColor(selectColor);
            // When a drawable is set, it replaces the color background applied just above.
            if (selectRes != -1) {
                setBackgroundResource(selectRes);
            }
            mShowCapital.setVisibility(View.VISIBLE);

        // ACTION_DOWN has no break and falls through here, so the first touch also updates the
        // label and the list position.
        case MotionEvent.ACTION_MOVE:
            mShowCapital.setText(String.valueOf(mIndexList.get(index)));

            if (mSectionIndexer == null) {
                mSectionIndexer = (SectionIndexer) mListView.getAdapter();
            }

            // 获取所选section的起始位置
            int position = mSectionIndexer.getPositionForSection((mIndexList.get(index)).charAt(0));
            // getPositionForSection receives the label's first character widened to an int, not
            // the label's index. A result of -1 leaves the list where it is.
            if (position == -1) {
                return true;
            }
            mListView.setSelection(position);
            break;
        case MotionEvent.ACTION_UP:
            // Release clears the highlight and hides the letter view.
            setBackgroundColor(Color.TRANSPARENT);
            mShowCapital.setVisibility(View.GONE);
            break;
        }
        // Returning true for every handled touch keeps the rest of the gesture coming to this
        // view.
        return true;
    }

}
