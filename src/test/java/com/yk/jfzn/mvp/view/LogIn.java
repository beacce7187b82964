package com.yk.jfzn.mvp.view;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.util.Common;

import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** Logs a seed user in at the stand-in server and stores the session and user as the app's login does. */
final class LogIn {
    private LogIn() {
    }

    static void as(String username) throws Exception {
        Request request = new Request.Builder().url(StubServer.ensureStarted() + "api/login/")
                .post(new FormBody.Builder().add("username", username).add("password", "123456").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Common.MobileAndWxLoginCommon(RuntimeEnvironment.getApplication(), response.headers());
            JsonObject datas = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("datas");
            Common.setUserData(new Gson().fromJson(datas, UserObj.class), RuntimeEnvironment.getApplication());
        }
    }

    /** Places an unpaid "buy now" order of one piece of the product, as the logged-in user. */
    static void buyNow(String productId) throws Exception {
        Request request = new Request.Builder().url(StubServer.ensureStarted() + "api/add_to_cart/")
                .header("Cookie", Common.getCookie(RuntimeEnvironment.getApplication()))
                .post(new FormBody.Builder().add("shop_cart_type", "NOW_PAY")
                        .add("products", "[{\"product_id\":\"" + productId + "\",\"product_item_id\":\"\",\"num\":\"1\"}]").build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.body().string().contains("now_pay_url")) {
                throw new AssertionError("no order placed");
            }
        }
    }
}
