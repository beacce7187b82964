/*
 * Binds product models to rows of a recycler list. Each row gets its image loaded through Glide,
 * plus name, price and comment-count text. The image and the add-to-cart view both open the
 * product detail screen with the product id, followed by Common's transition animation.
 */
package com.yk.jfzn.ui.fragment

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import com.yk.jfzn.R
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity
import com.yk.jfzn.obj.ProductModel
import com.yk.jfzn.util.Common
import com.yk.jfzn.util.GlideApp
import com.yk.vibo.ui.view.adapter.RecyclerAdatper
import com.yk.vibo.ui.view.adapter.RecyclerHolder

class SingleProductAdapter(context: Context) : RecyclerAdatper<ProductModel>(context) {
    /**
     * Returning the position gives every row its own view type, so a row is never recycled into
     * another position, though each one still inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getContentView(viewType: Int): Int {
        return R.layout.home_product_item_layout
    }

    override fun onInitView(holder: RecyclerHolder, data: ProductModel, position: Int) {
        GlideApp.with(context).load(data.product_image).into(holder.getView(R.id.img_product) as ImageView);
        holder.setText(R.id.describe_tv, data.product_name)
        holder.setText(R.id.price_tv, data.product_price)
        // Shows the remark count with the comment suffix, so 12 gives "12条评论", in the view named
        // shop_name_tv.
        holder.setText(R.id.shop_name_tv, "${data.remark_times}条评论")
        holder.setOnClickListener(R.id.img_product) {
            val intent = Intent(context, ProductDetailActivity::class.java);
            intent.putExtra(Common.product_id, data.product_id)
            context.startActivity(intent);
            Common.ovrr_animal(context)

        }
        holder.setOnClickListener(R.id.add_cart_to_detail) {
            val intent = Intent(context, ProductDetailActivity::class.java);
            intent.putExtra(Common.product_id, data.product_id)
            context.startActivity(intent);
            Common.ovrr_animal(context)

        }

    }
}
