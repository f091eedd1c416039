// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: one row of the conversation list
// (the peer's id and the name shown).
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

public class ConversationInfo {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
