/*
 * Holds a refund order list response: a status, a size, error text and a list of DataBean refund
 * records. Each record carries amounts, timestamps, up to four image URLs and a nested list of
 * CancelGoodsListBean goods lines. setError and every setter in DataBean and CancelGoodsListBean
 * return this for chaining, while the outer setStatus, setSize and setData return void. Several
 * counters and codes are primitive int and read 0 when never set, whereas the boxed fields read
 * null.
 */
package com.jalvavik.shop.bean;

import java.util.List;

public class RefundOrderInfoListBean {

    /**
     * A primitive int, so an unset size reads 0 and cannot be told apart from an explicit 0.
     */
    private int size;
    private List<DataBean> data;
    /**
     * Stays null unless setError is called; nothing in this class ties it to the status value.
     */
    private String error;

    /**
     * Also a primitive int, defaulting to 0 until setStatus is called.
     */
    private int status;

    public String getError() {
        return error;
    }

    /**
     * The only setter of the outer class that returns this, so a chain can start with setError but
     * must end before setStatus, setSize or setData.
     */
    public RefundOrderInfoListBean setError(String error) {
        this.error = error;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the list reference as given and getData returns that same reference, so a change made
     * through either side is seen by both; null is accepted.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One refund record; every setter returns this, so a record can be built in a single chained
     * expression.
     */
    public static class DataBean {

        private Long id;
        /**
         * Held as an int, so only whole-number values can be stored and read back, and it reads 0
         * when never set.
         */
        private int exchangeRate;
        private String orderNo;
        /**
         * orderType and isPartCancelApply are int codes the class never interprets; both read 0
         * until set, the same as an explicit 0.
         */
        private int orderType;
        /**
         * Kept beside orderNo as a separate string; nothing here checks that the two relate.
         */
        private String parentOrderNo;
        private Long shopId;
        private int isPartCancelApply;
        /**
         * A primitive count that defaults to 0, unlike the Integer backTotalCount of
         * CancelGoodsListBean, which can be null.
         */
        private int backTotalCount;
        /**
         * backTotalMoney, backTotalGoodsMoney and backTotalPacketMoney are stored independently.
         * Nothing in this class derives one from the others or checks them against each other, and
         * each stays null until set.
         */
        private Double backTotalMoney;
        private Double backTotalGoodsMoney;
        private Double backTotalPacketMoney;
        /**
         * The fc-prefixed amounts are separate fields from their unprefixed counterparts; this
         * class applies no exchangeRate conversion between them.
         */
        private Double fcBackTotalMoney;
        private Double fcBackTotalGoodsMoney;
        private Double fcBackTotalPacketMoney;

        /**
         * Stored as a plain string and never applied to any amount here.
         */
        private String currencyUnit;
        private String username;

        /**
         * 退款流水
         */
        private String refundNo;

        /**
         * A separate field from reBackReason; each has its own getter and setter, and setting one
         * leaves the other unchanged.
         */
        private String backReason;

        /**
         * 实际退款的时间
         */
        private Long reBackTime;

        /**
         * 商家同意退款的时间
         */
        private Long agreeBackTime;

        /**
         * Nullable Double stored as given, like the other amounts.
         */
        private Double fcTotalPrice;

        /**
         * Free-form strings with no meaning given in this class.
         */
        private String extra1;
        private String extra2;
        private String extra3;
        /**
         * Four fixed image slots rather than a list; any slot that is not set stays null.
         */
        private String image1Url;
        private String image2Url;
        private String image3Url;
        private String image4Url;

        /**
         * The goods lines of this refund; null until set, and setCancelGoodsList keeps the
         * caller's list reference rather than a copy.
         */
        private List<CancelGoodsListBean> cancelGoodsList;

        private String note;

        public Double getBackTotalGoodsMoney() {
            return backTotalGoodsMoney;
        }

        public DataBean setBackTotalGoodsMoney(Double backTotalGoodsMoney) {
            this.backTotalGoodsMoney = backTotalGoodsMoney;
            return this;
        }

        public String getImage1Url() {
            return image1Url;
        }

        public DataBean setImage1Url(String image1Url) {
            this.image1Url = image1Url;
            return this;
        }

        public String getNote() {
            return note;
        }

        public DataBean setNote(String note) {
            this.note = note;
            return this;
        }

        public int getOrderType() {
            return orderType;
        }

        public DataBean setOrderType(int orderType) {
            this.orderType = orderType;
            return this;
        }

        public String getExtra2() {
            return extra2;
        }

        public DataBean setExtra2(String extra2) {
            this.extra2 = extra2;
            return this;
        }

        public Double getFcBackTotalGoodsMoney() {
            return fcBackTotalGoodsMoney;
        }

        public DataBean setFcBackTotalGoodsMoney(Double fcBackTotalGoodsMoney) {
            this.fcBackTotalGoodsMoney = fcBackTotalGoodsMoney;
            return this;
        }

        public String getExtra3() {
            return extra3;
        }

        public DataBean setExtra3(String extra3) {
            this.extra3 = extra3;
            return this;
        }

        public Double getFcBackTotalPacketMoney() {
            return fcBackTotalPacketMoney;
        }

        public DataBean setFcBackTotalPacketMoney(Double fcBackTotalPacketMoney) {
            this.fcBackTotalPacketMoney = fcBackTotalPacketMoney;
            return this;
        }

        public String getExtra1() {
            return extra1;
        }

        public DataBean setExtra1(String extra1) {
            this.extra1 = extra1;
            return this;
        }

        public String getParentOrderNo() {
            return parentOrderNo;
        }

        public DataBean setParentOrderNo(String parentOrderNo) {
            this.parentOrderNo = parentOrderNo;
            return this;
        }

        public String getImage3Url() {
            return image3Url;
        }

        public DataBean setImage3Url(String image3Url) {
            this.image3Url = image3Url;
            return this;
        }

        public String getBackReason() {
            return backReason;
        }

        public DataBean setBackReason(String backReason) {
            this.backReason = backReason;
            return this;
        }

        public String getRefundNo() {
            return refundNo;
        }

        public DataBean setRefundNo(String refundNo) {
            this.refundNo = refundNo;
            return this;
        }

        public Long getAgreeBackTime() {
            return agreeBackTime;
        }

        public DataBean setAgreeBackTime(Long agreeBackTime) {
            this.agreeBackTime = agreeBackTime;
            return this;
        }

        /**
         * Returns the stored int directly, 0 for a record whose rate was never set.
         */
        public int getExchangeRate() {
            return exchangeRate;
        }

        public DataBean setExchangeRate(int exchangeRate) {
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

        public Double getFcBackTotalMoney() {
            return fcBackTotalMoney;
        }

        public DataBean setFcBackTotalMoney(Double fcBackTotalMoney) {
            this.fcBackTotalMoney = fcBackTotalMoney;
            return this;
        }

        public String getCurrencyUnit() {
            return currencyUnit;
        }

        public DataBean setCurrencyUnit(String currencyUnit) {
            this.currencyUnit = currencyUnit;
            return this;
        }

        public Long getReBackTime() {
            return reBackTime;
        }

        public DataBean setReBackTime(Long reBackTime) {
            this.reBackTime = reBackTime;
            return this;
        }

        public String getImage2Url() {
            return image2Url;
        }

        public DataBean setImage2Url(String image2Url) {
            this.image2Url = image2Url;
            return this;
        }

        /**
         * Returns the primitive count, so there is no null case to handle, but an unset count also
         * reads 0.
         */
        public int getBackTotalCount() {
            return backTotalCount;
        }

        public DataBean setBackTotalCount(int backTotalCount) {
            this.backTotalCount = backTotalCount;
            return this;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public DataBean setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Double getBackTotalPacketMoney() {
            return backTotalPacketMoney;
        }

        public DataBean setBackTotalPacketMoney(Double backTotalPacketMoney) {
            this.backTotalPacketMoney = backTotalPacketMoney;
            return this;
        }

        public Double getFcTotalPrice() {
            return fcTotalPrice;
        }

        public DataBean setFcTotalPrice(Double fcTotalPrice) {
            this.fcTotalPrice = fcTotalPrice;
            return this;
        }

        public int getIsPartCancelApply() {
            return isPartCancelApply;
        }

        public DataBean setIsPartCancelApply(int isPartCancelApply) {
            this.isPartCancelApply = isPartCancelApply;
            return this;
        }

        public String getImage4Url() {
            return image4Url;
        }

        public DataBean setImage4Url(String image4Url) {
            this.image4Url = image4Url;
            return this;
        }

        /**
         * Declared among the methods, but Java makes a field visible throughout its class wherever
         * it is declared, so the accessors below behave like the others.
         */
        private String reBackReason;

        public String getReBackReason() {
            return reBackReason;
        }

        public DataBean setReBackReason(String reBackReason) {
            this.reBackReason = reBackReason;
            return this;
        }

        public Double getBackTotalMoney() {
            return backTotalMoney;
        }

        public DataBean setBackTotalMoney(Double backTotalMoney) {
            this.backTotalMoney = backTotalMoney;
            return this;
        }

        public String getUsername() {
            return username;
        }

        public DataBean setUsername(String username) {
            this.username = username;
            return this;
        }

        public List<CancelGoodsListBean> getCancelGoodsList() {
            return cancelGoodsList;
        }

        public DataBean setCancelGoodsList(List<CancelGoodsListBean> cancelGoodsList) {
            this.cancelGoodsList = cancelGoodsList;
            return this;
        }

        /**
         * One returned goods line inside a refund record, with ids, prices, spec text and an
         * isBackApply code; every setter returns this for chaining.
         */
        public static class CancelGoodsListBean {
            private Long id;
            private Long goodsSpecsId;
            private String orderNo;
            /**
             * Integer here, so it can be null, whereas DataBean keeps its own backTotalCount as a
             * primitive int.
             */
            private Integer backTotalCount;
            private Long goodsId;
            private Long shopId;
            /**
             * A primitive int, so it reads 0 when unset and can only hold values within the int
             * range.
             */
            private int upc;
            /**
             * goodsPrice, packetPrice and the three backTotal amounts are nullable Double values
             * stored independently; no total is computed from the others here.
             */
            private Double goodsPrice;
            private Double packetPrice;
            private Double backTotalGoodsPrice;
            private Double backTotalPacketPrice;
            private Double backTotalMoney;
            /**
             * goodsAttrVals, specs and descs are plain strings passed through unchanged.
             */
            private String goodsAttrVals;
            private String specs;
            private String descs;
            /**
             * An int code this class never interprets; it reads 0 until setIsBackApply is called.
             */
            private int isBackApply;
            private String name;
            private String parentOrderNo;
            private String imageUrl;

            /**
             * Returns the boxed value, so callers that unbox it must handle null first.
             */
            public Integer getBackTotalCount() {
                return backTotalCount;
            }

            public CancelGoodsListBean setBackTotalCount(Integer backTotalCount) {
                this.backTotalCount = backTotalCount;
                return this;
            }

            public Double getBackTotalGoodsPrice() {
                return backTotalGoodsPrice;
            }

            public CancelGoodsListBean setBackTotalGoodsPrice(Double backTotalGoodsPrice) {
                this.backTotalGoodsPrice = backTotalGoodsPrice;
                return this;
            }

            public Long getGoodsSpecsId() {
                return goodsSpecsId;
            }

            public CancelGoodsListBean setGoodsSpecsId(Long goodsSpecsId) {
                this.goodsSpecsId = goodsSpecsId;
                return this;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public CancelGoodsListBean setOrderNo(String orderNo) {
                this.orderNo = orderNo;
                return this;
            }

            public Long getGoodsId() {
                return goodsId;
            }

            public CancelGoodsListBean setGoodsId(Long goodsId) {
                this.goodsId = goodsId;
                return this;
            }

            /**
             * Returns the primitive value, 0 for a line where setUpc was never called.
             */
            public int getUpc() {
                return upc;
            }

            public CancelGoodsListBean setUpc(int upc) {
                this.upc = upc;
                return this;
            }

            public Double getBackTotalPacketPrice() {
                return backTotalPacketPrice;
            }

            public CancelGoodsListBean setBackTotalPacketPrice(Double backTotalPacketPrice) {
                this.backTotalPacketPrice = backTotalPacketPrice;
                return this;
            }

            public String getParentOrderNo() {
                return parentOrderNo;
            }

            public CancelGoodsListBean setParentOrderNo(String parentOrderNo) {
                this.parentOrderNo = parentOrderNo;
                return this;
            }

            public String getGoodsAttrVals() {
                return goodsAttrVals;
            }

            public CancelGoodsListBean setGoodsAttrVals(String goodsAttrVals) {
                this.goodsAttrVals = goodsAttrVals;
                return this;
            }

            public String getSpecs() {
                return specs;
            }

            public CancelGoodsListBean setSpecs(String specs) {
                this.specs = specs;
                return this;
            }

            public String getDescs() {
                return descs;
            }

            public CancelGoodsListBean setDescs(String descs) {
                this.descs = descs;
                return this;
            }

            public int getIsBackApply() {
                return isBackApply;
            }

            public CancelGoodsListBean setIsBackApply(int isBackApply) {
                this.isBackApply = isBackApply;
                return this;
            }

            public Double getGoodsPrice() {
                return goodsPrice;
            }

            public CancelGoodsListBean setGoodsPrice(Double goodsPrice) {
                this.goodsPrice = goodsPrice;
                return this;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public CancelGoodsListBean setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public String getName() {
                return name;
            }

            public CancelGoodsListBean setName(String name) {
                this.name = name;
                return this;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }

            public CancelGoodsListBean setPacketPrice(Double packetPrice) {
                this.packetPrice = packetPrice;
                return this;
            }

            public Long getId() {
                return id;
            }

            public CancelGoodsListBean setId(Long id) {
                this.id = id;
                return this;
            }

            public Long getShopId() {
                return shopId;
            }

            public CancelGoodsListBean setShopId(Long shopId) {
                this.shopId = shopId;
                return this;
            }

            public Double getBackTotalMoney() {
                return backTotalMoney;
            }

            public CancelGoodsListBean setBackTotalMoney(Double backTotalMoney) {
                this.backTotalMoney = backTotalMoney;
                return this;
            }
        }
    }
}
