/*
 * Edits a purchase-limit setting made of a mode code and two counts, then posts the result through
 * EventBus. initData seeds the mode and counts from intent extras, using "0" for any extra that is
 * missing or empty. It also shows the matching checkbox and input rows. Tapping one of the three
 * mode rows switches the mode in place. The save button reads both inputs, posts event key 90 or
 * 92 depending on the "type" extra, and closes the screen.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

public class LimitsGoodActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back, tv_main_title;
    private LinearLayout ll_canCount, ll_canBuyCount;
    private LinearLayout ll_unlimited, ll_once, ll_daily;
    private CheckBox ck_unlimited, ck_once, ck_daily;
    private Button btn_do;
    private EditText et_canCount, et_canBuyCount;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * The mode code is "0" for ll_unlimited, "1" for ll_once and "2" for ll_daily. canBuyTimes
     * pairs with et_canBuyCount, and canBuyCount pairs with et_canCount, so field and view names
     * are crossed. Each value starts as "0" and keeps it until a non-empty replacement arrives.
     */
    private String canBuyType = "0", canBuyTimes = "0", canBuyCount = "0";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_limits);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        btn_do = (Button) findViewById(R.id.btn_do);
        ll_unlimited = (LinearLayout) findViewById(R.id.ll_unlimited);
        ll_once = (LinearLayout) findViewById(R.id.ll_once);
        ll_daily = (LinearLayout) findViewById(R.id.ll_daily);

        ll_canCount = (LinearLayout) findViewById(R.id.ll_canCount);
        ll_canBuyCount = (LinearLayout) findViewById(R.id.ll_canBuyCount);
        ck_unlimited = (CheckBox) findViewById(R.id.ck_unlimited);
        ck_once = (CheckBox) findViewById(R.id.ck_once);
        ck_daily = (CheckBox) findViewById(R.id.ck_daily);

        et_canBuyCount = (EditText) findViewById(R.id.et_canBuyCount);
        et_canCount = (EditText) findViewById(R.id.et_canCount);

        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        ll_unlimited.setOnClickListener(this);
        ll_once.setOnClickListener(this);
        ll_daily.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_main_title.setText(getResources().getString(R.string.Restricted_purchase));
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Each extra replaces its default only when it is non-empty. The two counts are also
        // copied into their inputs, so the user edits the incoming values.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("canBuyType"))) {
            canBuyType = getIntent().getStringExtra("canBuyType");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("canBuyTimes"))) {
            canBuyTimes = getIntent().getStringExtra("canBuyTimes");
            et_canBuyCount.setText(canBuyTimes);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("canBuyCount"))) {
            canBuyCount = getIntent().getStringExtra("canBuyCount");
            et_canCount.setText(canBuyCount);
        }
        // These three blocks mirror the row click cases. A mode other than "0", "1" or "2" matches
        // none of them. Visibility and checks then stay as the layout defines them, and canBuyType
        // keeps that value and is posted unchanged on save.
        if (canBuyType.equals("0")) {
            ll_canCount.setVisibility(View.GONE);
            ll_canBuyCount.setVisibility(View.GONE);
            ck_unlimited.setChecked(true);
            ck_once.setChecked(false);
            ck_daily.setChecked(false);
        }
        if (canBuyType.equals("1")) {
            ll_canCount.setVisibility(View.VISIBLE);
            ll_canBuyCount.setVisibility(View.GONE);
            ck_unlimited.setChecked(false);
            ck_once.setChecked(true);
            ck_daily.setChecked(false);
        }
        if (canBuyType.equals("2")) {
            ll_canCount.setVisibility(View.VISIBLE);
            ll_canBuyCount.setVisibility(View.VISIBLE);
            ck_unlimited.setChecked(false);
            ck_once.setChecked(false);
            ck_daily.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_do:
                // An empty input keeps the previous count, which comes from the intent or is "0",
                // instead of clearing it. Both inputs are read even when their rows are hidden, so
                // in mode "0" the posted counts are whatever was last held. No numeric check is
                // made here.
                if (!TextUtils.isEmpty(et_canBuyCount.getText())) {
                    canBuyTimes = et_canBuyCount.getText().toString();
                }
                if (!TextUtils.isEmpty(et_canCount.getText())) {
                    canBuyCount = et_canCount.getText().toString();
                }
                ToastUtil.showToast(mContext, getResources().getString(R.string.Saved_successfully));
                // With no "type" extra the key is 90, and with any non-empty one it is 92. The
                // payload order is mode, times, count, then an empty fifth value.
                if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                    EventBus.getDefault().post(new CommonEvent(90, canBuyType, canBuyTimes, canBuyCount, ""));
                } else {
                    EventBus.getDefault().post(new CommonEvent(92, canBuyType, canBuyTimes, canBuyCount, ""));
                }
                onBackPressed();
                break;
            // Clicks land on the rows, not on the checkboxes. Each case sets all three checks, so
            // after a row tap exactly one is checked. It also shows only the rows that mode needs:
            // none for "0", ll_canCount for "1" and both for "2".
            case R.id.ll_unlimited:
                ll_canCount.setVisibility(View.GONE);
                ll_canBuyCount.setVisibility(View.GONE);
                ck_unlimited.setChecked(true);
                ck_once.setChecked(false);
                ck_daily.setChecked(false);
                canBuyType = "0";
                break;
            case R.id.ll_once:
                ll_canCount.setVisibility(View.VISIBLE);
                ll_canBuyCount.setVisibility(View.GONE);
                ck_unlimited.setChecked(false);
                ck_once.setChecked(true);
                ck_daily.setChecked(false);
                canBuyType = "1";
                break;
            case R.id.ll_daily:
                ll_canCount.setVisibility(View.VISIBLE);
                ll_canBuyCount.setVisibility(View.VISIBLE);
                ck_unlimited.setChecked(false);
                ck_once.setChecked(false);
                ck_daily.setChecked(true);
                canBuyType = "2";
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    private void getGoodsCategoryAdd() {

    }
}
