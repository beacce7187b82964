/*
 * Holds one product result as plain strings: id, name, image, price, shop, category, a link and
 * four time values for download, favourite, hot and share. Setters and getters store and return
 * values unchanged, with no parsing or checks. Any numeric or date meaning of the price or the
 * times must be worked out by the caller.
 */
package com.yk.jfzn.javaBean;

import java.io.Serializable;

/**
 * It is Serializable but declares no serialVersionUID, so the serial version is computed from the
 * class shape. Adding, removing or retyping a field makes earlier serialized copies fail to read
 * back.
 */
public class SearchProductByImgBean implements Serializable {

    private String download_time;
    private String fav_time;
    private String hot_time;
    private String product_category_name;
    private String product_id;
    private String product_image;
    private String product_name;
    /**
     * Kept as text, so a value such as "12.50" is neither rounded nor validated here.
     */
    private String product_price;
    private String product_shop_name;
    private String share_time;
    private String url;

    public void setDownload_time(String download_time) {
        this.download_time = download_time;
    }

    public String getDownload_time() {
        return download_time;
    }

    public void setFav_time(String fav_time) {
        this.fav_time = fav_time;
    }

    public String getFav_time() {
        return fav_time;
    }

    public void setHot_time(String hot_time) {
        this.hot_time = hot_time;
    }

    public String getHot_time() {
        return hot_time;
    }

    public void setProduct_category_name(String product_category_name) {
        this.product_category_name = product_category_name;
    }

    public String getProduct_category_name() {
        return product_category_name;
    }

    public void setShare_time(String share_time) {
        this.share_time = share_time;
    }

    public String getShare_time() {
        return share_time;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_shop_name(String product_shop_name) {
        this.product_shop_name = product_shop_name;
    }

    public String getProduct_shop_name() {
        return product_shop_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
