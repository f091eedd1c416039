/*
 * Holds a paged list of withdrawal records: an outer status, total count and size, plus a list of
 * DataBean entries. Each entry keeps account fields for bank, alipay and tenpay channels, several
 * amounts, two times, flags, free extra strings and two untyped info objects. Every accessor is a
 * plain get and set pair with a void setter, so nothing is validated or converted on the way in or
 * out. Every field is a reference type and reads back null until set. Amounts come in mixed types,
 * so callers comparing them must convert first.
 */
package com.jalvavik.shop.bean;

import java.util.List;

public class WithdrawHistoryBean {

    /**
     * status, totalCount and size are Integer, so an absent value reads back as null; assigning
     * one to an int unboxes it and throws NullPointerException.
     */
    private Integer status;
    private Integer totalCount;
    private Integer size;
    /**
     * getData returns this field itself, so changes made through the returned list show up in the
     * bean.
     */
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One withdrawal record; the outer bean's data list holds any number of these, including none.
     */
    public static class DataBean {

        private String isAutoTransfer;
        private String outTradeNo;
        private String alipayRealName;
        /**
         * actualTransferMoney is a String while money is a Double, so any arithmetic across them
         * needs a parse first, and a non-numeric string would fail there.
         */
        private String actualTransferMoney;
        private String bankCard;
        private String channel;
        /**
         * The three extra fields are plain strings with no meaning assigned in this class.
         */
        private String extra2;
        private String extra3;
        private String extra1;
        /**
         * popTime is a String while createTime is a Long, so the two cannot be compared without
         * converting one of them.
         */
        private String popTime;
        /**
         * delFlag is a String here, so checks against it need equals rather than ==.
         */
        private String delFlag;
        private String bankUserName;
        /**
         * afterMoney is kept as text, like the other transfer amounts.
         */
        private String afterMoney;
        /**
         * money is a Double that is null when unset; unboxing it to double throws
         * NullPointerException in that case.
         */
        private Double money;
        private Long createTime;
        private String voucherImageUrl;
        private String createUser;
        private Integer userType;
        private String username;
        private String tenpayopenId;
        private String alipay;
        private String tenpay;
        private String shopId;
        private String fromCompanyId;
        private String actualFcTransferMoney;
        private String bankName;
        private String updateUser;
        private String tenpayRealName;
        /**
         * exchangeRate is a String, so applying it to money or fcMoney means parsing it first.
         */
        private String exchangeRate;
        private String userPopType;
        private String note;
        /**
         * userInfo and shopInfo are typed Object, so their concrete type is whatever the code
         * filling the bean puts there; callers must check it before casting.
         */
        private Object userInfo;
        private String id;
        /**
         * isDone is an Integer that reads null when unset; testing it against an int literal
         * unboxes it and throws on null.
         */
        private Integer isDone;
        /**
         * fcMoney is a Double, while the matching actualFcTransferMoney is a String.
         */
        private Double fcMoney;
        private Object shopInfo;
        private String popType;

        public String getActualFcTransferMoney() {
            return actualFcTransferMoney;
        }

        public void setActualFcTransferMoney(String actualFcTransferMoney) {
            this.actualFcTransferMoney = actualFcTransferMoney;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        /**
         * Returns the stored Object as it is, with no conversion; a caller that needs a specific
         * type must cast it.
         */
        public Object getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(Object userInfo) {
            this.userInfo = userInfo;
        }

        public String getActualTransferMoney() {
            return actualTransferMoney;
        }

        public void setActualTransferMoney(String actualTransferMoney) {
            this.actualTransferMoney = actualTransferMoney;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getTenpayRealName() {
            return tenpayRealName;
        }

        public void setTenpayRealName(String tenpayRealName) {
            this.tenpayRealName = tenpayRealName;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getExtra2() {
            return extra2;
        }

        public void setExtra2(String extra2) {
            this.extra2 = extra2;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public void setAlipayRealName(String alipayRealName) {
            this.alipayRealName = alipayRealName;
        }

        public String getExtra3() {
            return extra3;
        }

        public void setExtra3(String extra3) {
            this.extra3 = extra3;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getExtra1() {
            return extra1;
        }

        public void setExtra1(String extra1) {
            this.extra1 = extra1;
        }

        public String getPopTime() {
            return popTime;
        }

        public void setPopTime(String popTime) {
            this.popTime = popTime;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public void setTenpayopenId(String tenpayopenId) {
            this.tenpayopenId = tenpayopenId;
        }

        public String getBankUserName() {
            return bankUserName;
        }

        public void setBankUserName(String bankUserName) {
            this.bankUserName = bankUserName;
        }

        public String getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(String exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public String getFromCompanyId() {
            return fromCompanyId;
        }

        public void setFromCompanyId(String fromCompanyId) {
            this.fromCompanyId = fromCompanyId;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getUserPopType() {
            return userPopType;
        }

        public void setUserPopType(String userPopType) {
            this.userPopType = userPopType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getPopType() {
            return popType;
        }

        public void setPopType(String popType) {
            this.popType = popType;
        }

        public String getIsAutoTransfer() {
            return isAutoTransfer;
        }

        public void setIsAutoTransfer(String isAutoTransfer) {
            this.isAutoTransfer = isAutoTransfer;
        }

        public String getTenpay() {
            return tenpay;
        }

        public void setTenpay(String tenpay) {
            this.tenpay = tenpay;
        }

        /**
         * Returns null when fcMoney was never set, not 0.
         */
        public Double getFcMoney() {
            return fcMoney;
        }

        public void setFcMoney(Double fcMoney) {
            this.fcMoney = fcMoney;
        }

        public Object getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(Object shopInfo) {
            this.shopInfo = shopInfo;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getAfterMoney() {
            return afterMoney;
        }

        public void setAfterMoney(String afterMoney) {
            this.afterMoney = afterMoney;
        }

        /**
         * Returns the boxed value, which may be null.
         */
        public Integer getIsDone() {
            return isDone;
        }

        public void setIsDone(Integer isDone) {
            this.isDone = isDone;
        }

        /**
         * Returns null when money was never set, not 0.
         */
        public Double getMoney() {
            return money;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        /**
         * Returns the boxed Long, or null if no create time was stored.
         */
        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getVoucherImageUrl() {
            return voucherImageUrl;
        }

        public void setVoucherImageUrl(String voucherImageUrl) {
            this.voucherImageUrl = voucherImageUrl;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        /**
         * userType is an Integer and may be null; the getter and setter pass it through without
         * any range check.
         */
        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        /**
         * Returns whatever string was last set, which may be null or empty.
         */
        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
