/*
 * Shows a list of image URLs, one ImageView per item, loading each through Glide after passing it
 * through Common.httpsTohttp. The list given to the constructor is stored by reference, not
 * copied, and the adapter has no update method.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

public class ColorItemImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    ArrayList<String> img_datas;

    public ColorItemImgAdapter(Context ctx, ArrayList<String> img_datas) {
        this.ctx = ctx;
        this.img_datas = img_datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.color_img_item, parent, false);
        // getItemViewType is not overridden, so viewType is always the default 0.
        view.setTag(viewType);
        return new ColorItemImgLayout(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ColorItemImgLayout colorItemImgLayout = (ColorItemImgLayout) holder;
        // The position must be within img_datas, whose size getItemCount reports.
        String img_url = img_datas.get(position);
        Glide.with(ctx).load(Common.httpsTohttp(img_url)).into(colorItemImgLayout.color_item_img);

    }

    @Override
    public int getItemCount() {
        return img_datas.size();
    }


    /**
     * Looks up color_item_img once when the holder is created, so binding does not search the view
     * tree again.
     */
    public class ColorItemImgLayout extends RecyclerView.ViewHolder {

        ImageView color_item_img;

        public ColorItemImgLayout(View itemView) {
            super(itemView);
            color_item_img = itemView.findViewById(R.id.color_item_img);
        }
    }

}
