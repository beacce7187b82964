/*
 * Checks, under Robolectric against a local HTTP server, that the grid screen opened with a
 * category id and a title shows that title, lists the category's shops, and opens a tapped shop as
 * a web page. The server is started once for the class, and Phone.reset runs before each test.
 */
package com.yk.jfzn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    @Test
    public void categoryGridListsItsShopsAndOpensOne() {
        // what the category tab hands over for the child category 连衣裙
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putExtra("category_id", "21").putExtra("brand_title", "连衣裙");
        // setup() takes the activity through create, start and resume, so its views exist and its
        // title is set when get() returns it.
        GridActivity activity = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        assertEquals("连衣裙", ((TextView) activity.findViewById(R.id.brand_grid_title)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.brand_grid);
        // The rows are filled only after the server answers, so the test waits for the single
        // expected shop row instead of counting at once.
        Wait.until("the shops", () -> Views.count(grid) == 1);

        View cell = Views.row(grid, 0);
        assertEquals("花语女装", ((TextView) cell.findViewById(R.id.brand_title)).getText().toString());
        cell.performClick();
        Intent next = Views.started(activity, WebActivity.class);
        // A shop cell opens the web screen with an absolute URL: the base address followed by the
        // shop's path, here shop 1.
        assertEquals(RequestService.HTTP_BASE + "m/shop/1", next.getStringExtra("data"));
    }
}
