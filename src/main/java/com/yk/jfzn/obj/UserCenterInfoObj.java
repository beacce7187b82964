/*
 * Serializable data holder for a user-centre summary: counts and links for orders by state,
 * favourites and account pages, plus a list of HomeButtonModel entries. It has no logic; each
 * field is read and written only through its own getter and setter. The counts are held as
 * strings, not numbers, so any caller doing arithmetic must parse them, and a field that was never
 * set reads as null.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCenterInfoObj implements Serializable {
    protected String shop_feeds;
    /**
     * Like the other *_qty fields, this count is a string; "3" and "03" are both possible values
     * and compare differently as text.
     */
    protected String wait_pay_order_qty;
    /**
     * The *_url fields each pair with a *_qty count of the same prefix (wait_pay, wait_rec,
     * wait_ship, fav_product, fav_shop), while all_orders_url, user_charge_url and
     * user_rec_addr_url have no count beside them.
     */
    protected String wait_rec_order_url;
    protected String user_charge_url;
    protected String wait_pay_order_url;
    protected String wait_rec_order_qty;
    protected String user_rec_addr_url;
    protected String fav_product_url;
    protected String all_orders_url;
    protected String fav_shop_url;
    protected String fav_product_qty;
    protected String wait_ship_order_url;
    protected String fav_shop_qty;
    protected String wait_ship_order_qty;
    /**
     * Serializing this object also serializes each element of this list, so every element must
     * itself be Serializable for that to succeed.
     */
    protected ArrayList<HomeButtonModel> my_distribution;

    public String getShop_feeds() {
        return shop_feeds;
    }

    public void setShop_feeds(String shop_feeds) {
        this.shop_feeds = shop_feeds;
    }

    public String getWait_pay_order_qty() {
        return wait_pay_order_qty;
    }

    public void setWait_pay_order_qty(String wait_pay_order_qty) {
        this.wait_pay_order_qty = wait_pay_order_qty;
    }

    public String getWait_rec_order_url() {
        return wait_rec_order_url;
    }

    public void setWait_rec_order_url(String wait_rec_order_url) {
        this.wait_rec_order_url = wait_rec_order_url;
    }

    public String getWait_pay_order_url() {
        return wait_pay_order_url;
    }

    public void setWait_pay_order_url(String wait_pay_order_url) {
        this.wait_pay_order_url = wait_pay_order_url;
    }

    public String getWait_rec_order_qty() {
        return wait_rec_order_qty;
    }

    public void setWait_rec_order_qty(String wait_rec_order_qty) {
        this.wait_rec_order_qty = wait_rec_order_qty;
    }

    public String getUser_rec_addr_url() {
        return user_rec_addr_url;
    }

    public void setUser_rec_addr_url(String user_rec_addr_url) {
        this.user_rec_addr_url = user_rec_addr_url;
    }

    public String getFav_product_url() {
        return fav_product_url;
    }

    public void setFav_product_url(String fav_product_url) {
        this.fav_product_url = fav_product_url;
    }

    public String getAll_orders_url() {
        return all_orders_url;
    }

    public void setAll_orders_url(String all_orders_url) {
        this.all_orders_url = all_orders_url;
    }

    public String getFav_shop_url() {
        return fav_shop_url;
    }

    public void setFav_shop_url(String fav_shop_url) {
        this.fav_shop_url = fav_shop_url;
    }

    public String getFav_product_qty() {
        return fav_product_qty;
    }

    public void setFav_product_qty(String fav_product_qty) {
        this.fav_product_qty = fav_product_qty;
    }

    public String getWait_ship_order_url() {
        return wait_ship_order_url;
    }

    public void setWait_ship_order_url(String wait_ship_order_url) {
        this.wait_ship_order_url = wait_ship_order_url;
    }

    public String getFav_shop_qty() {
        return fav_shop_qty;
    }

    public void setFav_shop_qty(String fav_shop_qty) {
        this.fav_shop_qty = fav_shop_qty;
    }

    public String getUser_charge_url() {
        return user_charge_url;
    }

    public void setUser_charge_url(String user_charge_url) {
        this.user_charge_url = user_charge_url;
    }

    public String getWait_ship_order_qty() {
        return wait_ship_order_qty;
    }

    public void setWait_ship_order_qty(String wait_ship_order_qty) {
        this.wait_ship_order_qty = wait_ship_order_qty;
    }

    public ArrayList<HomeButtonModel> getMy_distribution() {
        // Returns the stored list itself, so changes made through the returned reference show up
        // in this object.
        return my_distribution;
    }

    public void setMy_distribution(ArrayList<HomeButtonModel> my_distribution) {
        // Keeps the caller's list reference as given; later changes to that list change this
        // object too, and null is accepted.
        this.my_distribution = my_distribution;
    }
}
