/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves on the support
 * libraries. Picker settings.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Selection mode: several images can be picked. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
