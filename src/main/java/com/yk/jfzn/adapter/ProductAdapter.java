/*
 * Fills grid cells with a product's name, price text and image, reusing recycled cells through a
 * holder kept in the view tag.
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

public class ProductAdapter extends BaseListAdapter<MobileProductListObj> {
     Context context;

    public ProductAdapter(Context ctx, ArrayList<MobileProductListObj> list) {
        super(ctx, list, R.drawable.ic_default_img);
        context=ctx;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the cell's root layout params are not taken from the
            // XML.
            convertView = mInflater.inflate(R.layout.gv_item_product, null);
            viewHolder.tv_product_name = convertView.findViewById(R.id.tv_product_name);
            viewHolder.iv_pic = convertView.findViewById(R.id.iv_pic);
            viewHolder.tv_product_price = convertView.findViewById(R.id.tv_product_price);
            viewHolder.tv_hot = convertView.findViewById(R.id.tv_hot);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MobileProductListObj list = mList.get(position);
        viewHolder.tv_product_name.setText(list.getProduct_name());
        // The price string is shown exactly as the product object gives it, with no formatting
        // here.
        viewHolder.tv_product_price.setText(list.getProduct_price());
        // The hot tag is hidden on every bind, so no cell ever shows it.
        viewHolder.tv_hot.setVisibility(View.GONE);
        // The image URL passes through Common.httpsTohttp before Glide loads it, replacing any
        // image left over from a recycled cell.
        Glide.with(context).load(Common.httpsTohttp(list.getProduct_image())).into(viewHolder.iv_pic);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_product_name, tv_product_price, tv_hot;
        ImageView iv_pic;

    }

}
