// Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNaviViewListener), not served: the buttons of the
// navigation view (the stand-in view has none, so it never calls them).
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviCancel();

    boolean onNaviBackClick();
}
