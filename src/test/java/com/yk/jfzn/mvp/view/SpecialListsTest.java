package com.yk.jfzn.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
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

import stubserver.StubServer;

/** BrandShopsActivity's two lists, as the home tiles open them: the shops and the products of a special. */
@RunWith(RobolectricTestRunner.class)
public class SpecialListsTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() throws Exception {
        Phone.reset();
    }

    /** Opened as NewCategoryAdapter opens it for a SHOP (categoryType "SHOP") or PRODUCT (null) tile. */
    private static BrandShopsActivity open(String title, String categoryType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandShopsActivity.class);
        intent.putExtra("special_code", "");
        intent.putExtra("title", title);
        intent.putExtra("category_type", categoryType);
        return Robolectric.buildActivity(BrandShopsActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void shopListShowsEachShopWithItsProducts() {
        BrandShopsActivity activity = open("品牌馆", "SHOP");
        RecyclerView shops = activity.findViewById(R.id.brand_shop_result_recyclerview);
        Wait.until("the shops", () -> Views.count(shops) == 3);
        View first = Views.row(shops, 0);
        assertEquals("花语女装", text(first, R.id.shop_name_tv));
        assertEquals("一楼A101", text(first, R.id.address_tv));
        assertEquals(3, Views.count(first.findViewById(R.id.product_in_shop_recyclerview)));
        assertEquals(View.GONE, first.findViewById(R.id.no_product_ll).getVisibility());

        first.findViewById(R.id.into_shop_tv).performClick();
        Intent shopHome = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), shopHome.getComponent().getClassName());
        assertEquals("1", shopHome.getStringExtra(Common.shop_id));
    }

    @Test
    public void productListOpensTheTappedProduct() {
        BrandShopsActivity activity = open("新品推荐", null);
        RecyclerView products = activity.findViewById(R.id.product_special_recyclerview);
        Wait.until("the products", () -> Views.count(products) == 5);
        View first = Views.row(products, 0);
        assertEquals("碎花雪纺连衣裙", text(first, R.id.describe_tv));
        assertEquals("320", text(first, R.id.look_amount_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.price_tv).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.shop_name_tv).getVisibility());

        first.findViewById(R.id.img_product).performClick();
        Wait.until("the product detail", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("碎花雪纺连衣裙", ((ShopProductDetailModel) detail.getSerializableExtra(Common.product_data)).getProduct_name());
    }

    @Test
    public void priceTabReordersTheProducts() {
        BrandShopsActivity activity = open("新品推荐", null);
        RecyclerView products = activity.findViewById(R.id.product_special_recyclerview);
        Wait.until("the products", () -> Views.count(products) == 5);
        activity.findViewById(R.id.fourth_head_rl).performClick();
        Wait.until("the products by price", () -> "高腰A字半身裙".equals(text(Views.row(products, 0), R.id.describe_tv)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fourth_head_line).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.first_head_tag_line).getVisibility());
    }
}
