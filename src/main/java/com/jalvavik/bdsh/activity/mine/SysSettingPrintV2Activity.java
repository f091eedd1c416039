/*
 * Shows and edits print-related preferences held by SharePreferenceMethodUtils, and keeps the
 * note, print count and auto-print flag in step with a per-shop server setting. onCreate registers
 * with EventBus and then runs initView, initData and initListener in that order: views are bound,
 * toggles and labels are filled from preferences, the BTPrintUtils singleton is set up, the server
 * setting is fetched, and finally handlers are attached. Handlers write preferences, post
 * CommonEvents or open other screens. The preference store is the shared state: onEventMainThread
 * and onResume re-read it, and savePrintSetting sends its note, count and auto-print values to the
 * server. A Bluetooth address returned for request code 1 is stored and passed to
 * BTPrintUtils.connect.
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

import com.common.BTPrint.BTPrintUtils;
import com.common.BTPrint.print.DeviceListActivity;
import com.common.BTPrint.print.STATIC;
import com.common.sys.SysInterface;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.ShopPrintSetting;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * Every view field is bound in initView, so the other methods assume onCreate has already run
 * initView.
 */
public class SysSettingPrintV2Activity extends BaseActivity {
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_wifi_status;


    private ToggleButton tb_auto,tb_alarm,tb_auto_front,tb_blue_connection;
    private LinearLayout ll_auto
            ,ll_connect
            ,ll_add_connect
            ,ll_printer_list
            ,ll_mun
            ,ll_wifi_printer
            ,ll_test
            ,ll_note
            ,ll_format
            ,ll_hide;
    private TextView tv_status,tv_num,tv_note,tv_format;
    private ToggleButton tb_hide;

    /**
     * Stays null until initData fetches the singleton, which is why the click and result handlers
     * check it before use.
     */
    private BTPrintUtils btPrintUtils = null;

    /**
     * Callback handed to BTPrintUtils.init and invoked from there. It reads the btPrintUtils field
     * when it runs rather than capturing a value, so it sees the instance assigned in initData.
     */
    private SysInterface sysInterface;
    private SharePreferenceUtils sharePreferenceUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting_print_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        // Paired with the unregister in onDestroy. Registering before initData means events posted
        // while the screen is being set up can already reach onEventMainThread.
        EventBus.getDefault().register(this);

        // Order matters. initData needs the views from initView, and listeners are attached only
        // afterwards, so the setChecked calls in initData do not persist values, post events or
        // call savePrintSetting.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_wifi_status = (TextView) findViewById(R.id.tv_wifi_status);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Printing_Setting));

