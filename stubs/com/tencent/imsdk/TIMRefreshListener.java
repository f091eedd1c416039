// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// told (on the main thread) that the conversations changed: a message was sent or received.
// The TUIKit stand-in's conversation list and chat views use it to redraw.
package com.tencent.imsdk;

public interface TIMRefreshListener {

    void onRefresh();
}
