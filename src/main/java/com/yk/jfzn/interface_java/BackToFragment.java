/*
 * Lets a fragment hand inflated views to its host and request a history refresh.
 */
package com.yk.jfzn.interface_java;

import android.view.View;

/*用于在fragment和Activity之间传递数据*/
public interface BackToFragment {
    void findviewSearchProductReqult(View view);
    void findviewSearchShopReqult(View view);

    void findHistoryView(View view);

    void updateHistoryDataShow();
}