        tb_alarm = (ToggleButton) findViewById(R.id.tb_alarm);
        ll_connect = (LinearLayout) findViewById(R.id.ll_connect);
        ll_auto = (LinearLayout) findViewById(R.id.ll_auto);
        ll_mun = (LinearLayout) findViewById(R.id.ll_mun);
        ll_test = (LinearLayout) findViewById(R.id.ll_test);
        ll_note = (LinearLayout) findViewById(R.id.ll_note);
        ll_format = (LinearLayout) findViewById(R.id.ll_format);
        ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
        ll_add_connect = (LinearLayout) findViewById(R.id.ll_add_connect);
        ll_printer_list = (LinearLayout) findViewById(R.id.ll_printer_list);
        ll_wifi_printer = (LinearLayout) findViewById(R.id.ll_wifi_printer);

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tb_auto = (ToggleButton) findViewById(R.id.tb_auto);
        tb_hide = (ToggleButton) findViewById(R.id.tb_hide);
        tb_auto_front = (ToggleButton) findViewById(R.id.tb_auto_front);
        tb_blue_connection = (ToggleButton) findViewById(R.id.tb_blue_connection);

        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_format = (TextView) findViewById(R.id.tv_format);



    }
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        boolean isChecked = SharePreferenceMethodUtils.getNewOrderAutoPrint();
        tb_auto.setChecked(isChecked);

        boolean isChecked_or = SharePreferenceMethodUtils.getNewOrderAutoPrintOr();
        tb_auto_front.setChecked(isChecked_or);

        boolean isStartBluePrient = SharePreferenceMethodUtils.getIsStartBluePrint();
        tb_blue_connection.setChecked(isStartBluePrient);

        tb_alarm.setChecked(SharePreferenceMethodUtils.getNewOrderAlarm());

        String num = SharePreferenceMethodUtils.getPrintNum();
        // The label is the stored count string followed by the R.string.number suffix; a stored
        // "2" shows as "2" plus that suffix.
        tv_num.setText(num + getResources().getString(R.string.number));

        String format = SharePreferenceMethodUtils.getPrintFormat(getResources().getString(R.string.Universal));
        tv_format.setText(format);

        sysInterface = new SysInterface() {
            @Override
            public void doSomething() {
                String mConnectedDeviceName = btPrintUtils.getmConnectedDeviceName();
                tv_status.setText(mConnectedDeviceName);
            }
        };
        // BTPrintUtils.init is called only when the singleton has no service yet. Otherwise the
        // existing connection is reused and only its device name is shown, so returning to this
        // screen does not initialise it again.
        btPrintUtils = BTPrintUtils.getInstance();
        if (btPrintUtils.getmService() == null) {
            btPrintUtils.init(this,sysInterface);
        }else{
            tv_status.setText(btPrintUtils.getmConnectedDeviceName());
        }

        boolean hidePartNumber = SharePreferenceMethodUtils.getHidePartNumber();
        tb_hide.setChecked(hidePartNumber);

        // Asynchronous; its response can later replace tv_num, tv_note and the tb_auto state that
        // were just loaded from preferences.
        getPrintSetting();

    }

    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tb_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePreferenceMethodUtils.putNewOrderAlarm(isChecked);
                // Turns the checked state into a 1 or 0 string for the payload of event 53; event
                // 54 for tb_auto uses the same mapping.
                int isCheck = 1;
                if(!isChecked){
                    isCheck = 0;
                }
                EventBus.getDefault().post(new CommonEvent(53,""+isCheck));
            }
        });

        // Request code 1 is matched in onActivityResult, which reads STATIC.EXTRA_DEVICE_ADDRESS
        // from the returned intent.
        ll_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch the DeviceListActivity to pick a device
                Intent serverIntent = new Intent(SysSettingPrintV2Activity.this, DeviceListActivity.class);
                /**启动一个带返回值的Activity**/
                startActivityForResult(serverIntent, 1);

            }
        });

        ll_mun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SysSettingPrintV2Activity.this,PrintNumActivity.class);
                startActivity(intent);
            }
        });

        ll_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is re-read from preferences on each tap, so a value changed elsewhere
                // is used straight away and the label is refreshed along with it.
                if (btPrintUtils != null) {
                    String num = SharePreferenceMethodUtils.getPrintNum();
                    tv_num.setText(num + getResources().getString(R.string.number));
                    try {
                        // A count of "3" runs Print_Ex three times, and zero or a negative count
                        // prints nothing. A non-numeric or null count makes parseInt throw, and
                        // the catch then prints exactly once.
                        Integer n = Integer.parseInt(num);
                        if(n > 0){
                            for (int i=0;i<n;i++){
                                btPrintUtils.Print_Ex();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        btPrintUtils.Print_Ex();
                    }
                }
            }
        });

        tb_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before savePrintSetting runs, because savePrintSetting
                // reads the auto-print flag back from preferences rather than taking isChecked.
                SharePreferenceMethodUtils.putNewOrderAutoPrint(isChecked);
                int isCheck = 1;
                if(!isChecked){
                    isCheck = 0;
                }
                EventBus.getDefault().post(new CommonEvent(54,""+isCheck));
                savePrintSetting();
            }
        });
        tb_auto_front.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored locally only; savePrintSetting does not send this flag to the server.
                SharePreferenceMethodUtils.putNewOrderAutoPrintOr(isChecked);

            }
        });
        tb_blue_connection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored locally only; neither this screen nor the server request reads it back.
                SharePreferenceMethodUtils.putIsStartBluePrint(isChecked);
            }
        });

        ll_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SysSettingPrintV2Activity.this,EditPrintInfoActivity.class);
                startActivity(intent);
            }
        });

        ll_add_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SysSettingPrintV2Activity.this,AddPrinterActivity.class);
                startActivity(intent);
            }
        });
        ll_printer_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SysSettingPrintV2Activity.this,PrinterListActivity.class);
                startActivity(intent);
            }
        });
        ll_wifi_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SysSettingPrintV2Activity.this,WifiPrintActivity.class);
                startActivity(intent);
            }
        });
        ll_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SysSettingPrintV2Activity.this,PrintFormatActivity.class);
                startActivity(intent);
            }
        });
        tb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored locally only, like the Bluetooth toggle above.
                SharePreferenceMethodUtils.putHidePartNumber(isChecked);
            }
        });



    }

    /**
     * Skips the request when no shop id is stored or the id is "0", so an unbound shop keeps its
     * local values. On success the server values overwrite the local count, note and auto-print
     * flag.
     */
    private void getPrintSetting(){
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        if(TextUtils.isEmpty(shopId) || "0".equalsIgnoreCase(shopId))
            return;
        ApiMineActions.getPrintSetting(shopId,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> t) {
                if (t == null) {
                    ToastUtil.showToast(SysSettingPrintV2Activity.this,
                            getResources().getString(R.string.Network_connection_error));
                    return;
                }
                if (t.result == null) {
                    ToastUtil.showToast(SysSettingPrintV2Activity.this,
                            getResources().getString(R.string.Network_connection_error));
                    return;
                }
                Gson gson = new Gson();
                ShopPrintSetting bean = gson.fromJson(t.result, ShopPrintSetting.class);

                // Written as 1 minus status equals 0, so only a status of exactly 1 counts as
                // success. Any other status shows the error text from the response.
                if (1-bean.getStatus() == 0) {
                    tv_note.setText(bean.getInfo().getPrintNote());
                    tv_num.setText(bean.getInfo().getPrintCount() + getResources().getString(R.string.number));

                    boolean isChecked = false;
                    // Only an isAutoPrint of 1 turns auto-print on; 0 or any other number leaves
                    // it off.
                    if(bean.getInfo().getIsAutoPrint()-1 == 0)
                        isChecked = true;

                    SharePreferenceMethodUtils.putPrintNum(""+bean.getInfo().getPrintCount());
                    SharePreferenceMethodUtils.putPrintNote(bean.getInfo().getPrintNote());
                    // tb_auto's listener is attached by now, so if the server value differs from
                    // the current toggle this fires it. That listener posts event 54 and calls
                    // savePrintSetting, sending the just-received values back to the server.
                    tb_auto.setChecked(isChecked);
                    SharePreferenceMethodUtils.putNewOrderAutoPrint(isChecked);
                } else {
                    ToastUtil.showToast(SysSettingPrintV2Activity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }
    /**
     * Uses the same shop-id guard as getPrintSetting. It sends the stored note and count strings,
     * plus auto-print as "1" or "0", so callers must write preferences before calling it.
     */
    private void savePrintSetting(){

        String shopId = SharePreferenceMethodUtils.getShareShopID();
        if(TextUtils.isEmpty(shopId) || "0".equalsIgnoreCase(shopId))
            return;
        String Note = SharePreferenceMethodUtils.getPrintNote();
        String Count = SharePreferenceMethodUtils.getPrintNum();
        // Defaults to 0, and the empty catch keeps that default if reading the flag throws.
        int isAutoPrint = 0;
        try {
            boolean isChecked = SharePreferenceMethodUtils.getNewOrderAutoPrint();
            if(isChecked)
                isAutoPrint = 1;
        }catch (Exception e){

        }
        ApiMineActions.printSetting(shopId,Note,""+isAutoPrint,Count,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> t) {
                if (t == null) {
                    ToastUtil.showToast(SysSettingPrintV2Activity.this,
                            getResources().getString(R.string.Network_connection_error));
                    return;
                }
                if (t.result == null) {
                    ToastUtil.showToast(SysSettingPrintV2Activity.this,
                            getResources().getString(R.string.Network_connection_error));
                    return;
                }
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(t.result, CommonRequestResultBean.class);

                // On status 1 the labels are refreshed from preferences rather than from the
                // response, which carries only a status and an error text.
                if (1-bean.getStatus() == 0) {
                    ToastUtil.showToast(SysSettingPrintV2Activity.this,getResources().getString(R.string.Set_up_success));

                    tv_note.setText(SharePreferenceMethodUtils.getPrintNote());
                    tv_num.setText(SharePreferenceMethodUtils.getPrintNum() + getResources().getString(R.string.number));
                } else {
                    ToastUtil.showToast(SysSettingPrintV2Activity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A transport failure gives the same connection-error toast as getPrintSetting and
                // leaves the preferences as they were.
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Another screen may change the count while this one is in the background, so re-reading
        // it on each resume keeps the label current.
        String num = SharePreferenceMethodUtils.getPrintNum();
        tv_num.setText(num + getResources().getString(R.string.number));

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep calling
        // onEventMainThread on its views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus finds this method by name and calls it on the main thread, so touching
     * views here is allowed. Keys this switch does not list are ignored.
     */
    public void onEventMainThread(CommonEvent common) {
        switch (common.getKey()) {
            // Refreshes the connected-device label from BTPrintUtils.
            case 156:{
                if (btPrintUtils != null) {
                    String mConnectedDeviceName = btPrintUtils.getmConnectedDeviceName();
                    tv_status.setText(mConnectedDeviceName);
                }
                break;
            }
            // Re-reads the stored format, falling back to R.string.Universal as initData does.
            case 93: {
                String format = SharePreferenceMethodUtils.getPrintFormat(getResources().getString(R.string.Universal));
                tv_format.setText(format);
                break;
            }
            // Refreshes both labels from preferences and then sends note, count and auto-print to
            // the server through savePrintSetting.
            case 56: {
                tv_note.setText(SharePreferenceMethodUtils.getPrintNote());
                tv_num.setText(SharePreferenceMethodUtils.getPrintNum()+ getResources().getString(R.string.number));
                savePrintSetting();
                break;
            }
            // tv_wifi_status is set only here: a stored value of 1 shows R.string.Turned_on, and
            // any other value shows R.string.closed.
            case 80:{
                int isStart = SharePreferenceMethodUtils.getWifiPrinterStart();
                if(isStart == 1){
                    tv_wifi_status.setText(getResources().getString(R.string.Turned_on));
                }else{
                    tv_wifi_status.setText(getResources().getString(R.string.closed));
                }
                break;
            }

        }
    }
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_OK) {
                    // Assumes a RESULT_OK reply always carries extras with the address; the
                    // address is saved first so that it is kept even when btPrintUtils is null.
                    String address = data.getExtras().getString(STATIC.EXTRA_DEVICE_ADDRESS);

                    SharePreferenceMethodUtils.putPrintBluetoothAddress(address);

                    if (btPrintUtils != null){
                        // The device name is read right after connect; the label is also refreshed
                        // whenever event 156 arrives.
                        btPrintUtils.connect(address);
                        String mConnectedDeviceName = btPrintUtils.getmConnectedDeviceName();
                        tv_status.setText(mConnectedDeviceName);
                    }
                }
                break;
            // On RESULT_OK for request code 2 the Bluetooth service is started. Any other result
            // shows a toast and closes the screen.
            case 2:
                if (resultCode == RESULT_OK) {
                    btPrintUtils.initService();
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.Bluetooth_not_turned_on));
                    finish();
                }
                break;
        }
    }

}
