/*
 * Getters only: nothing in the class sets the private fields, so they stay null unless filled by
 * direct field access such as a reflection-based JSON parser; price range and view count are
 * strings.
 */
package com.yk.jfzn.mvp.model;

/**
 * One product of a shop's product list (shop_product_list entry).
 */
public class ShopingProductModel {
    private String product_id;
    private String name;
    private String cover_img;
    private String price_range;
    private String browse_volume;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getPrice_range() {
        return price_range;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }
}
