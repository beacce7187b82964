/*
 * Glide transformation that rounds each corner of a bitmap with its own radius, in pixels.
 * transform paints the source through a shader into a path with four rounded corners, so the
 * pixels outside the corners stay transparent. equals, hashCode and updateDiskCacheKey all depend
 * on the four radii. Glide therefore treats two transforms with the same radii as the same, for
 * both memory and disk caching.
 */
package com.yk.jfzn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，四个角（左上、右上、右下、左下）各自的半径，单位像素。
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Stable identity that goes into the hash and the disk cache key.
     */
    private static final String ID = "com.yk.jfzn.util.RoundedCornersTransform";
    private final float topLeft, topRight, bottomRight, bottomLeft;

    /**
     * Arguments run clockwise from top left; 0 leaves that corner square.
     */
    public RoundedCornersTransform(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha must be on, or the corners outside the path would not be transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP never comes into effect, because the path fits inside the bitmap's own bounds.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // addRoundRect takes 8 values, an x and y radius per corner, in the order top left, top
        // right, bottom right, bottom left, so each corner is circular.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        // Exact float comparison. It must agree with hashCode and updateDiskCacheKey so cache hits
        // line up.
        return topLeft == other.topLeft && topRight == other.topRight
                && bottomRight == other.bottomRight && bottomLeft == other.bottomLeft;
    }

    @Override
    public int hashCode() {
        // Different weights keep swapped radii apart: (8,0,0,0) and (0,0,0,8) give different
        // hashes.
        return ID.hashCode() + Float.floatToIntBits(topLeft) * 31 + Float.floatToIntBits(topRight) * 17
                + Float.floatToIntBits(bottomRight) * 7 + Float.floatToIntBits(bottomLeft);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // 16 bytes is four 4-byte floats. The order matters, so (8,8,0,0) and (0,0,8,8) get
        // different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(topLeft).putFloat(topRight)
                .putFloat(bottomRight).putFloat(bottomLeft).array());
    }
}
