/*
 * Shows a list of drawable resource ids as pages, one full-size, center-cropped ImageView per
 * page. Only the last page gets a click handler, which calls the shared listener with a null view
 * and that page's position.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 第一次进入适配器
 */
public class VPagerFirstInAdapter extends BasePagerAdapter<Integer> {

    public VPagerFirstInAdapter(Context context, ArrayList<Integer> list) {
        super(context, list, -1);
    }

    /**
     * 初始化item视图，最后一页监听点击
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = CreateImageView(mList.get(position));
        // With three pages getCount() - 1 is 2, so only position 2 is clickable.
        if ((getCount() - 1) == position) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomerListener(null, position);
                    }
                }
            });
        }
        // The page has to be added to the container here; the returned view is the object the
        // pager hands back for this page.
        container.addView(view);
        return view;
    }

    private ImageView CreateImageView(int resId) {
        ImageView im = new ImageView(mContext);
        im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        im.setScaleType(ImageView.ScaleType.CENTER_CROP);
        im.setImageResource(resId);
        return im;
    }
}
