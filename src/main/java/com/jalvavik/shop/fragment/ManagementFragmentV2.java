/*
 * Builds the shop management screen: it reads shop flags from preferences to show or hide tiles
 * and money views, loads today's statistics and recent withdrawal records from the server, and
 * lets the owner switch the shop between open, off-work and manually closed. onCreateView runs
 * initView before initData, because initData sets visibility on the views that initView looks up;
 * initPopData and getTodayData then start the requests. getTodayData stores isWork, isOpen and
 * workTime, and getManualWorkStatus turns workTime into per-range booleans that the start-work
 * click reads. Every state change goes through StatusModify, which sends the current flags and
 * reloads the statistics on success. EventBus events, onResume and pull-to-refresh re-run parts of
 * this loading.
 */
package com.jalvavik.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.ChooseReleaseActivity;
import com.jalvavik.bdsh.activity.management.QualificationsActivity;
import com.jalvavik.bdsh.activity.management.ShopDecorationActivity;
import com.jalvavik.bdsh.activity.management.ShopPayQrCodeActivity;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.ShopStatistics;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CustomPopWindow;
import com.jalvavik.shop.activity.WalletActivity;
import com.jalvavik.shop.activity.manager.BusinessActivityV2;
import com.jalvavik.shop.activity.manager.GoodsActivityV2;
import com.jalvavik.shop.activity.manager.GuQingActivity;
import com.jalvavik.shop.bean.IconBean;
import com.jalvavik.shop.bean.PopBean;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.CloudManagerUtil;
import com.jalvavik.shop.utils.GameUtils;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.ManagementUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 管理页面
 */
