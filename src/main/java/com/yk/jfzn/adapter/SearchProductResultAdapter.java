/*
 * Lists product search results. Each row shows the product name, cover image and browse count,
 * plus either the price range or, when the price is blank, the shop name. updateData copies new
 * results into the adapter's own list and rebinds everything. Rows are tagged with their position,
 * and the shared click handler uses that tag to have a SearchActivity host open the product's
 * details.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.javaBean.SearchProductBean;
import com.yk.jfzn.mvp.view.viewholders.SearchProductResultHolder;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

public class SearchProductResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context ctx;
    List<SearchProductBean> product_list;
    public SearchProductResultAdapter(Context ctx){
        this.ctx = ctx;
        product_list = new ArrayList<>();
    }
    public void setData(List<SearchProductBean> product_list){

    }
    /**
     * Replaces the contents of the owned list; the caller's list object is not retained.
     */
    public void updateData(List<SearchProductBean> product_list){
        if(this.product_list != null){
            this.product_list.clear();
            this.product_list.addAll(product_list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout parameters on the XML root are dropped.
        View view = LayoutInflater.from(ctx).inflate(R.layout.search_result_item_layout,null,false);
        // Because getItemViewType returns the position, this first tag already equals the row's
        // position, so a click before binding still resolves to an index.
        view.setTag(viewType);
        view.setOnClickListener(this);
        return new SearchProductResultHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list nothing is bound, and the tag from onCreateViewHolder stays in place.
        if(product_list != null && product_list.size()>0) {
            ((SearchProductResultHolder) holder).describe_tv.setText(product_list.get(position).getName());
            Glide.with(ctx).load(Common.httpsTohttp(product_list.get(position).getCover_img())).into(((SearchProductResultHolder) holder).img_product);
            String look = product_list.get(position).getBrowse_volume();
            // A missing or empty browse count is shown as 0. Any other value is parsed as a double
            // and truncated, so "35.7" is displayed as "35".
            if (look == null || "".equals(look)) {
                look = "0";
            }
            ((SearchProductResultHolder) holder).look_amount_tv.setText("" + Double.valueOf(look).intValue());
            ((SearchProductResultHolder) holder).shop_name_tv.setText(product_list.get(position).shop_name);
            String price_range = product_list.get(position).getPrice_range();
            ((SearchProductResultHolder) holder).price_tv.setText(product_list.get(position).getPrice_range());
            // A price range that is blank after trimming hides the price and shows the shop name
            // in its place; otherwise the price shows and the shop name is hidden. Both
            // visibilities are set on each branch because a row can be rebound with other data
            // after updateData.
            if ("".equals(price_range.trim())) {
                ((SearchProductResultHolder) holder).price_tv.setVisibility(View.GONE);
                ((SearchProductResultHolder) holder).shop_name_tv.setVisibility(View.VISIBLE);
            } else {
                ((SearchProductResultHolder) holder).price_tv.setVisibility(View.VISIBLE);
                ((SearchProductResultHolder) holder).shop_name_tv.setVisibility(View.GONE);
            }
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return product_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row's position. The bounds check skips clicks on positions past the end
        // of the current list, such as after the list has shrunk.
        int tag_v = (int) v.getTag();
        if(product_list != null && tag_v<product_list.size()) {
            if (ctx instanceof SearchActivity) {
                ((SearchActivity) ctx).getProductDetail(product_list.get(tag_v).getProduct_id());
            }
        }
    }
}
