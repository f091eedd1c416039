/*
 * Base for main screens with fragments; it only declares the two abstract setup methods initView
 * and initData.
 */
package com.jalvavik.bdsh.base;

import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment的主页面的基类
 * 子类在onCreate里setContentView后依次调用initView()、initData()
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    public abstract void initView();

    public abstract void initData();
}
