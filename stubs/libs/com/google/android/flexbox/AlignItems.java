/*
 * Stand-in for flexbox-layout (com.google.android.flexbox), which no registry serves on the support
 * libraries:
 * how items sit across a row.
 */
package com.google.android.flexbox;

public interface AlignItems {
    /** Each item fills the height of its row. */
    int STRETCH = 4;
}
