// Stand-in for the Easemob (Hyphenate) chat SDK (com.hyphenate), which needs its native library and
// Easemob's servers: a conversation with one peer, its messages kept in memory (oldest first).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    synchronized void addSent(EMMessage message) {
        messages.add(message);
    }

    synchronized void addReceived(EMMessage message) {
        messages.add(message);
        unreadMsgCount++;
    }
}
