/*
 * Shows two toggles for new-order alert sounds and a button that plays the alert sound. initData
 * loads both saved settings into the toggles before initListener attaches listeners, so this first
 * setChecked posts no events. After that, each user change is saved to preferences and posted on
 * the default EventBus as a CommonEvent carrying "1" or "0".
 */
package com.jalvavik.bdsh.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.common.sys.sysCommon;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

public class SysSettingActivity extends BaseActivity {

    private TextView tv_main_title;
    private TextView tv_back;
    SharePreferenceUtils sharePreferenceUtils;


    private ToggleButton tb_alarm;//开启或者关闭新订单提醒
    /**
     * Second new-order alert toggle; it is saved through the HD preference and announced with
     * event code 82.
     */
    private ToggleButton tb_alarm_hd;//开启或者关闭新订单提醒
    private TextView tv_sound;//试听提示音

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        // This must run before initListener: the listeners are not yet attached, so restoring the
        // saved state neither saves it again nor posts change events.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_sound = (TextView) findViewById(R.id.tv_sound);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Sound_Settings));
        tb_alarm = (ToggleButton) findViewById(R.id.tb_alarm);
        tb_alarm_hd = (ToggleButton) findViewById(R.id.tb_alarm_hd);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        boolean isChecked = SharePreferenceMethodUtils.getNewOrderAlarm();
        boolean isCheckedHD = SharePreferenceMethodUtils.getNewOrderAlarmHD();
        tb_alarm.setChecked(isChecked);
        tb_alarm_hd.setChecked(isCheckedHD);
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
                // Maps the checked state to "1" or "0" for the event payload; unchecking posts
                // code 53 with "0".
                int isCheck = 1;
                if (!isChecked) {
                    isCheck = 0;
                }
                // The value is saved before posting, so the stored value already matches the
                // payload when the event goes out.
                EventBus.getDefault().post(new CommonEvent(53, isCheck + ""));
            }
        });
        tb_alarm_hd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharePreferenceMethodUtils.putNewOrderAlarmHD(isChecked);
                int isCheck = 1;
                if (!isChecked) {
                    isCheck = 0;
                }
                // Same flow as the first toggle, but with the HD preference and event code 82.
                EventBus.getDefault().post(new CommonEvent(82, isCheck + ""));
            }
        });
        tv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the sound whether or not either toggle is on, since neither state is
                // checked here.
                sysCommon.playSound(SysSettingActivity.this, false);
            }
        });

    }

}
