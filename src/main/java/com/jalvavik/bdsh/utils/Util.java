/*
 * Shows a short toast from any thread for a given Activity, and optionally writes the same message
 * to the log under tag "Util" at a level chosen by a one-letter code.
 */
package com.jalvavik.bdsh.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * 分享回调里的提示
 */
public class Util {

    private static final String TAG = "Util";

    public static void toastMessage(final Activity activity, final String message) {
        toastMessage(activity, message, null);
    }

    /**
     * @param logLevel 同时写日志的级别：v、d、i、w、e，为空不写
     */
    public static void toastMessage(final Activity activity, final String message, String logLevel) {
        // Only lowercase v, d, i, w and e log anything. Null, "E" or any other string skips
        // logging, but the toast is still shown.
        if ("v".equals(logLevel)) {
            Log.v(TAG, message);
        } else if ("d".equals(logLevel)) {
            Log.d(TAG, message);
        } else if ("i".equals(logLevel)) {
            Log.i(TAG, message);
        } else if ("w".equals(logLevel)) {
            Log.w(TAG, message);
        } else if ("e".equals(logLevel)) {
            Log.e(TAG, message);
        }
        // runOnUiThread runs at once when already on the UI thread and otherwise posts the toast
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
