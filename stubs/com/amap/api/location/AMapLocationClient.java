// Stand-in for AMap location (com.amap.api.location.AMapLocationClient), not usable here: locating needs the
// device and AMap's servers. The position is the one set for the run with setTestLocation (by a test or the
// start command); startLocation delivers it to the listener on the main thread, once or every interval as
// the option says, or an AMapLocation with error code 13 when none was set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final int ERROR_NO_POSITION = 13;

    private static volatile AMapLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                // Hands out the same testLocation object every time, where AMap's client reports a
                // fresh fix from the device.
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = testLocation;
        if (location != null) {
            return location;
        }
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(ERROR_NO_POSITION);
        failed.setErrorInfo("定位失败，没有可用的定位来源");
        return failed;
    }
}
