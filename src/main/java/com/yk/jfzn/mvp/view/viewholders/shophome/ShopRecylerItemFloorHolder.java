/*
 * Caches the floor row's carousel (the app's Banner view) and the nested floor list. Both lookups
 * run once per holder; no images or adapter are set here.
 */
package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yk.jfzn.R;
import com.yk.jfzn.ui.view.detailsHeadView.Banner;

/**
 * Shop floors row: carousel and floor list (layout shop_recyler_item_floor).
 */
public class ShopRecylerItemFloorHolder extends RecyclerView.ViewHolder {
    public Banner bannner;
    public RecyclerView rv_floor;

    public ShopRecylerItemFloorHolder(View itemView) {
        super(itemView);
        bannner = itemView.findViewById(R.id.bannner);
        rv_floor = itemView.findViewById(R.id.rv_floor);
    }
}
