/*
 * Holds the three text views of one price tier: level name, price and minimum number. They are
 * found once by id, so rebinding a recycled holder reuses them without new lookups.
 */
package com.yk.jfzn.mvp.view.viewholders.shopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One price tier (layout rl_step_price).
 */
public class StepPriceLayout extends RecyclerView.ViewHolder {
    public TextView step_level_name;
    public TextView step_price;
    public TextView min_num;

    public StepPriceLayout(View itemView) {
        super(itemView);
        step_level_name = itemView.findViewById(R.id.step_level_name);
        step_price = itemView.findViewById(R.id.step_price);
        min_num = itemView.findViewById(R.id.min_num);
    }
}
