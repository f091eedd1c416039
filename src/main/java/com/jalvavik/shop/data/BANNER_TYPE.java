/*
 * Integer codes for banner positions, where group uses 11 rather than 3.
 */
package com.jalvavik.shop.data;

public class BANNER_TYPE {

    public static final int TYPE_ZERO = 0;

    public static final int TYPE_TOP = 1;

    public static final int TYPE_MIDDLE = 2;

    public static final int TYPE_GROUP = 11;
}
