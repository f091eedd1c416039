/*
 * Bundles a status, an error message and an OrderInfoBean, with Lombok-generated chained accessors
 * and toString.
 */
package com.jalvavik.shop.bean;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class OrderDetailInfoBean {
    private Integer status;
    private String error;
    private OrderInfoBean info;
}
