/*
 * Builds the UpYun form-upload policy as Base64 JSON and the MD5 signature that goes with it;
 * Uploader.upload reads this policy back.
 */
package com.yk.jfzn.upyun.utils;

import android.util.Base64;

import com.yk.jfzn.util.MD5;

import org.json.JSONObject;

/**
 * 又拍云表单上传的 policy 与签名
 */
public class UpYunUtils {

    /**
     * @return Base64 编码的 policy（JSON：save-key、expiration、bucket）
     */
    public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
        // Both values are required; a null would otherwise be silently dropped from the JSON.
        if (saveKey == null || bucket == null) {
            throw new UpYunException("save-key 与 bucket 不能为空");
        }
        try {
            JSONObject policy = new JSONObject();
            policy.put("save-key", saveKey);
            policy.put("expiration", expiration);
            policy.put("bucket", bucket);
            // NO_WRAP gives a single line with no line breaks. Uploader decodes it with
            // Base64.DEFAULT, which accepts that form.
            return Base64.encodeToString(policy.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            // JSON and encoding errors are rethrown as UpYunException with the original message.
            throw new UpYunException(e.getMessage());
        }
    }

    /**
     * @param source "policy&表单 API 密钥"
     * @return MD5 十六进制串
     */
    public static String signature(String source) {
        // Lowercase 32-character hex digest of the UTF-8 text.
        return MD5.hashKey(source);
    }
}
