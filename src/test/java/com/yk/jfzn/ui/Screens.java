package com.yk.jfzn.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

    /** The system would create DownLoadService when HomeActivity binds it; Robolectric needs its binder handed in. */
    public static void bindDownloadService() {
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(RuntimeEnvironment.getApplication(), DownLoadService.class), service.onBind(intent));
    }
}
