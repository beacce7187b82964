/*
 * Uploads a local file to UpYun through the SDK's form upload and blocks the calling thread until
 * the SDK reports back. upload first checks that the file exists, then decodes the Base64 policy
 * made by UpYunUtils.makePolicy to recover save-key and expiration. It adds bucket and signature
 * to those values and hands everything to UploadEngine. It then waits on a one-count latch that
 * the callback releases, and returns the "url" from the response, or null.
 */
package com.yk.jfzn.upyun;

import android.util.Base64;

import com.upyun.library.common.UploadEngine;
import com.yk.jfzn.upyun.utils.UpYunException;
import com.yk.jfzn.util.Common;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 把本地文件表单上传到又拍云，交给又拍云 SDK 的 UploadEngine（与首页、头像上传相同的通道）完成。
 * 在后台线程调用，等上传结束后返回。
 */
public class Uploader {

    /**
     * @param policy    UpYunUtils.makePolicy 生成的 policy，其中的 save-key、expiration 作为上传参数
     * @param signature policy 的签名
     * @return 保存后的路径，失败时为 null
     */
    public static String upload(String policy, String signature, String bucket, String localPath) throws UpYunException {
        File file = new File(localPath);
        if (!file.exists()) {
            throw new UpYunException("文件不存在：" + localPath);
        }
        Map<String, Object> params = new HashMap<>();
        try {
            // The policy is Base64 JSON. Decoding it here sends the same save-key and expiration
            // that were signed, so the form values match the signature.
            JSONObject json = new JSONObject(new String(Base64.decode(policy, Base64.DEFAULT), "UTF-8"));
            params.put("save-key", json.getString("save-key"));
            params.put("expiration", json.getLong("expiration"));
        } catch (Exception e) {
            // Any failure here (bad Base64, bad JSON, or a missing save-key or expiration) is
            // reported as an invalid policy, and nothing is uploaded.
            throw new UpYunException("policy 无效");
        }
        params.put("bucket", bucket);
        params.put("signature", signature);
        // A one-element array lets the callback lambda hand its result back, since the lambda can
        // only capture effectively final locals.
        final String[] url = new String[1];
        // The count is one because exactly one callback is expected; the countDown below releases
        // await.
        final CountDownLatch done = new CountDownLatch(1);
        UploadEngine.getInstance().formUpload(file, params, Common.operation_name_upyun,
                com.upyun.library.utils.UpYunUtils.md5(Common.password_upyun), (isSuccess, result) -> {
                    if (isSuccess) {
                        try {
                            // On success the response is JSON and only its "url" field is
                            // returned. A missing field or unparseable text leaves url[0] null.
                            url[0] = new JSONObject(result).getString("url");
                        } catch (Exception e) {
                            url[0] = null;
                        }
                    }
                    // This runs on both success and failure. Without it, await would block
                    // forever.
                    done.countDown();
                }, null);
        try {
            // There is no time limit, so the calling thread stays blocked until the engine calls
            // back.
            done.await();
        } catch (InterruptedException e) {
            throw new UpYunException("上传被中断");
        }
        return url[0];
    }
}
