/*
 * Shows a picker of up to four activity types and reports the chosen one through EventBus.
 * onCreate sets the layout, then initView binds the four option rows and the back button to this
 * listener, and initData hides each row whose stored shop flag is not "1". Tapping a visible row
 * posts event key 62 with a code from "1" to "4" and closes the screen. The back button closes it
 * without posting anything.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

public class HuoDongTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back, tv_main_title;
    private LinearLayout ll_manjian, ll_manzeng, ll_shoujian, ll_shouzeng;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * The layout must be set before initView, because findViewById finds nothing until then.
     * initView must also run before initData, since initData changes the visibility of the rows
     * that initView binds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_type);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_title.setText(getResources().getString(R.string.Activity_Type));
        ll_manjian = (LinearLayout) findViewById(R.id.ll_manjian);
        ll_manzeng = (LinearLayout) findViewById(R.id.ll_manzeng);
        ll_shoujian = (LinearLayout) findViewById(R.id.ll_shoujian);
        ll_shouzeng = (LinearLayout) findViewById(R.id.ll_shouzeng);
        tv_back.setVisibility(View.VISIBLE);
        ll_manjian.setOnClickListener(this);
        ll_manzeng.setOnClickListener(this);
        ll_shoujian.setOnClickListener(this);
        ll_shouzeng.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // A row is visible only when its stored flag is non-null and exactly "1". Null, empty or
        // any other value, such as "0" or "true", hides the row with GONE so it takes no space.
        // The four checks are independent, so any subset of rows may show, including none at all.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopManJian()) && SharePreferenceMethodUtils.getHasShopManJian().equals("1")) {
            ll_manjian.setVisibility(View.VISIBLE);
        } else {
            ll_manjian.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopManZeng()) && SharePreferenceMethodUtils.getHasShopManZeng().equals("1")) {
            ll_manzeng.setVisibility(View.VISIBLE);
        } else {
            ll_manzeng.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopShouDanJian()) && SharePreferenceMethodUtils.getHasShopShouDanJian().equals("1")) {
            ll_shoujian.setVisibility(View.VISIBLE);
        } else {
            ll_shoujian.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopShouDanZeng()) && SharePreferenceMethodUtils.getHasShopShouDanZeng().equals("1")) {
            ll_shouzeng.setVisibility(View.VISIBLE);
        } else {
            ll_shouzeng.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Codes follow the rows in order: ll_manjian posts "1", ll_manzeng "2", ll_shoujian "3"
        // and ll_shouzeng "4". Each event is posted before onBackPressed, so the choice is sent
        // even though the screen then finishes.
        switch (v.getId()) {
            case R.id.ll_manjian:
                EventBus.getDefault().post(new CommonEvent(62, "1"));
                onBackPressed();
                break;
            case R.id.ll_manzeng:
                EventBus.getDefault().post(new CommonEvent(62, "2"));
                onBackPressed();
                break;
            case R.id.ll_shoujian:
                EventBus.getDefault().post(new CommonEvent(62, "3"));
                onBackPressed();
                break;
            case R.id.ll_shouzeng:
                EventBus.getDefault().post(new CommonEvent(62, "4"));
                onBackPressed();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
