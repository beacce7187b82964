/*
 * Serializable record of one product variant: its id, size and color values, price and inventory
 * as strings, plus an int buy count. It holds only getters and setters, with no checks.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

public class ChildProductsObj implements Serializable {
    /**
     * Price and inventory stay strings, so callers must parse them before comparing or summing.
     */
    protected String id,size_val,color_val,price,inventory;
    /**
     * Being an int, it starts at 0 rather than null.
     */
    protected int buy_num;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSize_val() {
        return size_val;
    }

    public void setSize_val(String size_val) {
        this.size_val = size_val;
    }

    public String getColor_val() {
        return color_val;
    }

    public void setColor_val(String color_val) {
        this.color_val = color_val;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
