/*
 * Formats a double as a whole-number string, using a rounding mode the caller chooses.
 */
package com.jalvavik.shop.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtil {

    // 不保留小数，按传入的舍入方式处理
    private static DecimalFormat mNoDecimalFormat = new DecimalFormat("0");
    public static String formatNumnerNoDecimal(double num, RoundingMode roundingMode) {
        // The shared formatter keeps the last mode it was given, so the mode is set on every call;
        // 2.5 gives "3" with HALF_UP and "2" with DOWN.
        mNoDecimalFormat.setRoundingMode(roundingMode);
        return  mNoDecimalFormat.format(num);
    }
}
