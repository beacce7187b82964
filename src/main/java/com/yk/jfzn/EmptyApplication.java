/*
 * Sets up process-wide state once the app starts. It stores the singleton, lets system properties
 * override the backend, image, print and WeChat hosts, registers the WeChat API and initialises
 * the file downloader. The ActivityManager it owns is the shared stack of open screens. The
 * auto_login receiver reads the top of that stack to choose which screen performs the re-login.
 */
package com.yk.jfzn;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yk.jfzn.finals.Constants;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口。Common、Constants、OtherFinals 在类加载时通过 getInstance() 读取资源，所以 onCreate
 * 第一件事就是保存实例。
 */
public class EmptyApplication extends Application {
    /**
     * Set at the start of onCreate and never cleared, so it is null only before the application
     * object has been created.
     */
    private static EmptyApplication instance;
    /** 微信接口，分享、登录、支付都经由它 */
    public static IWXAPI api;
    private final ActivityManager activityManager = new ActivityManager();

    public static EmptyApplication getInstance() {
        return instance;
    }

    public ActivityManager getActivityManager() {
        return activityManager;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // 后端地址可由系统属性 jfzn.http_base 指定；OtherFinals.URL_HEAD 和 Common 在类加载时复制它，
        // 所以必须在它们之前设置。
        RequestService.HTTP_BASE = setting("jfzn.http_base", RequestService.HTTP_BASE);
        // 图片空间（头像、商城地图）、印图服务和微信授权服务的地址可由 jfzn.image_host、jfzn.print_host、jfzn.wechat_host 指定
        String imageHost = setting("jfzn.image_host", Common.url_upyun);
        // The host is replaced inside area_img_url before url_upyun changes, because replace must
        // find the old host; a URL that does not contain it is left unchanged.
        Common.area_img_url = Common.area_img_url.replace(Common.url_upyun, imageHost);
        Common.url_upyun = imageHost;
        Common.url_print = setting("jfzn.print_host", Common.url_print);
        Common.url_wechat = setting("jfzn.wechat_host", Common.url_wechat);
        // The third argument asks the SDK to check the app signature, and registration uses the
        // same APP_ID.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
        // Common.downloadFun 使用 FileDownloader.getImpl()
        FileDownloader.setup(this);
        // 会话失效（is_succ 为 -2）时界面发出 auto_login，由最上层的界面重新登录
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The most recently pushed activity counts as the top; when no screen is
                // registered, the broadcast is ignored.
                Activity top = activityManager.getTopActivity();
                if (top != null) {
                    Common.autoLogin(top);
                }
            }
        }, new IntentFilter("auto_login"));
    }

    /** 系统属性 name 的值；没有设置或为空时为 current */
    private static String setting(String name, String current) {
        String value = System.getProperty(name);
        // A property set to an empty string counts as unset and keeps the current value.
        return value == null || value.isEmpty() ? current : value;
    }

    /**
     * BaseActivity 在 onCreate 中登记自己，finish 时移除；finishAll/finishAllExt 关闭登记的界面。
     */
    public static class ActivityManager {
        /**
         * Kept in push order; if an activity is pushed twice it appears twice, and remove takes
         * out only the first match.
         */
        private final List<Activity> activities = new ArrayList<>();

        public void pushActivity(Activity activity) {
            activities.add(activity);
        }

        public void popActivity(Activity activity) {
            activities.remove(activity);
        }

        Activity getTopActivity() {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }

        public void popAllActivityExceptOne(Class<?> cls) {
            // finish() 会回到 popActivity，所以遍历副本
            for (Activity activity : new ArrayList<>(activities)) {
                // Compares exact classes, so an instance of a subclass of cls is finished as well.
                if (!activity.getClass().equals(cls)) {
                    activity.finish();
                }
            }
        }

        public void popAllActivity() {
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
        }
    }
}
