/*
 * An order waiting for payment, identified by its batch number, with the chosen payment kind as
 * text. Both fields have setters, so the object is built locally.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

/**
 * 待支付订单：批次号与支付方式（"1" 微信，其它支付宝）
 */
public class ToPayObj implements Serializable {
    private String batch_no;
    private String payment;

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}
