/*
 * Drives the search screen under Robolectric against a local server. Each test builds a
 * SearchActivity, types words and clicks the search trigger, then waits for the result lists to
 * fill before it checks rows, visibility and the intents started next. The static helpers open,
 * search, products, row and pullUp are shared by the tests. search, products and row need an
 * activity that open() has returned, or one whose list has already been waited for, because the
 * result lists live in fragments. The server is started once for the class and Phone.reset runs
 * before every test.
 */
package com.yk.jfzn.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
import com.yk.jfzn.obj.FilterDataObj;
import com.yk.jfzn.obj.SearchObj;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        // Runs before every test so each one starts from the same device state; the history counts
        // in emptySearchAndClearedHistory depend on that.
        Phone.reset();
    }

    /**
     * Builds and resumes a fresh SearchActivity and returns it only once the results list can be
     * found; every test that searches by typing starts here.
     */
    static SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The list sits in a fragment, so it may not be found straight after setup(); without this
        // wait, products() and row() would get null.
        Wait.until("the fragments", () -> activity.findViewById(R.id.search_result_recyclerview) != null);
        return activity;
    }

    /**
     * Types the words and clicks cancle_tv, which acts as the search button here.
     * emptySearchAndClearedHistory shows that clicking it with blank text gives a toast instead.
     */
    static void search(SearchActivity activity, String words) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(words);
        activity.findViewById(R.id.cancle_tv).performClick();
    }

    static RecyclerView products(SearchActivity activity) {
        return activity.findViewById(R.id.search_result_recyclerview);
    }

    /**
     * Looks up a child view of the row at the given adapter position; the id must belong to the
     * row layout.
     */
    static TextView row(RecyclerView list, int position, int id) {
        return Views.row(list, position).findViewById(id);
    }

    /** The finger drags the list up past its end: the refresh layout asks for the next page. */
    static void pullUp(View refreshLayout) {
        // All four events share this down time, and each is stamped 16 ms after the one before, so
        // the gesture lasts 48 ms.
        long t = SystemClock.uptimeMillis();
        // y falls from 1000 to 0 at a fixed x of 10, so the finger moves 1000 pixels upward in
        // steps of 300, 300 and 400.
        float[] ys = {1000, 700, 400, 0};
        for (int i = 0; i < ys.length; i++) {
            // i = 0 gives ACTION_DOWN and i = 3 gives ACTION_UP; i = 1 and 2 give ACTION_MOVE, so
            // the sequence is down, move, move, up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 16, action, 10, ys[i], 0);
            refreshLayout.dispatchTouchEvent(event);
            // Hands the event back to the pool once it has been dispatched, so it must not be used
            // after this line.
            event.recycle();
        }
    }

    @Test
    public void searchesProductsPageByPageAndOpensOne() {
        SearchActivity activity = open();
        search(activity, "全部");
        // The first page is expected to hold exactly ten rows.
        Wait.until("the first page", () -> Views.count(products(activity)) == 10);
        // The result fragment, looked up by its tag, must be visible once results have arrived.
        assertEquals(View.VISIBLE, activity.getSupportFragmentManager().findFragmentByTag("fragmentSearchResult").getView().getVisibility());

        products(activity).scrollToPosition(9);   // down to the last row
        // Lets the main looper run 100 ms of queued work, so the scroll is laid out before the
        // drag starts at the end of the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pullUp(activity.findViewById(R.id.refresh_layout));
        Wait.until("the second page", () -> Views.count(products(activity)) > 10);
        // Every row's description goes into a set. With 20 rows where page one came twice, the set
        // would hold 10 and the assert below would fail. This relies on each product having its
        // own description.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < Views.count(products(activity)); i++) {
            names.add(row(products(activity), i, R.id.describe_tv).getText().toString());
        }
        assertEquals("no page twice", Views.count(products(activity)), names.size());

        // Tapping the first row must start ProductDetailActivity with the product under the
        // Common.product_data extra.
        Views.row(products(activity), 0).performClick();
        Intent next = Views.started(activity, ProductDetailActivity.class);
        assertTrue(next.hasExtra(Common.product_data));
    }

    @Test
    public void hotKeywordSearchesAtOnce() {
        SearchObj hot = new SearchObj();   // what the home page's hot keyword hands over
        hot.setSearch_name("衬衫");
        hot.setSearch_type("product");
        hot.setFrom_type_class("HotSearchAdapter");
        // The SearchObj goes under the key "data"; no typing or button click follows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("data", hot);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Checks for null first because the list's fragment may not be attached yet. Rows appear
        // here without search() ever being called.
        Wait.until("the results", () -> products(activity) != null && Views.count(products(activity)) > 0);
        // The keyword that was handed over must also show in the search box.
        assertEquals("衬衫", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void sortTagsSearchAgainInTheirOrder() {
        SearchActivity activity = open();
        search(activity, "裙");
        Wait.until("the results", () -> Views.count(products(activity)) > 1);
        activity.findViewById(R.id.fourth_head_tag).performClick();   // 价格: cheapest first
        // Polled until the rows are in non-decreasing price order, because the reordered results
        // arrive after the click.
        Wait.until("the price order", () -> {
            // -1 lies below every non-negative price, so the first row always passes.
            double previous = -1;
            for (int i = 0; i < Views.count(products(activity)); i++) {
                // The regex keeps the first run of digits and dots, so "¥12.50起" becomes "12.50".
                // A row cheaper than the one above means the new order has not come yet, and the
                // poll tries again.
                double price = Double.parseDouble(row(products(activity), i, R.id.price_tv).getText().toString()
                        .replaceAll("^[^0-9]*([0-9.]+).*$", "$1"));
                if (price < previous) return false;
                previous = price;
            }
            return true;
        });
        // The underline marks the chosen tag: the price tag's is shown and the first tag's is
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fourth_head_tag_underline).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.first_head_tag_underline).getVisibility());
    }

    @Test
    public void searchesShopsFromTheShopTab() {
        SearchActivity activity = open();
        // The shop tab sets the shared Common.current_search_type before any search is sent.
        activity.findViewById(R.id.search_buyers_ll).performClick();
        assertEquals("商家", Common.current_search_type);
        search(activity, "全部");
        RecyclerView shops = activity.findViewById(R.id.search_shop_result_recyclerview);
        // The first page holds all four shops.
        Wait.until("all shops", () -> shops.getAdapter().getItemCount() == 4);
        // This is a one-element array because the anonymous observer can only capture effectively
        // final locals. The array stays final while its element counts onChanged calls.
        int[] pages = {0};
        // Registered only after the first page is in, so the count covers only what the pull-up
        // brings.
        shops.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                pages[0]++;
            }
        });
        shops.scrollToPosition(3);   // down to the last shop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The shop results have their own refresh_layout inside the fragment tagged
        // fragmentSearchShopResult. Going through that fragment's view keeps an activity-wide
        // findViewById from returning the product list's layout instead.
        pullUp(activity.getSupportFragmentManager().findFragmentByTag("fragmentSearchShopResult").getView().findViewById(R.id.refresh_layout));
        // An empty next page still notifies the adapter, so one onChanged call shows that the
        // reply has come back.
        Wait.until("the next (empty) page", () -> pages[0] == 1);
        // a new search starts again from the first page
        search(activity, "女装");
        // A new query replaces the four shops with one rather than adding to them.
        Wait.until("the shops", () -> shops.getAdapter().getItemCount() == 1);
        assertEquals("花语女装", row(shops, 0, R.id.shop_name_tv).getText().toString());

        row(shops, 0, R.id.into_shop_tv).performClick();
        Intent next = Views.started(activity, ShopHomeActivity.class);
        // The shop's id is passed as a string extra under Common.shop_id.
        assertEquals("1", next.getStringExtra(Common.shop_id));
    }

    @Test
    public void filterNarrowsTheSearchToACategory() {
        SearchActivity activity = open();
        search(activity, "裙");
        Wait.until("the results", () -> Views.count(products(activity)) >= 2);

        activity.findViewById(R.id.ll_filter).performClick();
        // Robolectric records the started intent but does not launch it, so the filter screen is
        // built by hand from that intent.
        Intent toFilter = shadowOf(activity).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, toFilter).setup().get();
        // Until the filter's conditions have loaded, clicking the type row gives no list. The
        // click is therefore repeated on each poll until a dialog with a list view is showing.
        Wait.until("the conditions", () -> {
            filter.findViewById(R.id.ll_type).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && ShadowAlertDialog.getLatestAlertDialog().getListView() != null;   // the conditions have come
        });
        // Two picks are made, each on whichever dialog is latest at that moment: item 1 first,
        // then item 0. The type text shows only the last pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 女装
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 连衣裙
        assertEquals("连衣裙", ((TextView) filter.findViewById(R.id.tv_type)).getText().toString());
        filter.findViewById(R.id.tv_ok).performClick();
        // OK closes the filter with RESULT_OK and returns a FilterDataObj under "data" whose
        // category id is not empty.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        Intent result = shadowOf(filter).getResultIntent();
        assertTrue(((FilterDataObj) result.getSerializableExtra("data")).getGlobal_category_id().length() > 0);
        // Hands the result back with the original intent, the way onActivityResult would receive
        // it.
        shadowOf(activity).receiveResult(toFilter, Activity.RESULT_OK, result);
        Wait.until("the narrowed results", () -> Views.count(products(activity)) == 1);
        assertEquals("碎花雪纺连衣裙", row(products(activity), 0, R.id.describe_tv).getText().toString());
    }

    @Test
    public void filterKeepsTheCategoryOfACategoryLink() {
        SearchObj category = new SearchObj();   // what a page's category link hands over
        category.setSearch_type("product");
        // An empty search name combined with a category id, rather than a typed query.
        category.setSearch_name("");
        category.setGlobal_category_id("2");   // 女装
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("data", category);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        activity.findViewById(R.id.ll_filter).performClick();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Polled because the type text is filled only after the conditions load; id 2 is expected
        // to show as 女装.
        Wait.until("the conditions", () -> "女装".equals(((TextView) filter.findViewById(R.id.tv_type)).getText().toString()));
        filter.findViewById(R.id.tv_ok).performClick();
        // Pressing OK without touching the type row returns the incoming category id unchanged.
        assertEquals("2", ((FilterDataObj) shadowOf(filter).getResultIntent().getSerializableExtra("data")).getGlobal_category_id());
    }

    /** Opens the filter from the results, makes the choices and hands them back to the search. */
    private static void filter(SearchActivity activity, int row, int item, boolean confirm) {
        activity.findViewById(R.id.ll_filter).performClick();
        Intent toFilter = shadowOf(activity).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, toFilter).setup().get();
        // Same retry as in filterNarrowsTheSearchToACategory: the row is clicked again on each
        // poll until a showing dialog has a list.
        Wait.until("the conditions", () -> {
            filter.findViewById(row).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && ShadowAlertDialog.getLatestAlertDialog().getListView() != null;   // the conditions have come
        });
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // No view is passed, and the position doubles as the item id; item counts from 0.
        choices.getListView().performItemClick(null, item, item);   // the list ticks a choice of several
        // With confirm, the positive button applies the tick and the looper is idled so its posted
        // work runs before OK. Without confirm, the dialog stays open and only the item click
        // counts.
        if (confirm) {
            choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        filter.findViewById(R.id.tv_ok).performClick();
        // The caller then waits for the product list to change.
        shadowOf(activity).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    @Test
    public void filterByDiscountAndFloorNarrowsTheResultsToNone() {
        SearchActivity activity = open();
        search(activity, "裙");
        // Exactly two skirts come back before any filter, so each narrowing step can be seen.
        Wait.until("the results", () -> Views.count(products(activity)) == 2);

        // Item 0 of the discount row, confirmed with the positive button, leaves one of the two.
        filter(activity, R.id.ll_discount, 0, true);   // 满减
        Wait.until("the narrowed results", () -> Views.count(products(activity)) == 1);
        assertEquals("碎花雪纺连衣裙", row(products(activity), 0, R.id.describe_tv).getText().toString());

        // The floor choice is not confirmed, and the list is expected to empty.
        filter(activity, R.id.ll_area, 2, false);   // 二楼, where no shop sells skirts
        Wait.until("no results", () -> Views.count(products(activity)) == 0);
    }

    @Test
    public void emptySearchAndClearedHistory() {
        SearchActivity activity = open();
        // Text of only spaces counts as empty: a toast asks for words instead.
        search(activity, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search(activity, "衬衫");
        Wait.until("the results", () -> Views.count(products(activity)) > 0);
        // A second screen is opened to read the history as saved after the search.
        SearchActivity later = open();
        RecyclerView history = later.findViewById(R.id.recycler_View);
        // The count includes 全部, which this test never searched.
        assertEquals(2, history.getAdapter().getItemCount());   // 全部, 衬衫

        later.findViewById(R.id.delete_ll).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so whatever the confirm posted runs before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The same adapter is emptied in place.
        assertEquals(0, history.getAdapter().getItemCount());
        RecyclerView reopened = open().findViewById(R.id.recycler_View);
        // A fresh screen lists 全部 again after the clear, and nothing else.
        assertEquals(1, reopened.getAdapter().getItemCount());
        assertEquals("全部", row(reopened, 0, R.id.histoy_tv).getText().toString());
    }
}
