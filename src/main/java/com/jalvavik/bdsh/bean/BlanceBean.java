/*
 * Holds a wallet response: status, error text and an info object with three balances and the
 * payout accounts (Alipay, Tenpay with its openId, bank name, holder and card), plus
 * monthPopTimes. The same shape serves both the shop and the user wallet endpoints named in the
 * class comment.
 */
package com.jalvavik.bdsh.bean;

/**
 * 钱包余额和提现账户
 * 接口: /action/shop/wallet
 * 接口: /action/user/wallet
 */
public class BlanceBean {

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

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Amounts are boxed Doubles and may be null; unboxing a missing value, for example in
         * arithmetic or comparison with a double, throws NullPointerException.
         */
        private Double money;
        private Double fcMoney;
        private Double depositMoney;
        private String alipay;
        private String alipayRealName;
        private String tenpay;
        private String tenpayRealName;
        private String tenpayopenId;
        private String bankName;
        private String bankUserName;
        private String bankCard;
        /**
         * Boxed Integer that is null when absent, so check it before using it as an int.
         */
        private Integer monthPopTimes;

        public Double getMoney() {
            return money;
        }

        public Double getFcMoney() {
            return fcMoney;
        }

        public Double getDepositMoney() {
            return depositMoney;
        }

        public String getAlipay() {
            return alipay;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public String getTenpay() {
            return tenpay;
        }

        public String getTenpayRealName() {
            return tenpayRealName;
        }

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankUserName() {
            return bankUserName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public Integer getMonthPopTimes() {
            return monthPopTimes;
        }
    }
}
