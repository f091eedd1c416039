// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// the kind of a conversation (this app only has one-to-one chats).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
