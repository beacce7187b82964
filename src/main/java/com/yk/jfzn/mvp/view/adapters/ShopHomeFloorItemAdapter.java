/*
 * Renders a shop home page as a vertical run of floors from ShopInfoFloorModel. A floor whose type
 * is "POSTER" shows a title and a clickable poster image. Any other floor shows a title above a
 * two-column grid of its products. Each product floor gets a new ShopHomeFloorProductItemAdapter
 * built from a copy of that floor's products. Clicks of both kinds leave through the
 * OnItemClickLitener given to the constructor: poster clicks by floor index, product clicks by
 * floor index and product index. The floor list is held by reference, so outside changes to it
 * show up in later binds.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.ShopInfoFloorModel;
import com.yk.jfzn.mvp.view.viewholders.shophome.FloorPosterItemLayout;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.RecyclerItemDecoration;

import java.util.ArrayList;

public class ShopHomeFloorItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ShopInfoFloorModel> shop_floor_data;
    Context ctx;

    /**
     * onPosterClick receives the floor index, and onChildClick receives the floor index plus the
     * product's index within that floor.
     */
    public interface OnItemClickLitener {
        void onPosterClick(int position);

        void onChildClick(int parentPostion, int childPositon);
    }

    private OnItemClickLitener itemClickLitener;

    public ShopHomeFloorItemAdapter(Context ctx, ArrayList<ShopInfoFloorModel> floor_data,
                                    OnItemClickLitener itemClickLitener) {
        this.ctx = ctx;
        this.shop_floor_data = floor_data;
        this.itemClickLitener = itemClickLitener;
        // This staging list is created once and reused by every product-floor bind.
        this.product_list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.shop_floor_poster_item_layout, parent, false);
        // The value tagged here is the view type (0 or 1), not a position. Binding overwrites it
        // except for a poster floor with no image.
        v.setTag(position);
        return new FloorPosterItemLayout(v);
    }

    private ShopHomeFloorProductItemAdapter shopHomeFloorProductItemAdapter;
    /**
     * The list is cleared and refilled on each product-floor bind. The child adapter gets a copy,
     * so a later refill leaves grids already bound unchanged.
     */
    private ArrayList<ShopInfoFloorModel.Product> product_list;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Logs the computed view type and position on every bind.
        RequestService.commonLog("getItemViewType", getItemViewType(position) + " " + position);
        FloorPosterItemLayout floorPosterItemLayout = (FloorPosterItemLayout) holder;

        // getVisible must not be null, or unboxing throws. Holders are reused across floors, so
        // the title row is shown again for a visible floor.
        Boolean visible = shop_floor_data.get(position).getVisible();
        if (visible == false) {
            floorPosterItemLayout.ll_title.setVisibility(View.GONE);
        } else {
            floorPosterItemLayout.ll_title.setVisibility(View.VISIBLE);
        }

        // 0: poster floor, 1: product floor
        if (getItemViewType(position) == 0) {
            String floor_title = shop_floor_data.get(position).getTitle();
            String floor_image_url = shop_floor_data.get(position).getImg_url();
            RequestService.commonLog("floor_image_url", floor_image_url);
            // Concatenating with "" makes a null title show as the text "null".
            floorPosterItemLayout.ctv_title.setText("" + floor_title);
            if (floor_image_url != null) {

                Glide.with(ctx).load(Common.httpsTohttp(floor_image_url)).into(floorPosterItemLayout.iv_poster);

                floorPosterItemLayout.itemView.setTag(position);
                floorPosterItemLayout.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position tagged on the item just before this listener was
                        // attached.
                        int pos = (int) v.getTag();
                        itemClickLitener.onPosterClick(pos);

                    }
                });
            } else {
                // A reused holder would otherwise keep the previous floor's image and click.
                floorPosterItemLayout.iv_poster.setImageDrawable(null);
                floorPosterItemLayout.itemView.setOnClickListener(null);
            }
        } else {//商品列表
            floorPosterItemLayout.itemView.setTag(position);
            String floor_title = shop_floor_data.get(position).getTitle();
            floorPosterItemLayout.ctv_title.setText(floor_title);

            //清空商品数据
            product_list.clear();
            // getProduct_list must not return null, or addAll throws.
            product_list.addAll(shop_floor_data.get(position).getProduct_list());
            RequestService.commonLog("ProuctListSize", "" + product_list.size());
            // A new child adapter is built on every bind. It carries the floor position, and
            // onProductClick forwards that position and the product index to the outer listener.
            shopHomeFloorProductItemAdapter = new ShopHomeFloorProductItemAdapter(ctx, new ArrayList<>(product_list), position, new ShopHomeFloorProductItemAdapter.OnItemClickLitener() {
                @Override
                public void onProductClick(int parentPostion, int childPositon) {
                    itemClickLitener.onChildClick(parentPostion, childPositon);
                }
            }
            );

            shopHomeFloorProductItemAdapter.setHasStableIds(true);

            // Each bind installs a new two-column GridLayoutManager.
            floorPosterItemLayout.rcv_floor_product.setLayoutManager(new GridLayoutManager(ctx, 2));
            // Added once per holder; each rebind would otherwise widen the spacing.
            if (floorPosterItemLayout.rcv_floor_product.getItemDecorationCount() == 0) {
                floorPosterItemLayout.rcv_floor_product.addItemDecoration(new RecyclerItemDecoration(10, 2));
            }
            floorPosterItemLayout.rcv_floor_product.setAdapter(shopHomeFloorProductItemAdapter);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "POSTER" yields type 0. Null, "poster" or any other value yields 1
        // and is drawn as a product floor.
        String floor_type = shop_floor_data.get(position).getFloor_type();
        if ("POSTER".equals(floor_type)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return shop_floor_data.size();
    }

    /**
     * Returns the type code of the floor at that position. An out-of-range position throws.
     */
    public String getTypeCode(int position) {
        return shop_floor_data.get(position).getType_code();
    }
}
