/*
 * An image in a home floor with its title, description and address, read only through getters.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 楼层中的图片
 */
public class Img5Obj implements Serializable {
    private String img_title;
    private String img_desc;
    private String img;

    public String getImg_title() {
        return img_title;
    }

    public String getImg_desc() {
        return img_desc;
    }

    public String getImg() {
        return img;
    }
}
