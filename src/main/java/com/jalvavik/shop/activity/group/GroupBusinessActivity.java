/*
 * Loads a shop's settings from the server, shows them as toggles and text rows, and saves the
 * edited set back. getShopInfo fills the int flags, strings and the two shared time lists, then
 * syncs the widgets from them. Toggle clicks change the flags, and the other rows open separate
 * screens whose results this class applies in onEventMainThread by event key. Pressing btn_do runs
 * shopsettings, which reads the displayed texts and re-joins the lists before posting everything.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so events only
 * reach it while it exists.
 */
package com.jalvavik.shop.activity.group;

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
import com.jalvavik.shop.activity.manager.BusinessActivityV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Each clickable row and toggle routes to the single onClick switch, so a new control needs both a
 * listener in initView or initOtherView and a case there.
 */
public class GroupBusinessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, tv_freigh, tv_yunfei_desc, tv_packetPrice, tv_BusinessDate, tv_apply_status;
    private ToggleButton toggle_status, toggle_invoice, toggle_bespoke, toggle_daodian, toggle_peisong, toggle_applay;
    private Button btn_do;
    private LinearLayout ly_BusinessDate, ll_workTime, ll_postMoney, ll_freigh, ll_packetPrice, ll_startMoney, ll_auto_stop,ll_Automaticorder;

    /**
     * Every value below is both shown on screen and sent by shopsettings, so it must be kept in
     * step with its widget.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private String shopId = "";
    private int autoClose, autoApply;
    /**
     * Each flag holds 1 for on and 0 for off; the load path checks for exactly 1, and the click
     * handlers write only 1 or 0.
     */
    private int isBill, isdaodian, ispeisong, isAppointment;
    /**
     * worktime and applyTime are comma-joined forms of timelist and jdtimelist; isWork is the
     * server's value turned into text.
     */
    private String startFree = "", worktime = "", isWork = "", workDate = "", applyTime = "", appointAfterTime = "";
    private String autoApplyTime = "", yunfei = "", packetPrice = "", appointmentTime = "";
    private String ZQDiscount = "";
    /**
     * Stays 0 unless the server sends a non-null value; 1 swaps the auto-apply toggle for a status
     * label.
     */
    private int autoApplyBySys = 0;
    private TextView tv_yytime, tv_jdTime, tv_startMoney, tv_main_right;
    private LinearLayout ll_jdTime,ll_daodian;

    private LinearLayout ll_peisong;
    private String inday = "", outday = "", type = "", yytime = "";

    /**
     * Read from preferences in initData; "2" makes the load path skip the toggle_status sync and
     * always show the work time row.
     */
    private String closeMode = "";
    private String appointmentDate = "", appointAfterDate = "";

    /**
     * Registers with EventBus before the views and data are set up, so events posted during
     * loading are not missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private int isOpen = 0;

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
        ll_Automaticorder=(LinearLayout)findViewById(R.id.ll_Automaticorder);
        btn_do = (Button) findViewById(R.id.btn_do);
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

        initOtherView();

    }

    /**
     * Reads the shop id and close mode from preferences before getShopInfo, because the request
     * needs the id and the response handling reads closeMode.
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();
        closeMode = SharePreferenceMethodUtils.getShopAutoCloseMode();

        // Both branches set the same visibility, so at this point the close mode has no effect on
        // the layout; getShopInfo applies it later.
        if ("2".equalsIgnoreCase(closeMode)) {
            ll_auto_stop.setVisibility(View.GONE);
            ll_workTime.setVisibility(View.VISIBLE);
            ll_Automaticorder.setVisibility(View.GONE);
        } else {
            ll_auto_stop.setVisibility(View.GONE);
            ll_workTime.setVisibility(View.VISIBLE);
            ll_Automaticorder.setVisibility(View.GONE);
        }
        getShopInfo();

    }

    /**
     * Asynchronous: the widgets keep their layout defaults until onSuccess runs, and a status
     * other than 1 or a network failure only shows a toast and leaves the fields unchanged.
     */
    private void getShopInfo() {
        ApiManagementActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result);
                if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
                    Gson gson = new Gson();
                    ShopDecorationBean bean = gson.fromJson(responseInfo.result, ShopDecorationBean.class);
                    if (bean != null) {
                        if (1 == bean.getStatus()) {
                            // The lists are the shared static ones, so clearing them here also
                            // clears them for BusinessActivityV2; it stops repeated loads from
                            // adding duplicates.
                            timelist.clear();
                            jdtimelist.clear();
                            if (bean.getInfo() != null) {
                                autoClose = bean.getInfo().getAutoClose();
                                autoApply = bean.getInfo().getAutoApply();
                                // The null check keeps the previous value (0 by default) when the
                                // server leaves this field out.
                                if (bean.getInfo().getAutoApplyBySys() != null) {
                                    autoApplyBySys = bean.getInfo().getAutoApplyBySys();
                                }
                                isBill = bean.getInfo().getIsBill();
                                isdaodian = bean.getInfo().getIsDaoDian();
                                ispeisong = bean.getInfo().getIsPeiSong();
                                isAppointment = bean.getInfo().getIsAppointment();
                                worktime = bean.getInfo().getWorktime();
                                applyTime = bean.getInfo().getApplyTime();
                                isOpen = bean.getInfo().getIsOpen();
                                isWork = bean.getInfo().getIsWork() + "";
                                // For example "08:00-12:00,14:00-18:00" becomes two list entries;
                                // a value with no comma becomes one entry, even when it is empty.
                                if (worktime.contains(",")) {
                                    String[] mm = worktime.split(",");
                                    for (int i = 0; i < mm.length; i++) {
                                        timelist.add(mm[i]);
                                    }
                                } else {
                                    timelist.add(worktime);
                                }
                                // Unlike worktime, an empty applyTime adds nothing, so jdtimelist
                                // can stay empty.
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

                                // These values are turned into text by concatenation, so what is
                                // shown and later sent is the text form of what the server
                                // returned.
                                startFree = bean.getInfo().getStartFree() + "";
                                yunfei = bean.getInfo().getYunfei() + "";
                                packetPrice = bean.getInfo().getPacketPrice() + "";
                                workDate = bean.getInfo().getWorkDate();
                                ZQDiscount = bean.getInfo().getZiQuAwardRate();

                                // With close mode "2" the toggle is not synced at all; otherwise
                                // autoClose 0 checks the toggle and shows the work time row,
                                // matching what the toggle_status click sets.
                                if (ValidateUtil.isNotNull(closeMode) && "2".equalsIgnoreCase(closeMode)) {
                                    ll_auto_stop.setVisibility(View.GONE);
                                    ll_workTime.setVisibility(View.VISIBLE);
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

                                // Auto-apply set by the system: show a status label instead of the toggle
                                if (1 == autoApplyBySys) {
                                    toggle_applay.setVisibility(View.GONE);
                                    tv_apply_status.setVisibility(View.VISIBLE);
                                } else {
                                    toggle_applay.setVisibility(View.VISIBLE);
                                    tv_apply_status.setVisibility(View.GONE);
                                }

                                // Each toggle is checked only when its flag is exactly 1, the same
                                // 1/0 mapping the click handlers write back.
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
                                // The text views are what shopsettings reads later, so the values
                                // the user sees are the values that get sent.
                                tv_jdTime.setText(applyTime);
                                tv_startMoney.setText(startFree);
                                tv_yytime.setText(worktime);
                                tv_freigh.setText(yunfei);
                                tv_packetPrice.setText(packetPrice);
                                tv_BusinessDate.setText(workDate);
                                // The description row is filled only when ValidateUtil.isAbsDouble
                                // accepts this value; otherwise it keeps its layout text.
                                Double freeYunFei = bean.getInfo().getFreeYunFei();
                                if (ValidateUtil.isAbsDouble(freeYunFei)) {
                                    Double freeYunFeiMoney = bean.getInfo().getFreeYunFeiMoney();
                                    Double freeYunFeiShop = bean.getInfo().getFreeYunFeiShop();
                                    String fee = getResources().getString(R.string.Free_shipping_fee);
                                    // The Free_shipping_fee text stays as the default unless
                                    // freeYunFeiMoney is present and not negative, in which case
                                    // the Reduce_shipping_costs text with the amount replaces it.
                                    if (null != freeYunFeiMoney && freeYunFeiMoney >= 0) {
                                        fee = getResources().getString(R.string.Reduce_shipping_costs)
                                                + freeYunFeiMoney + getResources().getString(R.string.yuan);
                                    }
                                    // With freeYunFei 30.0, money 5.0 and shop 2.0 this reads
                                    // Singleorderisfull + "30.0" + yuan + "，" +
                                    // Reduce_shipping_costs + "5.0" + yuan + "。(" +
                                    // themerchantundertakes + "2.0" + yuan + ")".
                                    String yunfeiDescs = getResources().getString(R.string.Singleorderisfull) +
                                            freeYunFei + getResources().getString(R.string.yuan) + "，" + fee +
                                            "。(" + getResources().getString(R.string.themerchantundertakes) +
                                            freeYunFeiShop + getResources().getString(R.string.yuan) + ")";
                                    tv_yunfei_desc.setText(yunfeiDescs);

                                }

                            }

                        } else {
                            // A status other than 1 shows the server's error text after the fixed
                            // failure message.
                            ToastUtil.showToast(GroupBusinessActivity.this.mContext,
                                    getResources().getString(R.string.Failedtoobtainstoreinformation) +
                                            bean.getError());
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String arg1) {
                ToastUtil.showToast(GroupBusinessActivity.this.mContext,
                        getResources().getString(R.string.Failedtoobtainstoreinformation) + e.getMessage());
            }
        });
    }

    /**
     * Reads the date, amounts and price from the text views instead of the fields, so anything
     * shown on screen at save time is what is sent.
     */
    private void shopsettings() {
        workDate = tv_BusinessDate.getText() + "";
        startFree = tv_startMoney.getText() + "";
        yunfei = tv_freigh.getText() + "";
        packetPrice = tv_packetPrice.getText() + "";

        // Rebuilds worktime from the shared list, skipping entries that contain the set_time text.
        // With ["08:00-12:00", an entry containing set_time, "14:00-18:00"] the loop gives
        // "08:00-12:00,14:00-18:00," and the trim drops the final comma. An empty list keeps the
        // earlier worktime.
        if (timelist != null && timelist.size() > 0) {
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
        // The work time row is only required while autoClose is 0; in that case nothing is sent if
        // no usable period is left, and the user is asked to add business hours.
        if (autoClose == 0 && TextUtils.isEmpty(worktime.trim())) {
            ToastUtil.showToast(GroupBusinessActivity.this, getResources().getString(R.string.Pleaseaddbusinesshours));
        } else {
            // Same join as worktime, applied to jdtimelist; an empty list keeps the earlier
            // applyTime.
            if (jdtimelist != null && jdtimelist.size() > 0) {
                applyTime = "";
                for (int i = 0; i < jdtimelist.size(); i++) {
                    if (!jdtimelist.get(i).contains(getResources().getString(R.string.set_time))) {
                        applyTime += jdtimelist.get(i) + ",";
                    }
                }
                if (applyTime.endsWith(",")) {
                    applyTime = applyTime.substring(0, applyTime.length() - 1);
                }
            }

            // The progress dialog shown here is hidden in both callbacks, so each path of the
            // request closes it.
            sysCommon.showProgressDialog(this);
            ApiManagementActions.shopSettings(shopId, isWork, workDate, worktime, applyTime,
                    appointAfterTime, appointAfterDate, autoApplyTime, startFree, yunfei, appointmentTime, appointmentDate, isAppointment + "", isBill + "",
                    isdaodian + "", ispeisong + "", autoClose + "", autoApply + "", packetPrice, ZQDiscount, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print(responseInfo.result.toString().trim());
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            // Only a status of 1 saves the two flags locally, notifies listeners
                            // and closes the screen; any other status shows the server's error and
                            // keeps the screen open for another try.
                            if (1 == bean.getStatus()) {
                                ToastUtil.showToast(GroupBusinessActivity.this.mContext,
                                        getResources().getString(R.string.Set_up_success));
                                // Stores autoApply and autoClose as text so later reads of these
                                // preferences match what the server accepted.
                                SharePreferenceMethodUtils.putShareNewOrderAutoApply(autoApply + "");
                                SharePreferenceMethodUtils.putAutoClose(autoClose + "");
                                // Event key 55 carries the new autoApply value as its value for
                                // other EventBus subscribers.
                                EventBus.getDefault().post(new CommonEvent(55, autoApply + ""));
                                GroupBusinessActivity.this.finish();
                            } else {
                                ToastUtil.showToast(GroupBusinessActivity.this.mContext, bean.getError());
                            }
                            sysCommon.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException e, String arg1) {
                            sysCommon.hideProgressDialog();
                            ToastUtil.showToast(GroupBusinessActivity.this.mContext,
                                    getResources().getString(R.string.Network_connection_error));
                        }
                    });
        }

    }

    /**
     * EventBus calls this on the main thread, so the widgets can be updated directly. Each key
     * updates one field and its text view; keys 21, 22, 23 and 72 ignore empty values, so a blank
     * result leaves the old value in place.
     */
    public void onEventMainThread( CommonEvent aEvent ) {
        switch (aEvent.getKey()) {
            // Needs both values; with "x" and "y" the date row shows "x,y", the text shopsettings
            // sends as workDate.
            case 21:
                if (!TextUtils.isEmpty(aEvent.getValue()) && !TextUtils.isEmpty(aEvent.getOtherValue())) {
                    inday = aEvent.getValue();
                    outday = aEvent.getOtherValue();
                    tv_BusinessDate.setText(inday + "," + outday);
                }
                break;
            case 22:
                if (!TextUtils.isEmpty(aEvent.getValue())) {
                    yunfei = aEvent.getValue();
                    tv_freigh.setText(yunfei);
                }

                break;
            case 23:
                if (!TextUtils.isEmpty(aEvent.getValue())) {
                    startFree = aEvent.getValue();
                    tv_startMoney.setText(startFree);
                }

                break;
            // Carries no value: it rebuilds worktime from the shared timelist with the same
            // skip-and-trim join as shopsettings and shows the result.
            case 25:
                worktime = "";
                for (int i = 0; i < timelist.size(); i++) {
                    if (!timelist.get(i).contains(getResources().getString(R.string.set_time))) {
                        worktime += timelist.get(i) + ",";
                    }
                }
                if (worktime.endsWith(",")) {
                    worktime = worktime.substring(0, worktime.length() - 1);
                }

                tv_yytime.setText(worktime);
                break;
            // Same rebuild as key 25 but from jdtimelist into applyTime and tv_jdTime.
            case 26:
                applyTime = "";
                for (int i = 0; i < jdtimelist.size(); i++) {
                    if (!jdtimelist.get(i).contains(getResources().getString(R.string.set_time))) {
                        applyTime += jdtimelist.get(i) + ",";
                    }
                }
                if (applyTime.endsWith(",")) {
                    applyTime = applyTime.substring(0, applyTime.length() - 1);
                }

                tv_jdTime.setText(applyTime);
                break;
            // The value becomes the packet price both in the field and on screen.
            case 72:
                if (!TextUtils.isEmpty(aEvent.getValue())) {
                    packetPrice = aEvent.getValue();
                    tv_packetPrice.setText(packetPrice);
                }
                break;
        }
    }

    /**
     * The toggle cases only mirror the new checked state into their int flags (checked is 1,
     * unchecked is 0); nothing is sent until btn_do runs shopsettings.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_do:
                shopsettings();
                break;
            case R.id.ly_BusinessDate:
                intent = new Intent(this, CalendarSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_jdTime:
                intent = new Intent(this, JdTimeActivity.class);
                startActivity(intent);

                break;
            case R.id.toggle_invoice:
                if (toggle_invoice.isChecked()) {
                    toggle_invoice.setChecked(true);
                    isBill = 1;
                } else {
                    toggle_invoice.setChecked(false);
                    isBill = 0;
                }

                break;
            case R.id.toggle_bespoke:
                if (toggle_bespoke.isChecked()) {
                    toggle_bespoke.setChecked(true);
                    isAppointment = 1;
                } else {
                    toggle_bespoke.setChecked(false);
                    isAppointment = 0;
                }
                break;
            case R.id.toggle_daodian:
                if (toggle_daodian.isChecked()) {
                    toggle_daodian.setChecked(true);
                    isdaodian = 1;
                } else {
                    toggle_daodian.setChecked(false);
                    isdaodian = 0;
                }
                break;
            case R.id.toggle_peisong:
                if (toggle_peisong.isChecked()) {
                    toggle_peisong.setChecked(true);
                    ispeisong = 1;
                } else {
                    toggle_peisong.setChecked(false);
                    ispeisong = 0;
                }
                break;
            // The mapping is inverted: checked means autoClose 0 and shows the work time row,
            // unchecked means 1 and hides it, which also turns off the empty-hours check in
            // shopsettings.
            case R.id.toggle_status:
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
            // Unlike the other toggles, this one writes the new value to preferences at once,
            // before any save; a successful save writes it again.
            case R.id.toggle_applay:
                if (toggle_applay.isChecked()) {
                    toggle_applay.setChecked(true);
                    autoApply = 1;
                } else {
                    toggle_applay.setChecked(false);
                    autoApply = 0;
                }
                SharePreferenceMethodUtils.putShareNewOrderAutoApply(autoApply + "");
                break;
            // The three edit rows pass a type key and the current text; this class applies
            // incoming values for these rows in onEventMainThread under keys 23, 22 and 72.
            case R.id.ll_startMoney:
                type = "startMoney";
                EditBusinessActivity.startMe(mContext, type, tv_startMoney.getText() + "");
                break;
            case R.id.ll_freigh:
                type = "freigh";
                EditBusinessActivity.startMe(mContext, type, tv_freigh.getText() + "");
                break;
            case R.id.ll_packetPrice:
                type = "packetPrice";
                EditBusinessActivity.startMe(mContext, type, tv_packetPrice.getText() + "");
                break;
            case R.id.ll_workTime:
                intent = new Intent(this, WorkTimeActivityV2.class);
                startActivity(intent);
                break;
            case R.id.ll_postMoney:
                DeliveryFeeSetingActivity.startMe(mContext, shopId);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                intent = new Intent(this, BusinessMoreActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Builds the wheel data for a start and end time: 24 hour labels and 60 minute labels, each
     * padded to two digits.
     */
    private void showTypeTime(final String selectedTime) {
        String hours[] = new String[24];
        String minutes[] = new String[60];
        // Values below 10 get a leading zero, so 7 becomes "07" while 15 stays "15".
        for (int x = 0; x < 24; x++) {
            String label = null;
            if (x < 10) {
                label = "0" + x;
            } else {
                label = "" + x;
            }

            hours[x] = label;
        }

        for (int i = 0; i < 60; i++) {
            String label = null;
            if (i < 10) {
                label = "0" + i;
            } else {
                label = "" + i;
            }
            minutes[i] = label;
        }
        // 两个数组 为小时分钟
        ArrayList<String> wheelData = new ArrayList<String>();
        ArrayList<String> startMinutes = new ArrayList<String>();
        ArrayList<String> endHours = new ArrayList<String>();
        ArrayList<String> endMinutes = new ArrayList<String>();
        for (int i = 0; i < hours.length; i++) {
            wheelData.add(hours[i]);
        }
        if (minutes != null) {
            for (int j = 0; j < minutes.length; j++) {
                startMinutes.add(minutes[j]);
            }

        }
        for (int j = 0; j < hours.length; j++) {
            endHours.add(hours[j]);
        }
        for (int j = 0; j < minutes.length; j++) {
            endMinutes.add(minutes[j]);
        }
        // Passes tv_jdTime as the target view and selectedTime as the preset, with the start
        // hours, start minutes, end hours and end minutes as four separate lists.
        WheelViewDialog timeSlotDialog = new WheelViewDialog();
        timeSlotDialog.show(this, tv_jdTime, selectedTime, getResources().getString(R.string.Order_time_period), wheelData, startMinutes, endHours, endMinutes);
    }

    /**
     * Unregisters so EventBus no longer delivers events to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * These are the same list objects as BusinessActivityV2's static fields, not copies, so both
     * screens and the time-setting screens share one set of entries; clearing or adding here
     * affects all of them.
     */
    public static List<String> timelist = BusinessActivityV2.timelist;
    public static List<String> jdtimelist = BusinessActivityV2.jdtimelist;

    /**
     * Called at the end of initView: it adds the ll_freigh listener and sets the right-hand title
     * text while keeping it hidden.
     */
    private void initOtherView() {
        ll_freigh.setOnClickListener(this);
        tv_main_right.setText(R.string.Moresettings);
        tv_main_right.setVisibility(View.GONE);
    }
}
