/*
 * Shows and edits a shop's business settings: open status, auto-accept, invoice, reservation,
 * in-store and delivery toggles, business, order and delivery hours, freight, minimum order,
 * packing fee and self-pickup discount. initView and initData bind the views and hide rows
 * according to feature flags read from preferences. getShopInfo then fetches the shop record,
 * parses it with Gson and fills both the fields and the UI. Edits come back in two ways: toggles
 * handled in onClick, and EventBus events handled in onEventMainThread, which writes new values
 * into fields and text views. Time ranges live in three public static lists; shopsettings joins
 * them with commas, submits every setting in one request and closes the screen on success.
 */
package com.jalvavik.shop.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.common.calendarSelect.CalendarSelectActivity;
import com.common.sys.sysCommon;
import com.common.timeSlot.WheelViewDialog;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.BusinessMoreActivity;
import com.jalvavik.bdsh.activity.management.DeliveryFeeSetingActivity;
import com.jalvavik.bdsh.activity.management.EditBusinessActivity;
import com.jalvavik.bdsh.activity.management.JdTimeActivity;
import com.jalvavik.bdsh.activity.management.WorkTimeActivityV2;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.ShopDecorationBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业管理Activity
 */
public class BusinessActivityV2 extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * 营业状态 ，接单开关按钮
     */
    private ToggleButton toggle_status, toggle_applay;
    /**
     * 营业时间,接单时间,运费,起送价,配送费,打包费
     */
    private LinearLayout ll_workTime, ll_jdTime, ll_freigh, ll_startMoney, ll_postMoney, ll_packetPrice;
    /**
     * 营业时间,接单时间
     */
    private TextView tv_yytime, tv_jdTime, tv_yunfei_desc, tv_packetPrice, tv_apply_status;
    /**
     * 运费,起送价
     */
    private TextView tv_freigh, tv_startMoney;
    /**
     * 营业日期
     */
    private TextView tv_BusinessDate;
    private LinearLayout ly_BusinessDate;
    private LinearLayout ll_daodian, ll_peisong, ll_auto_stop;
    private ToggleButton toggle_invoice, toggle_bespoke, toggle_daodian, toggle_peisong;
    private TextView tv_main_right, tv_main_title;
    private Button btn_do;
    /**
     * Read from preferences in initData and sent with both the fetch and the save request, and to
     * the delivery fee screen.
     */
    private String shopId = "";
    /**
     * Money values are kept as text: getShopInfo turns the server numbers into strings with + "",
     * and shopsettings sends whatever text the views show.
     */
    private String startFree = "";

    private String worktime = "";     // 营业时间
    private String pstime = "";     // 配送时间
    private String isWork = "";
    private String workDate = "";     // 营业日期
    private String applyTime = "";// 接单时间
    private String appointAfterTime = "";
    private String autoApplyTime = "";
    private String yunfei = "";       // 运费
    private String packetPrice = "";       // 打包费
    private String appointmentTime = ""; // 预定时段
    private String ZQDiscount = "";     // 自取优惠比例
    /**
     * Stays 0 when the server field is null. A value of 1 hides the auto-accept toggle and shows
     * the status text in its place.
     */
    private int autoApplyBySys = 0;
    private String inday = "";        // 营业日期_开始
    private String outday = "";       // 营业日期_结束
    /**
     * Tells EditBusinessActivity which value it is editing: "freigh", "startMoney", "packetPrice"
     * or "ZQ_Discount".
     */
    private String type = "";
    private LinearLayout llDiscount, llPstime;
    /**
     * Server flags held as 0 or 1. onClick copies toggle states into them and shopsettings sends
     * them as strings. autoClose 0 means the open-status toggle is on and business hours are
     * required when saving.
     */
    private int isBill, isdaodian, ispeisong, isAppointment, autoClose, autoApply;
    /**
     * Public and static, so the lists outlive this activity instance and are reachable from other
     * classes. getShopInfo clears and refills all three on each successful fetch, and event keys
     * 25, 26 and 122 rebuild the display strings from them.
     */
    public static List<String> timelist = new ArrayList<>();
    public static List<String> pstimelist = new ArrayList<>();
    public static List<String> jdtimelist = new ArrayList<>();
    private String yytime = "";
    /**
     * A closeMode of "2" from preferences hides the auto-stop row and keeps the business-hours row
     * visible whatever autoClose says.
     */
    private String closeMode = "";
    private TextView tvDiscount, tvPstime;
    private String appointmentDate = "";
    private String appointAfterDate = "";
    private int isOpen = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // lifetime, including while an editor screen is on top. initView must run before initData
        // because initData changes the visibility of views that initView looks up.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);

        tv_yytime = (TextView) findViewById(R.id.tv_yytime);
        tv_freigh = (TextView) findViewById(R.id.tv_freigh);
        tv_jdTime = (TextView) findViewById(R.id.tv_jdTime);
        tv_startMoney = (TextView) findViewById(R.id.tv_startMoney);

        toggle_status = (ToggleButton) findViewById(R.id.toggle_status);
        toggle_applay = (ToggleButton) findViewById(R.id.toggle_applay);
        toggle_invoice = (ToggleButton) findViewById(R.id.toggle_invoice);
        toggle_bespoke = (ToggleButton) findViewById(R.id.toggle_bespoke);
        toggle_daodian = (ToggleButton) findViewById(R.id.toggle_daodian);
        toggle_peisong = (ToggleButton) findViewById(R.id.toggle_peisong);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_yunfei_desc = (TextView) findViewById(R.id.tv_yunfei_desc);
        tv_packetPrice = (TextView) findViewById(R.id.tv_packetPrice);
        tv_BusinessDate = (TextView) findViewById(R.id.tv_BusinessDate);
        ly_BusinessDate = (LinearLayout) findViewById(R.id.ly_BusinessDate);
        tv_apply_status = (TextView) findViewById(R.id.tv_apply_status);
        ll_packetPrice = (LinearLayout) findViewById(R.id.ll_packetPrice);

        ll_daodian = (LinearLayout) findViewById(R.id.ll_daodian);
        ll_auto_stop = (LinearLayout) findViewById(R.id.ll_auto_stop);
        ll_peisong = (LinearLayout) findViewById(R.id.ll_peisong);

        ll_freigh = (LinearLayout) findViewById(R.id.ll_freigh);
        ll_jdTime = (LinearLayout) findViewById(R.id.ll_jdTime);
        ll_startMoney = (LinearLayout) findViewById(R.id.ll_startMoney);
        ll_workTime = (LinearLayout) findViewById(R.id.ll_workTime);
        ll_postMoney = (LinearLayout) findViewById(R.id.ll_postMoney);
        llDiscount = (LinearLayout) findViewById(R.id.ll_discount);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        llPstime = (LinearLayout) findViewById(R.id.ll_pstime);
        tvPstime = (TextView) findViewById(R.id.tv_pstime);
        // The delivery-time row appears only when this preference equals "1", and it gets a click
        // listener only in that case.
        String isHasMaintainDeliveryTime = SharePreferenceMethodUtils
                .getHasShopMaintainDeliveryTime();
        if (ValidateUtil.isNotNull(isHasMaintainDeliveryTime)
                && isHasMaintainDeliveryTime.equals("1")) {
            llPstime.setVisibility(View.VISIBLE);
            llPstime.setOnClickListener(this);
        } else {
            llPstime.setVisibility(View.GONE);
        }
        // The self-pickup discount row is shown only when its preference flag is exactly "1".
        String uhasZQAward = SharePreferenceMethodUtils.getHasZiQuAward();
        if (!TextUtils.isEmpty(uhasZQAward) && uhasZQAward.equals("1")) {
            llDiscount.setVisibility(View.VISIBLE);
        } else {
            llDiscount.setVisibility(View.GONE);
        }

        btn_do = (Button) findViewById(R.id.btn_do);
        // Only "1" makes the distribution fee row visible; any other value leaves it at the
        // layout's own visibility.
        String isShopDistribution = SharePreferenceMethodUtils.getHasShopDistributionFeeSettings();
        if (!TextUtils.isEmpty(isShopDistribution) && isShopDistribution.equals("1")) {
            ll_postMoney.setVisibility(View.VISIBLE);
        }
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Settings));

        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        ly_BusinessDate.setOnClickListener(this);

        btn_do.setOnClickListener(this);
        ll_startMoney.setOnClickListener(this);

        toggle_status.setOnClickListener(this);
        toggle_applay.setOnClickListener(this);
        toggle_invoice.setOnClickListener(this);
        toggle_bespoke.setOnClickListener(this);
        toggle_daodian.setOnClickListener(this);
        toggle_peisong.setOnClickListener(this);

        ll_workTime.setOnClickListener(this);
        ll_jdTime.setOnClickListener(this);
        ll_postMoney.setOnClickListener(this);
        ll_packetPrice.setOnClickListener(this);
        llDiscount.setOnClickListener(this);
        // Adds the freight row's click listener and hides the top-right text.
        initOtherView();
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils
                .getShareShopID();
        // Read before getShopInfo runs, because the fetch callback checks closeMode again.
        closeMode = SharePreferenceMethodUtils.getShopAutoCloseMode();

        String hasPacket = SharePreferenceMethodUtils.getShopSettingHasPacket();
        String hasType = SharePreferenceMethodUtils.getShopSettingHasShopType();
        String hasYunFei = SharePreferenceMethodUtils.getShopSettingHasYunFei();
        String hasStartPrice = SharePreferenceMethodUtils.getShopSettingHasQiSongFei();

        // Each row flag shows its row only when ValidateUtil.isNotNull accepts it and it equals
        // "1", ignoring case; any other value hides the row.
        if (ValidateUtil.isNotNull(hasPacket) && "1".equalsIgnoreCase(hasPacket)) {
            ll_packetPrice.setVisibility(View.VISIBLE);
        } else {
            ll_packetPrice.setVisibility(View.GONE);
        }

        // A single flag controls both the delivery row and the in-store row.
        if (ValidateUtil.isNotNull(hasType) && "1".equalsIgnoreCase(hasType)) {
            ll_peisong.setVisibility(View.VISIBLE);
            ll_daodian.setVisibility(View.VISIBLE);
        } else {
            ll_peisong.setVisibility(View.GONE);
            ll_daodian.setVisibility(View.GONE);
        }

        if (ValidateUtil.isNotNull(hasYunFei) && "1".equalsIgnoreCase(hasYunFei)) {
            ll_freigh.setVisibility(View.VISIBLE);
        } else {
            ll_freigh.setVisibility(View.GONE);
        }

        if (ValidateUtil.isNotNull(hasStartPrice) && "1".equalsIgnoreCase(hasStartPrice)) {
            ll_startMoney.setVisibility(View.VISIBLE);
        } else {
            ll_startMoney.setVisibility(View.GONE);
        }
        // closeMode "2" wins over the open-status logic. getShopInfo repeats this check after the
        // fetch so that autoClose cannot hide the row again.
        if (ValidateUtil.isNotNull(closeMode) && "2".equalsIgnoreCase(closeMode)) {
            ll_auto_stop.setVisibility(View.GONE);
            ll_workTime.setVisibility(View.VISIBLE);//停止和营业时间设置二选一不能共存
        }

        // The fetch runs last, so all row visibility is already set when the result fills in
        // values.
        getShopInfo();

    }

    /**
     * 获取商家详细信息
     */
    private void getShopInfo() {
        // The result arrives asynchronously; until then every field keeps its empty or zero
        // default.
        ApiManagementActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfoShop) {
                DebugUtils.print(responseInfoShop.result);
                if (responseInfoShop != null && !TextUtils.isEmpty(responseInfoShop.result)) {
                    Gson gs = new Gson();
                    ShopDecorationBean shopDecorationBean = gs.fromJson(
                            responseInfoShop.result, ShopDecorationBean.class);
                    // A status of 1 means success; any other status shows the server's error text
                    // after the failure message.
                    if (null != shopDecorationBean) {
                        if (1 == shopDecorationBean.getStatus()) {
                            // The three shared lists are cleared on status 1 before info is
                            // checked, so a success with no info leaves them empty.
                            pstimelist.clear();
                            timelist.clear();
                            jdtimelist.clear();
                            if (null != shopDecorationBean.getInfo()) {
                                autoClose = shopDecorationBean.getInfo().getAutoClose();
                                autoApply = shopDecorationBean.getInfo().getAutoApply();
                                if (shopDecorationBean.getInfo().getAutoApplyBySys() != null) {
                                    autoApplyBySys = shopDecorationBean.getInfo().getAutoApplyBySys();
                                }
                                isBill = shopDecorationBean.getInfo().getIsBill();
                                isdaodian = shopDecorationBean.getInfo().getIsDaoDian();
                                ispeisong = shopDecorationBean.getInfo().getIsPeiSong();
                                isAppointment = shopDecorationBean.getInfo()
                                        .getIsAppointment();
                                worktime = shopDecorationBean.getInfo().getWorktime();
                                pstime = shopDecorationBean.getInfo().getDeliveryTime();
                                applyTime = shopDecorationBean.getInfo().getApplyTime();
                                isOpen = shopDecorationBean.getInfo().getIsOpen();
                                isWork = shopDecorationBean.getInfo().getIsWork() + "";
                                // Example: "09:00-12:00,14:00-21:00" gives two entries. A string
                                // without a comma becomes one entry, even when it is empty.
                                if (worktime.contains(",")) {
                                    String[] mm = worktime.split(",");
                                    for (int i = 0; i < mm.length; i++) {
                                        timelist.add(mm[i]);
                                    }
                                } else {
                                    timelist.add(worktime);
                                }
                                if (pstime.contains(",")) {
                                    String[] mm = pstime.split(",");
                                    for (int i = 0; i < mm.length; i++) {
                                        pstimelist.add(mm[i]);
                                    }
                                } else {
                                    pstimelist.add(pstime);
                                }
                                // Unlike worktime and pstime, an empty applyTime adds no entry at
                                // all.
                                if (!TextUtils.isEmpty(applyTime)) {
                                    if (applyTime.contains(",")) {
                                        String[] mm = applyTime.split(",");
                                        for (int i = 0; i < mm.length; i++) {
                                            jdtimelist.add(mm[i]);
                                        }
                                    } else {
                                        jdtimelist.add(applyTime);
                                    }
                                }
                                startFree = shopDecorationBean.getInfo().getStartFree() + "";
                                yunfei = shopDecorationBean.getInfo().getYunfei() + "";
                                packetPrice = shopDecorationBean.getInfo().getPacketPrice() + "";
                                workDate = shopDecorationBean.getInfo().getWorkDate();
                                ZQDiscount = shopDecorationBean.getInfo().getZiQuAwardRate();
                                // With closeMode "2" the business-hours row is always shown.
                                // Otherwise autoClose 0 checks the open toggle and shows the row,
                                // and any other value unchecks it and hides the row.
                                if (ValidateUtil.isNotNull(closeMode) && "2".equalsIgnoreCase(closeMode)) {
                                    ll_auto_stop.setVisibility(View.GONE);
                                    ll_workTime.setVisibility(View.VISIBLE);//停止和营业时间设置二选一不能共存
                                } else {
                                    if (autoClose == 0) {
                                        toggle_status.setChecked(true);
                                        ll_workTime.setVisibility(View.VISIBLE);
                                    } else {
                                        toggle_status.setChecked(false);
                                        ll_workTime.setVisibility(View.GONE);
                                    }
                                }
                                if (1 == autoApply) {
                                    toggle_applay.setChecked(true);
                                } else {
                                    toggle_applay.setChecked(false);
                                }
                                // When autoApplyBySys is 1 the toggle is replaced by status text,
                                // so the merchant sees the state but cannot flip it here.
                                if (1 == autoApplyBySys) {
                                    toggle_applay.setVisibility(View.GONE);
                                    tv_apply_status.setVisibility(View.VISIBLE);
                                } else {
                                    toggle_applay.setVisibility(View.VISIBLE);
                                    tv_apply_status.setVisibility(View.GONE);
                                }
                                if (1 == isBill) {
                                    toggle_invoice.setChecked(true);
                                } else {
                                    toggle_invoice.setChecked(false);
                                }
                                if (1 == isdaodian) {
                                    toggle_daodian.setChecked(true);
                                } else {
                                    toggle_daodian.setChecked(false);
                                }
                                if (1 == ispeisong) {
                                    toggle_peisong.setChecked(true);
                                } else {
                                    toggle_peisong.setChecked(false);
                                }
                                if (1 == isAppointment) {
                                    toggle_bespoke.setChecked(true);
                                } else {
                                    toggle_bespoke.setChecked(false);
                                }
                                tv_jdTime.setText(applyTime);
                                tv_startMoney.setText(startFree);
                                tv_yytime.setText(worktime);
                                tvPstime.setText(pstime);
                                tv_freigh.setText(yunfei);
                                tv_packetPrice.setText(packetPrice);
                                tv_BusinessDate.setText(workDate);
                                tvDiscount.setText(ZQDiscount);
                                // The free-shipping sentence is built and shown only when
                                // ValidateUtil.isAbsDouble accepts freeYunFei.
                                Double freeYunFei = shopDecorationBean.getInfo().getFreeYunFei();
                                if (ValidateUtil.isAbsDouble(freeYunFei)) {
                                    Double moneyYunFei = shopDecorationBean
                                            .getInfo().getFreeYunFeiMoney();
                                    Double shopYunFee = shopDecorationBean
                                            .getInfo().getFreeYunFeiShop();
                                    String moneyDesc = getResources()
                                            .getString(R.string.Free_shipping_fee);
                                    // The default text is the free-shipping string. A non-null
                                    // amount of 0 or more, including exactly 0, switches it to the
                                    // reduce-cost string followed by the amount and the yuan
                                    // string.
                                    if (moneyYunFei != null && moneyYunFei >= 0) {
                                        moneyDesc = getResources()
                                                .getString(R.string.Reduce_shipping_costs)
                                                + moneyYunFei
                                                + getResources()
                                                .getString(R.string.yuan);
                                    }
                                    // Worked example: freeYunFei 50.0, moneyYunFei 5.0 and
                                    // shopYunFee 3.0 give the full-order text, the currency unit
                                    // and "50.0", then the business text, the reduce text with
                                    // "5.0" and yuan, then "。(", the merchant text, the currency
                                    // unit and "3.0)". Doubles concatenate with a decimal part, so
                                    // 50 shows as "50.0".
                                    String yunfeiDesc = getResources().getString(R.string.Singleorderisfull)
                                            + SharePreferenceMethodUtils
                                            .getCurrencyUnit() + freeYunFei
                                            + getResources().getString(R.string.Yingye_String)
                                            + moneyDesc + "。("
                                            + getResources().getString(R.string.themerchantundertakes) + SharePreferenceMethodUtils
                                            .getCurrencyUnit() + shopYunFee + ")";// 例如："单笔订单满50元营业中免运费。(商家承担15)"
                                    tv_yunfei_desc.setText(yunfeiDesc);
                                }
                            }
                        } else {
                            ToastUtil.showToast(
                                    mContext,
                                    getResources().getString(R.string.Failedtoobtainstoreinformation)
                                            + shopDecorationBean.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The failure toast appends the exception message to the same failed-to-load text.
                ToastUtil.showToast(
                        mContext,
                        getResources().getString(R.string.Failedtoobtainstoreinformation) + error.getMessage());
            }
        });

    }


    /**
     * Reads the current text of the date, minimum order, freight, packing fee and discount views
     * back into the fields. Values from the fetch and values from later events are therefore sent
     * the same way.
     */
    private void shopsettings() {
        workDate = tv_BusinessDate.getText() + "";
        startFree = tv_startMoney.getText() + "";
        yunfei = tv_freigh.getText() + "";
        packetPrice = tv_packetPrice.getText() + "";
        ZQDiscount = tvDiscount.getText() + "";
        // Entries containing the set_time string are left out and the trailing comma is removed.
        // Example: ["08:00-12:00", an entry holding set_time, "14:00-20:00"] becomes
        // "08:00-12:00,14:00-20:00". An empty list leaves worktime at its previous value.
        if (null != timelist && timelist.size() > 0) {
            worktime = "";
            for (int i = 0; i < timelist.size(); i++) {
                if (!timelist.get(i).contains(getResources().getString(R.string.set_time))) {
                    worktime += timelist.get(i) + ",";
                }
            }
            if (worktime.endsWith(",")) {
                worktime = worktime.substring(0, worktime.length() - 1);
            }

        }
        // Delivery times are joined the same way, but only when ValidateUtil.isAbsList accepts the
        // list.
        if (ValidateUtil.isAbsList(pstimelist)) {
            pstime = "";
            for (int i = 0; i < pstimelist.size(); i++) {
                if (!pstimelist.get(i).contains(getResources().getString(R.string.set_time))) {
                    pstime += pstimelist.get(i) + ",";
                }
            }
            if (pstime.endsWith(",")) {
                pstime = pstime.substring(0, pstime.length() - 1);
            }
        }
        // With the shop set to open (autoClose 0), business hours that are empty or hold only
        // set_time entries stop the save with a toast, and no request is sent.
        if (autoClose == 0 && TextUtils.isEmpty(worktime.trim())) {
            ToastUtil.showToast(this, getResources().getString(R.string.Pleaseaddbusinesshours));
        } else {
            // Order-taking times are joined only after the business-hours check passes.
            if (null != jdtimelist && jdtimelist.size() > 0) {
                applyTime = "";
                for (int i = 0; i < jdtimelist.size(); i++) {
                    if (!jdtimelist.get(i).contains(
                            getResources().getString(R.string.set_time))) {
                        applyTime += jdtimelist.get(i) + ",";
                    }
                }
                if (applyTime.endsWith(",")) {
                    applyTime = applyTime.substring(0, applyTime.length() - 1);
                }
            }
            // This progress dialog is hidden in both callbacks, whether the request succeeds or
            // fails.
            sysCommon.showProgressDialog(this);
            // The arguments are positional and must keep the order
            // ApiManagementActions.shopSettings expects. The int flags go as strings such as "0"
            // or "1".
            ApiManagementActions.shopSettings(shopId, isWork, workDate, worktime, applyTime,
                    appointAfterTime, appointAfterDate, autoApplyTime, startFree, yunfei, appointmentTime, appointmentDate, isAppointment + "", isBill + "",
                    isdaodian + "", ispeisong + "", autoClose + "", autoApply + "", packetPrice,
                    ZQDiscount, pstime, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print(responseInfo.result.toString().trim());
                            Gson gSetting = new Gson();
                            CommonRequestResultBean bean = gSetting.fromJson(
                                    responseInfo.result, CommonRequestResultBean.class);
                            // On status 1, autoApply and autoClose are saved to preferences, key
                            // 55 is posted with autoApply, and the screen closes. Any other status
                            // shows the server error and keeps the screen open for another try.
                            if (1 == bean.getStatus()) {
                                ToastUtil.showToast(mContext, getResources().getString(R.string.Set_up_success));
                                SharePreferenceMethodUtils.putShareNewOrderAutoApply(autoApply
                                        + "");
                                SharePreferenceMethodUtils.putAutoClose(autoClose + "");
                                EventBus.getDefault().post(
                                        new CommonEvent(55, autoApply + ""));
                                BusinessActivityV2.this.finish();
                            } else {
                                ToastUtil.showToast(mContext, bean.getError());
                            }
                            sysCommon.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            sysCommon.hideProgressDialog();
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                        }
                    });
        }
    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent, so it may update views;
     * keys not listed here are ignored. Keys 21, 22, 23, 72 and 113 carry a new value, applied
     * only when it is non-empty. Keys 25, 26 and 122 instead rebuild a display string from the
     * matching static list.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Both the start and the end day must be non-empty. They are shown as "start,end",
            // which shopsettings later reads back and sends as workDate.
            case 21:
                if (!TextUtils.isEmpty(event.getValue())
                        && !TextUtils.isEmpty(event.getOtherValue())) {
                    inday = event.getValue();
                    outday = event.getOtherValue();
                    tv_BusinessDate.setText(inday + "," + outday);
                }
                break;
            case 22:
                if (!TextUtils.isEmpty(event.getValue())) {
                    yunfei = event.getValue();
                    tv_freigh.setText(yunfei);
                }
                break;
            case 23:
                if (!TextUtils.isEmpty(event.getValue())) {
                    startFree = event.getValue();
                    tv_startMoney.setText(startFree);
                }
                break;
            // Rebuilds worktime from timelist with the same placeholder filter and comma join as
            // shopsettings, then shows it.
            case 25:
                worktime = "";
                for (int i = 0; i < timelist.size(); i++) {
                    if (!timelist
                            .get(i)
                            .contains(
                                    getResources().getString(
                                            R.string.set_time))) {
                        worktime += timelist.get(i) + ",";
                    }
                }
                if (worktime.endsWith(",")) {
                    worktime = worktime.substring(0, worktime.length() - 1);
                }
                tv_yytime.setText(worktime);
                break;
            // Rebuilds applyTime from jdtimelist the same way.
            case 26:
                applyTime = "";
                for (int i = 0; i < jdtimelist.size(); i++) {
                    if (!jdtimelist
                            .get(i)
                            .contains(
                                    getResources().getString(
                                            R.string.set_time))) {
                        applyTime += jdtimelist.get(i) + ",";
                    }
                }
                if (applyTime.endsWith(",")) {
                    applyTime = applyTime.substring(0, applyTime.length() - 1);
                }
                tv_jdTime.setText(applyTime);
                break;
            case 72:
                if (!TextUtils.isEmpty(event.getValue())) {
                    packetPrice = event.getValue();
                    tv_packetPrice.setText(packetPrice);
                }
                break;
            case 113:
                if (!TextUtils.isEmpty(event.getValue())) {
                    ZQDiscount = event.getValue();
                    tvDiscount.setText(ZQDiscount);
                }
                break;
            // Rebuilds the delivery-time string from pstimelist the same way.
            case 122:
                pstime = "";
                for (int i = 0; i < pstimelist.size(); i++) {
                    if (!pstimelist.get(i).contains(
                            getResources().getString(R.string.set_time))) {
                        pstime += pstimelist.get(i) + ",";
                    }
                }
                if (pstime.endsWith(",")) {
                    pstime = pstime.substring(0, pstime.length() - 1);
                }
                tvPstime.setText(pstime);
                break;
        }
    }

    /**
     * Row clicks open editor screens. Toggle clicks copy the toggle's new checked state into the 0
     * or 1 fields, and nothing is sent until btn_do is pressed.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_back:
                this.onBackPressed();
                break;
            case R.id.tv_main_right: // 更多设置
                intent = new Intent(this, BusinessMoreActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_BusinessDate: // 营业日期
                intent = new Intent(this, CalendarSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_jdTime: // 接单时间
                intent = new Intent(this, JdTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_do: // 完成
                shopsettings();
                break;
            // A ToggleButton has already flipped when onClick runs, so isChecked gives the new
            // state, and setChecked with the same value leaves it unchanged.
            case R.id.toggle_invoice: // 是否开发票
                if (toggle_invoice.isChecked()) {
                    toggle_invoice.setChecked(true);
                    isBill = 1;
                } else {
                    toggle_invoice.setChecked(false);
                    isBill = 0;
                }
                break;
            case R.id.toggle_bespoke: // 是否预定
                if (toggle_bespoke.isChecked()) {
                    toggle_bespoke.setChecked(true);
                    isAppointment = 1;
                } else {
                    toggle_bespoke.setChecked(false);
                    isAppointment = 0;
                }
                break;
            case R.id.toggle_daodian: // 是否到店
                if (toggle_daodian.isChecked()) {
                    toggle_daodian.setChecked(true);
                    isdaodian = 1;
                } else {
                    toggle_daodian.setChecked(false);
                    isdaodian = 0;
                }
                break;
            case R.id.toggle_peisong: // 是否配送
                if (toggle_peisong.isChecked()) {
                    toggle_peisong.setChecked(true);
                    ispeisong = 1;
                } else {
                    toggle_peisong.setChecked(false);
                    ispeisong = 0;
                }
                break;
            // Turning the shop open sets autoClose 0 and shows the hours row. Turning it off sets
            // 1 and hides the row, which also lifts the business-hours check in shopsettings.
            case R.id.toggle_status: // 是否营业
                if (toggle_status.isChecked()) {
                    toggle_status.setChecked(true);

                    autoClose = 0;
                    ll_workTime.setVisibility(View.VISIBLE);
                } else {
                    toggle_status.setChecked(false);
                    autoClose = 1;
                    ll_workTime.setVisibility(View.GONE);
                }
                break;
            case R.id.toggle_applay: // 是否自动接单
                if (toggle_applay.isChecked()) {
                    toggle_applay.setChecked(true);
                    autoApply = 1;
                } else {
                    toggle_applay.setChecked(false);
                    autoApply = 0;
                }
                // Unlike the other toggles, the auto-accept choice is written to preferences
                // straight away, before any save.
                SharePreferenceMethodUtils.putShareNewOrderAutoApply(autoApply + "");
                break;
            case R.id.ll_freigh: //修改运费
                type = "freigh";
                // The current text is passed as the starting value for the editor.
                EditBusinessActivity.startMe(mContext, type, tv_freigh.getText() + "");
                break;
            case R.id.ll_startMoney: // 修改起送价格
                type = "startMoney";
                EditBusinessActivity.startMe(mContext, type, tv_startMoney.getText() + "");
                break;
            case R.id.ll_packetPrice:
                type = "packetPrice";
                EditBusinessActivity.startMe(mContext, type, tv_packetPrice.getText() + "");
                break;
            case R.id.ll_workTime: // 营业时间
                intent = new Intent(this, WorkTimeActivityV2.class);
                startActivity(intent);
                break;
            // Opens the same screen as business hours, with the extra "type" set to "pstime".
            case R.id.ll_pstime: // 配送时间
                intent = new Intent(this, WorkTimeActivityV2.class);
                intent.putExtra("type", "pstime");
                startActivity(intent);
                break;
            case R.id.ll_postMoney:
                DeliveryFeeSetingActivity.startMe(mContext, shopId);
                break;
            case R.id.ll_discount:
                type = "ZQ_Discount";
                EditBusinessActivity.startMe(mContext, type, tvDiscount.getText() + "");
                break;
        }
    }

    /**
     * Builds zero-padded hour strings (00 to 23) and minute strings (00 to 59), so 7 becomes "07".
     * Each set is copied into separate start and end lists, and a WheelViewDialog is shown bound
     * to tv_jdTime.
     */
    private void showTypeTime(String title) {
        String[] hours = new String[24];
        String[] minutes = new String[60];
        ArrayList<String> startHours = new ArrayList<String>();
        ArrayList<String> startMinutes = new ArrayList<String>();
        ArrayList<String> endHours = new ArrayList<String>();
        ArrayList<String> endMinutes = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours[i] = "0" + i;
            } else {
                hours[i] = i + "";
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes[i] = "0" + i;
            } else {
                minutes[i] = i + "";
            }
        }

        for (int i = 0; i < hours.length; i++) {
            startHours.add(hours[i]);
        }
        for (int i = 0; i < minutes.length; i++) {
            startMinutes.add(minutes[i]);
        }
        for (int i = 0; i < hours.length; i++) {
            endHours.add(hours[i]);
        }
        for (int i = 0; i < minutes.length; i++) {
            endMinutes.add(minutes[i]);
        }

        WheelViewDialog typeDialog = new WheelViewDialog();
        typeDialog.show(this, tv_jdTime, title, getResources().getString(R.string.Order_time_period), startHours, startMinutes, endHours,
                endMinutes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void initOtherView() {
        ll_freigh.setOnClickListener(this);
        // The top-right more-settings text gets its label but is then hidden.
        tv_main_right.setText(R.string.Moresettings);
        tv_main_right.setVisibility(View.GONE);

    }
}
