/*
 * Caches the section's nested product list, found once by id. Its adapter and layout manager are
 * not set here, so until binding code sets them the list shows no items.
 */
package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yk.jfzn.R;

/**
 * Product detail section with the shop's other products (layout product_detail_four).
 */
public class ProductDetailFourViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView product_fragment_four_recyclerview;

    public ProductDetailFourViewHolder(View itemView) {
        super(itemView);
        product_fragment_four_recyclerview = itemView.findViewById(R.id.product_fragment_four_recyclerview);
    }
}
