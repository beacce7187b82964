/*
 * Drives the app's WeChat share paths under Robolectric and checks what reaches WeChat: the
 * request objects collected in sent, the intents the activities start, and the Uris they carry.
 * StubServer is started once for the class. Before each test, Phone is reset and then given WeChat
 * with sent as its request sink. The first test walks the UI from the home tab to the share panel.
 * The other two call Common.shareWechatFriend, ShareUtil.ShareWchat and the ShareOptionDialog
 * button directly.
 */
package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.obj.ShareObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.ui.share.ShareMsgActivity;
import com.yk.jfzn.ui.share.ShareOptionDialog;
import com.yk.jfzn.ui.share.ShareUtil;
import com.yk.jfzn.util.Common;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Sharing with a WeChat friend on a phone that has WeChat: the app's link from the mine tab, a picture to a chat. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Requests handed to the installed WeChat, in order. JUnit builds a new instance for each
     * test, so the list starts empty every time before reset passes it to Phone.installWeChat.
     */
    private final List<BaseReq> sent = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // Started once for the whole class. The tests need it for the logged-in user's data and
        // for the head image fetched in the last test.
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        Phone.reset();
        // Runs after Phone.reset on every test, so each test sees WeChat installed and writing
        // into this instance's list.
        Phone.installWeChat(sent);
    }

    @Test
    public void mineTabSharesTheAppLinkWithAFriend() throws Exception {
        // The mine tab needs a logged-in user for its label and share button to show that user's
        // data.
        Phone.logIn(Phone.USER);
        HomeActivity home = Phone.startHome().get();
        ((View) home.findViewById(R.id.tv_home).getParent()).findViewById(R.id.tv_mine).performClick();
        // Right after the tab click, the mine fragment or its view may still be null or not yet
        // filled from the server. The test therefore polls until the login label shows the
        // expected user name.
        Wait.until("the mine page", () -> home.getMineFra() != null && home.getMineFra().getView() != null
                && "小雅".equals(((TextView) home.getMineFra().getView().findViewById(R.id.login_or_regist)).getText().toString()));
        home.getMineFra().getView().findViewById(R.id.tv_share_app).performClick();
        // The share button shows a dialog, and the latest dialog is taken as the share panel.
        Dialog panel = ShadowDialog.getLatestDialog();
        Views.click(panel.getWindow().getDecorView(), "微信好友");
        // Picking the friend target dismisses the panel.
        assertFalse(panel.isShowing());

        // The first collected request must be a message send. Scene 0 is the SDK's session (friend
        // chat) scene, as opposed to the timeline.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(0, req.scene);
        // The link is the app URL that the user-center model holds after loading, not a fixed
        // string.
        assertEquals(Common.userCenterModel.getApp_url(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("中国家纺指南-家纺行业风向标", req.message.title);
        // Only the presence of a thumbnail is checked, not its bytes.
        assertNotNull(req.message.thumbData);
    }

    /** A gallery picture goes to a WeChat chat as a Uri WeChat may read (Android 7 and later refuse file:// Uris). */
    @Test
    public void aPictureGoesToAChatAsAContentUri() throws Exception {
        HomeActivity home = Phone.startHome().get();
        // The file sits in the folder returned by Common.getPath(false). One byte is enough
        // because only the resulting Uri is examined.
        File picture = new File(Common.getPath(false), "to_chat.jpg");
        Files.write(picture.toPath(), new byte[]{7});
        // Empty text and a single picture file.
        Common.shareWechatFriend(home, "", picture);
        // The started activity is a chooser, so the real send intent is nested under EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri's authority being Common.authority shows the file went through a content
        // provider. Its path maps the file under an external root, so to_chat.jpg becomes
        // /external/ followed by Common.foldname and /to_chat.jpg.
        assertEquals(Common.authority, stream.getAuthority());
        assertEquals("/external/" + Common.foldname + "/to_chat.jpg", stream.getPath());
    }

    @Test
    public void shareChooserOpensTheContentScreenAndTheTimelineShareCarriesTheHeadImage() {
        // The chooser reads this ShareObj from the data extra. Only its content is set here.
        ShareObj content = new ShareObj();
        content.setContent("全棉四件套上新");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareOptionDialog.class).putExtra("data", content);
        ShareOptionDialog chooser = Robolectric.buildActivity(ShareOptionDialog.class, intent).setup().get();
        // The WeChat button forwards the object to ShareMsgActivity with its platform name set to
        // Wechat, then finishes the chooser.
        chooser.findViewById(R.id.btn_wechant).performClick();
        Intent next = Views.started(chooser, ShareMsgActivity.class);
        assertEquals("Wechat", ((ShareObj) next.getSerializableExtra("data")).getPlatName());
        assertTrue(chooser.isFinishing());

        // no product pictures (size 0): the share waits for the head image
        ShareOptionDialog act = Robolectric.buildActivity(ShareOptionDialog.class, intent).setup().get();
        // A second dialog instance is used because the first is finishing. The call passes no
        // local pictures (an empty array), the text, the head image URL and 0.
        ShareUtil.ShareWchat(act, new File[0], "全棉四件套上新", RequestService.HTTP_BASE + "img/product_10_0.png", 0);
        // Nothing is started synchronously, because with zero product pictures the head image has
        // to be downloaded first.
        assertNull(shadowOf(act).peekNextStartedActivity());
        // Polls until the download finishes and the timeline share is started.
        Wait.until("the timeline share", () -> shadowOf(act).peekNextStartedActivity() != null);
        ArrayList<Uri> images = shadowOf(act).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one Uri is attached: the downloaded head image.
        assertEquals(1, images.size());
    }
}
