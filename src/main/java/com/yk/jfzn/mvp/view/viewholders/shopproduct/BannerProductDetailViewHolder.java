package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yk.jfzn.mvp.model.BannerObjModel;
import com.yk.jfzn.ui.view.detailsHeadView.Banner;
import com.yk.jfzn.ui.view.detailsHeadView.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Product images as a carousel. The item view is the app's Banner itself.
 */
public class BannerProductDetailViewHolder extends RecyclerView.ViewHolder {
    public Banner banner;

    public BannerProductDetailViewHolder(View itemView) {
        super(itemView);
        banner = (Banner) itemView;
    }

    /**
     * Shows the img of each entry, in order.
     */
    public void setBannerData(List<BannerObjModel> bannerData) {
        List<String> images = new ArrayList<>();
        for (BannerObjModel item : bannerData) {
            images.add(item.getImg());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.start();
    }
}
