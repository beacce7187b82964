/*
 * Holds the single image view of one grid cell, looked up once when the holder is created so
 * rebinding a recycled cell needs no search.
 */
package com.yk.jfzn.mvp.view.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.yk.jfzn.R;

/**
 * One image of an image grid (layout grid_image_item).
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView grid_item_image;

    public ImageViewHolder(View itemView) {
        super(itemView);
        grid_item_image = itemView.findViewById(R.id.grid_item_image);
    }
}
