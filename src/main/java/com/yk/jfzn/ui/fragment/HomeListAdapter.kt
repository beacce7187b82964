/*
 * Binds the home feed: each HomeListModel row is sorted by its type and title into an image, shop,
 * grid-product or single-column view type, and getContentView maps those to three layouts. Image
 * rows load a poster and, on tap, open a product detail, a shop home, or a shop or product whose
 * id is parsed from a URL. Product rows build a fresh nested adapter on the row's own
 * RecyclerView, keep it in one of the lateinit fields and feed it the row's products along with
 * isOnRefresh. RecyclerItemDecoration sets the spacing of those nested lists.
 */
package com.yk.jfzn.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.yk.jfzn.R
import com.yk.jfzn.RequestService
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity
import com.yk.jfzn.obj.HomeListModel
import com.yk.jfzn.ui.HomeActivity
import com.yk.jfzn.util.Common
import com.yk.jfzn.util.GlideApp
import com.yk.vibo.ui.view.adapter.RecyclerAdatper
import com.yk.vibo.ui.view.adapter.RecyclerHolder

class HomeListAdapter(context: Context) : RecyclerAdatper<HomeListModel>(context){

    /**
     * Passed unchanged as the second argument to each nested addAll call below; nothing in this
     * class changes it.
     */
    var isOnRefresh: Boolean = true     //是否是刷新加载

    /**
     * Each of these three fields is replaced by a new adapter whenever a matching product row
     * binds, so it points at the most recently bound row of that kind. Reading one before such a
     * row has bound throws UninitializedPropertyAccessException.
     */
    lateinit var productAdapter: HomeProductAdapter
    lateinit var excellent_pa: HomeProductAdapter
    lateinit var singleProductAdapter: SingleProductAdapter

    /**
     * SINGLE_SHOW and PRODUCT both get the product layout in getContentView and differ only in how
     * onInitView sets up the nested list.
     */
    enum class CellType(var type: Int) {
        IMAGE(1),
        PRODUCT(2),
        SHOP(3),
        SINGLE_SHOW(4)
    }

    override fun getItemViewType(position: Int): Int {
        val data = getList()[position]
        // Any type other than IMAGE or PRODUCT, including unknown ones, becomes SHOP. For example,
        // type "PRODUCT" with title "SINGLE_SHOW" yields 4, and with any other title yields 2.
        return when (data.type) {
            "IMAGE" -> {
                CellType.IMAGE.type
            }
            "PRODUCT" -> {
                if (data.title == "SINGLE_SHOW")
                    CellType.SINGLE_SHOW.type
                else
                    CellType.PRODUCT.type
            }
            else -> {
                CellType.SHOP.type
            }
        }
    }

    override fun getContentView(viewType: Int): Int {
        return when (viewType) {
            CellType.SHOP.type -> R.layout.home_shop_item
            CellType.IMAGE.type -> R.layout.home_image_item
            else -> R.layout.home_product_item
        }
    }


