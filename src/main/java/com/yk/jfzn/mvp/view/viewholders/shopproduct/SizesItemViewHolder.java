package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One size chip of the spec panel (layout size_item_layout; the chip is the root view).
 */
public class SizesItemViewHolder extends RecyclerView.ViewHolder {
    public TextView size_tv;

    public SizesItemViewHolder(View itemView) {
        super(itemView);
        size_tv = itemView.findViewById(R.id.size_tv);
    }
}
