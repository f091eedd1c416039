/*
 * Holds one entry of the message list, combining text, sender, image, time, a type string
 * alongside an int messageType, and a num count. Most fields have setters so an entry can be
 * filled field by field, while id can only be read. The int fields status, messageType and num
 * default to 0 until set.
 */
package com.jalvavik.bdsh.bean;

/**
 * 消息列表的一条消息(环信会话/系统消息, 本地数据库 Message 表)
 */
public class MessageBean {

    private String id;
    private String type;
    private String comment;
    /**
     * createTim holds the time as text, so ordering messages by it needs parsing unless the stored
     * format sorts correctly as text.
     */
    private String createTim;
    private String fromUser;
    private String fromUsername;
    private String imgUrl;
    private int status;
    private int messageType;
    private int num;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTim() {
        return createTim;
    }

    public void setCreateTim(String createTim) {
        this.createTim = createTim;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
