/*
 * Sends NetRequest's calls asynchronously on one shared OkHttp client with 60-second connect, read
 * and write timeouts. The two public request methods build a form POST or a query-string GET,
 * skipping null-valued parameters, and pass the request to send. send adds the cookie, enqueues
 * the request and delivers exactly one string to the callback. The remaining helpers check
 * connectivity and read or clear the stored session_id and token preferences.
 */
package com.yk.jfzn.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yk.jfzn.RequestService;
import com.yk.jfzn.interface_java.InterfaceHttp;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.PrefUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * NetRequest 的网络传输：请求 RequestService.HTTP_BASE + rute，带上会话 cookie，在后台线程把返回的原文交给回调
 * （失败时为 ""）。返回头里的 sessionid、csrftoken 由 Common.MobileAndWxLoginCommon 保存。
 */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /** 表单 POST，结果经 cb.post(返回原文) */
    public static void httpPostRetrfit(Context ctx, String cookie, String rute, HashMap<String, String> params,
                                       InterfaceHttp cb) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // A null map sends an empty form.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // rute is appended as is, so it must be a path relative to HTTP_BASE.
        Request.Builder request = new Request.Builder().url(RequestService.HTTP_BASE + rute).post(form.build());
        send(ctx, cookie, request, json -> cb.post(json));
    }

    /** GET，参数放在查询串，结果经 cb.get(返回原文, 请求地址) */
    public static void httpGetRetrfit(Context ctx, String cookie, String rute, HashMap<String, String> params,
                                      InterfaceHttp cb) throws IOException {
        // HttpUrl.get throws IllegalArgumentException for an address it cannot parse. That
        // exception escapes to the caller, unlike transport errors, which reach the callback as
        // "".
        HttpUrl.Builder url = HttpUrl.get(RequestService.HTTP_BASE + rute).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        HttpUrl httpUrl = url.build();
        // The final URL with its query string goes to cb.get as the second argument. For example,
        // rute "list/" with params {page: "2"} gives HTTP_BASE + "list/?page=2".
        send(ctx, cookie, new Request.Builder().url(httpUrl).get(), json -> cb.get(json, httpUrl.toString()));
    }

    private interface BodyBack {
        void back(String json);
    }

    private static void send(Context ctx, String cookie, Request.Builder request, BodyBack back) {
        // A null or empty cookie sends no Cookie header.
        if (cookie != null && !cookie.isEmpty()) {
            request.header("Cookie", cookie);
        }
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the main
        // thread, so callers must switch threads before touching views.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Timeouts and connection errors arrive as empty text, the same as an unsuccessful
                // status.
                back.back("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = "";
                try {
                    // 登录类接口在返回头里下发会话
                    Common.MobileAndWxLoginCommon(ctx, response.headers());
                    // Headers are passed on before the status check, so a session header is saved
                    // even from a non-2xx reply.
                    if (response.isSuccessful() && response.body() != null) {
                        json = response.body().string();
                    }
                } finally {
                    response.close();
                    back.back(json);
                }
            }
        });
    }

    public static boolean checkConnection(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getSESSIONID(Context ctx) {
        return PrefUtil.getStringPreferences(ctx, "session_id");
    }

    public static String getTOKEN(Context ctx) {
        return PrefUtil.getStringPreferences(ctx, "token");
    }

    /** 退出登录：清除保存的会话 */
    public static void ClearCookie(Context ctx) {
        // Overwrites both stored values with empty strings rather than removing the keys.
        PrefUtil.setPreferences(ctx, "session_id", "");
        PrefUtil.setPreferences(ctx, "token", "");
    }
}
