package com.yk.jfzn.mvp.model;

/**
 * One page of a banner: an image (img), or a video (video_url with its cover video_img). A shop
 * module banner also carries its type and the product it leads to.
 */
public class BannerObjModel {
    private String img;
    private String video_img;
    private String video_url;
    private String type;
    private String product_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
