/*
 * Caches the nested RecyclerView of this row, found once by id. Its adapter and layout manager are
 * not set here, so the row shows no products until binding code sets them.
 */
package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yk.jfzn.R;

/**
 * Row holding a product grid (layout shop_recyler_item_second).
 */
public class ShopRecylerItemSecondHolder extends RecyclerView.ViewHolder {
    public RecyclerView well_select_products_recyclerv;

    public ShopRecylerItemSecondHolder(View itemView) {
        super(itemView);
        well_select_products_recyclerv = itemView.findViewById(R.id.well_select_products_recyclerv);
    }
}
