package com.yk.jfzn.mvp.model;

/**
 * A chat contact (user_info_list entry). The last message, its time and the unread count are not
 * sent by the server: the message list fills them from the chat conversation.
 */
public class UserListModel {
    private String user_id;
    private String username;
    private String nickname;
    private String head_img;
    private String last_msg;
    private long last_msg_time;
    private String unread_msg_count;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public long getLast_msg_time() {
        return last_msg_time;
    }

    public void setLast_msg_time(long last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public String getUnread_msg_count() {
        return unread_msg_count;
    }

    public void setUnread_msg_count(String unread_msg_count) {
        this.unread_msg_count = unread_msg_count;
    }
}
