/*
 * Three string fields, each defaulting to empty, so a no-argument constructor exists.
 */
package com.yk.jfzn.obj

data class NavModel(
    var nav_img:String = "",
    var type:String = "",
    var title: String = ""
)
