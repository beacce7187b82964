/*
 * Covers the app's Application class, the title bar and loading circle of the shared screen frame
 * seen through RequstActivity, and the re-login triggered by an is_succ of -2. The re-login tests
 * save an account with remembered() and clear the session cookie. They then push a -2 reply
 * through either the screen's onFail or ExpendCallBack.checkIsSucc, and wait for HttpUtil to hold
 * a session id again, which shows a login went through.
 */
package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.ExpendCallBack;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.obj.BaseModel;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.setting.RequstActivity;
import com.yk.jfzn.ui.setting.SettingActivity;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The application, the base screen frame (title bar, loading circle) and the -2 re-login. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /** A user who ticked "remember": the saved account is what a re-login sends. */
    private static void remembered() throws Exception {
        // Besides logging in, the username and password preferences are written, since the
        // re-login reads the account from there.
        Phone.logIn(Phone.USER);
        Common.setPreferences(RuntimeEnvironment.getApplication(), "username", Phone.USER);
        Common.setPreferences(RuntimeEnvironment.getApplication(), "password", "123456");
    }

    @Test
    public void applicationPointsTheAppAtTheServer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EmptyApplication);
        // The application must have pointed the app's base address at the StubServer running for
        // this class.
        assertEquals(StubServer.ensureStarted(), RequestService.HTTP_BASE);
        assertNotNull(EmptyApplication.api);
    }

    @Test
    public void feedbackScreenPostsThroughTheFrame() throws Exception {
        Phone.logIn(Phone.USER);
        RequstActivity screen = Robolectric.buildActivity(RequstActivity.class).setup().get();
        assertEquals("问题反馈", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_content)).setText("图片加载慢");
        ((EditText) screen.findViewById(R.id.et_phone_qq)).setText("12345");
        // tv_right is the title bar's right-hand action, which sends the feedback here.
        screen.findViewById(R.id.tv_right).performClick();
        // The loading circle shows while the request is in flight.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A successful reply finishes the screen, so the toast is checked only once that has
        // happened.
        Wait.until("the feedback reply", screen::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The circle closes later than the finish, hence a separate wait.
        Wait.until("the loading circle to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void titleBackFinishesTheScreen() {
        RequstActivity screen = Robolectric.buildActivity(RequstActivity.class).setup().get();
        screen.findViewById(R.id.iv_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failWithMinusTwoLogsInAgainThroughTheTopScreen() throws Exception {
        remembered();
        RequstActivity screen = Robolectric.buildActivity(RequstActivity.class).setup().get();
        // With the cookie cleared the session id reads empty, so the wait below can only pass
        // after a new login.
        HttpUtil.ClearCookie(screen);
        BaseModel<Object> reply = new BaseModel<>();
        reply.setIs_succ("-2");
        reply.setError_msg("请先登录");
        screen.onFail(reply);
        Wait.until("a new session", () -> !HttpUtil.getSESSIONID(screen).isEmpty());
    }

    @Test
    public void retrofitReplyWithMinusTwoLogsInAgain() throws Exception {
        remembered();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HttpUtil.ClearCookie(setting);
        // -2.0 is how -2 prints once a JSON number has been read as a double, and it must still
        // trigger the re-login.
        new ExpendCallBack(setting).checkIsSucc("-2.0");
        Wait.until("a new session", () -> !HttpUtil.getSESSIONID(setting).isEmpty());
    }
}
