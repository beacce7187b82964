/*
 * Robolectric tests of the news tab (NewsFragment). A guest who opens it is sent to LoginActivity.
 * A logged-in user gets three NewsListFragment children, one for each kind of news, chosen from
 * the news_tab strip. The list test checks row flags, bold titles and the web page a row opens.
 */
package com.yk.jfzn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.WebActivity;
import com.yk.jfzn.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    @Test
    public void newsTabAsksAGuestToLogIn() {
        HomeActivity activity = Tabs.open();
        // Showing the tab to a guest is enough to start login; no click inside it is needed.
        Tabs.tab(activity, R.id.tv_group, NewsFragment.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsTabListsTheNewsOfTheChosenKind() throws Exception {
        Phone.logIn(Phone.USER);
        HomeActivity activity = Tabs.open();
        NewsFragment news = Tabs.tab(activity, R.id.tv_group, NewsFragment.class);
        List<View> lists = new ArrayList<>();
        // The lists are gathered in the activity manager's order, and the indexes below take list
        // 0 as industry news and list 1 as laws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsListFragment) lists.add(fragment.getView());
        }
        assertEquals(3, lists.size());

        // industry news, newest first; important items are flagged and bold
        RecyclerView industry = Tabs.list(lists.get(0), R.id.news_list, 2);
        View first = Views.row(industry, 0);
        TextView title = first.findViewById(R.id.news_item_title);
        assertEquals("五一期间全场满减活动", title.getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.news_item_flag).getVisibility());
        // An important row shows its flag and a bold title, while the law row below has its flag
        // GONE.
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());

        // the laws tab asks for its own kind
        ((ViewGroup) news.getView().findViewById(R.id.news_tab)).getChildAt(1).performClick();
        // Clicking strip child 1 makes the second list load its own kind, which has one row.
        RecyclerView laws = Tabs.list(lists.get(1), R.id.news_list, 1);
        View law = Views.row(laws, 0);
        assertEquals("电子商务经营者登记须知", ((TextView) law.findViewById(R.id.news_item_title)).getText().toString());
        assertEquals(View.GONE, law.findViewById(R.id.news_item_flag).getVisibility());
        law.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The "data" extra carries the full page URL, the server base followed by m/news/3/.
        assertEquals(StubServer.ensureStarted() + "m/news/3/", page.getStringExtra("data"));
    }
}
