/*
 * Opens settings screens: order settings, chosen by system version, and the language picker,
 * tagged with where it was opened from.
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.jalvavik.bdsh.activity.mine.OrderSettingActivity;
import com.jalvavik.bdsh.activity.start.RegisterActivity;
import com.jalvavik.shop.activity.LoginActivityV2;
import com.jalvavik.shop.activity.me.LanguageActivity;
import com.jalvavik.shop.activity.me.OrderSettingActivityV2;

/**
 * 说明: 设置中心
 */
public class MeSettingUtils {

    public static void gotoOrderSetting(Context mContext) {
        int version = SysMetaDataUtils.getSysVersion(mContext);
        Intent intent;
        // 2 - version != 0 means version is not 2. Version 2 opens OrderSettingActivityV2, and any
        // other value opens the older OrderSettingActivity.
        if(2 - version!=0){
            intent = new Intent(mContext, OrderSettingActivity.class);
        }else {
            intent = new Intent(mContext, OrderSettingActivityV2.class);
        }
        mContext.startActivity(intent);
    }

    /**
     * 跳转语言选择界面
     *
     * @param context
     */
    public static void gotoLanguage(Context context) {
        Intent _Intent = new Intent(context, LanguageActivity.class);
        // 根据来源不同，设置不同的来源标志
        if (context instanceof LoginActivityV2) {
            _Intent.putExtra("FROM_ACTIVITY", 2);
        } else if (context instanceof RegisterActivity) {
            _Intent.putExtra("FROM_ACTIVITY", 3);
        } else {
            _Intent.putExtra("FROM_ACTIVITY", 1);
        }
        context.startActivity(_Intent);
    }
}
