/*
 * Holds dotted version strings, tied to icon and pre-order interfaces, as constants.
 */
package com.jalvavik.shop.common;

public class SYS_API_VERSION_CODE {

    // 能否可以使用图标相关接口
    public static final String CAN_USE_ICON_INTERFACE = "4.7.85";
    // 预定单相关接口的版本
    public static final String YU_ORDER_CODE = "4.5.88";
}
