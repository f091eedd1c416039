/*
 * Like BaseFragmentActivity, with an added mContext field set to the activity itself in onCreate;
 * unlike BaseActivity it keeps no application reference.
 */
package com.jalvavik.bdsh.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment的主页面的基类(V2)
 * 子类在onCreate里setContentView后依次调用initView()、initData()
 */
public abstract class BaseFragmentActivity2 extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is assigned only after super.onCreate returns, so it is still null in any code
        // that runs before this point.
        mContext = this;
    }

    public abstract void initView();

    public abstract void initData();
}
