/*
 * Tests a detail page's photo header and the full-screen photo browser it opens, under
 * Robolectric. Image URLs point at the local server, whose base address is kept from the class
 * setup. The header test loads two groups of photos and taps a group. It then taps the banner page
 * in view and follows the started intent into PhotoBrowserActivity. The second test puts a file
 * where the browser looks for a saved copy and checks that a long press opens it.
 */
package com.yk.jfzn.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.obj.PhotosModel;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.util.MD5;
import com.yk.jfzn.view.detailsHeadView.DetailsHeadViewLayout;
import com.yk.jfzn.view.photoBrowser.PhotoBrowserActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserTest {
    /**
     * The server's base address, used as the prefix of each image URL, as in base + "img/a.png".
     */
    private static String base;

    @BeforeClass
    public static void server() {
        base = StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    private static View row(RecyclerView list, int position) {
        // Measured and laid out at 720 × 1280 so the RecyclerView binds its rows; before a layout
        // pass, findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int colour(RecyclerView types, int position) {
        // The text colour of a group's name marks whether that group is selected.
        return ((TextView) row(types, position).findViewById(R.id.typeName)).getCurrentTextColor();
    }

    private static PhotoBrowserActivity browse(ArrayList<String> urls, int position) {
        // An explicit intent carrying the image URLs and the starting position.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.yk.jfzn", PhotoBrowserActivity.class.getName())
                .putExtra("imageUrl", urls).putExtra("position", position);
        return Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
    }

    @Test
    public void aGroupOfPhotosOpensTheBrowserAtTheTappedPhoto() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DetailsHeadViewLayout header = new DetailsHeadViewLayout(host);
        host.setContentView(header);
        ArrayList<PhotosModel> groups = new ArrayList<>();
        // Three photos in the first group and two in the second make five in all, so the second
        // group starts at index 3.
        groups.add(new PhotosModel("1", "客厅", Arrays.asList(base + "img/a.png", base + "img/b.png", base + "img/c.png")));
        groups.add(new PhotosModel("2", "卧室", Arrays.asList(base + "img/d.png", base + "img/e.png")));
        header.reloadData(groups, false);
        RecyclerView types = header.findViewById(R.id.types);
        assertEquals(2, types.getAdapter().getItemCount());
        // The first group starts out selected in red, and the other is white.
        assertEquals(Color.parseColor("#EF4948"), colour(types, 0));
        assertEquals(Color.WHITE, colour(types, 1));

        // a tap on the second group shows its first photo, 4 of 5 (taps within a second of the last are ignored)
        Thread.sleep(1100);
        row(types, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 counted from 1 gives 4, out of 5 photos.
        assertEquals("4/5", ((TextView) header.findViewById(R.id.pageNum)).getText().toString());
        assertEquals(Color.parseColor("#EF4948"), colour(types, 1));
        assertEquals(Color.WHITE, colour(types, 0));

        // The banner's first child is the ViewPager.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) header.findViewById(R.id.bannner)).getChildAt(0);
        // Pager item 4 is expected to report position 3 when clicked, as asserted below.
        pager.setCurrentItem(4, false);
        // Only the child whose left edge equals the pager's scroll offset is on screen, so only
        // that page is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        Intent browse = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(3, browse.getIntExtra("position", -1));
        ArrayList<String> urls = browse.getStringArrayListExtra("imageUrl");
        // The browser receives all five photos of both groups, not only the tapped group's two.
        assertEquals(5, urls.size());

        PhotoBrowserActivity browser = browse(urls, 3);
        RecyclerView photos = browser.findViewById(R.id.recyclerView);
        assertEquals(5, photos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.buttomText).getVisibility());
        // a single photo shows no counter
        assertEquals(View.INVISIBLE, browse(new ArrayList<>(urls.subList(0, 1)), 0).findViewById(R.id.buttomText).getVisibility());
    }

    @Test
    public void longPressOpensAnAlreadyDownloadedPhoto() throws Exception {
        // Marks external storage as mounted so the path below is usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = base + "img/sofa.png";
        // The saved copy's path: the MD5 hash key of the URL plus .png, under jfzn/temp.
        File cached = new File(Environment.getExternalStorageDirectory(), "jfzn/temp/" + MD5.hashKey(url) + ".png");
        cached.getParentFile().mkdirs();
        // An empty file is enough; only its presence matters.
        cached.createNewFile();
        PhotoBrowserActivity browser = browse(new ArrayList<>(Arrays.asList(url)), 0);
        row(browser.findViewById(R.id.recyclerView), 0).findViewById(R.id.imageView).performLongClick();
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The long press starts an ACTION_VIEW intent typed image/png for the saved copy.
        assertEquals("image/png", open.getType());
    }
}
