/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves on the support libraries:
 * a segmented bar of titles, the selected segment filled red. With fragments, it shows the
 * selected tab's fragment in the container and hides the others.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Colors and the 1dp border are fixed, and none of the library's tl_ styling attributes is read
 * from attrs.
 */
public class SegmentTabLayout extends TabStrip {
    private static final int COLOR = Color.parseColor("#EF4948");
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.round(context.getResources().getDisplayMetrics().density), COLOR);
        setBackground(border);
    }

    /**
     * Empty titles just leave no tabs here, where the library throws IllegalStateException.
     */
    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment);
        }
        transaction.commit();
        createTabs(Arrays.asList(titles));
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (fragments != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
        }
    }

    @Override
    void styleTab(TextView tab, int position, boolean selected) {
        tab.setTextColor(selected ? Color.WHITE : COLOR);
        tab.setBackgroundColor(selected ? COLOR : Color.TRANSPARENT);
    }
}
