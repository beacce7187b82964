/*
 * Stand-in for flexbox-layout (com.google.android.flexbox), which no registry serves on the support
 * libraries:
 * whether items wrap to a new row.
 */
package com.google.android.flexbox;

public interface FlexWrap {
    /** An item that doesn't fit starts a new row. */
    int WRAP = 1;
}
