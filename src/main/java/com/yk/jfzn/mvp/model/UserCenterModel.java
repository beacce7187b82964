/*
 * Holds the user center data as a serializable bean: profile fields, order and after-sale URLs
 * with their counts, favorite counts and links, and a list of product entries. It has no logic of
 * its own; each getter returns its field unchanged and each setter overwrites it, so values stay
 * exactly as they were set. The counts differ in type: the four order amounts and user_id are ints
 * that start at 0, while the favorite and after-sale counts are Strings that start as null. Field
 * declarations are scattered among the methods, which has no effect on how they are initialized.
 */
package com.yk.jfzn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户中心
 */
public class UserCenterModel extends BaseModel implements Serializable {
    /**
     * Null until setUsername stores a value; nothing else in this class assigns it, and the same
     * holds for the other String fields without an initializer.
     */
    private String username;
    private String kuaidi_url;
    /**
     * One of three fields that start as an empty string rather than null, so its getter returns ""
     * on a model nothing has been set on; calling the setter with null still replaces it with
     * null.
     */
    private String ctrip_url = "";

    private String pay_orders_url;

    private String after_all_orders_url;

    /**
     * Starts at 0 like the other int amounts, so a model that was never filled reports 0 for this
     * count rather than an unknown value.
     */
    private int cancel_orders_amount;
    private String all_orders_url;
    private String my_message_url;
    /**
     * Also starts as an empty string, unlike the neighbouring URL fields, which start as null.
     */
    private String logistics_list_url = "";

    private int pay_orders_amount;
    private String help_answer_url;
    /**
     * Kept as text, not a number: a value such as "12" comes back from the getter as the same
     * string, and any arithmetic on it needs a parse by the caller, which throws
     * NumberFormatException on null.
     */
    private String fav_product_qty;
    private String fav_product_url;
    private String buyer_certification_no_reminded_url;
    private String buyer_purchaser_certification_url;
    /**
     * A boxed Boolean with package access, so it has three states: true, false, or null when never
     * set; code that unboxes it to a boolean throws NullPointerException in the null case.
     */
    Boolean purchaser_notice;
    private String after_refund_orders_url;

    private int ship_orders_amount;

    /**
     * Returns null, not false, when the flag was never set.
     */
    public Boolean getPurchaser_notice() {
        return purchaser_notice;
    }

    public void setPurchaser_notice(Boolean purchaser_notice) {
        this.purchaser_notice = purchaser_notice;
    }

    public String getBuyer_certification_no_reminded_url() {
        return buyer_certification_no_reminded_url;
    }

    public void setBuyer_certification_no_reminded_url(String buyer_certification_no_reminded_url) {
        this.buyer_certification_no_reminded_url = buyer_certification_no_reminded_url;
    }

    public String getBuyer_purchaser_certification_url() {
        return buyer_purchaser_certification_url;
    }

    public void setBuyer_purchaser_certification_url(String buyer_purchaser_certification_url) {
        this.buyer_purchaser_certification_url = buyer_purchaser_certification_url;
    }

    /**
     * The third field that starts as an empty string; being declared between methods does not
     * change that, since Java runs every field initializer before the constructor body.
     */
    private String browse_product_history_url = "";

    public String getBrowse_product_history_url() {
        return browse_product_history_url;
    }

    public void setBrowse_product_history_url(String browse_product_history_url) {
        this.browse_product_history_url = browse_product_history_url;
    }

    public String getCtrip_url() {
        return ctrip_url;
    }

    public void setCtrip_url(String ctrip_url) {
        this.ctrip_url = ctrip_url;
    }

    public String getLogistics_list_url() {
        return logistics_list_url;
    }

