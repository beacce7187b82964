/*
 * Caches the four views of one colour option: a name text, a surrounding layout and two images.
 * They are found once per holder and reused across recycled positions, so any per-item state such
 * as selection must be reset on each bind.
 */
package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One colour option of the spec panel (layout colors_item_layout).
 */
public class ColorsItemViewHolder extends RecyclerView.ViewHolder {
    public TextView color_tv;
    public LinearLayout color_ll;
    public ImageView color_iv;
    public ImageView blow_up_iv;//放大

    public ColorsItemViewHolder(View itemView) {
        super(itemView);
        color_tv = itemView.findViewById(R.id.color_tv);
        color_ll = itemView.findViewById(R.id.color_ll);
        color_iv = itemView.findViewById(R.id.color_iv);
        blow_up_iv = itemView.findViewById(R.id.blow_up_iv);
    }
}
