/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves on the support libraries:
 * one tab of a CommonTabLayout: its title and icons (0 for none).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
