/*
 * Caches the two text views of a parameter row, found once by id, so a recycled holder is rebound
 * without new lookups.
 */
package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One product parameter: name and value (layout params_item_layout).
 */
public class ParamsViewHolder extends RecyclerView.ViewHolder {
    public TextView name_tv;
    public TextView value_tv;

    public ParamsViewHolder(View itemView) {
        super(itemView);
        name_tv = itemView.findViewById(R.id.name_tv);
        value_tv = itemView.findViewById(R.id.value_tv);
    }
}
