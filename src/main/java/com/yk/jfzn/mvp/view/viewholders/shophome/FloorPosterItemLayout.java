/*
 * Holds the views of one shop floor row so binding code can reach them without searching the view
 * tree again. Each field is looked up once in the constructor and stays fixed while the holder is
 * recycled for other floors.
 */
package com.yk.jfzn.mvp.view.viewholders.shophome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One shop floor: title row, then a poster image or a product grid (layout shop_floor_poster_item_layout).
 */
public class FloorPosterItemLayout extends RecyclerView.ViewHolder {
    public LinearLayout ll_title;
    public TextView ctv_title;
    public ImageView iv_poster;
    /**
     * Nested list for the floor's products. No adapter or layout manager is set here.
     */
    public RecyclerView rcv_floor_product;

    public FloorPosterItemLayout(View itemView) {
        super(itemView);
        ll_title = itemView.findViewById(R.id.ll_title);
        ctv_title = itemView.findViewById(R.id.ctv_title);
        iv_poster = itemView.findViewById(R.id.iv_poster);
        rcv_floor_product = itemView.findViewById(R.id.rcv_floor_product);
    }
}