    override fun onInitView(holder: RecyclerHolder, data: HomeListModel, position: Int) {
        when(data.type){
            "IMAGE" ->{//图片
                holder.setVisible(R.id.image_item_title,if (data.title_visible) View.VISIBLE else View.GONE)
                GlideApp.with(context)
                    .load(data.poster_image)
                    .into(holder.getView<ImageView>(R.id.home_item_image))
                // The listener captures this row's data, so a tap acts on the model bound at that
                // moment. A null type_code, or a code that matches none of the branches, does
                // nothing.
                holder.setOnClickListener(R.id.home_item_image){
                    if (data.type_code != null){
                        if ("PRODUCT" == data.type_code){
                            //跳转到商品详情
                            if (context is HomeActivity){
                                // Product taps only go through when the adapter was built with a
                                // HomeActivity context; any other context ignores them.
                                context.getProductDetail(data.product_id)
                            }
                        }else if ("SHOP" == data.type_code){
                            //跳转到店铺首页
                            val intent = Intent(context,ShopHomeActivity::class.java)
                            intent.putExtra(Common.shop_id,data.shop_id)
                            intent.putExtra("select_current_age",Common.home_shop)
                            context.startActivity(intent)
                            Common.ovrr_animal(context)
                        }else if ("HREF" == data.type_code){
                            //url 跳转
                            if (data.url != ""){
                                if (data.url.contains("buyer/shop_homepage/",true)){
                                    // The shop id is the text after the marker with every slash
                                    // removed, so a path ending in buyer/shop_homepage/123/ gives
                                    // "123".
                                    val second_shop_id = data.url.split("buyer/shop_homepage/")[1]
                                    val shop_id = second_shop_id.replace("/","")
                                    val intent_href = Intent(context,ShopHomeActivity::class.java)
                                    intent_href.putExtra(Common.shop_id,shop_id)
                                    intent_href.putExtra("select_current_age",Common.home_shop)
                                    context.startActivity(intent_href)
                                    Common.ovrr_animal(context)
                                }else if (data.url.contains("m/shop/",true)){
                                    val second_shop_id = data.url.split("m/shop/")[1]
                                    val shop_id = second_shop_id.replace("/","")
                                    val intent_href = Intent(context,ShopHomeActivity::class.java)
                                    intent_href.putExtra(Common.shop_id,shop_id)
                                    intent_href.putExtra("select_current_age",Common.home_shop)
                                    context.startActivity(intent_href)
                                    Common.ovrr_animal(context)
                                }else if (data.url.contains("m/detail/",true)){
                                    // The split marker here has no trailing slash, so the slash
                                    // left at the start of the remainder is removed by the
                                    // replace; m/detail/88/ yields "88".
                                    val second_product_id = data.url.split("m/detail")[1]
                                    val product_id = second_product_id.replace("/","")
                                    val intent = Intent(context,ProductDetailActivity::class.java)
                                    intent.putExtra(Common.product_id,product_id)
                                    context.startActivity(intent)
                                    Common.ovrr_animal(context)
                                }
                            }
                        }
                    }
                }
            }
            !in arrayOf("IMAGE", "PRODUCT") ->{ // every other type gets the SHOP layout, as in getItemViewType
                holder.setVisible(R.id.shop_item_title,View.GONE)
            }
            else ->{//商品
                holder.setVisible(R.id.image_item_title,if (data.title_visible) View.VISIBLE else View.GONE)
                holder.setText(R.id.product_title,data.title)
                val home_product_grid = holder.getView<RecyclerView>(R.id.home_product_grid)
                RequestService.commonLog("data.title",data.title)
                // Single-show rows list products one per line, while the other two branches use a
                // two-column grid.
                if (data.title == "SINGLE_SHOW") {
                    val linearLayoutManager = LinearLayoutManager(context)
                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                    home_product_grid.layoutManager = linearLayoutManager
                    // Bound views are reused, so without this check every rebind would add another
                    // decoration and the gaps would keep growing.
                    if (home_product_grid.itemDecorationCount == 0){
                        home_product_grid.addItemDecoration(RecyclerItemDecoration(4, 1))
                    }
                    // A new adapter is built on every bind instead of reusing the one already
                    // attached to the recycled view.
                    singleProductAdapter = SingleProductAdapter(context)
                    home_product_grid.adapter = singleProductAdapter
                    singleProductAdapter.addAll(data.products, isOnRefresh)
                } else if (data.title == "优选商品专区"){
                    // Forces the title visible, overriding the title_visible choice made above.
                    holder.setVisible(R.id.image_item_title,true)
                    home_product_grid.layoutManager = GridLayoutManager(context, 2)
                    if (home_product_grid.itemDecorationCount == 0){
                        home_product_grid.addItemDecoration(RecyclerItemDecoration(4, 2))
                    }
                    excellent_pa = HomeProductAdapter(context)
                    home_product_grid.adapter = excellent_pa
                    // The first ten show at once; NewHomeFragment's load-more adds the next tens.
                    excellent_pa.addAll(data.products.take(10), isOnRefresh)
                }else{
                    holder.setVisible(R.id.image_item_title,true)
                    home_product_grid.layoutManager = GridLayoutManager(context, 2)
                    if (home_product_grid.itemDecorationCount == 0){
                        home_product_grid.addItemDecoration(RecyclerItemDecoration(4, 2))
                    }
                    productAdapter = HomeProductAdapter(context)
                    home_product_grid.adapter = productAdapter
                    productAdapter.addAll(data.products, isOnRefresh)
                }
            }
        }
    }
    //RecyclerView 的间隔
    inner class RecyclerItemDecoration(var itemSpace: Int, var itemNum: Int) : RecyclerView.ItemDecoration() {

        /**
         * Sets an itemSpace gap, in pixels, on all four sides, then clears the left gap for items
         * that start a row, judged by layout position modulo itemNum. With itemNum 2 and itemSpace
         * 4, position 0 gets left 0 and position 1 gets left 4; with itemNum 1, every item gets
         * left 0.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = itemSpace
            outRect.right = itemSpace
            outRect.left = itemSpace
            outRect.top = itemSpace
            if (parent.getChildLayoutPosition(view) % itemNum == 0) {
                //每行第一个不设左间隔
                outRect.left = 0
            } else {
                outRect.left = itemSpace
            }
        }
    }
}
