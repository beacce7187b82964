/*
 * RecyclerView decoration that leaves a gap under every row except the last and paints it as a
 * line of fixed thickness. dp values are converted to pixels once, in the constructor.
 * getItemOffsets reserves the gap and onDraw fills it, and both use the same last-row rule, so the
 * reserved gap and the drawn line stay in step.
 */
package com.yk.jfzn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表行与行之间的分割线：线高 lineHeight（dp），左右各缩进 inset（dp），颜色 color。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int lineHeight;
    private final int inset;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context ctx, float lineHeight, int inset, int color) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // At least 1 px, so a thin line never disappears: 0.5dp at density 1.5 is round(0.75) = 1,
        // and at density 3 it is 2.
        this.lineHeight = Math.max(1, Math.round(lineHeight * density));
        // The inset is taken off both ends: 16dp at density 2 gives 32 px per side.
        this.inset = Math.round(inset * density);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 最后一行下面不画线
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            // The gap matches the drawn line's height exactly.
            outRect.bottom = lineHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line is kept inside the list's padding, then shortened by the inset on each side.
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Visible children are checked by adapter position, not by child index, so the last
            // item gets no line even while scrolling.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // The line starts under the child's bottom margin, in the space that getItemOffsets
            // reserved.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + lineHeight, paint);
        }
    }
}
