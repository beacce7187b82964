/*
 * The values the get_pay_info reply carries: appid, partnerid, prepayid, noncestr, timestamp and
 * sign, plus product_name, payment_money and batch_no. Every value, the timestamp and the amount
 * included, is a string, so it passes on exactly as the server wrote it, with no number
 * formatting. batch_no has the same name as the key ToPayObj holds.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * get_pay_info 返回的支付参数
 */
public class PayObj implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String product_name;
    private String payment_money;
    private String batch_no;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPayment_money() {
        return payment_money;
    }

    public String getBatch_no() {
        return batch_no;
    }
}
