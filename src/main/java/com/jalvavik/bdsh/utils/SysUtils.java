/*
 * Reads feature switches and the currency unit saved through SharePreferenceMethodUtils, and
 * provides a general emptiness test for strings, collections and maps.
 */
package com.jalvavik.bdsh.utils;

import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.Collection;
import java.util.Map;

/**
 * 系统配置开关的判断
 */
public class SysUtils {

    /**
     * 是否开通拼团模块
     */
    public static boolean isHasGroup() {
        // Only the exact string "1" turns a switch on. Null, "true" or any other value means off.
        return "1".equals(SharePreferenceMethodUtils.getIsShowGroupModule());
    }

    /**
     * 店铺是否处于审核模式
     */
    public static boolean isAuditMode() {
        return "1".equals(SharePreferenceMethodUtils.getShopIsAuditMode());
    }

    /**
     * 货币符号
     */
    public static String getMoneyFlag() {
        return SharePreferenceMethodUtils.getCurrencyUnit();
    }

    /**
     * 为 null，或是空字符串、空集合、空 Map
     */
    public static boolean isNullOrEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Unlike StringUtils.isEmpty, a string made only of spaces is not empty here.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // Arrays and every other type count as not empty, even an array of length zero.
        return false;
    }
}
