package com.yk.jfzn.mvp.model;

import java.util.List;

/**
 * One floor of a shop's home page (entry of page_floor_list). floor_type "POSTER" is a poster
 * floor (img_url, and type_code "URL" with url or "PRODUCT" with product_id); any other type is a
 * floor of products (product_list).
 */
public class ShopInfoFloorModel {
    private String floor_type;
    private String title;
    private String img_url;
    private Boolean visible;
    private String type_code;
    private String url;
    private String product_id;
    private List<Product> product_list;

    public String getFloor_type() {
        return floor_type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getType_code() {
        return type_code;
    }

    public String getUrl() {
        return url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public List<Product> getProduct_list() {
        return product_list;
    }

    /**
     * A product shown on a product floor.
     */
    public static class Product {
        private String product_id;
        private String product_name;
        private String cover_img;
        private String price_range;

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getPrice_range() {
            return price_range;
        }
    }
}
