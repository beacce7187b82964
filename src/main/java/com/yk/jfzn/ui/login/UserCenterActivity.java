/*
 * Shows and edits the user's profile, using the nickname, avatar and mobile from a UserCenterModel
 * passed in the "data" extra. Choosing an avatar runs a chain of activity results. selectFromAlbum
 * picks an image, the INTENT_SELECT result sends it to startCrop with a FileProvider output, and
 * the INTENT_CUT result loads the cropped file, uploads it to UpYun on a worker thread and stores
 * the returned URL in head_img. The save button posts nick_name and head_img to the avatar-update
 * endpoint, and onSuccess closes the screen three seconds after an is_succ of 1. picName is set
 * before the pick and names the crop output, so it must stay the same across these results.
 */
package com.yk.jfzn.ui.login;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.utils.UpYunUtils;
import com.yk.jfzn.BaseInteractActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.InterfaceFinals;
import com.yk.jfzn.mvp.model.UserCenterModel;
import com.yk.jfzn.net.NetRequest;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

//个人资料页面
public class UserCenterActivity extends BaseInteractActivity implements View.OnClickListener {

    private LinearLayout ll_left, llright, change_head_ll;
    private TextView tv_right, tv_title, tv_mobile;
    private EditText edit_text_nickname;
    ImageView head_iv;
    /**
     * A reusable parameter map for the save request; onDestroy clears it and sets it to null.
     */
    HashMap<String, String> updateDataInfoHM;
    private UserCenterModel userCenterModel;
    /**
     * Starts as the model's current avatar URL and is replaced by the upload result, so a profile
     * that already has an avatar can be saved without a new upload.
     */
    String head_img = "";
    private View padding_top_ll;


    public UserCenterActivity() {
        super(R.layout.user_center_layout);
    }

    @Override
    protected void getData() {
        // The model is used without a null check further on (nickname, mobile), so the "data"
        // extra must be present.
        userCenterModel = (UserCenterModel) getIntent().getSerializableExtra("data");
        updateDataInfoHM = new HashMap<>();
        head_img = userCenterModel.getHead_img();
    }


