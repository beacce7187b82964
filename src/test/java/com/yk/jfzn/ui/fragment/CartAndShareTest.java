/*
 * Tests the cart tab's web page and the share sheet of the web screen. The cart tests reach the
 * home screen and its cart page through Tabs. They check that the page loads in the user's
 * session, still routes links after recreation, and sends its links to the app's own screens. They
 * also check that, after a login, a WeChat pay link ends in a payment request sent to WeChat. The
 * share test opens the sheet twice, cancelling and then copying, and checks that the link reaches
 * the clipboard.
 */
package com.yk.jfzn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.yk.jfzn.EmptyApplication;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.finals.OtherFinals;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.obj.ToPayObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.ui.order.PayActivity;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CartAndShareTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    @Test
    public void cartTabOpensTheCartPageInTheUsersSession() throws Exception {
        Phone.logIn(Phone.USER);
        HomeActivity activity = Tabs.open();
        View page = Tabs.tab(activity, R.id.tv_shopping, ShoppingFragment.class).getView();
        // A logged-in user gets the cart URL loaded and the login prompt hidden.
        assertEquals(RequestService.HTTP_BASE + "m/shop_cart/", shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        assertEquals("购物车", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.nologin_ll).getVisibility());
        // Both the session id and the CSRF token must be set as cookies for the base address the
        // page loads from.
        String cookies = CookieManager.getInstance().getCookie(RequestService.HTTP_BASE);
        assertTrue(cookies.contains("sessionid=" + HttpUtil.getSESSIONID(activity)));
        assertTrue(cookies, cookies.contains("csrftoken=" + HttpUtil.getTOKEN(activity)));
    }

    @Test
    public void aCartPageThatTheSystemRecreatesStillOpensItsProducts() {
        ActivityController<HomeActivity> controller = Tabs.start();
        Tabs.tab(controller.get(), R.id.tv_shopping, ShoppingFragment.class);
        controller.recreate(); // a rotation: the system brings the cart page back through its no-argument constructor
        HomeActivity activity = controller.get();
        WebView web = Tabs.shown(activity, ShoppingFragment.class).getView().findViewById(R.id.wv_webview);
        // A true result shows that the restored page still takes product links over.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, RequestService.HTTP_BASE + "m/detail/3/"));
        assertEquals("3", Views.started(activity, ProductDetailActivity.class).getStringExtra(Common.product_id));
    }

    @Test
    public void cartLinksOpenTheAppsOwnScreens() {
        HomeActivity activity = Tabs.open();
        View page = Tabs.tab(activity, R.id.tv_shopping, ShoppingFragment.class).getView();
        // A guest sees the login prompt over the cart.
        assertEquals(View.VISIBLE, page.findViewById(R.id.nologin_ll).getVisibility());
        page.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        WebView web = page.findViewById(R.id.wv_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String base = RequestService.HTTP_BASE;
        ShadowActivity home = shadowOf(activity);
        // the cart page itself and other pages load in place; the login page never loads
        assertFalse(client.shouldOverrideUrlLoading(web, base + "m/shop_cart/"));
        assertTrue(client.shouldOverrideUrlLoading(web, base + "m/login/"));
        assertEquals(null, home.getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(web, base + "m/shop/2/"));
        // The shop id 2 is taken from the path.
        assertEquals("2", home.getNextStartedActivity().getStringExtra(Common.shop_id));

        // A category search link becomes a product search object carrying category id 7.
        assertTrue(client.shouldOverrideUrlLoading(web, base + "search_product/?global_category_id=7"));
        SearchObj search = (SearchObj) home.getNextStartedActivity().getSerializableExtra("data");
        assertEquals("product 7", search.getSearch_type() + " " + search.getGlobal_category_id());

        // Each row pairs a pay link with the expected batch number and payment code: the WeChat
        // link gives 1 and the Alipay link gives 2.
        String[][] payments = {{"wechatpay/B12/", "B12 1"}, {"alipay/B13/", "B13 2"}};
        for (String[] payment : payments) {
            assertTrue(client.shouldOverrideUrlLoading(web, base + payment[0]));
            Intent pay = home.getNextStartedActivity();
            ToPayObj order = (ToPayObj) pay.getSerializableExtra("data");
            assertEquals(payment[1], order.getBatch_no() + " " + order.getPayment());
            // The pay screen is told that it was started from the cart fragment.
            assertEquals("ShoppingFragment", pay.getStringExtra("flag_ctx"));
        }

        assertTrue(client.shouldOverrideUrlLoading(web, base + "m/detail/3/"));
        assertEquals("3", Views.started(activity, ProductDetailActivity.class).getStringExtra(Common.product_id));

        // the web shop's home page is the app's home tab
        assertTrue(client.shouldOverrideUrlLoading(web, OtherFinals.URL_HEAD + "m/"));
        Tabs.shown(activity, NewHomeFragment.class);
    }

    @Test
    public void afterLoggingInFromTheCartItsWeChatLinkAsksWeChatToPay() throws Exception {
        HomeActivity activity = Tabs.open();
        View page = Tabs.tab(activity, R.id.tv_shopping, ShoppingFragment.class).getView();
        page.findViewById(R.id.tv_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Views.started(activity, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(Phone.USER);
        ((EditText) login.findViewById(R.id.et_pswd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // The login is complete once the user centre model has been loaded.
        Wait.until("the user centre", () -> Common.userCenterModel != null);

        List<Object> sent = new ArrayList<>();
        IWXAPI weChat = EmptyApplication.api;
        // A dynamic proxy replaces the shared WeChat API. It records each request passed to
        // sendReq and forwards every call to the original API object.
        EmptyApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if ("sendReq".equals(method.getName())) sent.add(args[0]);
                    return method.invoke(weChat, args);
                });
        WebView web = page.findViewById(R.id.wv_webview);
        // The pay link is built from the order number that Phone.checkOut returns.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, RequestService.HTTP_BASE + "m/wechatpay/" + Phone.checkOut() + "/");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, Views.started(activity, PayActivity.class)).setup().get();
        Wait.until("the request to WeChat", () -> !sent.isEmpty());
        // Only the wx prefix of the prepay id is checked.
        assertTrue(((PayReq) sent.get(0)).prepayId.startsWith("wx"));
        // WeChat never answers: the order stays unpaid and the pay screen waits
        assertFalse(pay.isFinishing());
    }

    @Test
    public void shareButtonOfAWebPageOpensTheSheetThatCopiesTheLink() {
        // ensureStarted returns the server's base address, so the URL is absolute and can be
        // compared with the copied text.
        String url = StubServer.ensureStarted() + "m/news/2/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("data", url);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShareFragment[] sheet = new ShareFragment[1];
        // Each pass opens a new sheet: the first pass closes it with cancel and the second with
        // copy.
        for (int tap : new int[]{R.id.tv_cancle, R.id.tv_copy}) {
            // Toasts are cleared on each pass, so the final check sees only what the copy
            // produced.
            ShadowToast.reset();
            page.findViewById(R.id.ll_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet is searched for again on each pass, and the last match wins, so the newly
            // opened sheet is the one checked.
            sheet[0] = null;
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShareFragment) sheet[0] = (ShareFragment) fragment;
            }
            assertTrue(sheet[0].getDialog().isShowing());
            sheet[0].getDialog().findViewById(tap).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Either button must dismiss the sheet and remove its fragment.
            assertFalse(sheet[0].isAdded());
        }
        assertEquals("链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the page's full URL.
        assertEquals(url, clipboard.getText().toString());
    }
}
