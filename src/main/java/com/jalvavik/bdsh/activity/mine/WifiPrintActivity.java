/*
 * Wi-Fi printer settings screen. A switch stores whether Wi-Fi printing is on as 1 or 0 in
 * preferences and posts event 80, which SysSettingPrintV2Activity uses to update its status label.
 * Four rows open the add and list screens. Rows for printer type "1" and type "2" share the same
 * two activities, told apart by the "type" and "title" extras.
 */
package com.jalvavik.bdsh.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

public class WifiPrintActivity extends BaseActivity {
    private TextView tv_back;
    private TextView tv_main_title;

    /**
     * The rows without the _feige suffix send type "1", and the _feige rows send type "2".
     */
    private LinearLayout ll_add_connect,ll_add_connect_feige,ll_printer_list,ll_printer_list_feige;

    private ToggleButton tb_button;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_print_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered for the life of the activity and released in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tb_button = (ToggleButton) findViewById(R.id.tb_button);
        tb_button = (ToggleButton) findViewById(R.id.tb_button);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.wifi_print_settings));

        ll_add_connect = (LinearLayout) findViewById(R.id.ll_add_connect);
        ll_printer_list = (LinearLayout) findViewById(R.id.ll_printer_list);
        ll_add_connect_feige = (LinearLayout) findViewById(R.id.ll_add_connect_feige);
        ll_printer_list_feige = (LinearLayout) findViewById(R.id.ll_printer_list_feige);


    }
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        int isStart = SharePreferenceMethodUtils.getWifiPrinterStart();
        if(isStart == 1){
            tb_button.setChecked(true);
        }else{
            tb_button.setChecked(false);
        }

    }

    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A click listener is used instead of a checked-change listener, so the setChecked call in
        // initData never triggers it. Only a user tap writes the preference and posts the event.
        tb_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state when onClick runs, so it maps straight to
                // 1 or 0.
                if(tb_button.isChecked()){
                    SharePreferenceMethodUtils.putWifiPrinterStart(1);
                }else{
                    SharePreferenceMethodUtils.putWifiPrinterStart(0);
                }
                // Key 80 has no payload. Receivers read the new state from preferences, so the
                // preference must be written first.
                EventBus.getDefault().post(new CommonEvent(80));
            }
        });

        ll_add_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" adds a printer of the first kind, and the title extra gives the next
                // screen its heading.
                Intent intent = new Intent(WifiPrintActivity.this,AddFeiGePrinterActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("title",getResources().getString(R.string.Add_Yilian_Printer));
                startActivity(intent);
            }
        });
        ll_add_connect_feige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same add screen as above, with type "2" and its own title.
                Intent intent = new Intent(WifiPrintActivity.this,AddFeiGePrinterActivity.class);
                intent.putExtra("type","2");
                intent.putExtra("title",getResources().getString(R.string.Add_Flying_Printer));
                startActivity(intent);
            }
        });
        ll_printer_list_feige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screen for type "2" printers, shared with the type "1" list below.
                Intent intent = new Intent(WifiPrintActivity.this,PrinterFeiGeListActivity.class);
                intent.putExtra("type","2");
                intent.putExtra("title",getResources().getString(R.string.Flying_Printer_List));
                startActivity(intent);
            }
        });
        ll_printer_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WifiPrintActivity.this,PrinterFeiGeListActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("title",getResources().getString(R.string.Yilian_Printer_List));
                startActivity(intent);
            }
        });
    }
    /**
     * Pairs with the register call in onCreate, so the destroyed activity is no longer held by
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus requires a registered class to have an onEvent method, so this handler
     * keeps register working. No key has a case here, so every event is ignored.
     */
    public void onEventMainThread(CommonEvent common) {
        switch (common.getKey()) {

        }
    }



}
