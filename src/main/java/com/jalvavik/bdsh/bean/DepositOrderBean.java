package com.jalvavik.bdsh.bean;

/**
 * 缴纳押金下单结果
 * 接口: /action/user/wallet/in/submit
 */
public class DepositOrderBean {

    /**
     * status : 1
     * error :
     * info : {...}
     */

    private Integer status;
    private String error;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns null unless info was filled, so check it before calling getOrderNo.
     */
    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
