// Stand-in for the Easemob (Hyphenate) chat SDK (com.hyphenate), which needs its native library and
// Easemob's servers: the body of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
