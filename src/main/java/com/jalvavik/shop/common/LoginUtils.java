/*
 * Opens the login or main screen and clears stored account preferences. Both navigation methods
 * read the system version from metadata and pick the V2 activity only when it equals 2, otherwise
 * the older activity. Login and main screens are therefore chosen from the same generation.
 */
package com.jalvavik.shop.common;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.jalvavik.bdsh.activity.Login;
import com.jalvavik.bdsh.activity.MainActivity;
import com.jalvavik.shop.activity.LoginActivityV2;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

public class LoginUtils {

    public static void gotoLogin(Context context){
        gotoLogin(context,null);
    }
    public static void gotoLogin(Context context, String type){
        Intent intent;
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        // 2 - sysVersion == 0 holds only when sysVersion is 2: a version of 2 opens
        // LoginActivityV2, while 1 or 3 open Login.
        if(2 - sysVersion == 0){
            intent = new Intent(context, LoginActivityV2.class);
        }else{
            intent = new Intent(context, Login.class);
        }
        // 如果type不为空
        if(ValidateUtil.isNotNull(type)){
            intent.putExtra("type",type);
        }
        // No FLAG_ACTIVITY_NEW_TASK is set, and Android needs it when starting from a non-Activity
        // context, so callers should pass an Activity.
        context.startActivity(intent);
    }

    public static void gotoMain(Context context){
        Intent intent;
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        // Uses the same version rule as gotoLogin, so version 2 pairs MainActivityV2 with
        // LoginActivityV2.
        if(2 - sysVersion == 0){
            intent = new Intent(context, MainActivityV2.class);
        }else{
            intent = new Intent(context, MainActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Resets the listed account values, the two type values to 0 and the rest to empty strings;
     * nothing is cleared when context is null, though context is not otherwise used.
     */
    public static void clearLoginInfo(Context context) {
        if (context != null) {
            SharePreferenceMethodUtils.putShareUserType(0);
            SharePreferenceMethodUtils.putShareShopType(0);
            SharePreferenceMethodUtils.putAccessToken("");
            SharePreferenceMethodUtils.putShareUserName("");
            SharePreferenceMethodUtils.putShopLat("");
            SharePreferenceMethodUtils.putShopLng("");
            SharePreferenceMethodUtils.putShareName("");
            SharePreferenceMethodUtils.putShareAvatar("");
            SharePreferenceMethodUtils.putShareTelPhone("");
            SharePreferenceMethodUtils.putShareShopID("");
            SharePreferenceMethodUtils.putShareProvince("");
            SharePreferenceMethodUtils.putShareLoginCity("");
            SharePreferenceMethodUtils.putSharePassWord("");
            SharePreferenceMethodUtils.putShareHxAccount("");
            SharePreferenceMethodUtils.putShareHxPassWord("");
            SharePreferenceMethodUtils.putShareAreaCode("");
            SharePreferenceMethodUtils.putShareIsSelfPost("");
            SharePreferenceMethodUtils.putShareNewOrderAutoApply("");
            SharePreferenceMethodUtils.putShopClothing("");
        }
    }
}
