/*
 * Groups the views and sort settings of one selectable header tab: the title text, its underline,
 * the view that takes clicks, a selected flag, a sort key string and the sort direction. Each
 * setter returns the same object, so a tab can be built in one chained expression. Nothing here
 * ties the selected flag to the views, so callers must update the text and underline themselves.
 */
package com.yk.jfzn.javaBean;

import android.view.View;
import android.widget.TextView;

public class HeadSelectObj {
    private TextView name_tv;//标题
    private View name_tv_underline;//标题下的线
    private View name_view;//点击响应的view
    private boolean is_selected;//是否选中
    private String sort_type;//排序
    /**
     * False until set, as is is_selected, so a new tab reads as unselected and not ascending.
     */
    private boolean isSmallToBigOfSort;//是否是从小到大排序

    public View getName_view() {
        return name_view;
    }

    public HeadSelectObj setName_view(View name_view) {
        this.name_view = name_view;
        return this;
    }

    public String getSort_type() {
        return sort_type;
    }

    public HeadSelectObj setSort_type(String sort_type) {
        this.sort_type = sort_type;
        return this;
    }

    public TextView getName_tv() {
        return name_tv;
    }

    public HeadSelectObj setName_tv(TextView name_tv) {
        this.name_tv = name_tv;
        return this;
    }

    public View getName_tv_underline() {
        return name_tv_underline;
    }

    public HeadSelectObj setName_tv_underline(View name_tv_underline) {
        this.name_tv_underline = name_tv_underline;
        return this;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public HeadSelectObj setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
        return this;
    }

    public boolean isSmallToBigOfSort() {
        return isSmallToBigOfSort;
    }

    public HeadSelectObj setSmallToBigOfSort(boolean smallToBigOfSort) {
        isSmallToBigOfSort = smallToBigOfSort;
        return this;
    }
}
