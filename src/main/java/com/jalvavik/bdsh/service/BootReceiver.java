/*
 * Restarts NewOrderService when the "com.jalvavik.service.destroy" broadcast arrives, which
 * NewOrderService.onDestroy sends. Any other action is ignored.
 */
package com.jalvavik.bdsh.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalvavik.bdsh.utils.DebugUtils;

public class BootReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Restart the order service when it reports its own destruction
        if("com.jalvavik.service.destroy".equalsIgnoreCase(intent.getAction()))
        {
            Intent intentService = new Intent(context, NewOrderService.class);
            intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentService.setAction("com.jalvavik.service.ORDER_SERVICE");

            // From Android O onward, a start from the background must go through
            // startForegroundService. The service then has to call startForeground, which
            // NewOrderService.onStartCommand does. Failures are printed and dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    context.startForegroundService(intentService);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                context.startService(intentService); // 启动服务
            }
            DebugUtils.print("BootReceiver 执行了");
        }
    }
}
