/*
 * Exercises the shop home screen and the search screen scoped to one shop, both opened with
 * Robolectric against the stub server. The private helpers build each screen from the same intent
 * extras the app uses, read texts by view id, and drive the search box the way the soft keyboard
 * would. Most checks poll the decor view for a product name, because lists fill asynchronously
 * after each request. Phone.reset runs before every test, so login state set in one test does not
 * carry into the next.
 */
package com.yk.jfzn.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The shop home and the search inside one shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        // Runs before each test, so a login from one test cannot leak into another.
        Phone.reset();
    }

    /**
     * The select_current_age extra is set to Common.home_shop, which is the value HomeListsTest
     * expects the app itself to pass when it opens a shop home.
     */
    private static ShopHomeActivity openShop(String shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class);
        intent.putExtra(Common.shop_id, shopId);
        intent.putExtra("select_current_age", Common.home_shop);
        return Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
    }

    /**
     * All three extras are always put, so an empty string, not a missing extra, means no keyword
     * or no category.
     */
    private static SearchProductInShopActivity openSearch(String keywords, String shopId, String categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchProductInShopActivity.class);
        intent.putExtra(Common.keywords, keywords);
        intent.putExtra(Common.shop_id, shopId);
        intent.putExtra(Common.category_id, categoryId);
        return Robolectric.buildActivity(SearchProductInShopActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH goes to the box's editor-action listener, just as
     * pressing search on the keyboard would, so no keyboard is needed.
     */
    private static void search(Activity activity, String keywords) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(keywords);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps a product and waits for the detail screen it opens with the loaded product. */
    private static ShopProductDetailModel tapProduct(Activity activity, String name) {
        // Views.click finds the product by its visible name on the whole screen, and Views.started
        // then looks for the detail-screen intent the activity launched.
        Views.click(screen(activity), name);
        Intent detail = Views.started(activity, ProductDetailActivity.class);
        return (ShopProductDetailModel) detail.getSerializableExtra(Common.product_data);
    }

    @Test
    public void shopHomeShowsTheShopAndItsFollowers() throws Exception {
        Phone.logIn(Phone.USER);
        // The id is passed as "1.0", while other tests use "1" for what must be the same shop,
        // given the expected name. This covers both id forms.
        ShopHomeActivity shop = openShop("1.0");
        Wait.until("shop header", () -> "花语女装".equals(text(shop, R.id.shop_name_tvv)));
        assertEquals("12个粉丝", text(shop, R.id.fensi_count_tv));
        assertEquals("+关注", text(shop, R.id.focus_shop_tv));
        // the shop info row of the home tab
        Wait.until("address", () -> Views.withText(screen(shop), "一楼A101") != null);

        // The follow button toggles. One click moves the count from 12 to 13 and the label to
        // followed, and a second click restores both. The two waits check that each round trip
        // reached the server.
        shop.findViewById(R.id.focus_shop_tv).performClick();
        Wait.until("followed", () -> "13个粉丝".equals(text(shop, R.id.fensi_count_tv)));
        assertEquals("已关注", text(shop, R.id.focus_shop_tv));
        shop.findViewById(R.id.focus_shop_tv).performClick();
        Wait.until("unfollowed", () -> "12个粉丝".equals(text(shop, R.id.fensi_count_tv)));
        assertEquals("+关注", text(shop, R.id.focus_shop_tv));
    }

    @Test
    public void aNewIntentShowsTheShopItNames() {
        // Opened without the select_current_age extra, unlike openShop, so this also covers the
        // default tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class).putExtra(Common.shop_id, "1");
        ActivityController<ShopHomeActivity> controller = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup();
        ShopHomeActivity shop = controller.get();
        Wait.until("first shop", () -> "花语女装".equals(text(shop, R.id.shop_name_tvv)));
        // singleTop: another shop opened on top of this screen comes here
        controller.newIntent(new Intent(intent).putExtra(Common.shop_id, "2"));
        Wait.until("second shop", () -> "型男工坊".equals(text(shop, R.id.shop_name_tvv)));
        assertEquals("8个粉丝", text(shop, R.id.fensi_count_tv));
        // After switching to the product list, shop 2's shirt must appear and shop 1's T-shirt
        // must not, which shows the list was reloaded for the new shop rather than left from the
        // first one.
        shop.findViewById(R.id.tv_online_shop).performClick();
        Wait.until("its products", () -> Views.withText(screen(shop), "牛津纺休闲衬衫") != null);
        assertNull(Views.withText(screen(shop), "纯棉圆领T恤"));
    }

    @Test
    public void searchBoxOpensTheSearchInThisShop() {
        ShopHomeActivity shop = openShop("1");
        // Two spaces count as blank. The toast text is the only visible result, and no activity is
        // started.
        search(shop, "  ");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        search(shop, "T恤");
        // the blank search opened nothing, so the next search screen is this one
        Intent byWord = Views.started(shop, SearchProductInShopActivity.class);
        assertEquals("T恤", byWord.getStringExtra(Common.keywords));
        // A search from the shop home carries an empty category id, not a null one.
        assertEquals("", byWord.getStringExtra(Common.category_id));
    }

    @Test
    public void searchInAShopFindsReplacesAndOpensProducts() {
        // The shop id is again in the "2.0" form. The first keyword is expected to match two
        // shirts.
        SearchProductInShopActivity activity = openSearch("衬衫", "2.0", "");
        Wait.until("shirts", () -> Views.withText(screen(activity), "牛津纺休闲衬衫") != null);
        assertTrue(Views.withText(screen(activity), "商务修身衬衫") != null);

        // A new keyword must replace the grid rather than add to it. The wait ends only once a
        // shirt from the earlier result is gone.
        search(activity, "夹克");
        Wait.until("jacket only", () -> Views.withText(screen(activity), "商务修身衬衫") == null);
        assertTrue(Views.withText(screen(activity), "休闲立领夹克") != null);
        // a search without any match empties the grid
        search(activity, "羽绒服");
        Wait.until("no products", () -> Views.withText(screen(activity), "休闲立领夹克") == null);

        // An empty keyword brings back every product of the shop, so the jacket from the earlier
        // search shows up again.
        search(activity, "");
        Wait.until("all products", () -> Views.withText(screen(activity), "休闲立领夹克") != null);
        // The detail screen receives the tapped product's model, and its id "5" ties the tapped
        // name to the stub data.
        assertEquals("5", tapProduct(activity, "休闲立领夹克").getProduct_id());
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryNarrowsTheSearch() {
        // With empty keywords, only category "11" narrows the result. Two items of that category
        // are present and the T-shirt from another category is absent.
        SearchProductInShopActivity activity = openSearch("", "1", "11");
        Wait.until("dresses and skirts", () -> Views.withText(screen(activity), "高腰A字半身裙") != null);
        assertTrue(Views.withText(screen(activity), "碎花雪纺连衣裙") != null);
        assertNull(Views.withText(screen(activity), "纯棉圆领T恤"));
    }
}
