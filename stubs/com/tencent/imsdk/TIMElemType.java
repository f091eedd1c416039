// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// the kinds of message element the app tells apart.
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    Image,
    Sound,
    File,
    Face,
    Custom,
    Location,
    Video
}
