/*
 * Keeps the app's stored settings, login session data and feature switches behind static put/get
 * pairs, all routed through one shared SharePreferenceUtils instance built from a Context. Each
 * pair writes and reads one fixed string key, so the key literal ties a stored value to later
 * reads; the method name does not. Nothing is stored or read until initSharePreferenceUtils has
 * run. Before that, every put is silently dropped and every get returns its hard-coded fallback
 * without touching storage. Flags are mostly "0"/"1" strings, with some ints and booleans, and
 * each key is accessed here through only one value type.
 */
package com.jalvavik.shop.utils;

import android.content.Context;

import com.jalvavik.bdsh.utils.SharePreferenceUtils;

/**
 * Has only static members, so every caller in the process shares the single wrapper held below and
 * sees the same stored values.
 */
public class SharePreferenceMethodUtils {
    /**
     * Null until initSharePreferenceUtils runs. isNotNull reads it on every access, and that check
     * turns each accessor below into a no-op or a fallback while it is unset. It is a plain static
     * with no synchronisation.
     */
    private static SharePreferenceUtils sharePreferenceUtils;

    /**
     * Call this before any put or get. Calling it again replaces the shared instance, and all
     * later accesses go through the new one. The context is passed straight to the constructor
     * with no null check here.
     */
    public static void initSharePreferenceUtils(Context context) {
        sharePreferenceUtils = new SharePreferenceUtils(context);
    }

    /**
     * Every accessor in the class runs this guard first. When it returns false, puts do nothing
     * and gets yield their literal fallback. A missing init therefore shows up as default values,
     * not as an exception.
     */
    public static boolean isNotNull() {
        return sharePreferenceUtils != null;
    }

