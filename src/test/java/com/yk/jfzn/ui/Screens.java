package com.yk.jfzn.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.yk.jfzn.DownLoadService;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.util.Common;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** Set-up that area B's screen tests share: a logged-in seed user, running timers, the bound download service. */
public final class Screens {
    private Screens() {
    }

    /** Logs a seed user in at the stand-in server and stores the session and user where the app's login does. */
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

    /** Lets the main looper's clock run (timers, countdowns) while background replies come back. */
    public static void advanceUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Fresh server data, and the device state a user has before opening a screen: storage permission granted (the
     * base screen asks for it) and the WebView cookie store ready (a real WebView readies it when it is created).
     */
    public static void reset() {
        StubServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The system creates a service when it is bound; Robolectric needs the binder handed in. HomeActivity binds
     * DownLoadService, whose download binds the file downloader's service.
     */
    public static void bindDownloadService() {
        bind(DownLoadService.class, Robolectric.setupService(DownLoadService.class));
        bind(FileDownloadService.SeparateProcessService.class,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class));
    }

    private static void bind(Class<? extends Service> type, Service service) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(RuntimeEnvironment.getApplication(), type), service.onBind(intent));
    }
}
