// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// a conversation with one peer; its messages are kept in memory (oldest first).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * The messages of this conversation, oldest first.
     */
    public synchronized List<TIMMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Sends the message to the peer as the signed-in user: it is added to this conversation.
     */
    public void sendMessage(TIMMessage msg, final TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        String loginUser = manager.getLoginUser();
        if (loginUser == null) {
            manager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        msg.setSent(this, loginUser, TIMFriendshipManager.getInstance().getNickName(loginUser), true);
        add(msg);
        manager.notifyRefresh();
        manager.succeed(callBack);
    }

    synchronized void add(TIMMessage msg) {
        messages.add(msg);
    }
}
