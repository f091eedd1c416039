/*
 * Runs the merchant app's main screen, where a bottom radio bar drives a non-swipe pager whose
 * pages depend on group buying, a group-only shop flag, a task-list setting, a package-name check
 * and audit mode. onCreate calls initView, then initData, then the listeners, the sound download,
 * chat, the push alias, the version check and the contacts setup, and initData needs the views
 * that initView found. In every mode the page index that a tab listener uses must match the order
 * in which initData adds fragments. Network callbacks write the server's answers into
 * SharePreferenceMethodUtils for other screens to read. Icons loaded by Glide are cached in maps
 * keyed by TAB_TYPE, and changeTabInfo uses those maps to swap between selected and default
 * drawables.
 */
package com.jalvavik.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.BTPrint.BTPrintUtils;
import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.BTPrint.GPPrintUtils;
import com.common.chat.ChatManger;
import com.common.chat.MessageCallBackInterface;
import com.common.sys.SysScreenListener;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.gprinter.command.GpCom;
import com.hyphenate.chat.EMMessage;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMainCommonConstants;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.api.ApiStartActions;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.base.AppMusicBean;
import com.jalvavik.bdsh.base.BaseFragmentActivity2;
import com.jalvavik.bdsh.bean.LoginBean;
import com.jalvavik.bdsh.bean.ShopDecorationBean;
import com.jalvavik.bdsh.bean.ShopPrintSetting;
import com.jalvavik.bdsh.factory.DialogFactory;
import com.jalvavik.bdsh.fragment.MainFragmentAdapter;
import com.jalvavik.bdsh.fragment.NewOrderFragment;
import com.jalvavik.bdsh.service.NewOrderService;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.NoScrollViewPager;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.SysDBUtils;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.bean.IconBean;
import com.jalvavik.shop.bean.OrderSoundListBean;
import com.jalvavik.shop.bean.SysSureOrderListBean;
import com.jalvavik.shop.bean.TencentSignBean;
import com.jalvavik.shop.bean.WithdrawHistoryBean;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.common.PopHomeAdvertUtils;
import com.jalvavik.shop.fragment.GroupBuyFragment;
import com.jalvavik.shop.fragment.IngOverOrderListFragmentV2;
import com.jalvavik.shop.fragment.ManagementFragmentV2;
import com.jalvavik.shop.fragment.MineFragmentV2;
import com.jalvavik.shop.fragment.NewOrderFragmentV2;
import com.jalvavik.shop.fragment.TaskListFragment;
import com.jalvavik.shop.fragment.audit.AuditManagementFragment;
import com.jalvavik.shop.fragment.audit.AuditMineFragment;
import com.jalvavik.shop.utils.ActivityUtils;
import com.jalvavik.shop.utils.ContactUtil;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.VerificationUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.utils.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商户端主页
 */
public class MainActivityV2 extends BaseFragmentActivity2 {
    /**
     * Tab keys, used as keys in the three icon maps and as the argument of changeTabInfo. They are
     * compile-time String constants, which lets changeTabInfo use them as switch case labels.
     */
    public class TAB_TYPE {
        public static final String NEW_ORDER = "new_order";//新订单
        public static final String HAS_PROCESS = "has_process";//已处理
        public static final String GROUP_ORDER = "group_order";//拼团订单
        public static final String MANAGEMENT = "management";//管理
        public static final String MINE = "mine";//我的


    }

    /**
     * Numbers that initContacts makes sure exist in the device address book. Each one that is
     * missing is inserted under the app name followed by a takeaway-order label.
     */
    public static final String[] contacts = new String[]{"05550100001", "055501000002"};


    /**
     * Bottom bar. The listener that initData attaches turns the checked button id into a pager
     * index; that mapping differs per mode.
     */
    private RadioGroup radioGroup;

    /**
     * Tab buttons. initData hides or shows them per mode, loadIconData and setUpIcon set their
     * text and icons, and changeTabInfo swaps their top drawables.
     */
    private RadioButton rbNewOrder, rbGroupOrder, rbPrpcessed, rbManagement, rbMine;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Filled in initData from the BTPrintUtils singleton and initialised there with the activity
     * context.
     */
    private BTPrintUtils btPrintUtils = null;
    /**
     * Created lazily in initListener and unregistered in onDestroy.
     */
    private SysScreenListener sysScreenListener;
    private NoScrollViewPager vpContent;
    /**
     * Top drawables per tab key: tabMapDefaultImg holds the unselected image and tabMapSelectImg
     * the selected one. Glide callbacks in setUpIcon fill them some time after startup. If the
     * icon request fails they are set to null, and changeTabInfo then leaves the layout's own
     * icons untouched.
     */
    private Map<String, Drawable> tabMapDefaultImg,tabMapSelectImg ;
    /**
     * Icon data per tab, stored by the same Glide callback that stores the default image.
     */
    private Map<String, IconBean.DataBean> tabMapIconData;


    /**
     * 极光推送  设置别名
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        // Called by the push SDK after setAliasAndTags. Code 0 and code 6002 get fixed texts, and
        // any other code gets a text that contains the code. All three paths then print the text
        // with the error prefix, so a success is printed twice.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Assigned in every branch, including default, so the print after the switch always
            // has a value.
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
    /**
     * Handler on the main thread that runs runnableAlarm.
     */
    Handler handlerAlarm = new Handler();
    /**
     * Plays the silent sound and then reposts itself 3000 ms later. Once posted it repeats every 3
     * s until stopAlarm removes it, and onResume calls stopAlarm.
     */
    Runnable runnableAlarm = new Runnable() {
        @Override
        public void run() {
            sysCommon.playSilentSoundReal();
            handlerAlarm.postDelayed(this, 3000);
        }
    };


