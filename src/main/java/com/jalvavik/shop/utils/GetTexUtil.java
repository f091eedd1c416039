/*
 * Reads a TextView's text with leading and trailing whitespace removed.
 */
package com.jalvavik.shop.utils;

import android.widget.TextView;

public class GetTexUtil {

    /**
     * 输入框/文本框去掉首尾空白后的文字
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
