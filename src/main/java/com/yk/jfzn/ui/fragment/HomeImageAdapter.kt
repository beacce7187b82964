/*
 * Binds HomeListModel items into a recycler, loading each item's poster_image with Glide into the
 * image view of one shared item layout.
 */
package com.yk.jfzn.ui.fragment

import android.content.Context
import android.widget.ImageView
import com.yk.jfzn.R
import com.yk.jfzn.obj.HomeListModel
import com.yk.jfzn.util.GlideApp
import com.yk.vibo.ui.view.adapter.RecyclerAdatper
import com.yk.vibo.ui.view.adapter.RecyclerHolder

class HomeImageAdapter(context: Context) : RecyclerAdatper<HomeListModel>(context){
    /**
     * Each position reports its own view type, yet getContentView returns the same layout for
     * every type.
     */
    override fun getItemViewType(position: Int): Int {
       return position
    }

    override fun getContentView(viewType: Int): Int {
        return R.layout.home_image_item_item
    }

    override fun onInitView(holder: RecyclerHolder, data: HomeListModel, position: Int) {
        GlideApp.with(context).load(data.poster_image).into(holder.getView(R.id.home_item_image) as ImageView)
    }
}
