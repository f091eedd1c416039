// Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNaviListener), not served: what AMapNavi reports.
package com.amap.api.navi;

/**
 * Declares only four of the many callbacks in AMap's listener.
 */
public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onInitNaviFailure();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);
}
