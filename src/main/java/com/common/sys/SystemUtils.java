/*
 * Thin static accessors that return the device brand, model and Android release string directly
 * from Build.
 */
package com.common.sys;

import android.os.Build;

/**
 * 手机品牌、型号、系统版本
 */
public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