public class ManagementFragmentV2 extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout llMineBalance;
    private TextView tv_account_withdraw;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private LinearLayout ll_features;

    private View view;
    public SharePreferenceUtils sharePreferenceUtils;
    private RelativeLayout llJieshou;
    private RelativeLayout llOn;
    private RelativeLayout llStopWork;
    private CustomPopWindow popWindow;
    private TextView tv_work_time;
    /**
     * Empty until initData reads it from preferences. getTodayData sends no request while it is
     * empty, and the ll_task page puts it into its query string.
     */
    private String shopId = "";
    private String workTimeAll;
    /**
     * Kept as the string "0" or "1". getTodayData sets it from the server, the work buttons and
     * the close popup overwrite it, and StatusModify sends whatever it holds.
     */
    private String isWork = "";
    /**
     * Only getTodayData sets this, from the server, and StatusModify sends it back unchanged.
     */
    private String isOpen = "";
    /**
     * Business hours as the server sends them. getManualWorkStatus splits the text on commas into
     * ranges and each range on "-" into start and end, for example "09:00-12:00,14:00-18:00".
     */
    private String workTime = "";
    /**
     * Together with endTime, holds the last range that getManualWorkStatus parsed. A later range
     * without an end part reuses these values.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Set to "1" only by the close popup's confirm, and cleared to "" by the work buttons. While
     * it is non-empty, the status text shows the manual-close message, and StatusModify sends it
     * to the server.
     */
    private String isStopWork = "";
    /**
     * Becomes true once a business-hours range contains the current time, or when autoClose is not
     * "0". Only getManualWorkStatus resets it to false, so a true value lasts until the next
     * statistics load.
     */
    private boolean isOk = false;
    private int monthPopTimes = 4;
    private Button bt_appoint;
    private Button bt_xiaban;
    private Button btn_close;
    private String isManualWork = "";
    private String btnStyle = "";
    private String closeMode = "";
    /**
     * Earliest start time among the ranges compareStartTime has seen so far in the current parse.
     * Position 0 seeds it.
     */
    private String workTimeStr = "";
    private String autoClose;
    private String currencyUnit;
    private String exchangeRate;
    /**
     * Number of withdrawal records that initPopData asks for, sent as a string.
     */
    private int size = 10;
    /**
     * Gets one entry for each range evaluation in getManualWorkStatus, true when the current time
     * falls inside that range. The start-work click needs only one true entry.
     */
    private List<Boolean> booleans = new ArrayList<>();
    private TextView tv_todayMoney;
    private TextView tv_todayOrder;
    private TextView tv_account;
    private TextView tv_withdraw;
    private LinearLayout llWithdraw;
    private TextView tv_fcAccount;
    private TextView tvShopClassification;
    private TextView tv_fcTodayMoney;
    private TextView tv_fcWithdraw;
    private LinearLayout llSwitchType;
    private LinearLayout llBanner;
    private LinearLayout llActivityPayQrcode;
    private LinearLayout llActivityCloudManager;
    private LinearLayout mLlActivityLayoutCloudManager; // 云店控制外层 layout
    private LinearLayout llQrcodeAndBannerContainer;
    /**
     * 0 shows the three secondary-currency amounts, and getTodayData then multiplies the main
     * amounts by exchangeRate. Any other value shows the raw amounts rounded to two places.
     */
    private int useMainCurrencyPay;
    private String showChineseMoney;
    private String hasCloudManager;
    private String isShowGroupModule;
    private String hasShopBanner;
    private String isPayQrCodeUpdate;
    private LinearLayout llBusiness; // 营业
    private ImageView ivShopClassification; // 分类管理
    private TextView tvWorkSettings;
    private TextView tvShopDecoration;
    private TextView tvQualifications;
    private TextView tvBanner;
    private TextView tvActivityBusiness;
    private TextView tvTask;
    private ImageView ivTask;
    private ImageView ivBusiness;
    private ImageView ivShopDecoration;
    private ImageView ivQualifications;
    private ImageView ivBanner;
    private ImageView ivActivityBusiness;
    private ImageView ivActivityPayQrcode;
    private ImageView ivActivityCloudManager;
    private TextView tvActivityPayQrcode;
    private TextView tvActivityCloudManager;
    private ImageView ivWorkSettings;
    private LinearLayout llGuqing;
    private ImageView ivGuqing;
    private TextView tvGuqing;
    private TextView tvBusiness;
    private SwipeRefreshLayout mSwipeLayout;
    private TextView todayStatistics;
    private LinearLayout llActivityBusiness;//经营活动
    private LinearLayout llActivityLayoutCorridor;
    private LinearLayout llCorridor;
    private ImageView ivCorridor;
    private TextView tvCorridor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_management_v2, container, false);
        // onCreateView can run again for the same fragment instance. The check stops a second
        // register call, which EventBus refuses for a subscriber that is already registered.
        // onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // initView has to run first: initData and the later callbacks use the view fields it
        // assigns, and they would be null without it.
        initView();
        initData();
        initPopData();
        getTodayData();
        return view;
    }

    private void initPopData() {
        // Asks for the latest `size` withdrawal records. The panel shows the first one still
        // marked not done, or hides when none is pending. A failed request leaves the panel as it
        // was.
        ApiManagementActions.getPopHistory(size + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    PopBean popBean = new Gson().fromJson(responseInfo.result, PopBean.class);
                    if (popBean != null) {
                        // Only a status of 1 with a data list goes on. Any other response hides
                        // the withdrawal panel.
                        if (1 == popBean.getStatus() && popBean.getData() != null) {
                            if(popBean.getSize() > 0){
                                // Reverses the list in place, so the loop walks the records in the
                                // opposite of server order. For example, [A done, B pending, C
                                // pending] becomes [C, B, A], and C is shown.
                                Collections.reverse(popBean.getData());
                                // The loop runs to getSize(), the count the response reports, not
                                // the length of the list.
                                for (int i = 0; i < popBean.getSize(); i++) {
                                    int isDone = popBean.getData().get(i).getIsDone();
                                    if (isDone == 0) {
                                        llWithdraw.setVisibility(View.VISIBLE);
                                        double moneyPop = popBean.getData().get(i).getMoney();
                                        double fcMoneyPop = popBean.getData().get(i).getFcMoney();
                                        // The main line uses the app money unit and the bracketed
                                        // line uses the secondary currency unit. When
                                        // showChineseMoney is "1", the main line is rewritten in
                                        // the secondary unit as well.
                                        tv_withdraw.setText(sysCommon.getMoneyUnit(getContext()) + moneyPop);
                                        tv_fcWithdraw.setText("(" + SharePreferenceMethodUtils.getCurrencyUnit() + fcMoneyPop + ")");
                                        if ("1".equals(showChineseMoney)) {
                                            tv_withdraw.setText(SharePreferenceMethodUtils.getCurrencyUnit() + moneyPop);
                                        }
                                        break;
                                    } else {
                                        // The panel is hidden only at the last index, so it
                                        // disappears only when every record checked is done.
                                        if (i == popBean.getSize() - 1) {
                                            llWithdraw.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }else{
                                llWithdraw.setVisibility(View.GONE);
                            }
                        } else {
                            llWithdraw.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void initData() {
        // sharePreferenceUtils is created here. onClick uses it only as a null guard, so the
        // ll_task and income clicks do nothing before initData has run.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        shopId = SharePreferenceMethodUtils.getShareShopID();
        isManualWork = SharePreferenceMethodUtils.getIsManualWork();
        btnStyle = SharePreferenceMethodUtils.getShopBtnShopStyle();
        closeMode = SharePreferenceMethodUtils.getShopAutoCloseMode();
        currencyUnit = SharePreferenceMethodUtils.getCurrencyUnit();
        exchangeRate = SharePreferenceMethodUtils.getExchangeRate();
        autoClose = SharePreferenceMethodUtils.getAutoClose();
        useMainCurrencyPay = SharePreferenceMethodUtils.getUseMainCurrencyPay();
        showChineseMoney = SharePreferenceMethodUtils.getHasNotShowChineseMoney();
        hasCloudManager = SharePreferenceMethodUtils.getHasCloudManager();
        isShowGroupModule = SharePreferenceMethodUtils.getIsShowGroupModule();
        hasShopBanner = SharePreferenceMethodUtils.getHasShopBanner();
        isPayQrCodeUpdate = SharePreferenceMethodUtils.getIsPayQrCodeUpdate();
        // Most flags are compared with the literal first, so a null read counts as "not set". The
        // getHasInventoryValuation, hasShopBanner and isPayQrCodeUpdate checks below call equals
        // on the read value instead.
        if ("1".equals(hasCloudManager)) {
            //有权限
            llActivityCloudManager.setVisibility(View.VISIBLE);
            mLlActivityLayoutCloudManager.setVisibility(View.VISIBLE);
        } else {
            llActivityCloudManager.setVisibility(View.GONE);
            mLlActivityLayoutCloudManager.setVisibility(View.GONE);
        }
        // With close mode "1" the stop-work row is hidden, so the shop is closed through btn_close
        // only when close mode has another value.
        if ("1".equals(closeMode)) {
            llStopWork.setVisibility(View.GONE);
        } else {
            llStopWork.setVisibility(View.VISIBLE);
        }
        if (!SharePreferenceMethodUtils.getHasInventoryValuation().equals("1")) {
            llGuqing.setVisibility(View.GONE);
        } else {
            llGuqing.setVisibility(View.VISIBLE);
        }

        // btnStyle "2" hides the off-work button. onClick and getTodayData repeat this same check
        // whenever they show the receiving panel.
        if ("2".equals(btnStyle)) {
            bt_xiaban.setVisibility(View.GONE);
        } else {
            bt_xiaban.setVisibility(View.VISIBLE);
        }
        // The showChineseMoney check below runs after this one and can hide the secondary amounts
        // again. Together they show the amounts only when useMainCurrencyPay is 0 and
        // showChineseMoney is not "1".
        if (useMainCurrencyPay == 0) {
            tv_fcAccount.setVisibility(View.VISIBLE);
            tv_fcWithdraw.setVisibility(View.VISIBLE);
            tv_fcTodayMoney.setVisibility(View.VISIBLE);
        } else {
            tv_fcAccount.setVisibility(View.GONE);
            tv_fcWithdraw.setVisibility(View.GONE);
            tv_fcTodayMoney.setVisibility(View.GONE);
        }
        if ("1".equals(showChineseMoney)) {
            tv_fcAccount.setVisibility(View.GONE);
            tv_fcWithdraw.setVisibility(View.GONE);
            tv_fcTodayMoney.setVisibility(View.GONE);
        }
        if ("1".equals(SharePreferenceMethodUtils.getCustomSystemType())) {
            //定制版显示切换
            llSwitchType.setVisibility(View.VISIBLE);
        } else {
            llSwitchType.setVisibility(View.GONE);
        }
        if ("1".equals(hasShopBanner)) {
            llBanner.setVisibility(View.VISIBLE);
        } else {
            llBanner.setVisibility(View.GONE);
        }
        // "0" makes the QR tile INVISIBLE, so it keeps its space in the row; any other value shows
        // it.
        if ("0".equals(isPayQrCodeUpdate)) {
            llActivityPayQrcode.setVisibility(View.INVISIBLE);
        } else {
            llActivityPayQrcode.setVisibility(View.VISIBLE);
        }
        // This code only ever makes the container visible. When neither flag is "1", the container
        // keeps whatever visibility it had, the layout's own on first load.
        if (hasShopBanner.equals("1") || isPayQrCodeUpdate.equals("1")) {
            llQrcodeAndBannerContainer.setVisibility(View.VISIBLE);
        }

        // Icon loading runs last, after visibility is settled, and fills the tiles' text and
        // images once its request returns.
        initIcon();
    }

    private void initView() {
        // Besides onCreateView, event keys 55, 200 and 210 call this method again, so every view
        // field is looked up again in the current view.
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        tv_work_time = (TextView) view.findViewById(R.id.tv_work_time);
        tv_fcAccount = (TextView) view.findViewById(R.id.tv_fcAccount);
        tv_fcTodayMoney = (TextView) view.findViewById(R.id.tv_fcTodayMoney);
        tv_work_time = (TextView) view.findViewById(R.id.tv_work_time);
        bt_appoint = (Button) view.findViewById(R.id.bt_appoint);
        bt_xiaban = (Button) view.findViewById(R.id.bt_xiaban);
        btn_close = (Button) view.findViewById(R.id.btn_close);
        llMineBalance = (LinearLayout) view.findViewById(R.id.ll_mine_balance);
        tv_account_withdraw = (TextView) view.findViewById(R.id.tv_account_withdraw);
        llSwitchType = (LinearLayout) view.findViewById(R.id.ll_switch_type);
        llJieshou = (RelativeLayout) view.findViewById(R.id.ll_jieshou);
        llOn = (RelativeLayout) view.findViewById(R.id.ll_on);
        llStopWork = (RelativeLayout) view.findViewById(R.id.ll_stop_work);
        todayStatistics = (TextView) view.findViewById(R.id.tv_today_statistics);
        llShopClassification = (LinearLayout) view.findViewById(R.id.ll_shop_classification);
        ivShopClassification = (ImageView) view.findViewById(R.id.iv_shop_classification);
        tvShopClassification = (TextView) view.findViewById(R.id.tv_shop_classification);
        llWorkSettings = (LinearLayout) view.findViewById(R.id.ll_work_settings);
        ivWorkSettings = (ImageView) view.findViewById(R.id.iv_work_settings);
        tvWorkSettings = (TextView) view.findViewById(R.id.tv_work_settings);
        llTask = (LinearLayout) view.findViewById(R.id.ll_task);
        ivTask = (ImageView) view.findViewById(R.id.iv_task);
        tvTask = (TextView) view.findViewById(R.id.tv_task);
        llBusiness = (LinearLayout) view.findViewById(R.id.ll_business);
        ivBusiness = (ImageView) view.findViewById(R.id.iv_business);
        tvBusiness = (TextView) view.findViewById(R.id.tv_business);
        llActivityBusiness = (LinearLayout) view.findViewById(R.id.ll_activity_business);
        ivActivityBusiness = (ImageView) view.findViewById(R.id.iv_activity_business);
        tvActivityBusiness = (TextView) view.findViewById(R.id.tv_activity_business);
        String shopHasActivityManage = SharePreferenceMethodUtils.getShopHasActivityManage();
        // The marketing-activity tile is shown only when the preference holds "1"; empty or any
        // other value hides it.
        if (ValidateUtil.isNotNull(shopHasActivityManage) && shopHasActivityManage.equals("1")) {//判断是否有营销活动
            llActivityBusiness.setVisibility(View.VISIBLE);
        } else {
            llActivityBusiness.setVisibility(View.GONE);
        }
        llShopDecoration = (LinearLayout) view.findViewById(R.id.ll_shop_decoration);
        ivShopDecoration = (ImageView) view.findViewById(R.id.iv_shop_decoration);
        tvShopDecoration = (TextView) view.findViewById(R.id.tv_shop_decoration);
        llQualifications = (LinearLayout) view.findViewById(R.id.ll_qualifications);
        ivQualifications = (ImageView) view.findViewById(R.id.iv_qualifications);
        tvQualifications = (TextView) view.findViewById(R.id.tv_qualifications);
        llQrcodeAndBannerContainer = (LinearLayout) view.findViewById(R.id.ll_qrcode_and_banner);
        llBanner = (LinearLayout) view.findViewById(R.id.ll_banner);
        ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        tvBanner = (TextView) view.findViewById(R.id.tv_banner);
        llActivityPayQrcode = (LinearLayout) view.findViewById(R.id.ll_activity_pay_qrcode);
        ivActivityPayQrcode = (ImageView) view.findViewById(R.id.iv_activity_pay_qrcode);
        tvActivityPayQrcode = (TextView) view.findViewById(R.id.tv_activity_pay_qrcode);
        mLlActivityLayoutCloudManager = (LinearLayout) view.findViewById(R.id.ll_activity_layout_cloudmanager);
        llActivityCloudManager = (LinearLayout) view.findViewById(R.id.ll_activity_cloudmanager);
        ivActivityCloudManager = (ImageView) view.findViewById(R.id.iv_activity_cloudmanager);
        tvActivityCloudManager = (TextView) view.findViewById(R.id.tv_activity_cloudmanager);
        llGuqing = (LinearLayout) view.findViewById(R.id.ll_guqing);
        ivGuqing = (ImageView) view.findViewById(R.id.iv_guqing);
        tvGuqing = (TextView) view.findViewById(R.id.tv_guqing);
        llActivityLayoutCorridor = (LinearLayout) view.findViewById(R.id.ll_activity_layout_corridor);
        llCorridor = (LinearLayout) view.findViewById(R.id.ll_corridor);
        ivCorridor = (ImageView) view.findViewById(R.id.iv_corridor);
        tvCorridor = (TextView) view.findViewById(R.id.tv_corridor);
        llWithdraw = (LinearLayout) view.findViewById(R.id.ll_withdraw);
        tv_todayMoney = (TextView) view.findViewById(R.id.tv_todayMoney);
        tv_todayOrder = (TextView) view.findViewById(R.id.tv_todayOrder);
        tv_account = (TextView) view.findViewById(R.id.tv_account);
        tv_withdraw = (TextView) view.findViewById(R.id.tv_withdraw);
        tv_fcWithdraw = (TextView) view.findViewById(R.id.tv_fcWithdraw);
        ll_features = (LinearLayout) view.findViewById(R.id.ll_features);
        // The title bar's right text is the entry to the income breakdown, handled by the
        // tv_main_right case in onClick.
        tv_main_title.setText(getResources().getString(R.string.Managements));
        tv_main_right.setText(getResources().getString(R.string.Income_breakdown));
        tv_main_right.setVisibility(View.VISIBLE);

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_manage);
        // Pulling down calls onRefresh. The spinner stops only when getTodayData's callbacks call
        // setRefreshing(false).
        mSwipeLayout.setOnRefreshListener(this);
        // 设置下拉进度的主题颜色
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        String isHaveCorridorManager = SharePreferenceMethodUtils.getIsHaveCorridorManager();
        // Corridor views are only ever made visible here. Without the flag they keep the layout's
        // visibility.
        if (ValidateUtil.isNotNull(isHaveCorridorManager) && isHaveCorridorManager.equals("1")) {
            llActivityLayoutCorridor.setVisibility(View.VISIBLE);
            llCorridor.setVisibility(View.VISIBLE);
        }
        llActivityPayQrcode.setOnClickListener(this);
        llShopDecoration.setOnClickListener(this);
        llMineBalance.setOnClickListener(this);
        llBusiness.setOnClickListener(this);
        llShopClassification.setOnClickListener(this);
        llWorkSettings.setOnClickListener(this);
        llActivityBusiness.setOnClickListener(this);
        // The qualifications tile gets its own listener instead of going through the onClick
        // switch, which has no case for it.
        llQualifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QualificationsActivity.class);
                startActivity(intent);
            }
        });
        llTask.setOnClickListener(this);
        bt_appoint.setOnClickListener(this);
        llOn.setOnClickListener(this);
        bt_xiaban.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        tv_main_right.setOnClickListener(this);
        llSwitchType.setOnClickListener(this);
        llActivityCloudManager.setOnClickListener(this);
        llBanner.setOnClickListener(this);
        llGuqing.setOnClickListener(this);
        llCorridor.setOnClickListener(this);
        // The withdraw entry shows if any one of the three wallet flags is "1".
        if ("1".equals(SharePreferenceMethodUtils.getShopWalletPopHasWx())
                || "1".equals(SharePreferenceMethodUtils.getShopWalletPopHasAli())
                || "1".equals(SharePreferenceMethodUtils.getShopWalletPopHasCard())) {
            tv_account_withdraw.setVisibility(View.VISIBLE);
        } else {
            tv_account_withdraw.setVisibility(View.GONE);
        }

        String isShopOnlyHaveGroup = SharePreferenceMethodUtils.getIsShopOnlyHaveGroup();
        // Only-group shops lose the whole features block.
        if (ValidateUtil.isNotNull(isShopOnlyHaveGroup) && isShopOnlyHaveGroup.equals("1")) {
            ll_features.setVisibility(View.GONE);
        }
    }

    /**
     * These fields are declared here but assigned in initView like the others.
     */
    private LinearLayout llShopClassification;
    private LinearLayout llWorkSettings;
    private LinearLayout llShopDecoration;
    private LinearLayout llTask;
    private LinearLayout llQualifications;

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Every view that initView registers with `this` has a case here.
        switch (v.getId()) {
            case R.id.btn_close:
                // Closing needs a confirm: initPopClick attaches the confirm handler to this new
                // popup, and nothing changes if the user does not confirm.
                popWindow = new CustomPopWindow(getActivity());
                popWindow.show(getResources().getString(R.string.manager_desc));
                initPopClick();
                break;
            case R.id.ll_business: {
                Intent intent = new Intent(getActivity(), BusinessActivityV2.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_activity_cloudmanager:
                CloudManagerUtil.gotoCloudManager(getContext(), 0);
                break;
            case R.id.ll_mine_balance: {
                Intent intent = new Intent(getActivity(), WalletActivity.class);
                startActivity(intent);
                break;
            }

            // Switches to the off-work panel at once, before the server answers. A successful
            // StatusModify then calls getTodayData, which sets the panels again from the server's
            // state.
            case R.id.bt_xiaban:
                isWork = "0";
                isStopWork = "";
                llJieshou.setVisibility(View.GONE);
                llOn.setVisibility(View.VISIBLE);
                StatusModify();
                break;
            case R.id.bt_appoint:
            // Manual-work mode ("1") opens without any check. Otherwise, autoClose "0" requires
            // some business-hours range to contain the current time, and any other autoClose value
            // always allows opening.
            case R.id.ll_on:
                isWork = "1";
                isStopWork = "";
                if ("1".equals(isManualWork)) {
                    llJieshou.setVisibility(View.VISIBLE);
                    if ("2".equals(btnStyle)) {
                        bt_xiaban.setVisibility(View.GONE);
                    } else {
                        bt_xiaban.setVisibility(View.VISIBLE);
                    }
                    llOn.setVisibility(View.GONE);
                    StatusModify();

                } else {
                    if ("0".equals(autoClose)) {
                        // booleans comes from the last getManualWorkStatus. For example, workTime
                        // "09:00-12:00,14:00-18:00" at 15:30 gives [false, true], so isOk becomes
                        // true. An empty list leaves isOk as it was.
                        if (booleans != null && booleans.size() > 0) {
                            for (int i = 0; i < booleans.size(); i++) {
                                if (booleans.get(i)) {
                                    isOk = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        isOk = true;
                    }
                    if (isOk) {
                        llJieshou.setVisibility(View.VISIBLE);
                        if ("2".equals(btnStyle)) {
                            bt_xiaban.setVisibility(View.GONE);
                        } else {
                            bt_xiaban.setVisibility(View.VISIBLE);
                        }
                        llOn.setVisibility(View.GONE);
                        StatusModify();
                    } else {
                        // Opening is refused with a toast, and the panels and server state stay as
                        // they were.
                        Toast.makeText(getActivity(), getResources().getString(R.string.Cannot_work_business_hours), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_work_settings:
                GoodsUtils.gotoGoodsManage(getActivity(), GoodsActivityV2.EXTRA_CODE_VALUE.TYPE_SHOP);
                break;
            case R.id.ll_task:
                // Opens the local live-room page with the token, shopId and app tag in the query.
                // With no token, the login screen is started, and the page open call still
                // follows.
                if (sharePreferenceUtils != null) {
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNull(token)) {
                        LoginUtils.gotoLogin(getActivity());
                    }
                    WebViewUtils.openLocalWebView(getActivity(), "ferryLive/index.html?token=" + token + "&shopId=" + shopId + "&appTag=" + getActivity().getString(R.string.action_name), "管理房间");
                }
                break;
            case R.id.ll_shop_decoration: {
                Intent intent = new Intent(getActivity(), ShopDecorationActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_shop_classification:
                GoodsUtils.gotoGoodsType(getActivity(), ChooseReleaseActivity.TYPE_VALUE.TYPE_GUANLI, ChooseReleaseActivity.EXTRA_CODE_VALUE.TYPE_SHOP, ChooseReleaseActivity.LEVEL_CODE_VALUE.LEVEL_FIRST, "", null);
                break;
            case R.id.ll_activity_business:
                GameUtils.gotoManagement(getActivity());
                break;
            case R.id.ll_switch_type:
                // The local company-selection page gets the token, API host, user name, city and
                // app key as query parameters.
                String token = SharePreferenceMethodUtils.getAccessToken();
                String city = SharePreferenceMethodUtils.getShareLoginCity();
                WebViewUtils.openLocalWebView(getActivity(), "shopSign/index.html#/SelectCompony?token=" + token + "&type=1&u=" + ApiConstants.base_host + "&username=" + SharePreferenceMethodUtils.getShareUserName() + "&city=" + city + "&signType=0&sysAppKey=" + getResources().getString(R.string.sysCustomer), getResources().getString(R.string.Delivery_company));
                break;
            case R.id.ll_banner:
                ManagementUtils.gotoShopBanner(getContext());
                break;
            case R.id.ll_activity_pay_qrcode:
                startActivity(new Intent(getActivity(), ShopPayQrCodeActivity.class));
                break;
            case R.id.ll_guqing:
                startActivity(new Intent(getActivity(), GuQingActivity.class));
                break;
            case R.id.ll_corridor:
                CloudManagerUtil.gotoCorridorManager(getContext());
                break;
            case R.id.tv_main_right:
                // Without a token this goes to login and returns before opening anything. The
                // logged copy of the address leaves the token out, and the t timestamp makes each
                // address different.
                if (sharePreferenceUtils != null) {
                    String token1 = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNull(token1)) {
                        LoginUtils.gotoLogin(getContext());
                        return;
                    }
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    LogUtils.eTag("test", "https://income.example/h5/shop_income/shopOrderIncomeHistory.html?type=shop&app=&u=" + ApiConstants.base_host + "&yuyan=" + language + "&t=" + System.currentTimeMillis());
                    WebViewUtils.openNetWebView(getContext(), "https://income.example/h5/shop_income/shopOrderIncomeHistory.html?token=" + token1 + "&type=shop&app=&u=" + ApiConstants.base_host + "&yuyan=" + language + "&t=" + System.currentTimeMillis(), getResources().getString(R.string.Income_breakdown));
                }
                break;
        }
    }

    private void initPopClick() {

        // Runs right after the popup is created in onClick. On confirm, isStopWork "1" and isWork
        // "0" are sent together, so the server records a manual close rather than a plain
        // off-work.
        if (popWindow != null) {
            popWindow.setOnPopConfirmListener(new CustomPopWindow.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    isStopWork = "1";
                    isWork = "0";
                    llJieshou.setVisibility(View.GONE);
                    llOn.setVisibility(View.VISIBLE);
                    StatusModify();
                }
            });
        }
    }

    private void getManualWorkStatus() {
        // Resets the results of the previous parse first, so booleans, isOk and workTimeStr
        // reflect only the current workTime.
        isOk = false;
        workTimeStr = "";
        booleans.clear();
        // With no comma, workTime is treated as a single range. Empty text or text without "-"
        // adds nothing, so booleans stays empty and isOk stays false.
        if (TextUtils.isEmpty(workTime) || !workTime.contains(",")) {
            if (!TextUtils.isEmpty(workTime) && workTime.contains("-")) {
                String[] split = workTime.split("-");
                // The loop runs once per part of the split. "09:00-18:00" has two parts, so the
                // same range is checked twice and two equal entries are added.
                for (int i = 0; i < split.length; i++) {
                    if (split.length >= 2) {
                        startTime = split[0];
                        endTime = split[1];
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    String timeStamp4Date = DateTimeUtils.timeStamp4Date(currentTimeMillis);
                    try {
                        // A start time that does not parse as a number throws here. The catch
                        // skips this entry, and the status text stays as it was.
                        compareStartTime(timeStamp4Date, startTime, i);
                        boolean hourMinuteBetween = hourMinuteBetween(timeStamp4Date, startTime, endTime);
                        booleans.add(hourMinuteBetween);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Ranges are separated by commas. A piece without "-" is skipped, and a piece with no
            // end part reuses startTime and endTime from the previous piece.
            String[] split = workTime.split(",");
            for (int i = 0; i < split.length; i++) {
                workTimeAll = split[i];
                if (workTimeAll.contains("-")) {
                    String[] businessTime = workTimeAll.split("-");
                    if (businessTime.length >= 2) {
                        startTime = businessTime[0];
                        endTime = businessTime[1];
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // compareStartTime and hourMinuteBetween remove colons from this string and
                    // parse what is left as an integer, so it has to read as hour and minute
                    // digits.
                    String timeStamp4Date = DateTimeUtils.timeStamp4Date(currentTimeMillis);
                    try {
                        compareStartTime(timeStamp4Date, startTime, i);
                        boolean hourMinuteBetween = hourMinuteBetween(timeStamp4Date, startTime, endTime);
                        booleans.add(hourMinuteBetween);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Called once per range, in order. It keeps the earliest start in workTimeStr and rewrites
     * tv_work_time, so the text from the last range wins.
     */
    private void compareStartTime(String nowTime, String startTime, int position) {
        if (position == 0) {
            workTimeStr = startTime;
        }
        String sTime = startTime;
        String workS = workTimeStr.replace(":", "");
        String nowT = nowTime.replace(":", "");
        // Times are compared as HHmm integers. For ranges 14:00 then 09:00, position 0 sets
        // workTimeStr to 14:00, and at position 1, 1400 > 900 replaces it with 09:00.
        Integer startT = Integer.parseInt(startTime.replace(":", ""));
        Integer nowT1 = Integer.parseInt(nowT);
        int workT1 = Integer.parseInt(workS);
        if (workT1 > startT) {
            workTimeStr = sTime;
        }
        // Order of the status text: a manual close beats everything. Next comes open (business
        // hours, or the receiving message when autoClose is "1"), and then off-work.
        if (!TextUtils.isEmpty(isStopWork)) {
            tv_work_time.setText(getResources().getString(R.string.You_closed_please_manually));
        } else {
            if ("1".equals(isWork)) {
                tv_work_time.setText("(" + getResources().getString(R.string.Business_hours) + workTime + ")");
                if ("1".equals(autoClose)) {
                    tv_work_time.setText(getResources().getString(R.string.Receiving_order));
                }
            } else {
                // Off-work text names this range's start if it is still ahead, otherwise the
                // earliest start so far. At 10:30 with 09:00-12:00,14:00-18:00: range 0 shows
                // 09:00, and range 1 (1030 < 1400) shows 14:00, which is what remains on screen.
                if (nowT1 < startT) {
                    tv_work_time.setText(getResources().getString(R.string.You_off_work_shop_will) + sTime + getResources().getString(R.string.Automatic_business));
                } else {
                    tv_work_time.setText(getResources().getString(R.string.You_off_work_shop_will) + workTimeStr + getResources().getString(R.string.Automatic_business));
                }
                if ("1".equals(autoClose)) {
                    tv_work_time.setText(getResources().getString(R.string.You_off_work));
                }
            }
        }
    }

    /**
     * 判断当前时间是否在开始与结束时间之间（HH:mm），结束时间为 00:00 时按 24:00 计算
     */
    public boolean hourMinuteBetween(String nowTime, String startTime, String endTime) {
        // The defaults do not matter, since the parse either sets all three values or returns. Any
        // value that does not parse makes the method answer true.
        boolean rightTime = true;
        nowTime = nowTime.replace(":", "");
        startTime = startTime.replace(":", "");
        endTime = endTime.replace(":", "");
        Integer startT = 1;
        Integer endT = 0;
        Integer nowT = 0;
        try {
            startT = Integer.parseInt(startTime);
            endT = Integer.parseInt(endTime);
            nowT = Integer.parseInt(nowTime);
        } catch (Exception e) {
            e.printStackTrace();
            return rightTime;
        }
        // For example, "18:00-00:00" at 23:59 compares 2359 <= 2400, which is inside.
        if (endT == 0) endT = 2400;
        // Equal start and end mean the whole day counts as inside.
        if (endT.intValue() == startT.intValue()) {
            rightTime = true;
        } else if (startT > endT) {
            if (nowT < startT && nowT > endT) {
                rightTime = false;
            } else {
                rightTime = true;
            }
        } else if (endT > startT) {
            // A normal range includes both ends, so 09:00 and 18:00 are inside "09:00-18:00".
            if (nowT >= startT && nowT <= endT) {
                rightTime = true;
            } else {
                rightTime = false;
            }
        }
        return rightTime;
    }

    /**
     * EventBus 2 calls methods with this name on the main thread. Keys 55, 200 and 210 also look
     * the views up again; 94 reloads flags, history and statistics; 18 reloads history and
     * statistics; 119 reloads statistics only; other keys are ignored.
     */
    public void onEventMainThread(CommonEvent topEvent) {
        switch (topEvent.getKey()) {
            case 55:
            case 200:
            case 210:
                initView();
                initData();
                initPopData();
                getTodayData();
                break;
            case 94:
                initData();
                initPopData();
                getTodayData();
                break;
            case 119:
                getTodayData();
                break;
            case 18:
                initPopData();
                getTodayData();
                break;
        }
    }

    private void StatusModify() {
        // Sends the flags as they are at call time. Callers set isWork and isStopWork first and
        // must not change them until this call has been made.
        ApiManagementActions.StatusModify(shopId,
                isWork, isOpen, isStopWork, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        // The response is parsed before the isAdded check. Toasts need
                        // getResources, which throws once the fragment is detached.
                        CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (!isAdded()) {
                            return;
                        }
                        if (1 == bean.getStatus()) {
                            if ("0".equals(isWork)) {
                                ToastUtil.showToast(getActivity(), getResources().getString(R.string.after_work));
                            } else {
                                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Start_a_business));
                            }
                            // A successful change reloads the statistics, which sets the panels,
                            // status text and booleans from the server's new state.
                            getTodayData();
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                    }
                });
    }

    /**
     * 请求数据
     */
    private void getTodayData() {
        // Nothing is sent and the refresh spinner is not stopped while shopId is empty.
        if (!TextUtils.isEmpty(shopId)) {
            ApiManagementActions.getTodayData(shopId, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (!isAdded()) {
                        return;
                    }
                    Gson gson = new Gson();
                    ShopStatistics shopInfo = gson.fromJson(responseInfo.result, ShopStatistics.class);
                    if (1 == shopInfo.getStatus()) {
                        if (shopInfo.getInfo() == null) {
                            return;
                        }
                        try {
                            // The server's values become strings through concatenation, so the "0"
                            // and "1" comparisons elsewhere match them.
                            isWork = shopInfo.getInfo().getIsWork() + "";
                            isOpen = shopInfo.getInfo().getIsOpen() + "";//店铺是否开启
                            // workTime is replaced only by a non-empty value; otherwise the
                            // previous hours stay in use.
                            if (null != shopInfo.getInfo().getWorktime() && !TextUtils.isEmpty(shopInfo.getInfo().getWorktime())) {
                                workTime = shopInfo.getInfo().getWorktime();
                                if (!TextUtils.isEmpty(isStopWork)) {
                                    tv_work_time.setText(getResources().getString(R.string.You_closed_please_manually));
                                } else {
                                    tv_work_time.setText("(" + getResources().getString(R.string.Business_hours) + workTime + ")");
                                }
                            }
                            // Must come after workTime is set. It rebuilds booleans and isOk for
                            // the start-work click and can overwrite the status text just written
                            // above.
                            getManualWorkStatus();
                            SharePreferenceMethodUtils.putShopIsWork(isWork);
                            monthPopTimes = shopInfo.getInfo().getMonthPopTimes();
                            tv_todayOrder.setText(shopInfo.getInfo().getTodayOrderCount() + "");

                            // Main amounts are shown in the app money unit after multiplying by
                            // exchangeRate and rounding to two places. For example, account 100
                            // with rate 0.14 shows 14.0, and the bracketed line shows the raw 100
                            // in the secondary unit.
                            if (useMainCurrencyPay == 0) {
                                double mulAccount = 0;
                                if (null != exchangeRate && shopInfo.getInfo().getAccount() != null) {
                                    mulAccount = DoubleUtil.mul(shopInfo.getInfo().getAccount(), Double.parseDouble(exchangeRate));
                                }
                                double mulTodayMoney = DoubleUtil.mul(shopInfo.getInfo().getTodayMoney(), Double.parseDouble(exchangeRate));

                                if (isAdded()) {
                                    tv_account.setText(sysCommon.getMoneyUnit(getContext()) + DoubleUtil.round(mulAccount, 2));

                                    tv_todayMoney.setText(sysCommon.getMoneyUnit(getContext()) + DoubleUtil.round(mulTodayMoney, 2));
                                    // With showChineseMoney "1", both main amounts are replaced by
                                    // the raw values in the secondary unit.
                                    if ("1".equals(showChineseMoney)) {
                                        tv_account.setText(SharePreferenceMethodUtils.getCurrencyUnit() + shopInfo.getInfo().getAccount());
                                        tv_todayMoney.setText(SharePreferenceMethodUtils.getCurrencyUnit() + shopInfo.getInfo().getTodayMoney());
                                    }
                                }
                            } else {
                                tv_account.setText(sysCommon.getMoneyUnit(getContext()) + DoubleUtil.round(shopInfo.getInfo().getAccount(), 2));
                                tv_todayMoney.setText(sysCommon.getMoneyUnit(getContext()) + DoubleUtil.round(shopInfo.getInfo().getTodayMoney(), 2));
                            }
                            tv_fcAccount.setText("(" + SharePreferenceMethodUtils.getCurrencyUnit() + shopInfo.getInfo().getAccount() + ")");
                            tv_fcTodayMoney.setText("(" + SharePreferenceMethodUtils.getCurrencyUnit() + shopInfo.getInfo().getTodayMoney() + ")");
                            SharePreferenceMethodUtils.putAppointAfterDate(shopInfo.getInfo().getAppointAfterDate());
                            SharePreferenceMethodUtils.putAppointmentDate(shopInfo.getInfo().getAppointmentDate());
                            // The panels follow the server's isWork, so the toggles in onClick are
                            // corrected on the next load.
                            if ("0".equals(isWork)) {
                                llOn.setVisibility(View.VISIBLE);
                                llJieshou.setVisibility(View.GONE);
                            } else {
                                llOn.setVisibility(View.GONE);
                                llJieshou.setVisibility(View.VISIBLE);
                                if ("2".equals(btnStyle)) {
                                    bt_xiaban.setVisibility(View.GONE);
                                } else {
                                    bt_xiaban.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception stops the remaining updates, but the spinner is still
                            // stopped below.
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), shopInfo.getError());
                    }
                    // Reached after both a status of 1 and an error status. The early returns for
                    // a detached fragment or a missing info object skip it.
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed request only stops the spinner, and the displayed values stay as
                    // they were.
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    private void initIcon() {
        // A failed icon request is ignored, so the tiles keep their layout text and images.
        IconUtil.getIconList(getActivity(), 8, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> data) {
                loadIconData(data);
            }

            @Override
            public void onFiled(boolean isIconManage) {

            }
        });
    }

    private void loadIconData(List<IconBean.DataBean> data) {
        // Each entry's icon number picks a tile, from 0 to 12. Null entries, entries without a
        // number, and numbers outside that range are skipped.
        if (ValidateUtil.isAbsList(data)) {
            for (IconBean.DataBean dataBean : data) {
                if (dataBean != null && dataBean.getIconNo() != null) {
                    int imgSize = getResources().getDimensionPixelSize(R.dimen.dp_50);
                    switch (dataBean.getIconNo()) {
                        case 0: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvShopClassification, ivShopClassification, imgSize, imgSize);
                        }
                        break;
                        case 1: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvWorkSettings, ivWorkSettings, imgSize, imgSize);
                        }
                        break;
                        case 2: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvTask, ivTask, imgSize, imgSize);
                        }
                        break;
                        case 3: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvBusiness, ivBusiness, imgSize, imgSize);
                        }
                        break;
                        case 4: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvActivityBusiness, ivActivityBusiness, imgSize, imgSize);
                        }
                        break;
                        case 5: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvShopDecoration, ivShopDecoration, imgSize, imgSize);
                        }
                        break;
                        case 6: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvQualifications, ivQualifications, imgSize, imgSize);
                        }
                        break;
                        case 7: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvBanner, ivBanner, imgSize, imgSize);
                        }
                        break;
                        case 8: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvActivityPayQrcode, ivActivityPayQrcode, imgSize, imgSize);
                        }
                        break;
                        case 9: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvActivityCloudManager, ivActivityCloudManager, imgSize, imgSize);
                        }
                        break;
                        case 10: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvGuqing, ivGuqing, imgSize, imgSize);
                        }
                        break;
                        case 11: {
                            IconUtil.setUpIcon(getActivity(), dataBean, tvCorridor, ivCorridor, imgSize, imgSize);
                        }
                        break;
                        case 12: {
                            // Icon 12 goes to the today-statistics text, at the smaller size and
                            // without an image view.
                            int imagSize = getResources().getDimensionPixelSize(R.dimen.dp_23);
                            IconUtil.setUpIcon(getActivity(), dataBean, todayStatistics, imagSize, imagSize);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Statistics reload every time the fragment resumes, on top of the load in onCreateView.
        getTodayData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration that onCreateView made, so no events reach this fragment after it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the statistics. Withdrawal history and flags are not
        // re-read.
        getTodayData();
    }
}
