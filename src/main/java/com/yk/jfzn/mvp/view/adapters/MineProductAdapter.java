/*
 * Shows product cards in a grid: data arrives through upDateMineProductData, each card is bound
 * from one UserCenterProductModel, and a tap on a card logs the product id and asks HomeActivity
 * to open that product's detail. The adapter is its own click listener, and it finds the tapped
 * product by the row index stored as each card's view tag.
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
import com.yk.jfzn.mvp.model.UserCenterProductModel;
import com.yk.jfzn.mvp.view.viewholders.shophome.WellProductItemLayout;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

public class MineProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context ctx;
    ArrayList<UserCenterProductModel> well_product_data;

    public MineProductAdapter(Context ctx) {
        this.ctx = ctx;
        // The list is created here and only refilled later, so getItemCount and onClick never see
        // null.
        this.well_product_data = new ArrayList<>();

    }
    /**
     * Copies the given items into the adapter's own list and redraws every card; a null argument
     * throws in addAll, and an empty list clears the grid.
     */
    public void upDateMineProductData(List<UserCenterProductModel> well_product_data){
        if (this.well_product_data!=null){
            this.well_product_data.clear();
            this.well_product_data.addAll(well_product_data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.well_product_item_layout, parent, false);
        view.setOnClickListener(this);
        // The view type equals the position (see getItemViewType), so the tag is the row index
        // that onClick reads back; a holder of type n is only ever bound to row n, so the tag
        // stays correct after a data refresh.
        view.setTag(viewType);
        return new WellProductItemLayout(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof WellProductItemLayout) {
            WellProductItemLayout vh = (WellProductItemLayout) viewHolder;
            if (well_product_data != null) {
                // Appending an empty string makes the browse count a String before it reaches
                // setText.
                vh.look_account_tv.setText(well_product_data.get(position).getBrowse_volume() + "");
                vh.product_describe_tv.setText(well_product_data.get(position).getProduct_name());
                String price=well_product_data.get(position).getPrice_range();
                vh.price_of_product_well_tv.setText(price);
                Glide.with(ctx).load(Common.httpsTohttp(well_product_data.get(position).getCover_img())).into(vh.image_item_shop);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return well_product_data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        // The tag was stored as an Integer in onCreateViewHolder and is unboxed here to index the
        // current list.
        int position = (int) v.getTag();
        String product_id = well_product_data.get(position).getProduct_id();
        RequestService.commonLog("well_product_data_onclick", product_id);
        // Outside HomeActivity the tap is only logged.
        if (ctx instanceof HomeActivity) {
            ((HomeActivity) ctx).getProductDetail(product_id);
        }
    }
}
