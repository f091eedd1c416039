/*
 * Wraps an order-info payload with status and error; Lombok generates chainable setters and
 * getters.
 */
package com.jalvavik.bdsh.bean;

import com.jalvavik.shop.bean.OrderInfoBean;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SureOrderDetailBean {

    private Integer status;
    private String error;
    private OrderInfoBean info;
}
