// Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNavi), not served: routes come from AMap's
// servers and guidance needs the device's GPS, neither of which these machines have. A listener that is
// added hears onInitNaviSuccess; a route request is accepted and answered with onCalculateRouteFailure
// (code 2, network failure); all on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    private static final int ERROR_NETWORK = 2;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Asks for a riding route from start to end. */
    public boolean calculateRideRoute(NaviLatLng start, NaviLatLng end) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    // This always fails, so onCalculateRouteSuccess never comes, unlike AMap's
                    // navigation, which can return routes.
                    listener.onCalculateRouteFailure(ERROR_NETWORK);
                }
            }
        });
        return true;
    }

    /** Without a calculated route there is nothing to guide along. */
    public boolean startNavi(int naviType) {
        return false;
    }

    public void stopNavi() {
    }

    public void destroy() {
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }
}
