/*
 * Keeps the price, name and image views of one product tile, each looked up once by id. A holder
 * is reused for many positions, so these references stay fixed while binding replaces the shown
 * price, name and image.
 */
package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One product of the shop's other products (layout four_product_item_layout).
 */
public class FourProductItemHolder extends RecyclerView.ViewHolder {
    public TextView price_tv;
    public TextView product_name_tv;
    public ImageView image_product;

    public FourProductItemHolder(View itemView) {
        super(itemView);
        price_tv = itemView.findViewById(R.id.price_tv);
        product_name_tv = itemView.findViewById(R.id.product_name_tv);
        image_product = itemView.findViewById(R.id.image_product);
    }
}
