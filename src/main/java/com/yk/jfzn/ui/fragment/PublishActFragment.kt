/*
 * Builds a post from text, up to nine gallery images and an address, then sends it to the server.
 * Tapping the grid's add tile opens the gallery with request code 188. onActivityResult shows the
 * picked images in the grid and starts one upload per image, each under a generated key. The send
 * button posts only when the text is non-empty and every key in key_list is in uploaded_keys.
 * key_list is kept in the same order as the grid, and a SUBMIT_CYCLE success sets RESULT_OK and
 * closes the host activity.
 */
package com.yk.jfzn.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.yk.jfzn.BaseInteractFragment
import com.yk.jfzn.R
import com.yk.jfzn.finals.InterfaceFinals
import com.yk.jfzn.net.NetRequest
import com.yk.jfzn.obj.BaseModel
import com.yk.jfzn.upyun.UploadTask
import com.yk.jfzn.util.Common
import com.yk.jfzn.util.DateUtil

import org.json.JSONArray

/**
 * @描述 发布
 */
class PublishActFragment:BaseInteractFragment(R.layout.fragment_publish_act),BGASortableNinePhotoLayout.Delegate {

    override fun onClickNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: java.util.ArrayList<String>?) {
    }

    override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, models: java.util.ArrayList<String>?) {
        // Each pick replaces the whole grid and key list, because the result handler for code 188
        // clears key_list and sets new grid data.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(9) // 最大图片选择数量 int
            .imageSpanCount(4) // 每行显示个数 int
            .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
            .previewImage(true) // 是否可预览图片 true or false
            .isCamera(false) // 是否显示拍照按钮 true or false
            .compress(true) // 是否压缩 true or false
            .forResult(188) //结果回调onActivityResult code
    }

    override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: java.util.ArrayList<String>?) {
    }

    override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: java.util.ArrayList<String>?) {
        // Keys are appended in grid order and sorting is off, so the same position indexes both
        // lists. The key is not removed from uploaded_keys, but the send check looks only at
        // key_list.
        sortableNinePhotoLayout!!.removeItem(position)
        key_list.removeAt(position)
    }

    override fun getData() {
    }

    override fun findView(v: View?) {
        // Sorting is off and onNinePhotoItemExchanged is empty, so grid positions cannot drift
        // away from key_list.
        view!!.findViewById<BGASortableNinePhotoLayout>(R.id.publis_grid_layout).setDelegate(this)
        view!!.findViewById<BGASortableNinePhotoLayout>(R.id.publis_grid_layout).setMaxItemCount(9)
        view!!.findViewById<BGASortableNinePhotoLayout>(R.id.publis_grid_layout).setSortable(false)

        view!!.findViewById<TextView>(R.id.material_send_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                val edit_str = view!!.findViewById<EditText>(R.id.publish_edit).text
                // The text is checked as typed, so text made only of spaces still passes this
                // check.
                if(edit_str.isEmpty()){
                    showToast("文字内容不可为空")
                }else if(!uploaded_keys.containsAll(key_list)){
                    // an image still uploading, or whose upload failed, is not sent
                    showToast("图片尚未上传成功")
                }else{
                    submitCycleData()
                }
            }
        })
        view!!.findViewById<LinearLayout>(R.id.ll_gps_address).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                // The address picker opens only when the host is a PublishActivity. Under any
                // other host the click does nothing.
                if(mActivity is PublishActivity){
                    //调用发布界面的方法
                    (mActivity as PublishActivity).showAddressXP()
                }
            }
        })
    }
    //更新地址
    fun updateAddress(txt:String){
        // The address set here is only displayed. submitCycleData sends
        // Common.current_address_baidu instead.
        view!!.findViewById<TextView>(R.id.address_selected_tv).text = txt
    }

    override fun refreshView() {

    }

    override fun onSuccess(res: BaseModel<*>?) {
        // Replies are routed by interface code, and only SUBMIT_CYCLE, set in submitCycleData, is
        // handled.
        when(res!!.infCode){
            InterfaceFinals.SUBMIT_CYCLE ->{
                showToast("发布成功")
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
            else -> {
            }
        }
    }

    override fun onFail(res: BaseModel<*>?) {
        when(res!!.infCode){
            InterfaceFinals.SUBMIT_CYCLE ->{
                showToast("发布失败")
            }
            else -> {
            }
        }
    }

    private val key_list = ArrayList<String>() //储存key
    private val uploaded_keys = HashSet<String>() // keys whose upload succeeded
    private fun uploadImgFile(list:List<String>){
        for(path in list){
            val userObj = getUserData()
            // The number comes from the list size, so one batch gets distinct names. For example,
            // a pick of three images gives keys ending in circle1.jpg, circle2.jpg and
            // circle3.jpg, since key_list was cleared first.
            val keyName = "daka/"+userObj.user_id+"/"+DateUtil.getCurrentTime()+"/circle"+(key_list.size+1)+".jpg"
            key_list.add(keyName)
            uploadFile(keyName,path)
        }
    }

    fun uploadFile(key:String,path:String){
        val task = object : UploadTask(activity) {
            override fun onPostExecute(result: BaseModel<*>) {
                super.onPostExecute(result)
                // Only a reply whose is_succ is "1" marks the key as uploaded. After a failed
                // upload, sending stays blocked until the images are picked again.
                if ("1" == result.is_succ) uploaded_keys.add(key)
            }
        }
        val params = HashMap<String,String>()
        params["save_key"] = key
        params["path"] = path
        task.execute(params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            when (requestCode) {
                // 188 matches the code passed to forResult in onClickAddNinePhotoItem.
                188 -> {
                    // 图片选择结果回调
                    key_list.clear() //置空
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val img_list = ArrayList<String>()
                    for(media in selectList){
                        // Compression was turned on in the selector, so the compressed files are
                        // shown and uploaded rather than the originals.
                        img_list.add(media.compressPath)
                    }
                    view!!.findViewById<BGASortableNinePhotoLayout>(R.id.publis_grid_layout).data = img_list
                    uploadImgFile(img_list)
                }

            }
        }
    }

    private fun submitCycleData(){
        val params = HashMap<String,String>()
        val img_list = JSONArray()
        // The server receives the upload keys of the images in the grid, each uploaded, not local
        // file paths. With no images picked, this is an empty JSON array.
        for(key in key_list){
            img_list.put(key)
        }
        params["content"] = view!!.findViewById<EditText>(R.id.publish_edit).text.toString()
        params["img_list"] = img_list.toString()
        params["address"] = Common.current_address_baidu
        // Passing this as the callback sends the reply, tagged SUBMIT_CYCLE, to onSuccess or
        // onFail.
        NetRequest<Any>().setmContext(activity,this)
            .setPostCookie().setInfCode(InterfaceFinals.SUBMIT_CYCLE).setmType(Any::class.java)
            .setCustomLoadingCircle().showLoadingCircle("稍等...")
            .postM("api/v_two/save_shop_circle/",params)
    }




}
