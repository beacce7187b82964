/*
 * Plain Serializable holder for one product. Every value, including price range, view count and
 * id, is kept as the string the response sends, so any arithmetic needs parsing first.
 */
package com.yk.jfzn.javaBean;

import java.io.Serializable;

/**
 * 搜索、专题中的商品；字段名即接口的键名
 */
public class SearchProductBean implements Serializable {
    private String name;
    private String cover_img;
    private String price_range;
    private String browse_volume;
    private String product_id;
    /**
     * Public, with a setter but no getter, so code that needs the shop name reads the field
     * directly.
     */
    public String shop_name;
    /**
     * Stored as sent; no value of type is interpreted in this class.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
