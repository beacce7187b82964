/*
 * Holds one entry of a circle-style feed: the author, text, images, like flag and the related
 * shop, buyer and product fields.
 */
package com.yk.jfzn.obj

import java.util.ArrayList

/**
 * Every property has a default, so an instance can be built empty and filled in later; equality
 * compares all thirteen fields, including the image list's contents.
 */
data class CycleListModel(

    var img_list: ArrayList<String> = ArrayList(),
    var name: String = "",//用户名
    var content: String = "",//内容
    var shop_id:String = "",
    var shop_circle_id:String = "",
    var is_fav: Boolean = false, //点赞
    var logo: String = "",//用户头像
    var type: String = "",
    var create_time: String = "",//日期
    var product_name: String = "",
    var user_id: String = "",
    var buyer_circle_id: String = "",
    var address: String = ""

)
