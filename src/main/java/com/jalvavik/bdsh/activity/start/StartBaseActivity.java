/*
 * Splash screen that waits 1500 ms on a main-thread Handler. It then opens the login screen or the
 * main screen, depending on the stored session data, and finishes itself.
 */
package com.jalvavik.bdsh.activity.start;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.eltalin.kujiangshop.R;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

/**
 * 启动页: 显示片刻后, 已登录店铺进入主页, 否则进入登录页
 */
public class StartBaseActivity extends Activity {
    /**
     * Exposed to subclasses along with the empty initView hook, which runs after the layout is set
     * and before the delay starts.
     */
    protected RelativeLayout rl_tmp;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        rl_tmp = findViewById(R.id.rl_tmp);
        initView();
        handler.postDelayed(runnable, 1500);
    }

    public void initView() {
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Both the access token and the shop id must be non-empty; if either is null or empty,
            // the login screen opens.
            String token = SharePreferenceMethodUtils.getAccessToken();
            String shopId = SharePreferenceMethodUtils.getShareShopID();
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(shopId)) {
                LoginUtils.gotoLogin(StartBaseActivity.this);
            } else {
                LoginUtils.gotoMain(StartBaseActivity.this);
            }
            // Finishing removes the splash from the back stack in both branches.
            finish();
        }
    };
}
