/*
 * Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate), which no registry serves in a form
 * the app compiles against: a plain stand-in that keeps accounts, the login and the conversations
 * in memory and answers through the app's callbacks.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
