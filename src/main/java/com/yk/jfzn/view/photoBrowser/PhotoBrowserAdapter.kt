/*
 * Binds each URL to a zoomable PhotoView through Glide, using one drawable as both placeholder and
 * error image. A long press on an image reports its position through onDownloadClickListener.
 */
package com.yk.jfzn.view.photoBrowser

import android.content.Context
import android.widget.ImageView

import com.luck.picture.lib.photoview.PhotoView
import com.yk.jfzn.R
import com.yk.jfzn.util.GlideApp
import com.yk.jfzn.util.GlideRequest
import com.yk.vibo.ui.view.adapter.RecyclerAdatper
import com.yk.vibo.ui.view.adapter.RecyclerHolder

class PhotoBrowserAdapter(context: Context) : RecyclerAdatper<String>(context) {


    /**
     * Returning the position gives every item its own view type, so holders are never recycled
     * between different positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getContentView(viewType: Int) = R.layout.photo_item

    /**
     * Stays null until the activity assigns it, and long presses do nothing until then.
     */
    var onDownloadClickListener: ((Int) -> Unit)? = null

    override fun onInitView(holder: RecyclerHolder, data: String, position: Int) {
        load(context, holder.getView<PhotoView>(R.id.imageView), data ,R.drawable.details_pic,R.drawable.details_pic)
        // A long press hands the position to the activity's download handler.
        holder.setOnLongClickListener(R.id.imageView) { onDownloadClickListener?.invoke(position); true }

    }

    // options may further adjust the request before it is loaded into the view
    fun load(ctx: Context, imageView: ImageView, url: String?, placeholder: Int, error: Int,
             options: GlideRequest<*>.() -> GlideRequest<*> = { this }) {
        // options runs after placeholder and error, so it can override them; the default lambda
        // returns the request unchanged.
        GlideApp.with(ctx)
            .load(url)
            .fitCenter()
            .placeholder(placeholder)
            .error(error)
            .options()
            .into(imageView)
    }

}
