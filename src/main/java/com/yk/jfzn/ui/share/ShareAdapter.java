/*
 * Declares an empty public class in the share package, with no fields or methods.
 */
package com.yk.jfzn.ui.share;

public class ShareAdapter
{
}
