// Stand-in for the AMap map SDK (com.amap.api.maps.model.BitmapDescriptorFactory), not served: makes map icons.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
