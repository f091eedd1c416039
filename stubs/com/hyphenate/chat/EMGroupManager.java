// Stand-in for the Easemob (Hyphenate) chat SDK (com.hyphenate), which needs its native library and
// Easemob's servers: chat groups (this app has none).
package com.hyphenate.chat;

public class EMGroupManager {

    /**
     * Loads the groups from the local store into memory; this stand-in has no groups to load.
     */
    public void loadAllGroups() {
    }
}
