/*
 * Holds a shop's profile for display: contact details, location, media links, favourite state and
 * count, a VR entry, and several lists of images and floors. It extends the raw BaseModel, so the
 * inherited type and model_data are typed as Object. Accessors store and return values as given,
 * with no parsing, defaults or list copies, so a list that was never set reads back as null and
 * callers must check before iterating. Two inner classes describe the entries of the floor
 * carousel and module image lists.
 */
package com.yk.jfzn.mvp.model;

import java.util.List;

public class ShopInfoDataModel extends BaseModel {

    /**
     * Primitive, so it reads false when never set, unlike show_shop_vr, which stays null.
     */
    private boolean is_favorite;
    private String logo;
    private String address;
    /**
     * Held as text, so it cannot be added to or compared as a number without parsing first.
     */
    private String shop_favorite_count;
    /**
     * Latitude and longitude are strings, so callers must parse them to numbers before using them
     * as coordinates.
     */
    private String shop_lat;
    private String shop_lng;
    private String main_shop;
    private String shop_no;
    private String shop_name;
    private String video_img;
    private String video_url;
    private String wechat;
    private String qq;
    private String wechat_qrcode;
    private String panorama_image_url;
    private String head_img;
    private String hot_line;
    private String order_phone;
    /**
     * Its element type is the inner Module_image_list class, and each instance keeps a hidden
     * reference to its enclosing ShopInfoDataModel.
     */
    private List<Module_image_list> module_image_list;
    /**
     * A list of image strings kept separate from the single panorama_image_url string.
     */
    private List<String> panorama_image_list;
    /**
     * Holds FloorCarouselModel entries, while page_floor_list holds ShopInfoFloorModel entries, so
     * the two floor lists have different element types.
     */
    private List<FloorCarouselModel> shop_floor_list;
    private List<ShopInfoFloorModel> page_floor_list;

    /**
     * A wrapper Boolean, so it can be null as well as true or false. Unboxing it into a boolean,
     * as in if (getShow_shop_vr()), throws NullPointerException when it is null.
     */
    private Boolean show_shop_vr;
    private String shop_vr_img;
    private String shop_vr_url;

    public List<FloorCarouselModel> getShop_floor_list() {
        return shop_floor_list;
    }

    public void setShop_floor_list(List<FloorCarouselModel> shop_floor_list) {
        this.shop_floor_list = shop_floor_list;
    }

    public Boolean getShow_shop_vr() {
        return show_shop_vr;
    }

    public void setShow_shop_vr(Boolean show_shop_vr) {
        this.show_shop_vr = show_shop_vr;
    }

    public String getShop_vr_img() {
        return shop_vr_img;
    }

    public void setShop_vr_img(String shop_vr_img) {
        this.shop_vr_img = shop_vr_img;
    }

    public String getShop_vr_url() {
        return shop_vr_url;
    }

    public void setShop_vr_url(String shop_vr_url) {
        this.shop_vr_url = shop_vr_url;
    }

    public List<ShopInfoFloorModel> getPage_floor_list() {
        return page_floor_list;
    }

    public void setPage_floor_list(List<ShopInfoFloorModel> page_floor_list) {
        this.page_floor_list = page_floor_list;
    }

    public String getPanorama_image_url() {
        return panorama_image_url;
    }

    public void setPanorama_image_url(String panorama_image_url) {
        this.panorama_image_url = panorama_image_url;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQq() {
        return qq;
    }

    public void setShop_favorite_count(String shop_favorite_count) {
        this.shop_favorite_count = shop_favorite_count;
    }

    public String getShop_favorite_count() {
        return shop_favorite_count;
    }

    public void setShop_lat(String shop_lat) {
        this.shop_lat = shop_lat;
    }

    public String getShop_lat() {
        return shop_lat;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setMain_shop(String main_shop) {
        this.main_shop = main_shop;
    }

    public String getMain_shop() {
        return main_shop;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWechat() {
        return wechat;
    }

    public void setModule_image_list(List<Module_image_list> module_image_list) {
        this.module_image_list = module_image_list;
    }

    public List<Module_image_list> getModule_image_list() {
        return module_image_list;
    }

    public void setShop_no(String shop_no) {
        this.shop_no = shop_no;
    }

    public String getShop_no() {
        return shop_no;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * Named with the get prefix rather than is, although the field is a primitive boolean.
     */
    public boolean getIs_favorite() {
        return is_favorite;
    }

    public void setPanorama_image_list(List<String> panorama_image_list) {
        this.panorama_image_list = panorama_image_list;
    }

    public List<String> getPanorama_image_list() {
        return panorama_image_list;
    }

    public void setWechat_qrcode(String wechat_qrcode) {
        this.wechat_qrcode = wechat_qrcode;
    }

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setShop_lng(String shop_lng) {
        this.shop_lng = shop_lng;
    }

    public String getShop_lng() {
        return shop_lng;
    }

    public void setHot_line(String hot_line) {
        this.hot_line = hot_line;
    }

    public String getHot_line() {
        return hot_line;
    }

    public void setOrder_phone(String order_phone) {
        this.order_phone = order_phone;
    }

    public String getOrder_phone() {
        return order_phone;
    }

    /**
     * A non-static inner class, so building one directly needs an enclosing ShopInfoDataModel, as
     * in shop.new FloorCarouselModel().
     */
    public class FloorCarouselModel {
        private String url;
        private String type_code;
        /**
         * An Integer here but a String product_id in Module_image_list, so comparing ids across
         * the two lists needs a conversion. As a wrapper it can also be null.
         */
        private Integer product_id;
        private String poster_image;

        public String getPoster_image() {
            return poster_image;
        }

        public void setPoster_image(String poster_image) {
            this.poster_image = poster_image;
        }

        public String getType_code() {
            return type_code;
        }

        public void setType_code(String type_code) {
            this.type_code = type_code;
        }

        public Integer getProduct_id() {
            return product_id;
        }

        public void setProduct_id(Integer product_id) {
            this.product_id = product_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Also a non-static inner class; each entry pairs an image string with a product id string and
     * a type string.
     */
    public class Module_image_list {
        private String img;
        private String product_id;
        private String type;

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }
}
