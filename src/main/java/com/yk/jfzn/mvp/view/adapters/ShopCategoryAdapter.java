/*
 * Shows a shop's product categories as plain names. Tapping a name opens
 * SearchProductInShopActivity with an empty keyword, the current shop id and that category's id.
 * The list changes only through upDateData, which refills it and redraws. The click path casts the
 * Context to ShopHomeActivity, so the adapter must be built with that activity.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.ShopCategoryModel;
import com.yk.jfzn.mvp.view.activitys.SearchProductInShopActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.mvp.view.viewholders.shophome.ShopProductCatoryItemHolder;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

public class ShopCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ShopCategoryModel> product_category;
    private Context ctx;

    public ShopCategoryAdapter(Context ctx) {

        this.ctx = ctx;
        product_category = new ArrayList<>();

    }

    /**
     * The argument must not be null, or addAll throws. The old contents are dropped before the new
     * ones are added.
     */
    public void upDateData(ArrayList<ShopCategoryModel> shop_category_model_list) {

        if (product_category != null) {
            product_category.clear();
            product_category.addAll(shop_category_model_list);
            notifyDataSetChanged();
        }
    }
    /**
     * Each position is its own view type, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        return new ShopProductCatoryItemHolder(LayoutInflater.from(ctx).inflate(R.layout.category_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        ((ShopProductCatoryItemHolder) viewHolder).category_name_tv.setText(product_category.get(position).getCategory_name());

        ((ShopProductCatoryItemHolder) viewHolder).category_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The category is read at click time, using the position captured at bind.
                String category_id = product_category.get(position).getCategory_id();
                Intent intent = new Intent(ctx, SearchProductInShopActivity.class);
                // The keyword is sent empty, leaving shop id and category id as the only values
                // passed.
                intent.putExtra(Common.keywords, "");
                // Throws ClassCastException if ctx is not a ShopHomeActivity.
                intent.putExtra(Common.shop_id, ((ShopHomeActivity) ctx).getShop_id());
                intent.putExtra(Common.category_id, category_id);
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return product_category.size();
    }
}
