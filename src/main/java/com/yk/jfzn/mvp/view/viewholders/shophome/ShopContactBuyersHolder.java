/*
 * Keeps references to the contact row's views: hotline, order phone, shop name, a container layout
 * and the QR code image. Each is found once by id in the constructor. findViewById gives null for
 * an id the inflated layout lacks, so the layout must declare all five.
 */
package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * Shop contact row with the WeChat QR code (layout contact_buyers_layout).
 */
public class ShopContactBuyersHolder extends RecyclerView.ViewHolder {
    public TextView hotline_tv;
    public TextView order_phone_tv;
    public TextView shop_name_contact_tv;
    public LinearLayout ll_contain_ll;
    public ImageView qrcode_image_iv;

    public ShopContactBuyersHolder(View itemView) {
        super(itemView);
        hotline_tv = itemView.findViewById(R.id.hotline_tv);
        order_phone_tv = itemView.findViewById(R.id.order_phone_tv);
        shop_name_contact_tv = itemView.findViewById(R.id.shop_name_contact_tv);
        ll_contain_ll = itemView.findViewById(R.id.ll_contain_ll);
        qrcode_image_iv = itemView.findViewById(R.id.qrcode_image_iv);
    }
}
