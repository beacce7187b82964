/*
 * Drives the product detail screen against the stub server and checks what each section of its
 * list draws: banner, product information, the shop's other products and the description. The
 * tests also open the detail and review pages, the spec and parameter dialogs, and the screens
 * that taps start. Each test opens the screen through open, which waits until the product's data
 * is bound. Rows are then fetched again through Views.row on every check, because switching
 * products or re-binding can hand a row a different view. The server starts once for the class,
 * and Phone.reset gives every test fresh data and device state.
 */
package com.yk.jfzn.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.NewPerviewActivity;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The product detail screen's sections: banner, information, the shop's other products, description, reviews. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailSectionsTest {
    /**
     * Replaced by each open call; the helpers read views from the latest activity only.
     */
    private ProductDetailActivity activity;
    /**
     * Looked up after shows has waited, so it refers to the list that already holds the four rows.
     */
    private RecyclerView sections;

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /**
     * Resets the stub server's data, grants every requested permission and clears static caches a
     * previous test may have filled.
     */
    @Before
    public void reset() throws Exception {
        Phone.reset();
    }

    /**
     * setup() runs the activity to resumed. The product's data comes back asynchronously, so shows
     * must succeed before any row is read.
     */
    private void open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra(Common.product_id, productId);
        activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        shows(productId);
        sections = activity.findViewById(R.id.product_about_info_smenurview);
    }

    /** Waits until the information section shows that product. */
    private void shows(String productId) {
        // advanceUntil moves the looper clock in 250 ms steps, so timers the screen posts also
        // fire. It gives up after 20 s.
        Wait.advanceUntil("product " + productId, () -> {
            RecyclerView list = activity.findViewById(R.id.product_about_info_smenurview);
            // Requires all four rows, a loaded model and the id row matching this product. After a
            // product switch, the old product's rows would otherwise satisfy the check. For
            // example, open("8") followed by tapping another product waits for "9".
            return list != null && Views.count(list) == 4 && activity.getShopProductDetailModel() != null
                    && productId.equals(text(Views.row(list, 1), R.id.txt_product_id_tv));
        });
    }

    /**
     * Throws if the id is absent or is not a TextView, which makes a wrong layout fail loudly.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Views.row scrolls to the row and lays it out again on each call. Callers therefore re-fetch
     * instead of keeping the returned view.
     */
    private View info() {
        return Views.row(sections, 1);
    }

    private void tapShopProduct(String name) {
        // A one-element array, because the lambda can only capture effectively final locals.
        View[] found = new View[1];
        // until idles the looper without advancing its clock. It keeps polling while the other
        // products' list fills, up to 20 s.
        Wait.until("shop product " + name, () -> {
            RecyclerView others = Views.row(sections, 2).findViewById(R.id.product_fragment_four_recyclerview);
            for (int i = 0; i < Views.count(others); i++) {
                if (name.equals(text(Views.row(others, i), R.id.product_name_tv))) {
                    found[0] = Views.row(others, i);
                    return true;
                }
            }
            return false;
        });
        // Only reached when the wait returned true, so found[0] is set.
        found[0].performClick();
    }

    @Test
    public void showsTheSectionsAndSwitchesToAnotherProductOfTheShop() {
        open("8");
        assertEquals("真皮单肩托特包", text(info(), R.id.txt_describe_tv));
        assertEquals("步履鞋包", text(info(), R.id.shop_name_tvvv));
        assertEquals("最低起批量≥1", text(info(), R.id.txt_min_buy_num));
        assertEquals("共2色可选", text(info(), R.id.tv_color_num));
        assertEquals(2, Views.count(info().findViewById(R.id.color_rv)));
        WebView description = Views.row(sections, 3).findViewById(R.id.webciew_pic_txt);
        // The description is handed to the WebView as data. The shadow records the last load, so
        // the check looks at that HTML.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("真皮单肩托特包"));

        ViewPager banner = Views.row(sections, 0).findViewById(R.id.banner_view_pager);
        assertEquals(3, banner.getAdapter().getCount());
        Fragment firstPage = ((android.support.v4.app.FragmentStatePagerAdapter) banner.getAdapter()).getItem(0);
        View image = firstPage.getView().findViewById(R.id.image_banner_top);
        // Tapping a banner image starts the preview screen with the image list as a string extra.
        image.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPerviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("image_list").contains("product_8"));

        tapShopProduct("经典帆布鞋");
        shows("9");
        assertEquals(View.GONE, info().findViewById(R.id.txt_min_buy_num).getVisibility());
        assertEquals("共1色可选", text(info(), R.id.tv_color_num));
        assertEquals(1, Views.count(info().findViewById(R.id.color_rv)));
        // banner was fetched before the switch, so these checks also require the same ViewPager to
        // be reused with a new adapter page.
        assertEquals(3, banner.getAdapter().getCount());
        // Compared by identity: the first page after the switch must be a new fragment, not the
        // one shown for product 8.
        assertTrue(((android.support.v4.app.FragmentStatePagerAdapter) banner.getAdapter()).getItem(0) != firstPage);
        assertTrue(shadowOf((WebView) Views.row(sections, 3).findViewById(R.id.webciew_pic_txt)).getLastLoadDataWithBaseURL().data.contains("经典帆布鞋"));

        info().findViewById(R.id.right_img_ll).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        // Product 9's shop is "3", so the information row's right arrow opens that shop's home.
        assertEquals("3", shop.getStringExtra(Common.shop_id));
    }

    @Test
    public void reviewAndDetailPagesShowTheProduct() {
        open("7");
        // Views.click looks for a visible TextView with exactly this text and clicks it, or its
        // nearest clickable ancestor.
        Views.click(activity.getWindow().getDecorView(), "详情");
        WebView detail = activity.findViewById(R.id.detail_webview);
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("轻便透气跑步鞋"));

        Views.click(activity.getWindow().getDecorView(), "评价");
        RecyclerView reviews = activity.findViewById(R.id.evaluate_recyclerview);
        assertEquals(1, Views.count(reviews));
        View review = Views.row(reviews, 0);
        assertEquals("阿杰", text(review, R.id.name_evalute_tv));
        assertEquals("很轻，跑步不累", text(review, R.id.content_evaulate_tv));
        // One child view is expected per star of the review, so this review is drawn with four
        // stars.
        assertEquals(4, ((ViewGroup) review.findViewById(R.id.star_contain)).getChildCount());
    }

    @Test
    public void switchingProductsRedrawsWhatTheLastOneSet() {
        open("11");
        // Product 11 hides the colour photo and the size and colour rows. Product 10 must show
        // them again, so visibility set for one product must not carry over to the next.
        assertEquals(View.GONE, info().findViewById(R.id.ll_color_photo).getVisibility());
        assertEquals(View.GONE, info().findViewById(R.id.size_color_rl).getVisibility());

        tapShopProduct("全棉四件套");
        shows("10");
        assertEquals(View.VISIBLE, info().findViewById(R.id.ll_color_photo).getVisibility());
        assertEquals(View.VISIBLE, info().findViewById(R.id.size_color_rl).getVisibility());
        assertEquals("共2色可选", text(info(), R.id.tv_color_num));
    }

    @Test
    public void specAndParameterPanelsOfferTheProductsOptions() {
        open("4");
        info().findViewById(R.id.select_params_ll).performClick();
        // getLatestDialog returns the dialog most recently shown, here the parameter panel.
        View parameter = Views.row(ShadowDialog.getLatestDialog().findViewById(R.id.params_swipe), 0);
        assertEquals("领型", text(parameter, R.id.name_tv));
        // Each value is followed by a comma, including the last one.
        assertEquals("方领,尖领,", text(parameter, R.id.value_tv));

        info().findViewById(R.id.select_size_color_ll).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        RecyclerView colours = spec.findViewById(R.id.color_classify_recyclerview);
        RecyclerView sizes = spec.findViewById(R.id.bed_size_recyclerview);
        assertEquals(2, Views.count(colours));
        assertEquals(4, Views.count(sizes));
        Views.row(colours, 1).performClick();
        Views.row(sizes, 2).performClick();
        // Only the tapped colour and size carry the red border. The others keep the plain border.
        assertEquals(R.drawable.circle_border_redr, background(Views.row(colours, 1).findViewById(R.id.color_ll)));
        assertEquals(R.drawable.circle_border, background(Views.row(colours, 0).findViewById(R.id.color_ll)));
        assertEquals(R.drawable.circle_border_redr, background(Views.row(sizes, 2)));
        assertEquals(R.drawable.circle_border, background(Views.row(sizes, 0)));
        View tier = Views.row(spec.findViewById(R.id.rl_step_price), 0);
        assertEquals("批发价", text(tier, R.id.step_level_name));
        // The first price tier shows its name and its quantity with a leading dash.
        assertEquals("-20件", text(tier, R.id.min_num));
    }

    @Test
    public void aRedrawnFirstColourOrSizeKeepsTheTappedOneSelected() {
        open("4");
        info().findViewById(R.id.select_size_color_ll).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        RecyclerView colours = spec.findViewById(R.id.color_classify_recyclerview);
        RecyclerView sizes = spec.findViewById(R.id.bed_size_recyclerview);
        Views.row(colours, 1).performClick();
        Views.row(sizes, 2).performClick();
        // the first rows are bound again, as when they scroll back into view
        colours.getAdapter().notifyItemChanged(0);
        sizes.getAdapter().notifyItemChanged(0);
        assertEquals(R.drawable.circle_border, background(Views.row(colours, 0).findViewById(R.id.color_ll)));
        assertEquals(R.drawable.circle_border_redr, background(Views.row(colours, 1).findViewById(R.id.color_ll)));
        // The selected labels must still name the tapped colour and size, not the first ones that
        // were just rebound.
        assertEquals("浅蓝", text(spec.getWindow().getDecorView(), R.id.select_color_classfy));
        assertEquals(R.drawable.circle_border, background(Views.row(sizes, 0)));
        assertEquals(R.drawable.circle_border_redr, background(Views.row(sizes, 2)));
        assertEquals("41", text(spec.getWindow().getDecorView(), R.id.select_size_classfy));
    }

    /**
     * The resource id the view's background drawable was inflated from, used to tell the two
     * border drawables apart.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
