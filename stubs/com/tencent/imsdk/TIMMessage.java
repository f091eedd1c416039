// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// a message: its elements, its conversation, its sender and when it was sent. Kept in memory by TIMManager.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {

    private static final AtomicLong sequence = new AtomicLong();

    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String sender;
    private String senderNickname;
    private long timestamp;
    private boolean self;
    private TIMMessageOfflinePushSettings offlinePushSettings;
    /** Order in which messages were sent or received, finer than the timestamp's seconds. */
    private long seq;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    /**
     * Seconds since the epoch at which the message was sent or received.
     */
    public long timestamp() {
        return timestamp;
    }

    /**
     * Whether the signed-in user sent this message.
     */
    public boolean isSelf() {
        return self;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings offlinePushSettings) {
        this.offlinePushSettings = offlinePushSettings;
    }

    void setSent(TIMConversation conversation, String sender, String senderNickname, boolean self) {
        this.conversation = conversation;
        this.sender = sender;
        this.senderNickname = senderNickname;
        this.self = self;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.seq = sequence.incrementAndGet();
    }

    long getSeq() {
        return seq;
    }
}
