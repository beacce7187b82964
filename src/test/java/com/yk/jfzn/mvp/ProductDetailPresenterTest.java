/*
 * Checks two background jobs of the ProductDetailPresenter singleton against the stub server. The
 * first job is the user-center fetch: a stored user with a blank session id must be removed from
 * storage once the reply arrives. The second job is the chat login, which must end in a connection
 * event from the chat client. Neither test asserts right after the call; each polls with
 * Wait.until, because both jobs finish off the test thread.
 */
package com.yk.jfzn.mvp;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.mvp.view.activitys.FloorWebViewActivity;
import com.yk.jfzn.obj.UserObj;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.PrefUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

/** The presenter's background jobs: the user-center fetch and the chat login. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailPresenterTest {

    /**
     * Runs once before any test in the class, so the presenter's requests have a server to reach.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Test
    public void anExpiredSessionClearsTheStoredUserWhateverScreenIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores a user and asserts it is readable first, so the later null check proves the reply
        // cleared it rather than that nothing was ever stored.
        Common.setUserData(new UserObj(), app);
        assertNotNull(Common.getUserData(app));
        // The blank session id is what the server reply is expected to treat as an expired
        // session.
        PrefUtil.setPreferences(app, "session_id", "");
        // the reply comes while another screen than the home screen holds the presenter
        Robolectric.buildActivity(FloorWebViewActivity.class).setup();
        ProductDetailPresenter.getInstance().getUserCenter();
        Wait.until("user cleared", () -> Common.getUserData(app) == null);
    }

    @Test
    public void chatLoginRegistersAnAccountTheChatServerDoesNotKnow() {
        AtomicBoolean connected = new AtomicBoolean();
        // The listener is registered before login starts so that an early onConnected is not
        // missed.
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                connected.set(true);
            }

            @Override
            public void onDisconnected(int error) {
            }
        });
        // setCtx returns the presenter, so the context is set before huanxinLogin runs within one
        // chained call.
        ProductDetailPresenter.getInstance().setCtx(RuntimeEnvironment.getApplication()).huanxinLogin("7.0");
        // The flag turns true only from onConnected, so this passes only after a real connection,
        // not merely after the call returns.
        Wait.until("chat login", connected::get);
    }
}
