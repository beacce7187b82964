/*
 * Opens the home screen fresh for every test and checks its lists against stub-server data. The
 * navigation tiles are found by their title. A tile either starts a list screen or shows a toast.
 * Zones open a web page, a hot keyword starts a product search, and a recommended shop opens its
 * shop home. Each check reads the intent the home activity tried to start, using Robolectric's
 * shadow, instead of following it.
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
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home page's lists: navigation tiles, the five zones, hot searches and recommended shops. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    /**
     * Set again by openHome before each test, so every test starts from a freshly started home
     * screen.
     */
    private HomeActivity home;

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void openHome() throws Exception {
        Phone.reset();
        home = Phone.startHome().get();
        // The tile list is the readiness signal. The zone and hot-search lists are read without
        // their own wait, so they are expected to be filled by the time tiles appear.
        Wait.until("the home page", () -> Views.count(list(R.id.swipe_menu_recyclerview_category)) > 0);
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    /**
     * Rows are matched by the text of cate_name_tv, but the image view is returned, because the
     * tests click the image. A missing title fails with an AssertionError naming the tile.
     */
    private View tile(String title) {
        RecyclerView tiles = list(R.id.swipe_menu_recyclerview_category);
        for (int i = 0; i < Views.count(tiles); i++) {
            View row = Views.row(tiles, i);
            if (title.equals(((TextView) row.findViewById(R.id.cate_name_tv)).getText().toString())) {
                return row.findViewById(R.id.cate_img);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void shopAndProductTilesOpenTheirLists() {
        tile("品牌馆").performClick();
        // getNextStartedActivity takes the intents in launch order, so the second tile's intent is
        // read by the next call.
        Intent shops = shadowOf(home).getNextStartedActivity();
        assertEquals(BrandShopsActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals("品牌馆", shops.getStringExtra("title"));
        // Shop tiles pass category_type "SHOP". The product tile passes none, so null there marks
        // the product list.
        assertEquals("SHOP", shops.getStringExtra("category_type"));

        tile("新品推荐").performClick();
        Intent products = shadowOf(home).getNextStartedActivity();
        assertEquals("新品推荐", products.getStringExtra("title"));
        assertNull(products.getStringExtra("category_type"));
    }

    @Test
    public void mapTileWaitsForTheDownloadedMap() {
        // With no map downloaded yet, only the toast appears, and no activity is started.
        tile("商城地图").performClick();
        assertEquals("地图下载中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void zonesAreOrderedByIndexAndOpenTheirPage() {
        RecyclerView zones = list(R.id.swipe_menu_recyclerview_adv);
        View first = Views.row(zones, 0);
        assertEquals("女装馆", ((TextView) first.findViewById(R.id.adv_title)).getText().toString());
        // Row 4 holds the fifth zone, so this confirms the last slot of the index order as well as
        // the first.
        assertEquals("商城资讯", ((TextView) Views.row(zones, 4).findViewById(R.id.adv_title)).getText().toString());
        first.findViewById(R.id.item_bg_ll).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // ensureStarted returns the stub server's base address, and the zone's page URL is built
        // on that base.
        assertEquals(StubServer.ensureStarted() + "m/category/2/", page.getStringExtra("data"));
    }

    @Test
    public void hotKeywordStartsAProductSearch() {
        // Row 1 is the second hot keyword. Its text view is both what the test checks and what it
        // clicks.
        View keyword = Views.row(list(R.id.swipe_menu_recyclerview_hot_search), 1).findViewById(R.id.search_keyw);
        assertEquals("衬衫", ((TextView) keyword).getText().toString());
        keyword.performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchObj searchObj = (SearchObj) search.getSerializableExtra("data");
        assertEquals("衬衫", searchObj.getSearch_name());
        assertEquals("product", searchObj.getSearch_type());
        // The SearchObj records the adapter name as its origin, alongside the keyword and the
        // "product" type.
        assertEquals("HotSearchAdapter", searchObj.getFrom_type_class());
    }

    @Test
    public void recommendedShopOpensItsShopHome() {
        // The recommended shops load separately from the tiles, so this waits for that list to
        // exist and have rows.
        Wait.until("the recommended shops", () -> list(R.id.recom_shops_recyclerview) != null
                && Views.count(list(R.id.recom_shops_recyclerview)) > 0);
        View shop = Views.row(list(R.id.recom_shops_recyclerview), 0);
        assertEquals("花语女装", ((TextView) shop.findViewById(R.id.log_shop_recom_tv)).getText().toString());
        shop.findViewById(R.id.log_shop_recom_iv).performClick();
        Intent shopHome = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), shopHome.getComponent().getClassName());
        // Opening a shop from here sets the same select_current_age value that
        // ShopHomeActivityTest's openShop uses.
        assertEquals(Common.home_shop, shopHome.getStringExtra("select_current_age"));
        assertEquals("1", shopHome.getStringExtra(Common.shop_id));
    }
}
