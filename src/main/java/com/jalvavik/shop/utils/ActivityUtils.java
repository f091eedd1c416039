/*
 * Reports whether an Activity is gone or going away, so callers can skip UI work on it.
 */
package com.jalvavik.shop.utils;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {

    /**
     * 用于检测Activity 状态
     * @param mActivity
     * @return
     */
    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed exists only from API 17. The version check short-circuits before it on older
        // devices, where only the null and finishing checks apply.
        return mActivity == null || mActivity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                        mActivity.isDestroyed());
    }

}
