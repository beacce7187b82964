/*
 * Caches the single text view of a category entry, found once by id, so rebinding a recycled
 * holder needs no new lookup.
 */
package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One shop category name (layout category_item_layout).
 */
public class ShopProductCatoryItemHolder extends RecyclerView.ViewHolder {
    public TextView category_name_tv;

    public ShopProductCatoryItemHolder(View itemView) {
        super(itemView);
        category_name_tv = itemView.findViewById(R.id.category_name_tv);
    }
}
