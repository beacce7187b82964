/*
 * Tests the mine tab of HomeActivity, logged in and logged out, against the stub server. The
 * helpers open the tab and wait for the user's display name, read the count badge that sits beside
 * an order entry, and read the class of the next started activity. Server state is set up over
 * plain HTTP with the app's own cookie, so order counts are real. Every test begins from
 * Phone.reset. One test also resets the stub server to make the session unknown.
 */
package com.yk.jfzn.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.FloorWebViewActivity;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.login.LoginActivity;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** The mine tab of HomeActivity (NewMineFragment). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() throws Exception {
        // Clears the app state before each test, so the logged-out tests really start with no
        // stored user.
        Phone.reset();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens the mine tab and waits until it shows the user's name. */
    private static View mine(HomeActivity home, String shown) {
        // The tab's fragment and its view can appear after the click. The wait checks for both
        // before it compares login_or_regist with the expected name, or with the login prompt when
        // logged out.
        home.findViewById(R.id.tv_mine).performClick();
        Wait.until("the mine page", () -> home.getMineFra() != null && home.getMineFra().getView() != null
                && shown.equals(text(home.getMineFra().getView(), R.id.login_or_regist)));
        return home.getMineFra().getView();
    }

    /** The badge bound next to an order entry. */
    private static String badge(View page, int entry) {
        // The badge is found by layout position: the second child of the entry's parent. It is
        // asserted visible before its text is returned, so a hidden badge fails here and not in
        // the caller.
        TextView badge = (TextView) ((ViewGroup) page.findViewById(entry).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        return badge.getText().toString();
    }

    private static String nextStarted(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns null when no activity was started, so a test can assert that a click launched
        // nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheUserCentreAndOpensItsEntries() throws Exception {
        Phone.logIn(Phone.USER);
        // The order is placed before the home screen starts, so the first user-center load already
        // counts it. That is where the badge value 1 comes from.
        buyNow("11");
        HomeActivity home = Phone.startHome().get();
        View page = mine(home, "小雅");
        assertEquals("账号:13800000001", text(page, R.id.account_tvv));
        // The unpaid order's count sits on 待付款; 待发货 has none.
        assertEquals("1", badge(page, R.id.tv_wait_pay));
        assertEquals(View.GONE, ((ViewGroup) page.findViewById(R.id.tv_wait_send).getParent()).getChildAt(1).getVisibility());
        assertEquals("0", text(page, R.id.collection_product_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.top_area_ll).getVisibility());

        page.findViewById(R.id.tv_wait_pay).performClick();
        Intent orders = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), orders.getComponent().getClassName());
        // The order entry opens the URL taken from the user-center data the tab loaded into
        // Common.userCenterModel.
        assertEquals(Common.userCenterModel.getPay_orders_url(), orders.getStringExtra("data"));

        page.findViewById(R.id.tv_cgsrz).performClick();
        Intent certification = shadowOf(home).getNextStartedActivity();
        assertEquals(FloorWebViewActivity.class.getName(), certification.getComponent().getClassName());
        assertEquals("采购商认证", certification.getStringExtra("web_title"));
        assertEquals(Common.userCenterModel.getBuyer_purchaser_certification_url(), certification.getStringExtra("web_url"));

        RecyclerView grid = page.findViewById(R.id.well_select_products_recyclerv);
        assertTrue(Views.count(grid) > 0);
        // The name is read before the click so it can be compared with the product the detail
        // screen receives.
        String productName = text(Views.row(grid, 0), R.id.product_describe_tv);
        Views.row(grid, 0).performClick();
        Intent detail = Views.started(home, ProductDetailActivity.class);
        assertEquals(productName, ((com.yk.jfzn.mvp.model.ShopProductDetailModel) detail.getSerializableExtra(Common.product_data)).getProduct_name());
    }

    @Test
    public void loggedOutShowsPlaceholdersAndAsksToLogIn() {
        HomeActivity home = Phone.startHome().get();
        View page = mine(home, "登录/注册");
        assertEquals("--", text(page, R.id.collection_product_tv));
        assertEquals(View.GONE, page.findViewById(R.id.top_area_ll).getVisibility());

        // Logged out, an order entry shows the login toast and starts nothing. Only the
        // login_or_regist view leads to LoginActivity.
        page.findViewById(R.id.tv_wait_pay).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));
        page.findViewById(R.id.login_or_regist).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void lostSessionLogsTheUserOut() throws Exception {
        Phone.logIn(Phone.USER);
        HomeActivity home = Phone.startHome().get();
        mine(home, "小雅");
        // The user is still stored locally at this point. Only the server has forgotten the
        // session.
        StubServer.reset();
        // Showing the tab again refreshes it; the server no longer knows the session.
        home.findViewById(R.id.tv_home).performClick();
        View page = mine(home, "登录/注册");
        // After the refresh both the stored user and the shared user-center model are null, and
        // counters fall back to "--".
        assertNull(Common.getUserData(home));
        assertNull(Common.userCenterModel);
        assertEquals("--", text(page, R.id.tv_after_sale_end));
    }

    @Test
    public void callDialsTheNumberTheDialogShows() {
        HomeActivity home = Phone.startHome().get();
        View page = mine(home, "登录/注册");
        page.findViewById(R.id.call_phone_iv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(Common.phone_));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's click is handled through the main looper, so the looper is idled
        // before the call intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number is Common.phone_ with dashes removed, read from the tel URI's
        // scheme-specific part.
        assertEquals(Common.phone_.replace("-", ""), call.getData().getSchemeSpecificPart());
    }

    /** Places an unpaid "buy now" order of one piece of the product, as the logged-in user. */
    private static void buyNow(String productId) throws Exception {
        // The request reuses the app's stored cookie, so the order belongs to the logged-in user.
        // NOW_PAY with one line of quantity one stands for a buy-now purchase of the product.
        Request request = new Request.Builder().url(StubServer.ensureStarted() + "api/add_to_cart/")
                .header("Cookie", Common.getCookie(RuntimeEnvironment.getApplication()))
                .post(new FormBody.Builder().add("shop_cart_type", "NOW_PAY")
                        .add("products", "[{\"product_id\":\"" + productId + "\",\"product_item_id\":\"\",\"num\":\"1\"}]").build())
                .build();
        // The request runs synchronously, and try-with-resources closes the response. A reply
        // without now_pay_url is taken as a failed order.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.body().string().contains("now_pay_url")) {
                throw new AssertionError("no order placed");
            }
        }
    }
}
