/*
 * Computes the great-circle distance in kilometres between two map points using the haversine
 * formula on a sphere of radius EARTH_RADIUS_KM.
 */
package com.jalvavik.bdsh.utils;

import com.amap.api.navi.model.NaviLatLng;

/**
 * 配送距离
 */
public class DistributionUtils {

    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * 两个经纬度之间的球面距离（公里）
     */
    public static double getDistance(NaviLatLng start, NaviLatLng end) {
        double lat1 = Math.toRadians(start.getLatitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double dLat = lat1 - lat2;
        double dLng = Math.toRadians(start.getLongitude()) - Math.toRadians(end.getLongitude());
        // Example: two equator points one degree of longitude apart give dLng ≈ 0.017453 and a ≈
        // 7.615e-5, which returns about 111.32 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }
}
