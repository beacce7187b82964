/*
 * Shows a product's photos as one swipeable banner above a strip of photo groups, keeping the two
 * in step. reloadData flattens every group's urls into imagelist, which feeds the banner, and sets
 * up the strip. Swiping updates the page counter, highlights the group that owns the current photo
 * and toggles the VR overlay. Tapping a group jumps the banner to that group's photos, tapping a
 * photo opens the photo browser on the whole list, and tapping the overlay calls the listener
 * given to setOnVrClickListener.
 */
package com.yk.jfzn.view.detailsHeadView

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.yk.jfzn.R
import com.yk.jfzn.obj.PhotosModel
import com.yk.jfzn.ui.view.detailsHeadView.Banner
import com.yk.jfzn.ui.view.detailsHeadView.GlideImageLoader
import com.yk.jfzn.view.photoBrowser.PhotoBrowserActivity
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.view_details_headview.view.*
import java.io.Serializable

class DetailsHeadViewLayout : RelativeLayout {
    /**
     * Assigned only by reloadData; the page and group-tap handlers read it, so they rely on
     * reloadData having run first.
     */
    lateinit var modelLists: List<PhotosModel>
    var imagelist = ArrayList<String>()
    private var mOnVrClickListener: (() -> Unit)? = null
    var isNeedVrView = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflation comes first because bannerConfig and bannerListener reach the banner and
        // overlay views through the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_details_headview, this)

        this.bannerConfig()
        this.bannerListener()
    }

    fun reloadData(modelList: ArrayList<PhotosModel>, isNeedVr: Boolean = false) {
        // Cleared and refilled in group order, so banner index i maps to the i-th url across all
        // groups.
        imagelist.clear()
        modelLists = modelList
        modelLists.forEach {
            imagelist.addAll(it.urls)
        }
        bannner.update(imagelist)
        this.isNeedVrView = isNeedVr
        // With VR, the overlay starts visible and autoplay is turned off so the banner does not
        // advance on its own.
        if (isNeedVr) {
            gif_view.visibility = View.VISIBLE
            gitbg.visibility = View.VISIBLE
            bannner.isAutoPlay(false)
        }
        this.initButtomView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * banner基础配置
     */
    private fun bannerConfig() {
        bannner.setBannerStyle(Banner.NOT_INDICATOR)
        //设置图片加载器
        bannner.setImageLoader(GlideImageLoader())
        //设置图片集合
        bannner.setImages(ArrayList<String>())
        //设置banner动画效果
        bannner.setBannerAnimation(Transformer.Default)
        //设置自动轮播
        bannner.isAutoPlay(true)
        //设置轮播时间
        bannner.setDelayTime(6000)
        //banner设置方法全部调用完毕时最后调用
        bannner.start()
    }

    private fun bannerListener() {
        // 滑动监听
        bannner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                this@DetailsHeadViewLayout.bottomView.reloadPageNumber(
                        StringBuilder().append(position + 1)
                                .append("/")
                                .append(this@DetailsHeadViewLayout.imagelist.size).toString())
                // Finds the group holding this photo by subtracting group sizes until the count
                // goes negative; with sizes 3 and 2, position 4 leaves 1 then -1, giving row 1.
                var row = 0
                var count = position
                for (photosModel in this@DetailsHeadViewLayout.modelLists) {
                    count -= photosModel.urls.size
                    if (count < 0) {
                        break
                    }
                    row++
                }
                this@DetailsHeadViewLayout.bottomView.reloadData(this@DetailsHeadViewLayout.modelLists, row)
                if (this@DetailsHeadViewLayout.imagelist.size > 0) {
                    this@DetailsHeadViewLayout.reloadVrView(position)
                }
            }
        })

        // 点击事件监听
        bannner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                this@DetailsHeadViewLayout.context.startActivity(
                        Intent(this@DetailsHeadViewLayout.context, PhotoBrowserActivity::class.java)
                                .putExtra("imageUrl", this@DetailsHeadViewLayout.imagelist as Serializable)
                                .putExtra("position", position)
                )
            }
        })

        gitbg.setOnClickListener {
            mOnVrClickListener?.invoke()
        }

    }

    private fun initButtomView() {
        this@DetailsHeadViewLayout.bottomView.reloadData(modelLists, 0)
        bottomView.setOnItemClickListener {
            // 根据类型跳到对应的照片位置
            var count = 0
            var cout = 0
            // Sums the sizes of the groups before the tapped one; tapping group 1 after a group of
            // 3 gives count 3 and currentPostion 4.
            while (cout < it) {
                count += modelLists[cout].urls.size
                cout++
            }
            bannner.currentPostion = count + 1
        }
    }

    private fun reloadVrView(position: Int) {
        if (!isNeedVrView) return
        // The overlay is shown only on the first photo and hidden on every other page.
        if (imagelist.size > 0 && position == 0) {
            gif_view.visibility = View.VISIBLE
            gitbg.visibility = View.VISIBLE
        } else {
            gif_view.visibility = View.GONE
            gitbg.visibility = View.GONE
        }
    }

    fun setOnVrClickListener(onVrClickListener: (() -> Unit)) {
        mOnVrClickListener = onVrClickListener
    }

}
