package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yk.jfzn.R;
import com.yk.jfzn.cvp.SectionVPAdapter;
import com.yk.jfzn.mvp.model.BannerObjModel;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner section of the product detail page (layout banner_viewpage_layout): a pager with a video
 * page (when the product has a video) and one page per product image. The pager adapter is handed
 * to ProductDetailActivity, which swaps its pages when another product is loaded.
 */
public class BannerViewPageViewHolder extends RecyclerView.ViewHolder {
    public ViewPager banner_view_pager;
    /**
     * The adapter's own page list, so it always holds the pages shown now, also after updateData.
     */
    private ArrayList<Fragment> fragmentList;
    private SectionVPAdapter sectionVPAdapter;

    public BannerViewPageViewHolder(View itemView, FragmentActivity ctx, List<BannerObjModel> bannerData) {
        super(itemView);
        banner_view_pager = itemView.findViewById(R.id.banner_view_pager);
        fragmentList = new ArrayList<>();
        // No product loaded yet: the pager starts empty and gets its pages from updateData.
        if (bannerData != null) {
            fragmentList.addAll(Common.dataDo(bannerData));
        }
        sectionVPAdapter = new SectionVPAdapter(ctx.getSupportFragmentManager(), ctx, fragmentList);
        banner_view_pager.setAdapter(sectionVPAdapter);
        if (ctx instanceof ProductDetailActivity) {
            ((ProductDetailActivity) ctx).backAdapter(sectionVPAdapter);
        }
    }

    public ArrayList<Fragment> getFragmentList() {
        return fragmentList;
    }
}
