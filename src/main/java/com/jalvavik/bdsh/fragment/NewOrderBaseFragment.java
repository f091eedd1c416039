/*
 * Shows a merchant's pending new orders in a pull-to-refresh list and keeps the list current by
 * polling the server every 3 seconds through a static Handler. Because of that polling, the order
 * list, adapter, paging cursor and printer helpers are static fields shared by the static request
 * path and the fragment instance. onCreateView must run first: it builds the views and the adapter
 * over the shared list, sets the static context, makes the first request and starts an 8-second
 * alarm loop that replays the new-order sound and can accept every listed order automatically.
 * Each successful fetch can auto-print unprinted orders through a cloud print request and a
 * Bluetooth printer, saves printed order numbers locally, and recomputes each order's distance.
 * Accepting, refusing and pickup-code verification (typed, scanned or sent over EventBus) call the
 * server and then update the list or post a refresh event.
 */
package com.jalvavik.bdsh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.BTPrint.BTPrintUtils;
import com.common.BTPrint.GPPrintUtils;
import com.common.GPPrint.PintInfoBean;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.zxing.CaptureActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.NewOrder.OrderDetailBaseActivity;
import com.jalvavik.bdsh.activity.NewOrder.OrderVerifyHistoryActivity;
import com.jalvavik.bdsh.adapter.NewOrderListAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.bdsh.bean.OrderPrintListBean;
import com.jalvavik.bdsh.bean.PrinterListBean;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.bean.SureOrderDetailBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.DistributionUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.PopPassword;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.SysDBUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.bean.GoodsBean;
import com.jalvavik.shop.bean.OrderDetailInfoBean;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.bean.OrderListBean;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：新订单服务
 */
public class NewOrderBaseFragment extends Fragment implements View.OnClickListener, NewOrderListAdapter.NewOrderListener {
    /**
     * Passed to every Print_Ex and Print_ExV2 call below. Nothing in this class changes it from
     * false, but it is protected static, so a subclass can.
     */
    protected static boolean QRcode = false;
    /**
     * Created in initData. juli() uses it for a one-shot location fix when the shop's coordinates
     * are not stored, so that branch depends on initData having run.
     */
    protected static AMapLocationClient mLocationClient;
    /**
     * Ticket data for the static printOrderList path. It is kept apart from the instance
     * pintInfoBean that printOrderInfo fills, and its fields are overwritten on every call.
     */
    protected static PintInfoBean pintInfoListBean = new PintInfoBean();
    /**
     * Bluetooth helper for the static printOrderList path, which cannot reach the instance field.
     * It is assigned from BTPrintUtils.getInstance() at the end of initData.
     */
    protected static BTPrintUtils btPrintUtils_or = null;
    protected static List<String> isPrintList = new ArrayList<>();
    /**
     * Backing list of the adapter and the only store of the orders shown. It is static so the
     * static poll callback, countdown and the alarm loop all act on the same list. A refresh
     * (isLoadMore 0) clears it before adding, load-more appends to it, and accept or refuse
     * removes one item.
     */
    private static List<OrderInfoBean> dataBeen = new ArrayList<>();
    /**
     * Paging cursor sent with each list request. It is "0" to fetch from the top, or the
     * createTime of the last loaded order during load-more. After a non-empty response it is
     * raised to the newest order's createTime when that is larger.
     */
    private static String createTime = "0";
    /**
     * Page size, kept as a string. Once more than this many orders are loaded, the looping refresh
     * sends the current list size instead.
     */
    private static String size = "10";
    private static NewOrderListAdapter adapter;
    private static PullToRefreshListView listview;
    protected static SharePreferenceUtils sharePreferenceUtils;
    /**
     * Set true whenever a fetch returns orders. countdown() clears it once no order is still
     * inside the payment window, so countdown skips its work when no order needs a timer.
     */
    private static boolean needCountdown = false;
    /**
     * Activity captured in onCreateView. The static sound and preference paths use it because they
     * have no instance of their own.
     */
    private static Context context = null;
    /**
     * Main-thread handler shared by the 3-second polling runnable and the countdown runnable.
     * startAuto and stopAuto remove only the polling runnable.
     */
    private static Handler handler = new Handler();
    /**
     * Polling task: each run reloads the list from the top and reposts itself 3000 ms later, so it
     * keeps running until stopAuto removes it.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            autoRefresh();
            handler.postDelayed(this, 3000);
        }
    };
    /**
     * Right-hand title action. setView shows it as the pickup action that opens the password
     * popup, and it is protected so subclasses that override setView can reuse it.
     */
    protected TextView tv_main_right;
    private View view;
    /**
     * Login user name, read from preferences in initData.
     */
    private String userCode = "";
    /**
     * Instance ticket bean reused by both printOrderInfo overloads. Each call overwrites its
     * fields before printing.
     */
    protected PintInfoBean pintInfoBean = new PintInfoBean();
    private GPPrintUtils gpPrintUtils = null;
    /**
     * Bluetooth helper for the instance print paths and for the connection attempt in applyOrder.
     * initData initialises its service only when it has none yet.
     */
    protected BTPrintUtils btPrintUtils = null;
    private EditText et_verification;
    private LinearLayout ll_history;

    private LinearLayout ll_scan;
    private TextView tv_main_title;

    //设置验证码长度
    private int length = 12;
    //扫描二维码请求码
    private int REQUEST_CODE = 0;

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Drives the alarm loop. The first tick comes 1 second after startAlarm and later ticks follow
     * every 8000 ms, until stopAlarm runs on destroy or on EventBus key 8.
     */
    Handler handlerAlarm = new Handler();
    Runnable runnableAlarm = new Runnable() {
        @Override
        public void run() {
            // Replays the alarm sound for pending orders, then tries auto-accept. The repost below
            // keeps the loop going until stopAlarm removes it.
            keepAlarm();
            //自动接单
            autoApply();
            handlerAlarm.postDelayed(this, 8000);
        }
    };

