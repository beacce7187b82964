package com.yk.jfzn.mvp.model;

/**
 * A category tile: its picture (a drawable resource id) and its name.
 */
public class CategoryValueItemModel {
    private Integer image;
    private String name;

    public Integer getImage() {
        return image;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
