package com.jalvavik.shop.data;

/**
 * 商品类型
 */

public class GOODS_TYPE {

    //普通商品
    public static final int TYPE_NORMAL = 1;
    //公司商品
    public static final int TYPE_COMPANY = 9;
}
