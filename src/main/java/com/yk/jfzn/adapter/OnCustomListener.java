/*
 * Reports taps in list rows by row position, or by group and child position.
 */
package com.yk.jfzn.adapter;

import android.view.View;

public interface OnCustomListener {
    void onCustomerListener(View v, int positon);
    void onCustomerListener(View v, int groupPosition, int childPosition);
}
