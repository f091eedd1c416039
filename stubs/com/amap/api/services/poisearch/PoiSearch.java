// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch), not usable here: the place
// search is AMap's servers. It answers from the places set for the run in testPlaces (by a test or the start
// command): those whose name or address contains the query's keyword (case-insensitive; an empty keyword
// matches all), inside the search bound if one is set (nearest first when asked), one page of them, on the
// main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    private static final int CODE_SUCCESS = 1000;

    /** The places the searches answer from. */
    public static final List<PoiItem> testPlaces = Collections.synchronizedList(new ArrayList<PoiItem>());

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<PoiItem> found = new ArrayList<PoiItem>();
        String keyword = query.query == null ? "" : query.query.toLowerCase(Locale.ROOT);
        synchronized (testPlaces) {
            for (PoiItem place : testPlaces) {
                // Only the keyword and the bound narrow the search here; the query's category and
                // city are kept but never read, unlike the AMap SDK, which uses them to narrow
                // what its servers return.
                if (matches(place, keyword) && (bound == null || distance(bound.center, place) <= bound.radiusInMeters)) {
                    found.add(place);
                }
            }
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(distance(bound.center, a), distance(bound.center, b));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = query.pageNum * query.pageSize;
        for (int i = Math.max(from, 0); i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i));
        }
        final PoiResult result = new PoiResult(query, page);
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private static boolean matches(PoiItem place, String keyword) {
        return keyword.isEmpty()
                || (place.getTitle() != null && place.getTitle().toLowerCase(Locale.ROOT).contains(keyword))
                || (place.getSnippet() != null && place.getSnippet().toLowerCase(Locale.ROOT).contains(keyword));
    }

    private static float distance(LatLonPoint from, PoiItem place) {
        float[] results = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(),
                place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude(), results);
        return results[0];
    }
}
