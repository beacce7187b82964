/*
 * Opens a shop's home screen against the stub server and checks what each of its four tabs draws
 * in the shared section list: home, categories, online shop and contact. Every test calls open,
 * which starts the activity on the home tab and waits for the shop information row. A test then
 * taps a tab and waits until the list holds that tab's rows. Screens that a tap starts are read
 * back from the started intents, either directly or through openedProduct.
 */
package com.yk.jfzn.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.activitys.SearchProductInShopActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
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

/** ShopHomeActivity's sections under its four tabs: home (information and floors), categories, online shop, contact. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeSectionsTest {
    /**
     * Overwritten by each open, so a test that opens two shops checks only the latest one.
     */
    private ShopHomeActivity activity;

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() throws Exception {
        Phone.reset();
    }

    /** Opened as a recommended shop or a shop row opens it. */
    private RecyclerView open(String shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class);
        intent.putExtra(Common.shop_id, shopId);
        // Starts the screen on the home tab; without this extra the first wait expects rows that
        // may not appear.
        intent.putExtra("select_current_age", Common.home_shop);
        activity = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
        // Two rows and a non-empty address show that the shop's reply has been bound, not just the
        // empty layout.
        Wait.advanceUntil("the shop information", () -> {
            RecyclerView list = activity.findViewById(R.id.shop_home_fragment_recycler);
            return list != null && Views.count(list) == 2 && !"".equals(text(Views.row(list, 0), R.id.shop_address_tv));
        });
        return activity.findViewById(R.id.shop_home_fragment_recycler);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String openedProduct() {
        // Drains started intents until one for the detail screen, so an intent started earlier,
        // such as a permission request, is skipped.
        Intent detail = Views.started(activity, ProductDetailActivity.class);
        // The detail screen receives the whole product model as a serializable extra; only its
        // name is compared.
        return ((ShopProductDetailModel) detail.getSerializableExtra(Common.product_data)).getProduct_name();
    }

    @Test
    public void homeTabShowsTheShopAndItsFloors() {
        RecyclerView sections = open("1");
        View shopInfo = Views.row(sections, 0);
        assertEquals("一楼A101", text(shopInfo, R.id.shop_address_tv));
        assertEquals("A101", text(shopInfo, R.id.buyer_bumber_tv));
        assertEquals("020-81110001", text(shopInfo, R.id.mobile_tv));
        assertEquals(View.GONE, shopInfo.findViewById(R.id.banner_ll).getVisibility());

        // floors is kept across the later reload, so that wait only succeeds if the same floor
        // list is reused.
        RecyclerView floors = Views.row(sections, 1).findViewById(R.id.rv_floor);
        Wait.until("the floors", () -> Views.count(floors) == 2);
        Views.row(floors, 0).performClick();
        assertEquals("纯棉圆领T恤", openedProduct());
        View productFloor = Views.row(floors, 1);
        assertEquals("店铺推荐", text(productFloor, R.id.ctv_title));
        RecyclerView grid = productFloor.findViewById(R.id.rcv_floor_product);
        assertEquals(3, Views.count(grid));
        Views.row(grid, 1).performClick();
        assertEquals("碎花雪纺连衣裙", openedProduct());

        // The home tab reloads the shop; its floors are drawn again with the same spacing.
        ((TextView) productFloor.findViewById(R.id.ctv_title)).setText("");
        activity.findViewById(R.id.tv_home_shop).performClick();
        Wait.until("the floors again", () -> "店铺推荐".equals(text(Views.row(floors, 1), R.id.ctv_title)));
        // Exactly one item decoration after the redraw, so binding a floor again must not add
        // another spacing decoration.
        assertEquals(1, ((RecyclerView) Views.row(floors, 1).findViewById(R.id.rcv_floor_product)).getItemDecorationCount());
        assertEquals(View.VISIBLE, Views.row(floors, 1).findViewById(R.id.ll_title).getVisibility());
    }

    @Test
    public void categoryTabSearchesInTheShop() {
        RecyclerView sections = open("1");
        activity.findViewById(R.id.tv_category).performClick();
        Wait.until("the categories", () -> Views.count(sections) == 1
                && Views.count(Views.row(sections, 0).findViewById(R.id.shop_category_fragment_recycler)) == 2);
        View categories = Views.row(sections, 0);
        View second = Views.row(categories.findViewById(R.id.shop_category_fragment_recycler), 1);
        assertEquals("上衣", text(second, R.id.category_name_tv));
        second.findViewById(R.id.category_name_tv).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchProductInShopActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra(Common.shop_id));
        // Tolerates the category id arriving as "12" or as "12.0", as when a number is parsed as a
        // double.
        assertEquals("12", search.getStringExtra(Common.category_id).replace(".0", ""));

        categories.findViewById(R.id.right_arrow_ll_category).performClick();
        // The arrow searches the whole shop, passing an empty category id.
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra(Common.category_id));
    }

    @Test
    public void onlineShopTabListsTheShopProducts() {
        RecyclerView sections = open("1");
        activity.findViewById(R.id.tv_online_shop).performClick();
        Wait.until("the products", () -> Views.count(sections) == 2
                && Views.count(Views.row(sections, 1).findViewById(R.id.well_select_products_recyclerv)) == 3);
        assertEquals(View.VISIBLE, Views.row(sections, 0).findViewById(R.id.online_banner_ll).getVisibility());
        assertEquals(View.GONE, Views.row(sections, 0).findViewById(R.id.video_ll).getVisibility());
        View product = Views.row(Views.row(sections, 1).findViewById(R.id.well_select_products_recyclerv), 0);
        // The name is read before the tap so that it can be compared with the model the detail
        // screen receives.
        String name = text(product, R.id.product_describe_tv);
        product.performClick();
        assertEquals(name, openedProduct());

        // 暖居家纺 has a banner that names no product besides its product banners
        RecyclerView other = open("4");
        activity.findViewById(R.id.tv_online_shop).performClick();
        Wait.until("its products", () -> Views.count(other) == 2
                && Views.count(Views.row(other, 1).findViewById(R.id.well_select_products_recyclerv)) > 0);
        // Its online banner is still shown when one of its banners names no product.
        assertEquals(View.VISIBLE, Views.row(other, 0).findViewById(R.id.online_banner_ll).getVisibility());
    }

    @Test
    public void contactTabShowsThePhonesAndTheQrCode() {
        RecyclerView sections = open("1");
        activity.findViewById(R.id.tv_contact_buyer).performClick();
        Wait.until("the contact", () -> Views.count(sections) == 1);
        View contact = Views.row(sections, 0);
        assertEquals("020-81110001", text(contact, R.id.hotline_tv));
        assertEquals("13900000101", text(contact, R.id.order_phone_tv));
        assertEquals("花语女装即刻改变", text(contact, R.id.shop_name_contact_tv));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.ll_contain_ll).getVisibility());
    }

    @Test
    public void locationOpensTheMapOnlyWithCoordinates() {
        // Shop "1" has coordinates, so tapping the location tries to open the map app and shows a
        // toast saying that app is not installed.
        Views.row(open("1"), 0).findViewById(R.id.location_img).performClick();
        assertEquals("百度地图未安装", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast so the next check only sees toasts from shop "3".
        ShadowToast.reset();
        Views.row(open("3"), 0).findViewById(R.id.location_img).performClick();
        // Shop "3" has no coordinates, so the tap shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
