/*
 * Generic base adapter for a RecyclerView: it keeps items in its own list, and subclasses supply
 * the layout per view type, the view type per position and the binding of each item.
 * onCreateViewHolder inflates the layout that getContentView returns and wraps it in a
 * RecyclerHolder. onBindViewHolder takes the item at that position, passes it to onInitView, then
 * attaches a row click handler that forwards to the registered listener unless isFastDoubleClick
 * rejects the tap. Every mutator that changes the list calls notifyDataSetChanged, so all visible
 * rows are rebound after each change.
 */
package com.yk.vibo.ui.view.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yk.jfzn.ui.view.adapter.OnItemClickListener

abstract class RecyclerAdatper<T>(val context: Context) : RecyclerView.Adapter<RecyclerHolder>() {


    /**
     * Read only inside onBindViewHolder, so a listener set after rows are bound reaches those rows
     * only when they are bound again.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    private var lastClickTime = System.currentTimeMillis()
    private val DELAY_TIME = 1000

    /**
     * Returns true when 0 to DELAY_TIME ms have passed since the last accepted click, and moves
     * lastClickTime only on an accepted click. For example, with a click accepted at 5000, a tap
     * at 5800 gives 800 and is rejected, while a tap at 6200 gives 1200, is accepted, and sets
     * lastClickTime to 6200. Because the field starts at construction time, a tap within the first
     * second after the adapter is created is also rejected. A negative gap, as when the clock
     * moves back, is accepted.
     */
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        val result: Boolean
        if (0L <= timeD && DELAY_TIME >= timeD) {
            result = true
        } else {
            lastClickTime = time
            result = false
        }
        return result
    }

    abstract fun getContentView(viewType: Int): Int
    abstract override fun getItemViewType(position: Int): Int
    abstract fun onInitView(holder: RecyclerHolder, data: T, position: Int)

    private val mList = ArrayList<T>()

    /**
     * The inflater is fetched from the context again on every access; it is not cached.
     */
    private val layoutInflater: LayoutInflater
        get() = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = layoutInflater.inflate(getContentView(viewType), parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val t = getItem(position)
        onInitView(holder, t, position)
        if (null != mOnItemClickListener) {
            // The position is captured when the row is bound, so the listener receives the
            // bind-time position.
            holder.view.setOnClickListener {
                if (!isFastDoubleClick()) {
                    mOnItemClickListener?.onItemClick(holder, position) ?: throw NullPointerException()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Returns the backing list itself; changes made through it call no notify method and are not
     * drawn until something else notifies the adapter.
     */
    fun getList(): ArrayList<T> {
        return this.mList
    }

    fun clear() {
        mList.clear()
        notifyDataSetChanged()
    }

    /**
     * An out-of-range index is ignored without error.
     */
    fun remove(location: Int) {
        if (location >= 0) {
            if (mList.size > location) {
                mList.removeAt(location)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * A null item is ignored; a location outside 0..size throws IndexOutOfBoundsException from
     * ArrayList.
     */
    fun add(location: Int, data: T?) {
        data?.run {
            mList.add(location, data)
            notifyDataSetChanged()
        }
    }

    fun addLast(data: T?) {
        data?.run {
            mList.add(data)
            notifyDataSetChanged()
        }
    }

    fun addHead(data: T?) {
        data?.run {
            mList.add(0, data)
            notifyDataSetChanged()
        }

    }

    /**
     * A null list leaves the contents unchanged even when onRefresh is true; with onRefresh the
     * old items are replaced, otherwise the new ones are appended.
     */
    fun addAll(lists: List<T>?, onRefresh: Boolean) {
        lists?.run {
            if (onRefresh) {
                mList.clear()
            }
            mList.addAll(lists)
            notifyDataSetChanged()
        }
    }

    fun getItem(position: Int): T {
        return mList[position]
    }

    protected fun getColor(id: Int): Int {
        return ContextCompat.getColor(this.context, id)
    }

    protected fun getString(id: Int): String {
        return this.context.resources.getString(id)
    }

    protected fun getDimension(id: Int): Float {
        return this.context.resources.getDimension(id)
    }

    protected fun getDrawable(id: Int): Drawable? {
        return ContextCompat.getDrawable(this.context, id)
    }


    companion object {

        // Looks up a child view, caching it in a SparseArray kept as the parent's tag
        fun <E : View> get(view: View, id: Int): E {
            // The view's tag must be null or a SparseArray, or this cast throws
            // ClassCastException; RecyclerHolder.retrieveView uses the same tag cache, so both
            // share it on the same view.
            var viewHolder: SparseArray<View>? = view.tag as SparseArray<View>?

            if (viewHolder == null) {
                viewHolder = SparseArray()
                view.tag = viewHolder
            }
            var childView: View? = viewHolder.get(id)
            if (childView == null) {
                childView = view.findViewById(id)
                viewHolder.put(id, childView)
            }
            return childView as E
        }
    }

}
