/*
 * Serializable set of filter values (category id, discount ids, nums and area), each a string left
 * null until set; it carries no logic.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

public class FilterDataObj implements Serializable {
    /**
     * All four are plain strings, and nothing here parses or validates them.
     */
    protected String global_category_id, discount_ids, nums, area;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGlobal_category_id() {
        return global_category_id;
    }

    public void setGlobal_category_id(String global_category_id) {
        this.global_category_id = global_category_id;
    }

    public String getDiscount_ids() {
        return discount_ids;
    }

    public void setDiscount_ids(String discount_ids) {
        this.discount_ids = discount_ids;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
