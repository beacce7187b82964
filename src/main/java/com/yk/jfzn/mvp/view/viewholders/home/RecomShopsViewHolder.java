/*
 * Caches the name text and logo image of a recommended shop cell when the holder is built, so the
 * code binding each cell reuses them without further lookups.
 */
package com.yk.jfzn.mvp.view.viewholders.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One recommended shop: logo and name (layout recom_shops_item_layput).
 */
public class RecomShopsViewHolder extends RecyclerView.ViewHolder {
    public TextView log_shop_recom_tv;
    public ImageView log_shop_recom_iv;

    public RecomShopsViewHolder(View itemView) {
        super(itemView);
        log_shop_recom_tv = itemView.findViewById(R.id.log_shop_recom_tv);
        log_shop_recom_iv = itemView.findViewById(R.id.log_shop_recom_iv);
    }
}
