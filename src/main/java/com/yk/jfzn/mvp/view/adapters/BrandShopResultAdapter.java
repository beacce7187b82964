/*
 * Lists shops from a search result, one row each with address, phone, name and logo, and an "into
 * shop" button that opens ShopHomeActivity for that shop. Each row also holds a nested
 * three-column grid of the shop's products. The nested product adapters live in the shared map
 * Common.productOfSearchShop_hm, keyed by the row position as a string. Because of this, an
 * adapter created for a position is reused on later binds and by any other instance of this class.
 * updateData only replaces the shop list and does not touch that map.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.adapter.ProductOfSearchShopResultAdapter;
import com.yk.jfzn.javaBean.SearchShopBean;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.mvp.view.viewholders.SearchShopResultAdapterHolder;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BrandShopResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    List<SearchShopBean> shop_list;
    Context ctx;

    public BrandShopResultAdapter(Context ctx) {
        super();
        this.ctx = ctx;
        shop_list = new ArrayList<>();
    }

    /**
     * Clears the old shops and copies in the new ones, then redraws every row.
     */
    public void updateData(List<SearchShopBean> shop_list) {
        if (this.shop_list != null) {
            this.shop_list.clear();
            this.shop_list.addAll(shop_list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.search_shop_result_layout, parent, false);
        // The row's click listener is this adapter, whose onClick does nothing, so taps on the row
        // itself have no effect.
        v.setOnClickListener(this);
        return new SearchShopResultAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((SearchShopResultAdapterHolder) holder).address_tv.setText(shop_list.get(position).getAddress());
        ((SearchShopResultAdapterHolder) holder).tel_phone_number_tv.setText(shop_list.get(position).getMobile());
        ((SearchShopResultAdapterHolder) holder).shop_name_tv.setText(shop_list.get(position).getName());
        // The logo URL goes through Common.httpsTohttp before Glide loads it.
        Glide.with(ctx).load(Common.httpsTohttp(shop_list.get(position).getLogo())).into(((SearchShopResultAdapterHolder) holder).iv_pic_head);

        ((SearchShopResultAdapterHolder) holder).itemView.setTag(position);
        ((SearchShopResultAdapterHolder) holder).into_shop_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ShopHomeActivity.class);
                // The shop id is stored under the key held in Common.shop_id, and
                // "select_current_age" is set to Common.home_shop.
                intent.putExtra(Common.shop_id, shop_list.get(position).getShop_id());
                intent.putExtra("select_current_age", Common.home_shop);
                ctx.startActivity(intent);
                Common.ovrr_animal(ctx);
            }
        });

        RequestService.commonLog("每个店铺商品:" + String.valueOf(position), new Gson().toJson(shop_list.get(position)));
        // the product adapter for each position is created once and cached in Common
        if (!Common.productOfSearchShop_hm.containsKey(String.valueOf(position))) {
            ProductOfSearchShopResultAdapter productOfSearchShopResultAdapter = new ProductOfSearchShopResultAdapter(ctx);
            ((SearchShopResultAdapterHolder) holder).product_in_shop_recyclerview.setLayoutManager(new GridLayoutManager(ctx, 3));
            ((SearchShopResultAdapterHolder) holder).product_in_shop_recyclerview.addItemDecoration(new RecyclerItemDecoration(5, 3));
            // Stable ids are enabled before the adapter is attached to the nested list.
            productOfSearchShopResultAdapter.setHasStableIds(true);
            ((SearchShopResultAdapterHolder) holder).product_in_shop_recyclerview.setHasFixedSize(true);
            ((SearchShopResultAdapterHolder) holder).product_in_shop_recyclerview.setAdapter(productOfSearchShopResultAdapter);
            Common.productOfSearchShop_hm.put(String.valueOf(position), productOfSearchShopResultAdapter);
        }
        ProductOfSearchShopResultAdapter psra = Common.productOfSearchShop_hm.get(String.valueOf(position));
        // getProduct_list() must not be null. An empty product list hides the grid and shows
        // no_product_ll instead.
        if (shop_list.get(position).getProduct_list().size() > 0) {
            ((SearchShopResultAdapterHolder) holder).product_in_shop_recyclerview.setVisibility(View.VISIBLE);
            ((SearchShopResultAdapterHolder) holder).no_product_ll.setVisibility(View.GONE);
        } else {
            ((SearchShopResultAdapterHolder) holder).product_in_shop_recyclerview.setVisibility(View.GONE);
            ((SearchShopResultAdapterHolder) holder).no_product_ll.setVisibility(View.VISIBLE);
        }
        // psra is null only if the map holds null under this key, because the block above always
        // puts an adapter for a missing key.
        if (psra != null) psra.updateData(shop_list.get(position).getProduct_list());
    }

    @Override
    public int getItemCount() {
        return shop_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, which matches getItemId returning the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {

    }
}
