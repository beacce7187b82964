/*
 * A news item: its title, the link it opens, and an importance flag kept as text, all read through
 * getters.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 资讯：标题、链接、是否重要（"1"）
 */
public class NewsDataObj implements Serializable {
    private String name;
    private String url;
    private String is_importance;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIs_importance() {
        return is_importance;
    }
}
