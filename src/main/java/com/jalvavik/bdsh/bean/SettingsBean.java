/*
 * Holds the system settings response: a status and one InfoBean of switches and values.
 */
package com.jalvavik.bdsh.bean;

/**
 * 系统设置
 * 接口: /action/sys/settings
 */
public class SettingsBean {

    /**
     * status : 1
     * info : {...}
     */

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * InfoBean exposes public fields with no accessors, so callers read them directly. The
     * primitive int and double fields fall back to 0 when left unset, while the Integer and String
     * fields stay null, so the two kinds need different absence checks.
     */
    public static class InfoBean {

        public int isAutoZhekouGood;
        public int isShowZhekouTip;
        public int isNewVersionPage;
        public int useOriginalMaterial;
        public int isOpenIntegral;
        public int urgentDeliveryPrice;
        /**
         * exchangeRate is a double, so any amount converted with it picks up floating-point
         * rounding.
         */
        public double exchangeRate;
        public int awardAndSaleModel;
        public int hasOrder;
        public int deliveryRange;
        public int sellCountType;
        public int isCashOnDelivery;
        public int shopDeliveryPriceType;
        public String currencyUnit;
        public int doorRefreshTime;
        public Integer isPrintQRCode;
        public int shopAutoCloseMode;
        public Integer useMainCurrencyPay;
        public Integer useMainCurrencyPop;
        public int shopHasPayFinishPacket;
        public String hasZiQuAward;
        public String hasGoodsDistribute;
        public String hasRequiredGoodsCategory;
        public String hasShopMaintainDeliveryTime;
        public String groupGoodsNeedVerify;
    }
}
