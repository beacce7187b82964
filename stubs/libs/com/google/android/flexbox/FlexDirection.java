/*
 * Stand-in for flexbox-layout (com.google.android.flexbox), which no registry serves on the support
 * libraries:
 * the direction items are placed in.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    /** Left to right, rows top to bottom. */
    int ROW = 0;
}
