/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves on the support
 * libraries. The settings of one pick; forResult hands the picked images to the
 * fragment's onActivityResult as the gallery would, once the picker has closed.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private boolean compress;

    /** The gallery holds images only, so the media type changes nothing. */
    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    // How the gallery is shown (columns, preview, camera button) and single or multiple choice
    // change nothing here: the stand-in shows no gallery and picks up to maxSelectNum images.
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Opens the gallery. The user picks the gallery's images, at most maxSelectNum; with none the
     * user backs out and the result is RESULT_CANCELED. The picked files are handed back as they
     * are: with compress on, each one is also its compressed path.
     */
    public void forResult(final int requestCode) {
        final ArrayList<LocalMedia> selected = new ArrayList<>();
        List<String> paths = PictureSelector.getGalleryPaths();
        for (int i = 0; i < paths.size() && i < maxSelectNum; i++) {
            selected.add(new LocalMedia(compress ? paths.get(i) : null));
        }
        final Fragment fragment = selector.getFragment();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (selected.isEmpty()) {
                    fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                } else {
                    Intent data = new Intent();
                    data.putExtra(PictureSelector.EXTRA_RESULT_SELECTION, selected);
                    fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
                }
            }
        });
    }
}
