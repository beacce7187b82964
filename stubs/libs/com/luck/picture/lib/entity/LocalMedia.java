/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves on the support
 * libraries. One picked image.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
