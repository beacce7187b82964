/*
 * Describes one home-page module: its optional title, layout type and poster image, and the shop,
 * product, link or lists it leads to.
 */
package com.yk.jfzn.obj

import java.util.ArrayList

/**
 * shop_id, product_id and type_code have no defaults, so each construction must pass them, e.g.
 * HomeListModel(shop_id = "", product_id = "", type_code = ""); the other seven fields start empty
 * or false.
 */
data class HomeListModel(
    var title_visible: Boolean = false,      //标题是否显示
    var title: String = "",                  //标题
    var type: String = "",                    //模块样式
    var poster_image: String = "",           //图片链接
    var shop_id: String,                      //跳转店铺ID
    var product_id: String,                   //跳转商品ID
    var url: String = "",                     //图片跳转h5
    var shops: ArrayList<ShopsModel> = ArrayList(),    //跳转店铺列表
    var products: ArrayList<ProductModel> = ArrayList(),     //跳转商品列表
    var type_code: String                         //跳转链接ID
)
