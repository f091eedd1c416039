// Stand-in for the Easemob (Hyphenate) chat SDK (com.hyphenate), which needs its native library and
// Easemob's servers: a one-to-one message, with its kind, body, peer and time.
package com.hyphenate.chat;

public class EMMessage {

    public enum Type {
        TXT,
        IMAGE,
        VIDEO,
        LOCATION,
        VOICE,
        FILE
    }

    public enum ChatType {
        Chat
    }

    public enum Direct {
        SEND,
        RECEIVE
    }

    private final Type type;
    private final EMMessageBody body;
    private final String userName;
    private final long msgTime;
    private Direct direct = Direct.RECEIVE;

    EMMessage(Type type, EMMessageBody body, String userName, long msgTime) {
        this.type = type;
        this.body = body;
        this.userName = userName;
        this.msgTime = msgTime;
    }

    /**
     * A text message from the signed-in user to username, to be sent with EMChatManager.sendMessage.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT, new EMTextMessageBody(content), username,
                System.currentTimeMillis());
        message.direct = Direct.SEND;
        return message;
    }

    /**
     * Whether the signed-in user sent the message or received it.
     */
    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /**
     * The other party of the conversation.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        // Always Chat here, whereas the SDK's messages may also be group or chat room messages.
        return ChatType.Chat;
    }
}
