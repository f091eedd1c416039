/*
 * Checks whether location can be obtained, and opens the system location settings so the user can
 * enable it.
 */
package com.jalvavik.bdsh.activity.gps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 定位服务（GPS）是否打开，以及打开系统的定位设置让用户开启
 */
public class GPS {

    /**
     * GPS 或网络定位打开其一即可定位
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Network location alone counts as enabled, so true does not mean the GPS provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 应用不能自己打开 GPS，打开系统的定位设置页面
     */
    public static void openGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets this be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
