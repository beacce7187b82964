/*
 * A shop found by search, with its image, name and shop id. These are the same three fields as
 * BrandDataObj, but read only.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 店铺搜索结果
 */
public class NewSearchResultObj implements Serializable {
    private String img;
    private String name;
    private String shop_id;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getShop_id() {
        return shop_id;
    }
}
