// Stand-in for the AMap map SDK (com.amap.api.maps.model.LatLng), not served: a point on the map.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored as given, whereas AMap's LatLng clamps latitude and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
