/*
 * Stand-in for flexbox-layout (com.google.android.flexbox), which no registry serves on the support
 * libraries: a RecyclerView layout manager that places items left to right in rows (ROW,
 * FLEX_START), starting a new row when the next item doesn't fit (WRAP). The space left in a row
 * goes to its items by their flex grow; with STRETCH each item takes its row's height. Rows
 * scroll vertically.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item is laid out and attached on each pass, even items scrolled out of view, unlike the
 * library's manager, which recycles off-screen views. Only flex grow is read from an item's layout
 * params, so flex shrink, align self and the library's other item settings have no effect.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = FlexWrap.WRAP;
    private int alignItems = AlignItems.STRETCH;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Items always go in rows (ROW). */
    public void setFlexDirection(int flexDirection) {
        requestLayout();
    }

    /** Rows always start at the left (FLEX_START). */
    public void setJustifyContent(int justifyContent) {
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /**
     * Only STRETCH is honoured. Any other value, such as CENTER or FLEX_END, leaves items at the
     * top of their row, unlike the library.
     */
    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /** Lets a wrap_content RecyclerView take the height of its rows. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<List<View>> rows = new ArrayList<>();
        List<View> row = new ArrayList<>();
        int used = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int itemWidth = outerWidth(view);
            // With any wrap other than WRAP, all items go in one row. No item shrinks when its row
            // is too narrow, unlike the library, where flex shrink (1 by default) narrows items to
            // fit.
            if (flexWrap == FlexWrap.WRAP && !row.isEmpty() && used + itemWidth > width) {
                rows.add(row);
                row = new ArrayList<>();
                used = 0;
            }
            row.add(view);
            used += itemWidth;
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }

        int top = getPaddingTop();
        for (List<View> items : rows) {
            top += layoutRow(items, width, top);
        }
        contentHeight = top + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    /** Grows, stretches and places the items of one row; returns the row's height. */
    private int layoutRow(List<View> items, int width, int top) {
        int used = 0;
        float totalGrow = 0;
        for (View view : items) {
            used += outerWidth(view);
            totalGrow += ((LayoutParams) view.getLayoutParams()).getFlexGrow();
        }
        int free = width - used;
        int rowHeight = 0;
        for (View view : items) {
            float grow = ((LayoutParams) view.getLayoutParams()).getFlexGrow();
            if (free > 0 && grow > 0) {
                int itemWidth = view.getMeasuredWidth() + Math.round(free * grow / totalGrow);
                view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            }
            rowHeight = Math.max(rowHeight, outerHeight(view));
        }
        int left = getPaddingLeft();
        for (View view : items) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // Items without a fixed height (wrap_content, match_parent) are stretched.
            if (alignItems == AlignItems.STRETCH && lp.height < 0 && outerHeight(view) < rowHeight) {
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight - lp.topMargin - lp.bottomMargin
                                - (getDecoratedMeasuredHeight(view) - view.getMeasuredHeight()), View.MeasureSpec.EXACTLY));
            }
            int itemLeft = left + lp.leftMargin;
            int itemTop = top + lp.topMargin;
            layoutDecorated(view, itemLeft, itemTop, itemLeft + getDecoratedMeasuredWidth(view),
                    itemTop + getDecoratedMeasuredHeight(view));
            left += outerWidth(view);
        }
        return rowHeight;
    }

    private int outerWidth(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = Math.max(-scrollOffset, Math.min(dy, contentHeight - getHeight() - scrollOffset));
        if (scrolled == 0 || contentHeight <= getHeight()) {
            return 0;
        }
        scrollOffset += scrolled;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }

    /** Layout params of an item, with its flex grow (0: keeps its width). */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        private float flexGrow;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public float getFlexGrow() {
            return flexGrow;
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }
    }
}