    @Override
    protected void findView() {
        /**
         * 获取状态栏高度
         * */
        padding_top_ll = findViewById(R.id.padding_top_ll);
        padding_top_ll.setPadding(0, Common.getStatusBarHeight(this), 0, 0);
        ll_left = findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.this.finish();
            }
        });

        llright = findViewById(R.id.llright);
        llright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is trimmed, so an entry of only spaces counts as empty and is
                // refused.
                String nick_name = edit_text_nickname.getText().toString().trim();

                if ("".equals(nick_name)) {
                    Common.showNormalToast(UserCenterActivity.this, "请输入昵称", 2, false);
                    return;
                }

                // Saving needs a non-empty head_img; the request goes out under
                // UPDATE_AVATAR_INFO, which routes the reply to onSuccess.
                if (head_img != null && !"".equals(head_img)) {
                    updateDataInfoHM.put("nick_name", nick_name);
                    updateDataInfoHM.put("head_img", head_img);
                    Type t = Object.class;
                    new NetRequest<>().setmContext(UserCenterActivity.this, null).setPostCookie()
                            .setInfCode(
                                    InterfaceFinals.UPDATE_AVATAR_INFO).setmType(t).setCustomLoadingCircle()
                            .showLoadingCircle("提交中...").postM(
                            "api/update_avatar_info/", updateDataInfoHM);
                } else {
                    Common.showNormalToast(UserCenterActivity.this, "请选择头像", 2, false);
                    return;
                }


            }
        });

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("个人信息");
        tv_title.setTextColor(Color.BLACK);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("保存");
        tv_right.setTextColor(Color.BLACK);

        head_iv = findViewById(R.id.head_iv);
        if (userCenterModel != null) {
            // The current avatar is drawn circle-cropped, with the default head image shown while
            // it loads.
            Glide.with(this).load(Common.httpsTohttp(userCenterModel.getHead_img()))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.default_log_head)).into(head_iv);
        }

        edit_text_nickname = findViewById(R.id.edit_text_nickname);
        String nickname = userCenterModel.getNickname();
        // A null nickname is shown as empty; otherwise leading and trailing spaces are removed.
        if (nickname == null) {
            nickname = "";
        } else {
            nickname = nickname.trim();
        }
        edit_text_nickname.setText(nickname);

        //绑定手机号
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_mobile.setText(userCenterModel.getMobile());


        change_head_ll = findViewById(R.id.change_head_ll);
        change_head_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser opens only while Common.getUserData returns a user. It has a single
                // item, so any choice calls selectFromAlbum whatever the index.
                if (Common.getUserData(UserCenterActivity.this) != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserCenterActivity.this);
                    final String[] mItems = new String[]{"从手机相册选择"};

                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            selectFromAlbum();
                        }
                    };
                    builder.setItems(mItems, listener).create().show();
                }
            }
        });
    }


    /**
     * Builds a name-based (MD5, version 3) UUID from the current time in milliseconds and appends
     * the suffix, so two calls in the same millisecond give the same name.
     */
    protected String UuidName(String suffix) {//利用uuid命名，防止命名冲突
        String fileName;
        String time = String.valueOf(System.currentTimeMillis());
        UUID uuid = UUID.nameUUIDFromBytes(time.getBytes());
        fileName = uuid.toString() + suffix;
        return fileName;
    }

    /***** 从手机相册中选取照片 *****/
    protected final static int INTENT_SELECT = 110;
    protected final static int INTENT_CUT = 111;
    protected final static int INTENT_TAKE = 1112;
    /**
     * The crop output file name under Common.getPath(false); INTENT_SELECT, INTENT_CUT and
     * INTENT_TAKE all rebuild the path from it.
     */
    private String picName;

    protected void selectFromAlbum() {
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;
            Intent intent = null;
            // Below API 19 a generic GET_CONTENT chooser is used; otherwise the external image
            // store is opened with ACTION_PICK.
            if (currentapiVersion < 19) {
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            } else {
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            intent.setType("image/*");
            // A fresh name is made for each pick, before the picker starts, so the later results
            // can find the file.
            picName = UuidName(".jpg");
            startActivityForResult(intent, INTENT_SELECT);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showToast("没有找到所选照片");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop leaves the avatar as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        // The directory that holds picName; the same path is used when the file is written and
        // when it is read back.
        String path = Common.getPath(false);

        switch (requestCode) {
            case INTENT_SELECT:
                // A result without an image Uri is dropped.
                if (data == null || data.getData() == null) {
                    return;
                }
                // The crop app writes its output through the FileProvider (a file:// Uri may not
                // leave the app on Android 7+).
                uri = FileProvider.getUriForFile(this, Common.authority, new File(path + "/" + picName));
                if (uri != null) {
                    // Crop input is the picked content Uri; output is the FileProvider Uri of
                    // path/picName.
                    startCrop(data.getData(), uri);
                }
                break;

            case INTENT_CUT:
                // Reads back the same file the crop wrote, through a plain file Uri, since it is
                // loaded inside this app.
                String localFilePath = path + "/" + picName;
                Uri uri_3 = Uri.fromFile(new File(localFilePath));

                // 裁剪后的图片上传到云存储，成功后更新头像
                Glide.with(UserCenterActivity.this).asBitmap().load(uri_3).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        // Converting the image and uploading it run on a new thread, after Glide
                        // has given the decoded bitmap.
                        new Thread(()->{
                            try{
                                String time_format = Common.getDateStr(new Date(),null);
                                // The upload name comes from the current date string and makes up
                                // the last part of the save-key path.
                                String image_name = time_format+".jpg";
                                UpCompleteListener completeListener = new UpCompleteListener() {
                                    @Override
                                    public void onComplete(boolean isSuccess, String result) {
                                        RequestService.commonLog("onComplete_isSuccess_"+String.valueOf(isSuccess),result);
                                        // On success, the "url" field of the JSON reply is added
                                        // to Common.url_upyun to give the new head_img, which is
                                        // then shown circle-cropped. On failure or bad JSON, the
                                        // result is only logged and head_img keeps its previous
                                        // value.
                                        if(isSuccess){
                                            try{
                                                JSONObject js_obj = new JSONObject(result);
                                                String image_url = Common.url_upyun+js_obj.get("url");
                                                RequestService.commonLog("onComplete_url_",image_url);
                                                head_img = image_url;
                                                Glide.with(UserCenterActivity.this).load(Common.httpsTohttp(image_url)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(head_iv);
                                            }catch (JSONException e){
                                                e.printStackTrace();
                                            }

                                        }

                                    }
                                };
                                // The bitmap becomes bytes, and then a file whose byte count is
                                // sent as content-length; if no file is made, no upload happens
                                // and head_img is unchanged.
                                byte[] bytes_resource = Common.bitmapTobyte(resource);

                                HashMap<String,Object> map_up = new HashMap<String,Object>();
                                map_up.put("save-key","/zfzn/image/"+image_name);
                                map_up.put("bucket","UPYUN_BUCKET");
                                map_up.put("content-length",bytes_resource.length);
                                RequestService.commonLog("onComplete",image_name);
                                File file = Common.byte2File(bytes_resource, image_name);
                                if(file!=null){
                                    UploadEngine.getInstance().formUpload(file, map_up, "UPYUN_OPERATOR", UpYunUtils.md5("UPYUN_PASSWORD"), completeListener, null);
                                }


                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }).start();
                    }
                });
                break;

            case INTENT_TAKE:
                String takeFile = path + "/" + picName;
                // This branch crops the file in place, with the same Uri as input and output.
                uri = Uri.fromFile(new File(takeFile));
                if (uri != null) {
                    startCrop(uri, uri);
                }
                break;

            default:
                break;
        }

    }

    protected void startCrop(Uri inputUri, Uri outUri) {
        try {
            // Asks for a 1:1 crop written to outUri. ClipData and the grant flags let the crop app
            // read and write the Uris, and any exception is swallowed, so no crop screen simply
            // means no result.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(inputUri, "image/*");
            intent.putExtra("crop", "true");//设置裁剪

            intent.putExtra("aspectX", 1);//设置裁剪比例
            intent.putExtra("aspectY", 1);

            intent.putExtra("output", outUri);
            // Lets the crop app read the picked image and write the output Uri.
            intent.setClipData(ClipData.newRawUri("output", outUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, INTENT_CUT);
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View v) {
        // Views in this screen use their own listeners, so this switch has no cases.
        switch (v.getId()) {
        }
    }

    @Override
    protected void refreshView() {

    }


    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case UPDATE_AVATAR_INFO:
                RequestService.commonLog("UPDATE_AVATAR_INFO_onSuccess", new Gson().toJson(res));
                // is_succ is parsed as a double and then truncated, so "1" and "1.0" both count as
                // success; other values give no message and keep the screen open.
                if (res != null && res.getIs_succ() != null && !"".equals(res.getIs_succ())) {
                    Double double_is_succ = Double.valueOf(res.getIs_succ());
                    if (double_is_succ.intValue() == 1) {
                        Common.showNormalToast(this, "修改成功", 2, false);
                        // Finishes 3000 ms after the success toast, through mHandler.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UserCenterActivity.this.finish();
                            }
                        }, 3000);
                    }

                }
                break;
        }

    }

    /**
     * Handles no message types; it is used only to post the delayed finish.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is cleared and set to null after the parent's onDestroy.
        if (updateDataInfoHM != null) {
            updateDataInfoHM.clear();
            updateDataInfoHM = null;
        }
    }
}
