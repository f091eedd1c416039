// Stand-in for the Easemob (Hyphenate) chat SDK (com.hyphenate), which needs its native library and
// Easemob's servers: the signed-in user's conversations, kept in memory per user, and the message listeners.
// No server delivers messages here: receiveTestMessage delivers one from a peer, as the server would.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    /** Conversations by signed-in user, then by peer. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Loads the conversations from the local store into memory; in this stand-in they are always in memory.
     */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser() == null ? "" : client.getCurrentUser();
        Map<String, EMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new ConcurrentHashMap<>();
            conversations.put(user, mine);
        }
        return mine;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Sends the message to its peer. No server takes it here: it is added (read) to the signed-in user's
     * conversation with the peer.
     */
    public void sendMessage(EMMessage message) {
        Map<String, EMConversation> mine = getAllConversations();
        synchronized (this) {
            EMConversation conversation = mine.get(message.getUserName());
            if (conversation == null) {
                conversation = new EMConversation();
                mine.put(message.getUserName(), conversation);
            }
            // No send result is reported here, whereas the SDK reports success or failure through
            // the status callback set on the message.
            conversation.addSent(message);
        }
    }

    /**
     * For tests: a peer sends the signed-in user a text message, as Easemob's server would deliver it. It is
     * added (unread) to the conversation with the peer and given to the message listeners.
     */
    public EMMessage receiveTestMessage(String from, String text) {
        if (client.getCurrentUser() == null) {
            throw new IllegalStateException("no user is signed in to Easemob");
        }
        EMMessage message = new EMMessage(EMMessage.Type.TXT, new EMTextMessageBody(text), from,
                System.currentTimeMillis());
        Map<String, EMConversation> mine = getAllConversations();
        synchronized (this) {
            EMConversation conversation = mine.get(from);
            if (conversation == null) {
                conversation = new EMConversation();
                mine.put(from, conversation);
            }
            conversation.addReceived(message);
        }
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
        return message;
    }
}
