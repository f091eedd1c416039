/*
 * Holds the deposit withdrawal history response: status, error and a list of records, each with an
 * amount, a creation time and a done flag.
 */
package com.jalvavik.bdsh.bean;

import java.util.List;

/**
 * 押金提现记录
 * 接口: /action/user/wallet/deposit/pop/history
 */
public class ReChargeRecordBean {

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

        /**
         * money is a Double, so it is null when absent and carries floating-point rounding.
         */
        private Double money;
        private Long createTime;
        /**
         * isDone is a boxed Integer flag, null when absent; its values get no meaning here.
         */
        private Integer isDone;

        public Double getMoney() {
            return money;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public Integer getIsDone() {
            return isDone;
        }
    }
}
