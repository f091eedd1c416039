/*
 * Four integer modes coded consecutively from 0 to 3, with PEI_SONG taking 0.
 */
package com.jalvavik.shop.data;

public class ZI_QU_TYPE {

    public static final int PEI_SONG = 0;

    public static final int ZI_QU = 1;

    public static final int TANG_SHI = 2;

    public static final int ZHI_YOU = 3;
}
