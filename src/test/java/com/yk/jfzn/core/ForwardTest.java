package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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

    private TextView button;

    /** Logs in, opens the product's forward panel and waits until its button (kept in button) says 转发. */
    private ProductDetailActivity openForwardPanel(String productId) throws Exception {
        Phone.logIn(Phone.USER);
        Phone.startHome();
        Wait.until("the user center", () -> Common.userCenterModel != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra(Common.product_id, productId);
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Wait.until("the product", () -> product.getShopProductDetailModel() != null);
        product.findViewById(R.id.share_48_73_iv).performClick();
        TextView forward = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.zhuanfa_btn) != null) {
                forward = dialog.findViewById(R.id.zhuanfa_btn);
            }
        }
        button = forward;
        Wait.until("the pictures", () -> "转发".equals(button.getText().toString()));
        assertTrue(button.isEnabled());
        return product;
    }

    @Test
    public void forwardPanelGetsReadyOnceThePicturesAreIn() throws Exception {
        ProductDetailActivity product = openForwardPanel("1");
        android.view.View panel = button.getRootView();

        panel.findViewById(R.id.turn_right_iv).performClick();
        assertEquals(Color.parseColor("#F0375F"), ((TextView) panel.findViewById(R.id.second_select)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) panel.findViewById(R.id.first_select)).getCurrentTextColor());

        // forwarding fetches the printed picture, copies the text and offers WeChat
        button.performClick();
        ClipboardManager clipboard = (ClipboardManager) product.getSystemService(Context.CLIPBOARD_SERVICE);
        Wait.advanceUntil("the copied text", clipboard::hasPrimaryClip);
        assertEquals(product.getShopProductDetailModel().getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Wait.until("the WeChat choice", () -> weChatChoice() != null);
    }

    /** The shown choice between a WeChat friend and moments, or null. */
    private static android.app.Dialog weChatChoice() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.ll_weixin_friend) != null).findFirst().orElse(null);
    }

    /** Idles the main looper, its clock standing, for this long: work done off the main thread comes back meanwhile. */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        Wait.until(millis + " ms", () -> System.currentTimeMillis() > end);
    }

    private static int centre(Bitmap picture) {
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** The second style's picture comes in after the user went back to the first and tapped 转发: it stays with its style. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLatePictureStaysWithItsOwnStyle() throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        Phone.installWeChat(sent);
        ProductDetailActivity product = openForwardPanel("1");
        View panel = button.getRootView();
        ImageView preview = panel.findViewById(R.id.picture_iv);
        Wait.until("the first style's picture", () -> preview.getDrawable() != null);
        int first = centre(((BitmapDrawable) preview.getDrawable()).getBitmap());

        RequestManager pictures = Glide.with(product);
        pictures.pauseRequests();
        panel.findViewById(R.id.turn_right_iv).performClick();
        idle(300); // the second style's picture is asked for and held back
        panel.findViewById(R.id.turn_left_iv).performClick();
        button.performClick();
        pictures.resumeRequests();
        idle(2000); // it comes in
        Wait.advanceUntil("the WeChat choice", () -> weChatChoice() != null);
        weChatChoice().findViewById(R.id.ll_weixin_friend).performClick();
        byte[] shared = ((WXImageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).imageData;
        assertEquals(first, centre(BitmapFactory.decodeByteArray(shared, 0, shared.length)));
        assertEquals(first, centre(((BitmapDrawable) preview.getDrawable()).getBitmap()));
    }

    /** Product 5's third picture is gone from the image space; a lone "." is where a markup starts. */
    @Test
    public void aLostPictureOrALoneDecimalPointStillForwards() throws Exception {
        ProductDetailActivity product = openForwardPanel("5");
        ((EditText) button.getRootView().findViewById(R.id.edit_price_percent_et)).setText(".");
        button.performClick();
        ClipboardManager clipboard = (ClipboardManager) product.getSystemService(Context.CLIPBOARD_SERVICE);
        Wait.advanceUntil("the copied text", clipboard::hasPrimaryClip);
    }
}
