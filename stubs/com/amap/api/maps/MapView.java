// Stand-in for the AMap map SDK (com.amap.api.maps.MapView), not served (the map is a native renderer): a plain
// FrameLayout that draws nothing and holds the AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private final AMap map;

    public MapView(Context context) {
        this(context, (AMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(defaultCamera());
    }

    public MapView(Context context, AMapOptions options) {
        super(context);
        CameraPosition camera = options != null ? options.getCamera() : null;
        map = new AMap(camera != null ? camera : defaultCamera());
    }

    /** AMap's default view: Beijing, zoom 10. */
    private static CameraPosition defaultCamera() {
        return new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here; AMap's MapView needs them to run its renderer.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
