/*
 * Covers the message tab's contact list and related pieces. Test data is seeded through the real
 * chat client: an account is created if needed, logged in, and used to send messages, before the
 * app user opens the home screen. The list is then checked for names, last messages, relative
 * times and filtering. PinyinComparator's order is tested on Gson-built friends.
 * MessageChatUserAdapter is bound directly to a standalone RecyclerView to check how names and
 * times are shown for different ages.
 */
package com.yk.jfzn.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.UserListModel;
import com.yk.jfzn.mvp.view.activitys.ChatActivity;
import com.yk.jfzn.mvp.view.adapters.MessageChatUserAdapter;
import com.yk.jfzn.obj.FriendObj;
import com.yk.jfzn.testing.Phone;
import com.yk.jfzn.testing.Views;
import com.yk.jfzn.testing.Wait;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.util.PinyinComparator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** The message tab: chat contacts with their last message, searching them, opening a chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatContactsTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /**
     * Creating an account that already exists throws HyphenateException. That exception is
     * swallowed so that reruns and later tests can reuse the same chat id. Both accounts use the
     * same password.
     */
    private static void chatAs(String userId) throws Exception {
        try {
            EMClient.getInstance().createAccount(userId, "CHAT_PASSWORD_PLACEHOLDER");
        } catch (HyphenateException alreadyThere) {
            // the account stays from an earlier test
        }
        // The callback turns a login error into an AssertionError carrying the server's message.
        EMClient.getInstance().login(userId, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
                throw new AssertionError(message);
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheContactsAndOpensAChat() throws Exception {
        Phone.reset();
        chatAs("1");
        // The messages go from chat user "1" to "101" and "102", so the app's contact list should
        // hold exactly those two contacts, each with its own last message.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("有现货吗", "101"));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("周一发货", "102"));
        Phone.logIn(Phone.USER);
        HomeActivity home = Phone.startHome().get();
        home.findViewById(R.id.tv_message).performClick();
        // The recycler view is null until the message tab has been inflated, so the null check has
        // to come before the count check.
        Wait.until("the contacts", () -> home.findViewById(R.id.chat_user_recyclerview) != null
                && Views.count(home.findViewById(R.id.chat_user_recyclerview)) == 2);
        RecyclerView contacts = home.findViewById(R.id.chat_user_recyclerview);
        View row = null;
        // Both rows are scanned because the order of the two contacts is not fixed. The row whose
        // name matches is kept.
        for (int i = 0; i < 2; i++) {
            if ("花语女装".equals(text(Views.row(contacts, i), R.id.tochat_username_tv))) {
                row = Views.row(contacts, i);
            }
        }
        assertEquals("有现货吗", text(row, R.id.last_msg_tv));
        assertEquals("刚刚", text(row, R.id.time_tv));

        ((EditText) home.findViewById(R.id.search_chat_user_et)).setText("型男");
        assertEquals(1, Views.count(contacts));
        assertEquals("周一发货", text(Views.row(contacts, 0), R.id.last_msg_tv));

        Views.row(contacts, 0).performClick();
        // Clicking a row launches ChatActivity with the contact's chat id as userId and the shop
        // name as nickname.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("102", chat.getStringExtra("userId"));
        assertEquals("型男工坊", chat.getStringExtra("nickname"));
    }

    /** Friends without a letter come first and, being equal, keep their order; lettered ones follow by letter. */
    @Test
    public void friendsSortByLetter() {
        // Gson reads the unquoted keys here. The third friend has no letter field at all (null),
        // and the second has an empty one. Both must sort before "A".
        FriendObj[] friends = new Gson().fromJson("[{letter:'B',name:'b'},{letter:'',name:'x'},{name:'y'},{letter:'A',name:'a'}]",
                FriendObj[].class);
        List<FriendObj> sorted = new ArrayList<>(Arrays.asList(friends));
        // Collections.sort is a stable sort, which is why x stays ahead of y when the comparator
        // finds them equal.
        Collections.sort(sorted, new PinyinComparator());
        assertEquals(Arrays.asList("x", "y", "a", "b"), sorted.stream().map(FriendObj::getName).collect(Collectors.toList()));
    }

    @Test
    public void contactRowsShowNamesAndTimesByAge() throws Exception {
        Phone.reset();
        chatAs("2");
        HomeActivity home = Phone.startHome().get();
        // The adapter is created and fed directly instead of through the message tab, so each
        // row's time comes only from the value set below.
        MessageChatUserAdapter adapter = new MessageChatUserAdapter(home);
        long now = System.currentTimeMillis();
        // No conversation exists with these ids, so each keeps the time it came with.
        UserListModel[] users = new Gson().fromJson("[{user_id:'901.0',username:'',nickname:'',head_img:''},"
                + "{user_id:'902',username:'u902',nickname:'',head_img:''},{user_id:'903',username:'u903',nickname:'店主',head_img:''},"
                + "{user_id:'904',username:'u904',nickname:'',head_img:''}]", UserListModel[].class);
        // The four ages are 5 minutes, 3 hours, 30 hours and 72 hours. They are chosen to land in
        // the minute, hour, yesterday and full-date bands.
        users[0].setLast_msg_time(now - 5 * 60_000L);
        users[1].setLast_msg_time(now - 3 * 3_600_000L);
        users[2].setLast_msg_time(now - 30 * 3_600_000L);
        users[3].setLast_msg_time(now - 72 * 3_600_000L);
        adapter.updateData(Arrays.asList(users));
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(home));
        // The list gets a LinearLayoutManager and a FrameLayout parent before Views.row reads rows
        // from it.
        list.setAdapter(adapter);
        new FrameLayout(home).addView(list);
        // The expected names follow the adapter's fallback. With an empty username, the raw
        // user_id "901.0" is shown. A non-empty nickname wins over the username.
        String[] names = {"901.0", "u902", "店主", "u904"};
        // Only the 72-hour row falls back to a formatted date, built here with the same
        // Common.stampToDate call from the same millisecond stamp.
        String[] times = {"5分钟前", "3小时前", "昨天", Common.stampToDate(String.valueOf(now - 72 * 3_600_000L))};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], text(Views.row(list, i), R.id.tochat_username_tv));
            assertEquals(times[i], text(Views.row(list, i), R.id.time_tv));
            // The unread-count badge is hidden on every row, since there is no conversation with
            // these ids.
            assertEquals(View.GONE, Views.row(list, i).findViewById(R.id.count_msg_tv).getVisibility());
        }
    }
}