    /**
     * Per-second tick that recomputes payment countdowns. It runs on the shared static handler and
     * reposts itself every 1000 ms.
     */
    private Runnable runnableCountdown = new Runnable() {
        @Override
        public void run() {
            countdown();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 方法描述：获取订单列表
     * 参   数：1 isLoadMore
     * 1 上拉加载
     * 0 下拉刷新
     * 2 isLoop 是否循环加载
     * true：循环
     * false: 一次加载，手动加载
     */
    private static void getOrderNewList(int isLoadMore, final boolean isLoop) {
        // The polling runnable calls this statically, possibly before any view exists, so the
        // preference helper is created from the application context when it is missing.
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance()
                    .getApplicationContext());
        }
        // Read once per request, so every order in this response follows the same auto-print
        // decision.
        final boolean isPrint_or = SharePreferenceMethodUtils.getNewOrderAutoPrintOr();
        // A request is sent only when an access token is stored and the shop-work flag is "1".
        // Otherwise only the pull spinner is stopped, and polling is not restarted from here.
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken()) &&
                !TextUtils.isEmpty(SharePreferenceMethodUtils.getShopIsWork()) &&
                SharePreferenceMethodUtils.getShopIsWork().equals("1")) {
            // An empty cursor would make Long.parseLong throw further down, so it falls back to
            // the top-of-list value.
            if (TextUtils.isEmpty(createTime)) {
                createTime = "0";
            }
            // Choice of page size: a looping refresh with more than 10 loaded orders asks for the
            // whole current count, so clearing and refilling keeps the orders fetched by
            // load-more. Example: 23 loaded and isLoop true gives "23"; manual calls always send
            // "10".
            ApiNewOrderActions.getShopOrderNewList(isLoadMore, createTime, isLoop && dataBeen.size() > Integer.parseInt(size) ? dataBeen.size() + "" : size, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("新订单" + responseInfo.result.toString());
                    OrderListBean bean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                    // A status of 1 is success. Any other status shows the server's error text
                    // below.
                    if (1 == bean.getStatus()) {
                        // Newest createTime shown before this response. It is captured before the
                        // list is cleared, and is 0 when the list, its first item or that item's
                        // time is missing.
                        long lastTopTime = (dataBeen != null && dataBeen.size() > 0 && dataBeen.get(0) != null && dataBeen.get(0).getCreateTime() != null) ? dataBeen.get(0).getCreateTime() : 0;
                        // 从前面清空
                        if (isLoadMore == 0) {
                            // A refresh replaces the whole list. Load-more keeps it and appends
                            // the new page below.
                            if (dataBeen != null && dataBeen.size() > 0) {
                                dataBeen.clear();
                            }
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            // The sound plays only on a refresh whose first order is newer than
                            // the previous top. Example: a previous top of 500 and a response top
                            // of 520 gives the sound; a response top of 500 again stays silent.
                            // The HD alarm preference is passed through to playSound.
                            if (0 == isLoadMore && bean.getData().get(0) != null && bean.getData().get(0).getCreateTime() != null && bean.getData().get(0).getCreateTime() > lastTopTime) {
                                // 播放提示音，放在播放语音中
                                sysCommon.playSound(context, isKeepAlarmHD());
                            }
                            // Null entries are skipped. Every other order is appended in response
                            // order.
                            for (int i = 0; i < bean.getData().size(); i++) {
                                if (bean.getData().get(i) != null) {
                                    dataBeen.add(bean.getData().get(i));
                                    // Before printing, the locally saved printed order numbers are
                                    // checked, so an order whose number is already saved is not
                                    // sent again on later 3-second polls. The saved list is read
                                    // again for every order in the response.
                                    if (isPrint_or) {
                                        //判断是否打印
                                        List<OrderPrintListBean> orderPrintListBeanList = SysDBUtils.getInstance().getOrderPrint();
                                        List<String> printList = new ArrayList<String>();
                                        // With no saved numbers every order goes to
                                        // getOrderDetail. Otherwise only the orders whose numbers
                                        // are not saved go there.
                                        if (orderPrintListBeanList.size() > 0) {
                                            for (int j = 0; j < orderPrintListBeanList.size(); j++) {
                                                printList.add(orderPrintListBeanList.get(j).getOrderNo());
                                            }
                                            if (!printList.contains(bean.getData().get(i).getOrderNo())) {
                                                getOrderDetail(bean.getData().get(i));
                                            }
                                        } else {
                                            getOrderDetail(bean.getData().get(i));
                                        }
                                    }
                                }
                            }
                            // Raises the cursor to the newest order's time. Example: cursor "0"
                            // and top order 1500 gives cursor "1500". After load-more the cursor
                            // held the oldest order's time, and it is raised back to the top's
                            // time in the same way.
                            if ((Long.parseLong(createTime) - dataBeen.get(0).getCreateTime()) < 0) {
                                createTime = "" + dataBeen.get(0).getCreateTime();
                            }
                            needCountdown = true;
                        }
                        // The adapter exists only after initData, so a poll that runs before the
                        // view is built only fills the list.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // 距离计算
                        juli();
                    } else {
                        // The error text is shown through the application context because this
                        // callback is static.
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), bean.getError());
                        // A notLogin error type stops the polling loop, so the same failing
                        // request is not repeated every 3 seconds.
                        if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("notLogin")) {
                            stopAuto();
                        }
                    }
                    //手动刷新时自动启动循环
                    if (!isLoop) {
                        // Manual refresh and load-more call stopAuto before requesting. Restarting
                        // here resumes the 3-second loop once the response arrives.
                        startAuto();
                    }
                    finishRefresh();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Same restart on network failure, so a failed manual request does not leave
                    // polling stopped.
                    if (!isLoop) {
                        startAuto();
                    }
                    finishRefresh();
                }
            });
        } else {
            // Without a token, or with the shop not working, nothing is requested and the list
            // keeps its current content.
            finishRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_neworder, container, false);
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registered only once. onEventMainThread below receives CommonEvent posts, including
            // the key-20 events this class posts itself.
            EventBus.getDefault().register(this);
        }
        // 初始化title等界面
        initView();
        // 数据初始化。初始化listview
        context = getActivity();
        // initView must come before initData, because initData uses listview and et_verification.
        // The context must be set before the first request, whose sound path uses it.
        initData();
        // 获取订单信息&显示界面
        getOrderNewList(0, false);
        //启动闹钟
        startAlarm();
        return view;
    }

    private void initView() {
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        ll_scan = (LinearLayout) view.findViewById(R.id.ll_scan);
        // listview is static so finishRefresh can be called from the static request callbacks.
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        et_verification = (EditText) view.findViewById(R.id.et_verification);
        // Shown by the list while no orders are loaded.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);
        // 界面显示
        setView();
        tv_main_title.setText(getResources().getString(R.string.new_orders));
        ll_history.setOnClickListener(this);
        et_verification.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
    }

    /**
     * 方法描述：需要区分界面，子类复写
     */
    protected void setView() {
        // Default right-hand action: onClick opens the pickup password popup for it.
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(getResources().getString(R.string.Pick_up_goods));
        tv_main_right.setOnClickListener(this);
    }

    /**
     * 方法描述：数据初始化。初始化listview
     * 返回值：void
     */
    private void initData() {
        // Created with the activity. juli() reuses it for a single high-accuracy fix.
        mLocationClient = new AMapLocationClient(getActivity());
        // The watcher submits the pickup code as soon as the typed length equals length.
        et_verification.addTextChangedListener(mTextWatcher);
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        //获取验证码长度
        if (sharePreferenceUtils != null && !TextUtils.isEmpty(SharePreferenceMethodUtils.getDaoDianVerifyLength())) {
            // A stored verify length replaces the default of 12 unless it is 0, and a non-numeric
            // value throws NumberFormatException here. Example: a stored "8" makes codes
            // auto-submit at 8 characters.
            int verifyLength = Integer.parseInt(SharePreferenceMethodUtils.getDaoDianVerifyLength());
            if (verifyLength != 0) {
                length = verifyLength;
            }
        }
        userCode = SharePreferenceMethodUtils.getShareUserName();
        // The adapter wraps the static list itself, so every add, remove and clear elsewhere shows
        // up after notifyDataSetChanged.
        adapter = new NewOrderListAdapter(getActivity(), dataBeen);
        listview.setAdapter(adapter);
        adapter.setmListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), OrderDetailBaseActivity.class);
                // Click positions are shifted by one because the pull-to-refresh list counts its
                // header row. i - 1 maps the position back to the list index.
                intent.putExtra("orderNo", dataBeen.get(i - 1).getOrderNo());
                startActivity(intent);
            }
        });
        // BOTH enables pull-down refresh (refresh) and pull-up load-more (loadMore).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
        //蓝牙打印
        btPrintUtils = BTPrintUtils.getInstance();
        // The Bluetooth service is initialised once, and later fragment creations reuse it.
        if (btPrintUtils.getmService() == null) {
            btPrintUtils.init(getActivity());
        }
        // Filled by the same getInstance() call, for the static printOrderList path.
        btPrintUtils_or = BTPrintUtils.getInstance();
    }

    /**
     * 方法描述：获取订单信息
     * 返回值：void
     */
    protected static void getOrderDetail(final OrderInfoBean dataBean) {
        // Fetches the order's details only to copy its game-award list onto the list item.
        // Printing happens only when that list is non-null, so an order whose details carry no
        // awards is not printed from here.
        ApiNewOrderActions.getOrderInfo(dataBean.getOrderNo(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单详情" + responseInfo.result.toString());
                OrderDetailInfoBean bean = new Gson().fromJson(responseInfo.result, OrderDetailInfoBean.class);
                // The copied awards land on the list entry itself, so the adapter sees them too
                // before printOrderList builds the ticket.
                if (1 == bean.getStatus()) {
                    if (bean != null && bean.getInfo() != null && bean.getInfo().getGameAward() != null) {
                        dataBean.setGameAward(bean.getInfo().getGameAward());
                        printOrderList(dataBean);
                    }
                } else {
                    ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), bean.getError());
                }
                // Hides any progress dialog, including the one printOrderList shows.
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), "网络连接错误,请重试");
            }
        });
    }

    /**
     * 方法描述：计算距离
     * 返回值：void
     */
    protected static void juli() {
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance()
                    .getApplicationContext());
        }
        String lat = SharePreferenceMethodUtils.getShopLat();
        String lng = SharePreferenceMethodUtils.getShopLng();
        // Stored shop coordinates come first, and the distance is measured from each order's
        // position to the shop. Without them, the device's current position from a one-shot fix is
        // used instead.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            for (int i = 0; i < dataBeen.size(); i++) {
                double la = dataBeen.get(i).getLat();
                double ln = dataBeen.get(i).getLng();

                NaviLatLng startLatLng = new NaviLatLng(la, ln);
                NaviLatLng endLatLng = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));

                // The distance from DistributionUtils goes through DoubleUtil.changeDouble1 before
                // it is stored on the order for the adapter to display.
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                dataBeen.get(i).setLength(length);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            //获取当前位置，计算距离
            AMapLocationClientOption option = new AMapLocationClientOption();
            // High-accuracy mode with once-location set gives a single fix per startLocation call.
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //给定位客户端对象设置定位参数
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Runs over the orders in the list when the fix arrives, which may differ from
                    // the list at the time juli was called.
                    for (int i = 0; i < dataBeen.size(); i++) {
                        double la = dataBeen.get(i).getLat();
                        double ln = dataBeen.get(i).getLng();

                        NaviLatLng startLatLng = new NaviLatLng(la, ln);
                        NaviLatLng endLatLng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                        double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                        dataBeen.get(i).setLength(length);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            // 启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * 方法描述：点击事件。
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_scan:
                intent = new Intent(getActivity(), CaptureActivity.class);
                // The scanned text comes back in onActivityResult under the extra "result".
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.ll_history:
                intent = new Intent(getActivity(), OrderVerifyHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_main_right:
                PopPassword popPassword = new PopPassword(getActivity(), "");
                popPassword.popSOS();
                break;
        }
    }

    /**
     * 二维码扫描回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this scan request that carry data are handled. A result with no data,
        // as from a cancelled scan, is ignored.
        if (REQUEST_CODE == requestCode && null != data) {
            String result = data.getStringExtra("result");

            //进行提交验证数据的操作
            if (result != null && !TextUtils.isEmpty(result)) {
                sysCommon.showProgressDialog(getActivity());
                // The scanned text is sent as the pickup code. The progress dialog is hidden on
                // both success and failure.
                ApiNewOrderActions.getOrderShopVerify(result, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        OrderDetailBean bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                        if (1 == bean.getStatus()) {
                            // Key 20 reaches this fragment's onEventMainThread and triggers
                            // refresh(), as well as reaching any other subscriber.
                            EventBus.getDefault().post(new CommonEvent(20));
                            ToastUtil.showToast(getActivity(), "提货成功");
                            if (bean.getInfo() != null) {
                                // This path opens the order through OrderUtils.gotoOrderInfo. The
                                // typed-code and event paths start OrderDetailBaseActivity
                                // directly instead.
                                OrderUtils.gotoOrderInfo(getActivity(), bean.getInfo().getOrderNo(), 0);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(getActivity(), "网络连接错误,请重试!");
                    }
                });
            }
        }
    }

    /**
     * TextWatcher有三个方法，beforeTextChanged（输入文字前的状态），onTextChanged（输入文字的时候）
     * ，afterTextChanged（输入文字后的状态）
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Last text seen by onTextChanged. afterTextChanged compares its length with length.
        private CharSequence temp;//监听前的文本

        private int editStart;//光标开始位置

        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_verification.getSelectionStart();
            editEnd = et_verification.getSelectionEnd();

            // Submits whenever an edit leaves exactly length characters, including a deletion from
            // a longer text, and shows no progress dialog. Example: with length 12, typing the
            // twelfth character sends the code.
            if (temp.length() == length) {
                //输入指定数目字符后，自动提交
                ApiNewOrderActions.getOrderShopVerify("" + et_verification.getText(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        OrderDetailBean bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                        if (1 == bean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(20));
                            ToastUtil.showToast(getActivity(), "提货成功");
                            if (bean.getInfo() != null) {
                                Intent intent = new Intent(getActivity(), OrderDetailBaseActivity.class);
                                intent.putExtra("orderNo", bean.getInfo().getOrderNo());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(getActivity(), "网络连接错误,请重试!");
                    }
                });
            }
        }
    };

    @Override
    public void onResume() {
        // Polling runs only while the fragment is resumed: it starts here and stops in onPause.
        super.onResume();
        // 启动
        startAuto();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止刷新
        stopAuto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
        // The alarm loop belongs to this instance and stops here. Polling was already stopped in
        // onPause.
        stopAlarm();
        DebugUtils.print("刷新时间戳保存" + createTime);
    }

    /**
     * Public entry used by the polling runnable. It resets the cursor, so each tick reloads and
     * replaces the list from the top.
     */
    public static void autoRefresh() {
        createTime = "0";
        // 获取数据
        getOrderNewList(0, true);
    }

    /**
     * 方法描述：启动自动刷新。
     */
    private static void startAuto() {
        // Removing first keeps at most one pending poll, so repeated calls from onResume,
        // responses or event 89 do not stack loops. The first poll runs 3000 ms later.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);
    }

    /**
     * 方法描述：停止自动刷新
     */
    public static void stopAuto() {
        handler.removeCallbacks(runnable);
    }

    /**
     * 方法描述：拒绝接单
     */
    @Override
    public void notOrder(int pos, final OrderInfoBean item) {
        // Refuses the order with an empty reason. On success only that item is removed locally,
        // without reloading from the server.
        ApiNewOrderActions.getOrderShopRefuse(item.getOrderNo(), "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Parsing errors are caught and printed, so a malformed response leaves the list
                // unchanged.
                try {
                    DebugUtils.print("拒绝接单" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == bean.getStatus()) {
                        ToastUtil.showToast(getActivity(), "已拒绝");
                        // List.remove(Object) drops the first element equal to the refused item.
                        dataBeen.remove(item);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }

    /**
     * 方法描述：同意接单
     * 返回值：void
     */
    @Override
    public void okOrder(int pos, final OrderInfoBean item) {
        // apply 方法的真正实现。不带验证。
        applyOrder(item);
    }

    @Override
    public void refund_refuse(int pos, OrderInfoBean item) {
        // The adapter's refund callbacks pass only the order number on to the protected hooks
        // below, which do nothing in this class and can be overridden.
        refundRefuse(item.getOrderNo());
    }

    @Override
    public void refund_agree(int pos, OrderInfoBean item) {
        refundAgree(item.getOrderNo());
    }

    /**
     * 方法描述：退款拒绝
     */
    protected void refundRefuse(String orderNo) {

    }

    /**
     * 方法描述：退款同意
     */
    protected void refundAgree(String orderNo) {

    }

    /**
     * 方法描述：接单
     * 参   数：实际的订单信息
     */
    private void applyOrder(final OrderInfoBean item) {
        // Acceptance is held back while auto-print is on, the WiFi printer flag is not 1 and no
        // Bluetooth printer is connected. In that case the user is told, a connection to the saved
        // address is tried and the method returns, so the order stays listed and the auto-accept
        // loop, if enabled, tries it again.
        if (sharePreferenceUtils != null) {
            //判断是否自动打印
            if (isAutoPrint() && SharePreferenceMethodUtils.getWifiPrinterStart() != 1) {
                boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
                if (!isLJ) {
                    ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), "请先连接打印机！");
                    String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                    btPrintUtils.connect(bluetoothAddr);
                    return;
                }
            }
        }
        // Server confirmation of the order. Its response carries the full order used for the
        // receipt.
        ApiNewOrderActions.getOrderShopSure(item.getOrderNo(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DebugUtils.print("确认接单" + responseInfo.result.toString());
                    SureOrderDetailBean bean = new Gson().fromJson(responseInfo.result, SureOrderDetailBean.class);
                    if (bean != null && 1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            // The receipt is built from the confirmed order in the response, not
                            // from the list item.
                            printOrderInfo(bean.getInfo());
                        }

                        ToastUtil.showToast(getActivity(), "接单成功");
                        // 移除数据
                        dataBeen.remove(item);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        //通知刷新订单列表
                        EventBus.getDefault().post(new CommonEvent(20));
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the order is left in the list.
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }

    /**
     * 方法描述：打印订单信息
     */
    private void printOrderInfo(OrderInfoBean bean) {
        // Prints only when auto-print is on. A disconnected Bluetooth printer gets a connection
        // attempt, and printing continues right after it.
        if (bean != null && isAutoPrint()) {
            String shopID = SharePreferenceMethodUtils.getShareShopID();
            boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
            if (!isLJ) {
                String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                btPrintUtils.connect(bluetoothAddr);
            }
            String shopName = "";
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            // For languages other than "cn", the localized name parsed by LanguageUtils is used,
            // falling back to the plain name when that comes out empty.
            if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(bean.getShopNameLang())) {
                shopName = LanguageUtils.getGsonString(bean.getShopNameLang());
                if (ValidateUtil.isNull(shopName)) {
                    shopName = bean.getShopName();
                }
            } else {
                shopName = bean.getShopName();
            }
            pintInfoBean.setTitle(shopName);
            pintInfoBean.setBuyer(bean.getBuyer());
            pintInfoBean.setBuyerPhone(bean.getTelephone());

            pintInfoBean.setBuyerAddress(bean.getAddress());
            pintInfoBean.setBuyerRoomAddress(bean.getAddress2());

            pintInfoBean.setShopPhone(bean.getShopPhone());
            pintInfoBean.setOrderNo(bean.getOrderNo());
            pintInfoBean.setOrderPreNo(bean.getPreDayNo() + "");
            String orderTime = DateTimeUtils.timeStamp2Date(bean.getCreateTime());
            pintInfoBean.setOrderTime(orderTime);

            String wantTime = "";
            // Only a pickup time of 0 selects the as-soon-as-possible text. Any other value is
            // formatted as a date.
            if (0 == bean.getZiQuTime() || TextUtils.isEmpty(bean.getZiQuTime() + "")) {
                wantTime = "尽快送达";
            } else {
                wantTime = DateTimeUtils.timeStamp2Date(bean.getZiQuTime());
            }
            //显示期望配送时间
            String isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
            // When the period-choice preference is "1" and the order has a time slot, the slot
            // text replaces the computed time.
            if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isNotNull(bean.getDeliveryTimeSlot())) {
                pintInfoBean.setWantTime(bean.getDeliveryTimeSlot());
            } else {
                pintInfoBean.setWantTime(wantTime);
            }

            // Amounts are concatenated with "" so the bean receives them as the strings their
            // toString produces.
            pintInfoBean.setTotalCount(bean.getTotalCount() + "");
            pintInfoBean.setTotalMoney(bean.getTotalPrice() + "");

            pintInfoBean.setPayMoney(bean.getTotalMoney() + "");
            pintInfoBean.setDeliveryMoney(bean.getDeliveryPrice() + "");
            pintInfoBean.setAwardMoney(bean.getAwardMoney() + "");

            pintInfoBean.setNote(bean.getNote() + "");
            pintInfoBean.setIsZiQu(bean.getIsZiQu());

            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            //打印小票底部备注
            String printNote = SharePreferenceMethodUtils.getPrintNote();
            // Footer note from preferences, printed on every ticket.
            pintInfoBean.setDescs(printNote);
            String payType = "";
            String pay = bean.getPayType();
            // For pay type "yiyi" the secondary pay type is used instead. The resulting code is
            // turned into a label by OrderUtils.
            if (!StringUtils.isEmpty(pay) && pay.equals("yiyi")) {
                pay = bean.getPayType2();
            }
            if (!StringUtils.isEmpty(pay)) {
                payType = OrderUtils.getPayTypeName(getContext(), pay);
            }
            pintInfoBean.setPayType(payType);

            List<GoodsBean> goodsList = bean.getGoods(); // 获取订单商品列表
            // Null goods entries are skipped. An order without goods prints an empty list, so no
            // lines are carried over from the previous ticket.
            if (goodsList != null && goodsList.size() > 0) {
                List<PintInfoBean.PintDetailBean> list = new ArrayList<PintInfoBean.PintDetailBean>();
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i) != null) {
                        PintInfoBean.PintDetailBean pintDetailBean = new PintInfoBean.PintDetailBean();
                        String name = goodsList.get(i).getName();
                        //区分中英商品名称
                        if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(goodsList.get(i).getNameLang())) {
                            name = LanguageUtils.getGsonString(goodsList.get(i).getNameLang());
                        } else {
                            name = goodsList.get(i).getName();
                        }
                        pintDetailBean.setName(name);
                        //判断是否有规格
                        if (ValidateUtil.isNotNull(goodsList.get(i).getSpecs())) {
                            pintDetailBean.setSpecs(goodsList.get(i).getSpecs());
                        }
                        if (ValidateUtil.isNotNull(goodsList.get(i).getGoodsAttrVals())) {
                            pintDetailBean.setAttrVals(goodsList.get(i).getGoodsAttrVals());
                        }
                        String goodsPrice = goodsList.get(i).getGoodsPrice() + "";
                        pintDetailBean.setPrice(goodsPrice);
                        pintDetailBean.setNum(goodsList.get(i).getTotalCount() + "");
                        pintDetailBean.setSkuid(goodsList.get(i).getSkuid());
                        list.add(pintDetailBean);
                    }
                }
                pintInfoBean.setList(list);
            } else {
                pintInfoBean.setList(new ArrayList<PintInfoBean.PintDetailBean>());
            }
            List<String> gamesList = new ArrayList<String>();
            // Award lines: types 1 and 3 print the threshold and the reduction, and types 2 and 4
            // print the threshold and the gift's name. Other types and null entries add nothing.
            // Example: type 1 with rang 50 and award 5 prints 已满50减5.
            if (bean.getGameAward() != null && bean.getGameAward().size() > 0) {
                for (int i = 0; i < bean.getGameAward().size(); i++) {
                    if (bean.getGameAward().get(i) != null && bean.getGameAward().get(i).getGameType() != null) {
                        String content = "";
                        switch (bean.getGameAward().get(i).getGameType()) {
                            case 1:
                                content = "已满" + bean.getGameAward().get(i).getRang() + "减" + bean.getGameAward().get(i).getAward();
                                gamesList.add(content);
                                break;
                            case 2:
                                content = "已满" + bean.getGameAward().get(i).getRang() + "赠" + bean.getGameAward().get(i).getGoodsName();
                                gamesList.add(content);
                                break;
                            case 3:
                                content = "已满" + bean.getGameAward().get(i).getRang() + "减" + bean.getGameAward().get(i).getAward();
                                gamesList.add(content);
                                break;
                            case 4:
                                content = "已满" + bean.getGameAward().get(i).getRang() + "赠" + bean.getGameAward().get(i).getGoodsName();
                                gamesList.add(content);
                                break;
                        }
                    }
                }
            }
            // Set even when empty, so the awards of a previous ticket are not reused.
            pintInfoBean.setGamesList(gamesList);
            // 打印订单
            if (pintInfoBean == null) {
                ToastUtil.showToast(getActivity(), "打印机故障");
            } else {
                if (btPrintUtils != null) {
                    if (sharePreferenceUtils == null) {
                        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
                    }
                    // The number of copies comes from the print-number preference. "2" prints
                    // twice, "0" or a negative number prints nothing, and a value that fails to
                    // parse, null included, prints once from the catch block.
                    String num = SharePreferenceMethodUtils.getPrintNum();
                    // Only the exact format text "通用" selects Print_Ex; any other stored value
                    // selects Print_ExV2.
                    String format = SharePreferenceMethodUtils.getPrintFormat(getActivity().getResources().getString(R.string.Universal));
                    try {
                        Integer number = Integer.parseInt(num);
                        if (number > 0) {
                            for (int i = 0; i < number; i++) {
                                if (format.equals("通用")) {
                                    btPrintUtils.Print_Ex(pintInfoBean, QRcode);//格式化打印顺序，打印成功回调接口
                                } else {
                                    btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (format.equals("通用")) {
                            btPrintUtils.Print_Ex(pintInfoBean, QRcode);//格式化打印顺序，打印成功回调接口
                        } else {
                            btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Static so the polling callback can print. It sends a cloud print request and then, without
     * waiting for the reply, prints over Bluetooth with the static helpers.
     */
    protected static void printOrderList(final OrderInfoBean bean) {
        if (bean != null) {
            String shopID = SharePreferenceMethodUtils.getShareShopID();
            // 打印订单
            sysCommon.showProgressDialog(MyApplication.getInstance().getApplicationContext());
            final String wifiPrinterId = SharePreferenceMethodUtils.getWifiPeinterId();
            final String orderNo = bean.getOrderNo();
            // Cloud print: a status of 1 saves the order number locally, and that saved number
            // keeps getOrderNewList from sending the order again.
            ApiManagementActions.wifiPeint(bean.getOrderNo(), shopID, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    PrinterListBean bean = new Gson().fromJson(responseInfo.result,
                            PrinterListBean.class);
                    // Any other status shows the server error and leaves the order unsaved by this
                    // path.
                    if (1 != bean.getStatus()) {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), bean.getError());
                    } else {
                        //云打印成功，保存本地订单号
                        SysDBUtils.getInstance().saveOrderPrinter(orderNo);
                    }
                    sysCommon.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), "网络连接失败，请稍后再试！");
                }
            });

            // A disconnected printer gets a connection attempt. The Bluetooth print below runs
            // either way.
            boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
            if (!isLJ) {
                String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                btPrintUtils_or.connect(bluetoothAddr);
            }
            // Unlike printOrderInfo, this path uses the plain shop and goods names, ignores the
            // time-slot preference and sets no shop phone.
            String shopName = bean.getShopName();
            pintInfoListBean.setTitle(shopName);
            pintInfoListBean.setBuyer(bean.getBuyer());
            pintInfoListBean.setBuyerPhone(bean.getTelephone());

            pintInfoListBean.setBuyerAddress(bean.getAddress());
            pintInfoListBean.setBuyerRoomAddress(bean.getAddress2());

            pintInfoListBean.setOrderNo(bean.getOrderNo());
            pintInfoListBean.setOrderPreNo(bean.getPreDayNo() + "");
            String orderTime = DateTimeUtils.timeStamp2Date(bean.getCreateTime());
            pintInfoListBean.setOrderTime(orderTime);

            String wantTime = "";
            if (0 == bean.getZiQuTime() || TextUtils.isEmpty(bean.getZiQuTime() + "")) {
                wantTime = "尽快送达";
            } else {
                wantTime = DateTimeUtils.timeStamp2Date(bean.getZiQuTime());
            }
            pintInfoListBean.setWantTime(wantTime);

            pintInfoListBean.setTotalCount(bean.getTotalCount() + "");
            pintInfoListBean.setTotalMoney(bean.getTotalPrice() + "");

            pintInfoListBean.setPayMoney(bean.getTotalMoney() + "");
            pintInfoListBean.setDeliveryMoney(bean.getDeliveryPrice() + "");
            pintInfoListBean.setAwardMoney(bean.getAwardMoney() + "");

            pintInfoListBean.setNote(bean.getNote() + "");
            pintInfoListBean.setIsZiQu(bean.getIsZiQu());

            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance()
                        .getApplicationContext());
            }
            //打印小票底部备注
            String printNote = SharePreferenceMethodUtils.getPrintNote();
            pintInfoListBean.setDescs(printNote);
            String payType = "";
            // Pay codes map to fixed labels. Unknown codes print the unpaid label, and an empty
            // code prints nothing.
            if (!StringUtils.isEmpty(bean.getPayType())) {
                switch (bean.getPayType()) {
                    case "alipay":
                        payType = "支付宝";
                        break;
                    case "wx":
                        payType = "微信";
                        break;
                    case "alipay_wap":
                        payType = "支付宝";
                        break;
                    case "3":
                        payType = "支付宝";
                        break;
                    case "4":
                        payType = "微信";
                        break;
                    case "arrive":
                        payType = "货到付款";
                        break;
                    case "alipay_qr":
                        payType = "支付宝收款二维码";
                        break;
                    case "wx_pub_qr":
                        payType = "微信支付收款二维码";
                        break;
                    case "wx_gzh":
                        payType = "微信公众号";
                        break;
                    case "wx_xcx":
                        payType = "微信小程序";
                        break;
                    case "wallet":
                        payType = "钱包余额";
                        break;
                    case "bankCard":
                        payType = "银行卡";
                        break;
                    default:
                        payType = "未支付";
                        break;
                }
            }
            pintInfoListBean.setPayType(payType);

            List<GoodsBean> goodsList = bean.getGoods(); // 获取订单商品列表
            if (goodsList != null && goodsList.size() > 0) {
                List<PintInfoBean.PintDetailBean> list = new ArrayList<PintInfoBean.PintDetailBean>();
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i) != null) {
                        PintInfoBean.PintDetailBean pintDetailBean = new PintInfoBean.PintDetailBean();
                        String name = goodsList.get(i).getName();
                        pintDetailBean.setName(name);
                        //判断是否有规格
                        if (ValidateUtil.isNotNull(goodsList.get(i).getSpecs())) {
                            pintDetailBean.setSpecs(goodsList.get(i).getSpecs());
                        }
                        if (ValidateUtil.isNotNull(goodsList.get(i).getGoodsAttrVals())) {
                            pintDetailBean.setAttrVals(goodsList.get(i).getGoodsAttrVals());
                        }

                        String goodsPrice = goodsList.get(i).getGoodsPrice() + "";
                        pintDetailBean.setPrice(goodsPrice);
                        pintDetailBean.setNum(goodsList.get(i).getTotalCount() + "");
                        list.add(pintDetailBean);
                    }
                }
                pintInfoListBean.setList(list);
            } else {
                pintInfoListBean.setList(new ArrayList<PintInfoBean.PintDetailBean>());
            }
            List<String> gamesList = new ArrayList<String>();
            if (bean.getGameAward() != null && bean.getGameAward().size() > 0) {
                for (int i = 0; i < bean.getGameAward().size(); i++) {
                    if (bean.getGameAward().get(i) != null && bean.getGameAward().get(i).getGameType() != null) {
                        String content = "";
                        switch (bean.getGameAward().get(i).getGameType()) {
                            case 1:
                                content = "已满" + bean.getGameAward().get(i).getRang() + "减" + bean.getGameAward().get(i).getAward();
                                gamesList.add(content);
                                break;
                            case 2:
                                content = "已满" + bean.getGameAward().get(i).getRang() + "赠" + bean.getGameAward().get(i).getGoodsName();
                                gamesList.add(content);
                                break;
                            case 3:
                                content = "已满" + bean.getGameAward().get(i).getRang() + "减" + bean.getGameAward().get(i).getAward();
                                gamesList.add(content);
                                break;
                            case 4:
                                content = "已满" + bean.getGameAward().get(i).getRang() + "赠" + bean.getGameAward().get(i).getGoodsName();
                                gamesList.add(content);
                                break;
                        }
                    }
                }
            }
            pintInfoListBean.setGamesList(gamesList);
            // 打印订单
            if (pintInfoListBean == null) {
                ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), "打印机故障");
            } else {
                if (btPrintUtils_or != null) {
                    if (sharePreferenceUtils == null) {
                        sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance().getApplicationContext());
                    }
                    // Same copy-count rule as in printOrderInfo: parse failure prints once, and
                    // zero or less prints nothing.
                    String num = SharePreferenceMethodUtils.getPrintNum();
                    // The format default comes from the Universal string resource, read through
                    // the application context because this method is static.
                    String format = SharePreferenceMethodUtils.getPrintFormat(MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.Universal));
                    try {
                        Integer number = Integer.parseInt(num);
                        if (number > 0) {
                            for (int i = 0; i < number; i++) {
                                if (format.equals("通用")) {
                                    btPrintUtils_or.Print_Ex(pintInfoListBean, QRcode);//格式化打印顺序，打印成功回调接口
                                } else {
                                    btPrintUtils_or.Print_ExV2(pintInfoListBean, QRcode);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (format.equals("通用")) {
                            btPrintUtils_or.Print_Ex(pintInfoListBean, QRcode);//格式化打印顺序，打印成功回调接口
                        } else {
                            btPrintUtils_or.Print_ExV2(pintInfoListBean, QRcode);
                        }
                    }

                    //打印成功，保存本地订单号。
                    boolean isLJ2 = SharePreferenceMethodUtils.getIsBlueTooth();
                    // The order number is also saved when the Bluetooth flag reports a connection
                    // after printing, so success by either cloud or Bluetooth marks it printed.
                    if (isLJ2) {
                        SysDBUtils.getInstance().saveOrderPrinter(bean.getOrderNo());
                    }
                }
            }
        }
    }

    /**
     * 方法描述：打印订单信息
     */
    private void printOrderInfo(ProcesseListBean.DataBean bean) {
        // Builds the same ticket as the OrderInfoBean overload from a processed-list entry. It has
        // no payType2 substitution, attribute values, shop phone or award lines, and makes no
        // connection attempt first.
        if (bean != null && isAutoPrint()) {
            String shopName = "";
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(bean.getShopNameLang())) {
                shopName = LanguageUtils.getGsonString(bean.getShopNameLang());
                if (ValidateUtil.isNull(shopName)) {
                    shopName = bean.getShopName();
                }
            } else {
                shopName = bean.getShopName();
            }
            pintInfoBean.setTitle(shopName);
            pintInfoBean.setBuyer(bean.getBuyer());
            pintInfoBean.setBuyerPhone(bean.getTelephone());

            pintInfoBean.setBuyerAddress(bean.getAddress());
            pintInfoBean.setBuyerRoomAddress(bean.getAddress2());

            pintInfoBean.setOrderNo(bean.getOrderNo());
            pintInfoBean.setOrderPreNo(bean.getPreDayNo() + "");
            String orderTime = DateTimeUtils.timeStamp2Date(bean.getCreateTime());
            pintInfoBean.setOrderTime(orderTime);

            String wantTime = "";
            if (0 == bean.getZiQuTime() || TextUtils.isEmpty(bean.getZiQuTime() + "")) {
                wantTime = "尽快送达";
            } else {
                wantTime = DateTimeUtils.timeStamp2Date(bean.getZiQuTime());
            }
            //显示期望配送时间
            String isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
            if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isNotNull(bean.getDeliveryTimeSlot())) {
                pintInfoBean.setWantTime(bean.getDeliveryTimeSlot());
            } else {
                pintInfoBean.setWantTime(wantTime);
            }

            pintInfoBean.setTotalCount(bean.getTotalCount() + "");
            pintInfoBean.setTotalMoney(bean.getTotalPrice() + "");

            pintInfoBean.setPayMoney(bean.getTotalMoney() + "");
            pintInfoBean.setDeliveryMoney(bean.getDeliveryPrice() + "");
            pintInfoBean.setAwardMoney(bean.getAwardMoney() + "");

            pintInfoBean.setNote(bean.getNote() + "");
            pintInfoBean.setIsZiQu(bean.getIsZiQu());
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            //打印小票底部备注
            String printNote = SharePreferenceMethodUtils.getPrintNote();
            // Footer note from preferences, as in the other ticket builders.
            pintInfoBean.setDescs(printNote);
            String payType = "";
            String pay = bean.getPayType();
            if (!StringUtils.isEmpty(pay)) {
                payType = OrderUtils.getPayTypeName(getContext(), pay);
            }
            pintInfoBean.setPayType(payType);

            List<GoodsBean> goodsList = bean.getGoods(); // 获取订单商品列表
            if (goodsList != null && goodsList.size() > 0) {
                List<PintInfoBean.PintDetailBean> list = new ArrayList<PintInfoBean.PintDetailBean>();
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i) != null) {
                        PintInfoBean.PintDetailBean pintDetailBean = new PintInfoBean.PintDetailBean();
                        String name = goodsList.get(i).getName();
                        //区分中英商品名称
                        if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(goodsList.get(i).getNameLang())) {
                            name = LanguageUtils.getGsonString(goodsList.get(i).getNameLang());
                        } else {
                            name = goodsList.get(i).getName();
                        }
                        pintDetailBean.setName(name);
                        //判断是否有规格
                        if (ValidateUtil.isNotNull(goodsList.get(i).getSpecs())) {
                            pintDetailBean.setSpecs(goodsList.get(i).getSpecs());
                        }
                        String goodsPrice = goodsList.get(i).getGoodsPrice() + "";
                        pintDetailBean.setPrice(goodsPrice);
                        pintDetailBean.setNum(goodsList.get(i).getTotalCount() + "");
                        pintDetailBean.setSkuid(goodsList.get(i).getSkuid());
                        list.add(pintDetailBean);
                    }
                }
                pintInfoBean.setList(list);
            }
            // 打印订单
            if (pintInfoBean == null) {
                ToastUtil.showToast(getActivity(), "打印机故障");
            } else {
                if (btPrintUtils != null) {
                    if (sharePreferenceUtils == null) {
                        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
                    }
                    // Copy count and format follow the same rules as in the other overload.
                    String num = SharePreferenceMethodUtils.getPrintNum();
                    String format = SharePreferenceMethodUtils.getPrintFormat(getActivity().getResources().getString(R.string.Universal));
                    try {
                        Integer number = Integer.parseInt(num);
                        if (number > 0) {
                            for (int i = 0; i < number; i++) {
                                if (format.equals("通用")) {
                                    btPrintUtils.Print_Ex(pintInfoBean, QRcode);//格式化打印顺序，打印成功回调接口
                                } else {
                                    btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (format.equals("通用")) {
                            btPrintUtils.Print_Ex(pintInfoBean, QRcode);//格式化打印顺序，打印成功回调接口
                        } else {
                            btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Static so the request callbacks can end the pull animation. The call is delayed 100 ms on
     * the list's own view queue, and any exception is printed rather than thrown.
     */
    private static void finishRefresh() {
        try {
            if (listview != null) {
                listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listview.onRefreshComplete();
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：上拉加载更多
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        // The oldest loaded order's createTime becomes the cursor. Polling is paused so a tick
        // cannot reset the cursor and clear the list while the page loads; getOrderNewList
        // restarts polling on the response.
        if (dataBeen.size() > 0) {
            createTime = "" + dataBeen.get(dataBeen.size() - 1).getCreateTime();
            stopAuto();
            getOrderNewList(1, false);
        } else {
            // With nothing loaded there is no cursor, so the user is told there is nothing more.
            ToastUtil.showToast(getActivity(), "没有更多信息了！！！");
            finishRefresh();
        }
    }

    /**
     * 方法描述：下拉刷新
     */
    private void refresh() {
        // Resets the cursor to the top, pauses polling and requests a replacing page. Polling
        // resumes when the response arrives.
        createTime = "0";
        stopAuto();
        getOrderNewList(0, false);
    }

    /**
     * 方法描述：同EventBus总线交互
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // EventBus calls this on the main thread for each CommonEvent. Key 8 stops both loops, 20
        // refreshes, 89 follows the auto-refresh preference, and 10000001 submits its value as a
        // pickup code.
        switch (commonEvent.getKey()) {
            case 8:
                stopAuto();
                stopAlarm();
                break;
            case 20:
                refresh();
                break;
            case 89:
                // Only a preference of "1" restarts polling; any other value stops it.
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                } else {
                    stopAuto();
                }
                break;
            case 10000001:
                ToastUtil.showToast(getActivity(), commonEvent.getValue());
                sysCommon.showProgressDialog(getActivity());
                // Same verification as the scan path, using the event's value as the code, after a
                // toast that shows that value.
                ApiNewOrderActions.getOrderShopVerify(commonEvent.getValue(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        OrderDetailBean bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                        if (1 == bean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(20));
                            ToastUtil.showToast(getActivity(), "提货成功");
                            if (bean.getInfo() != null) {
                                Intent intent = new Intent(getActivity(), OrderDetailBaseActivity.class);
                                intent.putExtra("orderNo", bean.getInfo().getOrderNo());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(getActivity(), "网络连接错误,请重试!");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：开启保持闹钟
     * 返回值：void
     */
    private void keepAlarm() {
        // Replays the sound on every alarm tick (8 s) while the alarm preference is on and at
        // least one order is still listed.
        if (isKeepAlarm()) {
            if (dataBeen != null && dataBeen.size() > 0) {
                sysCommon.playSound(getActivity(), isKeepAlarmHD());
            }
        }
    }

    /**
     * 方法描述：自动接单模块
     * 返回值：void
     */
    private void autoApply() {
        //自动接单模块
        if (isAutoApply()) {
            // While auto-accept is on, every listed order is submitted on each tick. An order
            // stays eligible until a successful accept removes it or a refresh drops it.
            if (dataBeen != null && dataBeen.size() > 0) {
                for (int i = 0; i < dataBeen.size(); i++) {
                    if (dataBeen.get(i) != null) {
                        // applyOrder can return early when no printer is connected, and the order
                        // is then tried again on the next tick.
                        applyOrder(dataBeen.get(i));
                    }
                }
            }
        }
    }

    /**
     * 方法描述：闹钟开启的轮询
     * 返回值：void
     */
    private void startAlarm() {
        // Removing first keeps a single pending alarm task. The first tick comes after 1000 ms.
        handlerAlarm.removeCallbacks(runnableAlarm);
        handlerAlarm.postDelayed(runnableAlarm, 1000);
    }

    /**
     * 方法描述：闹钟开启关闭的轮询
     * 返回值：void
     */
    private void stopAlarm() {
        handlerAlarm.removeCallbacks(runnableAlarm);
    }

    /**
     * 方法描述：自动接单
     * 返回值：boolean
     */
    private boolean isAutoApply() {
        boolean result = false;
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        }
        String autoApplyStr = SharePreferenceMethodUtils.getShareNewOrderAutoApply();
        // Only the text "1", in any case, enables auto-accept; empty or other values leave it off.
        if (!TextUtils.isEmpty(autoApplyStr) && "1".equalsIgnoreCase(autoApplyStr)) {
            result = true;
        }
        return result;
    }

    /**
     * 方法描述：是否报警
     * 返回值：boolean
     */
    private static boolean isKeepAlarm() {
        boolean result = false;
        // Any exception while reading the preference is swallowed and reported as false.
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(context);
            }
            result = SharePreferenceMethodUtils.getNewOrderAlarm();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 方法描述：是否高清报警
     */
    private static boolean isKeepAlarmHD() {
        boolean result = false;
        // Same swallow-to-false handling as isKeepAlarm, for the HD sound preference.
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(context);
            }
            result = SharePreferenceMethodUtils.getNewOrderAlarmHD();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 方法描述：是否自动打印
     */
    private boolean isAutoPrint() {
        boolean result = false;
        // Same swallow-to-false handling, for the auto-print preference checked by applyOrder and
        // both printOrderInfo overloads.
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            result = SharePreferenceMethodUtils.getNewOrderAutoPrint();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Recomputes each order's remaining time in the ten-minute window after payment, and turns
     * itself off through needCountdown once no order is still inside that window.
     */
    private void countdown() {
        //支付后十分钟内显示倒计时
        if (needCountdown && dataBeen != null && dataBeen.size() > 0) {
            // Holds the list object's lock while every item's countdown text is updated.
            synchronized (dataBeen) {
                boolean need = false;
                for (int i = 0; i < dataBeen.size(); i++) {
                    if (dataBeen.get(i) != null) {
                        // Time elapsed since payment, divided by 1000, so millisecond timestamps
                        // give seconds. Example: paid 125000 ms ago gives 125, which shows "475".
                        // At 600 or more, or with no pay time, the text is cleared.
                        Long countdown = (Long.parseLong(DateTimeUtils.timeStamp()) - dataBeen.get(i)
                                .getPayTime()) / 1000;
                        if (dataBeen.get(i).getPayTime() != null && dataBeen.get(i).getPayTime() > 0 &&
                                countdown < 600) {
                            dataBeen.get(i).setCountdown("" + (600 - countdown));
                            need = true;
                        } else {
                            dataBeen.get(i).setCountdown("");
                        }
                    }
                }
                // Stays true only while at least one order is still inside the 600-second window.
                needCountdown = need;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
