/*
 * Runs UploadTask on behalf of a PublishActivity, with a picture path that does not exist, and
 * checks that the failure is reported as a toast. The helper builds the activity and the task's
 * input map. The task finishes off the test thread, so the test polls for the toast.
 */
package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;

import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.fragment.PublishActivity;
import com.yk.jfzn.upyun.UploadTask;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

/** A post picture that cannot be stored is reported to the screen. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /**
     * Builds a fresh PublishActivity and starts UploadTask with a map holding the storage key
     * under save_key and the local file under path. It returns the activity without waiting for
     * the upload.
     */
    private PublishActivity upload(String key, String path) {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        HashMap<String, String> map = new HashMap<>();
        map.put("save_key", key);
        map.put("path", path);
        new UploadTask(publish).execute(map);
        return publish;
    }

    @Test
    public void missingPictureReportsFailure() {
        // The path does not exist, so reading the picture must fail.
        upload("daka/7/x/circle1.jpg", "/no/such/picture.jpg");
        // Polls because the toast appears only after the task completes.
        Wait.until("the failure toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }
}
