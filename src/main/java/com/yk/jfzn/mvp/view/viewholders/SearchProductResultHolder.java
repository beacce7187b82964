package com.yk.jfzn.mvp.view.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One product row of a product list (layouts new_pro_recom_result_item_layout and search_result_item_layout;
 * the latter has no type row, so product_type_rl and product_type_name_tv stay null there).
 */
public class SearchProductResultHolder extends RecyclerView.ViewHolder {
    public TextView describe_tv;//商品名称
    public ImageView img_product;
    public TextView look_amount_tv;//浏览量
    public RelativeLayout product_type_rl;
    public TextView product_type_name_tv;
    public TextView shop_name_tv;
    public TextView price_tv;

    public SearchProductResultHolder(View itemView) {
        super(itemView);
        describe_tv = itemView.findViewById(R.id.describe_tv);
        img_product = itemView.findViewById(R.id.img_product);
        look_amount_tv = itemView.findViewById(R.id.look_amount_tv);
        product_type_rl = itemView.findViewById(R.id.product_type_rl);
        product_type_name_tv = itemView.findViewById(R.id.product_type_name_tv);
        shop_name_tv = itemView.findViewById(R.id.shop_name_tv);
        price_tv = itemView.findViewById(R.id.price_tv);
    }
}
