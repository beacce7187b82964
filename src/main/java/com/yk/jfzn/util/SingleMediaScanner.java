/*
 * Asks the system media scanner to index one file at a given path and MIME type, and calls back
 * when the scan ends.
 */
package com.yk.jfzn.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 通知系统媒体库扫描新保存的文件，使其出现在相册中；扫描结束后回调 listener。
 */
public class SingleMediaScanner {

    public interface ScanListener {
        void onScanFinish();
    }

    public SingleMediaScanner(Context ctx, String mimeType, String filePath, ScanListener listener) {
        // The application context is passed so the scan does not hold an Activity. The scan starts
        // as soon as the object is built.
        MediaScannerConnection.scanFile(ctx.getApplicationContext(), new String[]{filePath}, new String[]{mimeType},
                (path, uri) -> {
                    // The listener is optional, and the path and URI from the scan are not passed
                    // on.
                    if (listener != null) {
                        listener.onScanFinish();
                    }
                });
    }
}
