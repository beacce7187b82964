/*
 * Builds the parameters for an Alipay app payment. buildOrderParamMap fills the fixed request
 * fields and the JSON biz_content. getSign signs the key-sorted, unencoded join of that map with
 * SHA256withRSA, while buildOrderParam gives the sorted, URL-encoded join. Both should come from
 * the same map, since its timestamp is fixed when the map is built and the signature covers it.
 */
package com.yk.jfzn.alipay;

import android.util.Base64;

import com.yk.jfzn.util.Common;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝 APP 支付的订单参数与 RSA2 签名（密钥 Common.RSA_PRIVATE，通知地址 Common.alipay_requst_address）。
 */
public class SignUtils {

    /**
     * @param subject     商品名称
     * @param outTradeNo  订单号（批次号）
     * @param totalAmount 金额（元）
     */
    public static Map<String, String> buildOrderParamMap(String subject, String outTradeNo, String totalAmount) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", Common.alipay_app_id);
        // The JSON is assembled by string concatenation; timeout_express of 30m and product code
        // QUICK_MSECURITY_PAY are the same for every order.
        map.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + totalAmount + "\",\"subject\":\"" + subject + "\",\"out_trade_no\":\"" + outTradeNo + "\"}");
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("notify_url", Common.alipay_requst_address);
        map.put("sign_type", "RSA2");
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    /** 按键排序，值做 URL 编码后以 & 连接 */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * @return "sign=" 加上 URL 编码后的签名；密钥不可用时签名为空
     */
    public static String getSign(Map<String, String> map) {
        String sign = "";
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(Common.RSA_PRIVATE, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(key);
            // Signs the raw values, not the URL-encoded ones, in the same key order that
            // buildOrderParam uses.
            signature.update(join(map, false).getBytes("UTF-8"));
            // The signature is Base64-encoded on one line and then URL-encoded, since Base64
            // output may contain +, / and =, which have meaning in a query string.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + sign;
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Sorting gives a fixed order; for the map from buildOrderParamMap it is app_id,
        // biz_content, charset, method, notify_url, sign_type, timestamp, version.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = map.get(key);
            try {
                sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (Exception e) {
                sb.append(key).append('=').append(value);
            }
        }
        return sb.toString();
    }
}
