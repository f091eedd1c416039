/*
 * A plain record with chainable setters, mapped by the xUtils database annotations to a table
 * named OrderSoundListBean and keyed on markId. It holds an order number, a creation time and a
 * play-sound flag.
 */
package com.jalvavik.shop.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "OrderSoundListBean")
public class OrderSoundListBean implements Serializable {

    private Boolean isPlaySound;
    /**
     * Primary key column for the xUtils table; as a primitive int it reads 0 until set.
     */
    @Id(column = "markId")
    private int markId;
    private String orderNo;
    private Long createTime;

    /**
     * The accessor names drop the is prefix of the field; getPlaySound returns null when the flag
     * was never set.
     */
    public Boolean getPlaySound() {
        return isPlaySound;
    }

    public OrderSoundListBean setPlaySound(Boolean playSound) {
        isPlaySound = playSound;
        return this;
    }

    public int getMarkId() {
        return markId;
    }

    public OrderSoundListBean setMarkId(int markId) {
        this.markId = markId;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public OrderSoundListBean setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public OrderSoundListBean setCreateTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }
}
