/*
 * Reports whether the active network is anything other than Wi-Fi.
 */
package com.common.CheckVersionV2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class VersionCommon {

    /**
     * 当前没有连着 WiFi（下载前提示流量）
     */
    public static boolean isNotWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network also counts as not on Wi-Fi, so the
        // method returns true when offline.
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
