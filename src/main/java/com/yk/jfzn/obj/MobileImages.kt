/*
 * Only url and image default to empty strings, so shop_id, product_id and type_code must always be
 * passed in.
 */
package com.yk.jfzn.obj

data class MobileImages(
    var url: String = "",
    var image: String = "",
    var shop_id: String,
    var product_id: String,
    var type_code: String
)
