// Stand-in for the AMap map SDK (com.amap.api.maps.model.BitmapDescriptor), not served: an icon for the map,
// kept as its drawable resource id (the stand-in map draws nothing).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
