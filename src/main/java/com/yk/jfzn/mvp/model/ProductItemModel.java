package com.yk.jfzn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * One sellable variant of a product (entry of product_item_list), picked by its colour and size.
 * A dimension the product lacks comes as "". Serializable because ShopProductDetailModel travels
 * in Intents with its lists.
 */
public class ProductItemModel implements Serializable {
    private String product_item_id;
    private String color_val;
    private String size_val;
    private String inventory;
    private String price;
    private List<StepPrice> step_price_list;

    public String getProduct_item_id() {
        return product_item_id;
    }

    public void setProduct_item_id(String product_item_id) {
        this.product_item_id = product_item_id;
    }

    public String getColor_val() {
        return color_val;
    }

    public void setColor_val(String color_val) {
        this.color_val = color_val;
    }

    public String getSize_val() {
        return size_val;
    }

    public void setSize_val(String size_val) {
        this.size_val = size_val;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<StepPrice> getStep_price_list() {
        return step_price_list;
    }

    public void setStep_price_list(List<StepPrice> step_price_list) {
        this.step_price_list = step_price_list;
    }

    /**
     * A price tier: from min_num pieces on, the price is price. Also used for the product-level
     * step_price_list.
     */
    public static class StepPrice implements Serializable {
        private String level_name;
        private String price;
        private String min_num;

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMin_num() {
            return min_num;
        }

        public void setMin_num(String min_num) {
            this.min_num = min_num;
        }
    }
}
