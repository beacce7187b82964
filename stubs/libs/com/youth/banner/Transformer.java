/*
 * Stand-in for the youth banner library 1.4.x (com.youth.banner), which no registry serves with this
 * API (the Banner view itself is the app's own com.yk.jfzn.ui.view.detailsHeadView.Banner).
 * The page animations a banner can be given.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    /** Pages slide side by side. */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
