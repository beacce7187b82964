/*
 * Builds ChatActivity with the userId and nickname extras and checks that it hosts an
 * EaseChatFragment in R.id.container carrying both values as fragment arguments. The second test
 * recreates the activity, as a rotation does, and checks that only one fragment and one container
 * child remain.
 */
package com.yk.jfzn.mvp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.yk.jfzn.R;
import com.yk.jfzn.mvp.view.activitys.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversation with one seller. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void opensTheConversationWithTheSeller() {
        // as the product detail's 客服 button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "101").putExtra("nickname", "花语女装");
        // setup drives create, start and resume, so the fragment transaction has run.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Fragment chat = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The exact class is compared, so a subclass would fail.
        assertEquals(EaseChatFragment.class, chat.getClass());
        // The extras reach the fragment through its arguments.
        assertEquals("101", chat.getArguments().getString("userId"));
        assertEquals("花语女装", chat.getArguments().getString("nickname"));
    }

    @Test
    public void aRotatedChatShowsOneConversation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "101").putExtra("nickname", "花语女装");
        // recreate runs a full destroy-and-create cycle. The restored fragment must not be joined
        // by a freshly added one.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().recreate().get();
        // One fragment in the manager and one view in the container together rule out a duplicate.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
    }
}