    /**
     * The setup order matters. EventBus registers first so events posted while the fragments are
     * built can reach onEventMainThread. initView must come before initData because initData uses
     * radioGroup and the tab buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
        getAppMusic();
        initHxChat();
        // The push alias is set only when a user name is stored. The tag set holds the user type
        // as text, so type 2 becomes the tag "2". Any exception is swallowed so that a push
        // failure does not stop the rest of onCreate.
        try {
            if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                Set<String> set = new HashSet<>();
                set.add("" + SharePreferenceMethodUtils.getShareUserType());
                JPushInterface.setAliasAndTags(getApplicationContext(), SharePreferenceMethodUtils.getShareUserName(), set, mAliasCallback);
            }
        } catch (Exception e) {
        }

        // None of the version check's callbacks do anything here.
        checkNewVersion();

        PopHomeAdvertUtils.showHomeAdvert(this);
        // The contacts check runs unless the stored flag is exactly "1". A null, an empty value or
        // any other value all trigger it.
        String isInsertContacts = SharePreferenceMethodUtils.getIsInsertContacts();
        if (TextUtils.isEmpty(isInsertContacts) || !isInsertContacts.equals("1")) {
            initContacts();
        }
    }

    /**
     * Checks each number and inserts only the missing ones. The flag is written only after an
     * insertion, so if every number already exists the flag stays unset and the check repeats on
     * the next launch.
     */
    private void initContacts() {
        for (int i = 0; i < contacts.length; i++) {
            String contact = contacts[i];
            boolean phoneExist = ContactUtil.isThePhoneExist(this, contact);
            if (!phoneExist) {
                // The contact name joins the app-name string with the takeaway-order label, so one
                // name is shared by all inserted numbers.
                String name = getResources().getString(top.zibin.luban.R.string.app_name) + getResources().getString(R.string.Takeaway_order);
                ContactUtil.insertContacts(this, name, contact);
                SharePreferenceMethodUtils.putIsInsertContacts("1");
            }
        }

    }

    /**
     * 检查是否要更新
     */
    private void checkNewVersion() {
        // All four callbacks are empty, so the result of the check changes nothing in this
        // activity.
        new CheckVersion(this).getNewVersion(new VersionCallBackInterface() {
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
        // Looks up the views that initData and the icon methods use later. Every one of these ids
        // must exist in activity_main.
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);

        vpContent = (NoScrollViewPager) findViewById(R.id.vp_content);
        rbNewOrder = (RadioButton) findViewById(R.id.rb_new_order);
        rbGroupOrder = (RadioButton) findViewById(R.id.rb_group);
        rbPrpcessed = (RadioButton) findViewById(R.id.rb_prpcessed);
        rbManagement = (RadioButton) findViewById(R.id.rb_mamagement);
        rbMine = (RadioButton) findViewById(R.id.rb_mine);

        // Starts the icon request, which runs asynchronously. Its results can arrive after
        // initData has already attached the tab listeners, and changeTabInfo tolerates maps that
        // are still empty.
        initTabIcon();
    }

    @Override
    public void initData() {
        // Has to exist before getAppMusic's callback reads the stored sound URL. onCreate calls
        // initData before getAppMusic, which ensures this.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // In the super-app build the API base host comes from preferences, and the user is sent to
        // login when it is missing. finish() does not return from this method, so the rest of the
        // setup below still runs on this instance.
        if (VerificationUtils.isSuperApp(mContext)) {
            if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getBaseHost())) {
                ApiMainCommonConstants.changeBaseHost(SharePreferenceMethodUtils.getBaseHost());
            } else {
                LoginUtils.gotoLogin(mContext);
                finish();
            }
        } else {
            // In other builds the stored session is checked instead, and getInfo logs in again if
            // the server reports notLogin.
            getInfo();
        }
        SysSettingUtils.getSysApiVersion(this);
        SysSettingUtils.getSetting(this);
        SysSettingUtils.getSettingMobile(mContext);

        // On every entry to the main screen the Bluetooth flag is reset to false and order
        // auto-refresh is set to "1".
        SharePreferenceMethodUtils.putIsBlueTooth(false);
        //进入首页默认自动刷新
        SharePreferenceMethodUtils.putOrderAutoRefresh("1");


