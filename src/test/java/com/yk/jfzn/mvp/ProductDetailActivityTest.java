/*
 * Drives ProductDetailActivity, opened with only a product id, against StubServer. It covers the
 * spec panel and cart, buy now, favourites, chat, the shop and cart shortcuts, and a product that
 * cannot be sold. open waits until the activity has loaded its ShopProductDetailModel, so every
 * test starts from a loaded screen. Most actions show a Dialog read through ShadowDialog or a
 * toast read through ShadowToast, leaving the screen is checked with Views.started, and login
 * state comes from Phone.logIn.
 */
package com.yk.jfzn.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.ChatActivity;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The product detail screen: specs, cart, buy now, favourite, chat, shop. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /** Opens the screen as the home list does: only the product id, in the server's "N.0" form. */
    private static ProductDetailActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra(Common.product_id, productId);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Loading is asynchronous, and the model stays null until the server answers.
        Wait.until("product " + productId, () -> activity.getShopProductDetailModel() != null);
        return activity;
    }

    private static String text(android.view.View root, int id) {
        // Reads a TextView's text inside the given root, such as a dialog's decor view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        // Toasts follow server replies, so the latest toast text is polled rather than read once.
        Wait.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chosenColourAndSizeGoIntoTheCart() throws Exception {
        // Adding to the cart needs a session.
        Phone.logIn(Phone.USER);
        // The id is passed in the "1.0" form and still resolves to product 1.
        ProductDetailActivity activity = open("1.0");
        assertEquals("碎花雪纺连衣裙", activity.getShopProductDetailModel().getProduct_name());

        activity.findViewById(R.id.add_to_shop_cart_tv).performClick();
        // The cart button shows the spec panel as the latest dialog.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // the first colour and size are picked when the panel shows, and their variant is looked up
        Wait.until("first variant", () -> "S".equals(text(panel.getWindow().getDecorView(), R.id.select_size_classfy)));
        // The first colour is preselected along with the first size.
        assertEquals("红色", text(panel.getWindow().getDecorView(), R.id.select_color_classfy));
        // The stock shown is that of the looked-up variant.
        assertEquals("20件", text(panel.getWindow().getDecorView(), R.id.inventory_count_tv));

        // Plus raises the quantity from 1 to 2.
        panel.findViewById(R.id.add_tv_xp).performClick();
        assertEquals("2", text(panel.getWindow().getDecorView(), R.id.product_num_eidt));
        // Confirming sends the cart request, then a success toast shows and the panel closes.
        panel.findViewById(R.id.btn_confirm_tv).performClick();
        waitToast("添加至购物车成功");
        assertFalse(panel.isShowing());
    }

    @Test
    public void aVariantWithoutStepPricesShowsItsStock() {
        // Product 9's variants list no step prices.
        ProductDetailActivity activity = open("9");
        activity.findViewById(R.id.add_to_shop_cart_tv).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // the first colour and size are looked up although their variant lists no step prices
        Wait.until("first variant", () -> "36".equals(text(panel.getWindow().getDecorView(), R.id.select_size_classfy)));
        assertEquals("30件", text(panel.getWindow().getDecorView(), R.id.inventory_count_tv));
        // The empty step-price list leaves the adapter with zero items.
        assertEquals(0, ((RecyclerView) panel.findViewById(R.id.rl_step_price)).getAdapter().getItemCount());
    }

    @Test
    public void buyNowOfAProductWithoutSpecsOpensThePayPage() throws Exception {
        Phone.logIn(Phone.USER);
        // Product 11 has no specs, so the panel only asks for a quantity.
        ProductDetailActivity activity = open("11");
        activity.findViewById(R.id.immedia_buy_tv).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // the quantity panel shows the loaded product although only its id was passed
        assertEquals("陶瓷餐具套装", text(panel.getWindow().getDecorView(), R.id.product_name));
        // The price is shown with two decimals.
        assertEquals("158.00", text(panel.getWindow().getDecorView(), R.id.product_price));

        // a typed quantity counts like the +/- buttons
        ((EditText) panel.findViewById(R.id.product_num_eidt)).setText("3");
        // Typing 3 updates willBuyNumOf directly, the same field the plus and minus buttons
        // change.
        assertEquals(3, activity.willBuyNumOf);
        panel.findViewById(R.id.confirm_btn_num_product).performClick();
        Intent pay = Views.started(activity, WebActivity.class);
        // The pay page gets a relative path starting with m/order/. The assertion message shows
        // the actual value on failure.
        assertTrue(pay.getStringExtra("data"), pay.getStringExtra("data").startsWith("m/order/"));
    }

    @Test
    public void collectingAndUncollectingFollowTheServer() throws Exception {
        Phone.logIn(Phone.USER);
        ProductDetailActivity activity = open("2");
        // The product starts out not favourited.
        assertFalse(activity.getShopProductDetailModel().getIs_fav());
        activity.findViewById(R.id.tv_collect_tv_ll).performClick();
        // The model's flag changes only after the server accepts the request.
        Wait.until("collected", () -> activity.getShopProductDetailModel().getIs_fav());
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.collect_red2x,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.tv_collect_tv_ll).performClick();
        Wait.until("uncollected", () -> !activity.getShopProductDetailModel().getIs_fav());
        // The second tap removes the favourite and shows the removal toast.
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatNeedsALoginAndThenOpensTheSellersConversation() throws Exception {
        ProductDetailActivity guest = open("1");
        // As a guest, the chat button asks for a login and opens LoginActivity.
        guest.findViewById(R.id.tv_msg_ll).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Views.started(guest, LoginActivity.class);

        // A different user from the other tests.
        Phone.logIn(Phone.USER_2);
        ProductDetailActivity activity = open("4");
        activity.findViewById(R.id.tv_msg_ll).performClick();
        Intent chat = Views.started(activity, ChatActivity.class);
        // The chat id and name come from product 4's seller.
        assertEquals("102", chat.getStringExtra("userId"));
        assertEquals("型男工坊", chat.getStringExtra("nickname"));
    }

    @Test
    public void addingToTheCartWithoutASessionLeadsToLogin() {
        // Product 11 has no specs, so the panel shows the quantity confirm button directly.
        ProductDetailActivity activity = open("11");
        activity.findViewById(R.id.add_to_shop_cart_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_num_product).performClick();
        // Without a session, confirming leads to LoginActivity instead of the cart request.
        Views.started(activity, LoginActivity.class);
    }

    @Test
    public void shopAndCartButtonsLeaveTheScreen() {
        ProductDetailActivity activity = open("7");
        // The shop button opens that product's shop home.
        activity.findViewById(R.id.tv_shop_ll).performClick();
        Intent shop = Views.started(activity, ShopHomeActivity.class);
        assertEquals("3", shop.getStringExtra(Common.shop_id));
        // select_current_age set to Common.home_shop selects the shop's home page.
        assertEquals(Common.home_shop, shop.getStringExtra("select_current_age"));
        // Leaving for the shop also finishes the detail screen.
        assertTrue(activity.isFinishing());

        // A new instance is needed because the first one is finishing.
        ProductDetailActivity other = open("7");
        other.findViewById(R.id.cart_48_73_iv).performClick();
        Intent home = Views.started(other, HomeActivity.class);
        // The home screen is told to select its cart page, and the detail screen finishes.
        assertEquals("cart", home.getStringExtra(Common.home_activity_current_select_page));
        assertTrue(other.isFinishing());

        ProductDetailActivity third = open("7");
        // Sharing as a guest only shows a login toast.
        third.findViewById(R.id.share_48_73_iv).performClick();
        assertEquals("请先登录app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnsalableProductDisablesBuyingUntilASalableOneIsShown() {
        // Product 12 cannot be sold, so both buy buttons are disabled.
        ProductDetailActivity activity = open("12");
        assertFalse(activity.findViewById(R.id.immedia_buy_tv).isEnabled());
        assertFalse(activity.findViewById(R.id.add_to_shop_cart_tv).isEnabled());
        // a related product tapped on the first page reloads this screen
        activity.setProduct_id("10");
        // upDateData reloads with the id set just before. The buttons must be re-enabled from the
        // new model rather than staying disabled.
        activity.upDateData();
        // Polls until the model switches to product 10.
        Wait.until("product 10", () -> "10".equals(activity.getShopProductDetailModel().getProduct_id()));
        assertTrue(activity.findViewById(R.id.immedia_buy_tv).isEnabled());
        assertTrue(activity.findViewById(R.id.add_to_shop_cart_tv).isEnabled());
    }
}
