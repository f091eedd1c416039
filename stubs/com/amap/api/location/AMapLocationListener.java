// Stand-in for AMap location (com.amap.api.location.AMapLocationListener): receives the located position.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
