/*
 * Looks up the five views of a chat contact row once at creation, so the code binding each row
 * sets name, last message, time, unread count and avatar without searching the layout again.
 */
package com.yk.jfzn.mvp.view.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.jfzn.R;

/**
 * One chat contact row (layout search_chatuser_item_layout).
 */
public class SearchChatUserViewHolder extends RecyclerView.ViewHolder {
    public TextView tochat_username_tv;//聊天对象名称
    public TextView last_msg_tv;//最新消息
    public TextView time_tv;//最新消息时间
    public TextView count_msg_tv;//未读消息数
    public ImageView iv_pic_head;//头像

    /**
     * Any field stays null if the inflated row has no view with that id.
     */
    public SearchChatUserViewHolder(View itemView) {
        super(itemView);
        tochat_username_tv = itemView.findViewById(R.id.tochat_username_tv);
        last_msg_tv = itemView.findViewById(R.id.last_msg_tv);
        time_tv = itemView.findViewById(R.id.time_tv);
        count_msg_tv = itemView.findViewById(R.id.count_msg_tv);
        iv_pic_head = itemView.findViewById(R.id.iv_pic_head);
    }
}
