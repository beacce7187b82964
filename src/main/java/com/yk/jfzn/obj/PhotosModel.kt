/*
 * Implements Serializable so instances can go through Java serialization; every field defaults to
 * empty.
 */
package com.yk.jfzn.obj

import java.io.Serializable

data class PhotosModel(
    var id: String = "",
    var name: String = "",
    var urls: List<String> = ArrayList()
) : Serializable
