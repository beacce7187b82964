/*
 * Holds the ids and codes of a product being shared. Each setter returns this, so calls can be
 * chained, e.g. new WillShareProduct().setProduct_id(id).setCode(c).
 */
package com.yk.jfzn.zhuanfa;

public class WillShareProduct {
    //主要用于分享的页面
    private String img_url;
    /**
     * The id fields start as empty strings rather than null, so a getter still returns a string if
     * its setter is never called.
     */
    private String activity_id = ""; //商品活动id
    private String product_item_id = ""; //商品项id
    /**
     * Both codes default to the string "0" when they are not set.
     */
    private String code = "0"; //邀请码
    private String percent_code = "0"; //佣金码
    private String product_id = "";

    public String getProduct_id() {
        return product_id;
    }

    public WillShareProduct setProduct_id(String product_id) {
        this.product_id = product_id;
        return this;
    }

    public String getImg_url() {
        return img_url;
    }

    public WillShareProduct setImg_url(String img_url) {
        this.img_url = img_url;
        return this;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public WillShareProduct setActivity_id(String activity_id) {
        this.activity_id = activity_id;
        return this;
    }

    public String getProduct_item_id() {
        return product_item_id;
    }

    public WillShareProduct setProduct_item_id(String product_item_id) {
        this.product_item_id = product_item_id;
        return this;
    }

    public String getCode() {
        return code;
    }

    public WillShareProduct setCode(String code) {
        this.code = code;
        return this;
    }

    public String getPercent_code() {
        return percent_code;
    }

    public WillShareProduct setPercent_code(String percent_code) {
        this.percent_code = percent_code;
        return this;
    }
}
