package com.yk.jfzn.mvp.model;

/**
 * A recommended shop on the home page: its id, name and logo.
 */
public class ShopModel {
    private String shop_id;
    private String name;
    private String logo;

    public String getShop_id() {
        return shop_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
