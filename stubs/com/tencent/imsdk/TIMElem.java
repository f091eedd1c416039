// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// one element (text, location, custom data ...) of a message.
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
