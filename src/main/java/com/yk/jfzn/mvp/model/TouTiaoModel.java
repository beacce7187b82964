package com.yk.jfzn.mvp.model;

/**
 * A headline of the home page's news ticker: its text and the page it opens.
 */
public class TouTiaoModel {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
