/*
 * Integer link-target codes; 4 is skipped and goods uses 5.
 */
package com.jalvavik.shop.data;

public class LINK_TYPE {

    public static final int TYPE_URL = 1;

    public static final int TYPE_SHOP = 2;

    public static final int TYPE_TRADE = 3;

    public static final int TYPE_GOODS = 5;
}
