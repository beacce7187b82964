/*
 * Shows a set of related products with price, name and cover image. A tap on a row switches the
 * hosting ProductDetailActivity to that product and has it reload. upDateData replaces the list
 * and redraws.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.viewholders.shopproduct.FourProductItemHolder;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

public class FourAdapterProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context ctx;
    List<ShopProductDetailModel.Shop_product> shop_product_list;

    private FourProductItemHolder fourProductItemHolder;

    public FourAdapterProductAdapter(Context ctx) {
        this.ctx = ctx;
        shop_product_list = new ArrayList<>();
    }

    /**
     * Copies the given products in place of the old ones and redraws every row; a null argument
     * makes addAll throw.
     */
    public void upDateData(List<ShopProductDetailModel.Shop_product> shop_product_list1) {
        if (shop_product_list != null) {
            shop_product_list.clear();
            shop_product_list.addAll(shop_product_list1);
            notifyDataSetChanged();
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.four_product_item_layout, parent, false);
        v.setOnClickListener(this);
        // viewType is the row index (see getItemViewType), so this tag tells onClick which product
        // was tapped.
        v.setTag(viewType);
        fourProductItemHolder = new FourProductItemHolder(v);
        return fourProductItemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FourProductItemHolder) {
            FourProductItemHolder vh = (FourProductItemHolder) holder;
            vh.price_tv.setText(shop_product_list.get(position).getPrice_range());
            vh.product_name_tv.setText(shop_product_list.get(position).getProduct_name());
            Glide.with(ctx).load(Common.httpsTohttp(shop_product_list.get(position).getCover_img()))
                    .into(vh.image_product);
        }

    }

    @Override
    public int getItemCount() {
        return shop_product_list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each row its own view type is what makes viewType usable as the row index in
        // onCreateViewHolder.
        return position;
    }

    @Override
    public void onClick(View v) {
        // Only a ProductDetailActivity reacts: it receives the tapped product's id and then
        // reloads; with any other Context the tap does nothing.
        if (ctx instanceof ProductDetailActivity) {
            ((ProductDetailActivity)ctx).setProduct_id(shop_product_list.get((int)v.getTag()).getProduct_id());
            ((ProductDetailActivity)ctx).upDateData();
        }
    }

}
