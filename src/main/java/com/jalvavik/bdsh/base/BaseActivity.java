/*
 * Base for ordinary screens: onCreate keeps the activity as mContext and the application as
 * MyApplication, and initActivity can let the page close by swiping right. Subclasses supply
 * initView and initData.
 */
package com.jalvavik.bdsh.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.common.chat.SwipeBackLayout;
import com.jalvavik.bdsh.appConfig.MyApplication;

/**
 * 普通页面的基类
 * 子类在onCreate里setContentView后依次调用initView()、initData()
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected MyApplication mMyApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The cast requires the app's Application object to be a MyApplication; otherwise onCreate
        // throws ClassCastException.
        mMyApplication = (MyApplication) getApplication();
    }

    /**
     * @param swipeBackStatus 是否可以右滑关闭页面
     */
    protected void initActivity(boolean swipeBackStatus) {
        if (swipeBackStatus) {
            new SwipeBackLayout(this).attachToActivity(this);
        }
    }

    public abstract void initView();

    public abstract void initData();
}
