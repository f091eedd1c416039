/*
 * Settings screen for receipt printing. It fills its views from stored preferences, then fetches
 * the shop's print settings from the server and writes them back into those preferences. Toggling
 * auto-print saves locally, posts a CommonEvent and uploads note, count and auto-print flag with
 * savePrintSetting. The same upload runs when an event with key 56 arrives. The test row prints
 * the stored count of receipts through GPPrintUtils, whose service binding is released in
 * onDestroy.
 */
package com.jalvavik.bdsh.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.common.BTPrint.GPPrintUtils;
import com.common.GPPrint.PrinterConnectDialog;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.ShopPrintSetting;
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

/**
 * 描述：打印设置
 */
public class SysSettingPrintActivity extends BaseActivity {

    private TextView tv_main_title;
    private TextView tv_back;
    private ToggleButton tb_alarm;
    private LinearLayout ll_connect;
    private LinearLayout ll_mun;
    private LinearLayout ll_auto;
    private LinearLayout ll_test;
    private LinearLayout ll_note;
    private TextView tv_status;
    private TextView tv_num;
    private ToggleButton tb_auto;
    private TextView tv_note;

    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting_print);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
        // Order matters: initData writes into views that initView looks up. initData also runs
        // before initListener, so its setChecked calls fire no change listeners and trigger no
        // save or event.
        initView();
        initData();
        initListener();

    }


    @Override
    public void initView() {
        tv_main_title = ((TextView) findViewById(R.id.tv_main_title));
        tv_back = ((TextView) findViewById(R.id.tv_back));
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText("打印设置");
        tb_alarm = ((ToggleButton) findViewById(R.id.tb_alarm));
        ll_connect = ((LinearLayout) findViewById(R.id.ll_connect));
        ll_auto = ((LinearLayout) findViewById(R.id.ll_auto));
        ll_mun = ((LinearLayout) findViewById(R.id.ll_mun));
        ll_test = ((LinearLayout) findViewById(R.id.ll_test));
        ll_note = ((LinearLayout) findViewById(R.id.ll_note));
        tv_status = ((TextView) findViewById(R.id.tv_status));
        tv_num = ((TextView) findViewById(R.id.tv_num));
        tb_auto = (ToggleButton) findViewById(R.id.tb_auto);
        tv_note = (TextView) findViewById(R.id.tv_note);
    }

    private GPPrintUtils gpPrintUtils = null;

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        boolean isChecked = SharePreferenceMethodUtils.getNewOrderAutoPrint();
        tb_auto.setChecked(isChecked);
        tb_alarm.setChecked(SharePreferenceMethodUtils.getNewOrderAlarm());

        String num = SharePreferenceMethodUtils.getPrintNum();
        tv_num.setText(num + "份");

        // Created before any listener is attached, so the connect row can use it without a null
        // check.
        gpPrintUtils = new GPPrintUtils(SysSettingPrintActivity.this);
        getPrintSetting();
    }

    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        tb_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharePreferenceMethodUtils.putNewOrderAlarm(isChecked);
                int isCheck = isChecked ? 1 : 0;
                // Posts key 53 with "1" or "0"; this activity also receives it, and
                // onEventMainThread ignores it.
                EventBus.getDefault().post(new CommonEvent(53, "" + isCheck));
            }
        });


        ll_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no bound printer service, the connect dialog is not opened and only a toast
                // is shown.
                if (gpPrintUtils.mGpService == null) {
                    ToastUtil.showToast(SysSettingPrintActivity.this, "打印服务未启动，请重新打开");
                    return;
                }
                Intent intent = new Intent(SysSettingPrintActivity.this, PrinterConnectDialog.class);
                // The connection-state array is handed to the dialog under the "connect.status"
                // extra.
                boolean[] state = gpPrintUtils.getConnectState();//得到打印机的连接状态
                intent.putExtra("connect.status", state);
                startActivity(intent);
            }
        });

        ll_mun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SysSettingPrintActivity.this, PrintNumActivity.class);
                startActivity(intent);
            }
        });

        ll_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpPrintUtils != null) {
                    // The count is re-read from storage so the label matches the number of
                    // receipts about to print.
                    String num = SharePreferenceMethodUtils.getPrintNum();
                    tv_num.setText(num + "份");

                    try {
                        // "3" prints three receipts and "0" or a negative prints none. Text that
                        // is not a number, including null, throws NumberFormatException; the catch
                        // then prints exactly one receipt.
                        Integer number = Integer.parseInt(num);
                        if (number > 0) {
                            for (int i = 0; i < number; i++) {
                                gpPrintUtils.sendReceipt();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        gpPrintUtils.sendReceipt();
                    }

                }
            }
        });

        tb_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag must be stored before savePrintSetting runs, because that method reads
                // it back from storage rather than taking a parameter.
                SharePreferenceMethodUtils.putNewOrderAutoPrint(isChecked);
                EventBus.getDefault().post(new CommonEvent(54,"" + (isChecked ? 1 : 0)));
                savePrintSetting();
            }
        });

        ll_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SysSettingPrintActivity.this, EditPrintInfoActivity.class);
                startActivity(intent);
            }

        });

    }

    private void getPrintSetting() {
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        // Without a usable shop id (empty, or "0") the request is skipped silently and the locally
        // stored values stay on screen.
        if (TextUtils.isEmpty(shopId) || "0".equalsIgnoreCase(shopId)) {
            return;
        }
        ApiMineActions.getPrintSetting(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null) {
                    ToastUtil.showToast(SysSettingPrintActivity.this, "请求失败，请稍后再试");
                } else if (responseInfo.result == null) {
                    ToastUtil.showToast(SysSettingPrintActivity.this, "请求失败，请稍后再试");
                } else {

                    ShopPrintSetting bean = new Gson().fromJson(responseInfo.result, ShopPrintSetting.class);
                    // Success means status equals 1; any other status shows the server's error
                    // text.
                    if (1 - bean.getStatus() == 0) {

                        tv_note.setText(bean.getInfo().getPrintNote());
                        tv_num.setText(bean.getInfo().getPrintCount() + "份");
                        // The server values overwrite the local ones, so a later savePrintSetting
                        // uploads what the server last returned plus any local edits.
                        SharePreferenceMethodUtils.putPrintNum("" + bean.getInfo().getPrintCount());
                        SharePreferenceMethodUtils.putPrintNote(bean.getInfo().getPrintNote());
                        // isAutoPrint 1 checks the toggle and any other value unchecks it. The
                        // listener is attached by then. If this changes the toggle's state, the
                        // listener stores the flag, posts key 54 and uploads the settings again;
                        // an unchanged state fires nothing.
                        tb_auto.setChecked(bean.getInfo().getIsAutoPrint() - 1 == 0 ? true : false);
                        SharePreferenceMethodUtils.putNewOrderAutoPrint(bean.getInfo().getIsAutoPrint() - 1 == 0 ? true : false);
                        DebugUtils.print("打印设置:" + bean.getInfo().getPrintNote());
                    } else {
                        ToastUtil.showToast(SysSettingPrintActivity.this, bean.getError());
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure hides any progress dialog and shows a generic network error; the views
                // keep their stored values.
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, "网络连接错误,请重试");
            }
        });
    }


    /**
     * Uploads the locally stored note, count and auto-print flag, sending the flag as "1" or "0".
     * It is called from the auto-print toggle and for event key 56.
     */
    private void savePrintSetting() {
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        if (TextUtils.isEmpty(shopId) || "0".equalsIgnoreCase(shopId)) {
            return;
        }
        String printNote = SharePreferenceMethodUtils.getPrintNote();
        String printCount = SharePreferenceMethodUtils.getPrintNum();
        // If reading the stored flag throws, 0 is sent, meaning auto-print off.
        int isAutoPrint=0;
        try{
            isAutoPrint = SharePreferenceMethodUtils.getNewOrderAutoPrint() == true ? 1 : 0;
        }catch (Exception e){

        }

        ApiMineActions.printSetting(shopId, printNote, "" + isAutoPrint,printCount,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null) {
                    ToastUtil.showToast(SysSettingPrintActivity.this, "请求失败，请稍后再试");
                } else if (responseInfo.result == null) {
                    ToastUtil.showToast(SysSettingPrintActivity.this, "请求失败，请稍后再试");
                } else {
                    CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 - bean.getStatus() == 0) {
                        ToastUtil.showToast(SysSettingPrintActivity.this, "设置成功");
                        // On success the labels are refreshed from storage, the same values that
                        // were just uploaded.
                        tv_note.setText(SharePreferenceMethodUtils.getPrintNote());
                        tv_num.setText(SharePreferenceMethodUtils.getPrintNum()+"份");
                    } else {
                        ToastUtil.showToast(SysSettingPrintActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, "网络连接错误,请重试");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the count on every resume shows any change made to the stored value while
        // another screen was in front.
        String num = SharePreferenceMethodUtils.getPrintNum();
        tv_num.setText(num + "份");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The printer service connection is released only if GPPrintUtils was created.
        if(gpPrintUtils!=null){
            gpPrintUtils.unbindConnService();//解除连接服务
        }
    }


    /**
     * EventBus delivers to this onEventMainThread method on the main thread, so it may touch
     * views. Only key 56 is handled; 53 and 54, which this screen posts itself, fall through
     * unchanged.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 56:
                savePrintSetting();
                break;
        }
    }
}
