/*
 * Holds one product entry of the user center list: its browse count as an int and its cover image,
 * price range, id and name as Strings, each read and written only through plain getters and
 * setters.
 */
package com.yk.jfzn.mvp.model;

import java.io.Serializable;

public class UserCenterProductModel extends BaseModel implements Serializable {
    private int browse_volume;

    public int getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(int browse_volume) {
        this.browse_volume = browse_volume;
    }

    /**
     * Package-private and null until set; product_id is text, so ids are compared as strings.
     */
    String cover_img,price_range,product_id,product_name;

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
