/*
 * An order settings screen with one toggle that mirrors the stored order auto-refresh flag, kept
 * as the string "1" or "0". initData sets the toggle before initListener attaches its listener, so
 * loading the screen neither writes the value back nor posts an event. Each user toggle stores the
 * new string and posts CommonEvent 89 carrying the same value.
 */
package com.jalvavik.bdsh.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

public class OrderSettingActivity extends BaseActivity {
	private TextView tv_back;
	private TextView tv_main_title;
	SharePreferenceUtils sharePreferenceUtils;
	private ToggleButton tb_alarm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_setting);
		SystemBarTintManager.setTranslucentStatus(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setVisibility(View.VISIBLE);
		tv_main_title.setText(getResources().getString(R.string.Order_Setting));
		tb_alarm = (ToggleButton) findViewById(R.id.tb_alarm);
	}

	@Override
	public void initData() {
		sharePreferenceUtils = new SharePreferenceUtils(this);
		String isChecked = SharePreferenceMethodUtils.getOrderAutoRefresh();
		// Any stored value other than "0" shows the toggle as on.
		tb_alarm.setChecked(!isChecked.equals("0"));
	}

	public void initListener() {
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		tb_alarm.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePreferenceMethodUtils.putOrderAutoRefresh(isChecked ? "1" : "0");
				EventBus.getDefault().post(new CommonEvent(89, isChecked ? "1" : "0"));
			}
		});
	}

}
