/*
 * Pages through picture paths full screen, building a pinch-zoomable ImageViewTouch for each page
 * and removing it when the pager destroys that page. A single tap closes the preview by calling
 * onBackPressed on the context, which therefore must be a PicPreviewActivity.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.ui.product.PicPreviewActivity;
import com.yk.jfzn.util.Common;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

/**
 * 商品预览Adapter
 */
public class PicPreviewAdapter extends BasePagerAdapter<String> {

    private Context mContext;

    public PicPreviewAdapter(Context ctx, ArrayList<String> list) {
        super(ctx, list, R.drawable.ic_default_img);
        this.mContext = ctx;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ImageViewTouch iv = new ImageViewTouch(mContext);
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The MATRIX scale type lets ImageViewTouch drive zoom and pan itself, while FIT_TO_SCREEN
        // starts each picture fitted to the view.
        iv.setScaleType(ImageView.ScaleType.MATRIX);
        iv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        Glide.with(mContext).load(Common.httpsTohttp(mList.get(position))).into(iv);
        container.addView(iv);
        iv.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {

            @Override
            public void onSingleTapConfirmed() {
                ((PicPreviewActivity) mContext).onBackPressed();

            }
        });

        // The view itself is returned as the page key, and destroyItem casts it back to a View to
        // remove it.
        return iv;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
