/*
 * Opens NewPerviewActivity with a JSON list of image URLs and a start index, then checks the
 * position counter and the total. It then saves the shown image through a confirm dialog and
 * checks that one new file appears in the album folder. The images are served by StubServer, and
 * saving finishes asynchronously, so the folder is polled.
 */
package com.yk.jfzn.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.NewPerviewActivity;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.util.Common;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

import stubserver.StubServer;

/** The full-screen image preview and saving its current image to the album. */
@RunWith(RobolectricTestRunner.class)
public class NewPerviewActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Test
    public void showsTheTappedImageAndSavesItToTheAlbum() {
        // Returns the base URL of the server already started for the class.
        String base = StubServer.ensureStarted();
        // as the colour list of the product detail opens it: every colour image and the tapped index
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPerviewActivity.class)
                .putExtra("image_list", new Gson().toJson(Arrays.asList(base + "img/product_1_c0.png",
                        base + "img/product_1_c1.png", base + "img/product_1_c2.png")))
                .putExtra("position", 1);
        // setup runs the lifecycle so the pager and counters are filled.
        NewPerviewActivity activity = Robolectric.buildActivity(NewPerviewActivity.class, intent).setup().get();
        // Index 1 is shown as 2 because the counter is one-based, and the three URLs give a total
        // of 3.
        assertEquals("2", ((TextView) activity.findViewById(R.id.current_img_position)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.sum_count_imgs_tv)).getText().toString());

        // The album folder is Common.foldname under external storage.
        File album = new File(Environment.getExternalStorageDirectory(), Common.foldname);
        // Files are counted before saving, with a missing folder counted as empty, so files left
        // from other tests do not matter.
        int before = album.exists() ? album.list().length : 0;
        activity.findViewById(R.id.save_current_img_ll_right).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定下载当前图片吗?", org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        // Confirming starts the download and save.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until exactly one more file exists.
        Wait.until("saved image", () -> album.exists() && album.list().length == before + 1);

        // The back control finishes the screen.
        activity.findViewById(R.id.back_ll_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
