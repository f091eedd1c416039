// Stand-in for Easemob's EaseUI (com.hyphenate.easeui), not served: a chat user, known by user name.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }
}
