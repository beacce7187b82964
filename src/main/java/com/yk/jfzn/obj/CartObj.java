/*
 * Serializable holder for a cart entry: product id, product item id and quantity, all kept as
 * strings that stay null until set.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

public class CartObj implements Serializable {
    /**
     * The quantity is a string too, so callers must parse it before doing arithmetic.
     */
    protected String product_id,product_item_id,num;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_item_id() {
        return product_item_id;
    }

    public void setProduct_item_id(String product_item_id) {
        this.product_item_id = product_item_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
