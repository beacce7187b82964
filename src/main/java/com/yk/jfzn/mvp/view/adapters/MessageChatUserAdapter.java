/*
 * Lists chat contacts with display name, avatar, last message, relative time and unread badge, and
 * opens a chat when a row is tapped. updateData writes each contact's latest conversation data
 * from the chat SDK into the models, then stores them twice: as the shown rows and as the full set
 * that search filters. search rebuilds the shown rows from that full set, so clearing a query
 * brings contacts back. chatId turns a numeric user id into the integer form used as conversation
 * id and chat target.
 */
package com.yk.jfzn.mvp.view.adapters;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.mvp.model.UserListModel;
import com.yk.jfzn.mvp.view.activitys.ChatActivity;
import com.yk.jfzn.mvp.view.viewholders.SearchChatUserViewHolder;
import com.yk.jfzn.ui.HomeActivity;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

public class MessageChatUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    HomeActivity homeActivity;
    /**
     * The rows currently shown; replaced by both updateData and search.
     */
    private ArrayList<UserListModel> chat_user_list;
    /**
     * The full list from the last updateData; search always filters this, so narrowing a query
     * never loses contacts for later searches.
     */
    private ArrayList<UserListModel> chat_user_list_search_tmp;

    /**
     * Scratch list rebuilt by every search before it is copied into the shown rows.
     */
    private ArrayList<UserListModel> chat_user_list_search_result;

    public MessageChatUserAdapter(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
        chat_user_list = new ArrayList<>();

        chat_user_list_search_tmp = new ArrayList<>();

        chat_user_list_search_result = new ArrayList<>();
    }

    public SearchChatUserViewHolder searchChatUserViewHolder;

    /**
     * Case-sensitive substring match on nickname, username and user_id; empty fields are skipped,
     * and a contact that matches on several fields is added once. An empty query matches every
     * contact with at least one non-empty field. All three getters must return non-null, or equals
     * throws.
     */
    public void search(String content) {
        chat_user_list_search_result.clear();
        for (UserListModel userListModel : chat_user_list_search_tmp) {
            if (!userListModel.getNickname().equals("")) {
                if (userListModel.getNickname().contains(content)) {
                    if (!chat_user_list_search_result.contains(userListModel)) {
                        chat_user_list_search_result.add(userListModel);
                    }
                }
            }
            if (!userListModel.getUsername().equals("")) {
                if (userListModel.getUsername().contains(content)) {
                    if (!chat_user_list_search_result.contains(userListModel)) {
                        chat_user_list_search_result.add(userListModel);
                    }
                }
            }
            if (!userListModel.getUser_id().equals("")) {
                if (userListModel.getUser_id().contains(content)) {
                    if (!chat_user_list_search_result.contains(userListModel)) {
                        chat_user_list_search_result.add(userListModel);
                    }
                }
            }
        }

        if(chat_user_list != null){
            chat_user_list.clear();
            chat_user_list.addAll(chat_user_list_search_result);
                notifyDataSetChanged();
        }
    }

    /**
     * Writes last message text, time and unread count into the passed models before they are
     * copied in. Voice becomes "语音", image "图片", text its content, and any other type an empty
     * string. A missing conversation, or one with no last message, leaves the model's earlier
     * values.
     */
    public void updateData(List<UserListModel> chat_user_list1) {


        // The passed models are changed in place, so the caller's own objects carry the new
        // message data too.
        for (UserListModel userListModel : chat_user_list1) {
            String msg_last = "";
            // The conversation id is the integer id, while a numeric user_id arrives as "12.0".
            EMConversation conversation = homeActivity.productDetailPresenter.getUnreadMsgCount(chatId(userListModel.getUser_id()));
            // No conversation with that id: the model keeps its earlier values.
            EMMessage message = conversation == null ? null : conversation.getLastMessage();
            if(message != null) {
                EMMessageBody messageBody  = message.getBody();
                if (messageBody instanceof EMVoiceMessageBody) {
                    msg_last = "语音";
                } else if (messageBody instanceof EMTextMessageBody) {
                    msg_last = ((EMTextMessageBody) messageBody).getMessage();
                } else if (messageBody instanceof EMImageMessageBody) {
                    msg_last = "图片";
                }

                RequestService.commonLog("最新消息_updateData", msg_last);
                userListModel.setLast_msg(msg_last);

                long msg_time = message.getMsgTime();
                userListModel.setLast_msg_time(msg_time);

                String msg_id = message.getMsgId();
                RequestService.commonLog("最新消息时间", String.valueOf(msg_time) + "----msg_id:" + msg_id);

                RequestService.commonLog("未读消息数量", conversation.getUnreadMsgCount() + "----userid:" + conversation.conversationId());
                // The count is stored as text; onBindViewHolder hides the badge when it is "0".
                userListModel.setUnread_msg_count(conversation.getUnreadMsgCount() + "");

                RequestService.commonLog("after_data_unreadmsgcount", (new Gson()).toJson(userListModel));
            }

        }


        // The full set and the shown rows hold the same model objects, so a later search still
        // shows the message data written above.
        chat_user_list_search_tmp.clear();
        chat_user_list_search_tmp.addAll(chat_user_list1);

        if(chat_user_list != null){
            chat_user_list.clear();
            chat_user_list.addAll(chat_user_list1);
            notifyDataSetChanged();
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(homeActivity).inflate(R.layout.search_chatuser_item_layout, parent, false);
        v.setOnClickListener(this);
        v.setTag(viewType);
        RequestService.commonLog("onCreateViewHolder_MessageChatUserAdapter", String.valueOf(viewType));
        v.setOnClickListener(this);
        searchChatUserViewHolder = new SearchChatUserViewHolder(v);

        return searchChatUserViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SearchChatUserViewHolder) {
            SearchChatUserViewHolder vh = ((SearchChatUserViewHolder) holder);

            String nickname = "";

            // The name falls back from nickname to username to user_id, each used only when the
            // one before is an empty string; nickname "" and username "u1" shows "u1".
            if(this.chat_user_list.get(position).getNickname().equals("")){
                if(this.chat_user_list.get(position).getUsername().equals("")){
                    nickname = this.chat_user_list.get(position).getUser_id();
                }else {
                    nickname = this.chat_user_list.get(position).getUsername();
                }
            }else {
                nickname = this.chat_user_list.get(position).getNickname();
            }

            vh.tochat_username_tv.setText(nickname);

            vh.last_msg_tv.setText(this.chat_user_list.get(position).getLast_msg());

            long last_msg_time_cuo = this.chat_user_list.get(position).getLast_msg_time();

            long time_curr = System.currentTimeMillis();

            // Age in whole seconds, truncated. 90 s gives "1分钟前"; exactly 3600 s still gives
            // "60分钟前" because of <=; 3601 s gives "1小时前"; 86400 to 172799 s gives "昨天"; a
            // timestamp ahead of the clock gives a negative age and "刚刚".
            int sub_time = (int)((time_curr - last_msg_time_cuo)/1000);
            String ttxt = "";

            if(sub_time < 60){
                ttxt = "刚刚";
            }else if(sub_time <= 60 * 60){
                int mins = sub_time/60;
                ttxt = mins + "分钟前";
            }else if(sub_time < 60*60*24){
                int hour = sub_time/60/60;
                ttxt = hour + "小时前";
            }else if(sub_time < 60*60*24*2){
                ttxt = "昨天";
            }else {
                // Older messages show their own date and time.
                ttxt = Common.stampToDate(String.valueOf(last_msg_time_cuo));
            }

            RequestService.commonLog("最新消息时间戳", String.valueOf(last_msg_time_cuo));
            RequestService.commonLog("当前时间戳", String.valueOf(time_curr));

            vh.time_tv.setText(ttxt);

            // The badge shows only for a non-null count other than "0"; a contact whose
            // conversation had no last message keeps whatever count its model already carried.
            if (chat_user_list != null && chat_user_list.get(position) != null && chat_user_list.get(position).getUnread_msg_count() != null) {
                if (!chat_user_list.get(position).getUnread_msg_count().equals("0")){
                    vh.count_msg_tv.setVisibility(View.VISIBLE);
                    vh.count_msg_tv.setText(chat_user_list.get(position).getUnread_msg_count());
                } else  {
                    vh.count_msg_tv.setVisibility(View.GONE);
                }
            } else {
                vh.count_msg_tv.setVisibility(View.GONE);
            }

            // An empty head_img loads the bundled default avatar; any other value goes through
            // Common.httpsTohttp to Glide.
            if (!"".equals(this.chat_user_list.get(position).getHead_img())) {
                String head_img = this.chat_user_list.get(position).getHead_img();
                Glide.with(homeActivity).load(Common.httpsTohttp(head_img)).into(vh.iv_pic_head);
            } else {
                Glide.with(homeActivity).load(homeActivity.getResources().getDrawable(R.drawable.common_chat_headimg3x)).into(vh.iv_pic_head);
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each row is its own view type, so onCreateViewHolder's viewType is the row index stored
        // in the tag that onClick reads.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return chat_user_list.size();
    }

    @Override
    public void onClick(View view) {

        RequestService.commonLog("user_id_onClick", String.valueOf(view.getTag()));
        // The id is passed through chatId so it matches the integer form used when looking up the
        // conversation in updateData.
        String user_id = chatId(this.chat_user_list.get((int)view.getTag()).getUser_id());

        String nickname = this.chat_user_list.get((int)view.getTag()).getNickname();

        // ChatActivity receives the raw nickname, which may be empty even when the row shows a
        // username or user id instead.
        Intent intent = new Intent(homeActivity, ChatActivity.class);
        intent.putExtra("userId", user_id);
        intent.putExtra("nickname", nickname);
        homeActivity.startActivity(intent);
        Common.ovrr_animal(homeActivity);
    }

    /** A numeric id is truncated to an integer string, so "12.0" becomes "12"; non-numeric ids are passed on unchanged. */
    private static String chatId(String user_id) {
        try {
            return (int)(Double.parseDouble(user_id)) + "";
        } catch (NumberFormatException ne) {
            return user_id;
        }
    }
}