        //是否只有拼团
        String isShopOnlyHaveGroup = SharePreferenceMethodUtils.getIsShopOnlyHaveGroup();
        // Read again inside each branch and once more before the fragment list is built.
        String shopOrderIsTaskList;
        // Picks one of five listener layouts. With group buying there are three: task-list mode
        // (task list, group, management, mine), group-only mode (group, management, mine) and
        // normal mode (new, processed, group, management, mine). Without group buying there are
        // two: task-list mode (new order, management, mine) and normal mode (new, processed,
        // management, mine).
        if (SysUtils.isHasGroup()) {
            //有拼团
            radioGroup.check(R.id.rb_new_order);

            shopOrderIsTaskList = SharePreferenceMethodUtils.getShopOrderIsTaskList();
            String appPackageName = AppUtils.getAppPackageName();
            // Task-list mode applies when the shop is not group-only (the flag is null or "0") and
            // either the task-list setting is "1" or the package name matches one specific value.
            // Example: flag "0" with setting "1" gives pages 0 to 3, and the Mine tab maps to
            // index 3.
            if ((ValidateUtil.isNull(isShopOnlyHaveGroup) || isShopOnlyHaveGroup.equals("0")) && ((ValidateUtil.isNotNull(shopOrderIsTaskList) && shopOrderIsTaskList.equals("1")) || (ValidateUtil.isNotNull(appPackageName) && appPackageName.equals("com.eltalin.yiyiwaimaishop")))) {
                //1=任务列表

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        // The indices here must match the fragment order built further down. In
                        // this mode that order is TaskListFragment, GroupBuyFragment, management,
                        // mine.
                        switch (checkedId) {
                            case R.id.rb_new_order:
                                vpContent.setCurrentItem(0);
                                changeTabInfo(TAB_TYPE.NEW_ORDER);
                                break;

                            case R.id.rb_group:
                                vpContent.setCurrentItem(1);
                                changeTabInfo(TAB_TYPE.GROUP_ORDER);
                                break;
                            case R.id.rb_mamagement:
                                // Event 94 is posted before the pager switches to the management
                                // page. The same post appears in every listener.
                                EventBus.getDefault().post(new CommonEvent(94));
                                vpContent.setCurrentItem(2);
                                changeTabInfo(TAB_TYPE.MANAGEMENT);
                                break;
                            case R.id.rb_mine:
                                vpContent.setCurrentItem(3);
                                changeTabInfo(TAB_TYPE.MINE);
                                break;
                            default:
                                break;
                        }

                    }
                });
            } else if (ValidateUtil.isNotNull(isShopOnlyHaveGroup) && isShopOnlyHaveGroup.equals("1")) {
                //店铺只支持拼团，没有自营

                radioGroup.check(R.id.rb_group);
                // Group-only shops hide the new-order and processed tabs and start on the group
                // tab. Because check(rb_group) also ran before a listener existed, no change
                // callback fires for it. The fragment block below adds no order pages in this
                // mode, which lines the pages up with indices 0 to 2 here.
                rbNewOrder.setVisibility(View.GONE);
                rbPrpcessed.setVisibility(View.GONE);
                // Group-only mapping: group 0, management 1, mine 2.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        switch (checkedId) {

                            case R.id.rb_group:
                                vpContent.setCurrentItem(0);
                                changeTabInfo(TAB_TYPE.GROUP_ORDER);
                                break;
                            case R.id.rb_mamagement:
                                EventBus.getDefault().post(new CommonEvent(94));
                                vpContent.setCurrentItem(1);
                                changeTabInfo(TAB_TYPE.MANAGEMENT);
                                break;
                            case R.id.rb_mine:
                                vpContent.setCurrentItem(2);
                                changeTabInfo(TAB_TYPE.MINE);
                                break;
                            default:
                                break;
                        }

                    }
                });
            } else {
                //正常模式
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_new_order:
                                vpContent.setCurrentItem(0);
                                changeTabInfo(TAB_TYPE.NEW_ORDER);
                                break;
                            case R.id.rb_prpcessed:
                                vpContent.setCurrentItem(1);
                                changeTabInfo(TAB_TYPE.HAS_PROCESS);
                                break;
                            case R.id.rb_group:
                                vpContent.setCurrentItem(2);
                                changeTabInfo(TAB_TYPE.GROUP_ORDER);
                                break;
                            case R.id.rb_mamagement:
                                EventBus.getDefault().post(new CommonEvent(94));
                                vpContent.setCurrentItem(3);
                                changeTabInfo(TAB_TYPE.MANAGEMENT);
                                break;
                            case R.id.rb_mine:
                                vpContent.setCurrentItem(4);
                                changeTabInfo(TAB_TYPE.MINE);
                                break;
                            default:
                                break;
                        }

                    }
                });
            }
        } else {
            //没有拼团
            radioGroup.check(R.id.rb_new_order);
            // Without group buying only the stored setting is checked here. The package name is
            // not checked.
            shopOrderIsTaskList = SharePreferenceMethodUtils.getShopOrderIsTaskList();
            if (!TextUtils.isEmpty(shopOrderIsTaskList) && shopOrderIsTaskList.equals("1")) {
                // The setting is "1": three pages, with new order 0, management 1 and mine 2.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_new_order:
                                vpContent.setCurrentItem(0);
                                changeTabInfo(TAB_TYPE.NEW_ORDER);
                                break;
                            case R.id.rb_mamagement:
                                EventBus.getDefault().post(new CommonEvent(94));
                                vpContent.setCurrentItem(1);
                                changeTabInfo(TAB_TYPE.MANAGEMENT);
                                break;
                            case R.id.rb_mine:
                                vpContent.setCurrentItem(2);
                                changeTabInfo(TAB_TYPE.MINE);
                                break;
                            default:
                                break;
                        }

                    }
                });
            } else {
                // The setting is not "1": four pages, with new order 0, processed 1, management 2
                // and mine 3.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_new_order:
                                vpContent.setCurrentItem(0);
                                changeTabInfo(TAB_TYPE.NEW_ORDER);
                                break;
                            case R.id.rb_prpcessed:
                                vpContent.setCurrentItem(1);
                                changeTabInfo(TAB_TYPE.HAS_PROCESS);
                                break;
                            case R.id.rb_mamagement:
                                EventBus.getDefault().post(new CommonEvent(94));
                                vpContent.setCurrentItem(2);
                                changeTabInfo(TAB_TYPE.MANAGEMENT);
                                break;
                            case R.id.rb_mine:
                                vpContent.setCurrentItem(3);
                                changeTabInfo(TAB_TYPE.MINE);
                                break;
                            default:
                                break;
                        }

                    }
                });
            }
        }


        // Builds the pages in the order the listeners above assume. Adding, removing or reordering
        // a page means changing the matching setCurrentItem indices as well.
        List<Fragment> fragments = new ArrayList<>();
        String appPackageName = AppUtils.getAppPackageName();
        shopOrderIsTaskList = SharePreferenceMethodUtils.getShopOrderIsTaskList();
        if (SysUtils.isHasGroup()) {
            rbGroupOrder.setVisibility(View.VISIBLE);
            // Order pages are added only when the shop is not group-only, that is when the flag is
            // null or "0".
            if (ValidateUtil.isNull(isShopOnlyHaveGroup) || isShopOnlyHaveGroup.equals("0")) {
                //不只有拼团
                rbNewOrder.setVisibility(View.VISIBLE);
                // Either the package name or a task-list setting of "1" replaces the new-order and
                // processed pages with a single TaskListFragment, and the processed tab is hidden.
                if ((!TextUtils.isEmpty(appPackageName) && appPackageName.equals("com.eltalin.yiyiwaimaishop")) || (!TextUtils.isEmpty(shopOrderIsTaskList) && shopOrderIsTaskList.equals("1"))) {
                    rbPrpcessed.setVisibility(View.GONE);
                    fragments.add(new TaskListFragment());
                } else {
                    rbPrpcessed.setVisibility(View.VISIBLE);
                    // Audit mode uses NewOrderFragment instead of NewOrderFragmentV2 for the first
                    // page. It also swaps the management and mine pages below.
                    if (SysUtils.isAuditMode()) {//审核模式
                        fragments.add(new NewOrderFragment());//新订单
                    } else {
                        fragments.add(new NewOrderFragmentV2());//新订单
                    }
                    // The processed page is a shared order-list fragment. It is told through its
                    // arguments to show the shop order type.
                    IngOverOrderListFragmentV2 shopOrder = new IngOverOrderListFragmentV2();
                    Bundle shopBundle = new Bundle();
                    shopBundle.putInt(IngOverOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, IngOverOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_SHOP);
                    shopOrder.setArguments(shopBundle);
                    fragments.add(shopOrder);//已处理
                }
            }
            // Added whenever group buying is enabled, including in group-only mode, where it
            // becomes page 0.
            fragments.add(new GroupBuyFragment());//拼团

            if (SysUtils.isAuditMode()) {//审核模式
                fragments.add(new AuditManagementFragment());//管理
            } else {
                fragments.add(new ManagementFragmentV2());//管理
            }
            if (SysUtils.isAuditMode()) {//审核模式
                fragments.add(new AuditMineFragment());//我的
            } else {
                fragments.add(new MineFragmentV2());//我的
            }

        } else {
            //没有拼团
            rbGroupOrder.setVisibility(View.GONE);
            // Same page choice as the group case, but without the group page. Note that this
            // branch checks the package name while the listener branch without group buying does
            // not.
            if ((!TextUtils.isEmpty(appPackageName) && appPackageName.equals("com.eltalin.yiyiwaimaishop")) || (!TextUtils.isEmpty(shopOrderIsTaskList) && shopOrderIsTaskList.equals("1"))) {
                rbPrpcessed.setVisibility(View.GONE);
                fragments.add(new TaskListFragment());//任务列表代替新订单
            } else {
                rbPrpcessed.setVisibility(View.VISIBLE);
                if (SysUtils.isAuditMode()) {//审核模式
                    fragments.add(new NewOrderFragment());//新订单
                } else {
                    fragments.add(new NewOrderFragmentV2());//新订单
                }
                IngOverOrderListFragmentV2 shopOrder = new IngOverOrderListFragmentV2();
                Bundle shopBundle = new Bundle();
                shopBundle.putInt(IngOverOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, IngOverOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_SHOP);
                shopOrder.setArguments(shopBundle);
                fragments.add(shopOrder);//已处理
            }

            if (SysUtils.isAuditMode()) {//审核模式
                fragments.add(new AuditManagementFragment());//管理
            } else {
                fragments.add(new ManagementFragmentV2());//管理
            }
            if (SysUtils.isAuditMode()) {//审核模式
                fragments.add(new AuditMineFragment());//我的
            } else {
                fragments.add(new MineFragmentV2());//我的
            }
        }
        // Shows page 0 first, which matches the tab checked before the listeners were set.
        vpContent.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vpContent.setCurrentItem(0);
        //保留全部页面，不重复创建
        vpContent.setOffscreenPageLimit(fragments.size());


        // On the first run the install flag is set to true and a log line is printed.
        boolean isInstall = SharePreferenceMethodUtils.getIsInstalled();
        if (!isInstall) {
            SharePreferenceMethodUtils.putIsInstalled(true);
            DebugUtils.print("首次安装");
        }
        // Sets the language-switch flag to true if it is not set already.
        boolean switchedLanguages = SharePreferenceMethodUtils.getHaveSwitchedLanguages();

        if (!switchedLanguages) {
            SharePreferenceMethodUtils.putHaveSwitchedLanguages(true);
        }


        // Created before the runnable is posted. connectBluetoothPrinter reads its mGpService 100
        // ms later and keeps retrying every second while that service is still null.
        gpPrintUtils = new GPPrintUtils(this);
        handler.postDelayed(runnable, 100);

        btPrintUtils = BTPrintUtils.getInstance();
        btPrintUtils.init(mContext);

        //获取打印设置
        getPrintSetting();
        //获取店铺信息
        getShopInfo();

        // Deletes stored confirmed-order records through SysDBUtils, then copies the remaining
        // order numbers into the application-wide set. Entries that are null or have an empty
        // order number are skipped.
        SysDBUtils.getInstance().deleteSysSureOrder(7);
        List<SysSureOrderListBean> sysSureOrderList = SysDBUtils.getInstance().getSysSureOrder();
        if (ValidateUtil.isAbsList(sysSureOrderList)) {
            for (int i = 0; i < sysSureOrderList.size(); i++) {
                SysSureOrderListBean bean = sysSureOrderList.get(i);
                if (bean != null && !ValidateUtil.isNull(bean.getOrderNo())) {
                    MyApplication.getInstance().getSysSureOrderSet().add(bean.getOrderNo());
                }
            }
        }

        // Restores the in-progress order numbers into the application-wide sound set in the same
        // way, skipping null entries and entries with empty order numbers.
        List<OrderSoundListBean> soundOrderList = SysDBUtils.getInstance().getSoundOrder();
        if (ValidateUtil.isAbsList(soundOrderList)) {
            for (int i = 0; i < soundOrderList.size(); i++) {
                OrderSoundListBean bean = soundOrderList.get(i);
                if (bean != null && !ValidateUtil.isNull(bean.getOrderNo())) {
                    MyApplication.getInstance().getIngOrderSoundSet().add(bean.getOrderNo());
                }
            }
        }
    }


    /**
     * 功能 重启app
     *
     * @param context
     */
    public static void reStart(Context context) {
        // NEW_TASK together with CLEAR_TASK clears the existing task, so this activity starts
        // fresh as its only root. That lets the method be called from a non-activity context.
        Intent intent = new Intent(context, MainActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /******************************** 聊天 ******************************/
    private void initHxChat() {
        // Chat starts only when the application instance, the chat manager and both stored
        // credentials are present. Incoming message lists are passed on to other screens as event
        // 84 together with the messages.
        if (MyApplication.getInstance() != null) {
            ChatManger chatManger = MyApplication.getInstance().getChatManger();
            String hxCode = SharePreferenceMethodUtils.getShareHxAccount();
            String hxPassword = SharePreferenceMethodUtils.getShareHxPassWord();
            if (!TextUtils.isEmpty(hxCode) && !TextUtils.isEmpty(hxPassword) && chatManger != null) {

                chatManger.initChat(hxCode, hxPassword, new MessageCallBackInterface() {
                    @Override
                    public void onSuccess(String msg) {

                    }

                    @Override
                    public void doSome() {

                    }

                    @Override
                    public void listener(List<EMMessage> params) {
                        EventBus.getDefault().post(new CommonEvent(84, params));
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });


            }
        }

    }

/******************************** 聊天 ******************************/

    private GPPrintUtils gpPrintUtils;
    private Handler handler = new Handler();

    /**
     * Creates the screen listener only once. On screen-off it starts NewOrderService with the
     * order-service action, and unlock and screen-on only print a log line.
     */
    private void initListener() {
        if (sysScreenListener == null) {
            sysScreenListener = new SysScreenListener(this);
        }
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
                Intent intent = new Intent(MainActivityV2.this, NewOrderService.class);
                intent.setAction("com.jalvavik.service.ORDER_SERVICE");
                startService(intent);
                DebugUtils.print("--锁屏");
            }
        });
    }


    /**
     * Runs on every return to the foreground: it stops the repeating silent sound, retries the
     * Tencent login and checks for rejected withdrawals.
     */
    @Override
    protected void onResume() {
        super.onResume();
        stopAlarm();
        autoLoginTx();
        checkWithdraw();
    }


    /**
     * 检查是否有拒绝的申请
     */
    private void checkWithdraw() {
        // Looks only at the first record of the withdrawal history. Status must equal 1, and a
        // dialog is considered when that record's isDone equals 2. The reason comes from extra1,
        // or from the default Apply_Rejected text when extra1 is empty. Parse errors and network
        // failures are ignored.
        ApiMineActions.getWithdrawHistory(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("提现记录", responseInfo.result);
                try {
                    WithdrawHistoryBean bean = new Gson().fromJson(responseInfo.result, WithdrawHistoryBean.class);
                    if (bean != null && bean.getStatus() != null && (bean.getStatus() - 1 == 0)
                            && ValidateUtil.isAbsList(bean.getData())) {
                        WithdrawHistoryBean.DataBean dataBean = bean.getData().get(0);
                        if (dataBean != null && dataBean.getIsDone() != null && (dataBean.getIsDone() - 2 == 0)) {
                            String reason = dataBean.getExtra1();
                            if (ValidateUtil.isNull(reason)) {
                                reason = GetTextUtil.getResText(MainActivityV2.this, R.string.Apply_Rejected);
                            }

                            // The response arrives asynchronously and the activity may already be
                            // gone. Showing a dialog on a destroyed activity would fail.
                            if (ActivityUtils.isDestroy(MainActivityV2.this)) {
                                return;
                            }
                            // Ids already shown are kept as one comma-joined string. Example:
                            // stored "5,9" with record id "9" splits into ["5","9"] and matches,
                            // so no dialog appears. Record id "12" shows the dialog and the stored
                            // value becomes "5,9,12".
                            String withdrawFildeIds = SharePreferenceMethodUtils.getWithdrawFildeIds();
                            boolean isShowMessage = true;
                            if (ValidateUtil.isNotNull(withdrawFildeIds)) {
                                String[] ids = withdrawFildeIds.split(",");
                                for (String id : ids) {
                                    if (ValidateUtil.isNotNull(id) && ValidateUtil.isNotNull(dataBean.getId()) && id.equals(dataBean.getId())) {
                                        isShowMessage = false;
                                        break;
                                    }
                                }
                            }
                            if (isShowMessage) {
                                DialogFactory.showMessageDialog(MainActivityV2.this, "", "", "", reason, new DialogFactory.MessageDialogListener() {
                                    @Override
                                    public void onClickOk(Dialog dialog) {
                                        // OK opens the wallet screen and closes the dialog, and
                                        // Cancel only closes it.
                                        Intent intent = new Intent(MainActivityV2.this, WalletActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onClickCancle(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                                // The id is recorded as soon as the dialog is shown, whichever
                                // button is pressed later. So one rejected record prompts only
                                // once across resumes.
                                SharePreferenceMethodUtils.putWithdrawFildeIds(withdrawFildeIds + "," + dataBean.getId());
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 腾讯自动登录
     */
    private void autoLoginTx() {
        // Tries an automatic login only when a user name is stored and the SDK reports login
        // status 3. The IM id is the user name plus the sysCustomer string with "o2o-" replaced by
        // "_". Example: "shop01" with "o2o-abc" gives "shop01_abc". If the automatic login fails,
        // loginTencent runs.
        final String userName = SharePreferenceMethodUtils.getShareUserName();
        final int loginStatus = TIMManager.getInstance().getLoginStatus();
        if(!TextUtils.isEmpty(userName) && loginStatus == 3){
            //尝试自动登录，失败时改为手动登录
            String loginUsername = userName+
                    MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-","_");
            TIMManager.getInstance().autoLogin(loginUsername, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e("error", "login failed. code: " + i + " errmsg: " + s );
                    loginTencent(userName);
                }

                @Override
                public void onSuccess() {
                    Log.e("腾讯自动登录","成功");
                }
            });
        }
    }

    /**
     * 手动登录
     * @param userName
     */
    private void loginTencent(final String userName) {
        // Must be built exactly like the id in autoLoginTx so both paths log in the same account.
        final String loginUsername = userName+ MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-","_");

        // Asks the server to sign the plain user name. Only a response with status 1 leads to an
        // SDK login with the returned signature, and every failure is only logged or ignored.
        ApiMineActions.getTencentSign(userName, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(responseInfo != null && !ValidateUtil.isNull(responseInfo.result)){
                    TencentSignBean signBean = new Gson().fromJson(responseInfo.result, TencentSignBean.class);
                    if(signBean != null && 1 == signBean.getStatus()){
                        //说明签名获取成功、正式登陆
                        TIMManager.getInstance().login(loginUsername,signBean.getInfo(), new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                //错误码code和错误描述desc，可用于定位请求失败原因
                                Log.e("error", "login failed. code: " + code + " errmsg: " + desc);
                            }

                            @Override
                            public void onSuccess() {
                                //登录成功
                                Log.e("success","login succ");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * The back key opens the home screen instead of finishing, so this activity and its pages stay
     * alive in the background.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键回到桌面，不退出应用
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts NewOrderService only when the whole app has left the foreground. Moving to another
     * activity of this app does not start it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!sysCommon.isAppOnForeground(this)) {
            //退出到后台
            DebugUtils.print("程序退出到后台");

            Intent intent = new Intent(this, NewOrderService.class);
            intent.setAction("com.jalvavik.service.ORDER_SERVICE");
            startService(intent);
        }
    }


    /**
     * Removes any pending silent-sound callbacks.
     */
    private void stopAlarm() {
        handlerAlarm.removeCallbacks(runnableAlarm);
    }

    /**
     * 获取打印设置
     */
    private void getPrintSetting() {
        // Skipped when the shop id is empty or "0". A status of 1 with info saves the print count
        // as text (count 2 is saved as "2"), the print note, and auto-print, which is true only
        // when isAutoPrint equals 1. Parse errors are only logged.
        final String shopId = SharePreferenceMethodUtils.getShareShopID();
        if (!TextUtils.isEmpty(shopId)
                && !"0".equalsIgnoreCase(shopId)) {
            ApiMineActions.getPrintSetting(shopId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null
                            && responseInfo.result != null) {
                        try {
                            ShopPrintSetting bean = new Gson().fromJson(responseInfo.result, ShopPrintSetting.class);
                            if ( bean.getStatus()!=null&&(1-bean.getStatus()==0)
                                    && bean.getInfo() != null) {
                                //1开启自动打印，0关闭自动打印
                                boolean isAutoPrint = bean.getInfo().getIsAutoPrint()-1 == 0;
                                SharePreferenceMethodUtils.putPrintNum(bean.getInfo().getPrintCount() + "");
                                SharePreferenceMethodUtils.putPrintNote(bean.getInfo().getPrintNote());
                                SharePreferenceMethodUtils.putNewOrderAutoPrint( isAutoPrint );
                                DebugUtils.print("打印设置:" + responseInfo.result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    private void getShopInfo() {
        // Unlike getPrintSetting, this sends the request even when the shop id is empty.
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        ApiManagementActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
                    LogUtils.eTag("店铺信息", responseInfo.result);
                    ShopDecorationBean bean = new Gson().fromJson(responseInfo.result, ShopDecorationBean.class);
                    // With status 1 and info, saves auto-accept, in-store, self-pickup and closed
                    // state as text, so autoApply 1 is saved as "1". The shop category is saved
                    // only when it passes isAbsInteger. Event 210 then tells subscribers to
                    // re-read these values.
                    if (bean != null && 1 == bean.getStatus() && bean.getInfo() != null) {
                        //自动接单状态
                        int autoApply = bean.getInfo().getAutoApply();
                        if (ValidateUtil.isAbsInteger(bean.getInfo().getShopCategory())) {
                            //商家类目
                            SharePreferenceMethodUtils.putShopCategory(bean.getInfo().getShopCategory());
                        }
                        SharePreferenceMethodUtils.putShareNewOrderAutoApply("" + autoApply);
                        SharePreferenceMethodUtils.putIsDaoDian("" + bean.getInfo().getIsDaoDian());
                        SharePreferenceMethodUtils.putShareIsSelfPost("" + bean.getInfo().getIsSelfPost());
                        //是否打烊
                        SharePreferenceMethodUtils.putAutoClose("" + bean.getInfo().getAutoClose());
                        EventBus.getDefault().post(new CommonEvent(210));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Connects to the saved printer. While the print service is not yet bound it reposts itself
     * after 1000 ms. With no saved Bluetooth address it returns without a toast and without
     * retrying.
     */
    private void connectBluetoothPrinter() {
        //连接打印机，服务未就绪时稍后重试
        if (gpPrintUtils.mGpService == null) {
            handler.postDelayed(runnable, 1000);
        } else {

            // Stays 0 when openPort throws. The value is then used as an index into the ERROR_CODE
            // values.
            int rel = 0;
            try {
                int printerId = SharePreferenceMethodUtils.getPrintPrinterID();
                int printerPortType = SharePreferenceMethodUtils.getPrintPortType();
                String printerBluetoothAddress = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                if (TextUtils.isEmpty(printerBluetoothAddress)) {
                    return;
                }
                rel = gpPrintUtils.mGpService.openPort(printerId, printerPortType, printerBluetoothAddress, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            GpCom.ERROR_CODE result = GpCom.ERROR_CODE.values()[rel];
            // SUCCESS shows nothing, DEVICE_ALREADY_OPEN shows the connected toast, and any other
            // code shows that code's error text.
            if (result != GpCom.ERROR_CODE.SUCCESS) {
                if (result == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                    ToastUtil.showToast(this, "连接打印成功");
                } else {
                    ToastUtil.showToast(this, GpCom.getErrorText(result));
                }
            }

            DebugUtils.print("打印机已尝试连接：" + result);

        }
    }

    /**
     * 尝试连接打印
     */
    private Runnable runnable = new Runnable() {
        // Runs on the main handler. It is posted once from initData and again by
        // connectBluetoothPrinter for each retry.
        @Override
        public void run() {
            DebugUtils.print("打印机尝试重新连接");
            connectBluetoothPrinter();
        }
    };

    /**
     * 获取app声音
     */
    private void getAppMusic() {
        // Fetches the order alert sound. The file path and the stored URL key both use the area
        // code, or the package name when there is no area code, so each area keeps its own mp3
        // under o2oshop on external storage. The new URL is saved after the download check whether
        // or not a download started. A failed request shows the error message as a toast.
        ApiStartActions.getAppMusic(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("获取APP声音：" + responseInfo.result);
                if (responseInfo != null && responseInfo.result != null) {
                    AppMusicBean bean = new Gson().fromJson(responseInfo.result, AppMusicBean.class);

                    if (bean != null && bean.getStatus() == 1 && bean != null && bean.getInfo() != null) {
                        String soundUrl = bean.getInfo().getSoundUrl();
                        if (!TextUtils.isEmpty(soundUrl)) {
                            String area_code = SharePreferenceMethodUtils.getShareAreaCode();
                            if (ValidateUtil.isNull(area_code)) {
                                area_code = getApplicationContext().getPackageName();
                            }
                            // This path has to match the one downloadSound builds, because the
                            // existence check here looks for the file that downloadSound writes.
                            String path = Environment.getExternalStorageDirectory() + "/o2oshop/" + area_code + ".mp3";
                            String oldSoundUrl = sharePreferenceUtils.getString("SOUND_URL" + area_code, "");

                            // A download starts when any of the three conditions holds. Exceptions
                            // thrown while starting it are only logged.
                            if (!TextUtils.isEmpty(oldSoundUrl)
                                    || !soundUrl.equalsIgnoreCase(oldSoundUrl)
                                    || ((!TextUtils.isEmpty(path)) && !sysCommon.fileIsExists(path))) {
                                if (!TextUtils.isEmpty(path)) {
                                    try {
                                        downloadSound(soundUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            sharePreferenceUtils.putString("SOUND_URL" + area_code, soundUrl);
                        }
                    }

                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(MainActivityV2.this, error.getMessage());

            }
        });
    }

    /**
     * Builds the target path with the same area-code fallback as getAppMusic. Both download
     * callbacks are empty, so the result is not reported.
     */
    private void downloadSound(String url) {
        String area_code = SharePreferenceMethodUtils.getShareAreaCode();
        if (ValidateUtil.isNull(area_code)) {
            area_code = getApplicationContext().getPackageName();
        }
        String path = Environment.getExternalStorageDirectory() + "/o2oshop/" + area_code + ".mp3";
        ApiStartActions.downloadSound(url, path, new RequestCallBack<File>() {

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
            }
        });

    }

    /**
     * 获取个人信息，登录失效时重新登录
     */
    private void getInfo() {
        // Runs only when both a user name and a password are stored. A status of 1 or an empty
        // type does nothing. Any other status with type "notLogin" logs in again with the stored
        // credentials.
        final String username = SharePreferenceMethodUtils.getShareUserName();

        final String password = SharePreferenceMethodUtils.getSharePassWord();
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
            ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                    if (1 == bean.getStatus() || TextUtils.isEmpty(bean.getType())) {

                    } else {

                        if (bean.getType().equals("notLogin")) {
                            doLogin(username, password);
                        }
                    }


                }

                @Override
                public void onFailure(HttpException error, String msg) {


                }
            });
        }

    }

    /**
     * Clears the saved login info before asking for a new login, so the cleared values stay gone
     * if the login fails. A failed status shows the server's error text, and a network failure
     * shows a retry toast.
     */
    private void doLogin(final String username, final String password) {

        LoginUtils.clearLoginInfo(this);
        ApiStartActions.getLogin(username, password, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    LoginBean bean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                    if (bean != null) {
                        if (1 == bean.getStatus()) {
                            // With at least one shop, the token, the profile and the first shop's
                            // fields are saved. Any later shops in the list are ignored.
                            if (bean.getInfo() != null && bean.getInfo().getShop() != null && bean.getInfo().getShop().size() > 0) {

                                SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());

                                SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());
                                SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
                                SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
                                SharePreferenceMethodUtils.putShareAvatar(bean.getInfo().getSignPhoto());
                                SharePreferenceMethodUtils.putShareProvince(bean.getInfo().getProvince());
                                SharePreferenceMethodUtils.putShareLoginCity(bean.getInfo().getShop().get(0).getCity());

                                // The password saved is the one passed in, not one from the
                                // response, so a later getInfo can log in again with it.
                                SharePreferenceMethodUtils.putSharePassWord(password);

                                SharePreferenceMethodUtils.putShopLat("" + bean.getInfo().getShop().get(0).getLat());
                                SharePreferenceMethodUtils.putShopLng("" + bean.getInfo().getShop().get(0).getLng());

                                SharePreferenceMethodUtils.putShareShopID("" + bean.getInfo().getShop().get(0).getId());
                                SharePreferenceMethodUtils.putShareIsSelfPost("" + bean.getInfo().getShop().get(0).getIsSelfPost());
                                SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());

                                SharePreferenceMethodUtils.putShareShopType( bean.getInfo().getShop().get(0).getIsSeriesSale());
                                SharePreferenceMethodUtils.putShareHxAccount(bean.getInfo().getHxAccount());
                                SharePreferenceMethodUtils.putShareHxPassWord(bean.getInfo().getHxPassword());
                                SharePreferenceMethodUtils.putShareNewOrderAutoApply("" + bean.getInfo().getShop().get(0).getAutoApply());
                                // Scans the first shop's type codes and saves "clothing" if it is
                                // among them. Other codes are not saved.
                                if (bean.getInfo().getShop().get(0).getShopType().size() > 0) {
                                    for (int i = 0; i < bean.getInfo().getShop().get(0).getShopType().size(); i++) {
                                        if ("clothing".equals(bean.getInfo().getShop().get(0).getShopType().get(i).getCode())) {
                                            SharePreferenceMethodUtils.putShopClothing(bean.getInfo().getShop().get(0).getShopType().get(i).getCode());
                                        }
                                    }
                                }

                            } else {
                                // With no shop in the response, only the token, password and user
                                // name are saved.
                                if (bean != null) {
                                    SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());
                                    SharePreferenceMethodUtils.putSharePassWord(password);
                                    SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());
                                }

                            }


                        } else {
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, "网络请求失败，请稍后重试！");
            }
        });
    }

    /**
     * EventBus subscriber that reads the key and takes no action. This greenrobot version rejects
     * register() for a class that has no onEvent method, so this method is what lets the call in
     * onCreate succeed.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        commonEvent.getKey();
    }

    /**
     * Releases the print service binding, the screen listener and the EventBus registration that
     * earlier setup created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gpPrintUtils != null) {
            gpPrintUtils.unbindConnService();
        }
        if (sysScreenListener != null) {
            sysScreenListener.unregisterListener();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Creates any map that is still null and keeps existing entries, so calling it again does not
     * clear icons that have already loaded.
     */
    private void initTabMap(){
        if (tabMapDefaultImg ==null){
            tabMapDefaultImg = new HashMap<>();
        }
        if (tabMapSelectImg ==null){
            tabMapSelectImg = new HashMap<>();
        }
        if (tabMapIconData ==null){
            tabMapIconData = new HashMap<>();
        }
    }
    /**
     * Requests icon type 6, the bottom navigation icons. On success it fills the maps. On failure
     * it sets all three maps to null, so changeTabInfo returns early and the buttons keep the
     * icons from the layout.
     */
    private void initTabIcon(){

        //6=主页底部导航图标
        IconUtil.getIconList(this, 6, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                initTabMap();
                loadIconData(dataBeans);
            }

            @Override
            public void onFiled(boolean isIconManageOpen) {
                tabMapDefaultImg =null;
                tabMapSelectImg =null;
                tabMapIconData =null;
                //到时候用默认资源
            }
        });
    }
    /**
     * Maps iconNo to tabs: 0 new order, 1 processed, 2 group, 3 management, 4 mine. Null entries,
     * a null iconNo and any other number are skipped. Only new order is marked to show its
     * selected image right away, because it is the tab checked at startup.
     */
    private void loadIconData(List<IconBean.DataBean> dataBeans){


        if (ValidateUtil.isAbsList(dataBeans)){
            for(IconBean.DataBean dataBean:dataBeans){
                if (dataBean==null||dataBean.getIconNo() ==null){
                    continue;
                }
                switch (dataBean.getIconNo()) {
                    case 0:
                        setUpIcon(dataBean,TAB_TYPE.NEW_ORDER,rbNewOrder,true);
                        break;
                    case 1:
                        setUpIcon(dataBean,TAB_TYPE.HAS_PROCESS,rbPrpcessed,false);
                        break;
                    case 2:
                        setUpIcon(dataBean,TAB_TYPE.GROUP_ORDER,rbGroupOrder,false);
                        break;
                    case 3:
                        setUpIcon(dataBean,TAB_TYPE.MANAGEMENT,rbManagement,false);
                        break;
                    case 4:
                        setUpIcon(dataBean,TAB_TYPE.MINE,rbMine,false);
                        break;
                    default:
                }
            }
        }
    }
    /**
     * Sets the tab text when IconUtil provides a name. It then starts two independent Glide loads,
     * one for the default image and one for the clicked image. Each drawable gets a dp_23 square
     * bound, because setCompoundDrawables draws with the bounds it is given.
     */
    private void setUpIcon(IconBean.DataBean dataBean, String tabType, RadioButton targetIconView,boolean shouldSelect){
        if (targetIconView!=null&&dataBean!=null){
            if (ValidateUtil.isNotNull(IconUtil.getNameText(dataBean))){
                targetIconView.setText(IconUtil.getNameText(dataBean));
            }
            if (ValidateUtil.isNotNull(tabType)&&ValidateUtil.isNotNull(dataBean.getImageUrl())){
                Glide.with(this)
                        .load(dataBean.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<GlideDrawable>(){
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The default image is applied to the button at once and stored as
                                // that tab's unselected drawable, together with its icon data.
                                resource.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.dp_23),getResources().getDimensionPixelSize(R.dimen.dp_23));
                                targetIconView.setCompoundDrawables(null,resource,null,null);


                                if (tabMapDefaultImg ==null){
                                    tabMapDefaultImg = new HashMap<>();
                                }
                                if (tabMapIconData ==null){
                                    tabMapIconData = new HashMap<>();
                                }
                                tabMapDefaultImg.put(tabType, resource);
                                tabMapIconData.put(tabType, dataBean);
                            }
                        });
            }
            // The clicked image is only stored, unless shouldSelect is true. In that case it is
            // also applied, so the initially checked tab shows as selected.
            if (ValidateUtil.isNotNull(tabType)&&ValidateUtil.isNotNull(dataBean.getClickImageUrl())){
                Glide.with(this)
                        .load(dataBean.getClickImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<GlideDrawable>(){
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                resource.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.dp_23),getResources().getDimensionPixelSize(R.dimen.dp_23));

                                if (tabMapSelectImg ==null){
                                    tabMapSelectImg = new HashMap<>();
                                }
                                tabMapSelectImg.put(tabType, resource);
                                if(shouldSelect){
                                    targetIconView.setCompoundDrawables(null,resource,null,null);
                                }

                            }
                        });
            }
        }
    }
    /**
     * Resets every button that has a stored default image, then gives the chosen tab its selected
     * image. Example: MINE with both images loaded leaves four tabs on their default images and
     * Mine on its selected one. Nothing changes when the app-settings version check fails or when
     * either map is null.
     */
    private void changeTabInfo(String tabType){

        if(!SysSettingUtils.isOverVersion(this,"4.7.85")){
            return;
        }
        if (tabMapSelectImg ==null||tabMapDefaultImg ==null){
            return;
        }
        if (tabMapDefaultImg.get(TAB_TYPE.NEW_ORDER)!=null)    rbNewOrder.setCompoundDrawables(null,tabMapDefaultImg.get(TAB_TYPE.NEW_ORDER),null,null);
        if (tabMapDefaultImg.get(TAB_TYPE.HAS_PROCESS)!=null)rbPrpcessed.setCompoundDrawables(null,tabMapDefaultImg.get(TAB_TYPE.HAS_PROCESS),null,null);
        if (tabMapDefaultImg.get(TAB_TYPE.GROUP_ORDER)!=null)rbGroupOrder.setCompoundDrawables(null,tabMapDefaultImg.get(TAB_TYPE.GROUP_ORDER),null,null);
        if (tabMapDefaultImg.get(TAB_TYPE.MANAGEMENT)!=null) rbManagement.setCompoundDrawables(null,tabMapDefaultImg.get(TAB_TYPE.MANAGEMENT),null,null);
        if (tabMapDefaultImg.get(TAB_TYPE.MINE)!=null)  rbMine.setCompoundDrawables(null,tabMapDefaultImg.get(TAB_TYPE.MINE),null,null);
        switch (tabType) {
            case TAB_TYPE.NEW_ORDER:
                if (tabMapSelectImg.get(TAB_TYPE.NEW_ORDER)!=null)       rbNewOrder.setCompoundDrawables(null,tabMapSelectImg.get(TAB_TYPE.NEW_ORDER),null,null);
                break;
            case TAB_TYPE.HAS_PROCESS:
                if (tabMapSelectImg.get(TAB_TYPE.HAS_PROCESS)!=null)  rbPrpcessed.setCompoundDrawables(null,tabMapSelectImg.get(TAB_TYPE.HAS_PROCESS),null,null);
                break;
            case TAB_TYPE.GROUP_ORDER:
                if (tabMapSelectImg.get(TAB_TYPE.GROUP_ORDER)!=null) rbGroupOrder.setCompoundDrawables(null,tabMapSelectImg.get(TAB_TYPE.GROUP_ORDER),null,null);
                break;
            case TAB_TYPE.MANAGEMENT:
                if (tabMapSelectImg.get(TAB_TYPE.MANAGEMENT)!=null)  rbManagement.setCompoundDrawables(null,tabMapSelectImg.get(TAB_TYPE.MANAGEMENT),null,null);
					// Posted only for the management tab, and only after the version gate and the
					// map checks above have passed.
					EventBus.getDefault().post(new CommonEvent(119));
                break;
            case TAB_TYPE.MINE:
                if (tabMapSelectImg.get(TAB_TYPE.MINE)!=null)  rbMine.setCompoundDrawables(null,tabMapSelectImg.get(TAB_TYPE.MINE),null,null);
                break;
            default:
                break;
        }
    }
}
