package com.yk.jfzn.mvp.model;

/**
 * A home navigation tile (nav_bar_list entry): its icon, its title and its type ("SHOP",
 * "PRODUCT", ...).
 */
public class NavModel {
    private String nav_img;
    private String title;
    private String type;

    public String getNav_img() {
        return nav_img;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
