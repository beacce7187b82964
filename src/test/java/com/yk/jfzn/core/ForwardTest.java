package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.yk.jfzn.DownLoadService;
import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.util.Common;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The forward (转发) panel of a product: templates and the button that waits for the pictures. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Test
    public void forwardPanelGetsReadyOnceThePicturesAreIn() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends android.app.Service> type : java.util.Arrays.asList(DownLoadService.class,
                FileDownloadService.SeparateProcessService.class)) {
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                    Robolectric.buildService(type).create().get().onBind(intent));
        }
        Sessions.logIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Wait.until("the user center", () -> Common.userCenterModel != null);

        Intent intent = new Intent(app, ProductDetailActivity.class).putExtra(Common.product_id, "1");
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
    }
}
