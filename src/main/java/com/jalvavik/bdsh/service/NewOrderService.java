/*
 * Keeps a started service polling NewOrderServiceUtils.autoRefresh every 3000 ms on a static
 * Handler, and reschedules itself after each run. onCreate stores the application context in a
 * static field, registers with EventBus, starts the service if sysCommon.isServiceWork says it is
 * not running, and then schedules polling. On Android O and later, onStartCommand posts a
 * low-importance notification and calls startForeground. A CommonEvent with key 8 cancels polling,
 * and onDestroy requests a fresh start and broadcasts the destroy action that BootReceiver
 * answers. The context, handler and runnable are static, so they are shared by every instance.
 */
package com.jalvavik.bdsh.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.MainActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.utils.NewOrderServiceUtils;

import de.greenrobot.event.EventBus;

/**
 * 检查是否接收到新订单
 */

public class NewOrderService extends Service {

    /**
     * Static so that the static runnable can reach it. It is assigned in onCreate before startAuto
     * schedules the first run.
     */
    private static Context context;
    private static Handler handler = new Handler();
    /**
     * Each run refreshes and then reposts itself, giving a 3000 ms gap between runs. Only
     * handler.removeCallbacks breaks this loop.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 在里面一样的是通过handler来循环
            NewOrderServiceUtils.autoRefresh(context);
            handler.postDelayed(this, 3000);
            DebugUtils.print("获取订单服务执行");
        }
    };
    /**
     * This is assigned only on the Android O branch of onStartCommand.
     */
    private NotificationManager  notificationManager = null;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        EventBus.getDefault().register(this);
        startService();
        startAuto();
        DebugUtils.print("开启新订单服务");
    }

    /**
     * The running check matches the class name given as a string, so that string must follow any
     * rename of this class.
     */
    private void startService() {
        String classname = "com.jalvavik.bdsh.service.NewOrderService";
        boolean isWork = sysCommon.isServiceWork(this, classname);
        //如果服务没有启动,则开启服务
        if (!isWork) {
            Intent intent = new Intent(context, NewOrderService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.jalvavik.service.ORDER_SERVICE");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    context.startForegroundService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                context.startService(intent); // 启动服务
            }
            DebugUtils.print("新订单服务重新开启");
        }

    }
    /**
     * On every call, this replaces the configuration of the returned Resources with a default
     * Configuration. The strings read in onStartCommand go through this override.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();

        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The package label is used unless R.string.Running_AppName resolves to a non-empty
        // string.
        String app_name=getApplicationName(context);
        String Running=getResources().getString(R.string.Running_AppName);
        if(ValidateUtil.isNotNull(Running)){
            app_name=Running;
        }





        Intent notificationIntent;
        // A getSysVersion value of 2 opens MainActivityV2, and any other value opens MainActivity.
        int type=SysMetaDataUtils.getSysVersion(context);
        switch (type){
            case 2:  notificationIntent = new Intent(context, MainActivityV2.class);break;
            default:
                notificationIntent = new Intent(context, MainActivity.class);
        }



        PendingIntent pendingIntent = PendingIntent.getActivity(getApplication(), 0, notificationIntent, 0);

        // Below Android O, no notification is posted and startForeground is not called, so the
        // service runs as a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        String id = "nyd001";
        int importance = NotificationManager.IMPORTANCE_LOW;
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        NotificationChannel mChannel = new NotificationChannel(id, "channelName", importance);

        mChannel.enableVibration(false);
        mChannel.setSound(null, null);
        notificationManager.createNotificationChannel(mChannel);
        Notification notification = new Notification.Builder(getApplication(), id)
                .setAutoCancel(true)
                .setSmallIcon(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                .setTicker(app_name)
                .setContentTitle(app_name+ getResources().getString(R.string.Running))
                .setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).build();
        // startId is used as the notification id. Android numbers start requests from 1, so the id
        // is never 0, which startForeground rejects. A second start request posts under id 2.
        startForeground(startId, notification);
        }



        return Service.START_STICKY;// 返回该常量来告诉系统,如果服务被杀掉后,保留服务状态为开始状态,但不保留递送的 intent 对象。随后系统会尝试重新创建服务,由于服务状态为开始状态,所以创建服务后一定会调用 onStartCommand(Intent,int,int)方法。如果在此期间没有任何启动命令被传递,那将持有 null 的 intent 对象,因而 intent对象需要做判断
    }

    /**
     * Reads this package's display label through PackageManager.getApplicationLabel.
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * First asks for a new start, silently ignoring any failure. It then leaves the foreground and
     * removes the notification. Last, it broadcasts the destroy action, so BootReceiver issues one
     * more start request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                context.startForegroundService(new Intent(context, NewOrderService.class));
            }else{
                context.startService(new Intent(context, NewOrderService.class));
            }
        }catch (Exception e){}
        stopForeground(true);

        //调用广播启动服务
        Intent intent = new Intent("com.jalvavik.service.destroy");
        sendBroadcast(intent);
        DebugUtils.print("新订单服务被关闭");
    }


    //开始轮询
    private static void startAuto(){
        // Asks NewOrderServiceUtils to stop its own polling and removes any pending runnable
        // before posting. This keeps a repeated onCreate from running two loops. The first refresh
        // comes after 3000 ms.
        DebugUtils.print("开启新订单服务 startAuto");
        NewOrderServiceUtils.stopAuto(context);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);

    }

    //关闭轮询
    private void stopAuto(){
        // Only removes the pending runnable. Polling resumes only through startAuto.
        DebugUtils.print("关闭新订单服务 stopAuto");
        handler.removeCallbacks(runnable);
    }


    /**
     *  EventBus回调
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // EventBus delivers this method on the main thread. Key 8 stops polling, and other keys
        // fall through unhandled.
        switch (event.getKey()) {
            case 8:
                stopAuto();
                break;
        }
    }
}
