/*
 * Four refund states coded 0 to 3, with NONE taking 0.
 */
package com.jalvavik.shop.data;

public class REFUND_ORDER_STATUS {

    public static final int NONE = 0;
    public static final int APPLY = 1;
    public static final int PASS = 2;
    public static final int NO_PASS = 3;
}
