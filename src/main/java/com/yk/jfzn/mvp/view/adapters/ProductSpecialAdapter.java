/*
 * Shows SearchProductBean items as cards with a rounded cover image, a name, a browse count, a
 * price or shop name, and a type badge. updateData replaces the whole list and redraws it, and
 * onBindViewHolder reads each row from that list by position. The cover click and the badge text
 * both depend on the Context being a BrandShopsActivity: its getProductDetail opens the product,
 * and its title field picks the badge. View types and item ids are both the position itself.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yk.jfzn.R;
import com.yk.jfzn.javaBean.SearchProductBean;
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.mvp.view.viewholders.SearchProductResultHolder;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    /**
     * Created empty in the constructor and only cleared and refilled after that, so it is never
     * null in the shown code.
     */
    List<SearchProductBean> product_list;

    public ProductSpecialAdapter(Context context) {
        this.ctx = context;
        this.product_list = new ArrayList<>();
    }

    /**
     * Replaces the contents in place and redraws every row. datas must not be null, or addAll
     * throws.
     */
    public void updateData(List<SearchProductBean> datas) {
        if (product_list != null) {
            product_list.clear();
            this.product_list.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.new_pro_recom_result_item_layout, viewGroup, false);
        return new SearchProductResultHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int position) {

        if (mholder instanceof SearchProductResultHolder) {
            SearchProductResultHolder holder = (SearchProductResultHolder) mholder;
            holder.describe_tv.setText(product_list.get(position).getName());
            //使圆角
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
            Glide.with(ctx).load(Common.httpsTohttp(product_list.get(position).getCover_img())).apply(options).into(holder.img_product);

            // The browse count arrives as a string. Null or empty becomes "0". The string is then
            // parsed as a Double and truncated, so "12.7" shows as 12. A non-numeric string makes
            // Double.valueOf throw.
            String amount = product_list.get(position).getBrowse_volume();
            if (amount == null || "".equals(amount)) {
                amount = "0";
            }
            Double d_look_amount = Double.valueOf(amount);
            holder.look_amount_tv.setText("" + d_look_amount.intValue());

            // The listener uses the position captured when the row was bound, not the row's
            // current position.
            holder.img_product.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any host other than a BrandShopsActivity ignores the tap.
                    if (ctx instanceof BrandShopsActivity) {
                        ((BrandShopsActivity) ctx).getProductDetail(product_list.get(position).getProduct_id());
                    }
                }
            });


            // The defaults are empty text with a green border. Only these three exact titles
            // change them, and the title must not be null, or equals throws.
            String product_type_name = "";
            int resid = R.drawable.green_circle_border;
            if (ctx instanceof BrandShopsActivity) {
                String title = ((BrandShopsActivity) ctx).title;
                if (title.equals("新品推荐")) {
                    product_type_name = "新品";
                    resid = R.drawable.green_circle_border;
                } else if (title.equals("优选商品")) {
                    product_type_name = "精选";
                    resid = R.drawable.orange_circle_border;
                } else if (title.equals("库存清仓")) {
                    product_type_name = "折扣";
                    resid = R.drawable.deepred_circle_border;
                }
            }

            // The type row stays visible for every item except one whose type is exactly
            // "img_to_search_img".
            if (product_list.get(position).getType() == null || "".equals(product_list.get(position).getType()) || (!product_list.get(position).getType().equals("img_to_search_img"))) {
                holder.product_type_rl.setVisibility(View.VISIBLE);
            } else {
                holder.product_type_rl.setVisibility(View.GONE);
            }

            holder.product_type_name_tv.setBackgroundResource(resid);
            holder.product_type_name_tv.setText(product_type_name);
            // The badge text view is hidden right after being filled, so only product_type_rl's
            // visibility changes per item.
            holder.product_type_name_tv.setVisibility(View.GONE);

            holder.shop_name_tv.setText(product_list.get(position).shop_name);

            //特卖商品的价格
            String price = product_list.get(position).getPrice_range();
            holder.price_tv.setText(product_list.get(position).getPrice_range());
            // price must not be null. If it is blank or only whitespace, the shop name shows
            // instead of the price; otherwise the price shows. Both views are set on every bind
            // because holders are reused.
            if ("".equals(price.trim())) {
                holder.price_tv.setVisibility(View.GONE);
                holder.shop_name_tv.setVisibility(View.VISIBLE);
            } else {
                holder.price_tv.setVisibility(View.VISIBLE);
                holder.shop_name_tv.setVisibility(View.GONE);
            }

            holder.itemView.setTag(position);
        }

    }

    @Override
    public int getItemCount() {
        return product_list.size();
    }

    /**
     * Each position gets its own view type, so a holder is never reused for a row at a different
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
     return position;
    }
}
