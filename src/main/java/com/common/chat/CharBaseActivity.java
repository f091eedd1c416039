package com.common.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.appConfig.AppManager;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public abstract class CharBaseActivity extends Activity {
    protected Handler myHandler;
    protected Context context;
    protected SwipeBackLayout layout;
    protected Intent myIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


    }

    protected void initActivity(boolean swipeBackStatus) {
        AppManager.getAppManager().addActivity(this);
        context = CharBaseActivity.this;
        if (swipeBackStatus) {
            layout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                    R.layout.view_base, null);
            layout.attachToActivity(this);
        }
    }

    protected abstract void initHandler();

    public abstract void initView();

    public abstract void initHttp();


    public abstract void initHttp(String key,Map<String, String> Param, final int RequestType, final int frequency);

    public abstract void initListener();

    public abstract void initData();

    public void closeActivityStyle() {
    }

    public abstract boolean validate();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(com.amap.api.navi.R.color.c_23, com.amap.api.navi.R.color.f_c_1_c);
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(com.amap.api.navi.R.color.amap_navi_item_text_title_color, com.amap.api.navi.R.color.amap_navi_darkyellow);
    }

    protected void startActivityAndFinish(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(com.amap.api.navi.R.color.amap_navi_item_text_title_color, com.amap.api.navi.R.color.amap_navi_darkyellow);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity(this);
        overridePendingTransition(0, com.amap.api.navi.R.color.amap_navi_item_text_title_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppOnForeground()) {
        }
    }
    public boolean isAppOnForeground() {
        boolean isForeground=false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isForeground= true;
                break;
            }

        }
        return isForeground;

    }

}
