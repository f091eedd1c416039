// Stand-in for the Easemob (Hyphenate) chat SDK (com.hyphenate), which needs its native library and
// Easemob's servers: contacts; it holds the contact listener (no server sends contact events here).
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

public class EMContactManager {

    private EMContactListener contactListener;

    public void setContactListener(EMContactListener contactListener) {
        this.contactListener = contactListener;
    }
}
