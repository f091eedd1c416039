/*
 * On Android 5.0 and later, colors the status bar with the colorPrimary resource; earlier versions
 * are left unchanged.
 */
package com.jalvavik.shop.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.eltalin.kujiangshop.R;

/**
 * 状态栏着色：状态栏染成主题色（colorPrimary），页面内容排在状态栏下方
 */
public class SystemBarTintManager {

    /**
     * The single-argument Resources.getColor is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only with the translucent flag cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }
}
