/*
 * Resolves app identifiers at runtime. The wx app id and secret are read first from the values
 * SharePreferenceMethodUtils keeps, and only when ValidateUtil.isNull reports them empty does the
 * code fall back to the app's manifest meta-data. APP_ID is read from meta-data only. A failed
 * package lookup prints the exception and yields null.
 */
package com.jalvavik.bdsh.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.common.utils.ValidateUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

public class wxConfig {

    /**
     * The stored id takes precedence. For example, an empty stored value leads to a read of the
     * "WX_APP_ID" meta-data key instead.
     */
    public static String getWxAppId(Context context){
        String app_id = null;

        app_id= SharePreferenceMethodUtils.getWxShopAppID();
        if (ValidateUtil.isNull(app_id)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                app_id = info.metaData.getString("WX_APP_ID");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                app_id = null;
            }
        }

        return app_id;
    }

    /**
     * Follows the same pattern as getWxAppId, using the "WX_APP_SECRET" key. The local named
     * app_id holds the secret here.
     */
    public static String getWxAppSecret(Context context){
        String app_id = null;

        app_id= SharePreferenceMethodUtils.getWxShopAppSecret();
        if (ValidateUtil.isNull(app_id)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                app_id = info.metaData.getString("WX_APP_SECRET");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                app_id = null;
            }
        }

        return app_id;

    }

    /**
     * Skips the stored-value check and reads "APP_ID" straight from the manifest meta-data. If the
     * lookup fails, it returns the initial null.
     */
    public static String getAppId(Context context){
        String app_id = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            app_id = info.metaData.getString("APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return app_id;

    }
}
