// Stand-in for xUtils 2 (com.lidroid.xutils), not served: debug log to android.util.Log, tagged with the caller's class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void d(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        // The tag here is only the caller's simple class name; xUtils' LogUtils also adds the
        // caller's method and line number.
        Log.d(className.substring(className.lastIndexOf('.') + 1), content);
    }
}
