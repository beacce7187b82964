/*
 * Lets a subclass screen pick a gallery image and receive it as a path to a local file.
 * selectFromAlbum starts the picker under a private request code. onActivityResult accepts only
 * that code with RESULT_OK and a Uri, then runs toLocalPath before calling showData. A file Uri is
 * used in place, while a content Uri is first copied into the cache directory.
 */
package com.yk.jfzn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 可从相册取图片的界面：selectFromAlbum 打开相册，选中后把图片的本地路径交给 showData(path, false)。
 */
public abstract class BaseTakeActivity extends BaseInteractActivity {
    /**
     * Lets onActivityResult tell the gallery result apart; results with any other code are left to
     * the superclass.
     */
    private static final int REQUEST_ALBUM = 0x101;

    public BaseTakeActivity(int resId) {
        super(resId);
    }

    public void selectFromAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Throws ActivityNotFoundException when no app handles ACTION_PICK for images, which
            // the catch turns into a toast.
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            showToast("没有找到所选照片");
        }
    }

    /**
     * @param path        图片的本地路径
     * @param isTakePhoto 是否拍照所得（相册为 false）
     */
    protected abstract void showData(String path, boolean isTakePhoto);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri stop here without any
        // toast.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = toLocalPath(data.getData());
        if (path == null) {
            showToast("没有找到所选照片");
            return;
        }
        showData(path, false);
    }

    /** file 地址直接取路径，其它（content）复制到缓存目录 */
    private String toLocalPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The file name carries the current time in milliseconds, so each pick gets its own file
        // of the form album_<millis>.jpg.
        File file = new File(getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
