/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves on the support libraries:
 * called when the user clicks another tab, or the selected tab again.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
