package com.yk.jfzn.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void reset() {
        StubServer.reset();
    }

    @Test
    public void showsTheUserCentreAndOpensAnOrderList() throws Exception {
        LogIn.as("13800000001");
        HomeActivity home = Home.start();
        home.findViewById(R.id.tv_mine).performClick();
        Wait.until("the user centre", () -> home.getMineFra() != null && home.getMineFra().getView() != null
                && "小雅".equals(((TextView) home.getMineFra().getView().findViewById(R.id.login_or_regist)).getText().toString()));
        TextView account = home.getMineFra().getView().findViewById(R.id.account_tvv);
        assertEquals("账号:13800000001", account.getText().toString());
        RecyclerView grid = home.getMineFra().getView().findViewById(R.id.well_select_products_recyclerv);
        assertTrue(grid.getAdapter().getItemCount() > 0);

        home.getMineFra().getView().findViewById(R.id.tv_wait_pay).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Common.userCenterModel.getPay_orders_url(), next.getStringExtra("data"));
    }
}
