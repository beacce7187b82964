/*
 * Builds explicit multi-image send intents aimed at fixed app components and launches them from
 * the given BaseActivity, showing a toast when the target app is missing. The file-based methods
 * keep only files that exist on disk. They use size, the expected image count, to tell images that
 * are still loading apart from a share that has no images at all. ShareWchat can fetch a fallback
 * image with Glide and launch from the load callback. The ShareObj overloads hand the work to a
 * ShareUnshow built from the data and the activity, passing any ShareSuccessListener on.
 */
package com.yk.jfzn.ui.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yk.jfzn.BaseActivity;
import com.yk.jfzn.obj.ShareObj;

import java.io.File;
import java.util.ArrayList;

public class ShareUtil {
    /**
     * size is the number of images the caller expects. With size > 0, an empty existing-file list
     * means the images are not ready, so the share is refused. Example: with three files, none on
     * disk, and size 3, only the toast appears; with one of the three on disk, just that one is
     * shared.
     */
    public static void ShareWchat(final BaseActivity act, final File [] files,
                                  String product_content,String headImg, final int size){
        final Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra("Kdescription", product_content);
        final ArrayList<Uri> uriList = new ArrayList<Uri>();
        for (File file:files){
            if (file.exists()){
                uriList.add(Uri.fromFile(file));
            }
        }
        if (uriList.size()==0&&size>0){
            act.showToast("请等待图片加载完成!");
            return;
        }
        // size == 0 means there are no product images, so headImg is fetched through Glide as a
        // file, and the share starts from the load callback once its Uri is in the list.
        if (size==0){
            // Any existing files already in uriList stay there, so the loaded image is appended
            // after them. The intent and the list are final because the callback reads them after
            // the load finishes.
            Glide.with(act).asFile()
                    .load(headImg)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady( File file, Transition<? super File> transition) {
                            uriList.add(Uri.fromFile(file));
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                            try {
                                act.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                act.showToast("请先安装微信应用");
                            }
                        }
                    });
            // Returning here keeps the launch below from firing before the fallback image is in
            // the list.
            return;
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        try {
            act.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            act.showToast("请先安装微信应用");
        }
    }
    /**
     * Uses the same file filtering and size rule as ShareWchat but has no fallback image, so with
     * size 0 and no files on disk the intent goes out with an empty stream list.
     * FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
     */
    public static void shareQzone(BaseActivity act, File [] files, String product_content, final int size){
        //创建ComponentName对象
        ComponentName componentName = new ComponentName("com.qzone","com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        //创建分享的Intent
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        //text是要分享的文本内容
        intent.putExtra(Intent.EXTRA_TEXT, product_content);
        final ArrayList<Uri> uriList = new ArrayList<Uri>();
        for (File file:files){
            if (file.exists()){
                uriList.add(Uri.fromFile(file));
            }
        }
        if (uriList.size()==0&&size>0){
            act.showToast("请等待图片加载完成!");
            return;
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        try {
            act.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            act.showToast("请先安装QQ空间应用");
        }
    }

    /**
     * Appends the current millis to type, or returns the millis alone for null; "img" at 1234 ms
     * gives "img1234".
     */
    private static String buildTransaction(final String type){
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends text only, with no EXTRA_STREAM. The listener fires as soon as startActivity returns
     * without throwing, which only means the activity was launched; it is not called when the app
     * is missing.
     */
    public static void shareQzone(final BaseActivity act, String product_content, final ShareSuccessListener listener){
        //创建ComponentName对象
        ComponentName componentName = new ComponentName("com.qzone","com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        //创建分享的Intent
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        //text是要分享的文本内容
        intent.putExtra(Intent.EXTRA_TEXT, product_content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        try {
            act.startActivity(intent);
            listener.ShareSuccess();
        } catch (ActivityNotFoundException e) {
            act.showToast("请先安装QQ空间应用");
        }
    }
    /**
     * Each ShareObj overload makes a new ShareUnshow per call, so no state carries over between
     * shares.
     */
    public static void shareSina(final BaseActivity act, ShareObj shareData){
        ShareUnshow share = new ShareUnshow(shareData,act);
        share.ShareSina();
    }
    public static void shareSina(final BaseActivity act, ShareObj shareData, ShareSuccessListener listener){
        ShareUnshow share = new ShareUnshow(shareData,act);
        share.ShareSina(listener);
    }
    public static void shareQzone(final BaseActivity act,ShareObj shareData, ShareSuccessListener listener){
        ShareUnshow share = new ShareUnshow(shareData,act);
        share.ShareQzone(listener);
    }
    public static void shareWechat(final BaseActivity act,ShareObj shareData, ShareSuccessListener listener){
        ShareUnshow share = new ShareUnshow(shareData,act);
        share.ShareWechat(listener);
    }

}
