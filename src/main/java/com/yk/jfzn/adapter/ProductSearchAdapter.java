/*
 * Fills a list of searched products using the view-holder pattern. getView inflates a row once,
 * caches its child views in a ViewHolder stored as the row's tag, and on reuse only rebinds text
 * and image. Items come from mList and rows are inflated through mInflater, both supplied by
 * BaseListAdapter, which also receives the default image resource.
 */
package com.yk.jfzn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.MobileProductListObj;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;

/**
 * 搜索货源结果商品Adapter
 */
public class ProductSearchAdapter extends BaseListAdapter<MobileProductListObj> {

    Context context;

    public ProductSearchAdapter(Context context,
            ArrayList<MobileProductListObj> list) {
        super(context, list, R.drawable.ic_default_img);
        // The context is kept for Glide, which ties each image load to it.
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the views are looked up once
        // here and cached on the holder. A recycled row skips every findViewById call.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout parameters on the XML root are not applied.
            convertView = mInflater.inflate(R.layout.lv_item_product_search, null);
            holder.tv_product_name = convertView.findViewById(R.id.tv_product_name);
            holder.tv_product_price = convertView.findViewById(R.id.tv_product_price);
            holder.tv_hot = convertView.findViewById(R.id.tv_hot);
            holder.tv_collect = convertView.findViewById(R.id.tv_collect);
            holder.tv_store = convertView.findViewById(R.id.tv_store);
            holder.tv_share_count = convertView.findViewById(R.id.tv_share_count);
            holder.tv_download_count = convertView.findViewById(R.id.tv_download_count);
            holder.iv_pic = convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MobileProductListObj obj = mList.get(position);
        holder.tv_product_name.setText(obj.getProduct_name());
        holder.tv_product_price.setText(obj.getProduct_price());
        // The hot-sale and favourite labels are hidden on every row, whatever the item holds.
        holder.tv_hot.setVisibility(View.GONE);
        holder.tv_collect.setVisibility(View.GONE);
        holder.tv_store.setText(obj.getProduct_shop_name());
        holder.tv_share_count.setText(obj.getShare_time());
        holder.tv_download_count.setText(obj.getDownload_time());
        // The image URL passes through Common.httpsTohttp before Glide loads it into the cached
        // ImageView.
        Glide.with(context).load(Common.httpsTohttp(obj.getProduct_image())).into(holder.iv_pic);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_product_name;//商品名
        TextView tv_product_price;//金额
        TextView tv_hot;//热销中
        TextView tv_collect;//收藏
        TextView tv_store;//店铺
        TextView tv_share_count;//分享次数
        TextView tv_download_count;//下载次数
        ImageView iv_pic;//图片
    }
}
