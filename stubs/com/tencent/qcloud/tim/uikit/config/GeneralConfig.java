// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: the general settings
// (the app keeps the defaults, so there is nothing to set).
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
