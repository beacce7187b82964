/*
 * Keeps the icon and name views of one navigation tile, found once in the constructor; filling
 * them with an image and name is left to the code that binds the tile.
 */
package com.yk.jfzn.mvp.view.viewholders.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One home navigation tile (layout home_category_item_layout).
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView cate_img;
    public TextView cate_name_tv;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        cate_img = itemView.findViewById(R.id.cate_img);
        cate_name_tv = itemView.findViewById(R.id.cate_name_tv);
    }
}
