/*
 * Item holder that finds child views by id and sets them through chainable setters that each
 * return the holder. Lookups go through retrieveView, which caches each child in a SparseArray
 * stored as the root view's tag, so a repeated id costs only a map read after the first
 * findViewById. The adapter companion's get uses the same tag cache, so lookups through either
 * path share it. Each setter casts the looked-up view to the widget type it needs, so passing an
 * id of a different widget type fails at the call.
 */
package com.yk.vibo.ui.view.adapter

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.text.util.Linkify
import android.util.SparseArray
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

class RecyclerHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun <T : View> getView(viewId: Int): T {
        return retrieveView<T>(viewId)
    }

    /**
     * The root's tag must be null or a SparseArray, or the cast throws ClassCastException. A
     * missing id stores null, and every later call searches again with findViewById.
     */
    protected fun <T : View> retrieveView(viewId: Int): T {
        var viewHolder = view.getTag() as SparseArray<View>?
        if (viewHolder == null) {
            viewHolder = SparseArray<View>()
            view.setTag(viewHolder)
        }
        var childView: View? = viewHolder.get(viewId)
        if (childView == null) {
            childView = view.findViewById<View>(viewId)
            viewHolder.put(viewId, childView)
        }
        return childView as T
    }

    fun setText(viewId: Int, value: CharSequence): RecyclerHolder {
        val view = retrieveView<TextView>(viewId)
        // TextUtils.isEmpty treats an empty string as empty, so an empty value is written as "".
        if (TextUtils.isEmpty(value)) {
            view.setText("")
        } else {
            view.setText(value)
        }
        return this
    }

    fun setImageResource(viewId: Int, imageResId: Int): RecyclerHolder {
        val view = retrieveView<ImageView>(viewId)
        view.setImageResource(imageResId)
        return this
    }

    fun setBackgroundColor(viewId: Int, color: Int): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        view.setBackgroundColor(color)
        return this
    }

    fun setBackgroundRes(viewId: Int, backgroundRes: Int): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        view.setBackgroundResource(backgroundRes)
        return this
    }

    fun setTextColor(viewId: Int, textColor: Int): RecyclerHolder {
        val view = retrieveView<TextView>(viewId)
        view.setTextColor(textColor)
        return this
    }

    fun setTextColorRes(viewId: Int, textColorRes: Int): RecyclerHolder {
        val view = retrieveView<TextView>(viewId)
        view.setTextColor(ContextCompat.getColor(view.getContext(), textColorRes))
        return this
    }

    fun setImageDrawable(viewId: Int, drawable: Drawable): RecyclerHolder {
        val view = retrieveView<ImageView>(viewId)
        view.setImageDrawable(drawable)
        return this
    }

    fun setImageBitmap(viewId: Int, bitmap: Bitmap): RecyclerHolder {
        val view = retrieveView<ImageView>(viewId)
        view.setImageBitmap(bitmap)
        return this
    }

    fun setAlpha(viewId: Int, value: Float): RecyclerHolder {
        // On API 11 and above the view's alpha property is set directly. Below that, a zero-length
        // AlphaAnimation with fillAfter keeps the chosen alpha after the animation ends, while the
        // view's own alpha property stays unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            retrieveView<View>(viewId).setAlpha(value)
        } else {
            val alpha = AlphaAnimation(value, value)
            alpha.setDuration(0)
            alpha.setFillAfter(true)
            retrieveView<View>(viewId).startAnimation(alpha)
        }
        return this
    }

    fun setVisible(viewId: Int, visible: Boolean): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        // false maps to GONE, not INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(if (visible) View.VISIBLE else View.GONE)
        return this
    }

    /**
     * Takes a raw visibility constant such as View.INVISIBLE, for callers that need a state other
     * than VISIBLE or GONE.
     */
    fun setVisible(viewId: Int, visibility: Int): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        view.setVisibility(visibility)
        return this
    }

    fun linkify(viewId: Int): RecyclerHolder {
        val view = retrieveView<TextView>(viewId)
        Linkify.addLinks(view, Linkify.ALL)
        return this
    }

    fun setTypeface(viewId: Int, typeface: Typeface): RecyclerHolder {
        val view = retrieveView<TextView>(viewId)
        view.setTypeface(typeface)
        // The subpixel flag is added with OR, so paint flags that were already set are kept.
        view.setPaintFlags(view.getPaintFlags() or Paint.SUBPIXEL_TEXT_FLAG)
        return this
    }

    /**
     * Applies the same typeface and flag to each id in order. An empty viewIds changes nothing.
     */
    fun setTypeface(typeface: Typeface, vararg viewIds: Int): RecyclerHolder {
        for (viewId in viewIds) {
            val view = retrieveView<TextView>(viewId)
            view.setTypeface(typeface)
            view.setPaintFlags(view.getPaintFlags() or Paint.SUBPIXEL_TEXT_FLAG)
        }
        return this
    }

    fun setProgress(viewId: Int, progress: Int): RecyclerHolder {
        val view = retrieveView<ProgressBar>(viewId)
        view.setProgress(progress)
        return this
    }

    /**
     * The max is set before the progress because ProgressBar clamps progress to the current max.
     * For example, with max 100, calling (150, 200) keeps 150, while the reverse order would clamp
     * it to 100 first.
     */
    fun setProgress(viewId: Int, progress: Int, max: Int): RecyclerHolder {
        val view = retrieveView<ProgressBar>(viewId)
        view.setMax(max)
        view.setProgress(progress)
        return this
    }

    fun setMax(viewId: Int, max: Int): RecyclerHolder {
        val view = retrieveView<ProgressBar>(viewId)
        view.setMax(max)
        return this
    }

    fun setRating(viewId: Int, rating: Float): RecyclerHolder {
        val view = retrieveView<RatingBar>(viewId)
        view.setRating(rating)
        return this
    }

    /**
     * The max is set before the rating for the same reason as in setProgress, so that a rating
     * above the old max is not clamped.
     */
    fun setRating(viewId: Int, rating: Float, max: Int): RecyclerHolder {
        val view = retrieveView<RatingBar>(viewId)
        view.setMax(max)
        view.setRating(rating)
        return this
    }

    fun setTag(viewId: Int, tag: Any): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        view.setTag(tag)
        return this
    }

    /**
     * Android requires the key to be a resource id and throws IllegalArgumentException otherwise.
     */
    fun setTag(viewId: Int, key: Int, tag: Any): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        view.setTag(key, tag)
        return this
    }

    /**
     * If the view does not implement Checkable, the cast throws ClassCastException.
     */
    fun setChecked(viewId: Int, checked: Boolean): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        val v = view as Checkable
        v.setChecked(checked)
        return this
    }

    fun setAdapter(viewId: Int, adapter: Adapter): RecyclerHolder {
        val view = retrieveView<AdapterView<Adapter>>(viewId)
        view.setAdapter(adapter)
        return this
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        view.setOnClickListener(listener)
        return this
    }

    fun setOnCheckedChangeListener(viewId: Int, listener: CompoundButton.OnCheckedChangeListener): RecyclerHolder {
        val view = retrieveView<CompoundButton>(viewId)
        view.setOnCheckedChangeListener(listener)
        return this
    }

    fun setOnTouchListener(viewId: Int, listener: View.OnTouchListener): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        view.setOnTouchListener(listener)
        return this
    }

    fun setOnLongClickListener(viewId: Int, listener: View.OnLongClickListener): RecyclerHolder {
        val view = retrieveView<View>(viewId)
        view.setOnLongClickListener(listener)
        return this
    }
}
