/*
 * Checked exception for errors while making a policy or form-uploading.
 */
package com.yk.jfzn.upyun.utils;

/**
 * 上传（生成 policy、表单上传）出错
 */
public class UpYunException extends Exception {

    public UpYunException(String message) {
        super(message);
    }
}
