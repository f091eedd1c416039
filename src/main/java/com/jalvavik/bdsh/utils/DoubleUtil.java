/*
 * Does decimal addition, subtraction, multiplication and half-up rounding on doubles by passing
 * each value through BigDecimal and converting the result back to double.
 */
package com.jalvavik.bdsh.utils;

import java.math.BigDecimal;

/**
 * 金额、距离的精确计算（经 BigDecimal，避免 double 的二进制误差）
 */
public class DoubleUtil {

    /**
     * 加法
     */
    public static double sum(double d1, double d2) {
        // Double.toString hands BigDecimal the shortest decimal form, so 0.1 plus 0.2 returns 0.3
        // rather than 0.30000000000000004.
        return new BigDecimal(Double.toString(d1)).add(new BigDecimal(Double.toString(d2))).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double d1, double d2) {
        return new BigDecimal(Double.toString(d1)).subtract(new BigDecimal(Double.toString(d2))).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double d1, double d2) {
        return new BigDecimal(Double.toString(d1)).multiply(new BigDecimal(Double.toString(d2))).doubleValue();
    }

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double v, int scale) {
        // For example, 1.005 at scale 2 becomes the exact decimal 1.005 and rounds up to 1.01,
        // where the binary value of 1.005 would round down to 1.00.
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入保留一位小数
     */
    public static double changeDouble1(double v) {
        return round(v, 1);
    }
}
