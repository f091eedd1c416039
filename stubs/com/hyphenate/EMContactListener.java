// Stand-in for the Easemob (Hyphenate) chat SDK (com.hyphenate), which needs its native library and
// Easemob's servers: told of changes to the contact list (no server sends any here).
package com.hyphenate;

public interface EMContactListener {

    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
