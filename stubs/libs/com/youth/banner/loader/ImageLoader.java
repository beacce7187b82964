/*
 * Stand-in for the youth banner library 1.4.x (com.youth.banner), which no registry serves with this
 * API (the Banner view itself is the app's own com.yk.jfzn.ui.view.detailsHeadView.Banner).
 * Shows one banner image; the app extends it with its own image loading.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
