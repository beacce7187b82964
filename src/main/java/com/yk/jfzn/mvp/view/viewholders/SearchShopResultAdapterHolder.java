/*
 * Caches the views of one shop result row: address, phone, name, the entry into the shop, the
 * avatar, a nested list for the shop's products and the no_product_ll panel. All lookups happen
 * once in the constructor, so rebinding a recycled row does no searching.
 */
package com.yk.jfzn.mvp.view.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One shop row with its product grid (layout search_shop_result_layout).
 */
public class SearchShopResultAdapterHolder extends RecyclerView.ViewHolder {
    public TextView address_tv;
    public TextView tel_phone_number_tv;
    public TextView shop_name_tv;
    public TextView into_shop_tv;//进入店铺
    public ImageView iv_pic_head;
    public RecyclerView product_in_shop_recyclerview;
    public LinearLayout no_product_ll;

    public SearchShopResultAdapterHolder(View itemView) {
        super(itemView);
        address_tv = itemView.findViewById(R.id.address_tv);
        tel_phone_number_tv = itemView.findViewById(R.id.tel_phone_number_tv);
        shop_name_tv = itemView.findViewById(R.id.shop_name_tv);
        into_shop_tv = itemView.findViewById(R.id.into_shop_tv);
        iv_pic_head = itemView.findViewById(R.id.iv_pic_head);
        // Only the nested list is found here; this holder sets no layout manager or adapter on it,
        // so whoever binds the row must.
        product_in_shop_recyclerview = itemView.findViewById(R.id.product_in_shop_recyclerview);
        no_product_ll = itemView.findViewById(R.id.no_product_ll);
    }
}
