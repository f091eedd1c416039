package com.jalvavik.shop.data;

/**
 * 订单内商品的排序方式，用来控制商品按何种条件进行排序
 */
public enum ORDERGOODS_SORTTYPE {

    // 默认排序方式
    TYPE_DEFAULT,
    // 打印排序方式
    TYPE_PRINT;
}
