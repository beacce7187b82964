package com.yk.jfzn.mvp.model;

/**
 * One product category of a shop (category_list entry).
 */
public class ShopCategoryModel {
    private String category_id;
    private String category_name;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
