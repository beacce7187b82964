/*
 * A start-up ad with its image address and display time. The time is text and must be parsed into
 * a number before use.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 启动广告：图片地址与显示秒数
 */
public class StartAdObj implements Serializable {
    private String start_ad_img;
    private String start_ad_time;

    public String getStart_ad_img() {
        return start_ad_img;
    }

    public String getStart_ad_time() {
        return start_ad_time;
    }
}
