/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves on the support
 * libraries. The photo view shows its image (pinch zoom is not part of the stand-in).
 */
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
