package com.yk.jfzn.mvp.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.yk.jfzn.DownLoadService;
import com.yk.jfzn.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts HomeActivity as Android does, its bound DownLoadService included. */
final class Home {
    private Home() {
    }

    static HomeActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class), service.onBind(null));
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }
}
