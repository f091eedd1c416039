// Stand-in for the AMap search SDK (com.amap.api.services.help.Inputtips), not usable here: the suggestions
// come from AMap's servers. It answers from the places set for the run in PoiSearch.testPlaces: those whose
// name or address contains the keyword (case-insensitive), in the query's city when it is limited to it,
// on the main thread with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Inputtips {

    private static final int CODE_SUCCESS = 1000;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String keyword = query.keyword == null ? "" : query.keyword.toLowerCase(Locale.ROOT);
        final List<Tip> tips = new ArrayList<Tip>();
        synchronized (PoiSearch.testPlaces) {
            for (PoiItem place : PoiSearch.testPlaces) {
                if (!contains(place.getTitle(), keyword) && !contains(place.getSnippet(), keyword)) {
                    continue;
                }
                if (query.cityLimit && !sameCity(place.getCityName(), query.city)) {
                    continue;
                }
                tips.add(new Tip(place.getTitle(), district(place), place.getLatLonPoint(), place.getSnippet()));
            }
        }
        final InputtipsListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The code is always 1000, even for an empty list, whereas AMap's service reports
                // failures with other codes.
                l.onGetInputtips(tips, CODE_SUCCESS);
            }
        });
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }

    /** 北京, 北京市 and 北京市市 name the same city. */
    private static boolean sameCity(String placeCity, String queryCity) {
        if (queryCity == null || queryCity.isEmpty()) {
            return true;
        }
        String a = stripCitySuffix(placeCity);
        String b = stripCitySuffix(queryCity);
        return !a.isEmpty() && (a.contains(b) || b.contains(a));
    }

    private static String stripCitySuffix(String city) {
        String s = city == null ? "" : city.trim();
        while (s.endsWith("市")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private static String district(PoiItem place) {
        String province = place.getProvinceName() == null ? "" : place.getProvinceName();
        String city = place.getCityName() == null ? "" : place.getCityName();
        String adName = place.getAdName() == null ? "" : place.getAdName();
        return (province.equals(city) ? "" : province) + city + adName;
    }
}
