/*
 * Stand-in for the UPYUN Android SDK (com.upyun.library), which no registry serves: a plain stand-in
 * for the cloud storage. The storage is a local folder,
 * <java.io.tmpdir>/upyun/<bucket>: formUpload copies the file there under its "save-key" on a
 * worker thread and answers on the main thread, as the SDK does, with the storage's JSON: code,
 * message, url (the save-key) and time.
 */
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

public class UploadEngine {
    private static final UploadEngine instance = new UploadEngine();

    public static UploadEngine getInstance() {
        return instance;
    }

    public void formUpload(final File file, final Map<String, Object> params, String operator, String password,
                           final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                long size = 0;
                JSONObject answer = new JSONObject();
                try {
                    Object bucket = params.get("bucket");
                    Object saveKey = params.get("save-key");
                    if (bucket == null || saveKey == null) {
                        answer.put("code", 400).put("message", "bucket and save-key are required");
                        success = false;
                    } else {
                        File stored = new File(new File(System.getProperty("java.io.tmpdir"), "upyun/" + bucket), saveKey.toString());
                        stored.getParentFile().mkdirs();
                        Files.copy(file.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        size = stored.length();
                        answer.put("code", 200).put("message", "ok").put("url", saveKey.toString())
                                .put("time", System.currentTimeMillis() / 1000);
                        success = true;
                    }
                } catch (IOException | JSONException e) {
                    answer = new JSONObject();
                    try {
                        answer.put("code", 500).put("message", String.valueOf(e.getMessage()));
                    } catch (JSONException ignored) {
                        // a string and a number always go into a JSONObject
                    }
                    success = false;
                }
                final boolean isSuccess = success;
                final long sent = size;
                final String result = answer.toString();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess && progressListener != null) {
                            progressListener.onRequestProgress(sent, sent);
                        }
                        completeListener.onComplete(isSuccess, result);
                    }
                });
            }
        }).start();
    }
}
