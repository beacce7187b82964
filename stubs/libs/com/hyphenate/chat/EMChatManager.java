/*
 * Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate), which no registry serves in a form
 * the app compiles against: a plain stand-in that keeps accounts, the login and the conversations
 * in memory and answers through the app's callbacks.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    /** Each user's conversations, by the id of the other party. */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Keeps the message in the conversation with its receiver; nothing is kept while logged out. */
    public synchronized void sendMessage(EMMessage message) {
        String user = client.currentUser();
        if (user == null) {
            return;
        }
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new HashMap<>();
            conversationsByUser.put(user, conversations);
        }
        EMConversation conversation = conversations.get(message.getTo());
        if (conversation == null) {
            conversation = new EMConversation(message.getTo());
            conversations.put(message.getTo(), conversation);
        }
        message.setFrom(user);
        conversation.addMessage(message);
    }

    /** The conversation with that user, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = conversationsByUser.get(client.currentUser());
        return conversations == null ? new HashMap<String, EMConversation>() : new HashMap<>(conversations);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        Map<String, EMConversation> conversations = conversationsByUser.get(client.currentUser());
        return conversations != null && conversations.remove(id) != null;
    }
}
