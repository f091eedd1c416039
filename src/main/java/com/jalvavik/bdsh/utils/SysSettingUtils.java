/*
 * Fetches shop configuration from the server, caches each value in shared preferences, and
 * compares API version strings. Each of the three fetchers starts an HTTP request through
 * ApiStartActions and handles the JSON body later in an xUtils callback. The callback parses the
 * body with Gson, checks that the status is 1, and writes each value through
 * SharePreferenceMethodUtils. getSetting and getSettingMobile then post CommonEvent(200) on the
 * default EventBus, while getSysApiVersion posts nothing. isOverVersion reads a cached version
 * back through getApiVersion and compares it, part by part, with a version the caller passes in.
 */
package com.jalvavik.bdsh.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jalvavik.bdsh.api.ApiStartActions;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.MobileSettingsBean;
import com.jalvavik.bdsh.bean.SettingsBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * Holds only static helpers and keeps no fields. Every value these methods produce ends up in
 * preferences, not in this class.
 */
public class SysSettingUtils {
    /**
     * The settings arrive as one info object with fixed fields. This differs from
     * getSettingMobile, which receives a list of code and value entries.
     */
    public static void getSetting(Context context) {
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        if (sharePreferenceUtils != null) {
            // The request is asynchronous, so getSetting returns before anything is stored. Code
            // that reads the preferences right after the call still sees the previous values until
            // onSuccess has run.
            ApiStartActions.getSettings(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // A null response or a null body is dropped without writing anything and
                    // without posting the event.
                    if (responseInfo != null
                            && responseInfo.result != null) {
                        // Gson maps the body onto SettingsBean, and an empty body yields null,
                        // which the next check catches. Malformed JSON makes fromJson throw
                        // instead of returning null.
                        SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                        if (bean != null) {
                            // Values are written only when the status is exactly 1 and info is
                            // present. With any other status every write is skipped, but the event
                            // below is still posted.
                            if (1 == bean.getStatus() && bean.getInfo() != null) {
                                // Fields are copied as received, with no range or format checks.
                                // Readers of these preferences get whatever the server sent.
                                SharePreferenceMethodUtils.putIsShowZheKouTip(bean.getInfo().isShowZhekouTip);
                                SharePreferenceMethodUtils.putIsNewVersionPage(bean.getInfo().isNewVersionPage);
                                SharePreferenceMethodUtils.putUseOriginalMaterial(bean.getInfo().useOriginalMaterial);
                                SharePreferenceMethodUtils.putIsOpenIntegral(bean.getInfo().isOpenIntegral);
                                SharePreferenceMethodUtils.putUrgentDeliveryPrice(bean.getInfo().urgentDeliveryPrice);
                                // Concatenating with an empty string turns the value into text
                                // through String.valueOf, so a rate of 6.5 is stored as "6.5".
                                SharePreferenceMethodUtils.putExchangeRate("" + bean.getInfo().exchangeRate);
                                SharePreferenceMethodUtils.putAwardAndSaleModel(bean.getInfo().awardAndSaleModel);
                                SharePreferenceMethodUtils.putHasOrder(bean.getInfo().hasOrder);
                                SharePreferenceMethodUtils.putDeliveryRange(bean.getInfo().deliveryRange);
                                SharePreferenceMethodUtils.putSellCountType(bean.getInfo().sellCountType);
                                SharePreferenceMethodUtils.putIsAutoZheKouGood(bean.getInfo().isAutoZhekouGood);
                                SharePreferenceMethodUtils.putIsCashOnDelivery(bean.getInfo().isCashOnDelivery);
                                SharePreferenceMethodUtils.putShopDeliveryPriceType(bean.getInfo().shopDeliveryPriceType);
                                SharePreferenceMethodUtils.putCurrencyUnit(bean.getInfo().currencyUnit);
                                SharePreferenceMethodUtils.putDoorRefreshTime(bean.getInfo().doorRefreshTime);
                                SharePreferenceMethodUtils.putIsPrintQRCode(bean.getInfo().isPrintQRCode);
                                // Uses the same concatenation to turn the value into text before
                                // it is stored.
                                SharePreferenceMethodUtils.putShopAutoCloseMode("" + bean.getInfo().shopAutoCloseMode);
                                SharePreferenceMethodUtils.putUseMainCurrencyPay(bean.getInfo().useMainCurrencyPay);
                                SharePreferenceMethodUtils.putUseMainCurrencyPop(bean.getInfo().useMainCurrencyPop);
                                // getSettingMobile also writes this setter from its
                                // shopHasPayFinishPacket entry. Whichever of the two responses is
                                // handled last decides the stored value.
                                SharePreferenceMethodUtils.putShopHasPayPacket("" + bean.getInfo().shopHasPayFinishPacket);
                                SharePreferenceMethodUtils.putHasZiQuAward(bean.getInfo().hasZiQuAward);
                                SharePreferenceMethodUtils.putHasGoodsDistribute(bean.getInfo().hasGoodsDistribute);
                                // These three values fall back to "0" when ValidateUtil.isNotNull
                                // rejects them. A body without hasRequiredGoodsCategory therefore
                                // stores "0" rather than passing the missing value through.
                                SharePreferenceMethodUtils.putHasRequiredGoodsCategory(ValidateUtil.isNotNull(bean.getInfo().hasRequiredGoodsCategory) ? bean.getInfo().hasRequiredGoodsCategory : "0");
                                SharePreferenceMethodUtils.putHasShopMaintainDeliveryTime(ValidateUtil.isNotNull(bean.getInfo().hasShopMaintainDeliveryTime) ? bean.getInfo().hasShopMaintainDeliveryTime : "0");
                                SharePreferenceMethodUtils.putGroupGoodsNeedVerify(ValidateUtil.isNotNull(bean.getInfo().groupGoodsNeedVerify) ? bean.getInfo().groupGoodsNeedVerify : "0");
                            }
                            // The event is posted whenever the body parses to a bean, even when
                            // the status was not 1 and nothing was written. A listener cannot tell
                            // from the event alone whether any setting changed.
                            EventBus.getDefault().post(new CommonEvent(200));
                        }
                    }
                }

                // A failed request is ignored: there is no retry and no event, and the cached
                // settings keep their earlier values.
                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    /**
     * Each entry in the response carries a code that names the setting, plus val, note and descs.
     * The switch sends each known code to its preference setter, and most cases store only val.
     */
    public static void getSettingMobile(Context context) {
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        if (sharePreferenceUtils != null) {
            // Like getSetting, the request is asynchronous and the method returns before anything
            // is stored.
            ApiStartActions.getMobileSettings(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Logs the raw response body under a fixed error tag before any parsing
                    // happens.
                    LogUtils.eTag("商家端系统参数", responseInfo.result);
                    if (responseInfo != null
                            && responseInfo.result != null) {
                        MobileSettingsBean bean = new Gson().fromJson(responseInfo.result, MobileSettingsBean.class);
                        if (bean != null) {
                            // No event is posted unless the status is 1 and the data list passes
                            // ValidateUtil.isAbsList.
                            if (1 == bean.getStatus()) {
                                if (ValidateUtil.isAbsList(bean.getData())) {
                                    // Entries are applied in list order. If a code appears twice,
                                    // the later entry's value overwrites the earlier one.
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        MobileSettingsBean.DataBean d = bean.getData().get(i);
                                        // Null entries are skipped. A code that matches no case
                                        // falls out of the switch with no effect, so codes the
                                        // server adds later are ignored until a case is written
                                        // for them.
                                        if (d != null) {
                                            // A switch on a String matches by equals and is
                                            // case-sensitive, so "HasCloudManager" would not match
                                            // the first case.
                                            switch (d.getCode()) {
                                                case "hasCloudManager":
                                                    SharePreferenceMethodUtils.putHasCloudManager(d.getVal());
                                                    break;
                                                case "daoDianVerifyLength":
                                                    SharePreferenceMethodUtils.putDaoDianVerifyLength(d.getVal());
                                                    break;
                                                case "hasShopManJian":
                                                    SharePreferenceMethodUtils.putHasShopManJian(d.getVal());
                                                    break;
                                                case "hasShopManZeng":
                                                    SharePreferenceMethodUtils.putHasShopManZeng(d.getVal());
                                                    break;
                                                case "hasShopShoudanJian":
                                                    SharePreferenceMethodUtils.putHasShopShouDanJian(d.getVal());
                                                    break;
                                                case "hasShopShoudanZeng":
                                                    SharePreferenceMethodUtils.putHasShopShouDanZeng(d.getVal());
                                                    break;
                                                case "hasWeightCost":
                                                    SharePreferenceMethodUtils.putWeightCost(d.getVal());
                                                    break;
                                                case "hasRefundOrderList":
                                                    SharePreferenceMethodUtils.putHasRefundOrderList(d.getVal());
                                                    break;
                                                // The same val is written through two different
                                                // setters.
                                                case "hasShopAlbum":
                                                    SharePreferenceMethodUtils.putHasShopAlbum(d.getVal());
                                                    SharePreferenceMethodUtils.putShopAlbumParam(d.getVal());
                                                    break;
                                                case "hasXianGou":
                                                    SharePreferenceMethodUtils.putHasXianGou(d.getVal());
                                                    break;
                                                case "shopWalletPopHasWx":
                                                    SharePreferenceMethodUtils.putShopWalletPopHasWx(d.getVal());
                                                    break;
                                                case "shopWalletPopHasAli":
                                                    SharePreferenceMethodUtils.putShopWalletPopHasAli(d.getVal());
                                                    break;
                                                case "shopWalletPopHasCard":
                                                    SharePreferenceMethodUtils.putShopWalletPopHasCard(d.getVal());
                                                    break;
                                                case "shopHasRegister":
                                                    SharePreferenceMethodUtils.putShopHasRegister(d.getVal());
                                                    break;
                                                case "shopSettingHasPacket":
                                                    SharePreferenceMethodUtils.putShopSettingHasPacket(d.getVal());
                                                    break;
                                                case "shopSettingHasShopType":
                                                    SharePreferenceMethodUtils.putShopSettingHasShopType(d.getVal());
                                                    break;
                                                case "shopSettingHasYunfei":
                                                    SharePreferenceMethodUtils.putShopSettingHasYunFei(d.getVal());
                                                    break;
                                                case "shopSettingHasQiSongfei":
                                                    SharePreferenceMethodUtils.putShopSettingHasQiSongFei(d.getVal());
                                                    break;
                                                case "shopHasGoodsEdit":
                                                    SharePreferenceMethodUtils.putShopHasGoodsEdit(d.getVal());
                                                    break;
                                                case "hasZiQuVerification":
                                                    SharePreferenceMethodUtils.putHasZiQuVerification(d.getVal());
                                                    break;
                                                // Besides the flag taken from val, this entry's note
                                                // holds the IM app id. That id is stored before the
                                                // initialisation check below.
                                                case "hasHXChart":
                                                    SharePreferenceMethodUtils.putHasHXChart(d.getVal());
                                                    SharePreferenceMethodUtils.putTXIMAppId(d.getNote());
                                                    // initTXIM runs only when all three conditions hold:
                                                    // the stored init flag is empty or "0", val is
                                                    // exactly "1", and note is not empty. For example,
                                                    // val "1" with a non-empty note and a stored flag of
                                                    // "0" starts the IM. The same entry with any other
                                                    // stored flag skips it, so repeated fetches do not
                                                    // start it again.
                                                    String isInitHxim = SharePreferenceMethodUtils.getTXIMInitSuccess();
                                                    if (ValidateUtil.isNull(isInitHxim) || isInitHxim.equals("0")) {
                                                        if (ValidateUtil.isNotNull(d.getVal()) && d.getVal().equals("1")) {
                                                            if (ValidateUtil.isNotNull(d.getNote())) {
                                                                MyApplication.getInstance().initTXIM();
                                                            }
                                                        }
                                                    }
                                                    break;
                                                // Stored as an int. Integer.parseInt throws
                                                // NumberFormatException on text such as "" or "yes";
                                                // the exception leaves onSuccess, so the remaining
                                                // entries are not applied and the event is not
                                                // posted.
                                                case "shopCanSeeUserInfo":
                                                    if (d.getVal() != null) {
                                                        SharePreferenceMethodUtils.putShopCanSeeUserInfo(Integer.parseInt(d.getVal()));
                                                    }
                                                    break;
                                                case "hasPartialRefund":
                                                    SharePreferenceMethodUtils.putHasPartialRefund(d.getVal());
                                                    break;
                                                case "shopRefundPartDIY":
                                                    SharePreferenceMethodUtils.putShopRefundPartDIY(d.getVal());
                                                    break;
                                                case "isShowInternational":
                                                    SharePreferenceMethodUtils.putIsShowInternational(d.getVal());
                                                    // The flag comes from val, and the language value
                                                    // comes from note.
                                                    SharePreferenceMethodUtils.putInternationalLanguage(d.getNote());
                                                    break;
                                                case "hasGoodsDetailsImg":
                                                    SharePreferenceMethodUtils.putHasGoodsDetailsImage(d.getVal());
                                                    break;
                                                case "isManualWork":
                                                    SharePreferenceMethodUtils.putIsManualWork(d.getVal());
                                                    break;
                                                case "shopButtonShowStyle":
                                                    SharePreferenceMethodUtils.putShopBtnShopStyle(d.getVal());
                                                    break;
                                                case "shopAutomaticTransfer":
                                                    SharePreferenceMethodUtils.putShopAutomaticTransfer(d.getVal());
                                                    break;
                                                case "showNewActivityManagement":
                                                    SharePreferenceMethodUtils.putShowNewActivityManageMent(d.getVal());
                                                    break;
                                                case "isShowGroupModule":
                                                    SharePreferenceMethodUtils.putIsShowGroupModule(d.getVal());
                                                    break;
                                                case "shopHasShopCoupon":
                                                    SharePreferenceMethodUtils.putHasCoupon(d.getVal());
                                                    break;
                                                case "hasGoodsCategoryBanner":
                                                    SharePreferenceMethodUtils.putHasGoodsCategoryBanner(d.getVal());
                                                    break;
                                                case "hasSecondaryClass":
                                                    SharePreferenceMethodUtils.putHasSecondaryClass(d.getVal());
                                                    break;
                                                case "hasShopBanner":
                                                    SharePreferenceMethodUtils.putHasShopBanner(d.getVal());
                                                    break;
                                                case "customSystemType":
                                                    SharePreferenceMethodUtils.putCustomSystemType(d.getVal());
                                                    break;
                                                // The isNotNull guard is checked before
                                                // Integer.valueOf runs. Text that is present but not
                                                // numeric still throws NumberFormatException.
                                                case "setDefaultAreaCode":
                                                    if (ValidateUtil.isNotNull(d.getVal())) {
                                                        SharePreferenceMethodUtils.putSetDefaultAreaCode(Integer.valueOf(d.getVal()));
                                                    }
                                                    break;
                                                case "hasNotShowChineseMoney":
                                                    SharePreferenceMethodUtils.putHasNotShowChineseMoney(d.getVal());
                                                    break;
                                                case "hasInventoryValuation":
                                                    SharePreferenceMethodUtils.putHasInventoryValuation(d.getVal());
                                                    break;
                                                case "isVerifyPassword":
                                                    SharePreferenceMethodUtils.putIsVerifyPassword(d.getVal());
                                                    break;
                                                case "shopHasPayFinishPacket":
                                                    // This setter is shared with getSetting's
                                                    // shopHasPayFinishPacket field, so this entry
                                                    // overwrites whatever that call stored, and the
                                                    // reverse also holds.
                                                    SharePreferenceMethodUtils.putShopHasPayPacket(d.getVal());
                                                    break;
                                                case "shopHasMinBuyCount":
                                                    SharePreferenceMethodUtils.putHasMinBuyCount(d.getVal());
                                                    break;
                                                case "hasShopDistributionFeeSettings":
                                                    SharePreferenceMethodUtils.putHasShopDistributionFeeSettings(d.getVal());
                                                    break;
                                                case "shopHasWXShopQRCode":
                                                    SharePreferenceMethodUtils.putHasWXShopQRCode(d.getVal());
                                                    break;
                                                case "shopOrderIsTaskList":
                                                    SharePreferenceMethodUtils.putShopOrderIsTaskList(d.getVal());
                                                    break;
                                                case "shopHasTaxes":
                                                    SharePreferenceMethodUtils.putShopHasTaxes(d.getVal());
                                                    break;
                                                case "categoryFirstHasImage":
                                                    SharePreferenceMethodUtils.putCategoryFirstHasImage(d.getVal());
                                                    break;
                                                case "isCanWithdrawDecimal":
                                                    SharePreferenceMethodUtils.putIsCanWithdrawDecimal(d.getVal());
                                                    break;
                                                case "hasFreeGood":
                                                    SharePreferenceMethodUtils.putHasFreeGood(d.getVal());
                                                    break;
                                                case "isHaveTimePrice":
                                                    SharePreferenceMethodUtils.putIsHaveTimePrice(d.getVal());
                                                    break;
                                                case "isHaveCorridorManager":
                                                    SharePreferenceMethodUtils.putIsHaveCorridorManager(d.getVal());
                                                    break;
                                                case "isPayQrCodeUpdate":
                                                    SharePreferenceMethodUtils.putIsPayQrCodeUpdate(d.getVal());
                                                    break;
                                                case "hasHealthCertificate":
                                                    SharePreferenceMethodUtils.putIsHealthCartUpdate(d.getVal());
                                                    break;
                                                case "isCanSetCompanyGoods":
                                                    SharePreferenceMethodUtils.putIsCanSetCompanyGoods(d.getVal());
                                                    break;
                                                case "isHaveMoreOpera":
                                                    SharePreferenceMethodUtils.putIsHaveMoreOpera(d.getVal());
                                                    break;
                                                case "isHaveDisNumPrice":
                                                    SharePreferenceMethodUtils.putIsHaveDisNumPrice(d.getVal());
                                                    break;
                                                case "shopWalletPopPrompt":
                                                    SharePreferenceMethodUtils.putShopWalletPopPrompt(d.getVal());
                                                    break;
                                                case "shopPrintTopCustomNote":
                                                    SharePreferenceMethodUtils.putHasShopPrintTopCustomNote(d.getVal());
                                                    // The flag comes from val, and the accompanying text
                                                    // comes from note.
                                                    SharePreferenceMethodUtils.putShopPrintTopCustomNote(d.getNote());
                                                    break;
                                                case "shopHasRealScene":
                                                    SharePreferenceMethodUtils.putHasRealScene(d.getVal());
                                                    break;
                                                case "hasLaiDanTextTrip":
                                                    SharePreferenceMethodUtils.putHasLaiDanTextTrip(d.getVal());
                                                    break;
                                                case "hasIconManager":
                                                    SharePreferenceMethodUtils.putHasIconManager(d.getVal());
                                                    break;
                                                case "addGoodsRequiredTwoCalss":
                                                    SharePreferenceMethodUtils.putAddGoodsRequiredTwoClass(d.getVal());
                                                    break;
                                                case "hasShopRich":
                                                    SharePreferenceMethodUtils.putHasShopRich(d.getVal());
                                                    break;
                                                case "hasGroupShopBanner":
                                                    SharePreferenceMethodUtils.putHasGroupShopBanner(d.getVal());
                                                    break;
                                                // Here the second value is read from descs, not from
                                                // note. val is stored as the flag.
                                                case "appDownloadUrl":
                                                    SharePreferenceMethodUtils.putHasAppDownloadUrl(d.getVal());
                                                    SharePreferenceMethodUtils.putAppDownloadUrl(d.getDescs());
                                                    break;
                                                case "shopHasUserJumpShopDetailsCode":
                                                    SharePreferenceMethodUtils.putShopHasUserJumpShopDetailsCode(d.getVal());
                                                    break;
                                                case "shopOrderDetailsGoodsHasSort":
                                                    SharePreferenceMethodUtils.putShopOrderDetailsGoodsHasSort(d.getVal());
                                                    break;
                                                case "hasBatchPrint":
                                                    SharePreferenceMethodUtils.putHasBatchPrint(d.getVal());
                                                    break;
                                                case "hasGroupShopApplyRemind":
                                                    SharePreferenceMethodUtils.putHasGroupShopApplyRemind(d.getVal());
                                                    break;
                                                case "shopIsAuditMode":
                                                    SharePreferenceMethodUtils.putShopIsAuditMode(d.getVal());
                                                    break;
                                                case "canRefundCompletedOrder":
                                                    SharePreferenceMethodUtils.putCanRefundCompletedOrder(d.getVal());
                                                    break;
                                                case "hideUserInfoWhenPrint":
                                                    SharePreferenceMethodUtils.putHideUserInfoWhenPrint(d.getVal());
                                                    break;
                                                case "isShopOnlyHaveGroup":
                                                    SharePreferenceMethodUtils.putIsShopOnlyHaveGroup(d.getVal());
                                                    break;
                                                case "groupGoodsTypeHasReviewCar":
                                                    SharePreferenceMethodUtils.putGroupGoodsTypeHasReviewCar(d.getVal());
                                                    break;
                                                case "shopPrintEncode":
                                                    SharePreferenceMethodUtils.putShopPrintEncode(d.getVal());
                                                    // val is stored as the flag and note as the encode
                                                    // type.
                                                    SharePreferenceMethodUtils.putShopPrintEncodeType(d.getNote());
                                                    break;
                                                case "notHasShopReviewPage":
                                                    SharePreferenceMethodUtils.putNotHasShopReviewPage(d.getVal());
                                                    break;
                                                case "isPsTimeChoicePeriod":
                                                    SharePreferenceMethodUtils.putIsPsTimeChoicePeriod(d.getVal());
                                                    break;
                                                case "shopHasActivityManage":
                                                    SharePreferenceMethodUtils.putShopHasActivityManage(d.getVal());
                                                    break;
                                                case "shopIsPrintSingleGoodsPrice":
                                                    SharePreferenceMethodUtils.putShopIsPrintSingleGoodsPrice(d.getVal());
                                                    break;
                                            }
                                        }
                                    }
                                    // Posted once, after the whole list has been applied, not once
                                    // per entry.
                                    EventBus.getDefault().post(new CommonEvent(200));
                                }
                            }
                        }
                    }
                }

                // A failure only logs the message. No event is posted, and the cached values stay
                // as they were.
                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.eTag("测试", s);
                }
            });
        }
    }

    /**
     * Stores the server's API version as text through putSysApiVersion. The fetch is asynchronous
     * and posts no event, so the new value is visible only after onSuccess has run.
     */
    public static void getSysApiVersion(Context context) {
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        if (sharePreferenceUtils != null) {
            ApiStartActions.getSysApiVersion(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null
                            && responseInfo.result != null) {
                        // Parses the body into the shared generic result bean, which has a status
                        // and an info value, rather than into a settings-specific bean.
                        CommonRequestResultBean bean =
                                new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (bean != null) {
                            // The status must be 1 and info must be present. Otherwise the
                            // previously stored version is kept.
                            if (1 == bean.getStatus() && bean.getInfo() != null) {
                                // Whatever type Gson produced for info, its toString text is what
                                // gets stored and later split on dots.
                                SharePreferenceMethodUtils.putSysApiVersion(bean.getInfo().toString());
                            }
                        }
                    }
                }

                // A failure is ignored and the cached version is left unchanged.
                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    /**
     * Returns true only when the cached version is strictly newer than apiVersion. Dot-separated
     * parts are compared as integers from left to right, and equal versions give false.
     */
    public static boolean isOverVersion(Context context, String apiVersion) {
        // Stays false when apiVersion or the cached version is null or empty. The cached version
        // is read through getApiVersion.
        boolean result = false;
        if (!ValidateUtil.isNull(apiVersion)) {
            String thisSysApiVersion = SharePreferenceMethodUtils.getApiVersion();
            if (!ValidateUtil.isNull(thisSysApiVersion)) {
                // split takes a regex, hence the escaped dot, and it drops trailing empty strings.
                // "2.10.1" becomes ["2","10","1"], and "2.3." becomes ["2","3"].
                String[] thisSysApiVersionArr = thisSysApiVersion.split("\\.");
                String[] apiVersionArr = apiVersion.split("\\.");
                // The length checks matter because split can return an empty array. For input such
                // as "." or "..", both parts are empty trailing strings and get dropped, so the
                // method returns false.
                if (thisSysApiVersionArr != null && thisSysApiVersionArr.length > 0
                        && apiVersionArr != null && apiVersionArr.length > 0) {
                    // The loop walks only the cached parts, so parts of apiVersion beyond that
                    // length are never read. A cached "2.3" against "2.3.1" finishes the loop with
                    // both parts equal and returns false.
                    for (int i = 0; i < thisSysApiVersionArr.length; i++) {
                        // An empty cached part, such as the middle of "2..1", is skipped together
                        // with the given part at the same index. Comparing "2..1" with "2.5.0":
                        // index 0 is equal, index 1 is skipped, and index 2 gives 1-0=1, so the
                        // result is true.
                        if (!ValidateUtil.isNull(thisSysApiVersionArr[i])) {
                            // a part missing from the given version counts as older
                            if (i >= apiVersionArr.length || ValidateUtil.isNull(apiVersionArr[i])) {
                                result = true;
                                break;
                            } else {
                                // Parts are compared as numbers, not as text. A cached "2.10"
                                // against "2.9" gives 10-9=1 and returns true, although text order
                                // would put "2.10" first. A part that is not numeric throws
                                // NumberFormatException to the caller.
                                int version = Integer.parseInt(thisSysApiVersionArr[i]) - Integer.parseInt(apiVersionArr[i]);
                                // The first part that differs decides the result. For example,
                                // "3.0" against "2.9.9" stops at index 0 with 3-2=1.
                                if (version > 0) {
                                    result = true;
                                    break;
                                } else if (version < 0) {
                                    // The given part is larger, so the cached version is older.
                                    // The loop stops and the result stays false.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reaching here after every part compared equal, for example "2.3" against "2.3", returns
        // the initial false.
        return result;
    }
}
