// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch), not usable here: geocoding
// is AMap's servers. A reverse geocoding answers, on the main thread with code 1000, with the province, city
// and district of the place nearest to the point among those set for the run in PoiSearch.testPlaces (empty
// when none is set).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        PoiItem nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        float[] results = new float[1];
        synchronized (PoiSearch.testPlaces) {
            // The nearest place wins however far away it is. The query's radius and coordinate
            // type go unread, unlike in AMap's search.
            for (PoiItem place : PoiSearch.testPlaces) {
                Location.distanceBetween(point.getLatitude(), point.getLongitude(),
                        place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude(), results);
                if (results[0] < nearestDistance) {
                    nearestDistance = results[0];
                    nearest = place;
                }
            }
        }
        RegeocodeAddress address = nearest == null
                ? new RegeocodeAddress("", "", "")
                : new RegeocodeAddress(nearest.getProvinceName(), nearest.getCityName(), nearest.getAdName());
        final RegeocodeResult result = new RegeocodeResult(query, address);
        final OnGeocodeSearchListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onRegeocodeSearched(result, CODE_SUCCESS);
            }
        });
    }
}
