/*
 * Stand-in for the youth banner library 1.4.x (com.youth.banner), which no registry serves with this
 * API (the Banner view itself is the app's own com.yk.jfzn.ui.view.detailsHeadView.Banner).
 * The default page animation: pages slide side by side, drawn as they are.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
