/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry serves:
 * tabs that share the width; a click selects a tab, and the scroll bar is drawn under the
 * selected one.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private final Paint barPaint = new Paint();
    private int currentItem;
    private ColorBar scrollBar;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int preSelect = currentItem;
                    setCurrentItem(position);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, preSelect);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    @Override
    public void setCurrentItem(int item) {
        currentItem = item;
        updateTabs();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        onTransitionListener = listener;
        updateTabs();
    }

    public void setScrollBar(ColorBar bar) {
        scrollBar = bar;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItem);
            if (onTransitionListener != null) {
                // Each tab gets only 0 or 1 here, unlike the library, which passes in-between
                // values while pages are swiped.
                onTransitionListener.onTransition(getChildAt(i), i, i == currentItem ? 1f : 0f);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = getChildAt(currentItem);
        if (scrollBar != null && selected != null) {
            barPaint.setColor(scrollBar.getColor());
            // The bar jumps to the selected tab when it is drawn, while the library slides it with
            // the page scroll.
            canvas.drawRect(selected.getLeft(), getHeight() - scrollBar.getHeight(), selected.getRight(), getHeight(), barPaint);
        }
    }
}
