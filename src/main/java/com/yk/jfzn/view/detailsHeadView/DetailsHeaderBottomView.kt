/*
 * Horizontal strip of photo-group names with a page counter label. The parent pushes the groups
 * and the highlighted index through reloadData and the counter text through reloadPageNumber, and
 * a tap on a name is passed on as that group's index to the listener set with
 * setOnItemClickListener.
 */
package com.yk.jfzn.view.detailsHeadView

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.yk.jfzn.R
import com.yk.jfzn.obj.PhotosModel
import com.yk.jfzn.ui.view.adapter.OnItemClickListener
import com.yk.jfzn.ui.view.adapter.RecyclerViewDivider
import com.yk.vibo.ui.view.adapter.RecyclerHolder
import kotlinx.android.synthetic.main.view_details_header_bottomview.view.*

class DetailsHeaderBottomView : RelativeLayout {
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }

    private val dataAdapter by lazy {
        DetailsHeaderBottomViewAdapter(context)
    }
    var isOnRefresh = true
    private var currentPage = 0
    private var mOnItemClickListener: ((Int) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val divider = RecyclerViewDivider(false)
        divider.setDividerHeight(20)
        // The layout must be inflated before types is touched, since the divider, layout manager
        // and adapter are all set on it.
        LayoutInflater.from(context).inflate(R.layout.view_details_header_bottomview, this)
        this.types.addItemDecoration(divider)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        this.types.layoutManager = layoutManager

        dataAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(holder: RecyclerHolder, position: Int) {
                mOnItemClickListener?.invoke(position)
            }
        })
        this.types.adapter = dataAdapter
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun reloadData(typeArr: List<PhotosModel>, positon: Int) {
        this.types.adapter = dataAdapter
        // Sets which index the adapter highlights before the rows are rebuilt and redrawn.
        dataAdapter.currentPage = positon
        with(dataAdapter) {
            clear()
            addAll(typeArr, isOnRefresh)
            notifyDataSetChanged()
        }
    }

    fun reloadPageNumber(number: String) {
        // Shown as given; the parent formats it as position/total, such as 2/5.
        pageNum.text = number
    }

    fun setOnItemClickListener(mOnItemClickListener: (Int) -> Unit) {
        this.mOnItemClickListener = mOnItemClickListener
    }

}
