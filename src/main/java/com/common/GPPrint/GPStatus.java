package com.common.GPPrint;

/**
 * 打印机工作状态信息
 */
public class GPStatus {
    /**
     * 链接状态
     */
    public final static String CONNECT_STATUS = "connect.status";

}
