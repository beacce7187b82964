package com.yk.jfzn.mvp.view;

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
}
