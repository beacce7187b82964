/*
 * Shows a shop's products as a grid of cells, each with its price range, name and a cover image
 * that Glide loads after Common.httpsTohttp rewrites the URL. The adapter owns its list:
 * updateData copies the given items into it and triggers a full rebind. Each bound cell carries
 * its position as a tag. The shared click handler reads that tag and asks a BrandShopsActivity
 * host to open the product's details.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.javaBean.SearchShopBean;
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

public class ProductOfSearchShopResultAdapter extends RecyclerView.Adapter<ProductOfSearchShopResultAdapter.ProductOfSearchShopResultHolder> implements View.OnClickListener{
    Context ctx;
    List<SearchShopBean.ProductInShop> product_in_shop_list;
    public ProductOfSearchShopResultAdapter(Context ctx){
        this.ctx = ctx;
        product_in_shop_list = new ArrayList<>();
    }
    /**
     * Clears and refills the owned list rather than keeping the caller's list, so later changes to
     * the argument reach the grid only through another updateData call.
     */
    public void updateData(List<SearchShopBean.ProductInShop> product_in_shop_list){
        if(this.product_in_shop_list != null){
            this.product_in_shop_list.clear();
            this.product_in_shop_list.addAll(product_in_shop_list);
            notifyDataSetChanged();
        }
    }
    @Override
    public ProductOfSearchShopResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.shop_product_item_layout,parent,false);
        // The adapter itself is the one listener for every cell; the clicked product is found from
        // the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ProductOfSearchShopResultHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductOfSearchShopResultHolder holder, int position) {
        holder.price_product_tv.setText(product_in_shop_list.get(position).getPrice_range());
        holder.product_describe_tv.setText(product_in_shop_list.get(position).getName());
        Glide.with(ctx).load(Common.httpsTohttp(product_in_shop_list.get(position).getCover_img())).into(holder.image_item_shop);
        // The tag is the adapter position, which onClick reads back as an Integer to index the
        // list.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return product_in_shop_list.size();
    }

    /**
     * Returning the position makes each row its own view type, so a pooled holder is reused only
     * for the position it was inflated for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Ids equal positions, and they serve as stable ids when the owner turns those on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        // When any other context hosts the grid, the click is ignored.
        if(ctx instanceof BrandShopsActivity) {
            ((BrandShopsActivity) ctx).getProductDetail(product_in_shop_list.get((Integer) v.getTag()).getProduct_id());
        }
    }
    class ProductOfSearchShopResultHolder extends RecyclerView.ViewHolder{
        public TextView product_describe_tv,price_product_tv;
        public ImageView image_item_shop;
        public ProductOfSearchShopResultHolder(View itemView) {
            super(itemView);
            product_describe_tv = itemView.findViewById(R.id.product_describe_tv);
            price_product_tv = itemView.findViewById(R.id.price_product_tv);
            image_item_shop = itemView.findViewById(R.id.image_item_shop);
        }
    }
}
