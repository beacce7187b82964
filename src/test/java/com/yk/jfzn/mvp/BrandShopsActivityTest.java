/*
 * Opens BrandShopsActivity with the different extras its callers pass and checks what it lists.
 * special_code selects a product special, category_type SHOP selects brand shops, and a SearchObj
 * under data selects image search. H5ToShopsActivity with a floor id is checked at the end. Lists
 * load from StubServer asynchronously, so tests poll on the first row through firstProduct or on
 * texts found by Views.withText, and navigation is checked with Views.started.
 */
package com.yk.jfzn.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.mvp.view.activitys.H5ToShopsActivity;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/** Specials, brand shops and image-search results, and the shops of one floor. */
@RunWith(RobolectricTestRunner.class)
public class BrandShopsActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    private static BrandShopsActivity open(Intent intent) {
        // setClass sets the component, so callers only supply extras.
        intent.setClass(RuntimeEnvironment.getApplication(), BrandShopsActivity.class);
        return Robolectric.buildActivity(BrandShopsActivity.class, intent).setup().get();
    }

    private static View screen(Activity activity) {
        // The decor view covers the whole window, so text searches see every visible row.
        return activity.getWindow().getDecorView();
    }

    private static String firstProduct(Activity activity) {
        // Returns an empty string while the list has no rows, so polling never reads a missing
        // child.
        RecyclerView list = activity.findViewById(R.id.product_special_recyclerview);
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.describe_tv)).getText().toString();
    }

    @Test
    public void specialListsItsProductsSortsThemAndOpensOne() {
        // as the home category tile 新品推荐 opens it
        BrandShopsActivity activity = open(new Intent().putExtra("special_code", "NEW_SUGGESTED").putExtra("title", "新品推荐"));
        // The title extra is shown as given.
        assertEquals("新品推荐", ((TextView) activity.findViewById(R.id.middle_title)).getText().toString());
        // Polls until the first row shows the special's first product.
        Wait.until("special products", () -> "碎花雪纺连衣裙".equals(firstProduct(activity)));
        // A product outside the special must not appear anywhere on screen.
        assertNull(Views.withText(screen(activity), "纯棉圆领T恤"));

        // The fourth header sorts by price, which puts the cheapest product first.
        activity.findViewById(R.id.fourth_head_rl).performClick();
        Wait.until("cheapest first", () -> "高腰A字半身裙".equals(firstProduct(activity)));
        // The underline moves to the fourth header and away from the first.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fourth_head_line).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.first_head_tag_line).getVisibility());

        RecyclerView list = activity.findViewById(R.id.product_special_recyclerview);
        // Tapping the first row's image opens the product detail.
        list.getChildAt(0).findViewById(R.id.img_product).performClick();
        Intent detail = Views.started(activity, ProductDetailActivity.class);
        // The product travels as a ShopProductDetailModel under Common.product_data. Id 3 is the
        // cheapest row selected by the sort.
        assertEquals("3", ((ShopProductDetailModel) detail.getSerializableExtra(Common.product_data)).getProduct_id());
    }

    @Test
    public void aRecreatedSpecialShowsOneList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandShopsActivity.class)
                .putExtra("special_code", "NEW_SUGGESTED").putExtra("title", "新品推荐");
        // turned, as after a rotation
        BrandShopsActivity activity = Robolectric.buildActivity(BrandShopsActivity.class, intent).setup().recreate().get();
        // The list still has to load after recreation.
        Wait.until("special products", () -> "碎花雪纺连衣裙".equals(firstProduct(activity)));
        // The container holds exactly two children, so a second copy of the list would raise the
        // count.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.fragment_brands_contain)).getChildCount());
    }

    @Test
    public void shopSpecialListsItsShopsAndEntersOne() {
        // An empty special_code with category_type SHOP lists shops instead of products.
        BrandShopsActivity activity = open(new Intent().putExtra("special_code", "").putExtra("title", "品牌馆")
                .putExtra("category_type", "SHOP"));
        RecyclerView shops = activity.findViewById(R.id.brand_shop_result_recyclerview);
        // three of the four shops take part in it
        Wait.until("brand shops", () -> shops.getAdapter().getItemCount() == 3);
        // The adapter count can be ready before rows render, so visible names are awaited
        // separately.
        Wait.until("first shops shown", () -> Views.withText(screen(activity), "型男工坊") != null);
        assertNotNull(Views.withText(screen(activity), "花语女装"));
        // each shop row holds the shop's products
        View first = Views.row(shops, 0);
        // The row shows the shop's floor address.
        assertEquals("一楼A101", ((TextView) first.findViewById(R.id.address_tv)).getText().toString());
        // Each shop row nests its own product list, with three products for this shop.
        assertEquals(3, Views.count(first.findViewById(R.id.product_in_shop_recyclerview)));
        // The empty-products placeholder is hidden when products exist.
        assertEquals(View.GONE, first.findViewById(R.id.no_product_ll).getVisibility());
        first.findViewById(R.id.into_shop_tv).performClick();
        Intent shop = Views.started(activity, ShopHomeActivity.class);
        // The shop id is passed as a string under Common.shop_id.
        assertEquals("1", shop.getStringExtra(Common.shop_id));
    }

    @Test
    public void imageSearchShowsTheNearestProductsWithoutBadges() throws Exception {
        // the home screen uploads the photo, then passes its path without the leading "/"
        OkHttpClient http = new OkHttpClient();
        // Bytes of a known product image, so the search can match it.
        byte[] photo;
        // try-with-resources closes the response after the body is read.
        try (Response image = http.newCall(new Request.Builder().url(StubServer.ensureStarted() + "img/product_7_0.png").build()).execute()) {
            photo = image.body().bytes();
        }
        // Uploads under a save_key with a leading slash. The activity is then given the same key
        // without it.
        http.newCall(new Request.Builder().url(StubServer.ensureStarted() + "upload/?save_key=/zfzn/image/20240101120000.jpg")
                .post(RequestBody.create(MediaType.parse("image/png"), photo)).build()).execute().close();
        SearchObj searchObj = new SearchObj();
        searchObj.setSearch_img_url("zfzn/image/20240101120000.jpg");
        // The SearchObj under data switches the screen to image-search results.
        BrandShopsActivity activity = open(new Intent().putExtra("data", searchObj).putExtra("title", "商品列表"));

        // The nearest product to the uploaded image comes first.
        Wait.until("found products", () -> "轻便透气跑步鞋".equals(firstProduct(activity)));
        RecyclerView list = activity.findViewById(R.id.product_special_recyclerview);
        // Search result rows hide the product type badge area.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.product_type_rl).getVisibility());
    }

    @Test
    public void floorPageListsTheShopsOfThatFloor() {
        // Common.floor_id selects the floor whose shops are listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5ToShopsActivity.class).putExtra(Common.floor_id, "1");
        H5ToShopsActivity activity = Robolectric.buildActivity(H5ToShopsActivity.class, intent).setup().get();
        // The title is fixed text rather than taken from an extra.
        assertEquals("商家列表", ((TextView) activity.findViewById(R.id.middle_title)).getText().toString());
        Wait.until("floor shops", () -> Views.withText(screen(activity), "步履鞋包") != null);
        assertNotNull(Views.withText(screen(activity), "花语女装"));
        // A shop on another floor must not appear.
        assertNull(Views.withText(screen(activity), "型男工坊"));
    }
}
