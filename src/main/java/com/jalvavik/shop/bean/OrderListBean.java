/*
 * Carries a list of order entries with a status, size, total count, error text and type string;
 * Lombok generates the accessors, and setters return this for chaining.
 */
package com.jalvavik.shop.bean;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OrderListBean {
    private Integer status;
    private Integer size;
    private Integer totalCount;
    private String error;
    private String type;
    private List<OrderInfoBean> data;
}
