/*
 * Stores an order number under an int key. The xUtils database annotations map it to a table named
 * MessageBean, and Serializable allows Java serialization.
 */
package com.jalvavik.bdsh.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 打印订单List
 */
@Table(name = "MessageBean")
public class OrderPrintListBean implements Serializable {

    public int getMarkId() {
        return markId;
    }

    public OrderPrintListBean setMarkId(int markId) {
        this.markId = markId;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public OrderPrintListBean setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    /**
     * markId is the table's key column.
     */
    @Id(column = "markId")
    private int markId;
    private String orderNo;
}
