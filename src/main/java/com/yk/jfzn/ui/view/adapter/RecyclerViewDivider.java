package com.yk.jfzn.ui.view.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between the items of a list: below each item of a vertical list (isVertical true), to the
 * right of each item of a horizontal one. The last item gets no gap.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final boolean isVertical;
    private int dividerHeight = 1;

    public RecyclerViewDivider(boolean isVertical) {
        this.isVertical = isVertical;
    }

    /**
     * Gap size in pixels.
     */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }
}
