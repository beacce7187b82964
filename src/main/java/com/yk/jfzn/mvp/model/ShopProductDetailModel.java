/*
 * Holds one product's details: id, shop, prices, stock, media links, timestamps, flags, attribute
 * and variant lists, evaluation rows and a list of shop product cards. It extends the raw
 * BaseModel, so the inherited type and model_data are typed as Object, and it repeats
 * Serializable, which BaseModel already provides. Accessors store and return values exactly as
 * given, with no parsing, defaults or list copies, so a list that was never set reads back as
 * null. Nested types describe evaluation rows, attribute parameters and shop product cards.
 */
package com.yk.jfzn.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance walks every non-null field, including each list element, so writeObject
 * succeeds only if every element type held in these lists is serializable.
 */
public class ShopProductDetailModel extends BaseModel implements Serializable {

    private String product_id;
    private String cover_img;
    private String description;
    private String weight;
    private String update_time;
    private String create_time;
    private String content;
    /**
     * is_fav, child_enable and is_salable are primitives, so each reads false until set. Their
     * getters are named getIs_fav, getChild_enable and isIs_salable.
     */
    private boolean is_fav;
    private String shop_logo;
    /**
     * Inventory, order count, price, browse volume and min_buy_num are all text, so arithmetic or
     * comparison needs parsing first. Compared as strings, "10" sorts before "9".
     */
    private String inventory;
    private String order_product_num;
    private String shop_name;
    private String sku_code;
    /**
     * price and daigou_price are two separate strings, and nothing here relates them.
     */
    private String price;
    private String browse_volume;
    private String shop_id;
    private boolean child_enable;
    /**
     * Typed as ArrayList in the field, getter and setter, while the other lists use List, so the
     * setter needs an ArrayList instance.
     */
    private ArrayList<ColorValueItemModel> color_value_list;
    private List<ParamsItem> attribute_list;
    /**
     * Held alongside the single price, but this model does not derive it from price or from
     * step_price_list.
     */
    private String price_range;
    private String product_name;
    private String video_img;
    private String video_url;
    private String fav_time;
    /**
     * Size values are plain strings, while colour values are ColorValueItemModel objects.
     */
    private List<String> size_value_list;
    private List<String> product_image_list;
    /**
     * Each Shop_product entry is tied to the enclosing ShopProductDetailModel it was created
     * through.
     */
    private List<Shop_product> shop_product_list;
    private List<EvaluateItem> evaluate_list;
    /**
     * Variant entries of type ProductItemModel. The top-level price and inventory are kept
     * separately and are not summed or derived from these entries.
     */
    private List<ProductItemModel> product_item_list;
    private boolean is_salable;
    private String daigou_price;
    private String min_buy_num;
    /**
     * Uses the StepPrice type nested in ProductItemModel, the same class whose instances fill
     * product_item_list.
     */
    private List<ProductItemModel.StepPrice> step_price_list;

    public List<ProductItemModel.StepPrice> getStep_price_list() {
        return step_price_list;
    }

    public void setStep_price_list(List<ProductItemModel.StepPrice> step_price_list) {
        this.step_price_list = step_price_list;
    }

    public String getMin_buy_num() {
        return min_buy_num;
    }

    public void setMin_buy_num(String min_buy_num) {
        this.min_buy_num = min_buy_num;
    }

    public String getDaigou_price() {
        return daigou_price;
    }

    public void setDaigou_price(String daigou_price) {
        this.daigou_price = daigou_price;
    }

    public boolean isIs_salable() {
        return is_salable;
    }

    public void setIs_salable(boolean is_salable) {
        this.is_salable = is_salable;
    }

    /**
     * Returns userid, which stays null until setUserid is called.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Declared after its accessors; Java allows fields anywhere in a class body, so the position
     * has no effect.
     */
    private String userid;//用户ID

    public List<ParamsItem> getAttribute_list() {
        return attribute_list;
    }

    public void setAttribute_list(List<ParamsItem> attribute_list) {
        this.attribute_list = attribute_list;
    }

    public List<ProductItemModel> getProduct_item_list() {
        return product_item_list;
    }

    public void setProduct_item_list(List<ProductItemModel> product_item_list) {
        this.product_item_list = product_item_list;
    }

    public List<String> getSize_value_list() {
        return size_value_list;
    }

    public void setSize_value_list(List<String> size_value_list) {
        this.size_value_list = size_value_list;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public ArrayList<ColorValueItemModel> getColor_value_list() {
        return color_value_list;
    }

    public void setColor_value_list(ArrayList<ColorValueItemModel> color_value_list) {
        this.color_value_list = color_value_list;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setChild_enable(boolean child_enable) {
        this.child_enable = child_enable;
    }

    public boolean getChild_enable() {
        return child_enable;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public boolean getIs_fav() {
        return is_fav;
    }

    public void setOrder_product_num(String order_product_num) {
        this.order_product_num = order_product_num;
    }

    public String getOrder_product_num() {
        return order_product_num;
    }

    public void setProduct_image_list(List<String> product_image_list) {
        this.product_image_list = product_image_list;
    }

    public List<String> getProduct_image_list() {
        return product_image_list;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getInventory() {
        return inventory;
    }

    public void setShop_product_list(List<Shop_product> shop_product_list) {
        this.shop_product_list = shop_product_list;
    }

    public List<Shop_product> getShop_product_list() {
        return shop_product_list;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setEvaluate_list(List<EvaluateItem> evaluate_list) {
        this.evaluate_list = evaluate_list;
    }

    public List<EvaluateItem> getEvaluate_list() {
        return evaluate_list;
    }

    public void setFav_time(String fav_time) {
        this.fav_time = fav_time;
    }

    public String getFav_time() {
        return fav_time;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * A static nested class, so entries can be built without a ShopProductDetailModel instance.
     * Each entry holds text fields for item name, content, amount, two times, start_value, avatar
     * and nickname.
     */
    public static class EvaluateItem implements Serializable {
        private String item_name;
        private String content;
        private String amount;
        private String create_time;
        private String pay_time;
        private String start_value;
        private String head_img;
        private String nickname;

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getStart_value() {
            return start_value;
        }

        public void setStart_value(String start_value) {
            this.start_value = start_value;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * A static nested class for one attribute entry with a code, type, name, single value, value
     * list and required flag. Its fields are package-private, so code in the same package can read
     * them without the getters.
     */
    public static class ParamsItem implements Serializable {
        String code;
        String type;
        String name;
        String value;
        /**
         * False unless set, so an attribute is not required by default.
         */
        boolean required;
        /**
         * Separate from value: value holds one string and values holds a list, and nothing here
         * keeps the two in step.
         */
        List<String> values;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }


    /**
     * A non-static inner class, unlike the two above, so each instance keeps a reference to its
     * enclosing ShopProductDetailModel. Serializing a Shop_product therefore also writes that
     * outer object, and building one directly takes outer.new Shop_product().
     */
    public class Shop_product implements Serializable {
        private String product_id;
        private String cover_img;
        private String price_range;
        private String product_name;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setPrice_range(String price_range) {
            this.price_range = price_range;
        }

        public String getPrice_range() {
            return price_range;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_name() {
            return product_name;
        }
    }
}
