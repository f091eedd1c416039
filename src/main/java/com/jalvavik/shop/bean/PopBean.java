/*
 * Holds a response made of a status, a size and a list of DataBean records, each describing one
 * pop entry for a shop or user: amounts, account fields for several channels, audit users and
 * timestamps. The outer class has plain void setters. Inside DataBean a few setters return the
 * bean for chaining while the rest return void, so only those few can be chained. All numeric
 * fields are boxed types and stay null until set.
 */
package com.jalvavik.shop.bean;

import java.util.List;

public class PopBean {

    private Integer status;
    private Integer size;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the Integer field as a primitive int, so Java unboxes it on every call and throws
     * NullPointerException while size is still null.
     */
    public int getSize() {
        return size;
    }

    /**
     * Takes a primitive, so this method can store any int but can never set size back to null.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the data list. Only the setters for id, shopId, popType and exchangeRate
     * return this; every other setter returns void.
     */
    public static class DataBean {

        private Long id;
        private Integer userType;
        private Long shopId;
        private Integer popType;
        /**
         * The amount fields money, fcMoney, afterMoney and actualTransferMoney are Double and null
         * when absent, so arithmetic on them must check for null before unboxing.
         */
        private Double money;
        private Double fcMoney;

        /**
         * isDone, delFlag and isAutoTransfer are nullable Integer codes whose values this class
         * never interprets. Comparing one with a primitive literal unboxes it and throws when it
         * is null.
         */
        private Integer isDone;
        private String alipay;
        private String username;
        /**
         * Times are held as Long and passed through unchanged; this class applies no unit or
         * conversion.
         */
        private Long popTime;
        private Long createTime;
        private Double afterMoney;

        /**
         * Plain strings for the users recorded as creator and updater; the setters store them
         * without checks.
         */
        private String createUser;
        private String updateUser;

        private Integer delFlag;
        private String channel;
        private Double actualTransferMoney;
        private Double exchangeRate;

        /**
         * tenpay, tenpayopenId and tenpayRealName sit together, as do alipay with alipayRealName
         * and the three bank fields. Each setter stores one field on its own, so nothing here
         * keeps a group complete or consistent.
         */
        private String tenpay; //微信
        private String tenpayopenId;

        private String bankCard;
        private String bankUserName;
        private String bankName;

        /**
         * Free-form strings that carry no meaning in this class; the getters and setters pass them
         * through as is.
         */
        private String extra1;
        private String extra2;
        private String extra3;

        private String tenpayRealName;
        private String alipayRealName;
        private String note;

        private Integer isAutoTransfer;
        private Integer fromCompanyId;
        private String outTradeNo;

        /**
         * Typed as Object, so any value can be stored, and callers must check or cast it before
         * use; nothing here checks its type.
         */
        private Object shopInfo;
        private Object userInfo;


        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Object getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(Object userInfo) {
            this.userInfo = userInfo;
        }

        public Double getActualTransferMoney() {
            return actualTransferMoney;
        }

        public void setActualTransferMoney(Double actualTransferMoney) {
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

        public Long getPopTime() {
            return popTime;
        }

        public void setPopTime(Long popTime) {
            this.popTime = popTime;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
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

        public Double getExchangeRate() {
            return exchangeRate;
        }

        public Integer getFromCompanyId() {
            return fromCompanyId;
        }

        public void setFromCompanyId(Integer fromCompanyId) {
            this.fromCompanyId = fromCompanyId;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        /**
         * Chainable, unlike the void setters around it. For example, new
         * DataBean().setId(1L).setShopId(2L).setExchangeRate(6.5) builds a bean in one expression,
         * while appending a void setter such as setMoney ends the chain.
         */
        public DataBean setExchangeRate(Double exchangeRate) {
            this.exchangeRate = exchangeRate;
            return this;
        }

        public Long getId() {
            return id;
        }

        public DataBean setId(Long id) {
            this.id = id;
            return this;
        }

        public Long getShopId() {
            return shopId;
        }

        public DataBean setShopId(Long shopId) {
            this.shopId = shopId;
            return this;
        }

        public Integer getPopType() {
            return popType;
        }

        public DataBean setPopType(Integer popType) {
            this.popType = popType;
            return this;
        }

        public Integer getIsAutoTransfer() {
            return isAutoTransfer;
        }

        /**
         * Returns void, so it cannot follow a chained call such as setPopType(...) in the same
         * expression.
         */
        public void setIsAutoTransfer(Integer isAutoTransfer) {
            this.isAutoTransfer = isAutoTransfer;
        }

        public String getTenpay() {
            return tenpay;
        }

        public void setTenpay(String tenpay) {
            this.tenpay = tenpay;
        }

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

        public Double getAfterMoney() {
            return afterMoney;
        }

        public void setAfterMoney(Double afterMoney) {
            this.afterMoney = afterMoney;
        }

        public Integer getIsDone() {
            return isDone;
        }

        public void setIsDone(Integer isDone) {
            this.isDone = isDone;
        }

        public Double getMoney() {
            return money;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
