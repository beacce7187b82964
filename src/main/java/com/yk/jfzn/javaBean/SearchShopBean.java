/*
 * Serializable holder for a shop and the products listed under it. The outer fields describe the
 * shop, and product_list carries ProductInShop entries. Those entries mirror the product fields of
 * a search product but have no shop name or type. The whole shop with its nested list can be
 * serialized in one go, as long as the list implementation passed in is itself serializable.
 */
package com.yk.jfzn.javaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索、品牌专题中的店铺及其商品
 */
public class SearchShopBean implements Serializable {
    private String mobile;
    private String logo;
    private String name;
    private String address;
    private String url;
    private String shop_id;
    /**
     * Null until setProduct_list runs; the getter returns this stored list itself, so changes made
     * through it show up in the bean.
     */
    private List<ProductInShop> product_list;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public List<ProductInShop> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductInShop> product_list) {
        // Stores the given list itself without copying it.
        this.product_list = product_list;
    }

    /** 店铺中的商品 */
    public static class ProductInShop implements Serializable {
        private String cover_img;
        private String price_range;
        private String name;
        private String browse_volume;
        private String product_id;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }
}
