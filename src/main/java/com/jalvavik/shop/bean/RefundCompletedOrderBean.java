/*
 * Holds a completed-order refund reply: an Integer status and an error message, each null unless
 * filled.
 */
package com.jalvavik.shop.bean;

/**
 * 已完成订单退款的结果
 * 接口: /action/shop/active/cancel/order
 */
public class RefundCompletedOrderBean {

    /**
     * status : 1
     * error :
     */

    private Integer status;
    private String error;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
