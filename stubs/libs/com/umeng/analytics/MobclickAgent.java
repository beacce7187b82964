/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics): a plain stand-in for an outside analytics
 * service that records nothing. The served jar (com.umeng.sdk:analytics 7.5.3 with common 1.5.3) fails
 * the JVM's bytecode verifier under Robolectric, so only the calls the app makes are kept here.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
