/*
 * Drives the main tabbed screen through Robolectric with a local HTTP server. It covers tab
 * switching, the privacy consent dialog, the purchaser certification prompt, tab choice from a new
 * intent and after payment, automatic re-login, scanning, image search, the map tile and leaving
 * with two back presses. Two helpers read state from outside: one finds the single visible page in
 * the content container, and the other finds the last shown dialog of a given class. Fragment
 * changes are committed through the main looper, so the tests idle it before checking which page
 * is shown.
 */
package com.yk.jfzn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.ShopProductDetailModel;
import com.yk.jfzn.mvp.view.activitys.BrandShopsActivity;
import com.yk.jfzn.mvp.view.activitys.CustomCaptureActivity;
import com.yk.jfzn.mvp.view.activitys.FloorWebViewActivity;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.fragments.MessageFragment;
import com.yk.jfzn.mvp.view.fragments.NewMineFragment;
import com.yk.jfzn.net.HttpUtil;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.fragment.CycleTabFragment;
import com.yk.jfzn.ui.fragment.NewHomeFragment;
import com.yk.jfzn.ui.fragment.NewTypeFragment;
import com.yk.jfzn.ui.fragment.NewsFragment;
import com.yk.jfzn.ui.fragment.ShareFragment;
import com.yk.jfzn.ui.fragment.ShoppingFragment;
import com.yk.jfzn.ui.login.ProtocolActivity;
import com.yk.jfzn.ui.view.CustomDialog;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.CustomAlertDialog;
import com.yk.jfzn.widget.MsgAlertDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /** The tab page shown in the content area (other fragments, such as Glide's, have no container). */
    private static Fragment shown(HomeActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments in the content container count, and only those that are added and not
            // hidden are on screen.
            if (fragment.getId() == R.id.fl_content && fragment.isAdded() && !fragment.isHidden()) {
                // Finding a second visible page fails the test, so a tab switch that leaves the
                // old page visible is caught here.
                assertEquals("one page at a time", null, visible);
                visible = fragment;
            }
        }
        // Null when no page is visible, which makes the callers' instanceof checks fail.
        return visible;
    }

    private static Dialog shownDialog(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A later match overwrites an earlier one, so the most recently shown dialog of that
            // type is returned, or null if there is none.
            if (type.isInstance(dialog)) found = dialog;
        }
        return found;
    }

    @Test
    public void everyTabOpensItsPage() {
        HomeActivity activity = Phone.startHome().get();
        // The home page is shown before any tab is tapped.
        assertTrue(shown(activity) instanceof NewHomeFragment);
        // Each row pairs a tab's text view with the page class it must show. The home tab comes
        // last, so the loop also checks switching back to a page that was created earlier.
        Object[][] tabs = {
                {R.id.tv_type, NewTypeFragment.class}, {R.id.tv_group, NewsFragment.class},
                {R.id.tv_cycle, CycleTabFragment.class}, {R.id.tv_message, MessageFragment.class},
                {R.id.tv_shopping, ShoppingFragment.class}, {R.id.tv_mine, NewMineFragment.class},
                {R.id.tv_home, NewHomeFragment.class}};
        for (Object[] tab : tabs) {
            TextView view = activity.findViewById((Integer) tab[0]);
            view.performClick();
            // The tab click commits its fragment transaction on the main looper, and idling lets
            // that transaction run before the page is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(view.getText() + " is lit", view.isSelected());
            assertEquals(view.getText().toString(), tab[1], shown(activity).getClass());
            // The page must have gone through onCreateView, not merely been added.
            assertTrue(view.getText() + " has its page view", shown(activity).getView() != null);
        }
    }

    @Test
    public void asksForConsentUntilTheUserAgrees() {
        ActivityController<HomeActivity> controller = Phone.startHome();
        HomeActivity activity = controller.get();
        // On start, the consent dialog is already showing.
        Dialog consent = shownDialog(CustomAlertDialog.class);
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.button_left).performClick();   // 不同意
        Dialog reminder = shownDialog(MsgAlertDialog.class);
        assertFalse(consent.isShowing());
        // Refusing stores "1" under the agreement flag, and agreeing later stores "0".
        assertEquals("1", Common.getProTocolPreferences(activity, Common.isshow_agreement));
        reminder.findViewById(R.id.button_iknow).performClick();   // 知道了: asked again
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.content_second).performClick();   // <<隐私政策>>
        // The policy link starts the policy screen. Building that screen from the same intent lets
        // its result be matched to the request below.
        Intent toPolicy = Views.started(activity, ProtocolActivity.class);
        ProtocolActivity policy = Robolectric.buildActivity(ProtocolActivity.class, toPolicy).setup().get();
        policy.findViewById(R.id.agreement_tv).performClick();   // agreed on the policy page
        // Robolectric does not pass results between activities on its own, so the policy page's
        // result intent is delivered to the home screen by hand.
        shadowOf(activity).receiveResult(toPolicy, Activity.RESULT_OK, shadowOf(policy).getResultIntent());
        assertEquals("0", Common.getProTocolPreferences(activity, Common.isshow_agreement));

        // Pausing and resuming simulates coming back to the screen. With the flag at "0", the
        // dialog must stay closed.
        controller.pause().resume();
        assertFalse("not asked again", consent.isShowing());
    }

    @Test
    public void aPurchaserIsAskedToCertify() throws Exception {
        Phone.logIn(Phone.USER_2);   // the stand-in flags this buyer's purchaser notice
        HomeActivity activity = Phone.startHome().get();
        // The certification dialog appears only after the user centre data arrives from the
        // server.
        Wait.until("the user center", () -> shownDialog(CustomDialog.class) != null);
        Dialog certify = shownDialog(CustomDialog.class);
        assertEquals("采购商认证", ((TextView) certify.findViewById(R.id.dialog_title)).getText().toString());
        certify.findViewById(R.id.dialog_confirm).performClick();   // 去认证
        Intent next = Views.started(activity, FloorWebViewActivity.class);
        // The web screen gets the certification link from the loaded user centre model, not a
        // fixed URL.
        assertEquals(Common.userCenterModel.getBuyer_purchaser_certification_url(), next.getStringExtra("web_url"));
    }

    @Test
    public void cartLinkAndReturnFromPaymentPickTheirTabs() {
        ActivityController<HomeActivity> controller = Phone.startHome();
        HomeActivity activity = controller.get();
        // newIntent delivers a second intent to the running activity, and its extra selects the
        // cart page.
        controller.newIntent(new Intent(activity, HomeActivity.class)
                .putExtra(Common.home_activity_current_select_page, Common.home_activity_cart));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ShoppingFragment);

        // This shared flag marks a return from payment. On resume the screen must switch to the
        // mine page and reset the flag to an empty string.
        Common.flag_from = "PayActivity";
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof NewMineFragment);
        assertEquals("", Common.flag_from);
    }

    @Test
    public void returningToTheCartTabKeepsOneCartPage() {
        ActivityController<HomeActivity> controller = Phone.startHome();
        HomeActivity activity = controller.get();
        activity.findViewById(R.id.tv_shopping).performClick();
        controller.pause().resume().pause().resume();   // each return reloads the cart
        shadowOf(Looper.getMainLooper()).idle();
        // Every cart fragment in the manager is counted, hidden or not. A reload that adds a new
        // cart page instead of reusing the old one would make the count exceed 1.
        int carts = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShoppingFragment) carts++;
        }
        assertEquals(1, carts);
        assertTrue(shown(activity) instanceof ShoppingFragment);
    }

    @Test
    public void storedAccountLogsInAgainOnStart() throws Exception {
        Phone.logIn(Phone.USER);
        // The stored username and password let the screen log in by itself when the session cookie
        // is gone.
        Common.setPreferences(RuntimeEnvironment.getApplication(), "username", Phone.USER);
        Common.setPreferences(RuntimeEnvironment.getApplication(), "password", "123456");
        HttpUtil.ClearCookie(RuntimeEnvironment.getApplication());   // the session ran out
        HomeActivity activity = Phone.startHome().get();
        // The test passes once a new session id has been stored.
        Wait.until("a new session", () -> !HttpUtil.getSESSIONID(activity).isEmpty());
    }

    @Test
    public void scanResultAndFloorProductOpenTheirScreens() {
        HomeActivity activity = Phone.startHome().get();
        activity.findViewById(R.id.scan_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scan button starts the capture screen for a result, and the request code must be the
        // scan code for the result below to be handled.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(Common.REQUEST_CODE_SCAN, scan.requestCode);
        // The scanned text comes back under codedContent, and a URL is opened unchanged in the web
        // screen.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "http://shop.example/m/news/1/"));
        assertEquals("http://shop.example/m/news/1/", Views.started(activity, WebActivity.class).getStringExtra("data"));

        RecyclerView floors = activity.findViewById(R.id.recyclerView);
        // The floors load from the server. At least four rows are needed because the product grid
        // used here sits in the row at index 3.
        Wait.until("the floors", () -> Views.count(floors) > 3);
        View product = Views.row(Views.row(floors, 3).findViewById(R.id.home_product_grid), 0);   // 热销好物
        String name = ((TextView) product.findViewById(R.id.home_product_title)).getText().toString();
        product.performClick();
        Intent detail = Views.started(activity, ProductDetailActivity.class);
        // The detail screen receives the whole product model, and its name must equal the text of
        // the tapped cell.
        assertEquals(name, ((ShopProductDetailModel) detail.getSerializableExtra(Common.product_data)).getProduct_name());
    }

    @Test
    public void albumPictureOfTheCameraButtonIsSearchedFor() throws Exception {
        HomeActivity activity = Phone.startHome().get();
        activity.findViewById(R.id.camera_ll).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 从手机相册选择
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album result needs a real picture on disk, so an image is downloaded from the server
        // into the cache and its file URI is returned as the picked data.
        File picture = new File(activity.getCacheDir(), "bed.png");
        Request image = new Request.Builder().url(RequestService.HTTP_BASE + "img/product_3_0.png").build();
        try (Response response = new OkHttpClient().newCall(image).execute()) {
            Files.write(picture.toPath(), response.body().bytes());
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent list = Views.started(activity, BrandShopsActivity.class);
        String uploaded = ((SearchObj) list.getSerializableExtra("data")).getSearch_img_url();
        // The search screen receives the path of the uploaded image: a folder, fourteen digits and
        // .jpg.
        assertTrue(uploaded, uploaded.matches("zfzn/image/\\d{14}\\.jpg"));
    }

    @Test
    public void mapTileOpensTheSavedMapWithOneShareSheet() throws Exception {
        // A small file under the map's saved name, with its path stored under area_img, gives the
        // tile a saved map to open.
        File map = new File(Common.getPath(false), "jfzn_img_area.jpg");
        Files.write(map.toPath(), new byte[]{1, 2, 3});
        Common.setPreferences(RuntimeEnvironment.getApplication(), "area_img", map.getPath());   // downloaded before
        HomeActivity home = Phone.startHome().get();
        RecyclerView tiles = home.findViewById(R.id.swipe_menu_recyclerview_category);
        Wait.until("the tiles", () -> Views.count(tiles) > 0);
        Views.row(tiles, 0);
        ((View) Views.withText(tiles, "商城地图").getParent()).findViewById(R.id.cate_img).performClick();
        WebActivityArea area = Robolectric.buildActivity(WebActivityArea.class, Views.started(home, WebActivityArea.class)).setup().get();
        String loaded = shadowOf((WebView) area.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        // The saved file reaches the web view as a content URI through the app's file provider,
        // not as a file path.
        assertTrue(loaded, loaded.startsWith("content://com.yk.jfzn.fileProvider/") && loaded.endsWith("jfzn_img_area.jpg"));

        for (int tap = 0; tap < 2; tap++) {   // a second tap replaces the sheet
            area.findViewById(R.id.ll_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        int sheets = 0;
        for (Fragment fragment : area.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareFragment) sheets++;
        }
        // Counting every fragment in the manager would catch a second sheet stacked over the
        // first.
        assertEquals(1, sheets);
        area.findViewById(R.id.iv_left).performClick();
        // The back arrow finishes the map screen.
        assertTrue(area.isFinishing());
    }

    @Test
    public void twoBackPressesLeave() {
        HomeActivity activity = Phone.startHome().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a warning toast and keeps the activity open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
