/*
 * Robolectric tests of the category tab (NewTypeFragment) inside HomeActivity, with its data
 * served by StubServer. The first test starts from the default selection. It then picks an image
 * category, whose grid rows start SearchActivity, and a text category, whose list rows start
 * GridActivity, and checks that switching tabs away and back selects the first parent again. The
 * second test adds the fragment by hand with a parent_id argument. The third checks that the back
 * control on the category and news pages returns to home with only the home bar item selected.
 */
package com.yk.jfzn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.obj.SearchObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.ui.GridActivity;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    /**
     * Runs once for the whole class, before any test.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /**
     * Runs before every test so each one starts from the same phone state; tests that need a user
     * log in after it.
     */
    @Before
    public void reset() {
        Phone.reset();
    }

    /**
     * Joins the text of every selected parent row. With exactly one selected row this is that
     * row's name, two would run together and none gives an empty string, so one equality check
     * also proves a single selection. Every row must be a TextView or the cast throws.
     */
    private static String selected(RecyclerView parents) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < parents.getAdapter().getItemCount(); i++) {
            TextView name = (TextView) Views.row(parents, i);
            if (name.isSelected()) names.append(name.getText());
        }
        return names.toString();
    }

    @Test
    public void categoryTabShowsTheChildrenOfTheTappedParent() {
        HomeActivity activity = Tabs.open();
        View page = Tabs.tab(activity, R.id.tv_type, NewTypeFragment.class).getView();
        // Tabs.list is given 5, the number of parent rows the seed data has, before any selection
        // is read.
        RecyclerView parents = Tabs.list(page, R.id.type_parent_list, 5);
        RecyclerView grid = page.findViewById(R.id.type_child_grid);
        RecyclerView list = page.findViewById(R.id.type_child_list);
        TextView title = page.findViewById(R.id.type_child_title);
        // On opening, the first parent is selected and its name is repeated as the child title.
        assertEquals("品牌商家", selected(parents));
        assertEquals("品牌商家", title.getText().toString());

        // an image category: its children in the grid, each opening a product search for its name
        Views.row(parents, 1).performClick();
        assertEquals("女装", selected(parents));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("连衣裙", ((TextView) Views.row(grid, 0).findViewById(R.id.tv_name)).getText().toString());
        Views.row(grid, 0).performClick();
        // The shadow hands out started intents oldest first and removes each one it returns, so
        // every click's intent is read exactly once and in order.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchObj query = (SearchObj) search.getSerializableExtra("data");
        // The name, the search type "product" and the starting fragment are joined with spaces so
        // a single assertion checks all three.
        assertEquals("连衣裙 product NewTypeFragment",
                query.getSearch_name() + " " + query.getSearch_type() + " " + query.getFrom_type_class());

        // a text category: its children in the list, each opening the category's product grid
        Views.row(parents, 3).performClick();
        // Choosing a text category hides the grid and shows the list, so only one child view is
        // visible at a time.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        Views.row(list, 0).performClick();
        Intent grids = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), grids.getComponent().getClassName());
        // The first list row carries category id 41 and its own name as the brand title.
        assertEquals("41 运动鞋", grids.getStringExtra("category_id") + " " + grids.getStringExtra("brand_title"));

        // "all" searches every product
        page.findViewById(R.id.tv_type_all).performClick();
        // Only the search name of the "all" search is checked.
        assertEquals("全部", ((SearchObj) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).getSearch_name());

        // leaving the tab and coming back selects the first parent again
        Tabs.bar(activity, R.id.tv_home).performClick();
        Tabs.bar(activity, R.id.tv_type).performClick();
        Tabs.list(page, R.id.type_parent_list, 5);
        // The page and parents views taken before the tab switch are reused, so this check relies
        // on the tab keeping the same views when it is shown again.
        assertEquals("品牌商家", selected(parents));
    }

    @Test
    public void aParentNamedInTheArgumentsIsShownFirst() {
        HomeActivity activity = Tabs.open();
        NewTypeFragment type = new NewTypeFragment(activity);
        Bundle arguments = new Bundle();
        arguments.putString("parent_id", "2");
        type.setArguments(arguments);
        // commitNow attaches the fragment and creates its view at once, so getView on the next
        // line is not null. The arguments must be set before this call.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, type).commitNow();
        RecyclerView parents = Tabs.list(type.getView(), R.id.type_parent_list, 5);
        // A parent_id of "2" selects the second parent instead of the default first one, and its
        // three children fill the grid.
        assertEquals("女装", selected(parents));
        assertEquals(3, Views.count(type.getView().findViewById(R.id.type_child_grid)));
    }

    @Test
    public void backFromCategoryAndNewsShowsHomeWithOnlyItsTabSelected() throws Exception {
        // A user logs in because the news tab sends a guest to LoginActivity.
        Phone.logIn(Phone.USER);
        HomeActivity activity = Tabs.open();
        // Each pair holds a bar item id and the id of the back control on the page it opens. The
        // two pages use differently named back ids, and kinds lines up with pages by index.
        int[][] pages = {{R.id.tv_type, R.id.left_ll_back}, {R.id.tv_group, R.id.left_back_ll}};
        Class<?>[] kinds = {NewTypeFragment.class, NewsFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // asSubclass turns the Class<?> into a Fragment class token that fits Tabs.tab. It
            // throws if an element is not a Fragment subclass.
            View page = Tabs.tab(activity, pages[i][0], kinds[i].asSubclass(android.support.v4.app.Fragment.class)).getView();
            page.findViewById(pages[i][1]).performClick();
            Tabs.shown(activity, NewHomeFragment.class);
            // After going back, the home bar item is selected and the item for the page just left
            // is not.
            assertTrue(Tabs.bar(activity, R.id.tv_home).isSelected());
            assertFalse(Tabs.bar(activity, pages[i][0]).isSelected());
        }
    }
}
