/*
 * Holds the three fields of an Alipay payment result as strings; only resultStatus can be read
 * back, so success is judged from that code alone.
 */
package com.yk.jfzn.alipay;

/**
 * 支付宝支付结果：resultStatus 为 9000 表示成功，8000 表示确认中，其它为失败。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
