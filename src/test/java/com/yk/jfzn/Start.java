/*
 * Drives the whole app under Robolectric, one screen after another, in a single test. The class
 * hook starts StubServer once. The test then grants every requested permission and builds each
 * manifest service in-process so activities can bind to it. From there it follows the chain of
 * activity starts that begins with the launcher intent. Each started activity is set up, the
 * looper is run until that activity starts another or the wait runs out, and show then prints and
 * renders it.
 */
package com.yk.jfzn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Starts the app: the stand-in backend, then the manifest's launcher activity as Android would start it,
 * and every activity the app starts from there. For each screen it prints the visible texts and writes
 * target/screens/NN-Name.png. Not part of a plain `mvn test` (the name matches no test pattern); run it with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @BeforeClass
    public static void backend() {
        // ensureStarted returns the base address, so the run log shows which server every screen
        // below talks to.
        System.out.println("== stand-in backend at " + StubServer.ensureStarted());
    }

    @Test
    public void start() throws Exception {
        System.out.println("== application " + RuntimeEnvironment.getApplication().getClass().getName());
        // the user allows the permissions the app asks for
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granting every requested permission before the first activity exists lets the screens'
        // permission checks pass instead of stopping at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // the app's services, created when an activity binds them
        for (ServiceInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_SERVICES).services) {
            // Each manifest service is created for real and its onBind binder registered with the
            // shadow application. A later bindService with an intent naming that package and class
            // then connects to this instance.
            @SuppressWarnings("unchecked")
            Class<Service> type = (Class<Service>) Class.forName(info.name);
            Intent bind = new Intent().setClassName(info.packageName, info.name);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    bind, bind.getComponent(), Robolectric.buildService(type, bind).create().get().onBind(bind));
        }
        // The launcher intent comes from the manifest. When there is none it is null and the loop
        // below never runs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        int screen = 0;
        // Besides stopping when no in-app activity is started, the count caps the run at ten
        // screens even if screens keep starting one another.
        while (intent != null && screen < 10) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
            // Cleared so the wait below ends only on an intent started by this activity.
            intent = null;
            // let replies come back and timers run (the splash counts down once a second)
            for (int i = 0; i < 80 && intent == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // The screen is captured after the wait, so it shows whatever data arrived meanwhile.
            show(activity, ++screen);
            // Implicit intents have no component. They are logged and skipped by taking the next
            // queued start, and if none is left the outer loop ends.
            while (intent != null && intent.getComponent() == null) {   // outside the app (browser, dialer...)
                System.out.println("== starts outside the app: " + intent);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Renders the activity's window, then the most recently created dialog only if it is still
     * showing, under the same number.
     */
    private static void show(Activity activity, int n) throws Exception {
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        // The two-digit prefix keeps files in screen order, for example 03-HomeActivity.png.
        draw(activity.getWindow().getDecorView(), String.format("%02d-%s", n, activity.getClass().getSimpleName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog on screen " + n);
            draw(dialog.getWindow().getDecorView(), String.format("%02d-%s-dialog", n, activity.getClass().getSimpleName()));
        }
    }

    private static void draw(View root, String name) throws Exception {
        // 720 by 1280 pixels is the 360 by 640 dp screen from @Config at xhdpi's factor of 2.
        // Measuring and laying out explicitly gives the tree a size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Texts are printed after layout, so they reflect the measured tree.
        texts(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot " + out.getPath());
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with its whole
     * subtree, and empty texts print nothing.
     */
    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), indent);
        }
    }
}
