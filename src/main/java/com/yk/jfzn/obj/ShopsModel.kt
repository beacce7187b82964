package com.yk.jfzn.obj

/**
 *desc   这是一个店铺
 */
data class ShopsModel(
    var logo: String="",
    var url: String="",
    var name: String="",
    var shop_id: String=""
) : ShuffModel()
