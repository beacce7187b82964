package com.yk.jfzn.mvp.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The stand-in server, and Retrofit's callbacks on the main looper as on the phone. */
final class Backend {
    private Backend() {
    }

    static void start() {
        // Retrofit picks its Android platform (replies posted to the main looper) by this property, which the JVM
        // under Robolectric does not set; it is read when Retrofit is first used.
        System.setProperty("java.vm.name", "Dalvik");
        StubServer.ensureStarted();
    }

    /** Fresh server data, and a user who has granted the app every permission it asks for. */
    static void reset() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }
}
