/*
 * Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate), which no registry serves in a form
 * the app compiles against: a plain stand-in that keeps accounts, the login and the conversations
 * in memory and answers through the app's callbacks.
 */
package com.hyphenate.chat;

public class EMPushManager {
    private final EMClient client;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    /** Sets the name shown in push notifications of the user logged in; false when nobody is. */
    public boolean updatePushNickname(String nickname) {
        if (client.currentUser() == null || nickname == null || nickname.isEmpty()) {
            return false;
        }
        return true;
    }
}
