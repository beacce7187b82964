/*
 * Plain base fields for list entries: title visibility, title, type.
 */
package com.yk.jfzn.obj

open class ShuffModel(
    var title_visible: Boolean = false,
    var title: String="",
    var type: String="")
