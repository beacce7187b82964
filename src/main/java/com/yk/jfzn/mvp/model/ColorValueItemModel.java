package com.yk.jfzn.mvp.model;

import java.io.Serializable;

/**
 * One entry of a product's color_value_list: the colour name and its picture. Serializable
 * because ShopProductDetailModel travels in Intents with its lists.
 */
public class ColorValueItemModel implements Serializable {
    private String color_val;
    private String image;

    public String getColor_val() {
        return color_val;
    }

    public void setColor_val(String color_val) {
        this.color_val = color_val;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
