/*
 * Fills the two-column product grid inside one shop floor, where each cell shows a cover image, a
 * product name and a price range from ShopInfoFloorModel.Product. The parent builds one of these
 * per floor bind with that floor's products, its floor index and a listener. A cell click reports
 * the floor index together with the cell's position. The list is used as given and never
 * refreshed, so new data needs a new adapter.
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
import com.yk.jfzn.mvp.model.ShopInfoFloorModel;
import com.yk.jfzn.mvp.view.viewholders.shophome.FloorProductItemLayout;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

/**
 * 楼层商品列表适配器
 */
public class ShopHomeFloorProductItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ShopInfoFloorModel.Product> product_datas;
    Context ctx;
    /**
     * The parent floor's index, fixed at construction and sent as parentPostion on every click.
     */
    private int mpos;//第几个item

    public interface OnItemClickLitener {
        void onProductClick(int parentPostion, int childPositon);
    }

    private OnItemClickLitener itemClickLitener;

    public ShopHomeFloorProductItemAdapter(Context ctx, ArrayList<ShopInfoFloorModel.Product> product_datas, int pos,
                                           OnItemClickLitener itemClickLitener) {
        this.ctx = ctx;
        this.product_datas = product_datas;
        this.itemClickLitener = itemClickLitener;
        mpos=pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View v = LayoutInflater.from(ctx).inflate(R.layout.shop_floor_product_item_layout, parent, false);
        // The tag is the view type, which is always 0 because getItemViewType is not overridden
        // here. Binding replaces it with the position.
        v.setTag(position);
        return new FloorProductItemLayout(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Logs the list size, product name and price on every bind.
        RequestService.commonLog("floorProductItemLayoutproduct_datas", product_datas.size() + "");
        FloorProductItemLayout floorProductItemLayout = (FloorProductItemLayout) holder;
        String product_name = product_datas.get(position).getProduct_name();
        RequestService.commonLog("商品名：", product_name);
        String cover_img = product_datas.get(position).getCover_img();
        String price = product_datas.get(position).getPrice_range();
        RequestService.commonLog("价格：", price);
        // The cover URL goes through Common.httpsTohttp before Glide loads it into the cell.
        Glide.with(ctx).load(Common.httpsTohttp(cover_img)).into(floorProductItemLayout.mv_cover_image);
        floorProductItemLayout.tv_product_name.setText(product_name);
        floorProductItemLayout.tv_price_range.setText(price);

        // The tag is refreshed on each bind so a reused cell reports its current position. The
        // listener reads the tag at click time.
        floorProductItemLayout.itemView.setTag(position);
        floorProductItemLayout.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                itemClickLitener.onProductClick(mpos,pos);

            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per product in this floor's list. The list must not be null.
        return product_datas.size();

    }

}
