/*
 * Caches the title, body text and background container of one zone tile, looked up once when the
 * holder is built; the holder sets no content itself.
 */
package com.yk.jfzn.mvp.view.viewholders.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One of the home "five zones" (layout adv_item_layout).
 */
public class AdvViewHolder extends RecyclerView.ViewHolder {
    public TextView adv_title;
    public TextView adv_tv;
    public LinearLayout item_bg_ll;

    public AdvViewHolder(View itemView) {
        super(itemView);
        adv_title = itemView.findViewById(R.id.adv_title);
        adv_tv = itemView.findViewById(R.id.adv_tv);
        item_bg_ll = itemView.findViewById(R.id.item_bg_ll);
    }
}
