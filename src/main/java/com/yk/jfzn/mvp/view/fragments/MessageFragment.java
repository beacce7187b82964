package com.yk.jfzn.mvp.view.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.R;
import com.yk.jfzn.mvp.model.UserListModel;
import com.yk.jfzn.mvp.presenter.ProductDetailPresenter;
import com.yk.jfzn.mvp.view.adapters.MessageChatUserAdapter;
import com.yk.jfzn.ui.HomeActivity;

import java.util.List;

/**
 * Message tab of HomeActivity: the chat contacts, each with its last message, and a search field
 * that filters them. The contacts come from the chat conversations through
 * ProductDetailPresenter.getAllConversations, which answers through backRequestData.
 */
public class MessageFragment extends Fragment {
    HomeActivity homeActivity;
    private MessageChatUserAdapter messageChatUserAdapter;
    private EditText search_chat_user_et;

    public MessageFragment() {
    }

    @SuppressLint("ValidFragment")
    public MessageFragment(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView chat_user_recyclerview = getView().findViewById(R.id.chat_user_recyclerview);
        messageChatUserAdapter = new MessageChatUserAdapter(homeActivity);
        chat_user_recyclerview.setLayoutManager(new LinearLayoutManager(homeActivity));
        chat_user_recyclerview.setAdapter(messageChatUserAdapter);

        search_chat_user_et = getView().findViewById(R.id.search_chat_user_et);
        search_chat_user_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                messageChatUserAdapter.search(s.toString().trim());
            }
        });
        onRefreshChatUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageFragment");
    }

    /**
     * Reloads the contacts from the chat conversations. The shared presenter is pointed at
     * HomeActivity first, since it delivers the reply through HomeActivity.getMessageFragment().
     */
    public void onRefreshChatUser() {
        ProductDetailPresenter productDetailPresenter = ProductDetailPresenter.getInstance();
        productDetailPresenter.setCtx(homeActivity);
        productDetailPresenter.getAllConversations();
    }

    /**
     * Contacts from the server, one per conversation. A search text typed before keeps filtering
     * the new list.
     */
    public void backRequestData(List<UserListModel> userList) {
        if (messageChatUserAdapter != null) {
            messageChatUserAdapter.updateData(userList);
            String content = search_chat_user_et.getText().toString().trim();
            if (!"".equals(content)) {
                messageChatUserAdapter.search(content);
            }
        }
    }
}