    /**
     * Writes the value as given under "hasCloudManager" and does not check that it is "0" or "1".
     * Nothing is written if the store is not initialised.
     */
    public static void putHasCloudManager(String hasCloudManager) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasCloudManager", hasCloudManager);
        }
    }

    /**
     * The fallback "0" is passed to the wrapper as its default and is also returned directly
     * before init. A caller cannot tell an unwritten key from an uninitialised store; both read as
     * "0".
     */
    public static String getHasCloudManager() {
        return isNotNull() ? sharePreferenceUtils.getString("hasCloudManager", "0") : "0";
    }

    /**
     * Same pattern as the other string flags: the value is stored under "hasInventoryValuation"
     * only once the shared wrapper exists.
     */
    public static void putHasInventoryValuation(String hasInventoryValuation) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasInventoryValuation", hasInventoryValuation);
        }
    }

    /**
     * Reads "hasInventoryValuation" and falls back to "0" both as the wrapper default and before
     * init.
     */
    public static String getHasInventoryValuation() {
        return isNotNull() ? sharePreferenceUtils.getString("hasInventoryValuation", "0") : "0";
    }

    /**
     * The value is named as a length but is stored as a string, so callers that need a number must
     * parse what they get back.
     */
    public static void putDaoDianVerifyLength(String daoDianVerifyLength) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("daoDianVerifyLength", daoDianVerifyLength);
        }
    }

    /**
     * Fallback "0" parses to zero. A caller running Integer.parseInt on the result gets 0 when
     * nothing was saved, and gets a NumberFormatException if a non-numeric string was stored.
     */
    public static String getDaoDianVerifyLength() {
        return isNotNull() ? sharePreferenceUtils.getString("daoDianVerifyLength", "0") : "0";
    }

    /**
     * Stored under "hasShopManJian". The getter below must use the identical literal or it will
     * never see this value.
     */
    public static void putHasShopManJian(String shopManJian) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopManJian", shopManJian);
        }
    }

    public static String getHasShopManJian() {
        return isNotNull() ? sharePreferenceUtils.getString("hasShopManJian", "0") : "0";
    }

    /**
     * Stored under "hasShopManZeng". The put/get pair shares this literal, and the parameter name
     * has no effect on the key.
     */
    public static void putHasShopManZeng(String shopManZeng) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopManZeng", shopManZeng);
        }
    }

    public static String getHasShopManZeng() {
        return isNotNull() ? sharePreferenceUtils.getString("hasShopManZeng", "0") : "0";
    }

    /**
     * The key is "hasShopShoudanJian", with a lowercase d, unlike the method name. Renaming the
     * method is harmless, but editing the literal loses values already saved under it.
     */
    public static void putHasShopShouDanJian(String shouDanJian) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopShoudanJian", shouDanJian);
        }
    }

    /**
     * Reads the same lowercase-d key "hasShopShoudanJian" as the setter, with fallback "0".
     */
    public static String getHasShopShouDanJian() {
        return isNotNull() ? sharePreferenceUtils.getString("hasShopShoudanJian", "0") : "0";
    }

    /**
     * Key "hasShopShoudanZeng" again uses a lowercase d. It pairs only with getHasShopShouDanZeng
     * below.
     */
    public static void putHasShopShouDanZeng(String shouDanZeng) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopShoudanZeng", shouDanZeng);
        }
    }

    public static String getHasShopShouDanZeng() {
        return isNotNull() ? sharePreferenceUtils.getString("hasShopShoudanZeng", "0") : "0";
    }

    /**
     * The key is "hasWeightCost", not "weightCost". The getter below reads the same literal, so
     * the two must change together.
     */
    public static void putWeightCost(String weightCost) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasWeightCost", weightCost);
        }
    }

    /**
     * Returns the "hasWeightCost" string, or "0" when unset or before init.
     */
    public static String getWeightCost() {
        return isNotNull() ? sharePreferenceUtils.getString("hasWeightCost", "0") : "0";
    }

    /**
     * String flag under "hasRefundOrderList". The value is not validated before it is stored.
     */
    public static void putHasRefundOrderList(String refundOrderList) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasRefundOrderList", refundOrderList);
        }
    }

    public static String getHasRefundOrderList() {
        return isNotNull() ? sharePreferenceUtils.getString("hasRefundOrderList", "0") : "0";
    }

    /**
     * Stored under "hasShopAlbum". This is separate from "shopAlbumParam" below, though both take
     * a parameter named shopAlbum.
     */
    public static void putHasShopAlbum(String shopAlbum) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopAlbum", shopAlbum);
        }
    }

    public static String getHasShopAlbum() {
        return isNotNull() ? sharePreferenceUtils.getString("hasShopAlbum", "0") : "0";
    }

    /**
     * Saves a second album value under "shopAlbumParam". It is independent of the "hasShopAlbum"
     * flag above.
     */
    public static void putShopAlbumParam(String shopAlbum) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopAlbumParam", shopAlbum);
        }
    }

    /**
     * Falls back to "0" rather than "", so an unset value reads as "0" even though the value is
     * not only a flag.
     */
    public static String getShopAlbumParam() {
        return isNotNull() ? sharePreferenceUtils.getString("shopAlbumParam", "0") : "0";
    }

    /**
     * String flag stored under "hasXianGou".
     */
    public static void putHasXianGou(String xianGou) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasXianGou", xianGou);
        }
    }

    public static String getHasXianGou() {
        return isNotNull() ? sharePreferenceUtils.getString("hasXianGou", "0") : "0";
    }

    /**
     * Starts a group of three wallet pop values stored as strings, each under its own
     * "shopWalletPopHas…" key.
     */
    public static void putShopWalletPopHasWx(String walletPopHasWx) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopWalletPopHasWx", walletPopHasWx);
        }
    }

    /**
     * Unlike most flags in this class, the three shopWalletPopHas* getters fall back to "1".
     * Before any write, or with no store, all three read as "1".
     */
    public static String getShopWalletPopHasWx() {
        return isNotNull() ? sharePreferenceUtils.getString("shopWalletPopHasWx", "1") : "1";
    }

    /**
     * Stored under "shopWalletPopHasAli". Its getter falls back to "1", like the other two in this
     * group.
     */
    public static void putShopWalletPopHasAli(String walletPopHasAli) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopWalletPopHasAli", walletPopHasAli);
        }
    }

    /**
     * Returns "1" before init or when the key is unwritten, matching the other wallet pop getters.
     */
    public static String getShopWalletPopHasAli() {
        return isNotNull() ? sharePreferenceUtils.getString("shopWalletPopHasAli", "1") : "1";
    }

    /**
     * Third wallet pop value, stored under "shopWalletPopHasCard".
     */
    public static void putShopWalletPopHasCard(String walletPopHasCard) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopWalletPopHasCard", walletPopHasCard);
        }
    }

    /**
     * Falls back to "1" both in the wrapper call and before init.
     */
    public static String getShopWalletPopHasCard() {
        return isNotNull() ? sharePreferenceUtils.getString("shopWalletPopHasCard", "1") : "1";
    }

    /**
     * String flag stored under "hasPartialRefund". It is separate from "shopRefundPartDIY" further
     * down.
     */
    public static void putHasPartialRefund(String hasPartialRefund) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasPartialRefund", hasPartialRefund);
        }
    }

    public static String getHasPartialRefund() {
        return isNotNull() ? sharePreferenceUtils.getString("hasPartialRefund", "0") : "0";
    }

    /**
     * String flag stored under "hasHXChart".
     */
    public static void putHasHXChart(String hasHXChart) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasHXChart", hasHXChart);
        }
    }

    public static String getHasHXChart() {
        return isNotNull() ? sharePreferenceUtils.getString("hasHXChart", "0") : "0";
    }

    /**
     * Stores the app id as a string under "txImAppid".
     */
    public static void putTXIMAppId(String appId) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("txImAppid", appId);
        }
    }

    /**
     * Falls back to an empty string rather than "0", so callers should test for emptiness to
     * detect a missing id.
     */
    public static String getTXIMAppId() {
        return isNotNull() ? sharePreferenceUtils.getString("txImAppid", "") : "";
    }

    /**
     * Saves an init outcome as a string under "txImInitsuccess". Its getter defaults to "0".
     */
    public static void putTXIMInitSuccess(String initSuccess) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("txImInitsuccess", initSuccess);
        }
    }

    /**
     * Returns "0" until something has written this key or while the store is uninitialised.
     */
    public static String getTXIMInitSuccess() {
        return isNotNull() ? sharePreferenceUtils.getString("txImInitsuccess", "0") : "0";
    }

    /**
     * String flag stored under "isShowInternational". It is separate from the language value
     * stored next.
     */
    public static void putIsShowInternational(String isShow) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowInternational", isShow);
        }
    }

    public static String getIsShowInternational() {
        return isNotNull() ? sharePreferenceUtils.getString("isShowInternational", "0") : "0";
    }

    /**
     * Stores the chosen language under "internationalLanguage". Any string is accepted.
     */
    public static void putInternationalLanguage(String language) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("internationalLanguage", language);
        }
    }

    /**
     * Empty-string fallback, unlike "sameLanguage" further down, which falls back to "cn".
     */
    public static String getInternationalLanguage() {
        return isNotNull() ? sharePreferenceUtils.getString("internationalLanguage", "") : "";
    }

    /**
     * The key is "hasGoodsDetailsImg", shortened from the method name. The getter reads the same
     * shortened literal.
     */
    public static void putHasGoodsDetailsImage(String hasGoodsDetailsImage) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasGoodsDetailsImg", hasGoodsDetailsImage);
        }
    }

    public static String getHasGoodsDetailsImage() {
        return isNotNull() ? sharePreferenceUtils.getString("hasGoodsDetailsImg", "0") : "0";
    }

    /**
     * String flag stored under "isManualWork".
     */
    public static void putIsManualWork(String isManualWork) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isManualWork", isManualWork);
        }
    }

    /**
     * Falls back to "1", not "0", so an unwritten or uninitialised store reads as manual.
     */
    public static String getIsManualWork() {
        return isNotNull() ? sharePreferenceUtils.getString("isManualWork", "1") : "1";
    }


    /**
     * The key is "shopButtonShowStyle", which differs from the method's "BtnShopStyle". Both
     * accessors share that literal.
     */
    public static void putShopBtnShopStyle(String shopBtnShopStyle) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopButtonShowStyle", shopBtnShopStyle);
        }
    }

    /**
     * Falls back to "1" both in the wrapper call and before init.
     */
    public static String getShopBtnShopStyle() {
        return isNotNull() ? sharePreferenceUtils.getString("shopButtonShowStyle", "1") : "1";
    }

    /**
     * String value stored under "shopAutomaticTransfer".
     */
    public static void putShopAutomaticTransfer(String automaticTransfer) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopAutomaticTransfer", automaticTransfer);
        }
    }

    public static String getShopAutomaticTransfer() {
        return isNotNull() ? sharePreferenceUtils.getString("shopAutomaticTransfer", "0") : "0";
    }

    /**
     * Stored under "shopHasPayFinishPacket", not "shopHasPayPacket". It is separate from
     * "shopSettingHasPacket" further down.
     */
    public static void putShopHasPayPacket(String shopHasPayPacket) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasPayFinishPacket", shopHasPayPacket);
        }
    }

    /**
     * Returns the "shopHasPayFinishPacket" string, or "0" when it is absent or the store is
     * missing.
     */
    public static String getShopHasPayPacket() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasPayFinishPacket", "0") : "0";
    }

    /**
     * String flag stored under "hasZiQuAward". It is separate from "hasZiQuVerification" below.
     */
    public static void putHasZiQuAward(String hasZiQuAward) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasZiQuAward", hasZiQuAward);
        }
    }

    public static String getHasZiQuAward() {
        return isNotNull() ? sharePreferenceUtils.getString("hasZiQuAward", "0") : "0";
    }

    /**
     * One of the few boolean entries. It is written with putBoolean, so it must also be read back
     * as a boolean, as the getter below does.
     */
    public static void putHidePartNumber(boolean hidePartNumber) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("hidePartNumber", hidePartNumber);
        }
    }

    /**
     * Calls the single-argument getBoolean, so the value for an unwritten key is whatever the
     * wrapper chooses. Only the uninitialised case is fixed here, at false.
     */
    public static boolean getHidePartNumber() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("hidePartNumber") : false;
    }

    /**
     * The key is "showNewActivityManagement", with a lowercase m in "ment", unlike the method
     * name. It is separate from "shopHasActivityManage".
     */
    public static void putShowNewActivityManageMent(String show) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("showNewActivityManagement", show);
        }
    }

    public static String getShowNewActivityManageMent() {
        return isNotNull() ? sharePreferenceUtils.getString("showNewActivityManagement", "0") : "0";
    }

    /**
     * Stored as an int under "isShowZhekouTip", with a lowercase k in the key.
     */
    public static void putIsShowZheKouTip(int isShowZheKouTip) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isShowZhekouTip", isShowZheKouTip);
        }
    }

    /**
     * Int read with fallback 0 in both the wrapper call and the uninitialised branch.
     */
    public static int getIsShowZheKouTip() {
        return isNotNull() ? sharePreferenceUtils.getInt("isShowZhekouTip", 0) : 0;
    }


    /**
     * Int value under "isNewVersionPage". Callers compare numbers here, not the "0"/"1" strings
     * used by most flags.
     */
    public static void putIsNewVersionPage(int isNewVersionPage) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isNewVersionPage", isNewVersionPage);
        }
    }

    public static int getIsNewVersionPage() {
        return isNotNull() ? sharePreferenceUtils.getInt("isNewVersionPage", 0) : 0;
    }

    /**
     * Int value under "useOriginalMaterial", defaulting to 0 on read.
     */
    public static void putUseOriginalMaterial(int useOriginalMaterial) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("useOriginalMaterial", useOriginalMaterial);
        }
    }

    public static int getUseOriginalMaterial() {
        return isNotNull() ? sharePreferenceUtils.getInt("useOriginalMaterial", 0) : 0;
    }

    /**
     * Int value under "isOpenIntegral", defaulting to 0 on read.
     */
    public static void putIsOpenIntegral(int isOpenIntegral) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isOpenIntegral", isOpenIntegral);
        }
    }

    public static int getIsOpenIntegral() {
        return isNotNull() ? sharePreferenceUtils.getInt("isOpenIntegral", 0) : 0;
    }

    /**
     * Stored as an int, so no fractional part survives. The getter returns 0 when nothing was
     * written.
     */
    public static void putUrgentDeliveryPrice(int urgentDeliveryPrice) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("urgentDeliveryPrice", urgentDeliveryPrice);
        }
    }

    public static int getUrgentDeliveryPrice() {
        return isNotNull() ? sharePreferenceUtils.getInt("urgentDeliveryPrice", 0) : 0;
    }

    /**
     * The rate is kept as a string so its decimal text is stored exactly as given; parsing is left
     * to callers.
     */
    public static void putExchangeRate(String exchangeRate) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("exchangeRate", exchangeRate);
        }
    }

    /**
     * Falls back to "1". A caller that parses it and multiplies an amount such as 25.00 gets 25.00
     * back unchanged when no rate was saved.
     */
    public static String getExchangeRate() {
        return isNotNull() ? sharePreferenceUtils.getString("exchangeRate", "1") : "1";
    }

    /**
     * Int value under "awardAndSaleModel".
     */
    public static void putAwardAndSaleModel(int awardAndSaleModel) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("awardAndSaleModel", awardAndSaleModel);
        }
    }

    public static int getAwardAndSaleModel() {
        return isNotNull() ? sharePreferenceUtils.getInt("awardAndSaleModel", 0) : 0;
    }

    /**
     * Int value under "hasOrder". Unlike most "has" entries in this class, it is stored as an int,
     * not a string.
     */
    public static void putHasOrder(int hasOrder) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("hasOrder", hasOrder);
        }
    }

    public static int getHasOrder() {
        return isNotNull() ? sharePreferenceUtils.getInt("hasOrder", 0) : 0;
    }

    /**
     * Int value under "deliveryRange", defaulting to 0.
     */
    public static void putDeliveryRange(int deliveryRange) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("deliveryRange", deliveryRange);
        }
    }

    public static int getDeliveryRange() {
        return isNotNull() ? sharePreferenceUtils.getInt("deliveryRange", 0) : 0;
    }

    /**
     * Int value under "sellCountType", defaulting to 0.
     */
    public static void putSellCountType(int sellCountType) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("sellCountType", sellCountType);
        }
    }

    public static int getSellCountType() {
        return isNotNull() ? sharePreferenceUtils.getInt("sellCountType", 0) : 0;
    }

    /**
     * Stored as an int under "isAutoZhekouGood", with a lowercase k in the key.
     */
    public static void putIsAutoZheKouGood(int isAutoZheKouGood) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isAutoZhekouGood", isAutoZheKouGood);
        }
    }

    public static int getIsAutoZheKouGood() {
        return isNotNull() ? sharePreferenceUtils.getInt("isAutoZhekouGood", 0) : 0;
    }

    /**
     * Int value under "isCashOnDelivery", defaulting to 0.
     */
    public static void putIsCashOnDelivery(int isCashOnDelivery) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isCashOnDelivery", isCashOnDelivery);
        }
    }

    public static int getIsCashOnDelivery() {
        return isNotNull() ? sharePreferenceUtils.getInt("isCashOnDelivery", 0) : 0;
    }

    /**
     * Int value under "shopDeliveryPriceType", defaulting to 0.
     */
    public static void putShopDeliveryPriceType(int shopDeliveryPriceType) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("shopDeliveryPriceType", shopDeliveryPriceType);
        }
    }

    public static int getShopDeliveryPriceType() {
        return isNotNull() ? sharePreferenceUtils.getInt("shopDeliveryPriceType", 0) : 0;
    }

    /**
     * Int value under "doorRefreshTime". The getter yields 0 when nothing is stored.
     */
    public static void putDoorRefreshTime(int doorRefreshTime) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("doorRefreshTime", doorRefreshTime);
        }
    }

    public static int getDoorRefreshTime() {
        return isNotNull() ? sharePreferenceUtils.getInt("doorRefreshTime", 0) : 0;
    }

    /**
     * Stored under "postmanMustDeposit", where "man" is lowercase, unlike the method name.
     */
    public static void putPostManMustDeposit(int postManMustDeposit) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("postmanMustDeposit", postManMustDeposit);
        }
    }

    public static int getPostManMustDeposit() {
        return isNotNull() ? sharePreferenceUtils.getInt("postmanMustDeposit", 0) : 0;
    }

    /**
     * Saves the currency symbol or text as a string under "currencyUnit".
     */
    public static void putCurrencyUnit(String currencyUnit) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("currencyUnit", currencyUnit);
        }
    }

    /**
     * Falls back to "¥". Code that prints amounts with this unit shows that symbol until another
     * unit has been saved.
     */
    public static String getCurrencyUnit() {
        return isNotNull() ? sharePreferenceUtils.getString("currencyUnit", "¥") : "¥";
    }

    /**
     * String flag stored under "isShowGroupModule".
     */
    public static void putIsShowGroupModule(String showGroupModule) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowGroupModule", showGroupModule);
        }
    }

    public static String getIsShowGroupModule() {
        return isNotNull() ? sharePreferenceUtils.getString("isShowGroupModule", "0") : "0";
    }

    /**
     * String flag stored under "isInsertContacts".
     */
    public static void putIsInsertContacts(String isInsertContacts) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isInsertContacts", isInsertContacts);
        }
    }

    public static String getIsInsertContacts() {
        return isNotNull() ? sharePreferenceUtils.getString("isInsertContacts", "0") : "0";
    }

    /**
     * Takes a boxed Integer and forwards it to putInt under "isPrintQRCode".
     */
    public static void putIsPrintQRCode(Integer isPrintQRCode) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isPrintQRCode", isPrintQRCode);
        }
    }

    /**
     * Declared as Integer, but both branches yield a value and the fallback 0 is boxed, so the
     * result is never null.
     */
    public static Integer getIsPrintQRCode() {
        return isNotNull() ? sharePreferenceUtils.getInt("isPrintQRCode", 0) : 0;
    }

    /**
     * Stores a mode string under "shopAutoCloseMode". This is a different key from "autoClose"
     * further down.
     */
    public static void putShopAutoCloseMode(String shopAutoCloseMode) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopAutoCloseMode", shopAutoCloseMode);
        }
    }

    /**
     * The only fallback of "2" in the class. The same "2" is used as the wrapper default and
     * before init.
     */
    public static String getShopAutoCloseMode() {
        return isNotNull() ? sharePreferenceUtils.getString("shopAutoCloseMode", "2") : "2";
    }

    /**
     * Boxed Integer written through putInt under "useMainCurrencyPay".
     */
    public static void putUseMainCurrencyPay(Integer useMainCurrencyPay) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("useMainCurrencyPay", useMainCurrencyPay);
        }
    }

    /**
     * Returns a boxed 0 when the key is unset or the store is missing.
     */
    public static Integer getUseMainCurrencyPay() {
        return isNotNull() ? sharePreferenceUtils.getInt("useMainCurrencyPay", 0) : 0;
    }

    /**
     * Boxed Integer written through putInt under "useMainCurrencyPop". It is independent of
     * "useMainCurrencyPay".
     */
    public static void putUseMainCurrencyPop(Integer useMainCurrencyPop) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("useMainCurrencyPop", useMainCurrencyPop);
        }
    }

    public static Integer getUseMainCurrencyPop() {
        return isNotNull() ? sharePreferenceUtils.getInt("useMainCurrencyPop", 0) : 0;
    }


    /**
     * Stores the token string under "access_token", overwriting any earlier token.
     */
    public static void putAccessToken(String token) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("access_token", token);
        }
    }

    /**
     * The fallback is "" rather than null, so an absent session reads as an empty token.
     */
    public static String getAccessToken() {
        return isNotNull() ? sharePreferenceUtils.getString("access_token", "") : "";
    }

    /**
     * Stored under "username". This is separate from "logininputusername" and "name" below; the
     * three keys are never linked here.
     */
    public static void putShareUserName(String username) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("username", username);
        }
    }

    public static String getShareUserName() {
        return isNotNull() ? sharePreferenceUtils.getString("username", "") : "";
    }

    /**
     * Stored under "logininputusername". It is distinct from the "username" key written by
     * putShareUserName.
     */
    public static void putUserLoginName(String logininputusername) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("logininputusername", logininputusername);
        }
    }

    public static String getUserLoginName() {
        return isNotNull() ? sharePreferenceUtils.getString("logininputusername", "") : "";
    }

    /**
     * Stored under the bare key "name". Its getter falls back to "".
     */
    public static void putShareName(String name) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("name", name);
        }
    }

    public static String getShareName() {
        return isNotNull() ? sharePreferenceUtils.getString("name", "") : "";
    }

    /**
     * Stored under "telPhone". Its getter falls back to "".
     */
    public static void putShareTelPhone(String telPhone) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("telPhone", telPhone);
        }
    }

    public static String getShareTelPhone() {
        return isNotNull() ? sharePreferenceUtils.getString("telPhone", "") : "";
    }

    /**
     * Stored under "avatar". Its getter falls back to "".
     */
    public static void putShareAvatar(String avatar) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("avatar", avatar);
        }
    }

    public static String getShareAvatar() {
        return isNotNull() ? sharePreferenceUtils.getString("avatar", "") : "";
    }

    /**
     * Takes a primitive int and stores it with putInt under "user_type".
     */
    public static void putShareUserType(int userType) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("user_type", userType);
        }
    }

    /**
     * Returns a boxed Integer built from the int read, or a boxed 0 before init.
     */
    public static Integer getShareUserType() {
        return isNotNull() ? sharePreferenceUtils.getInt("user_type", 0) : 0;
    }

    /**
     * Boolean under "haveSwitchedLanguages", read back with single-argument getBoolean.
     */
    public static void putHaveSwitchedLanguages(boolean haveSwitchedLanguages) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("haveSwitchedLanguages", haveSwitchedLanguages);
        }
    }

    public static boolean getHaveSwitchedLanguages() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("haveSwitchedLanguages") : false;
    }

    /**
     * Boolean under "isInstalled". Before init, the getter reports false.
     */
    public static void putIsInstalled(boolean isInstalled) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("isInstalled", isInstalled);
        }
    }

    public static boolean getIsInstalled() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("isInstalled") : false;
    }

    /**
     * Stored under "sameLanguage", not "sysSameLanguage". The getter below shares that literal.
     */
    public static void putSysSameLanguage(String sysSameLanguage) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("sameLanguage", sysSameLanguage);
        }
    }

    /**
     * Falls back to "cn" both in the wrapper call and before init, unlike "internationalLanguage",
     * which falls back to "".
     */
    public static String getSysSameLanguage() {
        return isNotNull() ? sharePreferenceUtils.getString("sameLanguage", "cn") : "cn";
    }

    /**
     * Stores the shop id as a string under "shopId".
     */
    public static void putShareShopID(String shopId) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopId", shopId);
        }
    }

    public static String getShareShopID() {
        return isNotNull() ? sharePreferenceUtils.getString("shopId", "") : "";
    }

    /**
     * The key is all caps, "WXAPPID", while the secret below uses camelCase "wxAppSecret". Each
     * literal must be matched exactly.
     */
    public static void putWxShopAppID(String wxAppid) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("WXAPPID", wxAppid);
        }
    }

    public static String getWxShopAppID() {
        return isNotNull() ? sharePreferenceUtils.getString("WXAPPID", "") : "";
    }

    /**
     * Stored as given under "wxAppSecret". Its getter falls back to "".
     */
    public static void putWxShopAppSecret(String wxAppSecret) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("wxAppSecret", wxAppSecret);
        }
    }

    public static String getWxShopAppSecret() {
        return isNotNull() ? sharePreferenceUtils.getString("wxAppSecret", "") : "";
    }

    /**
     * Starts four user-selected location strings: city, lat, lng and address, each under its own
     * key with an empty fallback.
     */
    public static void putUserSelectCity(String userSelectedCity) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedCity", userSelectedCity);
        }
    }

    public static String getUserSelectCity() {
        return isNotNull() ? sharePreferenceUtils.getString("userSelectedCity", "") : "";
    }

    /**
     * The latitude is kept as text. The getter below returns "" when unset, and
     * Double.parseDouble("") throws NumberFormatException, so callers must check for empty first.
     */
    public static void putUserSelectedLat(String userSelectedLat) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedLat", userSelectedLat);
        }
    }

    public static String getUserSelectedLat() {
        return isNotNull() ? sharePreferenceUtils.getString("userSelectedLat", "") : "";
    }

    /**
     * Longitude text under "userSelectedLng". It has the same empty fallback as the latitude.
     */
    public static void putUserSelectedLng(String userSelectedLng) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedLng", userSelectedLng);
        }
    }

    public static String getUserSelectedLng() {
        return isNotNull() ? sharePreferenceUtils.getString("userSelectedLng", "") : "";
    }

    /**
     * Address text under "userSelectedAddress". Its getter falls back to "".
     */
    public static void putUserSelectedAddress(String userSelectedAddress) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedAddress", userSelectedAddress);
        }
    }

    public static String getUserSelectedAddress() {
        return isNotNull() ? sharePreferenceUtils.getString("userSelectedAddress", "") : "";
    }

    /**
     * Boolean under "newOrderAutoPrint". It is a separate key from "newOrderAutoPrint_or" below.
     */
    public static void putNewOrderAutoPrint(boolean newOrderAutoPrint) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("newOrderAutoPrint", newOrderAutoPrint);
        }
    }

    public static boolean getNewOrderAutoPrint() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("newOrderAutoPrint") : false;
    }

    /**
     * Written under "newOrderAutoPrint_or". It has its own boolean and does not affect
     * "newOrderAutoPrint".
     */
    public static void putNewOrderAutoPrintOr(boolean newOrderAutoPrint_or) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("newOrderAutoPrint_or", newOrderAutoPrint_or);
        }
    }

    public static boolean getNewOrderAutoPrintOr() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("newOrderAutoPrint_or") : false;
    }

    /**
     * Free text under "printNote". Its getter falls back to "".
     */
    public static void putPrintNote(String printNote) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("printNote", printNote);
        }
    }

    public static String getPrintNote() {
        return isNotNull() ? sharePreferenceUtils.getString("printNote", "") : "";
    }

    /**
     * The number is stored as a string. The getter's fallback "0" parses to 0 with
     * Integer.parseInt.
     */
    public static void putPrintNum(String printNum) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("printNum", printNum);
        }
    }

    public static String getPrintNum() {
        return isNotNull() ? sharePreferenceUtils.getString("printNum", "0") : "0";
    }

    /**
     * Format string under "printFormat". The getter takes its fallback from the caller.
     */
    public static void putPrintFormat(String printFormat) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("printFormat", printFormat);
        }
    }

    /**
     * This is the one getter whose fallback comes from the caller: format is passed to the wrapper
     * as the default and is returned as-is before init. For example, getPrintFormat("A") with no
     * store returns "A".
     */
    public static String getPrintFormat(String format) {
        return isNotNull() ? sharePreferenceUtils.getString("printFormat", format) : format;
    }

    /**
     * Device address text under "printBluetoothAddress". Its getter falls back to "".
     */
    public static void putPrintBluetoothAddress(String printBluetoothAddress) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("printBluetoothAddress", printBluetoothAddress);
        }
    }

    public static String getPrintBluetoothAddress() {
        return isNotNull() ? sharePreferenceUtils.getString("printBluetoothAddress", "") : "";
    }

    /**
     * The key is literally "WIFI_PEINTER_ID". The int "WIFI_PEINTER_START" further down is a
     * separate key despite the shared prefix.
     */
    public static void putWifiPeinterId(String WIFI_PEINTER_ID) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("WIFI_PEINTER_ID", WIFI_PEINTER_ID);
        }
    }

    public static String getWifiPeinterId() {
        return isNotNull() ? sharePreferenceUtils.getString("WIFI_PEINTER_ID", "") : "";
    }

    /**
     * Stored under "province". Its getter falls back to "".
     */
    public static void putShareProvince(String province) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("province", province);
        }
    }

    public static String getShareProvince() {
        return isNotNull() ? sharePreferenceUtils.getString("province", "") : "";
    }

    /**
     * Stored under "logincity". This is separate from "userSelectedCity".
     */
    public static void putShareLoginCity(String logincity) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("logincity", logincity);
        }
    }

    public static String getShareLoginCity() {
        return isNotNull() ? sharePreferenceUtils.getString("logincity", "") : "";
    }

    /**
     * Stored as given under "password". Its getter falls back to "".
     */
    public static void putSharePassWord(String password) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("password", password);
        }
    }

    public static String getSharePassWord() {
        return isNotNull() ? sharePreferenceUtils.getString("password", "") : "";
    }

    /**
     * Stored under "hxAccount". The paired password is stored below under "hxPassword".
     */
    public static void putShareHxAccount(String hxAccount) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hxAccount", hxAccount);
        }
    }

    public static String getShareHxAccount() {
        return isNotNull() ? sharePreferenceUtils.getString("hxAccount", "") : "";
    }

    /**
     * Stored under "hxPassword". Its getter falls back to "".
     */
    public static void putShareHxPassWord(String hxPassword) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hxPassword", hxPassword);
        }
    }

    public static String getShareHxPassWord() {
        return isNotNull() ? sharePreferenceUtils.getString("hxPassword", "") : "";
    }

    /**
     * Stored under "area_code" as a string. The int "setDefaultAreaCode" further down is a
     * different key.
     */
    public static void putShareAreaCode(String area_code) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("area_code", area_code);
        }
    }

    public static String getShareAreaCode() {
        return isNotNull() ? sharePreferenceUtils.getString("area_code", "") : "";
    }

    /**
     * Host string under "base_host". An empty fallback means nothing has been set.
     */
    public static void putBaseHost(String base_host) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("base_host", base_host);
        }
    }

    public static String getBaseHost() {
        return isNotNull() ? sharePreferenceUtils.getString("base_host", "") : "";
    }

    /**
     * The key is "ORDER_AUTO_REFRESH" in caps. The string value defaults to "0" on read.
     */
    public static void putOrderAutoRefresh(String ORDER_AUTO_REFRESH) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("ORDER_AUTO_REFRESH", ORDER_AUTO_REFRESH);
        }
    }

    public static String getOrderAutoRefresh() {
        return isNotNull() ? sharePreferenceUtils.getString("ORDER_AUTO_REFRESH", "0") : "0";
    }

    /**
     * String flag under "isSelfPost".
     */
    public static void putShareIsSelfPost(String isSelfPost) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isSelfPost", isSelfPost);
        }
    }

    public static String getShareIsSelfPost() {
        return isNotNull() ? sharePreferenceUtils.getString("isSelfPost", "0") : "0";
    }

    /**
     * Stored under "autoClose". It is independent of the "shopAutoCloseMode" key above.
     */
    public static void putAutoClose(String autoClose) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("autoClose", autoClose);
        }
    }

    /**
     * Falls back to "1", while shopAutoCloseMode falls back to "2". The two settings never read
     * each other.
     */
    public static String getAutoClose() {
        return isNotNull() ? sharePreferenceUtils.getString("autoClose", "1") : "1";
    }

    /**
     * Int under "shop_type". This is a different key from the int "shopCategory" further down.
     */
    public static void putShareShopType(int shopType) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("shop_type", shopType);
        }
    }

    public static int getShareShopType() {
        return isNotNull() ? sharePreferenceUtils.getInt("shop_type", 0) : 0;
    }

    /**
     * Int id under "printPrinterId". Its getter falls back to 0.
     */
    public static void putPrintPrinterID(int printPrinterId) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("printPrinterId", printPrinterId);
        }
    }

    public static int getPrintPrinterID() {
        return isNotNull() ? sharePreferenceUtils.getInt("printPrinterId", 0) : 0;
    }

    /**
     * Int under "printPortType". Its getter falls back to 0.
     */
    public static void putPrintPortType(int printPortType) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("printPortType", printPortType);
        }
    }

    public static int getPrintPortType() {
        return isNotNull() ? sharePreferenceUtils.getInt("printPortType", 0) : 0;
    }

    /**
     * Stored under "WIFI_PEINTER_START", which is not the method's spelling. It shares only a
     * prefix with the "WIFI_PEINTER_ID" string key.
     */
    public static void putWifiPrinterStart(int printerStart) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("WIFI_PEINTER_START", printerStart);
        }
    }

    public static int getWifiPrinterStart() {
        return isNotNull() ? sharePreferenceUtils.getInt("WIFI_PEINTER_START", 0) : 0;
    }

    /**
     * String flag under "newOrderAutoApply".
     */
    public static void putShareNewOrderAutoApply(String newOrderAutoApply) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("newOrderAutoApply", newOrderAutoApply);
        }
    }

    public static String getShareNewOrderAutoApply() {
        return isNotNull() ? sharePreferenceUtils.getString("newOrderAutoApply", "0") : "0";
    }

    /**
     * Stored under the all-caps key "CLOTHING". Its getter falls back to "".
     */
    public static void putShopClothing(String clothing) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("CLOTHING", clothing);
        }
    }

    public static String getShopClothing() {
        return isNotNull() ? sharePreferenceUtils.getString("CLOTHING", "") : "";
    }

    /**
     * Last pop type text under "lastPopType". An empty fallback means none has been recorded.
     */
    public static void putLastPopType(String lastPopType) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("lastPopType", lastPopType);
        }
    }

    public static String getLastPopType() {
        return isNotNull() ? sharePreferenceUtils.getString("lastPopType", "") : "";
    }

    /**
     * Stored under "isDaodian", with a lowercase d in the key.
     */
    public static void putIsDaoDian(String isDaoDian) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isDaodian", isDaoDian);
        }
    }

    public static String getIsDaoDian() {
        return isNotNull() ? sharePreferenceUtils.getString("isDaodian", "0") : "0";
    }

    /**
     * Int under "shopCategory".
     */
    public static void putShopCategory(int shopCategory) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("shopCategory", shopCategory);
        }
    }

    /**
     * Falls back to 1, not 0. It is one of only two int accessors with a non-zero fallback; the
     * other is shopCanSeeUserInfo.
     */
    public static int getShopCategory() {
        return isNotNull() ? sharePreferenceUtils.getInt("shopCategory", 1) : 1;
    }

    /**
     * String flag under "shopHasRegister".
     */
    public static void putShopHasRegister(String shopHasRegister) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasRegister", shopHasRegister);
        }
    }

    /**
     * Falls back to "1", so an unwritten store reads as "1".
     */
    public static String getShopHasRegister() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasRegister", "1") : "1";
    }

    /**
     * Stored under "shopSettingHasPacket". This is separate from "shopHasPayFinishPacket".
     */
    public static void putShopSettingHasPacket(String shopSettingHasPacket) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopSettingHasPacket", shopSettingHasPacket);
        }
    }

    public static String getShopSettingHasPacket() {
        return isNotNull() ? sharePreferenceUtils.getString("shopSettingHasPacket", "0") : "0";
    }

    /**
     * String flag under "shopSettingHasShopType".
     */
    public static void putShopSettingHasShopType(String shopSettingHasShopType) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopSettingHasShopType", shopSettingHasShopType);
        }
    }

    public static String getShopSettingHasShopType() {
        return isNotNull() ? sharePreferenceUtils.getString("shopSettingHasShopType", "0") : "0";
    }

    /**
     * The key is "shopSettingHasYunfei", with a lowercase f.
     */
    public static void putShopSettingHasYunFei(String shopSettingHasYunFei) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopSettingHasYunfei", shopSettingHasYunFei);
        }
    }

    public static String getShopSettingHasYunFei() {
        return isNotNull() ? sharePreferenceUtils.getString("shopSettingHasYunfei", "0") : "0";
    }

    /**
     * The key is "shopSettingHasQiSongfei", with a lowercase f, unlike the method name.
     */
    public static void putShopSettingHasQiSongFei(String shopSettingHasQiSongFei) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopSettingHasQiSongfei", shopSettingHasQiSongFei);
        }
    }

    public static String getShopSettingHasQiSongFei() {
        return isNotNull() ? sharePreferenceUtils.getString("shopSettingHasQiSongfei", "0") : "0";
    }

    /**
     * String flag under "shopHasGoodsEdit".
     */
    public static void putShopHasGoodsEdit(String shopHasGoodsEdit) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasGoodsEdit", shopHasGoodsEdit);
        }
    }

    /**
     * Falls back to "1", unlike most "shopHas" flags, which fall back to "0".
     */
    public static String getShopHasGoodsEdit() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasGoodsEdit", "1") : "1";
    }

    /**
     * String flag under "hasZiQuVerification". This is separate from "hasZiQuAward".
     */
    public static void putHasZiQuVerification(String hasZiQuVerification) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasZiQuVerification", hasZiQuVerification);
        }
    }

    public static String getHasZiQuVerification() {
        return isNotNull() ? sharePreferenceUtils.getString("hasZiQuVerification", "0") : "0";
    }

    /**
     * Stored under "isPeisong", with a lowercase s.
     */
    public static void putIsPeiSong(String isPeiSong) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isPeisong", isPeiSong);
        }
    }

    public static String getIsPeiSong() {
        return isNotNull() ? sharePreferenceUtils.getString("isPeisong", "0") : "0";
    }

    /**
     * String flag under "shopRefundPartDIY". This is separate from "hasPartialRefund".
     */
    public static void putShopRefundPartDIY(String shopRefundPartDIY) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopRefundPartDIY", shopRefundPartDIY);
        }
    }

    public static String getShopRefundPartDIY() {
        return isNotNull() ? sharePreferenceUtils.getString("shopRefundPartDIY", "0") : "0";
    }

    /**
     * Boxed Integer passed to putInt under "shopCanSeeUserInfo".
     */
    public static void putShopCanSeeUserInfo(Integer shopCanSeeUserInfo) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("shopCanSeeUserInfo", shopCanSeeUserInfo);
        }
    }

    /**
     * Falls back to 24 both as the wrapper default and before init. No other accessor here uses
     * that value.
     */
    public static Integer getShopCanSeeUserInfo() {
        return isNotNull() ? sharePreferenceUtils.getInt("shopCanSeeUserInfo", 24) : 24;
    }

    /**
     * Stored under the caps key "SOUND_URL". Its getter falls back to "".
     */
    public static void putSoundUrl(String url) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("SOUND_URL", url);
        }
    }

    public static String getSoundUrl() {
        return isNotNull() ? sharePreferenceUtils.getString("SOUND_URL", "") : "";
    }

    /**
     * Date text under "appointAfterDate", stored as given with no format check.
     */
    public static void putAppointAfterDate(String appointAfterDate) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("appointAfterDate", appointAfterDate);
        }
    }

    public static String getAppointAfterDate() {
        return isNotNull() ? sharePreferenceUtils.getString("appointAfterDate", "") : "";
    }

    /**
     * Date text under "appointmentDate". This is a different key from "appointAfterDate".
     */
    public static void putAppointmentDate(String appointmentDate) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("appointmentDate", appointmentDate);
        }
    }

    public static String getAppointmentDate() {
        return isNotNull() ? sharePreferenceUtils.getString("appointmentDate", "") : "";
    }

    /**
     * Shop latitude text under "shoplat", all lowercase.
     */
    public static void putShopLat(String shoplat) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shoplat", shoplat);
        }
    }

    /**
     * Falls back to "0.0", so Double.parseDouble on an unset value yields 0.0 instead of throwing,
     * unlike the user-selected coordinates.
     */
    public static String getShopLat() {
        return isNotNull() ? sharePreferenceUtils.getString("shoplat", "0.0") : "0.0";
    }

    public static void putShopLng(String shoplng) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shoplng", shoplng);
        }
    }

    /**
     * Reads "shoplng" with the same "0.0" fallback as the latitude.
     */
    public static String getShopLng() {
        return isNotNull() ? sharePreferenceUtils.getString("shoplng", "0.0") : "0.0";
    }

    /**
     * The status string is stored under "Is_Work". Its getter falls back to "".
     */
    public static void putShopIsWork(String status) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("Is_Work", status);
        }
    }

    public static String getShopIsWork() {
        return isNotNull() ? sharePreferenceUtils.getString("Is_Work", "") : "";
    }

    /**
     * Boolean under "newOrderAlarm".
     */
    public static void putNewOrderAlarm(boolean newOrderAlarm) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("newOrderAlarm", newOrderAlarm);
        }
    }

    /**
     * This is the only boolean read through the two-argument getBoolean with true. Before init it
     * also returns true, so the alarm reads as on by default.
     */
    public static boolean getNewOrderAlarm() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("newOrderAlarm", true) : true;
    }

    /**
     * Boolean under "newOrderAlarmHD". Unlike newOrderAlarm, it is read back with the
     * single-argument getBoolean.
     */
    public static void putNewOrderAlarmHD(boolean newOrderAlarmHD) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("newOrderAlarmHD", newOrderAlarmHD);
        }
    }

    public static boolean getNewOrderAlarmHD() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("newOrderAlarmHD") : false;
    }

    /**
     * Stored under the caps key "IS_BLUETOOTH".
     */
    public static void putIsBlueTooth(boolean useBlueTooth) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("IS_BLUETOOTH", useBlueTooth);
        }
    }

    public static boolean getIsBlueTooth() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("IS_BLUETOOTH") : false;
    }

    /**
     * The key is "isStartBluePrient", not the method's spelling. The getter below reads that exact
     * literal.
     */
    public static void putIsStartBluePrint(boolean isShow) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("isStartBluePrient", isShow);
        }
    }

    public static boolean getIsStartBluePrint() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("isStartBluePrient") : false;
    }

    /**
     * Boolean under "isRememberPassword". Before init, the getter reports false.
     */
    public static void putIsRememberPassWord(boolean isRememberPassword) {
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("isRememberPassword", isRememberPassword);
        }
    }

    public static boolean getIsRememberPassWord() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("isRememberPassword") : false;
    }

    /**
     * The key is "shopHasShopCoupon", not "hasCoupon". Both accessors share it.
     */
    public static void putHasCoupon(String hasCoupon) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasShopCoupon", hasCoupon);
        }
    }

    public static String getHasCoupon() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasShopCoupon", "0") : "0";
    }

    /**
     * String under "customSystemType". Its getter falls back to "0".
     */
    public static void putCustomSystemType(String status) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("customSystemType", status);
        }
    }

    public static String getCustomSystemType() {
        return isNotNull() ? sharePreferenceUtils.getString("customSystemType", "0") : "0";
    }

    /**
     * String flag under "hasGoodsCategoryBanner".
     */
    public static void putHasGoodsCategoryBanner(String hasGetGoodsBanner) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasGoodsCategoryBanner", hasGetGoodsBanner);
        }
    }

    public static String getHasGoodsCategoryBanner() {
        return isNotNull() ? sharePreferenceUtils.getString("hasGoodsCategoryBanner", "0") : "0";
    }

    /**
     * String flag under "hasSecondaryClass". It is separate from "addGoodsRequiredTwoCalss" below.
     */
    public static void putHasSecondaryClass(String hasSecondaryClass) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasSecondaryClass", hasSecondaryClass);
        }
    }

    public static String getHasSecondaryClass() {
        return isNotNull() ? sharePreferenceUtils.getString("hasSecondaryClass", "0") : "0";
    }

    /**
     * String flag under "hasShopBanner". It is separate from "hasGroupShopBanner".
     */
    public static void putHasShopBanner(String hasShopBanner) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopBanner", hasShopBanner);
        }
    }

    public static String getHasShopBanner() {
        return isNotNull() ? sharePreferenceUtils.getString("hasShopBanner", "0") : "0";
    }

    /**
     * Boxed Integer passed to putInt. The key differs from the string "area_code".
     */
    public static void putSetDefaultAreaCode(Integer setDefaultAreaCode) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("setDefaultAreaCode", setDefaultAreaCode);
        }
    }

    public static Integer getSetDefaultAreaCode() {
        return isNotNull() ? sharePreferenceUtils.getInt("setDefaultAreaCode", 0) : 0;
    }

    /**
     * String flag under "hasNotShowChineseMoney".
     */
    public static void putHasNotShowChineseMoney(String hasNotShowChineseMoney) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasNotShowChineseMoney", hasNotShowChineseMoney);
        }
    }

    public static String getHasNotShowChineseMoney() {
        return isNotNull() ? sharePreferenceUtils.getString("hasNotShowChineseMoney", "0") : "0";
    }

    /**
     * String flag under "isVerifyPassword".
     */
    public static void putIsVerifyPassword(String verifyPassword) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isVerifyPassword", verifyPassword);
        }
    }

    public static String getIsVerifyPassword() {
        return isNotNull() ? sharePreferenceUtils.getString("isVerifyPassword", "0") : "0";
    }

    /**
     * The key is "shopHasMinBuyCount", with a "shop" prefix the method name lacks.
     */
    public static void putHasMinBuyCount(String hasMinBuyCount) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasMinBuyCount", hasMinBuyCount);
        }
    }

    public static String getHasMinBuyCount() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasMinBuyCount", "0") : "0";
    }

    /**
     * Stored under "hasShopDistributionFeeSettings".
     */
    public static void putHasShopDistributionFeeSettings(String hasFreightSet) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopDistributionFeeSettings", hasFreightSet);
        }
    }

    public static String getHasShopDistributionFeeSettings() {
        return isNotNull() ? sharePreferenceUtils.getString("hasShopDistributionFeeSettings", "0") : "0";
    }

    /**
     * The key is "shopHasWXShopQRCode". The getter reads the same prefixed literal.
     */
    public static void putHasWXShopQRCode(String wxShopQRCode) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasWXShopQRCode", wxShopQRCode);
        }
    }

    public static String getHasWXShopQRCode() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasWXShopQRCode", "0") : "0";
    }

    /**
     * String flag under "shopOrderIsTaskList".
     */
    public static void putShopOrderIsTaskList(String orderIsTaskList) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopOrderIsTaskList", orderIsTaskList);
        }
    }

    public static String getShopOrderIsTaskList() {
        return isNotNull() ? sharePreferenceUtils.getString("shopOrderIsTaskList", "0") : "0";
    }

    /**
     * String flag under "shopHasTaxes".
     */
    public static void putShopHasTaxes(String hasTaxes) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasTaxes", hasTaxes);
        }
    }

    public static String getShopHasTaxes() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasTaxes", "0") : "0";
    }

    /**
     * String flag under "categoryFirstHasImage".
     */
    public static void putCategoryFirstHasImage(String categoryFirstHasImage) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("categoryFirstHasImage", categoryFirstHasImage);
        }
    }

    public static String getCategoryFirstHasImage() {
        return isNotNull() ? sharePreferenceUtils.getString("categoryFirstHasImage", "0") : "0";
    }

    /**
     * String flag under "isCanWithdrawDecimal".
     */
    public static void putIsCanWithdrawDecimal(String canWithdrawDecimal) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isCanWithdrawDecimal", canWithdrawDecimal);
        }
    }

    /**
     * Falls back to "1", so an unwritten value reads as "1".
     */
    public static String getIsCanWithdrawDecimal() {
        return isNotNull() ? sharePreferenceUtils.getString("isCanWithdrawDecimal", "1") : "1";
    }

    /**
     * Stores whatever string is passed under "isHaveTimePrice". The parameter name has no bearing
     * on the key.
     */
    public static void putIsHaveTimePrice(String showChartState) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveTimePrice", showChartState);
        }
    }

    public static String getIsHaveTimePrice() {
        return isNotNull() ? sharePreferenceUtils.getString("isHaveTimePrice", "0") : "0";
    }

    /**
     * String flag under "isHaveCorridorManager".
     */
    public static void putIsHaveCorridorManager(String isHave) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveCorridorManager", isHave);
        }
    }

    public static String getIsHaveCorridorManager() {
        return isNotNull() ? sharePreferenceUtils.getString("isHaveCorridorManager", "0") : "0";
    }

    /**
     * String flag under "hasFreeGood".
     */
    public static void putHasFreeGood(String getHasFreeGood) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasFreeGood", getHasFreeGood);
        }
    }

    public static String getHasFreeGood() {
        return isNotNull() ? sharePreferenceUtils.getString("hasFreeGood", "0") : "0";
    }


    /**
     * The rich-text accessors use set rather than put. Their getters come after all four setters,
     * further down.
     */
    public static void setRichRegister(String richRegister) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("richTextRegister", richRegister);
        }
    }

    /**
     * Stores text under "richTextAgreement". It is read back by getRichAgreement below.
     */
    public static void setRichAgreement(String richAgreement) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("richTextAgreement", richAgreement);
        }
    }

    /**
     * Stores text under "richTextFuwu". It is read back by getRichFuwu below.
     */
    public static void setRichFuwu(String richFuwu) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("richTextFuwu", richFuwu);
        }
    }

    /**
     * Stores text under "richTextYinsi". It is read back by getRichYinsi below.
     */
    public static void setRichYinsi(String richYinsi) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("richTextYinsi", richYinsi);
        }
    }

    /**
     * Falls back to "0", not "", so an unsaved text reads as the string "0".
     */
    public static String getRichRegister() {
        return isNotNull() ? sharePreferenceUtils.getString("richTextRegister", "0") : "0";
    }

    /**
     * Reads "richTextAgreement", with the same "0" fallback as the other rich-text getters.
     */
    public static String getRichAgreement() {
        return isNotNull() ? sharePreferenceUtils.getString("richTextAgreement", "0") : "0";
    }

    /**
     * Reads "richTextFuwu", falling back to "0".
     */
    public static String getRichFuwu() {
        return isNotNull() ? sharePreferenceUtils.getString("richTextFuwu", "0") : "0";

    }

    /**
     * Reads "richTextYinsi", falling back to "0".
     */
    public static String getRichYinsi() {
        return isNotNull() ? sharePreferenceUtils.getString("richTextYinsi", "0") : "0";
    }




    /**
     * Pairs with getApiVersion below, not with a getSysApiVersion. Both use the key
     * "sysApiVersion".
     */
    public static void putSysApiVersion(String sysApiVersion) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("sysApiVersion", sysApiVersion);
        }
    }

    /**
     * Reads "sysApiVersion", falling back to "".
     */
    public static String getApiVersion() {
        return isNotNull() ? sharePreferenceUtils.getString("sysApiVersion", "") : "";
    }

    /**
     * String under "hasGoodsDistribute".
     */
    public static void putHasGoodsDistribute(String hasGoodsDistribute) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasGoodsDistribute", hasGoodsDistribute);
        }
    }

    /**
     * Falls back to "", not "0" as the neighbouring flags do, so a caller comparing with "0" will
     * not match an unset value.
     */
    public static String getHasGoodsDistribute() {
        return isNotNull() ? sharePreferenceUtils.getString("hasGoodsDistribute", "") : "";
    }

    /**
     * String flag under "hasRequiredGoodsCategory".
     */
    public static void putHasRequiredGoodsCategory(String hasRequiredGoodsCategory) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasRequiredGoodsCategory", hasRequiredGoodsCategory);
        }
    }

    public static String getHasRequiredGoodsCategory() {
        return isNotNull() ? sharePreferenceUtils.getString("hasRequiredGoodsCategory", "0") : "0";
    }

    /**
     * String flag under "hasShopMaintainDeliveryTime".
     */
    public static void putHasShopMaintainDeliveryTime(String shopMaintainDeliveryTime) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopMaintainDeliveryTime", shopMaintainDeliveryTime);
        }
    }

    public static String getHasShopMaintainDeliveryTime() {
        return isNotNull() ? sharePreferenceUtils.getString("hasShopMaintainDeliveryTime", "0") : "0";
    }

    /**
     * String flag under "groupGoodsNeedVerify".
     */
    public static void putGroupGoodsNeedVerify(String groupGoodsVerify) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("groupGoodsNeedVerify", groupGoodsVerify);
        }
    }

    public static String getGroupGoodsNeedVerify() {
        return isNotNull() ? sharePreferenceUtils.getString("groupGoodsNeedVerify", "0") : "0";
    }

    /**
     * String flag under "isPayQrCodeUpdate".
     */
    public static void putIsPayQrCodeUpdate(String isQrCodeUpdate) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isPayQrCodeUpdate", isQrCodeUpdate);
        }
    }

    public static String getIsPayQrCodeUpdate() {
        return isNotNull() ? sharePreferenceUtils.getString("isPayQrCodeUpdate", "0") : "0";
    }


    /**
     * The key is "hasHealthCertificate", which differs from the method name. Both accessors share
     * it.
     */
    public static void putIsHealthCartUpdate(String isHealthCart) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasHealthCertificate", isHealthCart);
        }
    }

    public static String getIsHealthCartUpdate() {
        return isNotNull() ? sharePreferenceUtils.getString("hasHealthCertificate", "0") : "0";
    }

    /**
     * String flag under "isCanSetCompanyGoods".
     */
    public static void putIsCanSetCompanyGoods(String goods) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isCanSetCompanyGoods", goods);
        }
    }

    public static String getIsCanSetCompanyGoods() {
        return isNotNull() ? sharePreferenceUtils.getString("isCanSetCompanyGoods", "0") : "0";
    }

    /**
     * String flag under "isHaveMoreOpera".
     */
    public static void putIsHaveMoreOpera(String opera) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveMoreOpera", opera);
        }
    }

    public static String getIsHaveMoreOpera() {
        return isNotNull() ? sharePreferenceUtils.getString("isHaveMoreOpera", "0") : "0";
    }

    /**
     * String flag under "isHaveDisNumPrice".
     */
    public static void putIsHaveDisNumPrice(String price) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveDisNumPrice", price);
        }
    }

    public static String getIsHaveDisNumPrice() {
        return isNotNull() ? sharePreferenceUtils.getString("isHaveDisNumPrice", "0") : "0";
    }

    /**
     * String under "shopWalletPopPrompt". It falls back to "0", unlike the shopWalletPopHas*
     * values, which fall back to "1".
     */
    public static void putShopWalletPopPrompt(String WalletPopPrompt) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopWalletPopPrompt", WalletPopPrompt);
        }
    }

    public static String getShopWalletPopPrompt() {
        return isNotNull() ? sharePreferenceUtils.getString("shopWalletPopPrompt", "0") : "0";
    }

    /**
     * The has-flag is stored under "shopPrintTopCustomNote", while the note text below goes under
     * "shopPrintTopCustomNotestr". Swapping the two methods would mix the flag and the text.
     */
    public static void putHasShopPrintTopCustomNote(String shopPrintTopCustomNote) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopPrintTopCustomNote", shopPrintTopCustomNote);
        }
    }

    /**
     * Reads the flag key "shopPrintTopCustomNote", falling back to "0".
     */
    public static String getHasShopPrintTopCustomNote() {
        return isNotNull() ? sharePreferenceUtils.getString("shopPrintTopCustomNote", "0") : "0";
    }

    /**
     * The note text goes under "shopPrintTopCustomNotestr", which differs from the flag key by the
     * "str" suffix only.
     */
    public static void putShopPrintTopCustomNote(String shopPrintTopCustomNotestr) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopPrintTopCustomNotestr", shopPrintTopCustomNotestr);
        }
    }

    /**
     * Reads the text key, falling back to "" rather than "0".
     */
    public static String getShopPrintTopCustomNote() {
        return isNotNull() ? sharePreferenceUtils.getString("shopPrintTopCustomNotestr", "") : "";
    }

    /**
     * Stored under "shopHasRealScene".
     */
    public static void putHasRealScene(String showScan) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasRealScene", showScan);
        }
    }

    public static String getHasRealScene() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasRealScene", "0") : "0";
    }

    /**
     * String under "hasLaiDanTextTrip".
     */
    public static void putHasLaiDanTextTrip(String isShowTips) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasLaiDanTextTrip", isShowTips);
        }
    }

    /**
     * Falls back to "1", so an unset value reads as "1".
     */
    public static String getHasLaiDanTextTrip() {
        return isNotNull() ? sharePreferenceUtils.getString("hasLaiDanTextTrip", "1") : "1";
    }

    /**
     * String flag under "hasIconManager".
     */
    public static void putHasIconManager(String isShowIcon) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasIconManager", isShowIcon);
        }
    }

    public static String getHasIconManager() {
        return isNotNull() ? sharePreferenceUtils.getString("hasIconManager", "0") : "0";
    }


    /**
     * The key is "addGoodsRequiredTwoCalss", spelled differently from the method name. Editing the
     * literal loses values already saved.
     */
    public static void putAddGoodsRequiredTwoClass(String twoClass) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("addGoodsRequiredTwoCalss", twoClass);
        }
    }

    public static String getAddGoodsRequiredTwoClass() {
        return isNotNull() ? sharePreferenceUtils.getString("addGoodsRequiredTwoCalss", "0") : "0";
    }

    /**
     * String flag under "hasShopRich".
     */
    public static void putHasShopRich(String shopRich) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopRich", shopRich);
        }
    }

    public static String getHasShopRich() {
        return isNotNull() ? sharePreferenceUtils.getString("hasShopRich", "0") : "0";
    }

    /**
     * String flag under "hasGroupShopBanner".
     */
    public static void putHasGroupShopBanner(String groupShopBanner) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasGroupShopBanner", groupShopBanner);
        }
    }

    public static String getHasGroupShopBanner() {
        return isNotNull() ? sharePreferenceUtils.getString("hasGroupShopBanner", "0") : "0";
    }

    /**
     * String flag under "shopHasUserJumpShopDetailsCode".
     */
    public static void putShopHasUserJumpShopDetailsCode(String shopHasUserJumpShopDetailsCode) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasUserJumpShopDetailsCode", shopHasUserJumpShopDetailsCode);
        }
    }

    public static String getShopHasUserJumpShopDetailsCode() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasUserJumpShopDetailsCode", "0") : "0";
    }

    /**
     * String flag under "shopOrderDetailsGoodsHasSort".
     */
    public static void putShopOrderDetailsGoodsHasSort(String shopOrderDetailsGoodsHasSort) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopOrderDetailsGoodsHasSort", shopOrderDetailsGoodsHasSort);
        }
    }

    public static String getShopOrderDetailsGoodsHasSort() {
        return isNotNull() ? sharePreferenceUtils.getString("shopOrderDetailsGoodsHasSort", "0") : "0";
    }

    /**
     * The has-flag is stored under "appDownloadUrl", while the URL text itself goes under
     * "appDownloadUrlContent" below. The key names suggest the opposite.
     */
    public static void putHasAppDownloadUrl(String hasAppDownloadUrl) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("appDownloadUrl", hasAppDownloadUrl);
        }
    }

    /**
     * Reads the flag key "appDownloadUrl", falling back to "0".
     */
    public static String getHasAppDownloadUrl() {
        return isNotNull() ? sharePreferenceUtils.getString("appDownloadUrl", "0") : "0";
    }

    /**
     * The URL text is stored under "appDownloadUrlContent".
     */
    public static void putAppDownloadUrl(String appDownloadUrl) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("appDownloadUrlContent", appDownloadUrl);
        }
    }

    /**
     * Falls back to "0", not "", so an unset URL reads as the string "0".
     */
    public static String getAppDownloadUrl() {
        return isNotNull() ? sharePreferenceUtils.getString("appDownloadUrlContent", "0") : "0";
    }

    /**
     * String flag under "hasBatchPrint".
     */
    public static void putHasBatchPrint(String batchPrint) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasBatchPrint", batchPrint);
        }
    }

    public static String getHasBatchPrint() {
        return isNotNull() ? sharePreferenceUtils.getString("hasBatchPrint", "0") : "0";
    }

    /**
     * String flag under "shopIsAuditMode".
     */
    public static void putShopIsAuditMode(String isAuditMode) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopIsAuditMode", isAuditMode);
        }
    }

    public static String getShopIsAuditMode() {
        return isNotNull() ? sharePreferenceUtils.getString("shopIsAuditMode", "0") : "0";
    }

    /**
     * String flag under "hasGroupShopApplyRemind".
     */
    public static void putHasGroupShopApplyRemind(String hasGroupShopApplyRemind) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasGroupShopApplyRemind", hasGroupShopApplyRemind);
        }
    }

    public static String getHasGroupShopApplyRemind() {
        return isNotNull() ? sharePreferenceUtils.getString("hasGroupShopApplyRemind", "0") : "0";
    }

    /**
     * String flag under "canRefundCompletedOrder".
     */
    public static void putCanRefundCompletedOrder(String isCanRefundCompletedOrder) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("canRefundCompletedOrder", isCanRefundCompletedOrder);
        }
    }

    public static String getCanRefundCompletedOrder() {
        return isNotNull() ? sharePreferenceUtils.getString("canRefundCompletedOrder", "0") : "0";
    }

    /**
     * String flag under "hideUserInfoWhenPrint". It is separate from the boolean "hidePartNumber".
     */
    public static void putHideUserInfoWhenPrint(String hideUserInfoWhenPrint) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hideUserInfoWhenPrint", hideUserInfoWhenPrint);
        }
    }

    public static String getHideUserInfoWhenPrint() {
        return isNotNull() ? sharePreferenceUtils.getString("hideUserInfoWhenPrint", "0") : "0";
    }

    /**
     * String flag under "isShopOnlyHaveGroup".
     */
    public static void putIsShopOnlyHaveGroup(String onlyHaveGroup) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShopOnlyHaveGroup", onlyHaveGroup);
        }
    }

    public static String getIsShopOnlyHaveGroup() {
        return isNotNull() ? sharePreferenceUtils.getString("isShopOnlyHaveGroup", "0") : "0";
    }

    /**
     * String flag under "groupGoodsTypeHasReviewCar".
     */
    public static void putGroupGoodsTypeHasReviewCar(String hasReviewCar) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("groupGoodsTypeHasReviewCar", hasReviewCar);
        }
    }

    public static String getGroupGoodsTypeHasReviewCar() {
        return isNotNull() ? sharePreferenceUtils.getString("groupGoodsTypeHasReviewCar", "0") : "0";
    }

    /**
     * Stored under "shopPrintEncodeType". This is distinct from "shopPrintEncode" further down.
     */
    public static void putShopPrintEncodeType(String shopPrintEncodeType) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopPrintEncodeType", shopPrintEncodeType);
        }
    }

    /**
     * Falls back to the charset name "GBK", not a "0"/"1" flag.
     */
    public static String getShopPrintEncodeType() {
        return isNotNull() ? sharePreferenceUtils.getString("shopPrintEncodeType", "GBK") : "GBK";
    }

    /**
     * String flag under "notHasShopReviewPage".
     */
    public static void putNotHasShopReviewPage(String reviewPage) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("notHasShopReviewPage", reviewPage);
        }
    }

    public static String getNotHasShopReviewPage() {
        return isNotNull() ? sharePreferenceUtils.getString("notHasShopReviewPage", "0") : "0";
    }

    /**
     * String flag under "isPsTimeChoicePeriod".
     */
    public static void putIsPsTimeChoicePeriod(String choicePeriod) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isPsTimeChoicePeriod", choicePeriod);
        }
    }

    public static String getIsPsTimeChoicePeriod() {
        return isNotNull() ? sharePreferenceUtils.getString("isPsTimeChoicePeriod", "0") : "0";
    }

    /**
     * String flag under "shopHasActivityManage".
     */
    public static void putShopHasActivityManage(String hasActivity) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasActivityManage", hasActivity);
        }
    }

    /**
     * Falls back to "1". It is separate from the "showNewActivityManagement" key above.
     */
    public static String getShopHasActivityManage() {
        return isNotNull() ? sharePreferenceUtils.getString("shopHasActivityManage", "1") : "1";
    }

    /**
     * String flag under "shopIsPrintSingleGoodsPrice".
     */
    public static void putShopIsPrintSingleGoodsPrice(String singleGoodsPrice) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopIsPrintSingleGoodsPrice", singleGoodsPrice);
        }
    }

    /**
     * Falls back to "1", so an unset value reads as "1".
     */
    public static String getShopIsPrintSingleGoodsPrice() {
        return isNotNull() ? sharePreferenceUtils.getString("shopIsPrintSingleGoodsPrice", "1") : "1";
    }

    /**
     * Stored under "shopPrintEncode". It is independent of "shopPrintEncodeType".
     */
    public static void putShopPrintEncode(String shopPrintEncode) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopPrintEncode", shopPrintEncode);
        }
    }

    /**
     * Falls back to "0", while shopPrintEncodeType falls back to "GBK". The two keys never read
     * each other.
     */
    public static String getShopPrintEncode() {
        return isNotNull() ? sharePreferenceUtils.getString("shopPrintEncode", "0") : "0";
    }

    /**
     * The key begins with a capital W, "WithdrawFildeIds". The getter reads the same literal.
     */
    public static void putWithdrawFildeIds(String withdrawFildeIds) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("WithdrawFildeIds", withdrawFildeIds);
        }
    }

    /**
     * Reads "WithdrawFildeIds", falling back to "".
     */
    public static String getWithdrawFildeIds() {
        return isNotNull() ? sharePreferenceUtils.getString("WithdrawFildeIds", "") : "";
    }




    /**
     * Stored under "shopName". Its getter falls back to "".
     */
    public static void putShopName(String shopName) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopName", shopName);
        }
    }

    public static String getShopName() {
        return isNotNull() ? sharePreferenceUtils.getString("shopName", "") : "";
    }
}
