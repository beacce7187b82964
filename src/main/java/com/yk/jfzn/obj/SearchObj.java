/*
 * Search conditions gathered before a search: a type, a keyword, a global category id and name,
 * the screen the search comes from, an image address, and three category codes. Every field has a
 * getter, and all but one have setters. The codes have the same names as those of
 * ParentTypeObj.Child_category_item, so they can be copied across field by field.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 搜索条件，以 "data" 传给搜索结果页；未设置的项为 null
 */
public class SearchObj implements Serializable {
    private String search_type;
    private String search_name;
    /**
     * Nothing here enforces a combination of fields. Any field may be null, so code reading this
     * object must handle each one being unset.
     */
    private String global_category_id;
    /**
     * This field has a getter but no setter. An object built here through the setters leaves it
     * null, and only a serialized copy that already holds a value brings one.
     */
    private String global_catefory_name;
    private String from_type_class;
    private String search_img_url;
    private String fir_category_code;
    private String sec_category_code;
    private String thi_category_code;

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getSearch_name() {
        return search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getGlobal_category_id() {
        return global_category_id;
    }

    public void setGlobal_category_id(String global_category_id) {
        this.global_category_id = global_category_id;
    }

    public String getGlobal_catefory_name() {
        return global_catefory_name;
    }

    public String getFrom_type_class() {
        return from_type_class;
    }

    public void setFrom_type_class(String from_type_class) {
        this.from_type_class = from_type_class;
    }

    public String getSearch_img_url() {
        return search_img_url;
    }

    public void setSearch_img_url(String search_img_url) {
        this.search_img_url = search_img_url;
    }

    public String getFir_category_code() {
        return fir_category_code;
    }

    public void setFir_category_code(String fir_category_code) {
        this.fir_category_code = fir_category_code;
    }

    public String getSec_category_code() {
        return sec_category_code;
    }

    public void setSec_category_code(String sec_category_code) {
        this.sec_category_code = sec_category_code;
    }

    public String getThi_category_code() {
        return thi_category_code;
    }

    public void setThi_category_code(String thi_category_code) {
        this.thi_category_code = thi_category_code;
    }
}
