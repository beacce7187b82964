package com.yk.jfzn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.mvp.view.activitys.ShopHomeActivity;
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

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Screens.reset();
    }

    static WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("data", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The page's link is followed the way the WebView hands it to the app. */
    static boolean follow(WebActivity activity, String url) {
        WebView webView = activity.findViewById(R.id.wv_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void sharesThePageByCopyingItsLink() {
        WebActivity activity = open("m/news/1/");
        WebView webView = activity.findViewById(R.id.wv_webview);
        assertEquals(RequestService.HTTP_BASE + "m/news/1/", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.ll_share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment sheet = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) sheet = (DialogFragment) fragment;
        }
        sheet.getDialog().findViewById(R.id.tv_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(RequestService.HTTP_BASE + "m/news/1/", clipboard.getText().toString());
        assertEquals("链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopLinksOpenTheShopButCartAndNewsPagesStay() {
        WebActivity cart = open("m/shop_cart/");
        follow(cart, RequestService.HTTP_BASE + "m/shopnews/");
        follow(cart, RequestService.HTTP_BASE + "m/shop_cart/");
        assertNull(shadowOf(cart).getNextStartedActivity());

        follow(cart, RequestService.HTTP_BASE + "m/shop/3/");
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra(Common.shop_id));
    }

    @Test
    public void bothProductLinkFormsOpenTheProduct() {
        WebActivity page = open("m/news/1/");
        follow(page, RequestService.HTTP_BASE + "m/detail/2/");
        Wait.until("the product", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent first = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), first.getComponent().getClassName());

        follow(page, RequestService.HTTP_BASE + "app/get_product_detail/2/");
        Wait.until("the product", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent second = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(first.getSerializableExtra(Common.product_id), second.getSerializableExtra(Common.product_id));
    }
}
