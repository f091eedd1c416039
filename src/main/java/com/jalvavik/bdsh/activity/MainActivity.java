/*
 * Hosts the app's four main tabs and starts its background work. A radio group drives a pager that
 * cannot be swiped, and each button maps to one fragment index. On creation it registers the push
 * alias and tags, checks for a new version and polls until the printer service is bound so it can
 * open the stored Bluetooth printer. It also pulls print settings, the shop's auto-accept flag and
 * the alert sound from the server into shared preferences. NewOrderService is started when the
 * screen turns off or the app leaves the foreground. The back key sends the user to the home
 * screen instead of finishing.
 */
package com.jalvavik.bdsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.BTPrint.GPPrintUtils;
import com.common.sys.SysScreenListener;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.gprinter.command.GpCom;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.api.ApiStartActions;
import com.jalvavik.bdsh.base.AppMusicBean;
import com.jalvavik.bdsh.base.BaseFragmentActivity;
import com.jalvavik.bdsh.bean.ShopDecorationBean;
import com.jalvavik.bdsh.bean.ShopPrintSetting;
import com.jalvavik.bdsh.fragment.HandleFragment;
import com.jalvavik.bdsh.fragment.MainFragmentAdapter;
import com.jalvavik.bdsh.fragment.ManagementFragment;
import com.jalvavik.bdsh.fragment.MineBaseFragment;
import com.jalvavik.bdsh.fragment.NewOrderFragment;
import com.jalvavik.bdsh.service.NewOrderService;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.NoScrollViewPager;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseFragmentActivity{
    private RadioGroup radioGroup;
    private NoScrollViewPager vp_content;
    private SharePreferenceUtils sharePreferenceUtils;
    private GPPrintUtils gpPrintUtils;

    /**
     * Created on the main thread, so the printer retries posted here run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SystemBarTintManager.setTranslucentStatus(this);//状态栏
        initView();
        initData();
        initListener();
        // Downloads the order alert sound on each launch, separately from the data loaded in
        // initData.
        getAppMusic();
        try {
            String userName = SharePreferenceMethodUtils.getShareUserName();
            // Push registration happens only when a username is stored; any exception is swallowed
            // so it cannot stop the activity from starting.
            if (!TextUtils.isEmpty(userName)) {
                Set<String> set = new HashSet<String>();
                // Turns the user type into a string tag, e.g. type 2 becomes "2".
                set.add("" + SharePreferenceMethodUtils.getShareUserType());
                JPushInterface.setAliasAndTags(getApplicationContext(), SharePreferenceMethodUtils.getShareUserName(), set, mAliasCallback);
            }
        } catch (Exception ignored) {}

        checkNewVersion();
    }

    /**
     * All four callbacks are empty, so this activity takes no action on any version-check outcome.
     */
    private void checkNewVersion() {
        CheckVersion checkVersion = new CheckVersion(this);
        checkVersion.getNewVersion(new VersionCallBackInterface() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }

            @Override
            public void doSure() {
            }

            @Override
            public void doCancel() {
            }
        });
    }

    @Override
    public void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        vp_content = (NoScrollViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Clears the stored Bluetooth flag on every launch of this screen.
        SharePreferenceMethodUtils.putIsBlueTooth(false);

        // The first tab is checked before the listener is attached, so this does not move the
        // pager; the pager is set to index 0 separately below.
        radioGroup.check(R.id.rb_new_order);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Button IDs map to pager indexes 0–3; these must stay in the same order as the
                // fragment list below.
                switch (checkedId) {
                    case R.id.rb_new_order:
                        vp_content.setCurrentItem(0);
                        break;
                    case R.id.rb_prpcessed:
                        vp_content.setCurrentItem(1);
                        break;
                    case R.id.rb_mamagement:
                        vp_content.setCurrentItem(2);
                        break;
                    case R.id.rb_mine:
                        vp_content.setCurrentItem(3);
                        break;
                    default:
                        break;
                }
            }
        });

        // The order here sets the index of each tab: new orders, processed orders, management,
        // mine.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new NewOrderFragment());//新订单
        fragments.add(new HandleFragment());//已处理订单
        fragments.add(new ManagementFragment());//管理
        fragments.add(new MineBaseFragment());//我的
        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content.setCurrentItem(0);
        // With a limit of 4 and only 3 other pages, all four fragments are kept in memory.
        vp_content.setOffscreenPageLimit(4);

        //是否首次安装
        boolean isInstall = SharePreferenceMethodUtils.getIsInstalled();
        // The first launch turns the new-order sound alert on by default and marks the app as
        // installed, so later launches keep the user's choice.
        if (!isInstall) {
            //首次安装
            SharePreferenceMethodUtils.putIsInstalled(true);//是否首次安装
            SharePreferenceMethodUtils.putNewOrderAlarm(true);//新订单声音提醒
            SharePreferenceMethodUtils.getNewOrderAlarm();
            DebugUtils.print("首次安装");
        }

        // This must exist before the runnable first runs, because connectBluetoothPrinter reads
        // its service field.
        gpPrintUtils = new GPPrintUtils(this);
        // The first printer connection attempt happens after 100 ms; later attempts reschedule
        // themselves.
        handler.postDelayed(runnable, 100);

        // Both requests use the shop ID already stored in shared preferences.
        getPrintSetting();
        getShopInfo();
    }

    private void initListener() {
        SysScreenListener sysScreenListener = new SysScreenListener(this);
        sysScreenListener.begin(new SysScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                DebugUtils.print("解锁");
            }

            @Override
            public void onScreenOn() {
                DebugUtils.print("开屏");
            }

            @Override
            public void onScreenOff() {
                DebugUtils.print("锁屏--");
                //开启后台监听服务
                Intent intent = new Intent(MainActivity.this, NewOrderService.class);
                intent.setAction("com.jalvavik.service.ORDER_SERVICE");
                startService(intent);
                DebugUtils.print("--锁屏");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回桌面
            Intent home = new Intent(Intent.ACTION_MAIN);

            // The home intent puts the launcher in front; this activity stays alive instead of
            // being finished by back.
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The service is started only when the whole app is no longer in front, not when moving
        // between this app's own screens.
        if (!sysCommon.isAppOnForeground(this)) {
            DebugUtils.print("程序退出到后台");
            //开启后台监听服务
            Intent intent = new Intent(this, NewOrderService.class);
            intent.setAction("com.jalvavik.service.ORDER_SERVICE");
            startService(intent);
        }
    }

    private void getPrintSetting() {
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        // Skips the request when no shop is stored or the ID is "0".
        if (TextUtils.isEmpty(shopId) || "0".equalsIgnoreCase(shopId)) {
            return;
        }

        ApiMineActions.getPrintSetting(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null)
                    return;
                try {
                    ShopPrintSetting shopPrintSetting;
                    Gson gson = new Gson();
                    shopPrintSetting = gson.fromJson(responseInfo.result, ShopPrintSetting.class);
                    if (shopPrintSetting.getStatus() == null) {
                        return;
                    }
                    // True only when status equals 1, for example when status is 1; the status was
                    // already checked for null above.
                    if (1 - shopPrintSetting.getStatus() == 0) {
                        // Auto-print is on only when the flag is 1; for example, 0 or 2 gives
                        // false.
                        boolean isAutoPrint = shopPrintSetting.getInfo().getIsAutoPrint() - 1 == 0;
                        // The print count is stored as a string, e.g. 2 becomes "2".
                        SharePreferenceMethodUtils.putPrintNum("" + shopPrintSetting.getInfo().getPrintCount());
                        SharePreferenceMethodUtils.putPrintNote(shopPrintSetting.getInfo().getPrintNote());
                        SharePreferenceMethodUtils.putNewOrderAutoPrint(isAutoPrint);
                        DebugUtils.print("打印设置:" + responseInfo.result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //获取店铺的信息（是否自动接单）
    private void getShopInfo() {
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        // Unlike getPrintSetting, this request is sent even when the stored shop ID is empty.
        ApiManagementActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺设置：" + responseInfo.result);
                if (responseInfo == null || TextUtils.isEmpty(responseInfo.result))
                    return;

                ShopDecorationBean shopDecorationBean = new Gson().fromJson(responseInfo.result, ShopDecorationBean.class);
                // Only status 1 with a non-null info object updates the stored auto-accept state.
                if (shopDecorationBean == null || 1 != shopDecorationBean.getStatus())
                    return;
                if (shopDecorationBean.getInfo() == null)
                    return;
                int autoApply = shopDecorationBean.getInfo().getAutoApply();
                // Stored as a string, e.g. 1 becomes "1".
                SharePreferenceMethodUtils.putShareNewOrderAutoApply(autoApply + "");//保存是否自动接单的状态
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Polls once per second until the printer service is bound, then makes one open attempt with
     * the stored printer ID, port type and address.
     */
    private void connectBluetoothPrinter() {
        if (gpPrintUtils.mGpService == null) {
            handler.postDelayed(runnable, 1000);
        } else {
            int rel = 0;

            try
            {

                int printId = SharePreferenceMethodUtils.getPrintPrinterID();
                int portType = SharePreferenceMethodUtils.getPrintPortType();
                String bluetoothAddress = SharePreferenceMethodUtils.getPrintBluetoothAddress();

                // With no stored address it returns without rescheduling, so polling stops.
                if(TextUtils.isEmpty(bluetoothAddress))
                    return;

                // The returned code is later used as an ordinal into ERROR_CODE; if a
                // RemoteException occurs, rel stays 0.
                rel = gpPrintUtils.mGpService.openPort(printId, portType, bluetoothAddress, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            // A success code shows no toast, an already-open port is reported as connected, and
            // any other code shows its error text.
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                if (r == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                    ToastUtil.showToast(this, "连接打印成功");
                } else {
                    ToastUtil.showToast(this, GpCom.getErrorText(r));
                }
            }
            DebugUtils.print("打印机已尝试连接：" + r);
        }
    }

    /**
     * Shared by initData and connectBluetoothPrinter; each run either opens the port or posts
     * itself again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            DebugUtils.print("打印机尝试重新连接");
            connectBluetoothPrinter();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getAppMusic() {
        ApiStartActions.getAppMusic(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("获取APP声音：" + responseInfo.result);
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }

                AppMusicBean appMusicBean;
                Gson gson = new Gson();
                appMusicBean = gson.fromJson(responseInfo.result, AppMusicBean.class);
                // A status other than 1 shows the server's error text and stops; a null bean stops
                // silently.
                if (appMusicBean == null || appMusicBean.getStatus() != 1) {
                    if (appMusicBean != null)
                        ToastUtil.showToast(MainActivity.this, appMusicBean.getError());
                    return;
                }

                if (appMusicBean == null || appMusicBean.getInfo() == null)
                    return;

                String soundUrl = appMusicBean.getInfo().getSoundUrl();

                if (TextUtils.isEmpty(soundUrl))
                    return;

                String area_code = SharePreferenceMethodUtils.getShareAreaCode();
                // A non-empty stored area code is replaced by the package name, so the file name
                // is the package name in that case and the stored value otherwise.
                if (!TextUtils.isEmpty(area_code))
                    area_code = getApplicationContext().getPackageName();

                // The sound file goes in o2oshop on external storage, named after the value above
                // with .mp3; downloadSound builds the same path.
                String path = Environment.getExternalStorageDirectory() + "/o2oshop/" + area_code + ".mp3";

                // The last URL is kept per file name under "SOUND_URL" plus that name, with "" if
                // none was stored.
                String oldSoundUrl = sharePreferenceUtils.getString("SOUND_URL" + area_code, "");

                // Download when a previous URL exists, the URL changed or the file is missing;
                // e.g. on first run the old URL is "" and differs from the new one, so it
                // downloads.
                if (!TextUtils.isEmpty(oldSoundUrl)
                        || !soundUrl.equalsIgnoreCase(oldSoundUrl)
                        || (!TextUtils.isEmpty(path) && !sysCommon.fileIsExists(path))) {
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            downloadSound(soundUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The new URL is recorded whether or not the download succeeds.
                sharePreferenceUtils.putString("SOUND_URL" + area_code, soundUrl);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(MainActivity.this, e.getMessage());
            }
        });
    }

    private void downloadSound(String url) {
        // The path must be built the same way as in getAppMusic so the saved file matches the URL
        // stored there.
        String area_code = SharePreferenceMethodUtils.getShareAreaCode();
        if (!TextUtils.isEmpty(area_code))
            area_code = getApplicationContext().getPackageName();
        String path = Environment.getExternalStorageDirectory() + "/o2oshop/" + area_code + ".mp3";
        // Both download callbacks are empty, so the result is not reported.
        ApiStartActions.downloadSound(url, path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Logs the push registration result: code 0 is success, 6002 is a timeout, and any other code
     * is printed as is.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    System.out.println(logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            System.out.println("极光error ：" + logs);
        }
    };
}
