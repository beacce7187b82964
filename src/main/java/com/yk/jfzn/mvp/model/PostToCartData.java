/*
 * Carries one cart entry: a product, its chosen variant and a quantity. Setters return this so an
 * entry can be built in one chain. num is 0 until it is set and is not range-checked.
 */
package com.yk.jfzn.mvp.model;

public class PostToCartData {
    String product_id;//商品ID
    String product_item_id;//商品规格ID
    int num;//商品数量

    public String getProduct_id() {
        return product_id;
    }

    public PostToCartData setProduct_id(String product_id) {
        this.product_id = product_id;
        return this;
    }

    public String getProduct_item_id() {
        return product_item_id;
    }

    public PostToCartData setProduct_item_id(String product_item_id) {
        this.product_item_id = product_item_id;
        return this;
    }

    public int getNum() {
        return num;
    }

    public PostToCartData setNum(int num) {
        this.num = num;
        return this;
    }
}
