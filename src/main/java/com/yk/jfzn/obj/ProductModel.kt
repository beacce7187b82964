/*
 * Extends ShuffModel, so a product can be placed in HomeModel's shuffling list; all seven string
 * fields default to empty.
 */
package com.yk.jfzn.obj

data class ProductModel(
    var product_id: String = "",
    var url: String = "",
    var product_price: String = "",
    var shop_name: String = "",
    var product_image: String = "",
    var product_name: String = "",
    var remark_times: String = ""
) : ShuffModel()
