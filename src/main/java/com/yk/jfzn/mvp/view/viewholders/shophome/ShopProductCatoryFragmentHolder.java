/*
 * Holds the shop category row: a nested RecyclerView for the category list and a layout with a
 * right arrow beside it. Both are found once by id, and no adapter is set on the nested list here.
 */
package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.yk.jfzn.R;

/**
 * Shop categories row (layout shop_product_catory_fragment).
 */
public class ShopProductCatoryFragmentHolder extends RecyclerView.ViewHolder {
    public RecyclerView shop_category_fragment_recycler;
    public LinearLayout right_arrow_ll_category;

    public ShopProductCatoryFragmentHolder(View itemView) {
        super(itemView);
        shop_category_fragment_recycler = itemView.findViewById(R.id.shop_category_fragment_recycler);
        right_arrow_ll_category = itemView.findViewById(R.id.right_arrow_ll_category);
    }
}
