/*
 * Holds one order-list response that several list requests share: status, error, a type string and
 * a list of orders. Each order inherits every field and accessor of OrderInfoBean and adds two
 * finish times, so a change to OrderInfoBean changes every list held here.
 */
package com.jalvavik.bdsh.bean;

import com.jalvavik.shop.bean.OrderInfoBean;

import java.util.List;

/**
 * 订单列表(进行中、已完成、退款、备餐、团购完成)
 * 接口: /action/shop/order/ing/list
 * 接口: /action/shop/order/finish/list
 * 接口: /action/shop/order/refund/list
 * 接口: /action/shop/order/all/type/sure/list
 * 接口: /action/group/shop/order/finish/list
 */
public class ProcesseListBean {

    /**
     * status : 1
     * error :
     * type :
     * data : [{...}]
     */

    private Integer status;
    private String error;
    /**
     * type is kept exactly as received; nothing in this class interprets it.
     */
    private String type;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一单: 订单信息(OrderInfoBean)和商家、骑手完成的时间
     */
    public static class DataBean extends OrderInfoBean {

        /**
         * Both finish times are boxed Longs and stay null when the response leaves them out.
         */
        private Long shopFinishTime;
        private Long postmanFinishTime;

        public Long getShopFinishTime() {
            return shopFinishTime;
        }

        public Long getPostmanFinishTime() {
            return postmanFinishTime;
        }
    }
}
