/*
 * The content of one share: text, a link, an image address and the name of the target platform.
 * Getters and setters let a caller fill it before sharing. All four fields start as null, and
 * nothing here checks that they are set.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareObj implements Serializable {
    private String content;
    private String url;
    private String imageUrl;
    private String platName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }
}
