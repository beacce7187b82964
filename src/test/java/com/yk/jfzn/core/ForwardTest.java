package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The forward (转发) panel of a product: templates, the button that waits for the pictures, and forwarding. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    @Test
    public void forwardPanelGetsReadyOnceThePicturesAreIn() throws Exception {
        Phone.logIn(Phone.USER);
        Phone.startHome();
        Wait.until("the user center", () -> Common.userCenterModel != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra(Common.product_id, "1");
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Wait.until("the product", () -> product.getShopProductDetailModel() != null);
        product.findViewById(R.id.share_48_73_iv).performClick();
        TextView forward = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.zhuanfa_btn) != null) {
                forward = dialog.findViewById(R.id.zhuanfa_btn);
            }
        }
        android.view.View panel = forward.getRootView();
        TextView button = forward;
        Wait.until("the pictures", () -> "转发".equals(button.getText().toString()));
        assertTrue(button.isEnabled());

        panel.findViewById(R.id.turn_right_iv).performClick();
        assertEquals(Color.parseColor("#F0375F"), ((TextView) panel.findViewById(R.id.second_select)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) panel.findViewById(R.id.first_select)).getCurrentTextColor());

        // forwarding fetches the printed picture, copies the text and offers WeChat
        button.performClick();
        ClipboardManager clipboard = (ClipboardManager) product.getSystemService(Context.CLIPBOARD_SERVICE);
        Wait.advanceUntil("the copied text", clipboard::hasPrimaryClip);
        assertEquals(product.getShopProductDetailModel().getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Wait.until("the WeChat choice", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.ll_weixin_friend) != null));
    }
}
