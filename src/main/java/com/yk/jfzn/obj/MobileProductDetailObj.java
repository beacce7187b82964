/*
 * A product as the option picker shows it: id, title, cover image, name and price range, its
 * ChildProductsObj entries, the color_exp and size_exp texts, the stock and the price. Every
 * value, numbers included, is a string exactly as the reply gives it. The class has only getters,
 * so callers must parse inventory and price before doing any arithmetic.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选购页的商品：规格列表与价格、库存
 */
public class MobileProductDetailObj implements Serializable {
    private String id;
    private String title;
    private String cover_img;
    private String product_name;
    private String price_range;
    /**
     * Null when the reply has no such list, so check it before iterating.
     */
    private ArrayList<ChildProductsObj> childProducts;
    private String color_exp;
    private String size_exp;
    private String inventory;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice_range() {
        return price_range;
    }

    public ArrayList<ChildProductsObj> getChildProducts() {
        return childProducts;
    }

    public String getColor_exp() {
        return color_exp;
    }

    public String getSize_exp() {
        return size_exp;
    }

    public String getInventory() {
        return inventory;
    }

    public String getPrice() {
        return price;
    }
}
