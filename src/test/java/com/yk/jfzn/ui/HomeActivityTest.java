package com.yk.jfzn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.FloorWebViewActivity;
import com.yk.jfzn.mvp.view.fragments.MessageFragment;
import com.yk.jfzn.mvp.view.fragments.NewMineFragment;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.fragment.CycleTabFragment;
import com.yk.jfzn.ui.fragment.NewHomeFragment;
import com.yk.jfzn.ui.fragment.NewTypeFragment;
import com.yk.jfzn.ui.fragment.NewsFragment;
import com.yk.jfzn.ui.fragment.ShoppingFragment;
import com.yk.jfzn.ui.login.ProtocolActivity;
import com.yk.jfzn.ui.view.CustomDialog;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.CustomAlertDialog;
import com.yk.jfzn.widget.MsgAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Screens.reset();
        Screens.bindDownloadService();
    }

    @After
    public void forget() {
        Common.userCenterModel = null;
    }

    static HomeActivity open() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The tab page shown in the content area (other fragments, such as Glide's, have no container). */
    private static Fragment shown(HomeActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_content && fragment.isAdded() && !fragment.isHidden()) {
                assertEquals("one page at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    private static Dialog shownDialog(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) found = dialog;
        }
        return found;
    }

    @Test
    public void everyTabOpensItsPage() {
        HomeActivity activity = open();
        assertTrue(shown(activity) instanceof NewHomeFragment);
        Object[][] tabs = {
                {R.id.tv_type, NewTypeFragment.class}, {R.id.tv_group, NewsFragment.class},
                {R.id.tv_cycle, CycleTabFragment.class}, {R.id.tv_message, MessageFragment.class},
                {R.id.tv_shopping, ShoppingFragment.class}, {R.id.tv_mine, NewMineFragment.class},
                {R.id.tv_home, NewHomeFragment.class}};
        for (Object[] tab : tabs) {
            TextView view = activity.findViewById((Integer) tab[0]);
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(view.getText() + " is lit", view.isSelected());
            assertEquals(view.getText().toString(), tab[1], shown(activity).getClass());
            assertTrue(view.getText() + " has its page view", shown(activity).getView() != null);
        }
    }

    @Test
    public void asksForConsentUntilTheUserAgrees() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        Dialog consent = shownDialog(CustomAlertDialog.class);
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.button_left).performClick();   // 不同意
        Dialog reminder = shownDialog(MsgAlertDialog.class);
        assertFalse(consent.isShowing());
        assertEquals("1", Common.getProTocolPreferences(activity, Common.isshow_agreement));
        reminder.findViewById(R.id.button_iknow).performClick();   // 知道了: asked again
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.content_second).performClick();   // <<隐私政策>>
        Intent toPolicy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), toPolicy.getComponent().getClassName());
        ProtocolActivity policy = Robolectric.buildActivity(ProtocolActivity.class, toPolicy).setup().get();
        policy.findViewById(R.id.agreement_tv).performClick();   // agreed on the policy page
        shadowOf(activity).receiveResult(toPolicy, Activity.RESULT_OK, shadowOf(policy).getResultIntent());
        assertEquals("0", Common.getProTocolPreferences(activity, Common.isshow_agreement));

        controller.pause().resume();
        assertFalse("not asked again", consent.isShowing());
    }

    @Test
    public void aPurchaserIsAskedToCertify() throws Exception {
        Screens.logIn("13800000002");   // the stand-in flags this buyer's purchaser notice
        HomeActivity activity = open();
        Wait.until("the user center", () -> shownDialog(CustomDialog.class) != null);
        Dialog certify = shownDialog(CustomDialog.class);
        assertEquals("采购商认证", ((TextView) certify.findViewById(R.id.dialog_title)).getText().toString());
        certify.findViewById(R.id.dialog_confirm).performClick();   // 去认证
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FloorWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Common.userCenterModel.getBuyer_purchaser_certification_url(), next.getStringExtra("web_url"));
    }

    @Test
    public void cartLinkAndReturnFromPaymentPickTheirTabs() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        controller.newIntent(new Intent(activity, HomeActivity.class)
                .putExtra(Common.home_activity_current_select_page, Common.home_activity_cart));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ShoppingFragment);

        Common.flag_from = "PayActivity";
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof NewMineFragment);
        assertEquals("", Common.flag_from);
    }

    @Test
    public void twoBackPressesLeave() {
        HomeActivity activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
