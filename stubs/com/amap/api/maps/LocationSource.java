// Stand-in for the AMap map SDK (com.amap.api.maps.LocationSource), not served: a source of the user's position
// for the map.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
