/*
 * Robolectric tests of the home tab (NewHomeFragment) against the stub server's seed data. Each
 * test calls home() to open the tab and wait for its floor list before checking anything. The
 * tests count the parts of the home page and page through preferred products with pull-ups. They
 * also recreate the activity, click banner and image floors, feed hand-made floors to
 * HomeListAdapter, and open search from the header. The pull-up paging reads the static
 * Common.excellent_product_list, which the pull-up test clears and refills itself.
 */
package com.yk.jfzn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.obj.HomeListModel;
import com.yk.jfzn.obj.ProductModel;
import com.yk.jfzn.obj.ShopsModel;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.ui.view.detailsHeadView.Banner;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    private static View home(HomeActivity activity) {
        View page = Tabs.tab(activity, R.id.tv_home, NewHomeFragment.class).getView();
        // The seed home page has 5 floors. Tests read them by index: floor 1 is the image floor
        // and floor 4 holds the product grid.
        Tabs.list(page, R.id.recyclerView, 5);
        return page;
    }

    @Test
    public void homeTabShowsTheServersHomePage() {
        View page = home(Tabs.open());
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.swipe_menu_recyclerview_hot_search)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.swipe_menu_recyclerview_category)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.swipe_menu_recyclerview_adv)).getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.notice_marqueeview)).getChildCount());
        assertEquals("推荐商家", ((TextView) page.findViewById(R.id.home_brand_title)).getText().toString());
        // four shops fit on one page of nine: one page, one dot
        assertEquals(1, ((ViewPager) page.findViewById(R.id.recommend_shops_view_page)).getAdapter().getCount());
        // There is one underline dot for each page.
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.ll_underlines)).getChildCount());
        // Loading the home page sets the static shop_cart_url, a relative path in the seed.
        assertEquals("m/shop_cart/", Common.shop_cart_url);
        // the preferred products that the pull-up pages through
        assertEquals(4, Common.excellent_product_list.size());
    }

    @Test
    public void pullUpAddsTheNextTenPreferredProductsOnce() {
        // Cleared first, so the wait below sees the list this test's load filled and not one left
        // by an earlier test.
        Common.excellent_product_list.clear();
        ActivityController<HomeActivity> controller = Tabs.start();
        View page = home(controller.get());
        Wait.until("the preferred products", () -> Common.excellent_product_list.size() == 4);
        RecyclerView floors = page.findViewById(R.id.recyclerView);
        View refresh = page.findViewById(R.id.home_refresh);
        // The refresh view's first child must be a NestedScrollView or the cast throws.
        NestedScrollView scroll = (NestedScrollView) ((ViewGroup) refresh).getChildAt(0);
        RecyclerView grid = Views.row(floors, 4).findViewById(R.id.home_product_grid);
        // the floor shows its first ten products at once: the seed's four, which the pull-up doesn't add again
        assertEquals(4, grid.getAdapter().getItemCount());
        int[] seen = new int[2];
        for (int i = 0; i < 2; i++) {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight()); // the user has scrolled to the end
            Tabs.pullUp(refresh);
            seen[i] = grid.getAdapter().getItemCount();
        }
        // The seed has no products beyond the first ten, so both pull-ups leave the count at 4.
        assertEquals("[4, 4]", Arrays.toString(seen));

        // coming back to the screen reloads the page and starts the paging again after the first ten:
        // of 25 products the pull-ups add the next 10 and the last 5, each product once
        RecyclerView.Adapter first = grid.getAdapter();
        // Pausing and resuming the same activity is the return to the screen that reloads the
        // page. The wait compares adapter objects, because the reloaded product floor gets a new
        // adapter.
        controller.pause().resume();
        Wait.until("reload", () -> Views.row(floors, 4).<RecyclerView>findViewById(R.id.home_product_grid).getAdapter() != first);
        RecyclerView fresh = Views.row(floors, 4).findViewById(R.id.home_product_grid);
        // After the reload, 25 made-up products p0 to p24 replace the list so the paging can be
        // traced by count.
        Common.excellent_product_list.clear();
        for (int i = 0; i < 25; i++) {
            Common.excellent_product_list.add(new ProductModel("p" + i, "", "", "", "", "", ""));
        }
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight()); // the user has scrolled to the end
            Tabs.pullUp(refresh);
            counts[i] = fresh.getAdapter().getItemCount();
        }
        // Trace: the reloaded grid holds the seed's 4. The first pull-up adds p10 to p19, making
        // 14. The second adds p20 to p24, making 19. The third finds nothing left and stays at 19.
        assertEquals("[14, 19, 19]", Arrays.toString(counts));
        Set<String> ids = new HashSet<>();
        for (ProductModel product : ((HomeProductAdapter) fresh.getAdapter()).getList()) {
            ids.add(product.getProduct_id());
        }
        // 19 distinct ids for 19 rows shows that no product was added twice.
        assertEquals(19, ids.size());
    }

    @Test
    public void pagesThatTheSystemRecreatesLoadAgain() {
        ActivityController<HomeActivity> controller = Tabs.start();
        home(controller.get());
        Tabs.tab(controller.get(), R.id.tv_type, NewTypeFragment.class);
        // a rotation: the system brings the pages back through their no-argument constructors
        controller.recreate();
        // After recreate, controller.get() is the new activity, and home() opens its restored home
        // tab.
        HomeActivity activity = controller.get();
        View page = home(activity);
        ViewPager shops = page.findViewById(R.id.recommend_shops_view_page);
        // The shops RecyclerView exists inside the pager only once a page has been built, so the
        // wait comes before the count.
        Wait.until("the shops", () -> shops.findViewById(R.id.recom_shops_recyclerview) != null);
        assertEquals(4, Views.count(shops.findViewById(R.id.recom_shops_recyclerview)));
        // the home page the system brought back loaded its shops too
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Checks every NewHomeFragment in the activity's manager, including any the system
            // restored besides the one home() opened. It waits for each pager to get an adapter. A
            // fragment without a view would throw here.
            if (fragment instanceof NewHomeFragment) {
                ViewPager pages = fragment.getView().findViewById(R.id.recommend_shops_view_page);
                Wait.until("its shops", () -> pages.getAdapter() != null);
            }
        }
    }

    @Test
    public void bannerAndImageFloorOpenTheirShopAndWebPage() {
        HomeActivity activity = Tabs.open();
        View page = home(activity);
        // the seed's image floor links to shop 1
        Views.row(page.findViewById(R.id.recyclerView), 1).findViewById(R.id.home_item_image).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        // The image floor starts the shop screen with shop id 1 and with select_current_age set to
        // Common.home_shop.
        assertEquals("1", shop.getStringExtra(Common.shop_id));
        assertEquals(Common.home_shop, shop.getStringExtra("select_current_age"));

        // banner 1 is a shop, banner 2 a web link
        Banner banner = page.findViewById(R.id.bannner);
        // The banner's first child must be its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        String[] opened = new String[2];
        for (int image = 1; image <= 2; image++) {
            // Pager positions are one higher than the image number, so images 1 and 2 are items 2
            // and 3. false jumps straight there without smooth scrolling.
            pager.setCurrentItem(image + 1, false);
            // Measuring and laying out at the pager's own size updates the children's positions
            // for the new current item before the click search.
            pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
            pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Only the child whose left edge equals the pager's scroll offset, the page on
                // screen, is clicked.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
            }
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Image 1's shop id extra and image 2's web link in "data" are each joined to the
            // started activity's short class name.
            opened[image - 1] = intent.getComponent().getShortClassName() + " "
                    + (image == 1 ? intent.getStringExtra(Common.shop_id) : intent.getStringExtra("data"));
        }
        assertEquals(".mvp.view.activitys.ShopHomeActivity 2", opened[0]);
        // ensureStarted returns the server's base URL, so the expected link is that base followed
        // by m/news/2/.
        assertEquals(".ui.WebActivity " + StubServer.ensureStarted() + "m/news/2/", opened[1]);
    }

    @Test
    public void imageFloorLinksFollowTheirUrlAndOtherTypesGetTheShopCell() {
        HomeActivity activity = Tabs.open();
        // This adapter is filled directly, without the server, with four IMAGE floors that link by
        // HREF and one VIDEO floor.
        HomeListAdapter adapter = new HomeListAdapter(activity);
        String base = StubServer.ensureStarted();
        // The product detail URL should open product 7, shop_homepage opens shop 3, m/shop opens
        // shop 4, and m/about/ matches none of these so nothing starts.
        String[] urls = {base + "m/detail/7/", base + "buyer/shop_homepage/3/", base + "m/shop/4/", base + "m/about/"};
        ArrayList<HomeListModel> floors = new ArrayList<>();
        for (String url : urls) {
            floors.add(new HomeListModel(true, "", "IMAGE", "", "", "", url, new ArrayList<ShopsModel>(),
                    new ArrayList<ProductModel>(), "HREF"));
        }
        floors.add(new HomeListModel(true, "新栏目", "VIDEO", "", "", "", "", new ArrayList<ShopsModel>(),
                new ArrayList<ProductModel>(), ""));
        adapter.addAll(floors, true);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(R.id.fl_content)).addView(list, 0);
        String[] opened = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            Views.row(list, i).findViewById(R.id.home_item_image).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // A null intent records "-". Otherwise the product_id extra is read if the intent has
            // one, and shop_id if not.
            opened[i] = intent == null ? "-" : intent.getComponent().getShortClassName() + " "
                    + intent.getStringExtra(intent.hasExtra(Common.product_id) ? Common.product_id : Common.shop_id);
        }
        assertEquals("[.mvp.view.activitys.ProductDetailActivity 7, .mvp.view.activitys.ShopHomeActivity 3, "
                + ".mvp.view.activitys.ShopHomeActivity 4, -]", Arrays.toString(opened));
        // an unknown floor type gets the shop cell, whose title is hidden
        assertEquals(View.GONE, Views.row(list, 4).findViewById(R.id.shop_item_title).getVisibility());
    }

    @Test
    public void headerOpensSearch() {
        HomeActivity activity = Tabs.open();
        View page = home(activity);
        // Tapping the header's search area starts SearchActivity.
        page.findViewById(R.id.search_rl).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
