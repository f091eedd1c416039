/*
 * Four marketing-activity kinds numbered 1 to 4, with 0 left unassigned.
 */
package com.jalvavik.shop.data;

/**
 * 营销活动类型
 */

public class GAME_TYPE {

    public static final int TYPE_MANJIAN = 1;
    public static final int TYPE_MANZENG = 2;
    public static final int TYPE_SHOUDANJIAN = 3;
    public static final int TYPE_SHOUDANZENG = 4;
}
