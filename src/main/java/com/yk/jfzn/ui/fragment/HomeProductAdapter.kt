/*
 * Shows a row's products as grid cells with image, name, price and shop name. A tap on a cell is
 * passed on to HomeActivity's product detail, using the product id. HomeListAdapter creates one of
 * these for each grid product row and fills it through addAll.
 */
package com.yk.jfzn.ui.fragment

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yk.jfzn.R
import com.yk.jfzn.RequestService
import com.yk.jfzn.obj.ProductModel
import com.yk.jfzn.ui.HomeActivity
import com.yk.jfzn.util.Common
import com.yk.vibo.ui.view.adapter.RecyclerAdatper
import com.yk.vibo.ui.view.adapter.RecyclerHolder

class HomeProductAdapter(context: Context) : RecyclerAdatper<ProductModel>(context) {

    /**
     * Each position is its own view type, so RecyclerView pools holders per position and never
     * shares one between two products.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getContentView(viewType: Int): Int {
        return R.layout.home_grid_item
    }

    override fun onInitView(holder: RecyclerHolder, data: ProductModel, position: Int) {
        // The image URL goes through Common.httpsTohttp and is loaded with Glide's memory cache
        // skipped.
        Glide.with(context).load(Common.httpsTohttp(data.product_image))
            .apply(RequestOptions.skipMemoryCacheOf(true)).into(holder.getView<ImageView>(R.id.home_product_image))
        holder.setText(R.id.home_product_title,data.product_name)
        holder.setText(R.id.home_product_price,data.product_price)
        holder.setText(R.id.home_product_shop,data.shop_name)
        /**二次封装点击事件**/
        holder.setOnClickListener(R.id.product_home_ll){
            // Taps do nothing unless the context is a HomeActivity.
            if (context is HomeActivity){
                RequestService.commonLog("当前类型","HomeActivity")
                //点击跳转到介绍页
                context.getProductDetail(data.product_id)
            }
        }
    }
}
