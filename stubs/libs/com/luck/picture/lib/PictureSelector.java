/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves on the support
 * libraries. The picker stands for the phone's gallery: it hands back the image paths
 * set on it with setGalleryPaths (none by default, which is a user who backs out of the gallery).
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** The images in the phone's gallery that the user picks, in order. */
    private static List<String> galleryPaths = new ArrayList<>();

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /** Sets the images the user picks in the gallery. */
    public static void setGalleryPaths(String... paths) {
        galleryPaths = new ArrayList<>(Arrays.asList(paths));
    }

    static List<String> getGalleryPaths() {
        return galleryPaths;
    }

    Fragment getFragment() {
        return fragment;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The media picked, from the result intent of forResult. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            ArrayList<LocalMedia> selected = (ArrayList<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (selected != null) {
                result.addAll(selected);
            }
        }
        return result;
    }
}
