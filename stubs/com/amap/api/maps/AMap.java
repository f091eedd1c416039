// Stand-in for the AMap map SDK (com.amap.api.maps.AMap), not served (the map is a native renderer): the map
// of a MapView. It draws nothing; it keeps its camera position, location source, style and listener.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private OnCameraChangeListener onCameraChangeListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;

    AMap(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Never called here because the camera never moves, whereas AMap calls it as the map moves.
     */
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }
}
