/*
 * An entry shown as a floor menu or notice: a title, an image address and a link, all read only.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 楼层菜单或公告：标题、图片、链接
 */
public class MenusObj implements Serializable {
    private String title;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
