package com.jalvavik.bdsh.utils;

public class StringUtils {

    /**
     * 为空或只有空白字符
     */
    public static boolean isEmpty(CharSequence input) {
        // Whitespace-only input counts as empty, unlike SysUtils.isNullOrEmpty.
        return input == null || input.toString().trim().length() == 0;
    }
}
