package com.common.sys;

/**
 * android 系统中存放元数据key
 *
 */
public class META_DATA_CODE {

    /** 系统版本 */
    public static final String VERSION = "VERSION";
}
