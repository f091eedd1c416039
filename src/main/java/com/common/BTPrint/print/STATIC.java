package com.common.BTPrint.print;

/**
 * 蓝牙打印用到的常量
 */
public class STATIC {

    /** DeviceListActivity 返回的蓝牙设备地址 */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    /** 请求打开蓝牙的请求码 */
    public static final int REQUEST_ENABLE_BT = 2;
}
