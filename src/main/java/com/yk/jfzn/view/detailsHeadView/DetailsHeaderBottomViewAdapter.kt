/*
 * Binds each photo group to a cell showing its name, highlighting the group at currentPage.
 */
package com.yk.jfzn.view.detailsHeadView

import android.content.Context
import android.graphics.Color
import com.yk.jfzn.R
import com.yk.jfzn.obj.PhotosModel
import com.yk.vibo.ui.view.adapter.RecyclerAdatper
import com.yk.vibo.ui.view.adapter.RecyclerHolder

class DetailsHeaderBottomViewAdapter(context: Context) : RecyclerAdatper<PhotosModel>(context) {
    var currentPage = 0

    override fun getItemViewType(position: Int): Int {
        // Each row gets its own view type, though getContentView returns the same layout for all
        // of them.
        return position
    }

    override fun getContentView(viewType: Int): Int {
        return R.layout.detailsheaderbottomview_cell
    }

    override fun onInitView(holder: RecyclerHolder, data: PhotosModel, position: Int) {
        holder.setText(R.id.typeName, data.name)
        // The highlighted cell gets red text on the rounded white background; others get white
        // text and 0 as their background resource.
        if (currentPage == position) {

            holder.setTextColor(R.id.typeName, Color.parseColor("#EF4948"))
            holder.setBackgroundRes(R.id.typeName, R.drawable.corner_white_view)
        } else {
            holder.setTextColorRes(R.id.typeName, R.color.white)
            holder.setBackgroundRes(R.id.typeName, 0)
        }
    }
}
