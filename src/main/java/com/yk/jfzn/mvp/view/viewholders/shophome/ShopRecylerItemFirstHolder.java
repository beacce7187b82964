/*
 * Holds the ten views of the shop information row. Most are text views for contact and business
 * details, plus images and a banner container. Each is found once by id in the constructor and
 * stays bound to this item view while the holder is recycled, so binding code only changes what
 * they show.
 */
package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * Shop information row (layout shop_recyler_item_first).
 */
public class ShopRecylerItemFirstHolder extends RecyclerView.ViewHolder {
    public TextView shop_address_tv;
    public TextView buyer_bumber_tv;//商铺号
    public TextView wechat_tv;
    public TextView qq_tv;
    public TextView mobile_tv;
    public TextView business_scope_tv;
    public TextView jyz_name_tv;
    public ImageView location_img;
    public LinearLayout banner_ll;
    /**
     * all_360view_iv gets no listener here. Any click handling must be attached where the row is
     * bound.
     */
    public ImageView all_360view_iv;

    public ShopRecylerItemFirstHolder(View itemView) {
        super(itemView);
        shop_address_tv = itemView.findViewById(R.id.shop_address_tv);
        buyer_bumber_tv = itemView.findViewById(R.id.buyer_bumber_tv);
        wechat_tv = itemView.findViewById(R.id.wechat_tv);
        qq_tv = itemView.findViewById(R.id.qq_tv);
        mobile_tv = itemView.findViewById(R.id.mobile_tv);
        business_scope_tv = itemView.findViewById(R.id.business_scope_tv);
        jyz_name_tv = itemView.findViewById(R.id.jyz_name_tv);
        location_img = itemView.findViewById(R.id.location_img);
        banner_ll = itemView.findViewById(R.id.banner_ll);
        all_360view_iv = itemView.findViewById(R.id.all_360view_iv);
    }
}
