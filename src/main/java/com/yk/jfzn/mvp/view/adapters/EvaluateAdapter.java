/*
 * Lists product reviews, one row per review, showing the reviewer's name and avatar, the review
 * text, the item's spec, the time and a row of star images. upDateData replaces the whole list and
 * redraws every row. Each bind rebuilds the star row from the review's numeric score and loads the
 * avatar with Glide.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.EvaluateViewHolder;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context ctx;
    /**
     * Owned by the adapter and filled by copying in upDateData, so later changes to the caller's
     * list do not reach it.
     */
    private ArrayList<ShopProductDetailModel.EvaluateItem> evaluateItemList;
    private EvaluateViewHolder evaluateViewHolder;

    public EvaluateAdapter(Context ctx) {
        this.ctx = ctx;
        evaluateItemList = new ArrayList<>();
    }

    /**
     * Replaces every review and redraws every row; a null argument makes addAll throw.
     */
    public void upDateData(List<ShopProductDetailModel.EvaluateItem> evaluateItemList1) {
        if (evaluateItemList != null) {
            evaluateItemList.clear();
            evaluateItemList.addAll(evaluateItemList1);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.evalute_item, parent, false);
        v.setOnClickListener(this);
        evaluateViewHolder = new EvaluateViewHolder(v);
        return evaluateViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EvaluateViewHolder) {
            EvaluateViewHolder vh = (EvaluateViewHolder) holder;
            vh.name_evalute_tv.setText(evaluateItemList.get(position).getNickname());

            vh.count_tv.setText(evaluateItemList.get(position).getAmount());

            vh.content_evaulate_tv.setText(evaluateItemList.get(position).getContent());

            vh.product_spec_tv.setText(evaluateItemList.get(position).getItem_name());

            vh.time_tv.setText(evaluateItemList.get(position).getCreate_time());

            // Must be non-null numeric text: null or a non-number makes Double.valueOf throw while
            // binding.
            String star_value = evaluateItemList.get(position).getStart_value();

            RequestService.commonLog("星星star_value", star_value);
            LinearLayout star_contain = vh.star_contain;
            // A holder is rebound to its own row, so old stars are removed first; without this
            // each rebind would add a second set of stars.
            star_contain.removeAllViews();

            // star_value is numeric text that may arrive as "4.0"; it is truncated to whole stars.
            // Zero or a negative value shows no stars; 4 adds four star images.
            int star = Double.valueOf(star_value).intValue();
            for (int i = 0; i < star; i++) {
                ImageView iv = new ImageView(ctx);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each star is 30 by 30 pixels, since LayoutParams takes raw pixel sizes.
                LinearLayout.LayoutParams related_params = new LinearLayout.LayoutParams(30,30);
                iv.setImageResource(R.drawable.yellow_star);
                iv.setLayoutParams(related_params);
                star_contain.addView(iv);
            }

            // The avatar is cropped to a circle; the placeholder shows while loading and the error
            // image if the load fails.
            RequestOptions myOptions = new RequestOptions().circleCrop().placeholder(R.drawable.default_log_head)
                    .error(R.drawable.ic_default);
            Glide.with(ctx).load(Common.httpsTohttp(evaluateItemList.get(position).getHead_img())).apply(myOptions).into(vh.iv_head_people);

        }
    }

    @Override
    public int getItemCount() {
        return evaluateItemList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so holders are never shared between rows.
        return position;
    }

    @Override
    public void onClick(View v) {

    }
}
