/*
 * Tests how the in-app browser routes links. open builds the screen for a URL extra, and follow
 * hands a URL to the web view's client as a clicked link would, returning whether the app took it
 * over. A login link opens the login screen, and once the user has logged in the new session must
 * be in the web view's cookies. Shop links open the shop screen while cart and shop news links
 * stay in place, and both forms of product link open the same product.
 */
package com.yk.jfzn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    static WebActivity open(String url) {
        // The URL goes under the data extra. Tests pass relative paths such as m/news/1/.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("data", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The page's link is followed the way the WebView hands it to the app. */
    static boolean follow(WebActivity activity, String url) {
        WebView webView = activity.findViewById(R.id.wv_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A true result means the app handled the link itself instead of letting the web view load
        // it.
        return client.shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void loginLinkTakesAGuestToLoginAndTheSessionToThePage() throws Exception {
        WebActivity page = open("m/news/1/");
        assertTrue(follow(page, RequestService.HTTP_BASE + "m/login/"));
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        Phone.logIn(Phone.USER);
        // The user is logged in before the OK result arrives. On that result the page must copy
        // the session id into the cookie manager for the base address.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertTrue(CookieManager.getInstance().getCookie(RequestService.HTTP_BASE).contains("sessionid=" + HttpUtil.getSESSIONID(page)));
    }

    @Test
    public void shopLinksOpenTheShopButCartAndNewsPagesStay() {
        WebActivity cart = open("m/shop_cart/");
        follow(cart, RequestService.HTTP_BASE + "m/shopnews/");
        follow(cart, RequestService.HTTP_BASE + "m/shop_cart/");
        // Neither link may start any screen.
        assertNull(shadowOf(cart).getNextStartedActivity());

        follow(cart, RequestService.HTTP_BASE + "m/shop/3/");
        Intent next = Views.started(cart, ShopHomeActivity.class);
        // The shop id is taken from the path and passed as a string extra.
        assertEquals("3", next.getStringExtra(Common.shop_id));
    }

    @Test
    public void bothProductLinkFormsOpenTheProduct() {
        WebActivity page = open("m/news/1/");
        follow(page, RequestService.HTTP_BASE + "m/detail/2/");
        Intent first = Views.started(page, ProductDetailActivity.class);

        follow(page, RequestService.HTTP_BASE + "app/get_product_detail/2/");
        Intent second = Views.started(page, ProductDetailActivity.class);
        // Both forms name product 2 and must give the same product id extra.
        assertEquals(first.getSerializableExtra(Common.product_id), second.getSerializableExtra(Common.product_id));
    }
}
