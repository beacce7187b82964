/*
 * Shows the image URLs passed in the intent as a horizontal, snapping RecyclerView that starts at
 * the given position, with an "n/total" counter that updates as pages settle. A long press on an
 * image reaches downloadFile through the adapter's callback. The file is opened at once if already
 * cached, otherwise it is fetched with FileDownloader while a progress HUD is shown. Listener
 * callbacks update and dismiss that HUD. getData must run before findView, because initView reads
 * imageUrl.
 */
package com.yk.jfzn.view.photoBrowser

import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.view.View

import com.kaopiz.kprogresshud.KProgressHUD
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.luck.picture.lib.tools.DoubleUtils
import com.yk.jfzn.BaseActivity
import com.yk.jfzn.R
import com.yk.jfzn.util.FileUtils
import com.yk.jfzn.util.MD5
import kotlinx.android.synthetic.main.activity_photobrowser.*

import java.io.File

class PhotoBrowserActivity : BaseActivity(R.layout.activity_photobrowser) {
    /**
     * Set only in getData, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var imageUrl : ArrayList<String>
    private var position = 0
    private var isOnRefresh: Boolean = true
    private val layoutManager by lazy { LinearLayoutManager(this) }
    private val dataAdapter by lazy { PhotoBrowserAdapter(this) }

    /**
     * Falls back to the system root directory whenever external storage is not mounted.
     */
    private fun getSdPath(): String {
        return if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Environment.getExternalStorageDirectory().path
        } else {
            Environment.getRootDirectory().path
        }
    }

    override fun getData() {
        // The extra comes back as a platform type, so an intent without "imageUrl" fails on this
        // assignment to a non-null property.
        imageUrl = intent.getStringArrayListExtra("imageUrl")
        position = intent.getIntExtra("position",0)

    }

    override fun findView() {
        initView()
    }

    override fun refreshView() {

    }

    private fun initView() {
        // A single image needs no counter, so the counter is hidden.
        if(imageUrl.size == 1) {
            buttomText.visibility = View.INVISIBLE
        }

        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = dataAdapter

        dataAdapter.addAll(imageUrl,isOnRefresh)
        // The snap helper makes each swipe settle on exactly one page.
        val mSnapHelper = PagerSnapHelper()
        mSnapHelper.attachToRecyclerView(recyclerView)

        recyclerView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if(layoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
                buttomText.text = "${layoutManager.findFirstCompletelyVisibleItemPosition()  + 1}/${imageUrl.size}"
            }
        }
        // Jumps straight to the tapped image; the scroll listener above then sets the counter.
        layoutManager.scrollToPosition(position)

        // The adapter passes a position, which indexes the same list it was filled from.
        dataAdapter.onDownloadClickListener = {
            downloadFile(imageUrl[it]);
                DoubleUtils.isFastDoubleClick();
        }

    }

    private fun downloadFile(path: String) {
        val rootPath = getSdPath() + File.separator + "jfzn"
        // The cache name is the URL's MD5 hash plus its last token after splitting on "/" and ".";
        // ".../a/pic.jpg" becomes hash + ".jpg".
        val cachePath = rootPath + File.separator + "temp" + File.separator + MD5.hashKey(path) + "." + path.split("/",".").last();
        if(FileUtils.isFileExists(cachePath)) {

            FileUtils.openFile(this, File(cachePath))
        } else {
            val hud: KProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setCancellable(false)
                .setLabel("请稍后")
                .setDetailsLabel("正在下载中...")
                .setMaxProgress(100)
                .show()

            // The HUD is handed on so the listener callbacks can update and dismiss it.
            downloadFile(path,cachePath,hud)
        }
    }

    fun downloadProgress(dialog: KProgressHUD,soFarBytes: Int, totalBytes: Int) {
        // Converts bytes to a 0–100 value for the HUD's max of 100; 512 of 2048 bytes gives 25.
        dialog.setProgress(((soFarBytes.toFloat() / totalBytes.toFloat()) * 100).toInt())
    }

    fun downloadSuccess(dialog: KProgressHUD,cachePath: String) {
        dialog.dismiss()
        showToast("下载完成")
    }

    fun downloadFailure(dialog: KProgressHUD,msg: String) {
        dialog.dismiss()
        showToast(msg)
    }

    fun downloadFile(url: String, path: String,dialog: KProgressHUD){
        // The downloader must be set up before getImpl is used.
        FileDownloader.setup(this)
        FileDownloader.getImpl().create(url)
            .setPath(path)
            .setListener(object : FileDownloadListener() {
                override fun warn(task: BaseDownloadTask?) {

                }

                // Only completed and error dismiss the HUD; warn, pending and paused leave it
                // showing.
                override fun completed(task: BaseDownloadTask?) {
                    downloadSuccess(dialog,path)

                }

                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    if (e != null) {
                        e.printStackTrace()
                    }
                    downloadFailure(dialog,"下载失败")

                }

                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    downloadProgress(dialog,soFarBytes,totalBytes)
                }

                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }
            }).start();
    }

    override fun afterInitView() {
    }


}
