/*
 * Caches the three views of one floor product tile: cover image, name and price range. The lookups
 * run once per holder, so a recycled holder keeps pointing at the same views and binding only
 * replaces their contents.
 */
package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One product of a shop floor (layout shop_floor_product_item_layout).
 */
public class FloorProductItemLayout extends RecyclerView.ViewHolder {
    public ImageView mv_cover_image;
    public TextView tv_product_name;
    public TextView tv_price_range;

    public FloorProductItemLayout(View itemView) {
        super(itemView);
        mv_cover_image = itemView.findViewById(R.id.mv_cover_image);
        tv_product_name = itemView.findViewById(R.id.tv_product_name);
        tv_price_range = itemView.findViewById(R.id.tv_price_range);
    }
}
