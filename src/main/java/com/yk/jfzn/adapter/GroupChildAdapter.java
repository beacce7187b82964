/*
 * Fills a grid with one image cell per URL, passing each URL through Common.httpsTohttp and
 * loading it with Glide.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

/**
 * Picture grid of a group post (more than four pictures): one square cell per image URL.
 */
public class GroupChildAdapter extends BaseListAdapter<String> {

    public GroupChildAdapter(Context ctx, ArrayList<String> imgUrls) {
        super(ctx, imgUrls, R.drawable.ic_default_img);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(mContext);
            // Cell height is a third of the grid width, so a 900-pixel grid gives 300-pixel cells;
            // before layout the width is 0 and the cell wraps its content; recycled cells keep the
            // height they were given when created.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
            iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Showing the placeholder first keeps a recycled cell from displaying its previous picture
        // until Glide sets the new one.
        iv.setImageResource(defaultImgRes);
        Glide.with(mContext).load(Common.httpsTohttp(mList.get(position))).into(iv);
        return iv;
    }
}
