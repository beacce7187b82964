/*
 * The filter choices a list screen offers: areas as plain strings, and categories and discount
 * types as trees of FilterChildObj. A list the reply omits stays null.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选条件：地区、分类、优惠类型
 */
public class FilterObj implements Serializable {
    private List<String> areas;
    private List<FilterChildObj> categories;
    private List<FilterChildObj> discount_types;

    public List<String> getAreas() {
        return areas;
    }

    public List<FilterChildObj> getCategories() {
        return categories;
    }

    public List<FilterChildObj> getDiscount_types() {
        return discount_types;
    }
}
