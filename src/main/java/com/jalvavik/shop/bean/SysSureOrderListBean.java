/*
 * Stores an order number and a creation time as a row of the xUtils table SysSureOrderListBean,
 * with markId as its id column. Setters return the bean so calls can be chained, and Serializable
 * lets it pass through Java serialization.
 */
package com.jalvavik.shop.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "SysSureOrderListBean")
public class SysSureOrderListBean implements Serializable {
    @Id(column = "markId")
    private int markId;

    private String orderNo;
    private Long createTime;

    public int getMarkId() {
        return markId;
    }

    public SysSureOrderListBean setMarkId(int markId) {
        this.markId = markId;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public SysSureOrderListBean setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public SysSureOrderListBean setCreateTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }
}
