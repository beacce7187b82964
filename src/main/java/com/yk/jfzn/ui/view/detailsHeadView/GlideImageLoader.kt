/*
 * Lets the banner load each image path through Glide, fit-centered; a null context or image view
 * throws instead of being skipped.
 */
package com.yk.jfzn.ui.view.detailsHeadView

import android.content.Context
import android.widget.ImageView
import com.yk.jfzn.util.GlideApp
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        GlideApp.with(context!!).load(path).fitCenter().into(imageView!!)
    }
}
