// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: the title bar, with its three
// title positions.
package com.tencent.qcloud.tim.uikit.base;

public interface ITitleBarLayout {

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
