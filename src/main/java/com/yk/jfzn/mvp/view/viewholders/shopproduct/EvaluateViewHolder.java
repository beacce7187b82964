/*
 * Caches the seven views of one review row: five text views, one image and one container layout.
 * Each is found once by id, so rebinding a recycled holder needs no lookups.
 */
package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One product review (layout evalute_item).
 */
public class EvaluateViewHolder extends RecyclerView.ViewHolder {
    public TextView name_evalute_tv;
    public TextView count_tv;
    public TextView content_evaulate_tv;
    public TextView product_spec_tv;
    public TextView time_tv;
    /**
     * This is a LinearLayout rather than a fixed view. Any children that binding code adds remain
     * when the holder is recycled unless they are removed first.
     */
    public LinearLayout star_contain;
    public ImageView iv_head_people;

    public EvaluateViewHolder(View itemView) {
        super(itemView);
        name_evalute_tv = itemView.findViewById(R.id.name_evalute_tv);
        count_tv = itemView.findViewById(R.id.count_tv);
        content_evaulate_tv = itemView.findViewById(R.id.content_evaulate_tv);
        product_spec_tv = itemView.findViewById(R.id.product_spec_tv);
        time_tv = itemView.findViewById(R.id.time_tv);
        star_contain = itemView.findViewById(R.id.star_contain);
        iv_head_people = itemView.findViewById(R.id.iv_head_people);
    }
}
