/*
 * Tests the profile screen opened with the user center fetched from the stub server. It covers
 * saving a trimmed nickname, replacing the avatar through the pick-then-crop flow and its upload,
 * and refusing a blank nickname. Each test logs Phone.USER in first, then checks what the server
 * holds afterwards through a fresh Phone.userCenter call.
 */
package com.yk.jfzn.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
    }

    /**
     * Builds the screen from the application context with the fetched user center as its data
     * extra; every test logs in before calling it.
     */
    private static UserCenterActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
        intent.putExtra("data", Phone.userCenter());   // as the mine tab hands it over
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    @Test
    public void savesANewNickname() throws Exception {
        Phone.logIn(Phone.USER);
        UserCenterActivity activity = open();
        assertEquals("小雅", ((EditText) activity.findViewById(R.id.edit_text_nickname)).getText().toString());
        assertEquals(Phone.USER, ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_text_nickname)).setText("  小雅家纺 ");
        activity.findViewById(R.id.llright).performClick();
        Wait.until("the save", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Success shows a toast first, then the screen closes; the test waits for each in turn.
        Wait.advanceUntil("the screen to close", activity::isFinishing);
        assertEquals("小雅家纺", Phone.userCenter().getNickname());
    }

    @Test
    public void aNewAvatarGoesToTheImageSpaceAndIsSaved() throws Exception {
        Phone.logIn(Phone.USER);
        UserCenterActivity activity = open();
        activity.findViewById(R.id.change_head_ll).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 从手机相册选择
        // Picking an image starts an activity for a result. The test answers it with a content Uri
        // as a gallery would, and the screen then starts a crop request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // the crop app writes the cropped picture where it is asked to
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop Intent names an output Uri. The test fetches a PNG from the stub server and
        // writes it under that file name in the folder Common.getPath(false) gives, so a picture
        // exists where the crop was asked to write.
        Uri output = crop.intent.getParcelableExtra("output");
        try (Response picture = new OkHttpClient().newCall(new Request.Builder().url(StubServer.ensureStarted() + "img/face.png").build()).execute()) {
            Files.write(new File(Common.getPath(false), output.getLastPathSegment()).toPath(), picture.body().bytes());
        }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The crop result triggers an upload; the test waits until head_img holds an image-space
        // path, showing the upload finished.
        Wait.until("the upload", () -> activity.head_img.contains("/zfzn/image/"));

        activity.findViewById(R.id.llright).performClick();
        Wait.until("the save", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's record must equal the URL the upload returned.
        String saved = Phone.userCenter().getHead_img();
        assertEquals(activity.head_img, saved);
        // the image space serves it to the screens that show the avatar
        try (Response avatar = new OkHttpClient().newCall(new Request.Builder().url(saved).build()).execute()) {
            assertEquals(200, avatar.code());
        }
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        Phone.logIn(Phone.USER);
        UserCenterActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_text_nickname)).setText("   ");
        activity.findViewById(R.id.llright).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("小雅", Phone.userCenter().getNickname());
    }
}
