/*
 * Tests the payment screen from two entry points: the Alipay link on an order's web page and the
 * cart's Alipay link. Each builds an unpaid order through the stub server and copies the user
 * center into Common.userCenterModel. Each expects a failed payment answer that closes the screen.
 * The cart path then opens the order list, and without a user center it asks the user to log in.
 */
package com.yk.jfzn.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.obj.ToPayObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /** A logged-in buyer with one product in the cart checks out: the order page holds its pay links. */
    private static String unpaidOrder() throws Exception {
        Phone.logIn(Phone.USER);
        String batch = Phone.checkOut();
        // the home screen keeps the user center it fetched; the pay screen reads it
        Common.userCenterModel = Phone.userCenter();
        return batch;
    }

    @Test
    public void alipayLinkOfTheOrderPageIsAnsweredUnpaid() throws Exception {
        String batch = unpaidOrder();
        // The order page is opened at its relative path. The test does not wait for it to load; it
        // calls the WebView client's URL hook directly with the Alipay link, as a tap on the page
        // would.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("data", "m/order/" + batch);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.wv_webview);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, RequestService.HTTP_BASE + "m/alipay/" + batch + "/");

        Intent toPay = Views.started(web, PayActivity.class);
        ToPayObj order = (ToPayObj) toPay.getSerializableExtra("data");
        assertEquals(batch, order.getBatch_no());
        // The link is expected to become a ToPayObj with this batch and payment "2", the same
        // values payFromTheCart builds by hand.
        assertEquals("2", order.getPayment());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        // The stub answers the order as unpaid, so the screen shows the failure toast and closes
        // with RESULT_OK.
        Wait.until("the payment answer", pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // back on the web page, which then shows the orders
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /** The cart's Alipay link hands over its order (the cart tab's own test follows the link). */
    private static PayActivity payFromTheCart(String batch) {
        // Builds the same ToPayObj the web link produced, plus flag_ctx naming the cart, and waits
        // for the screen to close on its own.
        ToPayObj order = new ToPayObj();
        order.setBatch_no(batch);
        order.setPayment("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("data", order).putExtra("flag_ctx", "ShoppingFragment");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        Wait.until("the answer", pay::isFinishing);
        return pay;
    }

    @Test
    public void withoutTheUserCenterItAsksToLogIn() throws Exception {
        String batch = unpaidOrder();
        // Clearing the shared static after the order is made leaves the pay screen with no user
        // center.
        Common.userCenterModel = null;
        payFromTheCart(batch);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromTheCartAnUnpaidOrderLeadsToTheOrderList() throws Exception {
        Intent next = Views.started(payFromTheCart(unpaidOrder()), WebActivity.class);
        assertEquals(Common.userCenterModel.getAll_orders_url(), next.getStringExtra("data"));
        // Common.flag_from is static and outlives the test, so it is cleared after being checked.
        assertEquals("PayActivity", Common.flag_from);
        Common.flag_from = "";
    }
}
