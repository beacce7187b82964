/*
 * Tests the buy sheet for a product built in the test from JSON, with two colours and two sizes.
 * It covers choosing a colour and a size chip, raising the count and adding to the cart, which is
 * read back from the stub server's cart page. It also covers the bulk list, where a sold-out
 * variant cannot be counted, and a colour-size pair that has no variant.
 */
package com.yk.jfzn.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.jfzn.R;
import com.yk.jfzn.obj.MobileProductDetailObj;
import com.yk.jfzn.testing.Phone;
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

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductBuyActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /** The T-shirt of the seed: white or black, M or L, 50 of each at 59.00 (white M: firstStock); the first variants of these. */
    private static ProductBuyActivity open(int variants, String firstStock) {
        // The JSON lists only the first variants entries of specs through Arrays.copyOf, so
        // open(3, ...) leaves out 204, the black L. On the first pass the separator is empty, so
        // items is still empty when the stock is picked. That first variant, white M, therefore
        // gets firstStock, and every later one gets 50.
        StringBuilder items = new StringBuilder();
        String[][] specs = {{"201", "白色", "M"}, {"202", "白色", "L"}, {"203", "黑色", "M"}, {"204", "黑色", "L"}};
        for (String[] spec : Arrays.copyOf(specs, variants)) {
            items.append(items.length() == 0 ? "" : ",").append(String.format(
                    "{\"id\":\"%s\",\"color_val\":\"%s\",\"size_val\":\"%s\",\"inventory\":\"%s\",\"price\":\"59.00\"}",
                    spec[0], spec[1], spec[2], items.length() == 0 ? firstStock : "50"));
        }
        MobileProductDetailObj product = new Gson().fromJson("{\"id\":\"2\",\"title\":\"加入购物车\",\"product_name\":\"纯棉圆领T恤\","
                + "\"price_range\":\"59.00\",\"color_exp\":\"颜色\",\"size_exp\":\"尺码\",\"inventory\":\"200\",\"price\":\"59.00\","
                + "\"childProducts\":[" + items + "]}", MobileProductDetailObj.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductBuyActivity.class).putExtra("data", product);
        return Robolectric.buildActivity(ProductBuyActivity.class, intent).setup().get();
    }

    private static void chip(ProductBuyActivity activity, int row, int index) {
        ((ViewGroup) activity.findViewById(row)).getChildAt(index).findViewById(R.id.tv_name).performClick();
    }

    private static String text(ProductBuyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsTheChosenColourAndSizeToTheCart() throws Exception {
        Phone.logIn(Phone.USER);
        ProductBuyActivity activity = open(4, "50");
        // Before any chip is chosen, the sheet shows the product's own inventory, 200.
        assertEquals("剩余库存200件", text(activity, R.id.tv_last_num));
        chip(activity, R.id.fl_type_one, 0);   // 白色
        chip(activity, R.id.fl_type_two, 1);   // L
        // White L is variant 202, which always gets 50 since it is never first.
        assertEquals("剩余库存50件", text(activity, R.id.tv_last_num));
        activity.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(activity, R.id.tv_num));
        // Two pieces at 59.00 each: 2 × 59.00 = 118.0.
        assertEquals("￥118.0", text(activity, R.id.tv_need_pay));

        activity.findViewById(R.id.tv_ok).performClick();
        Wait.until("the cart reply", () -> "添加成功，在购物车等亲～".equals(ShadowToast.getTextOfLatestToast()));
        // The cart page is fetched with the activity's cookie so the stub serves this user's cart.
        // The variant is expected there as its colour and size joined by a space.
        Request cart = new Request.Builder().url(StubServer.ensureStarted() + "m/shop_cart/")
                .header("Cookie", Common.getCookie(activity)).build();
        try (Response response = new OkHttpClient().newCall(cart).execute()) {
            String page = response.body().string();
            assertTrue(page, page.contains("纯棉圆领T恤") && page.contains("白色 L"));
        }
    }

    @Test
    public void soldOutVariantCannotBeCountedInTheList() {
        ProductBuyActivity activity = open(4, "0");
        activity.findViewById(R.id.tv_buy_some).performClick();
        // The main looper is idled so the list rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = activity.findViewById(R.id.lv_num);
        // Row 0 is white M, opened with stock "0", so its counters cannot be tapped; row 1, white
        // L with 50, stays tappable.
        assertEquals("剩余库存0件", ((TextView) list.getChildAt(0).findViewById(R.id.tv_last_num)).getText().toString());
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_add).isClickable());
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_sub).isClickable());
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_add).isClickable());
    }

    @Test
    public void aPairWithoutAVariantIsNotAdded() {
        // Chips go white, then L, then black. Black with L has no variant, so the remaining stock
        // drops to 0 and confirming is refused with a toast at once.
        ProductBuyActivity activity = open(3, "50");   // no black L
        chip(activity, R.id.fl_type_one, 0);   // 白色
        chip(activity, R.id.fl_type_two, 1);   // L
        chip(activity, R.id.fl_type_one, 1);   // 黑色
        assertEquals("剩余库存0件", text(activity, R.id.tv_last_num));
        activity.findViewById(R.id.tv_ok).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());   // nothing goes to the cart
    }
}
