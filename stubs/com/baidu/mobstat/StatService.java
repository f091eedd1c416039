// Stand-in for Baidu statistics (com.baidu.mobstat.StatService), not served: an analytics service of Baidu's
// servers. Its calls (MainActivity's, and MyApplication's by reflection) do nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void start(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
