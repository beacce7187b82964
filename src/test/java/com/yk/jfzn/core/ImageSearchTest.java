/*
 * Follows an image search from SearchActivity's camera button through the album pick to the upload
 * and the result list. The test checks the pick intent, then answers it with a local file holding
 * a picture that StubServer serves. It polls StubServer over plain OkHttp until the uploaded copy
 * appears at a fixed key, compares it byte for byte, and waits for the first result row.
 */
package com.yk.jfzn.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.search.SearchActivity;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

/** A picture from the album goes up for an image search (album screen and background upload). */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /**
     * A GET on the server's base plus key. It returns the body on a 2xx answer and null on any
     * other status or exception, so a poll treats a failed request the same as a file not uploaded
     * yet.
     */
    private static byte[] uploaded(String key) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(RequestService.HTTP_BASE + key).build()).execute()) {
            return response.isSuccessful() ? response.body().bytes() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void albumPictureIsUploadedForTheSearch() throws Exception {
        // Common holds this as static state, so the search kind is set before the screen is built.
        Common.current_search_type = "商品";
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.iv_camera).performClick();
        // The camera button starts an activity for a result, and that request is taken back here
        // to be answered.
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bed.png");
        // The picture is fetched from the server so its exact bytes can be compared after the
        // upload.
        byte[] bytes = uploaded("img/product_3_0.png");
        Files.write(picture.toPath(), bytes);
        // Delivers RESULT_OK with the file's Uri as data, the way an album returns a picked
        // picture.
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The server exposes the uploaded file under this key once it has arrived.
        Wait.until("the upload", () -> uploaded("zfzn/image/search_1.jpg") != null);
        assertArrayEquals(bytes, uploaded("zfzn/image/search_1.jpg"));

        RecyclerView found = search.findViewById(R.id.search_result_recyclerview);
        Wait.until("the found products", () -> Views.count(found) > 0);
        assertTrue(found.isShown());
        // The first row must show the product the search answer names.
        assertEquals("高腰A字半身裙", ((TextView) Views.row(found, 0).findViewById(R.id.describe_tv)).getText().toString());
    }
}
