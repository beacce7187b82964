/*
 * Robolectric tests of the circle tab (CycleTabFragment). Its tab strip switches among three
 * CycleListFragment children, each told apart by a tag name. The circle helper clicks a strip
 * child and waits until the matching child fragment has a view, and PublishTest reuses it. The
 * tests check post and buyer-request rows, an answer that arrives after the activity is destroyed,
 * recreation, following and unfollowing, deleting one's own request, and how a guest is sent to
 * log in.
 */
package com.yk.jfzn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CircleTabTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /** Opens the circle tab on its list 0 "商圈动态", 1 "求购" or 2 "关注". */
    static View circle(HomeActivity activity, int tab) {
        // tab must be 0, 1 or 2. Outside that range getChildAt returns null and the click throws.
        CycleTabFragment circle = Tabs.tab(activity, R.id.tv_cycle, CycleTabFragment.class);
        ((ViewGroup) circle.getView().findViewById(R.id.cycle_tab)).getChildAt(tab).performClick();
        // The same index picks the tag name that list() matches, so the strip order and this array
        // must agree.
        String name = new String[]{"商圈动态", "求购", "关注"}[tab];
        // The child fragment may have no view right after the click, so the helper waits. The
        // second list() call then returns the view the wait found.
        Wait.until("list " + name, () -> list(activity, name) != null);
        return list(activity, name);
    }

    private static View list(HomeActivity activity, String name) {
        // Searches the circle fragment's child fragment manager, not the activity's. Returns the
        // first CycleListFragment with a matching tag name and a view. It returns null otherwise,
        // which the wait above treats as not ready yet.
        for (Fragment fragment : Tabs.shown(activity, CycleTabFragment.class).getChildFragmentManager().getFragments()) {
            if (fragment instanceof CycleListFragment && ((CycleListFragment) fragment).getTag_name().equals(name)
                    && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * The id must name a TextView in the row, or the cast throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void circleTabListsShopPostsAndBuyerRequests() {
        HomeActivity activity = Tabs.open();
        RecyclerView posts = Tabs.list(circle(activity, 0), R.id.recyclerView, 3);
        View newest = Views.row(posts, 0);
        assertEquals("夏凉被预售开始。", text(newest, R.id.material_item_content));
        assertEquals("三楼C302", text(newest, R.id.baidu_location_address_tv));
        // No user is logged in here, so the follow button shows its not-followed label.
        assertEquals("+关注", text(newest, R.id.focusBtn));
        assertEquals(View.GONE, newest.findViewById(R.id.deleteBtn).getVisibility());
        // INVISIBLE, not GONE: the buyer layout is hidden but still keeps its space in a shop post
        // row.
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.buyerLayout).getVisibility());
        assertEquals(2, ((RecyclerView) newest.findViewById(R.id.material_item_grid)).getAdapter().getItemCount());
        // The second post has no location, so its location bar is removed entirely.
        assertEquals(View.GONE, Views.row(posts, 1).findViewById(R.id.baidu_location_ll).getVisibility());

        RecyclerView requests = Tabs.list(circle(activity, 1), R.id.recyclerView, 2);
        View request = Views.row(requests, 0);
        assertEquals("男士衬衫", text(request, R.id.product_name));
        // Buyer request rows hide the follow button.
        assertEquals(View.GONE, request.findViewById(R.id.focusBtn).getVisibility());
    }

    @Test
    public void aListThatAnswersAfterTheUserLeftIsTakenWithoutACrash() {
        // Tabs.start returns the controller so the test can drive the activity's lifecycle itself.
        ActivityController<HomeActivity> controller = Tabs.start();
        HomeActivity activity = controller.get();
        RecyclerView posts = Tabs.list(circle(activity, 0), R.id.recyclerView, 3);
        Tabs.list(circle(activity, 1), R.id.recyclerView, 2);
        ((ViewGroup) activity.findViewById(R.id.cycle_tab)).getChildAt(0).performClick();
        // List 0 is asked to load again and the activity is torn down straight away. The wait then
        // reads the adapter taken before the teardown, and the test passes only if the late answer
        // leaves three rows without throwing.
        controller.pause().stop().destroy(); // the user leaves before list 0 answers
        Wait.until("the late answer", () -> posts.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theCircleTabShowsItsListsAfterTheSystemRecreatesTheScreen() {
        ActivityController<HomeActivity> controller = Tabs.start();
        circle(controller.get(), 1);
        // List 1 was the last one opened, and home is shown before the recreate.
        Tabs.tab(controller.get(), R.id.tv_home, NewHomeFragment.class);
        controller.recreate(); // a rotation: the tab and its lists come back
        // After recreate, controller.get() returns the new activity. Its circle tab must fill its
        // first list with 3 rows again.
        View circle = Tabs.tab(controller.get(), R.id.tv_cycle, CycleTabFragment.class).getView();
        Tabs.list(circle, R.id.recyclerView, 3);
    }

    @Test
    public void followingAShopAddsItsPostsToTheFollowedList() throws Exception {
        Phone.logIn(Phone.USER);
        HomeActivity activity = Tabs.open();
        RecyclerView posts = Tabs.list(circle(activity, 0), R.id.recyclerView, 3);
        Views.row(posts, 0).findViewById(R.id.focusBtn).performClick();
        // The toast marks the server's answer. Only after it does the same row's button switch to
        // the cancel label.
        Wait.until("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消", text(Views.row(posts, 0), R.id.focusBtn));

        // The followed list now holds the followed shop's post as its only row.
        RecyclerView followed = Tabs.list(circle(activity, 2), R.id.recyclerView, 1);
        assertEquals("夏凉被预售开始。", text(Views.row(followed, 0), R.id.material_item_content));

        RecyclerView again = Tabs.list(circle(activity, 0), R.id.recyclerView, 3);
        // A second click on the same button unfollows and brings the follow label back.
        Views.row(again, 0).findViewById(R.id.focusBtn).performClick();
        Wait.until("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+关注", text(Views.row(again, 0), R.id.focusBtn));
    }

    @Test
    public void anAuthorDeletesOnlyTheirOwnRequest() throws Exception {
        Phone.logIn(Phone.USER);
        HomeActivity activity = Tabs.open();
        RecyclerView requests = Tabs.list(circle(activity, 1), R.id.recyclerView, 2);
        // Only the second request, which belongs to the logged-in user, shows a delete button.
        assertEquals(View.GONE, Views.row(requests, 0).findViewById(R.id.deleteBtn).getVisibility());
        View own = Views.row(requests, 1);
        assertEquals("雪纺连衣裙", text(own, R.id.product_name));
        own.findViewById(R.id.deleteBtn).performClick();
        Wait.until("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete the adapter holds one row, and the other request moves up to row 0.
        assertEquals(1, requests.getAdapter().getItemCount());
        assertEquals("男士衬衫", text(Views.row(requests, 0), R.id.product_name));
    }

    @Test
    public void aGuestIsSentToLogInFromTheFollowedListAndTheAddButton() {
        HomeActivity activity = Tabs.open();
        View followed = circle(activity, 2);
        Wait.until("login", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        ShadowActivity home = shadowOf(activity);
        String opened = null;
        // Empties the queue of started activities and keeps the last class name, because other
        // activities may have been recorded before login. opened stays null if nothing was
        // started.
        for (android.content.Intent next; (next = home.getNextStartedActivity()) != null; ) {
            opened = next.getComponent().getClassName();
        }
        assertEquals(LoginActivity.class.getName(), opened);
        // A guest's followed list stays empty.
        assertEquals(0, ((RecyclerView) followed.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        activity.findViewById(R.id.cycleAddBtn).performClick();
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        // The queue was emptied above, so null here means the add button showed its toast but
        // started nothing.
        assertEquals(null, home.getNextStartedActivity());
    }
}
