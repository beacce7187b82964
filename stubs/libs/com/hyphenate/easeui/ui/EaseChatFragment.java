/*
 * Stand-in for EaseUI (com.hyphenate.easeui.ui), the chat UI kit of the Hyphenate chat SDK, which
 * no registry serves on the support libraries: a plain stand-in. The chat page of one conversation, named
 * by the arguments "userId" and "nickname": it lists the text messages kept by the chat client
 * and sends the typed text to that user.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseChatFragment extends Fragment {
    private String toChatUsername;
    private TextView messagesView;

    public EaseChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        toChatUsername = arguments == null ? null : arguments.getString("userId");
        String nickname = arguments == null ? null : arguments.getString("nickname");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(nickname != null ? nickname : toChatUsername);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);

        ScrollView scroll = new ScrollView(getActivity());
        messagesView = new TextView(getActivity());
        messagesView.setPadding(24, 0, 24, 0);
        scroll.addView(messagesView);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.isEmpty() || toChatUsername == null) {
                    return;
                }
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                input.setText("");
                // The list is rebuilt only when the page opens and after each send, so messages
                // that arrive while it is open do not appear, unlike EaseUI, which refreshes on
                // incoming messages.
                showMessages();
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);
        showMessages();
        return root;
    }

    private void showMessages() {
        StringBuilder text = new StringBuilder();
        EMConversation conversation = toChatUsername == null ? null
                : EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                // Only text bodies are listed here; messages of any other kind, such as voice, are
                // left out, whereas EaseUI draws a row for each kind of message.
                if (message.getBody() instanceof EMTextMessageBody) {
                    text.append(((EMTextMessageBody) message.getBody()).getMessage()).append('\n');
                }
            }
        }
        messagesView.setText(text);
    }
}
