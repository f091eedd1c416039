/*
 * Starts the app's shared services when the process launches and exposes them through static
 * getters and instance accessors. onCreate publishes the singleton and context, opens the local
 * database and reads APP_ID from the manifest. It then posts init() one second later, which
 * creates the HTTP, bitmap and chat helpers and starts push, statistics and a single location fix.
 * initTXIM runs separately and only sets up the Tencent IM kit when stored preferences enable it.
 * Once IM is set up, an inner lifecycle callback turns incoming IM messages into notifications.
 */
package com.jalvavik.bdsh.appConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.common.chat.ChatManger;
import com.common.chat.DemoHelper;
import com.common.sys.sysCommon;
import com.common.utils.NotifyCationHelper;
import com.common.utils.ValidateUtil;
import com.jalvavik.bdsh.activity.chat.TXChatActicity;
import com.jalvavik.bdsh.utils.o2u.LocalManageUtil;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.utils.O2OHttpUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

/**
 * Callers that read static state through this class before onCreate has run get null, or an empty
 * APP_ID.
 */
public class MyApplication extends Application implements Serializable {
    private String JPUSH_APPKEY;
    public static String APP_ID = "";
    private ChatManger chatManger;

    private NotifyCationHelper notifyCationHelper;

    public AMapLocationClient mLocationClient = null;
    public AMapLocation myAMapLocation;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;
    public StringBuffer stringBuffer = new StringBuffer("");

    private int sysUnreadCount = 0;

    /**
     * Both order sets are handed out by reference through their getters, so every caller shares
     * and mutates the same instance until a setter replaces it.
     */
    private HashSet<String> sysSureOrderSet = new HashSet<String>();
    private HashSet<String> ingOrderSoundSet = new HashSet<String>();

    private static String applicationID;
    private static BitmapUtils bitmapUtils;
    private static O2OHttpUtils httpUtils;
    private static DbUtils dbUtils;
    private static Context context;
    private static MyApplication myApplication;

