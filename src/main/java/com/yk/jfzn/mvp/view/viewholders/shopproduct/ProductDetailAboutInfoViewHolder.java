/*
 * Holds the twenty view references of the product information section, each found once by id in
 * the constructor. They fall into groups: texts for price, description, view count, product id,
 * time and minimum batch; the shop name and head image; the colour count, colour list and colour
 * photo area; and layouts for size and colour, parameters, sharing, and downloading images or
 * video. None gets data, an adapter or a listener here; binding code supplies them.
 */
package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * Product detail information section (layout product_detail_about_info).
 */
public class ProductDetailAboutInfoViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_color_num;
    /**
     * Nested colour list with no adapter set here, so it stays empty until binding code gives it
     * one.
     */
    public RecyclerView color_rv;
    public LinearLayout ll_color_photo;
    public TextView txt_price_tv;
    /**
     * size_color_rl (a RelativeLayout) and select_size_color_ll (a LinearLayout) come from
     * separate ids and are distinct views. Each needs its own visibility and click setup.
     */
    public RelativeLayout size_color_rl;
    public TextView txt_describe_tv;
    public TextView shop_name_tvvv;
    public ImageView shop_head_im;
    public TextView txt_look_count_tv;
    public TextView txt_product_id_tv;
    public TextView txt_uponline_time_tv;
    public RelativeLayout params_rl;
    public LinearLayout ll_share_yj;
    public LinearLayout select_size_color_ll;
    public LinearLayout select_params_ll;
    public LinearLayout right_img_ll;
    public LinearLayout download_imgs_ll;
    public LinearLayout ll_download_video;
    public ImageView video_right_line_iv;
    public TextView txt_min_buy_num;//最低起批量

    public ProductDetailAboutInfoViewHolder(View itemView) {
        super(itemView);
        tv_color_num = itemView.findViewById(R.id.tv_color_num);
        color_rv = itemView.findViewById(R.id.color_rv);
        ll_color_photo = itemView.findViewById(R.id.ll_color_photo);
        txt_price_tv = itemView.findViewById(R.id.txt_price_tv);
        size_color_rl = itemView.findViewById(R.id.size_color_rl);
        txt_describe_tv = itemView.findViewById(R.id.txt_describe_tv);
        shop_name_tvvv = itemView.findViewById(R.id.shop_name_tvvv);
        shop_head_im = itemView.findViewById(R.id.shop_head_im);
        txt_look_count_tv = itemView.findViewById(R.id.txt_look_count_tv);
        txt_product_id_tv = itemView.findViewById(R.id.txt_product_id_tv);
        txt_uponline_time_tv = itemView.findViewById(R.id.txt_uponline_time_tv);
        params_rl = itemView.findViewById(R.id.params_rl);
        ll_share_yj = itemView.findViewById(R.id.ll_share_yj);
        select_size_color_ll = itemView.findViewById(R.id.select_size_color_ll);
        select_params_ll = itemView.findViewById(R.id.select_params_ll);
        right_img_ll = itemView.findViewById(R.id.right_img_ll);
        download_imgs_ll = itemView.findViewById(R.id.download_imgs_ll);
        ll_download_video = itemView.findViewById(R.id.ll_download_video);
        video_right_line_iv = itemView.findViewById(R.id.video_right_line_iv);
        txt_min_buy_num = itemView.findViewById(R.id.txt_min_buy_num);
    }
}
