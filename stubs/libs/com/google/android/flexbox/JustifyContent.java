/*
 * Stand-in for flexbox-layout (com.google.android.flexbox), which no registry serves on the support
 * libraries:
 * where the items of a row go along it.
 */
package com.google.android.flexbox;

public interface JustifyContent {
    /** From the start of the row. */
    int FLEX_START = 0;
}
