/*
 * One floor of the home page: its type, title and title color, a "more" link, a poster image with
 * its width and height, and lists of products, images, menus and notices. The width and height
 * arrive as strings and must be parsed before any layout arithmetic. A list the reply leaves out
 * stays null, so each list getter's result needs a null check.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页楼层
 */
public class ShufflingObj implements Serializable {
    private String type;
    private String title;
    private String title_color;
    private String more_url;
    private String poster_image;
    private String image_width;
    private String image_height;
    /**
     * Holds MobileProductListObj items, which share their fields with the search-by-image product
     * bean.
     */
    private ArrayList<MobileProductListObj> mobile_product_list;
    private List<Img5Obj> five_images;
    private List<MenusObj> menus;
    private ArrayList<MenusObj> notices;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public String getMore_url() {
        return more_url;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public String getImage_width() {
        return image_width;
    }

    public String getImage_height() {
        return image_height;
    }

    public ArrayList<MobileProductListObj> getMobile_product_list() {
        return mobile_product_list;
    }

    public List<Img5Obj> getFive_images() {
        return five_images;
    }

    public List<MenusObj> getMenus() {
        return menus;
    }

    public ArrayList<MenusObj> getNotices() {
        return notices;
    }
}
