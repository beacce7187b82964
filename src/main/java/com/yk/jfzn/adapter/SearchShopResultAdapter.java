/*
 * Shows shop search results. Each row holds the shop's name, address, phone and logo, an
 * enter-shop link, and a nested three-column grid of that shop's products. The nested grids are
 * driven by ProductOfSearchShopResultAdapter instances held in Common.productOfSearchShop_hm,
 * keyed by the row position as a string. The first bind of a position creates and attaches one,
 * and every bind then pushes the shop's product list into the cached adapter. Tapping the
 * enter-shop link starts ShopHomeActivity for that shop and plays a slide transition on the
 * SearchActivity host.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.javaBean.SearchShopBean;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchShopResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context ctx;
    List<SearchShopBean> shop_list;
    public SearchShopResultAdapter(Context ctx){
        this.ctx = ctx;
        shop_list = new ArrayList<>();
    }

    /**
     * Copies the given shops into the adapter's own list and rebinds all rows, which in turn
     * refreshes each nested product grid.
     */
    public void updateData(List<SearchShopBean> shop_list){
        if(this.shop_list != null){
            this.shop_list.clear();
            this.shop_list.addAll(shop_list);
            notifyDataSetChanged();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.search_shop_result_layout,parent,false);
        // This row-level listener is the adapter's onClick, which is empty, so only the enter-shop
        // link reacts to taps.
        view.setOnClickListener(this);
        return new SearchShopResultAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SearchShopResultAdapterHolder)holder).address_tv.setText(shop_list.get(position).getAddress());
        ((SearchShopResultAdapterHolder)holder).tel_phone_number_tv.setText(shop_list.get(position).getMobile());
        ((SearchShopResultAdapterHolder)holder).shop_name_tv.setText(shop_list.get(position).getName());
        Glide.with(ctx).load(Common.httpsTohttp(shop_list.get(position).getLogo())).into(((SearchShopResultAdapterHolder)holder).iv_pic_head);
        ((SearchShopResultAdapterHolder)holder).itemView.setTag(position);
        ((SearchShopResultAdapterHolder)holder).into_shop_tv.setOnClickListener(new View.OnClickListener(){//点击进入店铺
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ShopHomeActivity.class);
                intent.putExtra(Common.shop_id, shop_list.get(position).getShop_id());
                intent.putExtra("select_current_age", Common.home_shop);
                ctx.startActivity(intent);
                ((SearchActivity) ctx).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        // Logs the whole shop record as JSON through Gson, labelled with its position.
        RequestService.commonLog("每个店铺商品:"+String.valueOf(position),new Gson().toJson(shop_list.get(position)));
        // The cache key is the position as a string, so row 2 uses "2". A grid is built only when
        // no adapter is stored under that key; otherwise the existing grid keeps its layout
        // manager and adapter.
        if(!Common.productOfSearchShop_hm.containsKey(String.valueOf(position))){
            ProductOfSearchShopResultAdapter productOfSearchShopResultAdapter = new ProductOfSearchShopResultAdapter(ctx);
            ((SearchShopResultAdapterHolder)holder).product_in_shop_recyclerview.setLayoutManager(new GridLayoutManager(ctx,3));
            // A recycled row keeps its grid's decoration after the cache is cleared by a new search.
            if (((SearchShopResultAdapterHolder)holder).product_in_shop_recyclerview.getItemDecorationCount() == 0) {
                ((SearchShopResultAdapterHolder)holder).product_in_shop_recyclerview.addItemDecoration(new RecyclerItemDecoration(5,3));
            }
            // The stable ids come from the nested adapter's getItemId, which returns the position.
            productOfSearchShopResultAdapter.setHasStableIds(true);
            ((SearchShopResultAdapterHolder)holder).product_in_shop_recyclerview.setHasFixedSize(true);
            ((SearchShopResultAdapterHolder)holder).product_in_shop_recyclerview.setAdapter(productOfSearchShopResultAdapter);
            Common.productOfSearchShop_hm.put(String.valueOf(position),productOfSearchShopResultAdapter);
        }
        // Reading back from the map rather than using the local variable means both the newly
        // created case and the already cached case refresh the same adapter.
        ProductOfSearchShopResultAdapter psra = Common.productOfSearchShop_hm.get(String.valueOf(position));

        // A shop with no products hides the grid and shows the empty-state layout instead. Both
        // visibilities are set because rows are rebound.
        if(shop_list.get(position).getProduct_list().size()>0){
            ((SearchShopResultAdapterHolder)holder).product_in_shop_recyclerview.setVisibility(View.VISIBLE);
            ((SearchShopResultAdapterHolder)holder).no_product_ll.setVisibility(View.GONE);
        }else{
            ((SearchShopResultAdapterHolder)holder).product_in_shop_recyclerview.setVisibility(View.GONE);
            ((SearchShopResultAdapterHolder)holder).no_product_ll.setVisibility(View.VISIBLE);
        }
        if(psra != null) {
            // Feeding the current product list on every bind keeps a cached grid in step with new
            // results at its position.
            psra.updateData(shop_list.get(position).getProduct_list());
        }
    }

    @Override
    public int getItemCount() {
        return shop_list.size();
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
    }

    class SearchShopResultAdapterHolder extends RecyclerView.ViewHolder{
        public TextView address_tv,tel_phone_number_tv,shop_name_tv;
        public TextView into_shop_tv;//进入店铺
        public ImageView iv_pic_head;
        public RecyclerView product_in_shop_recyclerview;
        public LinearLayout no_product_ll;
        public SearchShopResultAdapterHolder(View itemView) {
            super(itemView);
            address_tv = itemView.findViewById(R.id.address_tv);
            tel_phone_number_tv = itemView.findViewById(R.id.tel_phone_number_tv);
            shop_name_tv = itemView.findViewById(R.id.shop_name_tv);
            into_shop_tv = itemView.findViewById(R.id.into_shop_tv);
            iv_pic_head = itemView.findViewById(R.id.iv_pic_head);
            product_in_shop_recyclerview = itemView.findViewById(R.id.product_in_shop_recyclerview);
            no_product_ll = itemView.findViewById(R.id.no_product_ll);
        }
    }
}
