package com.common.utils;

import java.math.BigDecimal;

/**
 * double 的精确运算
 */
public class JYMathDoubleUtils {

    /**
     * 减法 v1 - v2
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
