/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry serves:
 * a bar of one colour and height (px) under the selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar {
    private final int color;
    private final int height;

    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }
}
