/*
 * Lists a product's tiered prices, with one non-clickable row per tier showing the level name, the
 * price and the minimum quantity. Rows come straight from the list passed to the constructor, by
 * reference.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.ProductItemModel;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.StepPriceLayout;

import java.util.ArrayList;

public class StepPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Context ctx;
    ArrayList<ProductItemModel.StepPrice> stepPrice_datas ;

    public StepPriceAdapter(Context ctx, ArrayList<ProductItemModel.StepPrice> stepPrice_datas)
    {
        this.ctx = ctx;
        this.stepPrice_datas = stepPrice_datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(ctx).inflate(R.layout.rl_step_price, parent,false);
        // getItemViewType is not overridden, so viewType is 0 for every row, and nothing in this
        // adapter reads the tag.
        v.setTag(viewType);
        return new StepPriceLayout(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        StepPriceLayout stepPriceLayout = (StepPriceLayout) holder;
        String step_level_name = stepPrice_datas.get(position).getLevel_name();
        String step_price = stepPrice_datas.get(position).getPrice();
        String min_num = stepPrice_datas.get(position).getMin_num();
        // A minimum of "10" is shown as "-10件"; a null value would be shown as "-null件".
        min_num = "-"+min_num+"件";

        stepPriceLayout.step_level_name.setText(step_level_name);
        stepPriceLayout.step_price.setText(step_price);
        stepPriceLayout.min_num.setText(min_num);
    }

    @Override
    public int getItemCount()
    {
        // The row count follows the list given to the constructor.
        return stepPrice_datas.size();
    }
}
