/*
 * Holds the four views of a product tile, found once by id when the holder is created. A recycled
 * holder keeps these references, so binding must overwrite every view's content, or an earlier
 * product's text or image stays visible.
 */
package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One product tile: image, name, price and view count (layout well_product_item_layout).
 */
public class WellProductItemLayout extends RecyclerView.ViewHolder {
    public TextView look_account_tv;//浏览量
    public TextView product_describe_tv;
    public TextView price_of_product_well_tv;
    public ImageView image_item_shop;

    public WellProductItemLayout(View itemView) {
        super(itemView);
        look_account_tv = itemView.findViewById(R.id.look_account_tv);
        product_describe_tv = itemView.findViewById(R.id.product_describe_tv);
        price_of_product_well_tv = itemView.findViewById(R.id.price_of_product_well_tv);
        image_item_shop = itemView.findViewById(R.id.image_item_shop);
    }
}
