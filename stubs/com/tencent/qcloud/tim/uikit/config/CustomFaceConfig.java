// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: the custom emoji settings
// (the chat stand-in offers no emoji, so there is nothing to set).
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
