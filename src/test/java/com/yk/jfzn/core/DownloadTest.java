/*
 * Checks that files fetched from StubServer end up in the folders Common.getPath gives: the area
 * map HomeActivity saves, product pictures and video from the product page's second section, and
 * the completion callback of Common.downloadImages. Before each test, phone state is reset and the
 * downloader singletons are rewired to this test's service. The picture tests count files by
 * suffix before and after, so files left by earlier tests do not matter. The video test instead
 * requires the video folder to hold no .mp4 at the start.
 */
package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.view.activitys.ProductDetailActivity;
import com.yk.jfzn.plugs.CustomLoadingCircle;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.setting.RequstActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.CountDownImage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

/** Saving into the gallery folder: the area map the home screen fetches, product pictures and video, several at once. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
        // The downloader's singletons outlive a test, and on this phone its service runs in the app's process:
        // bind this test's services, give the message flow back to the app's side (the new service took it),
        // drop the connection to the previous test's service, and hand each message to the main looper at once
        // (a batch left queued when a test ended would hold back all later ones).
        Phone.bindServices();
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        ((ServiceConnection) ReflectionHelpers.getField(FileDownloadServiceProxy.getImpl(), "handler")).onServiceDisconnected(null);
        FileDownloader.setGlobalPost2UIInterval(0);
    }

    /**
     * File.list returns null when the folder does not exist or cannot be read, and that counts as
     * zero files. A folder not yet created therefore compares like an empty one.
     */
    private static int files(File folder, String suffix) {
        String[] names = folder.list((dir, name) -> name.endsWith(suffix));
        return names == null ? 0 : names.length;
    }

    @Test
    public void homeScreenSavesTheAreaMap() {
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The saved path becomes the area_img preference, so waiting for it to be non-empty waits
        // for the download to finish.
        Wait.advanceUntil("the map", () -> !Common.getStringPreferences(screen, "area_img").isEmpty());
        File map = new File(Common.getStringPreferences(screen, "area_img"));
        // getPath(false) is the picture folder used below, and the map must be saved there under
        // this fixed name.
        assertEquals(new File(Common.getPath(false), "jfzn_img_area.jpg"), map);
        assertTrue(map.length() > 0);
    }

    /** The product's page with its sections; the second holds the download buttons. */
    private static ProductDetailActivity product(String productId) {
        // The wait needs both the model and all four section rows bound, because the tests click a
        // view inside row 1 right after it returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra(Common.product_id, productId);
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        RecyclerView sections = product.findViewById(R.id.product_about_info_smenurview);
        Wait.advanceUntil("the product", () -> product.getShopProductDetailModel() != null && Views.count(sections) == 4);
        return product;
    }

    @Test
    public void productPicturesGoToTheGallery() {
        ProductDetailActivity product = product("1");
        File folder = new File(Common.getPath(false));
        int before = files(folder, ".png");
        // Row index 1 is the second section, which holds the picture download button.
        Views.row(product.findViewById(R.id.product_about_info_smenurview), 1).findViewById(R.id.download_imgs_ll).performClick();
        // The loading circle is the dialog the click has just opened, so it must be showing before
        // the wait.
        Dialog circle = ShadowDialog.getLatestDialog();
        assertTrue(circle.isShowing());
        Wait.advanceUntil("the circle to close", () -> !circle.isShowing());
        // Every entry in the product's image list adds one .png; for instance, 3 images on top of
        // 5 existing files gives 8.
        assertEquals(before + product.getShopProductDetailModel().getProduct_image_list().size(), files(folder, ".png"));
    }

    @Test
    public void aLostPictureStillClosesTheCircle() {
        // Product 5 lists a picture the server cannot deliver. The circle must show the failure
        // text and still close afterwards.
        ProductDetailActivity product = product("5");
        File folder = new File(Common.getPath(false));
        int before = files(folder, ".png");
        Views.row(product.findViewById(R.id.product_about_info_smenurview), 1).findViewById(R.id.download_imgs_ll).performClick();
        Dialog circle = ShadowDialog.getLatestDialog();
        Wait.advanceUntil("the failure", () -> Views.withText(circle.getWindow().getDecorView(), "下载失败") != null);
        Wait.advanceUntil("the circle to close", () -> !circle.isShowing());
        // Only the two pictures that download add files; the lost one adds nothing.
        assertEquals(before + 2, files(folder, ".png"));
    }

    @Test
    public void productVideoGoesToTheGallery() {
        ProductDetailActivity product = product("10");
        File folder = new File(Common.getPath(true));
        assertEquals(0, files(folder, ".mp4"));
        Views.row(product.findViewById(R.id.product_about_info_smenurview), 1).findViewById(R.id.ll_download_video).performClick();
        // Because the folder started with no .mp4, a count of exactly 1 means this download has
        // finished writing its file.
        Wait.advanceUntil("the video", () -> files(folder, ".mp4") == 1);
        // The saved video must have the same byte length as the file the server hands out.
        assertEquals(new File("stubs/server/video/product_10.mp4").length(), folder.listFiles((dir, name) -> name.endsWith(".mp4"))[0].length());
    }

    @Test
    public void severalPicturesReportCompletionWithTheirUris() {
        RequstActivity screen = Robolectric.buildActivity(RequstActivity.class).setup().get();
        ArrayList<Uri> uris = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        // Two real pictures and one missing path. The completion callback must still run after the
        // failure, and only the pictures may add a Uri.
        Common.downloadImages(Arrays.asList(RequestService.HTTP_BASE + "img/product_2_0.png",
                        RequestService.HTTP_BASE + "img/product_2_1.png", RequestService.HTTP_BASE + "img/missing.txt"),
                new CustomLoadingCircle(screen, dialog -> { }), new CountDownImage(), screen, uris,
                new Handler(Looper.getMainLooper()), () -> done.set(true));
        // Wait.until keeps the looper clock still and only polls, which is enough because
        // completion comes from the download threads.
        Wait.until("all three downloads", done::get);
        assertEquals(2, uris.size());
        // Two distinct Uris show that each picture was saved to its own file.
        assertNotEquals(uris.get(0), uris.get(1));
        for (Uri uri : uris) {
            assertTrue(new File(uri.getPath()).length() > 0);
        }
    }
}