    public void setLogistics_list_url(String logistics_list_url) {
        this.logistics_list_url = logistics_list_url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setPay_orders_amount(int pay_orders_amount) {
        this.pay_orders_amount = pay_orders_amount;
    }

    public int getPay_orders_amount() {
        return pay_orders_amount;
    }

    /**
     * Reads a field declared further down, which Java allows; like the other after-sale counts it
     * is a String and null until set.
     */
    public String getAfter_buyer_orders_count() {
        return after_buyer_orders_count;
    }

    public void setAfter_buyer_orders_count(String after_buyer_orders_count) {
        this.after_buyer_orders_count = after_buyer_orders_count;
    }

    private String after_buyer_orders_count;

    public void setHelp_answer_url(String help_answer_url) {
        this.help_answer_url = help_answer_url;
    }

    public String getHelp_answer_url() {
        return help_answer_url;
    }

    private String ship_orders_url;

    private String shipped_orders_url;
    private String mobile;
    private String head_img;
    private String nickname;
    private String open_id;
    /**
     * Starts at 0, so a model whose id was never set cannot be told apart from one set to 0.
     */
    private int user_id;
    private String app_url;
    private String after_already_refund_orders_count;

    private int shipped_orders_amount;

    public void setAfter_seller_orders_count(String after_seller_orders_count) {
        this.after_seller_orders_count = after_seller_orders_count;
    }

    public String getAfter_seller_orders_count() {
        return after_seller_orders_count;
    }

    private String after_seller_orders_count;

    public void setAfter_refund_orders_url(String after_refund_orders_url) {
        this.after_refund_orders_url = after_refund_orders_url;
    }

    public String getAfter_refund_orders_url() {
        return after_refund_orders_url;
    }

    private String after_seller_orders_url;

    public void setAfter_seller_orders_url(String after_seller_orders_url) {
        this.after_seller_orders_url = after_seller_orders_url;
    }

    public String getAfter_seller_orders_url() {
        return after_seller_orders_url;
    }

    public void setAfter_already_refund_orders_url(String after_already_refund_orders_url) {
        this.after_already_refund_orders_url = after_already_refund_orders_url;
    }

    public String getAfter_already_refund_orders_url() {
        return after_already_refund_orders_url;
    }

    public void setFav_product_url(String fav_product_url) {
        this.fav_product_url = fav_product_url;
    }

    public String getFav_product_url() {
        return fav_product_url;
    }

    /**
     * The after-sale counts, this one included, are Strings like fav_product_qty, while the order
     * amounts above are ints; code comparing the two kinds must convert one of them.
     */
    private String after_refund_orders_count;

    public void setAfter_already_refund_orders_count(String after_already_refund_orders_count) {
        this.after_already_refund_orders_count = after_already_refund_orders_count;
    }

    public String getAfter_already_refund_orders_count() {
        return after_already_refund_orders_count;
    }

    private String after_already_refund_orders_url;
    public void setKuaidi_url(String kuaidi_url) {

        this.kuaidi_url = kuaidi_url;
    }
    public String getKuaidi_url() {
        return kuaidi_url;
    }

    public void setFav_product_qty(String fav_product_qty) {
        this.fav_product_qty = fav_product_qty;
    }

    public String getFav_product_qty() {
        return fav_product_qty;
    }

    private String fav_shop_qty;

    public void setShipped_orders_amount(int shipped_orders_amount) {
        this.shipped_orders_amount = shipped_orders_amount;
    }

    public int getShipped_orders_amount() {
        return shipped_orders_amount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setPay_orders_url(String pay_orders_url) {
        this.pay_orders_url = pay_orders_url;
    }

    public String getPay_orders_url() {
        return pay_orders_url;
    }

    public void setFav_shop_qty(String fav_shop_qty) {
        this.fav_shop_qty = fav_shop_qty;
    }

    public String getFav_shop_qty() {
        return fav_shop_qty;
    }

    public void setAfter_all_orders_url(String after_all_orders_url) {
        this.after_all_orders_url = after_all_orders_url;
    }

    public String getAfter_all_orders_url() {
        return after_all_orders_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setShip_orders_url(String ship_orders_url) {
        this.ship_orders_url = ship_orders_url;
    }

    public String getShip_orders_url() {
        return ship_orders_url;
    }

    public void setAfter_refund_orders_count(String after_refund_orders_count) {
        this.after_refund_orders_count = after_refund_orders_count;
    }

    public String getAfter_refund_orders_count() {
        return after_refund_orders_count;
    }

    public void setMy_message_url(String my_message_url) {
        this.my_message_url = my_message_url;
    }

    public String getMy_message_url() {
        return my_message_url;
    }


    public void setCancel_orders_amount(int cancel_orders_amount) {
        this.cancel_orders_amount = cancel_orders_amount;
    }

    public int getCancel_orders_amount() {
        return cancel_orders_amount;
    }

    public void setAll_orders_url(String all_orders_url) {
        this.all_orders_url = all_orders_url;
    }

    public String getAll_orders_url() {
        return all_orders_url;
    }

    public void setFav_shop_url(String fav_shop_url) {
        this.fav_shop_url = fav_shop_url;
    }

    public String getFav_shop_url() {
        return fav_shop_url;
    }

    public void setCancel_orders_url(String cancel_orders_url) {
        this.cancel_orders_url = cancel_orders_url;
    }

    public String getCancel_orders_url() {
        return cancel_orders_url;
    }

    public void setAfter_buyer_orders_url(String after_buyer_orders_url) {
        this.after_buyer_orders_url = after_buyer_orders_url;
    }

    public String getAfter_buyer_orders_url() {
        return after_buyer_orders_url;
    }

    public void setShip_orders_amount(int ship_orders_amount) {
        this.ship_orders_amount = ship_orders_amount;
    }

    public int getShip_orders_amount() {
        return ship_orders_amount;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
     * that list show up through getProduct_list.
     */
    public void setProduct_list(List<UserCenterProductModel> product_list) {
        this.product_list = product_list;
    }

    /**
     * Returns the stored list as is: null if setProduct_list was never called, and otherwise the
     * same object, so changes made through the result alter this model's data.
     */
    public List<UserCenterProductModel> getProduct_list() {
        return product_list;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setShipped_orders_url(String shipped_orders_url) {
        this.shipped_orders_url = shipped_orders_url;
    }

    public String getShipped_orders_url() {
        return shipped_orders_url;
    }

    private String cancel_orders_url;

    private String fav_shop_url;
    private String after_buyer_orders_url;

    /**
     * Not transient, so Java serialization of the model includes this list along with its entries,
     * which are declared Serializable.
     */
    private List<UserCenterProductModel> product_list;

}
