/*
 * Screen for a shop's print settings. It shows the auto-print and hide-part-number toggles, the
 * print note, the copy count, the print format and a list of WiFi and Bluetooth printers. Shared
 * preferences are the common state: this screen, the sub-screens it opens and the save request all
 * read and write them, and EventBus events tell this screen to reload labels after a sub-screen
 * changes a value. Start-up runs in a fixed order: views, then stored local values, then the
 * Bluetooth helper, then the server setting and printer list, and listeners last. Turning
 * auto-print on or off is the one path here that sends settings back to the server.
 */
package com.jalvavik.bdsh.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.BTPrint.BTPrintUtils;
import com.common.BTPrint.print.STATIC;
import com.common.sys.SysInterface;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.PrinterListBean;
import com.jalvavik.bdsh.bean.ShopPrintSetting;
import com.jalvavik.bdsh.factory.DialogFactory;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.JumpActivityUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 打印设置
 */

public class NewSysSettingPrintActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitle;
    /**
     * Restored from preferences before its listener is attached, so start-up does not trigger a
     * save; a later server value may still trigger one.
     */
    private ToggleButton tbAfterOrderAutoPrint;  //是否接单后自动打印
    private TextView tvPrintNote; //打印的留言信息
    private TextView tvPrintNum;//打印的联数
    private TextView tvPrintFormat;//打印的格式

    private LinearLayout llNote;//打印留言
    private LinearLayout llNum;//打印联数
    private LinearLayout llFormat;//打印格式
    private LinearLayout llAddPrint;//新增打印机

    private RecyclerView rvPrintList;//已经连接上的打印机列表

    /**
     * Built lazily on the first printer-list response and reused after that; later responses only
     * swap its data.
     */
    private BaseQuickAdapter<PrinterListBean.DataBean, BaseViewHolder> baseQuickAdapter;

    //蓝牙打印相关
    private SysInterface sysInterface;
    /**
     * Stays null until initBluetooth runs; the event handler and the activity result check it
     * before use.
     */
    private BTPrintUtils btPrintUtils = null;

    /**
     * One popup built in initView and shown for the operation button of every printer row.
     */
    private PopupWindow popupView;

    /**
     * Holds either the server's printer list or, when that list is empty, three default rows of
     * types 1, 2 and 3.
     */
    private List<PrinterListBean.DataBean> printList;

    /**
     * Row and toggle for hiding part of a number; its state lives only in preferences and is never
     * sent to the server.
     */
    private LinearLayout ll_hide;
    private ToggleButton tb_hide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsyssettingprint);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy; events keyed 56, 93 and 156 update the
        // labels below.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Listeners are attached after initData so the setChecked calls that restore stored values
        // do not fire a save or an event.
        initListener();
    }

    @Override
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tbAfterOrderAutoPrint = (ToggleButton) findViewById(R.id.activity_newsyssettingprint_tb_auto);
        tvPrintNote = (TextView) findViewById(R.id.activity_newsyssettingprint_tv_note);
        tvPrintNum = (TextView) findViewById(R.id.activity_newsyssettingprint_tv_num);
        tvPrintFormat = (TextView) findViewById(R.id.activity_newsyssettingprint_tv_format);
        llNote = (LinearLayout) findViewById(R.id.activity_newsyssettingprint_ll_note);
        llNum = (LinearLayout) findViewById(R.id.activity_newsyssettingprint_ll_mun);
        llFormat = (LinearLayout) findViewById(R.id.activity_newsyssettingprint_ll_format);
        llAddPrint = (LinearLayout) findViewById(R.id.activity_newsyssettingprint_ll_addprint);
        rvPrintList = (RecyclerView) findViewById(R.id.activity_newsyssettingprint_rv);

        ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
        tb_hide = (ToggleButton) findViewById(R.id.tb_hide);

        // Built during view setup so popupView already exists before any row can be clicked.
        initPopWindow();
    }

    private void initPopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_choicewifiprinttype, null, false);
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        popupView = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupView.setTouchable(true);
        popupView.setOutsideTouchable(true);
        // A background drawable must be set for outside touches to dismiss the popup; the bitmap
        // itself is empty.
        popupView.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    private void initListener() {
        tvBack.setOnClickListener(this);
        llNote.setOnClickListener(this);
        llNum.setOnClickListener(this);
        llFormat.setOnClickListener(this);
        llAddPrint.setOnClickListener(this);
        tbAfterOrderAutoPrint.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written to preferences first because savePrintSetting reads the auto-print flag
                // from there rather than from the toggle.
                SharePreferenceMethodUtils.putNewOrderAutoPrint(isChecked);
                int isOpen;
                if (isChecked) {
                    isOpen = 1;
                } else {
                    isOpen = 0;
                }
                // Other subscribers get key 54 with "1" for on or "0" for off; this screen does
                // not handle key 54 itself.
                EventBus.getDefault().post(new CommonEvent(54, isOpen + ""));
                savePrintSetting();
            }
        });
        tb_hide.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only stored locally; no request is sent for this toggle.
                SharePreferenceMethodUtils.putHidePartNumber(isChecked);
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        tvTitle.setText(getResources().getString(R.string.Printing_Setting));

        // Stored values fill the labels at once; getPrintSetting later overwrites them when the
        // server answers.
        initLocalSetting();

        initBluetooth();

        getPrintSetting();

        // Both requests are asynchronous, so their responses may arrive in either order.
        initWifiPrintList();

    }

    private void initWifiPrintList() {
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        ApiManagementActions.getPeinterList(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("打印机列表", responseInfo.result);
                PrinterListBean bean = new Gson().fromJson(responseInfo.result, PrinterListBean.class);
                // A status of 1 means success; any other status shows the server's error text.
                if (1 == bean.getStatus()) {
                    //设置列表数据
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        printList = bean.getData();
                        // When a WiFi printer id is stored, only the matching row is marked open.
                        // For example, stored "12" with rows 7 and 12 gives 7 → 0 and 12 → 1. With
                        // no stored id, the open flags stay as the server sent them.
                        String wifi_id = SharePreferenceMethodUtils.getWifiPeinterId();
                        if (!TextUtils.isEmpty(wifi_id)) {
                            for (int i = 0; i < printList.size(); i++) {
                                if (wifi_id.equals(printList.get(i).getId() + "")) {
                                    printList.get(i).setIsOpen(1);
                                } else {
                                    printList.get(i).setIsOpen(0);
                                }
                            }
                        }
                    } else {
                    // The fallback list has three rows: type 1 marked connected, and types 2 and 3
                    // marked unconnected. They carry no ids.
                    printList = new ArrayList<>();
                    PrinterListBean.DataBean yly = new PrinterListBean.DataBean();
                    yly.setIsOpen(1);
                    yly.setType(1);
                    printList.add(yly);

                    PrinterListBean.DataBean fly = new PrinterListBean.DataBean();
                    fly.setIsOpen(0);
                    fly.setType(2);
                    printList.add(fly);

                    PrinterListBean.DataBean blt = new PrinterListBean.DataBean();
                    blt.setIsOpen(0);
                    blt.setType(3);
                    printList.add(blt);
                    }
                    // Both the real list and the fallback list go through the same adapter setup.
                    initPrintListAdapter(printList);


                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }

    private void initPrintListAdapter(List<PrinterListBean.DataBean> data) {

        // The first call creates the adapter and attaches it with a vertical layout manager; later
        // calls replace the data and redraw.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<PrinterListBean.DataBean, BaseViewHolder>(R.layout.item_newprint, data) {
                @Override
                protected void convert(BaseViewHolder helper, PrinterListBean.DataBean item) {
                    TextView tvStatus = (TextView) helper.getView(R.id.item_newprint_tv_status);
                    int type = item.getType();
                    // Types 1 and 2 are WiFi printers with different brand labels and type 3 is
                    // Bluetooth; any other type sets no type or brand text.
                    switch (type) {
                        case 1:
                            helper.setText(R.id.item_newprint_tv_type, getResources().getString(R.string.wifi_printer));
                            helper.setText(R.id.item_newprint_tv_brand, "易联云");

                            break;
                        case 2:
                            helper.setText(R.id.item_newprint_tv_type, getResources().getString(R.string.wifi_printer));
                            helper.setText(R.id.item_newprint_tv_brand, "飞鹅");

                            break;
                        case 3:
                            helper.setText(R.id.item_newprint_tv_type, "蓝牙打印机");
                            helper.setText(R.id.item_newprint_tv_brand, "");
                            break;
                    }
                    // The selected state styles the status label; only isOpen == 1 counts as
                    // connected.
                    tvStatus.setSelected(item.getIsOpen() == 1);
                    tvStatus.setText(item.getIsOpen() == 1 ? R.string.Print_Status_Connected : R.string.Print_Status_UnConnected);
                    // The operation button must be registered here for the child-click listener
                    // below to receive its clicks.
                    helper.addOnClickListener(R.id.item_newprint_tv_opera);
                }
            };

            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row position is ignored; every row opens the same centered popup.
                    popupView.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            });
            rvPrintList.setLayoutManager(new LinearLayoutManager(this));
            rvPrintList.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private void initBluetooth() {
        // Callback passed to the Bluetooth helper at init; it asks the helper for the connected
        // device name.
        sysInterface = new SysInterface() {

            @Override
            public void doSomething() {
                btPrintUtils.getmConnectedDeviceName();
            }
        };

        // The helper is a shared singleton, so it is set up only when it has no service yet and is
        // not initialized again on every visit.
        btPrintUtils = BTPrintUtils.getInstance();
        if (btPrintUtils.getmService() == null) {
            btPrintUtils.init(this, sysInterface);
        }

    }

    private void initLocalSetting() {
        boolean newOrderAutoPrint = SharePreferenceMethodUtils.getNewOrderAutoPrint();
        tbAfterOrderAutoPrint.setChecked(newOrderAutoPrint);
        tb_hide.setChecked(SharePreferenceMethodUtils.getHidePartNumber());

        // The count is stored as a string and shown with the unit string appended, e.g. "2" plus
        // the unit.
        String num = SharePreferenceMethodUtils.getPrintNum();
        tvPrintNum.setText(num + getResources().getString(R.string.number));

        // Falls back to the "Universal" string when no format has been stored.
        String format = SharePreferenceMethodUtils.getPrintFormat(getResources().getString(R.string.Universal));
        tvPrintFormat.setText(format);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();//返回上一页;
                break;
            case R.id.activity_newsyssettingprint_ll_note:
                JumpActivityUtil.gotoEditPrintInfoActivity(this);
                break;
            case R.id.activity_newsyssettingprint_ll_format:
                JumpActivityUtil.gotoPrintFormatActivity(this);
                break;
            case R.id.activity_newsyssettingprint_ll_mun:
                JumpActivityUtil.gotoPrintNumActivity(this);
                break;
            case R.id.activity_newsyssettingprint_ll_addprint:
                // Adding a printer opens a two-step chooser: Bluetooth first or WiFi, then the
                // WiFi brand.
                showChoicePrintTypeDialog();
                break;
        }
    }

    /**
     * 选择打印机类型
     */
    private void showChoicePrintTypeDialog() {
        DialogFactory.showChoicePrintTypeDialog(this, new DialogFactory.OnChoicePrintTypeListener() {
            @Override
            public void onBluetoothChoice(Dialog dialog) {
                dialog.dismiss();
                // Bluetooth goes to the device list, whose chosen address comes back through
                // onActivityResult with request code 1.
                JumpActivityUtil.gotoDeviceListActivity(NewSysSettingPrintActivity.this);
            }

            @Override
            public void onWifiChoice(Dialog dialog) {
                dialog.dismiss();
                // The first dialog is dismissed before the brand dialog opens, so only one is
                // shown at a time.
                showChoiceWifiPrintTypeDialog();
            }
        });
    }

    /**
     * 选择wifi打印机类型
     */
    private void showChoiceWifiPrintTypeDialog() {
        DialogFactory.showChoiceWifiPrintTypeDialog(this, new DialogFactory.OnChoiceWifiPrintTypeListener() {
            @Override
            public void onYLYChoice(Dialog dialog) {
                // Each brand choice opens that printer's own setup screen and then dismisses the
                // dialog.
                JumpActivityUtil.gotoYLYPrinterActivity(NewSysSettingPrintActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onFEChoice(Dialog dialog) {
                JumpActivityUtil.gotoFEPrinterActivity(NewSysSettingPrintActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取商户打印基础设置
     */
    private void getPrintSetting() {
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        // No request is sent when the shop id is empty or "0"; the labels then keep their local
        // values.
        if (!TextUtils.isEmpty(shopId) && !"0".equalsIgnoreCase(shopId)) {
            ApiMineActions.getPrintSetting(shopId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        ShopPrintSetting bean = new Gson()
                                .fromJson(responseInfo.result, ShopPrintSetting.class);
                        // Same test as status == 1.
                        if (bean.getStatus() - 1 == 0) {
                            tvPrintNote.setText(bean.getInfo().getPrintNote());
                            tvPrintNum.setText(bean.getInfo().getPrintCount() +
                                    getResources().getString(R.string.number));
                            // The server sends 1 for on; any other value counts as off.
                            boolean isAutoPrint = bean.getInfo().getIsAutoPrint() - 1 == 0;
                            // The listener is already attached here, so if the server value
                            // differs from the toggle it fires: it stores the value, posts key 54
                            // and calls savePrintSetting.
                            tbAfterOrderAutoPrint.setChecked(isAutoPrint);
                            // Preferences are updated to mirror the server so sub-screens and
                            // later saves read the same count, note and flag.
                            SharePreferenceMethodUtils.putPrintNum(bean.getInfo().getPrintCount() + "");
                            SharePreferenceMethodUtils.putPrintNote(bean.getInfo().getPrintNote());
                            SharePreferenceMethodUtils.putNewOrderAutoPrint(isAutoPrint);
                        } else {
                            ToastUtils.showShort(bean.getError());
                        }
                    } else {
                        ToastUtils.showShort(R.string.Network_connection_error);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Hides any progress dialog shown through sysCommon before reporting the
                    // network error.
                    sysCommon.hideProgressDialog();
                    ToastUtils.showShort(R.string.Network_connection_error);
                }
            });
        }
    }

    /**
     * 保存打印设置
     */
    private void savePrintSetting() {
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        // Uses the same shop id guard as getPrintSetting; with no valid shop nothing is saved and
        // no toast appears.
        if (!TextUtils.isEmpty(shopId) && !"0".equalsIgnoreCase(shopId)) {
            String printNote = SharePreferenceMethodUtils.getPrintNote();
            String printCount = SharePreferenceMethodUtils.getPrintNum();

            // Every value sent comes from preferences, so callers must store changes before
            // calling; auto-print is sent as "1" or "0".
            ApiMineActions.printSetting(shopId, printNote, (SharePreferenceMethodUtils.getNewOrderAutoPrint() ? 1 : 0) + "", printCount, new RequestCallBack<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        CommonRequestResultBean bean = new Gson()
                                .fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (1 == bean.getStatus()) {
                            ToastUtils.showShort(R.string.Set_up_success);
                            // On success the labels are reloaded from preferences, not from the
                            // response.
                            tvPrintNote.setText(SharePreferenceMethodUtils.getPrintNote());
                            tvPrintNum.setText(SharePreferenceMethodUtils.getPrintNum() + getResources().getString(R.string.number));
                        } else {
                            ToastUtils.showShort(bean.getError());
                        }
                    } else {
                        ToastUtils.showShort(R.string.Network_connection_error);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    sysCommon.hideProgressDialog();
                    ToastUtils.showShort(R.string.Network_connection_error);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //返回时刷新已设置的数据
        String num = SharePreferenceMethodUtils.getPrintNum();
        tvPrintNum.setText(num + getResources().getString(R.string.number));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for every posted CommonEvent; keys not listed are
     * ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            // Posted when the note or copy count changes; both labels are reloaded from
            // preferences.
            case 56://刷新留言
                tvPrintNote.setText(SharePreferenceMethodUtils.getPrintNote());
                tvPrintNum.setText(SharePreferenceMethodUtils.getPrintNum() +
                        getResources().getString(R.string.number));
                break;
            // Posted when the format changes; the label reloads with the same "Universal" default
            // used at start-up.
            case 93:
                String format = SharePreferenceMethodUtils.getPrintFormat(getResources().getString(R.string.Universal));
                tvPrintFormat.setText(format);
                break;
            // Asks the Bluetooth helper for the connected device name, when the helper exists.
            case 156:
                if (btPrintUtils != null) {
                    btPrintUtils.getmConnectedDeviceName();
                }
                break;
        }
    }

    /**
     * 蓝牙返回
     * 重写onActivityResult方法来获得链接的蓝牙地址，并连接打印机
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://连接蓝牙
                // On RESULT_OK the data intent must carry the device address extra; the address is
                // stored before connecting so it is kept even if connecting fails.
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras().getString(
                            STATIC.EXTRA_DEVICE_ADDRESS);
                    SharePreferenceMethodUtils.putPrintBluetoothAddress(address);
                    if (null != btPrintUtils) {
                        btPrintUtils.connect(address);
                        btPrintUtils.getmConnectedDeviceName();
                    }
                }
                break;
            case 2://打开蓝牙
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth was enabled, so the helper's service is started now.
                    btPrintUtils.initService();
                } else {
                    // If the user refuses to enable Bluetooth, the screen shows a message and
                    // closes.
                    ToastUtil.showToast(this, "蓝牙未打开");
                    finish();
                }
                break;
        }
    }

}