    public static MyApplication getInstance() {
        return myApplication;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCreate() {
        // MultiDex.install is also called in attachBaseContext, which runs before onCreate.
        MultiDex.install(this);
        super.onCreate();
        myApplication = this;
        context = getApplicationContext();
        disableAPIDialog();

        // The path is used as a directory that mkdirs creates, and only its last segment names the
        // database. For package "com.x" the database name becomes "com.x.db".
        String path = Environment.getExternalStorageDirectory() + "/o2obdsh/" + this.getApplicationContext().getPackageName() + ".db";
        File f = new File(path);
        if (!f.exists()) f.mkdirs();
        dbUtils = DbUtils.create(this, f.getName());
        dbUtils.configAllowTransaction(true);

        try {
            // If the package lookup fails, the exception is logged and APP_ID keeps its
            // empty-string default.
            APP_ID = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("---------------系统标识未配置-----------------");
        }
        try {
            SharePreferenceMethodUtils.initSharePreferenceUtils(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Handler binds to the looper of the thread running onCreate, so init() runs on that
        // thread about 1000 ms later. Until then getBitmapUtilsInstance and getChatManger return
        // null, while getHttpUtilsInstance creates its helper on demand.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 1000);

        BCCrashHandler.getInstance().init(this);
        LocalManageUtil.setApplicationLanguage(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Each launch resets the IM flag to "0". Only a successful initTXIM sets it to "1".
        SharePreferenceMethodUtils.putTXIMInitSuccess("0");
    }

    private void init() {
        // The null checks let either this method or getHttpUtilsInstance create the shared HTTP
        // helper, whichever runs first, with the same 15000 argument.
        if (httpUtils == null) httpUtils = new O2OHttpUtils(15000);
        if (bitmapUtils == null) bitmapUtils = new BitmapUtils(this);
        DemoHelper.getInstance().init(this);
        chatManger = new ChatManger(this);
        try {
            JPUSH_APPKEY = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("---------------极光推送Key不对-----------------");
        }
        // Push is initialised only when the manifest supplied a non-empty key. A failed lookup
        // leaves JPUSH_APPKEY null and skips it.
        if (!TextUtils.isEmpty(JPUSH_APPKEY)) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        }

        initBaidu();
        initLocation();

        sysCommon.startAutoSoundThread();
    }

    public void initTXIM() {
        String TXIMAppId = SharePreferenceMethodUtils.getTXIMAppId();
        String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
        // All three conditions must hold: the stored flag must be exactly "1" and an app ID must
        // be present. Otherwise nothing is set up and the success flag stays "0".
        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1") && ValidateUtil.isNotNull(TXIMAppId)) {
            try {
                // A non-numeric stored ID throws NumberFormatException here. The empty catch
                // swallows it, and so does any failure from TUIKit.init, leaving the flag at "0".
                int sdkappid = Integer.parseInt(TXIMAppId);
                TUIKitConfigs configs = TUIKit.getConfigs();
                configs.setSdkConfig(new TIMSdkConfig(sdkappid));
                configs.setCustomFaceConfig(new CustomFaceConfig());
                configs.setGeneralConfig(new GeneralConfig());

                TUIKit.init(this, sdkappid, configs);
                notifyCationHelper = new NotifyCationHelper(this);
                // The callback's constructor registers the helper and adds the IM listener
                // straight away, so notifications start as soon as this line runs.
                registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback(notifyCationHelper));
                SharePreferenceMethodUtils.putTXIMInitSuccess("1");
            } catch (Exception e) {
            }
        }
    }

    protected void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Only fixes with error code 0 replace myAMapLocation. Failed or null results
                // leave the previous location in place, and stringBuffer is reset on each accepted
                // fix.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        myAMapLocation = amapLocation;
                        stringBuffer = new StringBuffer("");
                    }
                }

            }


        };

        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // With one-shot mode on, the client delivers one fix per startLocation call, so the 2000
        // ms interval does not cause repeated updates.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void initBaidu() {
        try {
            // Reflection keeps the statistics SDK optional. If the class is absent,
            // ClassNotFoundException is caught and logged, and startup continues.
            Class<?> StatServiceClazz = Class.forName("com.baidu.mobstat.StatService");
            Method setAuthorizedState = StatServiceClazz.getMethod("setAuthorizedState", Context.class, boolean.class);
            // Both methods are static, hence the null receiver. Authorization is set before start
            // is invoked.
            setAuthorizedState.invoke(null, this, true);
            Method start = StatServiceClazz.getMethod("start", Context.class);
            start.invoke(null, this);
        } catch (Exception e) {
            LogUtils.eTag("百度统计错误", e.getMessage());
        }
    }

    @SuppressWarnings("static-access")
    public static HttpUtils getHttpUtilsInstance() {
        // This check is the lazy path for callers that arrive before the delayed init() has run.
        if (httpUtils == null) httpUtils = new O2OHttpUtils(15000);
        return httpUtils;
    }

    public static DbUtils getDbUtils() {
        return dbUtils;
    }

    public static void setDbUtils(DbUtils dbUtils) {
        MyApplication.dbUtils = dbUtils;
    }

    public static BitmapUtils getBitmapUtilsInstance() {
        return bitmapUtils;
    }

    @SuppressWarnings("static-access")
    private static String baseHost;

    @SuppressWarnings("static-access")
    public static String getBaseHost() {
        return baseHost;
    }

    @SuppressWarnings("static-access")
    public static void setBaseHost(String baseHost) {
        MyApplication.baseHost = baseHost;
    }

    public static Context getContext() {
        return context;
    }

    public int getSysUnreadCount() {
        return sysUnreadCount;
    }

    public void setSysUnreadCount(int sysUnreadCount) {
        this.sysUnreadCount = sysUnreadCount;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The system language is read from the unwrapped base context before
        // LocalManageUtil.setLocal wraps it with the app's chosen locale.
        LocalManageUtil.saveSystemCurrentLanguage(base);
        super.attachBaseContext(LocalManageUtil.setLocal(base));
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the app's locale again after a system configuration change, such as the user
        // changing the device language.
        LocalManageUtil.onConfigurationChanged(getApplicationContext());
    }

    public ChatManger getChatManger() {
        return chatManger;
    }

    public HashSet<String> getSysSureOrderSet() {
        return sysSureOrderSet;
    }

    public void setSysSureOrderSet(HashSet<String> sysSureOrderSet) {
        this.sysSureOrderSet = sysSureOrderSet;
    }

    public HashSet<String> getIngOrderSoundSet() {
        return ingOrderSoundSet;
    }

    public MyApplication setIngOrderSoundSet(HashSet<String> ingOrderSoundSet) {
        this.ingOrderSoundSet = ingOrderSoundSet;
        return this;
    }

    /**
     * Ties the notification helper's registration to the lifetime of MainActivityV2: it registers
     * when that activity is created and unregisters when it is destroyed.
     */
    class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        private NotifyCationHelper notifyCationHelper;

        public StatisticActivityLifecycleCallback(NotifyCationHelper notifyCationHelper) {
            this.notifyCationHelper = notifyCationHelper;
            this.notifyCationHelper.register();
            TUIKit.addIMEventListener(mIMEventListener);
        }

        /**
         * Java runs field initializers before the constructor body, so this listener already
         * exists when the constructor passes it to TUIKit.
         */
        private IMEventListener mIMEventListener = new IMEventListener() {
            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    // Null messages are skipped. A message whose conversation peer equals
                    // TXChatActicity.CURRENT_CHATUSER raises no notification, and every other
                    // message goes to the helper.
                    if (msg != null && !msg.getConversation().getPeer().equals(TXChatActicity.CURRENT_CHATUSER))
                        notifyCationHelper.sendMsg(msg);
                }
            }
        };

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The same helper and listener are registered again each time MainActivityV2 is
            // created.
            if (activity instanceof MainActivityV2) {
                this.notifyCationHelper.register();
                TUIKit.addIMEventListener(mIMEventListener);
            }
        }

        public void onActivityStarted(Activity activity) {

        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            try {
                if (activity instanceof MainActivityV2) {
                    // The catch keeps a failing unRegister from propagating out of the lifecycle
                    // callback.
                    this.notifyCationHelper.unRegister();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Suppresses the hidden API warning dialog shown on Android P and above.
    private void disableAPIDialog() {
        // SDK level 28 is Android P. On older releases the method returns without touching
        // anything.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            // Each reflective step has its own try block, so a failure in the first does not stop
            // the second.
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            aClass.getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            // Setting this flag on the current ActivityThread object marks the warning as already
            // shown.
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
