/*
 * Insets grid cells so that, in an itemNum-column grid, the outer edges and the gaps between
 * columns each come to about itemSpace, and every row after the first gets itemSpace above it.
 */
package com.yk.jfzn.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpace, itemNum;
    public RecyclerItemDecoration(int itemSpace,int itemNum) {
        this.itemSpace=itemSpace;
        this.itemNum=itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        setLayout(outRect, view, parent);
    }



    private void setLayout(Rect outRect, View view, RecyclerView parent) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int spanSize = itemNum;

        //设置左右间距
        int itemSize=(itemSpace * (spanSize + 1)) / spanSize;
        int itemMarin=(itemPosition % spanSize);
        // Each cell's left and right insets add up to itemSize. For example, with space 30 and 3
        // columns, itemSize is 40 and the columns get (30,10), (20,20) and (10,30), so every edge
        // and gap is 30.
        outRect.left=itemSpace * (itemMarin + 1) - itemSize * itemMarin;
        outRect.right = itemSize * (itemMarin + 1) - itemSpace * (itemMarin + 1);
        if (itemPosition >= spanSize) {
            //设置顶部间距
            outRect.top = itemSpace;
        }

    }
}
