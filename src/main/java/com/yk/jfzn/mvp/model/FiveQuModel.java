package com.yk.jfzn.mvp.model;

/**
 * One of the home page's five area tiles (nav_lists entry): its place (index 1..5), name, text
 * and link. color_int is the background drawable the adapter picks from the index.
 */
public class FiveQuModel {
    private String index;
    private String name;
    private String content;
    private String theurl;
    private int color_int;

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTheurl() {
        return theurl;
    }

    public int getColor_int() {
        return color_int;
    }

    public void setColor_int(int color_int) {
        this.color_int = color_int;
    }
}
