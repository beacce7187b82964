/*
 * One shop post: the shop's logo and name, the creation time as text, a summary, a promotion flag
 * and a list of image addresses.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商家动态
 */
public class GroupObj implements Serializable {
    private String shop_logo;
    private String shop_name;
    private String create_time;
    private String summary;
    /**
     * Defaults to false when the reply omits it; it is read through is_popularise() below.
     */
    private boolean is_popularise;
    private ArrayList<String> imgs;

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSummary() {
        return summary;
    }

    public boolean is_popularise() {
        return is_popularise;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }
}
