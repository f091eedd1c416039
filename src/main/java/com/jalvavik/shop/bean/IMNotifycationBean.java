/*
 * Holds what a chat-message notification shows and the conversation, nickname and sender it
 * belongs to, as a plain Serializable holder with no logic; each field stays null until its setter
 * is called.
 */
package com.jalvavik.shop.bean;

import java.io.Serializable;

/**
 * 聊天消息通知的内容, 点击通知时打开对应会话
 */
public class IMNotifycationBean implements Serializable {

    private String title;
    private String content;
    /**
     * Identifies the conversation to open; its getter and setter reuse this exact spelling, so
     * rename all three together.
     */
    private String conversitionId;
    private String nickName;
    private String senderId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversitionId() {
        return conversitionId;
    }

    public void setConversitionId(String conversitionId) {
        this.conversitionId = conversitionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}
