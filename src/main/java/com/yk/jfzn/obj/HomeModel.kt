/*
 * Holds four home-page fields: three lists and one URL string, each defaulting to empty so the
 * class can be built without arguments.
 */
package com.yk.jfzn.obj

data class HomeModel(
    var mobile_images:ArrayList<MobileImages> = ArrayList(),
    var shop_cart_url:String = "",
    var shuffling:ArrayList<ShuffModel> = ArrayList(),
    var nav_bar_list:ArrayList<NavModel> = ArrayList()
)
