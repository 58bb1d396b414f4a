// Stand-in for the Easemob chat client: an in-process chat. Login records the current user; every user's
// conversations (keyed by the partner's user name) and text messages are kept in memory; a sent text goes into
// both sides' conversations. Callbacks run at once on the calling thread.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();
    private static final Map<String, Hashtable<String, EMConversation>> store = new HashMap<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        return true;
    }

    public void loadAllConversations() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations(currentUser);
    }

    public EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        message.from = currentUser;
        message.msgTime = System.currentTimeMillis();
        conversation(currentUser, message.getTo()).messages.add(message);
        EMConversation other = conversation(message.getTo(), currentUser);
        other.messages.add(message);
        other.unread++;
        callback.onSuccess();
    }

    private static synchronized Hashtable<String, EMConversation> conversations(String user) {
        Hashtable<String, EMConversation> all = store.get(user);
        if (all == null) {
            all = new Hashtable<>();
            store.put(user, all);
        }
        return all;
    }

    private static synchronized EMConversation conversation(String user, String partner) {
        Hashtable<String, EMConversation> all = conversations(user);
        EMConversation conversation = all.get(partner);
        if (conversation == null) {
            conversation = new EMConversation(partner);
            all.put(partner, conversation);
        }
        return conversation;
    }
}
