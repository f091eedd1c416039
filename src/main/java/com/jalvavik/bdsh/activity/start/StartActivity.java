/*
 * Start screen whose initView only makes the inherited rl_tmp view visible.
 */
package com.jalvavik.bdsh.activity.start;

import android.view.View;

public class StartActivity extends StartBaseActivity {

    @Override
    public void initView() {
        rl_tmp.setVisibility(View.VISIBLE);
    }
}
