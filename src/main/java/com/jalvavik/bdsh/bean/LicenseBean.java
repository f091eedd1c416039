/*
 * Holds a result made of an error text, an Integer status and one nested InfoBean record with a
 * shop's image URLs, print settings, order counts, rating figures and audit fields. Both classes
 * only store and return values; the one rule they apply is that the two time getters turn a
 * missing value into 0. The setters come in two styles: some return the bean so calls can chain,
 * and others return void, so a chain must end before a void setter.
 */
package com.jalvavik.bdsh.bean;

public class LicenseBean {

    /**
     * Null until set; setError returns this, so it can open a chain such as new
     * LicenseBean().setError(msg).
     */
    private String error;
    private InfoBean info;
    /**
     * Boxed, so getStatus returns null when no status was set, and unboxing that into an int
     * throws NullPointerException.
     */
    private Integer status;

    public String getError() {
        return error;
    }

    public LicenseBean setError(String error) {
        this.error = error;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested, so it can be created without a LicenseBean instance; every field is a
     * reference type and starts as null.
     */
    public static class InfoBean {

        private String buzzLicImageUrl;
        /**
         * createTime and lastUpdateCountTime are stored as boxed Longs, but their getters return a
         * primitive long and map null to 0L.
         */
        private Long createTime;
        private String createUser;
        private Integer delFlag;
        private String foodLicImageUrl;
        private String healthCertImageUrl;
        private String healthLicImageUrl;
        private Long id;
        private String IDCardAImageUrl;
        private String IDCardBImageUrl;
        private String IDCardHImageUrl;
        /**
         * This flag and the counters below stay null until set, so check for null before unboxing
         * them into int arithmetic.
         */
        private Integer isAutoPrint;
        private Long lastUpdateCountTime;
        private Integer monthOrderCount;
        private Integer orderCounts;
        private String ownUsername;
        private Integer printCount;
        private String printNote;
        /**
         * score is a Double while star, totalScore and totalScoreCount are Integers; nothing here
         * derives one from the others or keeps them consistent.
         */
        private Double score;
        private Long shopId;
        private Integer star;
        private Integer totalScore;
        private Integer totalScoreCount;
        private Long updateTime;
        private String updateUser;
        private String wxPayImg;
        private String aliPayImg;

        public String getHealthCertImageUrl() {
            return healthCertImageUrl;
        }

        /**
         * The two pay-image setters return this, so info.setWxPayImg(a).setAliPayImg(b) works in
         * one chain.
         */
        public InfoBean setWxPayImg(String wxPayImg) {
            this.wxPayImg = wxPayImg;
            return this;
        }

        public InfoBean setAliPayImg(String aliPayImg) {
            this.aliPayImg = aliPayImg;
            return this;
        }

        public String getWxPayImg() {
            return wxPayImg;
        }

        public String getAliPayImg() {
            return aliPayImg;
        }

        /**
         * Boxed overload, which accepts null; getLastUpdateCountTime then reads that back as 0L. A
         * call with a primitive long argument binds to the void overload further down instead,
         * because an exact primitive match is chosen before boxing.
         */
        public InfoBean setLastUpdateCountTime(Long lastUpdateCountTime) {
            this.lastUpdateCountTime = lastUpdateCountTime;
            return this;
        }

        public String getOwnUsername() {
            return ownUsername;
        }

        public void setOwnUsername(String ownUsername) {
            this.ownUsername = ownUsername;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        public String getIDCardAImageUrl() {
            return IDCardAImageUrl;
        }

        public void setIDCardAImageUrl(String IDCardAImageUrl) {
            this.IDCardAImageUrl = IDCardAImageUrl;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        public String getIDCardBImageUrl() {
            return IDCardBImageUrl;
        }

        public void setIDCardBImageUrl(String IDCardBImageUrl) {
            this.IDCardBImageUrl = IDCardBImageUrl;
        }

        public String getFoodLicImageUrl() {
            return foodLicImageUrl;
        }

        public void setFoodLicImageUrl(String foodLicImageUrl) {
            this.foodLicImageUrl = foodLicImageUrl;
        }

        public String getHealthLicImageUrl() {
            return healthLicImageUrl;
        }

        public void setHealthLicImageUrl(String healthLicImageUrl) {
            this.healthLicImageUrl = healthLicImageUrl;
        }

        public Integer getPrintCount() {
            return printCount;
        }

        public void setPrintCount(Integer printCount) {
            this.printCount = printCount;
        }

        public Integer getIsAutoPrint() {
            return isAutoPrint;
        }

        public void setIsAutoPrint(Integer isAutoPrint) {
            this.isAutoPrint = isAutoPrint;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public String getPrintNote() {
            return printNote;
        }

        public void setPrintNote(String printNote) {
            this.printNote = printNote;
        }

        public Integer getStar() {
            return star;
        }

        public void setStar(Integer star) {
            this.star = star;
        }

        public Integer getMonthOrderCount() {
            return monthOrderCount;
        }

        public void setMonthOrderCount(Integer monthOrderCount) {
            this.monthOrderCount = monthOrderCount;
        }

        public String getBuzzLicImageUrl() {
            return buzzLicImageUrl;
        }

        public void setBuzzLicImageUrl(String buzzLicImageUrl) {
            this.buzzLicImageUrl = buzzLicImageUrl;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public String getIDCardHImageUrl() {
            return IDCardHImageUrl;
        }

        public void setIDCardHImageUrl(String IDCardHImageUrl) {
            this.IDCardHImageUrl = IDCardHImageUrl;
        }

        public Integer getOrderCounts() {
            return orderCounts;
        }

        public void setOrderCounts(Integer orderCounts) {
            this.orderCounts = orderCounts;
        }

        public Integer getTotalScoreCount() {
            return totalScoreCount;
        }

        public void setTotalScoreCount(Integer totalScoreCount) {
            this.totalScoreCount = totalScoreCount;
        }

        public Integer getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(Integer totalScore) {
            this.totalScore = totalScore;
        }

        /**
         * Never returns null: an unset or null value yields 0L, so a caller cannot tell "never
         * set" from a real 0.
         */
        public long getLastUpdateCountTime() {
            return lastUpdateCountTime == null ? 0L : lastUpdateCountTime;
        }

        /**
         * Primitive overload; the value is boxed into the Long field, so the getter returns it
         * unchanged, e.g. 1500 gives back 1500.
         */
        public void setLastUpdateCountTime(long lastUpdateCountTime) {
            this.lastUpdateCountTime = lastUpdateCountTime;
        }

        /**
         * Follows the same null-to-0L rule as getLastUpdateCountTime. setCreateTime takes only a
         * primitive long and cannot store null, so createTime is null only while it is unset.
         */
        public long getCreateTime() {
            return createTime == null ? 0L : createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }
    }
}
