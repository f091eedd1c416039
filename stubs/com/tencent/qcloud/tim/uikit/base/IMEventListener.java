// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: told of incoming IM messages,
// on the main thread.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public abstract class IMEventListener {

    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
