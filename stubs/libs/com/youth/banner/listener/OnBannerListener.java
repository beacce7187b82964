/*
 * Stand-in for the youth banner library 1.4.x (com.youth.banner), which no registry serves with this
 * API (the Banner view itself is the app's own com.yk.jfzn.ui.view.detailsHeadView.Banner).
 * Called when the user clicks a banner image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
