/*
 * Shows a shop's products as cards with view count, name, price and cover image, and asks the
 * hosting activity to open a product's detail when its card is tapped. Each item gets its own view
 * type equal to its position. onCreateViewHolder stores that type in the card's tag, and onClick
 * reads it back to find the product in well_product_data. The adapter keeps a reference to the
 * caller's list rather than a copy, so changes to that list show up here after a notify call.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.ShopingProductModel;
import com.yk.jfzn.mvp.view.activitys.SearchProductInShopActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.mvp.view.viewholders.shophome.WellProductItemLayout;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

public class ShopHomeSecondItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{

    Context ctx;
    ArrayList<ShopingProductModel> well_product_data ;

    public ShopHomeSecondItemAdapter(Context ctx, ArrayList<ShopingProductModel> well_product_data)
    {
        this.ctx = ctx;
        this.well_product_data = well_product_data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(ctx).inflate(R.layout.well_product_item_layout, parent,false);
        v.setOnClickListener(this);
        // viewType is the item's position (see getItemViewType), so this tag is what lets onClick
        // find the product; a holder of one type is only reused for that same position.
        v.setTag(viewType);
        return new WellProductItemLayout(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof WellProductItemLayout)
        {
            String browse_volume = well_product_data.get(position).getBrowse_volume();
            // The count arrives as a string and is parsed as a double, then truncated for display,
            // so "12.7" shows as "12"; a null or empty value shows as "0".
            if (browse_volume == null||"".equals(browse_volume))
            {
                browse_volume = "0";
            }
            ((WellProductItemLayout) holder).look_account_tv.setText(""+Double.valueOf(browse_volume).intValue());
            ((WellProductItemLayout) holder).product_describe_tv.setText(well_product_data.get(position).getName());

            String price = well_product_data.get(position).getPrice_range();
            // An empty, "0" or "0.0" price is hidden with INVISIBLE rather than GONE, so the card
            // keeps its height and stays level with its neighbours.
            if (price.equals("") || price.equals("0") || price.equals("0.0"))
            {
                ((WellProductItemLayout) holder).price_of_product_well_tv.setVisibility(View.INVISIBLE);
            } else
            {
                ((WellProductItemLayout) holder).price_of_product_well_tv.setVisibility(View.VISIBLE);
            }
            ((WellProductItemLayout) holder).price_of_product_well_tv.setText(price);

            // The cover URL is rewritten by Common.httpsTohttp before Glide loads it into the card
            // image.
            Glide.with(ctx).load(Common.httpsTohttp(well_product_data.get(position).getCover_img())).into(((WellProductItemLayout) holder).image_item_shop);

        }

    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }


    @Override
    public int getItemCount()
    {
        return well_product_data.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return position;

    }
    @Override
    public void onClick(View v)
    {
        // The tag set in onCreateViewHolder is the position, for example 3 for the fourth card.
        int position = (int) v.getTag();
        String product_id = well_product_data.get(position).getProduct_id();
        RequestService.commonLog("well_product_data_onclick", product_id);
        // Any other context type only gets the log line and opens nothing.
        if (ctx instanceof ShopHomeActivity)
        {
            ((ShopHomeActivity) ctx).getProductDetail(product_id);
        }
        else if (ctx instanceof SearchProductInShopActivity)
        {
            ((SearchProductInShopActivity) ctx).getProductDetail(product_id);
        }
    }


}
