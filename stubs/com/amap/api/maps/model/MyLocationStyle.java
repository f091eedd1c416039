// Stand-in for the AMap map SDK (com.amap.api.maps.model.MyLocationStyle), not served: how the map would show
// the user's position (the stand-in map draws nothing and only keeps it).
package com.amap.api.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
