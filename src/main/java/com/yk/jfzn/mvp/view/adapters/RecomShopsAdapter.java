/*
 * Lists recommended shops on HomeActivity as a name and a logo, and tapping a logo opens
 * ShopHomeActivity for that shop. updateData logs the incoming list as JSON, replaces the backing
 * list and redraws every row. The view type and item id of each row equal its position.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.ShopModel;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.mvp.view.viewholders.home.RecomShopsViewHolder;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

public class RecomShopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    HomeActivity homeActivity;
    ArrayList<ShopModel> shop_list;

    public RecomShopsAdapter(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
        shop_list = new ArrayList<>();
    }

    /**
     * Holds whichever holder onCreateViewHolder made last and is replaced on each creation, so it
     * does not follow the bound rows.
     */
    public RecomShopsViewHolder recomShopsViewHolder;

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(homeActivity).inflate(R.layout.recom_shops_item_layput, parent, false);
        recomShopsViewHolder = new RecomShopsViewHolder(v);
        return recomShopsViewHolder;
    }

    @Override
    public int getItemCount() {
        return shop_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RecomShopsViewHolder) {
            RecomShopsViewHolder vh = (RecomShopsViewHolder) holder;


            vh.log_shop_recom_tv.setText(shop_list.get(position).getName());
            // The logo URL is passed through Common.httpsTohttp before Glide loads it.
            Glide.with(homeActivity).load(Common.httpsTohttp(shop_list.get(position).getLogo())).into(vh.log_shop_recom_iv);

            vh.log_shop_recom_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries the shop id under Common.shop_id and Common.home_shop
                    // under "select_current_age". Common.ovrr_animal runs on the home activity
                    // after the start.
                    Intent intent = new Intent(homeActivity, ShopHomeActivity.class);
                    intent.putExtra(Common.shop_id, shop_list.get(position).getShop_id());
                    intent.putExtra("select_current_age", Common.home_shop);
                    homeActivity.startActivity(intent);
                    Common.ovrr_animal(homeActivity);
                }
            });
        }
    }

    /**
     * The whole list is logged via Gson before the swap. datas must not be null, or addAll throws.
     */
    public void updateData(ArrayList<ShopModel> datas) {
        RequestService.commonLog("推荐商家数据adapter", new Gson().toJson(datas));
        if (shop_list != null) {
            shop_list.clear();
            shop_list.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
