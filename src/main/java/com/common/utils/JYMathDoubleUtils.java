package com.common.utils;

import com.jalvavik.bdsh.utils.DoubleUtil;

/**
 * double 的精确运算：即 DoubleUtil（sub 等）
 */
public class JYMathDoubleUtils extends DoubleUtil {
}
