/*
 * File helpers: an existence check that tolerates null, and opening a file in another app, chosen
 * by its MIME type.
 */
package com.yk.jfzn.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFile(Context ctx, File file) {
        String name = file.getName();
        // The extension is the text after the last dot, lowercased. A name with no dot gives
        // lastIndexOf -1, so the whole name is looked up.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ctx, Common.authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        // NEW_TASK lets a non-Activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            // Covers the case where no app can handle the intent.
            Common.showShortToast(ctx, "没有可以打开该文件的应用");
        }
    }
}
