/*
 * The values are case-sensitive strings: wx and alipay are lowercase, while bankCard is
 * camel-case.
 */
package com.jalvavik.shop.data;

/**
 * 提现账户的类型
 */

public class POP_TYPE {

    public static final String WX = "wx";

    public static final String ALI_PAY = "alipay";

    public static final String BANK_CARD = "bankCard";
}
