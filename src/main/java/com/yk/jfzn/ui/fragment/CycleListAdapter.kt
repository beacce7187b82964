/*
 * Binds each CycleListModel post into a list row showing avatar, name, text, optional address,
 * time, product tag, an image grid and follow and delete buttons. Each row's grid uses an inner
 * ImageGridAdapter stored in the shared Common.hashMap_img under tag_name joined with the row
 * position. Setting tag_name through setTagNmae before binding keeps the keys of different lists
 * apart. Follow and delete taps pass the row position to listeners the caller sets, and image taps
 * open PerviewActivity.
 */
package com.yk.jfzn.ui.fragment

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import com.yk.jfzn.BaseInteractActivity
import com.yk.jfzn.PerviewActivity
import com.yk.jfzn.R
import com.yk.jfzn.RequestService
import com.yk.jfzn.mvp.view.viewholders.ImageViewHolder
import com.yk.jfzn.obj.CycleListModel
import com.yk.jfzn.util.Common
import com.yk.jfzn.util.DateUtil
import com.yk.jfzn.widget.RecyclerItemDecoration
import com.yk.vibo.ui.view.adapter.RecyclerAdatper
import com.yk.vibo.ui.view.adapter.RecyclerHolder

class CycleListAdapter(context: Context) : RecyclerAdatper<CycleListModel>(context) {
    /**
     * Prefix for the Common.hashMap_img keys; for example, tag "news" and position 4 give the key
     * "news4".
     */
    var tag_name = ""
    /**
     * When true, the follow button is hidden on every row.
     */
    var isBuyer = false;

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    fun setTagNmae(tag: String): CycleListAdapter {
        tag_name = tag
        return this
    }

    var onClickListener: onFocusClickListener? = null;
    var onDeleteClickListener: onDeleteListener? = null

    override fun getContentView(viewType: Int): Int {
        return R.layout.circle_list_item
    }

    override fun onInitView(holder: RecyclerHolder, data: CycleListModel, position: Int) {
        var head_log: String = data.logo
        // An empty logo shows the bundled default head image in place of a network load.
        if ("" != head_log) {
            Glide.with(this.context).load(
                Common.httpsTohttp(head_log)
            ).into(holder.getView(R.id.material_item_icon) as ImageView)
        } else {
            Glide.with(this.context).load(R.drawable.default_log_head)
                .into(holder.getView(R.id.material_item_icon) as ImageView)
        }
        holder.setText(R.id.material_item_name, data.name)
        holder.setText(R.id.material_item_content, data.content)
        // Text holding only whitespace counts as empty, so the content view is removed from the
        // layout.
        if (data.content.trim().equals("")) {
            holder.setVisible(R.id.material_item_content, View.GONE)
        } else {
            holder.setVisible(R.id.material_item_content, View.VISIBLE)
        }
        RequestService.commonLog("商圈动态BuildConfig_DEV_BUG_0", "地址是:" + data.address)
        if ("" == data.address || data.address == null) {
            holder.setVisible(R.id.baidu_location_ll, false)
        } else {
            holder.setVisible(R.id.baidu_location_ll, true)
            holder.setText(R.id.baidu_location_address_tv, data.address)
        }
        holder.setText(R.id.material_item_update_time, DateUtil.getTimerule(data.create_time))

        // INVISIBLE rather than GONE, so the product area keeps its space when there is no product
        // name.
        holder.setVisible(R.id.buyerLayout, if (data.product_name.isEmpty()) View.INVISIBLE else View.VISIBLE)
        holder.setText(R.id.product_name, data.product_name)

        val mRecyclerMView: SwipeMenuRecyclerView = holder.getView(R.id.material_item_grid) as SwipeMenuRecyclerView
        // one image adapter per tag and position, cached in Common.hashMap_img; a row view without
        // one (the screen was built again) gets a new adapter, as the cached one shows in the old view
        if (!Common.hashMap_img.containsKey(tag_name + "" + position) || mRecyclerMView.adapter == null) {
            val imgAdapter: ImageGridAdapter = ImageGridAdapter(context)
            Common.hashMap_img[tag_name + "" + position] = imgAdapter
            // Layout manager, decoration and adapter are set only on the first bind of a row view, so
            // decorations are not added twice.
            mRecyclerMView.layoutManager = GridLayoutManager(context, 3)
            mRecyclerMView.addItemDecoration(RecyclerItemDecoration(3, 3))
            mRecyclerMView.adapter =
                    Common.hashMap_img[tag_name + "" + position] as RecyclerView.Adapter<RecyclerView.ViewHolder>
        }
        (Common.hashMap_img[tag_name + "" + position] as ImageGridAdapter).upDateData(data.img_list)
        // The button label depends on is_fav: "+关注" when not followed, "取消" when followed.
        if (!data.is_fav) {
            holder.setText(R.id.focusBtn, "+关注")
        } else {
            holder.setText(R.id.focusBtn, "取消")
        }
        holder.setVisible(R.id.focusBtn, if (isBuyer) View.GONE else View.VISIBLE)
        var deleteVisiable = View.GONE
        // The adapter must be built with a BaseInteractActivity context for this cast. Delete
        // shows only when a user is logged in and that user's id equals the post's user_id.
        if ((context as BaseInteractActivity).getUserData() != null && data.user_id == context.getUserData()!!.user_id) {
            deleteVisiable = View.VISIBLE
        }
        holder.setVisible(R.id.deleteBtn, deleteVisiable)
        // The position is captured at bind time and handed to the listener, which the caller must
        // set before any tap.
        holder.setOnClickListener(R.id.deleteBtn, object : View.OnClickListener {
            override fun onClick(it: View) {
                onDeleteClickListener!!.onDelete(position, it)
            }

        })
        holder.setOnClickListener(R.id.focusBtn, object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickListener!!.onFocusClick(position, v)
            }
        })
    }

    /**
     * Giving each position its own view type means RecyclerView reuses a row view only for the
     * same position, so a view and its cached image adapter stay paired.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Inner class, so it uses the outer adapter's context to load images and start activities.
     */
    inner class ImageGridAdapter(context: Context) : RecyclerView.Adapter<ImageViewHolder>() {
        lateinit var imageList: ArrayList<String>

        init {
            imageList = ArrayList()
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            Glide.with(context).load(
                Common.httpsTohttp(imageList[position])
            ).into(holder.grid_item_image)
            // A tap stores this adapter's list in the shared Common.img_list and passes the tapped
            // index as the "position" extra.
            holder.grid_item_image.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    val intent: Intent = Intent()
                    intent.setClass(this@CycleListAdapter.context, PerviewActivity::class.java)
                    intent.putExtra("position", position)
                    Common.img_list = imageList
                    context.startActivity(intent)
                }

            })
        }

        override fun getItemCount(): Int {
            return imageList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): ImageViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.grid_image_item, parent, false)
            // The view type equals the position here, because getItemViewType returns the
            // position.
            view.setTag(position)
            return ImageViewHolder(view)
        }

        /**
         * Copies the entries into this adapter's own list, so the caller's list is not kept, and
         * then redraws the whole grid.
         */
        fun upDateData(imagelist: ArrayList<String>) {
            imageList.clear()
            imageList.addAll(imagelist)
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            return position
        }
    }

    interface onFocusClickListener {
        fun onFocusClick(position: Int, view: View)
    }

    interface onDeleteListener {
        fun onDelete(position: Int, view: View)
    }
}
