package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.yk.jfzn.R;
import com.yk.jfzn.cvp.CustomStandardGSY;
import com.yk.jfzn.mvp.model.BannerObjModel;
import com.yk.jfzn.ui.view.detailsHeadView.Banner;
import com.yk.jfzn.ui.view.detailsHeadView.GlideImageLoader;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Online shop row (layout online_shop_layout): a banner of the shop's module images and a video
 * area with the shop video.
 */
public class OnlineShopLayoutHolder extends RecyclerView.ViewHolder {
    public LinearLayout online_banner_ll;
    public Banner banner_head;
    public LinearLayout video_ll;
    public CustomStandardGSY online_video_player;

    public OnlineShopLayoutHolder(View itemView) {
        super(itemView);
        online_banner_ll = itemView.findViewById(R.id.online_banner_ll);
        banner_head = itemView.findViewById(R.id.banner_head);
        video_ll = itemView.findViewById(R.id.video_ll);
        online_video_player = itemView.findViewById(R.id.online_video_player);
    }

    /**
     * Shows the img of each entry in the banner, in list order, so a click position indexes the
     * same list.
     */
    public void setBannerData(List<BannerObjModel> bannerData) {
        List<String> images = new ArrayList<>();
        for (BannerObjModel item : bannerData) {
            images.add(item.getImg());
        }
        banner_head.setImageLoader(new GlideImageLoader());
        banner_head.setImages(images);
        banner_head.isAutoPlay(true);
        banner_head.setDelayTime(6000);
        banner_head.start();
    }

    /**
     * Sets up the player with the video and its thumbnail.
     */
    public void settingVideo(String video_url, Context ctx, int position, String video_img) {
        View thum_view = LayoutInflater.from(ctx).inflate(R.layout.thum_layout, null);
        ImageView thum_iv = thum_view.findViewById(R.id.img_th_iv);
        Glide.with(ctx).load(Common.httpsTohttp(video_img)).into(thum_iv);
        new GSYVideoOptionBuilder()
                .setUrl(video_url)
                .setThumbImageView(thum_view)
                .setCacheWithPlay(false)
                .build(online_video_player);
    }
}
