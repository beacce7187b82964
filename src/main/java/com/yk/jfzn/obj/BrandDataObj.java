/*
 * A shop listed under a category, with its image, display name and shop id, all strings. Getters
 * and setters let the object also be built locally.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 分类下的店铺
 */
public class BrandDataObj implements Serializable {
    private String img;
    private String name;
    private String shop_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
