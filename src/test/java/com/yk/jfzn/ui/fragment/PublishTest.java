/*
 * Robolectric tests of publishing a shop post and a buyer request through PublishActivity, with a
 * user logged in before each test. The helpers build the activity, find a form fragment once the
 * main looper has run, press send and return the toast it raises, and read a server list's newest
 * entries over HTTP so the stored post can be checked. Each test sets device location and gallery
 * picks through LocationClient and PictureSelector, and both are reset after every test.
 */
package com.yk.jfzn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.yk.jfzn.R;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.util.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() throws Exception {
        Phone.reset();
        // Every test here publishes as this user.
        Phone.logIn(Phone.USER);
    }

    @After
    public void nowhere() {
        // Clears the location and the gallery picks so the next test starts with no location fix
        // and nothing picked.
        LocationClient.setDeviceLocation(null);
        PictureSelector.setGalleryPaths();
    }

    private static PublishActivity publish() {
        // setup takes the activity through create, start and resume, so its fragments are
        // attached.
        return Robolectric.buildActivity(PublishActivity.class).setup().get();
    }

    private static View form(PublishActivity activity, Class<? extends Fragment> kind) {
        // Idling the main looper first runs pending work such as fragment transactions. The
        // AssertionError gives the simple name of a form kind that was not found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(kind.getSimpleName());
    }

    private static String send(View form) {
        // The toast record is reset so the returned text comes from this click and not an earlier
        // one.
        ShadowToast.reset();
        form.findViewById(R.id.material_send_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonArray newest(String list) throws Exception {
        // Asks for the named list's first ten entries from position 0, with the newest at index 0.
        // The body is read inside try-with-resources so the response is closed.
        Request request = new Request.Builder().url(StubServer.ensureStarted() + "api/v_two/" + list + "/?start_num=0&numbers=10").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("datas");
        }
    }

    @Test
    public void aPostPublishedFromTheCircleTabTopsTheList() {
        HomeActivity home = Tabs.open();
        RecyclerView posts = Tabs.list(CircleTabTest.circle(home, 0), R.id.recyclerView, 3);
        home.findViewById(R.id.cycleAddBtn).performClick();
        // The add button starts PublishActivity for a result. The recorded intent is used both to
        // build that activity and to hand the result back to home.
        ShadowActivity.IntentForResult start = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PublishActivity.class.getName(), start.intent.getComponent().getClassName());

        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, start.intent).setup().get();
        View form = form(activity, PublishActFragment.class);
        // Sending empty text is refused with a toast and the activity stays open.
        assertEquals("文字内容不可为空", send(form));
        assertFalse(activity.isFinishing());
        ((EditText) form.findViewById(R.id.publish_edit)).setText("新到一批四件套");
        send(form);
        Wait.until("published", activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful send finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Giving home RESULT_OK for the same intent makes the circle list reload, now with 4 rows
        // and the new post first.
        shadowOf(home).receiveResult(start.intent, Activity.RESULT_OK, null);
        Tabs.list(posts, R.id.recyclerView, 4);
        assertEquals("新到一批四件套", ((TextView) Views.row(posts, 0).findViewById(R.id.material_item_content)).getText().toString());
    }

    @Test
    public void buyerRequestIsCheckedFieldByFieldBeforeItIsSent() throws Exception {
        PublishActivity activity = publish();
        ((ViewGroup) activity.findViewById(R.id.publish_tab)).getChildAt(1).performClick();
        // Strip child 1 switches to the buyer request form and changes the title.
        assertEquals("发求购", ((TextView) activity.findViewById(R.id.publishTitle)).getText().toString());
        View form = form(activity, PublishBuyerFragment.class);
        // a picture that the phone can no longer read: its upload fails
        PictureSelector.setGalleryPaths(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
        RecyclerView grid = form.findViewById(R.id.publis_grid_layout);
        ((ViewGroup) Views.row(grid, 0)).getChildAt(0).performClick();
        // gone.png was never written, so picking it makes the upload fail with a toast.
        Wait.until("the failed upload", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // fields and values line up by index. productCount gets three values and productPhone two,
        // so each bad value is sent once before the next replaces it.
        int[] fields = {R.id.productName, R.id.productDetail, R.id.productCount, R.id.productCount, R.id.productCount,
                R.id.productMan, R.id.productPhone, R.id.productPhone};
        String[] values = {"纯棉床单", "要求全棉，颜色不限", "0", "99999999999", "300", "王先生", "1380000", "13800000009"};
        String[] refused = new String[fields.length + 1];
        // Each pass sends first and then fills field i, so refused[i] is the refusal seen before
        // field i gets values[i]. For example, count "0" and "99999999999" are refused while "300"
        // passes, and phone "1380000" is refused while the eleven-digit number passes.
        for (int i = 0; i < fields.length; i++) {
            refused[i] = send(form);
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // With every field valid, only the failed picture still blocks the send.
        refused[fields.length] = send(form);
        assertEquals("[产品名称不可为空, 详细信息不可为空, 求购数量不可为空, 求购数量不正确, 求购数量不正确, 联系人不可为空, 联系电话不可为空, "
                + "联系电话不正确, 图片尚未上传成功]", Arrays.toString(refused));
        ((ViewGroup) Views.row(grid, 0)).getChildAt(1).performClick(); // the user deletes the picture
        // With the failed picture deleted, this send goes through.
        send(form);
        Wait.until("published", activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The server's newest buyer request carries the last name, count and phone that were
        // typed.
        JsonObject request = newest("buyer_circle_list").get(0).getAsJsonObject();
        assertEquals("纯棉床单 300 13800000009", request.get("product_name").getAsString() + " "
                + request.get("number").getAsString() + " " + request.get("mobile").getAsString());
    }

    @Test
    public void pickedPhotosAreUploadedAndThePickedPlaceIsSent() throws Exception {
        // before any location fix the address panel opens empty
        PublishActivity early = publish();
        // No location fix is set yet, so the address panel opens with zero entries.
        form(early, PublishActFragment.class).findViewById(R.id.ll_gps_address).performClick();
        assertTrue(early.getCommonConponent().getXanderPanel().isShowing());
        assertEquals(0, early.getAddress_swipemenu_view().getAdapter().getItemCount());

        // The fix lists two nearby places, which become rows 0 and 1 of the address list.
        LocationClient.setDeviceLocation(new BDLocation("中国", "广东省", "广州市", "白云区", "机场路", "广东省广州市白云区机场路",
                Arrays.asList(new Poi("1", "白云世界皮具城", 1), new Poi("2", "三元里地铁站", 0.5))));
        File[] photos = {new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png"),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.png")};
        for (File photo : photos) {
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each photo file is written with a few bytes so it exists and can be read, unlike
                // gone.png.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
        }
        // the second picture is one that the phone can no longer read: its upload fails
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        // Three picks in order: a.png, the missing gone.png, then b.png.
        PictureSelector.setGalleryPaths(photos[0].getPath(), gone.getPath(), photos[1].getPath());
        PublishActivity activity = publish();
        View form = form(activity, PublishActFragment.class);
        RecyclerView grid = form.findViewById(R.id.publis_grid_layout);
        ((ViewGroup) Views.row(grid, 0)).getChildAt(0).performClick();
        // The pick is in place once the grid reaches 4 rows.
        Wait.until("picked", () -> grid.getAdapter().getItemCount() == 4);

        form.findViewById(R.id.ll_gps_address).performClick();
        RecyclerView places = activity.getAddress_swipemenu_view();
        assertEquals(2, places.getAdapter().getItemCount());
        Views.row(places, 1).findViewById(R.id.address_gps_tv).performClick();
        assertFalse(activity.getCommonConponent().getXanderPanel().isShowing());
        String place = "广东省广州市白云区三元里地铁站";
        // The chosen address is the fix's province, city and district followed by the chosen
        // place's name: 广东省 + 广州市 + 白云区 + 三元里地铁站.
        assertEquals(place, ((TextView) form.findViewById(R.id.address_selected_tv)).getText().toString());

        ((EditText) form.findViewById(R.id.publish_edit)).setText("到店实拍");
        Wait.until("the failed upload", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // While the failed picture stays in the grid, sending is refused.
        assertEquals("图片尚未上传成功", send(form));
        ((ViewGroup) Views.row(grid, 1)).getChildAt(1).performClick(); // the user deletes it
        // Sends again and again until the refusal for pending pictures stops, because the two good
        // uploads may still be running. The send that passes is the one that publishes.
        Wait.until("the other uploads", () -> !"图片尚未上传成功".equals(send(form)));
        Wait.until("published", activity::isFinishing);
        JsonObject post = newest("shop_circle_list").get(0).getAsJsonObject();
        assertEquals(place, post.get("address").getAsString());
        JsonArray images = post.getAsJsonArray("img_list");
        // Only the two good pictures remain after the failed one was deleted.
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            String url = images.get(i).getAsString();
            // The pattern expects circle1.jpg for i = 0 and circle3.jpg for i = 1.
            assertTrue(url, url.matches(".*/daka/1/\\d+/circle" + (2 * i + 1) + "\\.jpg"));
            // Each image URL must become fetchable. A network error counts as not yet, and the
            // wait tries again.
            Wait.until("uploaded " + url, () -> {
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    return response.isSuccessful();
                } catch (Exception e) {
                    return false;
                }
            });
        }
        // The chosen place is also kept in the static Common.current_address_baidu.
        assertEquals(place, Common.current_address_baidu);
    }
}
