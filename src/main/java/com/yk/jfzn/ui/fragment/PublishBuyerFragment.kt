/*
 * Lets a user post a buying request made of form fields and up to nine picked images shown in a
 * photo grid. Each picked image starts uploading as soon as it is chosen. key_list holds each
 * image's save key in grid order, and uploaded_keys collects the keys whose upload reported
 * success. The send button validates the form and calls submitBuyerData only once every key in
 * key_list is in uploaded_keys. The post's outcome then comes back through onSuccess or onFail
 * under the SUBMIT_BUYER code.
 */
package com.yk.jfzn.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.yk.jfzn.BaseInteractFragment
import com.yk.jfzn.R
import com.yk.jfzn.finals.InterfaceFinals
import com.yk.jfzn.net.NetRequest
import com.yk.jfzn.obj.BaseModel
import com.yk.jfzn.ui.login.LoginActivity
import com.yk.jfzn.upyun.UploadTask
import com.yk.jfzn.util.Common
import com.yk.jfzn.util.DateUtil

import kotlinx.android.synthetic.main.fragment_publish_buyer.*

import org.json.JSONArray

class PublishBuyerFragment : BaseInteractFragment(R.layout.fragment_publish_buyer), BGASortableNinePhotoLayout.Delegate {
    /**
     * Save keys of the grid's images, index for index with the grid items, so a deletion at a grid
     * position removes the matching key.
     */
    private val key_list = arrayListOf<String>()
    private val uploaded_keys = hashSetOf<String>() // keys whose upload succeeded
    override fun getData() {

    }

    /**
     * The grid is capped at nine items and not sortable, which keeps item positions fixed;
     * key_list's index match with the grid relies on that.
     */
    override fun findView(v: View) {
        publis_grid_layout.setDelegate(this)
        publis_grid_layout.setMaxItemCount(9)
        publis_grid_layout.isSortable = false
        material_send_btn.setOnClickListener {
            if (productName.text.length == 0) {
                showToast("产品名称不可为空")
            } else if (productDetail.text.length == 0) {
                showToast("详细信息不可为空")
            } else if (productCount.text.length == 0) {
                showToast("求购数量不可为空")
            } else if ((productCount.text.toString().toIntOrNull() ?: 0) <= 0) {
                showToast("求购数量不正确")
            } else if (productMan.text.length == 0) {
                showToast("联系人不可为空")
            } else if (productPhone.text.length == 0) {
                showToast("联系电话不可为空")
            } else if (productPhone.text.length != 11) {
                showToast("联系电话不正确")
            } else if (!uploaded_keys.containsAll(key_list)) {
                // an image still uploading, or whose upload failed, is not sent
                showToast("图片尚未上传成功")
            } else {
                // This branch is also reached with no images, since containsAll on an empty
                // key_list is true.
                submitBuyerData()
            }
        }
    }

    override fun refreshView() {

    }

    override fun onSuccess(res: BaseModel<*>?) {
        when (res!!.infCode) {
            InterfaceFinals.SUBMIT_BUYER -> {
                showToast("发布成功")
                // The host activity reports RESULT_OK so its caller can tell the post succeeded,
                // then closes.
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
            else -> {
            }
        }
    }

    override fun onFail(res: BaseModel<*>?) {
        when (res!!.infCode) {
            InterfaceFinals.SUBMIT_BUYER -> {
                showToast("发布失败")
                // An error value of -2 also opens the login screen after the failure toast.
                if (res.error == -2) {
                    startActivity(LoginActivity::class.java)
                }
            }

            else -> {
            }
        }
    }

    private fun uploadImgFile(list: List<String>) {
        list.forEach {
            // The key combines the user id, the current time and a 1-based index taken from
            // key_list's size before the add. After a clear, three picked images get circle1,
            // circle2 and circle3.
            var savekey = "daka/${getUserData().user_id}/${DateUtil.getCurrentTime()}/circle${key_list.size + 1}.jpg";
            key_list.add(savekey.toString());
            uploadFile(savekey, it);
        }
    }

    /**
     * Runs one UploadTask for a local file under the given key. Success is recorded only when
     * is_succ is "1", so a failed upload leaves its key out of uploaded_keys and keeps the send
     * button refusing.
     */
    fun uploadFile(key: String, path: String) {
        object : UploadTask(activity) {
            override fun onPostExecute(result: BaseModel<*>) {
                super.onPostExecute(result)
                if ("1" == result.is_succ) uploaded_keys.add(key)
            }
        }.apply {
            execute(hashMapOf("save_key" to key, "path" to path))
        }
    }

    override fun onClickNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>?) {

    }

    override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: ArrayList<String>?) {
        // Opens a multi-select image gallery limited to nine compressed images with no camera. The
        // result returns to onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .compress(true)
                .forResult(188)
    }

    override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: ArrayList<String>?) {

    }

    override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>?) {
        // The grid and key_list are trimmed at the same position so they stay aligned.
        sortableNinePhotoLayout!!.removeItem(position)
        key_list.removeAt(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // result of the image picker opened in onClickAddNinePhotoItem
                188 -> {
                    // A new pick replaces the grid contents, so the old keys are dropped before
                    // new ones are made for the compressed paths.
                    key_list.clear()
                    val object_array: ArrayList<String> = arrayListOf();
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    selectList.forEach {
                        object_array.add(it.compressPath)
                    }
                    publis_grid_layout.setData(object_array)
                    // Uploads begin at once, and sending is allowed only after every one of them
                    // succeeds.
                    uploadImgFile(object_array)
                }
            }
        }
    }

    private fun submitBuyerData() {
        val params = HashMap<String, String>()
        val imgs = JSONArray()
        // img_list is sent as a JSON array string of the save keys of the grid's images, each
        // uploaded, in key_list order.
        key_list.forEach {
            imgs.put(it);
        }
        params.put("product_name", productName.text.toString());
        params.put("content", productDetail.text.toString());
        params.put("number", productCount.text.toString());
        params.put("contact", productMan.text.toString());
        params.put("mobile", productPhone.text.toString());
        // The address comes from the shared Common field, not from the form.
        params.put("address", Common.current_address_baidu);
        params.put("img_list", imgs.toString());

        // The post is sent with cookies and a loading circle. Its reply is dispatched to onSuccess
        // or onFail with infCode SUBMIT_BUYER.
        val mNet = NetRequest<Any>()
        mNet.setmContext(activity, this)
                .setPostCookie()
                .setInfCode(InterfaceFinals.SUBMIT_BUYER)
                .setmType(Any::class.java)
                .setCustomLoadingCircle().showLoadingCircle("稍等...")
                .postM("api/v_two/save_buyer_circle/", params)
    }
}
