/*
 * Serializable holder for home screen data: shop and information lists, carousel items, shop and
 * product hot words, mobile images, and several URL and style strings. Four list getters create an
 * empty list on first call when the field is null, so callers can iterate them without null
 * checks. The shop_list and information_list getters can still return null. Several accessors are
 * named differently from their fields; for example, getMobile_image reads mobile_images and
 * getShop_cart reads shop_cart_url.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataObj  implements Serializable {
    protected ArrayList<HomeBrandObj> shop_list;
    protected ArrayList<HomeInfoObj> information_list;
    protected  ArrayList<ShufflingObj> shuffling;//商品的轮播
    protected ArrayList<String> shop_hot_words;
    protected ArrayList<String> product_hot_words;
    /**
     * Field-based mappers such as Gson match these field names, like shop_cart_url, not accessor
     * names such as getShop_cart.
     */
    protected String logo,myhome_url,down_url,category_url,shop_cart_url;
    protected ArrayList<MobileImageObj> mobile_images;
    protected String title_bgcolor;

    public ArrayList<HomeBrandObj> getShop_list() {
        return shop_list;
    }

    public void setShop_list(ArrayList<HomeBrandObj> shop_list) {
        this.shop_list = shop_list;
    }

    public ArrayList<HomeInfoObj> getInformation_list() {
        return information_list;
    }

    public void setInformation_list(ArrayList<HomeInfoObj> information_list) {
        this.information_list = information_list;
    }

    public ArrayList<MobileImageObj> getMobile_image() {
        // The new list is stored, so later calls return the same instance and anything added
        // through it stays in the object.
        if (mobile_images==null){
            mobile_images=new ArrayList<>();
        }
        return mobile_images;
    }

    public void setMobile_image(ArrayList<MobileImageObj> mobile_image) {
        this.mobile_images = mobile_image;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMyhome_url() {
        return myhome_url;
    }

    public void setMyhome_url(String myhome_url) {
        this.myhome_url = myhome_url;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getCategory_url() {
        return category_url;
    }

    public void setCategory_url(String category_url) {
        this.category_url = category_url;
    }

    public String getTitle_bgcolor() {
        return title_bgcolor;
    }

    public void setTitle_bgcolor(String title_bgcolor) {
        this.title_bgcolor = title_bgcolor;
    }

    public ArrayList<ShufflingObj> getShuffling() {
        if (shuffling==null){
            shuffling=new ArrayList<>();
        }
        return shuffling;
    }

    /**
     * Reads shop_cart_url despite the shorter accessor name.
     */
    public String getShop_cart() {
        return shop_cart_url;
    }

    public void setShop_cart(String shop_cart) {
        this.shop_cart_url = shop_cart;
    }

    public void setShuffling(ArrayList<ShufflingObj> shuffling) {
        this.shuffling = shuffling;
    }

    public ArrayList<String> getProduct_hot_word() {
        if (product_hot_words==null){
            product_hot_words=new ArrayList<>();
        }
        return product_hot_words;
    }

    public void setProduct_hot_word(ArrayList<String> product_hot_word) {
        this.product_hot_words = product_hot_word;
    }

    public ArrayList<String> getShop_hot_word() {
        if (shop_hot_words==null){
            shop_hot_words=new ArrayList<>();
        }
        return shop_hot_words;
    }

    public void setShop_hot_word(ArrayList<String> shop_hot_word) {
        this.shop_hot_words = shop_hot_word;
    }
}
