/*
 * Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate), which no registry serves in a form
 * the app compiles against: a plain stand-in that keeps accounts, the login and the conversations
 * in memory and answers through the app's callbacks.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    /** Each user's conversations, by the id of the other party. */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Nothing is ever received, so the listener is never called. */
    public void addMessageListener(EMMessageListener listener) {
    }

    public void removeMessageListener(EMMessageListener listener) {
    }

    /** Keeps the message in the conversation with its receiver; nothing is kept while logged out. */
    public synchronized void sendMessage(EMMessage message) {
        String user = client.currentUser();
        if (user == null) {
            return;
        }
        conversationsByUser.computeIfAbsent(user, u -> new HashMap<>())
                .computeIfAbsent(message.getTo(), EMConversation::new)
                .addMessage(message);
    }

    /** The conversation with that user, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        Map<String, EMConversation> conversations = conversationsByUser.get(client.currentUser());
        return conversations == null ? null : conversations.get(id);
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
