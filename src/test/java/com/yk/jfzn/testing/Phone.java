package com.yk.jfzn.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yk.jfzn.DownLoadService;
import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.mvp.model.UserCenterModel;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.util.Common;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** The phone and the stand-in backend as each test starts from them. */
public final class Phone {
    /** A seed user of the stand-in server (password 123456); USER_2 is another one. */
    public static final String USER = "13800000001";
    public static final String USER_2 = "13800000002";

    private Phone() {
    }

    /**
     * Fresh server data, and the device state a user has before opening a screen: every permission the manifest
     * asks for granted, and the WebView cookie store ready (a real WebView readies it when it is created).
     */
    public static void reset() {
        StubServer.ensureStarted();
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        CookieSyncManager.createInstance(app);
        // What a process keeps that an earlier test's sandbox left behind: the shop lists that earlier tests left
        // open clear this when they close, the user centre an earlier test loaded (or set), and FileProvider keeps
        // the roots of the first test's storage folders.
        Common.productOfSearchShop_hm.clear();
        Common.userCenterModel = null;
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a seed user in at the stand-in server and stores the session and the user where the app's login does. */
    public static UserObj logIn(String username) throws Exception {
        Request request = new Request.Builder().url(StubServer.ensureStarted() + "api/login/")
                .post(new FormBody.Builder().add("username", username).add("password", "123456").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Common.MobileAndWxLoginCommon(RuntimeEnvironment.getApplication(), response.headers());
            JsonObject datas = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("datas");
            UserObj user = new Gson().fromJson(datas, UserObj.class);
            Common.setUserData(user, RuntimeEnvironment.getApplication());
            return user;
        }
    }

    /** A request to the stand-in server in the session that the app keeps; returns the reply's text. */
    public static String call(Request.Builder request) throws Exception {
        request.header("Cookie", Common.getCookie(RuntimeEnvironment.getApplication()));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** The user centre of the logged-in user, which the home screen and the mine tab fetch. */
    public static UserCenterModel userCenter() throws Exception {
        JsonObject datas = JsonParser.parseString(call(new Request.Builder().url(StubServer.ensureStarted() + "api/v_thr/user_center/")))
                .getAsJsonObject().getAsJsonObject("datas");
        return new Gson().fromJson(datas, UserCenterModel.class);
    }

    /** The logged-in user puts a product in the cart and checks out: returns the unpaid order that the pay links carry. */
    public static String checkOut() throws Exception {
        String base = StubServer.ensureStarted();
        call(new Request.Builder().url(base + "api/add_to_cart/").post(new FormBody.Builder()
                .add("products", "[{\"product_id\":\"11\",\"product_item_id\":\"\",\"num\":\"1\"}]").build()));
        Matcher pay = Pattern.compile("/alipay/(\\w+)").matcher(call(new Request.Builder().url(base + "m/checkout/")));
        if (!pay.find()) {
            throw new AssertionError("the order page offers no pay link");
        }
        return pay.group(1);
    }

    /**
     * The system creates a service when it is bound; Robolectric needs the binder handed in. HomeActivity binds
     * DownLoadService, whose download binds the file downloader's service.
     */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : Arrays.asList(DownLoadService.class, FileDownloadService.SeparateProcessService.class)) {
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                    Robolectric.buildService(type).create().get().onBind(intent));
        }
    }

    /** WeChat installed on the phone: each request that the app sends it is added to sent. */
    public static void installWeChat(List<BaseReq> sent) {
        EmptyApplication.api = new IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean isWXAppInstalled() { return true; }
            public boolean openWXApp() { return true; }
            public boolean sendReq(BaseReq req) { return sent.add(req); }
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        };
    }

    /** Starts the home screen as the launcher does after the splash, its bound services included. */
    public static ActivityController<HomeActivity> startHome() {
        bindServices();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Wait.until("the home screen", () -> true);
        return controller;
    }
}
