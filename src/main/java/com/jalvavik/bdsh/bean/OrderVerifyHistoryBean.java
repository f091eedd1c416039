/*
 * Holds the parsed result of the verification history request: a status code, an error text and a
 * list of entries, each carrying an order number and a creation time.
 */
package com.jalvavik.bdsh.bean;

import java.util.List;

/**
 * 验证(核销)记录
 * 接口: /action/order/shop/verify/history
 */
public class OrderVerifyHistoryBean {

    /**
     * status : 1
     * error :
     * data : [{...}]
     */

    private Integer status;
    private String error;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;
        /**
         * createTime is a boxed Long, so it stays null when absent and unboxing it then throws.
         */
        private Long createTime;

        public String getOrderNo() {
            return orderNo;
        }

        public Long getCreateTime() {
            return createTime;
        }
    }
}
