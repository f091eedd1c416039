/*
 * Shows the shop's list of newly arrived orders, loads it page by page from the server and keeps
 * it current with a background poll every three seconds. getOrderNewList fills the shared static
 * dataBeen list that the adapter renders. Each successful response can play an alert, auto-print
 * orders not yet in the local print record over Bluetooth, and call juli to fill in each order's
 * distance from the shop or from a one-shot device location. A second thread ticks every eight
 * seconds to repeat the alert and, when enabled, accept listed orders through applyOrder. The
 * fragment also handles accept, reject and refund actions, pickup-code verification by scan,
 * typing or EventBus event, and events that refresh or pause it; because most fields are static,
 * the list, paging cursor and poll flags outlive one fragment instance.
 */
package com.jalvavik.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.common.GPPrint.PintInfoBean;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.zxing.CaptureActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.NewOrder.OrderVerifyHistoryActivity;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.OrderPrintListBean;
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
import com.jalvavik.bdsh.views.CustomRefusePop;
import com.jalvavik.shop.adapter.NewOrderListAdapterV2;
import com.jalvavik.shop.bean.GoodsBean;
import com.jalvavik.shop.bean.IconBean;
import com.jalvavik.shop.bean.OrderDetailInfoBean;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.bean.OrderListBean;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新订单页面
 */
public class NewOrderFragmentV2 extends Fragment implements View.OnClickListener, NewOrderListAdapterV2.NewOrderListener {

    /**
     * Root view inflated in onCreateView; initView looks every child up on it, so initView can
     * only run after inflation.
     */
    private View view;

    private LinearLayout ll_daodian;//到店类型状态显示
    private LinearLayout ll_history;//取货历史
    private LinearLayout ll_refund;//退款售后
    private LinearLayout ll_scan;//扫码取货
    private TextView tvHistory, tvScanCode;//扫码取货 文字

    /**
     * Static so that finishRefresh, called from static network callbacks, can reach it; those
     * callers null-check it before use.
     */
    private static PullToRefreshListView listview;
    private EditText et_verification;

    /**
     * Created in initData over dataBeen; static so the static request callbacks can call
     * notifyDataSetChanged, which they guard with a null check.
     */
    private static NewOrderListAdapterV2 adapter;
    /**
     * The one list the adapter renders: getOrderNewList clears and refills it or appends to it,
     * and applyOrder and refuseOrder remove entries. Since the adapter was built over this
     * instance, it must be changed in place and never reassigned.
     */
    private static List<OrderInfoBean> dataBeen = new ArrayList<>();
    /**
     * Paging cursor sent to the server as a string. refresh and autoRefresh reset it to "0",
     * loadMore sets it to the last order's createTime, and a successful response raises it to the
     * first order's createTime when that is larger. It is later read with Long.parseLong, so it
     * must hold digits.
     */
    private static String createTime = "0";//数据版本
    /**
     * Normal page size, parsed with Integer.parseInt. A poll with more than 10 orders loaded asks
     * for the current count instead: with 25 loaded it sends "25", so the poll's clear-and-refill
     * keeps the loaded orders.
     */
    private static String size = "10";//每页条数
    /**
     * Number of characters that triggers pickup-code verification in mTextWatcher; initData
     * replaces the default 12 with a stored non-zero value.
     */
    private int length = 12;//到店验证码的长度
    private TextView tv_main_right, tv_main_title, tv_back_text;
    /**
     * Request code for the scanner activity; onActivityResult only acts when the returned code
     * matches it.
     */
    private int REQUEST_CODE = 0;
    /**
     * Loop condition of the alarm thread; onCreateView sets it true and stopAlarm sets it false.
     */
    private boolean autoPlay = true;
    /**
     * Passed as the QR flag to both print methods; no code here changes it from false.
     */
    private static boolean QRcode = false;//是否带二维码打印
    /**
     * Taken from BTPrintUtils.getInstance() in initData, then used to reconnect the printer and to
     * send tickets.
     */
    private static BTPrintUtils btPrintUtils = null;//蓝牙打印工具类

    /**
     * Created in initData. juli calls it without a null check, so initData has to run before the
     * first list response arrives, which onCreateView ensures for the first request.
     */
    private static AMapLocationClient mLocationClient;//声明AMapLocationClient类对象
    /**
     * Whether Bluetooth printing is switched on; re-read from preferences on each getOrderNewList
     * call and in initData, then read by printOrderInfoV2 and applyOrder.
     */
    private static boolean isStartBluePrient = false;//是否开启蓝牙打印
    /**
     * Lazily created by several static helpers when it is still null; the preference values
     * themselves are read through the static SharePreferenceMethodUtils methods.
     */
    private static SharePreferenceUtils sharePreferenceUtils;
    /**
     * Set to the hosting activity in onCreateView; the static helpers use it for the alert sound,
     * toasts and creating the preference helper.
     */
    private static Context context = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the view is inflated, the EventBus subscription added, flags reset,
        // children bound, context stored, then data loaded. The isRegistered guard keeps a
        // re-created view from registering the same instance twice.
        view = inflater.inflate(R.layout.fragment_new_order_v2, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Resets the flags that stopAlarm and onDestroy clear, so a re-created view starts its
        // alarm thread and polling again; autoRefreshFlag is static and survives the old instance.
        autoPlay = true;
        autoRefresh = true;
        autoRefreshFlag = true;
        // initView runs before initData because initData attaches the adapter, listeners and text
        // watcher to the views it finds.
        initView();
        context = getActivity();
        initData();
        // First load replaces the list (isLoadMore 0) and is not a poll, so its callback calls
        // startAuto and starts the three-second poll thread.
        getOrderNewList(0, false);//第一次获取数据
        startAlarm();//开启定时提醒
        return view;
    }

    /**
     * Requests one page of new orders. isLoadMore 0 replaces dataBeen in the callback and 1
     * appends to it; isLoop true marks a poll, which may ask for a larger page and does not call
     * startAuto. With no access token, or a shop-working flag other than "1", no request is sent
     * and only the pull indicator is closed.
     */
    private static void getOrderNewList(final int isLoadMore, final boolean isLoop) {
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance().getApplicationContext());
        }
        // Auto-print flag read once per call, so every order in this response follows the value
        // current when the request started.
        boolean isPrint_or = SharePreferenceMethodUtils.getNewOrderAutoPrintOr();//新订单是否自动打印
        isStartBluePrient = SharePreferenceMethodUtils.getIsStartBluePrint();
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShopIsWork())) {
                if (SharePreferenceMethodUtils.getShopIsWork().equals("1")) {
                    //如果时间戳值为空 则初始化
                    if (TextUtils.isEmpty(createTime)) {
                        createTime = "0";
                    }
                    // Page-size argument: only a poll with more than Integer.parseInt(size) orders
                    // loaded sends dataBeen.size(); a refresh, loadMore or small list sends size.
                    ApiNewOrderActions.getShopOrderNewList(isLoadMore, createTime, isLoop && dataBeen.size() > Integer.parseInt(size) ? dataBeen.size() + "" : size, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            OrderListBean bean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                            // A status of 1 means success; any other status shows the server
                            // error, and a "notLogin" type also stops polling through stopAuto.
                            if (1 == bean.getStatus()) {
                                // Clearing happens inside the callback, so the old orders stay on
                                // screen until the replacement page has arrived.
                                if (isLoadMore == 0) {
                                    if (dataBeen != null && dataBeen.size() > 0) {
                                        dataBeen.clear();
                                    }
                                }

                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Plays the new-order alert for a response that carries
                                    // orders, with the high-quality sound chosen by isKeepAlarmHD.
                                    if (ValidateUtil.isAbsList(bean.getData())) {
                                        sysCommon.playSound(context, isKeepAlarmHD());
                                    }

                                    // Null entries in the response are skipped and neither listed
                                    // nor printed.
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        if (bean.getData().get(i) != null) {
                                            dataBeen.add(bean.getData().get(i));

                                            //直接打印

                                            if (isPrint_or) {
                                                if (isStartBluePrient) {
                                                    // The print record is read again from the local
                                                    // database for every order in the response, so the
                                                    // lookup reflects the record at that moment.
                                                    List<OrderPrintListBean> orderPrintListBeanList = SysDBUtils.getInstance().getOrderPrint();
                                                    List<String> printList = new ArrayList<>();
                                                    if (orderPrintListBeanList.size() > 0) {
                                                        //遍历列表，所有的订单编号
                                                        for (int j = 0; j < orderPrintListBeanList.size(); j++) {
                                                            // Collects only the order numbers so contains() can
                                                            // compare plain strings with the current order's
                                                            // number.
                                                            printList.add(orderPrintListBeanList.get(j).getOrderNo());
                                                        }
                                                        //看集合中是否包含单前需要打印的单号，如果不包含，则需要打印
                                                        if (!printList.contains(bean.getData().get(i).getOrderNo())) {
                                                            getOrderInfoAndPrint(bean.getData().get(i).getOrderNo());//获取订单信息并打印
                                                        }

                                                    } else {
                                                        getOrderInfoAndPrint(bean.getData().get(i).getOrderNo());//获取订单信息并打印
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Moves the cursor forward to the newest first order. Example:
                                    // createTime "0" and a first order with createTime 1700 gives
                                    // 0 - 1700 < 0, so createTime becomes "1700"; a cursor already
                                    // at 1800 stays unchanged. It relies on dataBeen holding at
                                    // least one order here.
                                    long createDate = Long.parseLong(createTime);
                                    //如果创建时间小于第一条的创建时间，则把第一条的创建时间赋值给当前判断时间
                                    if (createDate - dataBeen.get(0).getCreateTime() < 0) {
                                        createTime = dataBeen.get(0).getCreateTime() + "";
                                    }
                                }


                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // Distances are recomputed after each successful load because the
                                // list entries may be new objects without a length set.
                                juli();
                            } else {
                                ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), bean.getError());
                                if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("notLogin")) {
                                    stopAuto();
                                }
                            }
                            // Only user-started loads restart polling: refresh and loadMore call
                            // stopAuto first, and this call turns polling back on and starts a new
                            // thread if none is alive. Polls leave the thread alone.
                            if (!isLoop) {
                                startAuto();
                            }
                            // Closes the pull indicator on success and on a server error alike.
                            finishRefresh();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            if (!isLoop) {
                                startAuto();
                            }
                            finishRefresh();
                        }
                    });
                } else {
                    // Shop-working flag is set but not "1": no request, just close the indicator.
                    finishRefresh();
                }
            } else {
                // Shop-working flag empty: no request, just close the indicator.
                finishRefresh();
            }
        } else {
            // No access token: no request, just close the indicator.
            finishRefresh();
        }
    }

    /**
     * 初始化布局
     */

    private void initView() {
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_back_text = (TextView) view.findViewById(R.id.tv_back_text);
        ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        ll_daodian = (LinearLayout) view.findViewById(R.id.ll_daodian);
        ll_refund = (LinearLayout) view.findViewById(R.id.ll_refund);
        ll_scan = (LinearLayout) view.findViewById(R.id.ll_scan);

        tvScanCode = view.findViewById(R.id.tv_scan_code);
        tvHistory = view.findViewById(R.id.tv_history);


        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        et_verification = (EditText) view.findViewById(R.id.et_verification);
        //配置view
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);

        // setView also sets the right-hand title button and the optional help link, whose click
        // listeners live in onClick.
        setView();
        tv_main_title.setText(getResources().getString(R.string.new_orders));
        // Only the history entry, verification field and scan entry get a listener here; the
        // refund and to-store rows are only shown or hidden by EventBus events.
        ll_history.setOnClickListener(this);
        et_verification.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
    }

    /**
     * The help link next to the title is visible only when the stored flag equals "1"; otherwise
     * it is hidden with GONE and gets no listener. The right-hand button is always shown here and
     * opens the PopPassword SOS popup from onClick.
     */
    private void setView() {
        tv_main_right.setVisibility(View.VISIBLE);
        String hasLaiDanTextTrip = SharePreferenceMethodUtils.getHasLaiDanTextTrip();
        if (ValidateUtil.isNotNull(hasLaiDanTextTrip) && hasLaiDanTextTrip.equals("1")) {
            tv_back_text.setVisibility(View.VISIBLE);
            tv_back_text.setText(getResources().getString(R.string.order_sound_not));
            tv_back_text.setOnClickListener(this);
        } else {
            tv_back_text.setVisibility(View.GONE);
        }
        tv_main_right.setText(getResources().getString(R.string.Pick_up_goods));
        tv_main_right.setOnClickListener(this);
    }

    /**
     * Creates the location client, text watcher, preference helper, adapter and list listeners;
     * getOrderNewList and juli depend on these being in place before the first response.
     */
    private void initData() {
        initIcon();
        mLocationClient = new AMapLocationClient(getActivity());

        et_verification.addTextChangedListener(mTextWatcher);
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        if (sharePreferenceUtils != null && !TextUtils.isEmpty(SharePreferenceMethodUtils.getDaoDianVerifyLength())) {
            // The stored code length is parsed as an int: 0 keeps the default of 12, and a
            // non-numeric value makes parseInt throw NumberFormatException out of initData.
            int le = Integer.parseInt(SharePreferenceMethodUtils.getDaoDianVerifyLength());
            if (le != 0) {
                length = le;
            }
        }

        // The adapter renders dataBeen directly, and setmListener routes its accept, reject and
        // refund buttons to the NewOrderListener methods of this fragment.
        adapter = new NewOrderListAdapterV2(getActivity(), dataBeen);
        listview.setAdapter(adapter);
        adapter.setmListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item positions are offset by one row from dataBeen indexes, so tapping the first
                // order gives i = 1 and reads dataBeen.get(0); the order must have a non-empty
                // number before its detail page opens.
                if (ValidateUtil.isAbsList(dataBeen)
                        && dataBeen.get(i - 1) != null
                        && ValidateUtil.isNotNull(dataBeen.get(i - 1).getOrderNo())) {
                    OrderUtils.gotoOrderInfo(getActivity(), dataBeen.get(i - 1).getOrderNo(), 0);
                }
            }
        });
        // BOTH enables pull-down to refresh and pull-up to load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        //设置刷新加载事件监听
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        // Bluetooth printing state is read here too so that a print triggered before the first
        // list response sees the stored value.
        isStartBluePrient = SharePreferenceMethodUtils.getIsStartBluePrint();
        btPrintUtils = BTPrintUtils.getInstance();

    }

    //获取订单详情并打印
    private static void getOrderInfoAndPrint(final String orderNo) {
        // Fetches one order's full detail by number and hands its info to printOrderInfoV2. The
        // progress dialog is hidden after a parsed reply or a network failure; a reply that parses
        // to null leaves it as it is.
        ApiNewOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderDetailInfoBean bean = new Gson().fromJson(responseInfo.result, OrderDetailInfoBean.class);
                if (bean != null) {
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            printOrderInfoV2(bean.getInfo());
                        }
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), bean.getError());
                    }
                    sysCommon.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), MyApplication.getInstance()
                        .getApplicationContext().getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    //打印订单
    private static void printOrderInfoV2(OrderInfoBean bean) {
        if (bean != null) {
            if (ValidateUtil.isNotNull(bean.getExtra3()) && "scan_code".equalsIgnoreCase(bean.getExtra3())) {
                //scan_code 订单不打印
            } else {
                if (isAutoPrint() || !isStartBluePrient) {//自动打印或未开启蓝牙打印时打印
                    if (sharePreferenceUtils == null) {
                        sharePreferenceUtils = new SharePreferenceUtils(context);
                    }
                    PintInfoBean pintInfoBean = new PintInfoBean();
                    boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
                    // When no printer is marked connected, the method shows a toast and starts
                    // connecting to the stored address, then goes on to build and send the ticket
                    // anyway.
                    if (!isLJ) {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(),
                                MyApplication.getInstance().getApplicationContext().getResources().getString
                                        (R.string.No_printer_connected));
                        String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                        btPrintUtils.connect(bluetoothAddr);
                    }

                    //判断系统当前语言是否是双语，是则优先打印双语否则打印商户发布时的中文数据
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    String shopName;
                    // For any stored language other than "cn", the localized shop name from
                    // LanguageUtils.getGsonString is used, falling back to the plain name when it
                    // is missing or converts to an empty string.
                    if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                        if (ValidateUtil.isNotNull(bean.getShopNameLang())) {
                            shopName = LanguageUtils.getGsonString(bean.getShopNameLang());
                            if (ValidateUtil.isNull(shopName)) {
                                shopName = bean.getShopName();
                            }
                        } else {
                            shopName = bean.getShopName();
                        }
                    } else {
                        shopName = bean.getShopName();
                    }

                    pintInfoBean.setTitle(shopName);

                    //设置标题
                    pintInfoBean.setBuyer(bean.getBuyer());//收货人名字
                    pintInfoBean.setBuyerPhone(bean.getTelephone());//收货人手机
                    pintInfoBean.setBuyerAddress(bean.getAddress());//收货人地址
                    pintInfoBean.setBuyerRoomAddress(bean.getAddress2());//收货人门牌号
                    pintInfoBean.setIsZiQu(bean.getIsZiQu());//是否是自取订单 1自取
                    pintInfoBean.setShopPhone(bean.getShopPhone());//商家电话
                    pintInfoBean.setOrderNo(bean.getOrderNo());//订单编号
                    pintInfoBean.setOrderPreNo(bean.getPreDayNo() + "");
                    String orderTime = "";
                    if (bean.getCreateTime() != null) {
                        orderTime = DateTimeUtils.timeStamp2Date(bean.getCreateTime());
                    }
                    pintInfoBean.setOrderTime(orderTime);//下单时间
                    String wantTime;
                    // A missing or zero pickup time prints the as-soon-as-possible text; otherwise
                    // the timestamp is formatted by DateTimeUtils.timeStamp2Date.
                    if (bean.getZiQuTime() == null || 0L == bean.getZiQuTime() || TextUtils.isEmpty(bean.getZiQuTime() + "")) {
                        wantTime = MyApplication.getInstance().getApplicationContext().getResources().getString(R.string
                                .As_soon_as_possible);
                    } else {
                        wantTime = DateTimeUtils.timeStamp2Date(bean.getZiQuTime());
                    }
                    //指定配送时间段
                    String isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
                    // With time-slot delivery set to "1" and a slot present on the order, the slot
                    // text replaces the computed time; without a slot the computed time is used.
                    if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")) {
                        if (ValidateUtil.isNotNull(bean.getDeliveryTimeSlot())) {
                            pintInfoBean.setWantTime(bean.getDeliveryTimeSlot());//配送时间
                        } else {
                            pintInfoBean.setWantTime(wantTime);//自取时间
                        }
                    } else {
                        pintInfoBean.setWantTime(wantTime);//自取时间
                    }

                    // Numbers are turned into strings by concatenation, so a null boxed value
                    // would print as the text "null".
                    pintInfoBean.setTotalCount(bean.getTotalCount() + "");
                    pintInfoBean.setTotalMoney(bean.getTotalPrice() + "");//支付商品总价
                    pintInfoBean.setPayMoney(bean.getTotalMoney() + "");
                    pintInfoBean.setDeliveryMoney(bean.getDeliveryPrice() + "");//配送费
                    pintInfoBean.setAwardMoney(bean.getAwardMoney() + "");//优惠的钱
                    pintInfoBean.setNote(bean.getNote() + "");//订单备注
                    // The order's own note goes to setNote, while setDescs carries the shop-wide
                    // print note from preferences.
                    String printNote = SharePreferenceMethodUtils.getPrintNote();
                    pintInfoBean.setDescs(printNote);//订单备注
                    String payType = "";

                    // An empty pay type leaves payType as "". Codes map to localized labels, "3"
                    // shares the label of "alipay_wap" and "4" that of "wx", and any other code
                    // prints the unpaid label.
                    if (StringUtils.isEmpty(bean.getPayType())) {
                    } else {
                        switch (bean.getPayType()) {
                            case "arrive":
                                payType = MyApplication.getInstance().getResources().getString(R.string.HuoDao_FuKuan);//货到付款
                                break;
                            case "alipay_qr":
                                payType = MyApplication.getInstance().getResources().getString(R.string.Alipay_receipt_QR_code);//支付宝收款二维码
                                break;
                            case "wx_pub_qr":
                                payType = MyApplication.getInstance().getResources().getString(R
                                        .string.WeChat_payment_receipt_QR_code);//微信收款二维码
                                break;
                            case "wx_gzh":
                                payType = MyApplication.getInstance().getResources().getString(R.string
                                        .WeChat_public_account);//微信公众号
                                break;
                            case "wx_xcx":
                                payType = MyApplication.getInstance().getResources().getString(R.string.WeChat_Mini_Program);//微信小程序
                                break;
                            case "wallet":
                                payType = MyApplication.getInstance().getResources().getString(R.string.Wallet_balance);//钱包余额
                                break;
                            case "bankCard":
                                payType = MyApplication.getInstance().getResources().getString(R.string.Bank_card);//银行卡
                                break;
                            case "alipay_wap":
                            case "3":
                                payType = MyApplication.getInstance().getResources().getString(R.string.Alypay);//支付宝
                                break;
                            case "wx":
                            case "4":
                                payType = MyApplication.getInstance().getResources().getString(R.string.Wechat);//微信
                                break;
                            default:
                                payType = MyApplication.getInstance().getResources().getString(R.string.unpaid);//未支付
                                break;
                        }
                    }
                    pintInfoBean.setPayType(payType);//支付方式
                    List<GoodsBean> goodsList = bean.getGoods();
                    // One detail line per non-null goods entry; specs and attribute values are set
                    // only when present. For a non-"cn" language the localized name is used
                    // whenever the order has one, keeping whatever getGsonString returns.
                    if (goodsList != null && goodsList.size() > 0) {
                        List<PintInfoBean.PintDetailBean> detailList = new ArrayList<>();
                        for (int i = 0; i < goodsList.size(); i++) {
                            if (goodsList.get(i) != null) {
                                PintInfoBean.PintDetailBean detailBean = new PintInfoBean.PintDetailBean();
                                String goodName = goodsList.get(i).getName();
                                if (ValidateUtil.isNotNull(goodsList.get(i).getSpecs())) {
                                    detailBean.setSpecs(goodsList.get(i).getSpecs());
                                }
                                if (ValidateUtil.isNotNull(goodsList.get(i).getGoodsAttrVals())) {
                                    detailBean.setAttrVals(goodsList.get(i).getGoodsAttrVals());
                                }
                                //判断系统当前语言是否是双语，是则优先打印双语否则打印商户发布时的中文数据
                                if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                                    if (ValidateUtil.isNotNull(goodsList.get(i).getNameLang())) {
                                        goodName = LanguageUtils.getGsonString(goodsList.get(i).getNameLang());
                                    } else {
                                        goodName = goodsList.get(i).getName();
                                    }
                                } else {
                                    goodName = goodsList.get(i).getName();
                                }
                                detailBean.setName(goodName);//商品名字
                                detailBean.setPrice(goodsList.get(i).getGoodsPrice() + "");//商品价格
                                detailBean.setNum(goodsList.get(i).getTotalCount() + "");//商品数量
                                // Item number carried to the printer alongside name, price and
                                // quantity.
                                detailBean.setSkuid(goodsList.get(i).getSkuid());//商品ID

                                detailList.add(detailBean);
                            }

                        }
                        pintInfoBean.setList(detailList);
                    }
                    //订单打印满减满赠信息
                    List<String> gamesList = new ArrayList<>();
                    // Each promotion award becomes one printed line: types 1 and 3 give a
                    // reduction line, for example range 50 and award 5 gives "已满50减5", types 2 and
                    // 4 give a gift line with the goods name, and other types are left out. The
                    // list is attached only when the order has awards.
                    if (bean.getGameAward() != null && bean.getGameAward().size() > 0) {
                        for (int i = 0; i < bean.getGameAward().size(); i++) {
                            if (bean.getGameAward().get(i) != null) {
                                if (bean.getGameAward().get(i).getGameType() != null) {
                                    switch (bean.getGameAward().get(i).getGameType()) {
                                        case 1:
                                        case 3:
                                            gamesList.add("已满" + bean.getGameAward().get(i).getRang() + "减" +
                                                    bean.getGameAward().get(i).getAward());
                                            break;
                                        case 2:
                                        case 4:
                                            gamesList.add("已满" + bean.getGameAward().get(i).getRang() + "赠" + bean.getGameAward()
                                                    .get(i).getGoodsName());
                                            break;
                                    }
                                }
                            }
                        }
                        pintInfoBean.setGamesList(gamesList);
                    }
                    if (pintInfoBean == null) {
                        ToastUtil.showToast(context, "无打印内容");
                    } else {
                        if (btPrintUtils != null) {
                            if (sharePreferenceUtils == null) {
                                sharePreferenceUtils = new SharePreferenceUtils(context);
                            }
                            // Copy count comes from preferences: "2" prints two tickets and "0" or
                            // a negative value prints none. A non-numeric value, or an exception
                            // from a print call, lands in the catch, which shows a failure toast
                            // and sends one more ticket.
                            String num = SharePreferenceMethodUtils.getPrintNum();
                            // Template name, defaulting to the localized general-template label;
                            // only an exact match with the literal "通用" selects Print_Ex, and any
                            // other name selects Print_ExV2.
                            String format = SharePreferenceMethodUtils.getPrintFormat(MyApplication.getInstance()
                                    .getApplicationContext().getResources().getString(R.string.Universal));
                            try {
                                Integer number = Integer.parseInt(num);
                                if (number > 0) {
                                    for (int i = 0; i < number; i++) {
                                        //通用模版、内容定制化模板
                                        if ("通用".equals(format)) {
                                            btPrintUtils.Print_Ex(pintInfoBean, QRcode);
                                        } else {
                                            btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(context, "打印失败");
                                e.printStackTrace();
                                //通用模版、内容定制化模板
                                if ("通用".equals(format)) {
                                    btPrintUtils.Print_Ex(pintInfoBean, QRcode);
                                } else {
                                    btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                                }

                            }
                        }

                    }

                }
            }
        }
    }

    /**
     * Fills each order's length with its distance, rounded by DoubleUtil.changeDouble1. With
     * stored shop coordinates it measures from each order's position to the shop; without them it
     * requests one high-accuracy device location and measures to that in the listener. The adapter
     * is notified after either path.
     */
    private static void juli() {
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance().getApplicationContext());
        }
        String lat = SharePreferenceMethodUtils.getShopLat();
        String lng = SharePreferenceMethodUtils.getShopLng();
        //有店铺经纬度时按店铺位置计算距离
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            for (int i = 0; i < dataBeen.size(); i++) {
                //起始地点
                double la = dataBeen.get(i).getLat();
                double ln = dataBeen.get(i).getLng();
                NaviLatLng startLatLng = new NaviLatLng(la, ln);
                // Shop coordinates are parsed from strings on each iteration; a non-numeric stored
                // value makes Double.parseDouble throw.
                NaviLatLng endLatLng = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                double length = DistributionUtils.getDistance(startLatLng, endLatLng);
                length = DoubleUtil.changeDouble1(length);
                dataBeen.get(i).setLength(length);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            //定位
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单次定位
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            // 设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    for (int i = 0; i < dataBeen.size(); i++) {
                        //起始地点
                        double la = dataBeen.get(i).getLat();
                        double ln = dataBeen.get(i).getLng();
                        NaviLatLng startLatLng = new NaviLatLng(la, ln);
                        // The device fix is the end point, so distances are from each order to the
                        // current phone position.
                        NaviLatLng endLatLng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        double length = DistributionUtils.getDistance(startLatLng, endLatLng);
                        length = DoubleUtil.changeDouble1(length);
                        dataBeen.get(i).setLength(length);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            mLocationClient.startLocation();
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the scanner with the stored language; the scanned text returns to
            // onActivityResult under REQUEST_CODE.
            case R.id.ll_scan://扫码取货
                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("language", language);
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case R.id.ll_history://到店历史
                intent = new Intent(getActivity(), OrderVerifyHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_main_right://sos
                PopPassword popPassword = new PopPassword(getActivity());
                popPassword.popSOS();
                break;
            case R.id.tv_back_text:
                // Opens the help page in a web view, titled with the background-settings string.
                WebViewUtils.openNetWebView(getActivity(), "http://www.shop-help.example/bz/", getResources().getString(R
                        .string.Background_settings));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条形码返回
        if (REQUEST_CODE == requestCode) {

            if (data != null) {
                // 显示扫描到的内容
                String result = data.getStringExtra("result");
                if (result != null && !TextUtils.isEmpty(result)) {
                    // The scanned text is sent as the pickup code. On status 1 this posts event
                    // 20, which this fragment handles by refreshing, and opens the order's detail
                    // page.
                    sysCommon.showProgressDialog(getActivity());
                    ApiNewOrderActions.getOrderShopVerify(result, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("" + responseInfo.result.toString());
                            Gson gson = new Gson();
                            OrderDetailInfoBean bean = gson.fromJson(responseInfo.result, OrderDetailInfoBean.class);
                            if (1 == bean.getStatus()) {
                                EventBus.getDefault().post(new CommonEvent(20));
                                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Pickup_successful));

                                if (bean.getInfo() != null) {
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
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                        }
                    });

                }
            }


        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-enables polling and restarts the poll thread if it has ended.
        startAuto();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing autoRefreshFlag ends the poll thread's loop after its current sleep of up to
        // three seconds; onCreateView sets it back to true for a new view.
        autoRefreshFlag = false;
        EventBus.getDefault().unregister(this);
        DebugUtils.print("刷新时间戳保存" + createTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the alarm thread: autoPlay becomes false, and clearing alarmThread makes the
        // thread fail its identity check after its current sleep. Removing callbacks drops any
        // alarm message already queued.
        stopAlarm();
        alarmThread = null;
        handlerAlarm.removeCallbacksAndMessages(null);
    }

    /**
     * autoRefresh decides whether the poll thread asks for a reload; autoRefreshFlag decides
     * whether the thread keeps running at all.
     */
    private static boolean autoRefresh = true;
    private static boolean autoRefreshFlag = true;

    /**
     * Uses the no-argument constructor, so it is bound to the looper of the thread that first
     * loads this class; each message triggers autoRefresh on that thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            autoRefresh();//自动刷新数据
        }
    };

    private static Thread autoRefreshThread;
    /**
     * Poll loop: sleeps three seconds, then sends one message while autoRefresh is true and
     * otherwise idles. Exceptions, interruption included, are swallowed, and the loop ends when
     * autoRefreshFlag turns false.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (autoRefreshFlag) {
                try {
                    Thread.sleep(3000);
                    if (autoRefresh) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * 间隔请求接口
     */
    public static void autoRefresh() {
        // Each poll restarts from cursor "0" and replaces the list, asking for the current count
        // when more than one page is loaded.
        createTime = "0";
        getOrderNewList(0, true);
    }

    private static void startAuto() {
        autoRefresh = true;
        // A new thread starts only when none exists or the previous one has ended, so repeated
        // calls from onResume and load callbacks do not stack pollers.
        if (autoRefreshThread == null || !autoRefreshThread.isAlive()) {
            autoRefreshThread = new Thread(runnable);
            autoRefreshThread.start();
        }
    }

    public static void stopAuto() {
        // Only pauses requests; the thread keeps looping and sleeping until startAuto sets the
        // flag again or onDestroy ends it.
        autoRefresh = false;
    }


    /**
     * Order chosen for rejection, saved by notOrder and used by refuseOrder when the reason popup
     * is confirmed; a second notOrder before confirming overwrites both fields.
     */
    private OrderInfoBean dataBeanPos;
    private String orderNum;

    /**
     * 拒接商家接单
     */
    @Override
    public void notOrder(int pos, final OrderInfoBean item) {
        orderNum = item.getOrderNo();
        dataBeanPos = item;
        // Rejection is two-step: the popup collects a reason and only its confirm listener calls
        // refuseOrder.
        showClassPopupWindow();
    }

    /**
     * 拒绝理由
     */
    private void showClassPopupWindow() {
        CustomRefusePop refusePop = new CustomRefusePop(getContext());
        refusePop.show(getResources().getString(R.string.Whether_reject_order), getResources().getString(R.string
                .reason_rejection));
        if (refusePop != null) {
            refusePop.setOnPopConfirmListener(new CustomRefusePop.OnConfirmClickListener() {
                @Override
                public void onClick(String reasonStr) {
                    refuseOrder(reasonStr);
                }
            });
        }
    }

    /**
     * 拒绝订单
     *
     * @param cancelReason
     */
    private void refuseOrder(String cancelReason) {
        // Sends the rejection for orderNum. On status 1 the saved order object is removed from
        // dataBeen by equality and the adapter notified; parse errors are caught and printed
        // without a toast.
        ApiNewOrderActions.getOrderShopRefuse(orderNum, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);

                    if (1 == bean.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.rejected));
                        dataBeen.remove(dataBeanPos);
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
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * 接单
     */
    @Override
    public void okOrder(int pos, OrderInfoBean item) {
        // Accepting goes through applyOrder, which may stop early to reconnect the printer.
        applyOrder(item);
    }

    /**
     * 拒绝退款
     */
    @Override
    public void refund_refuse(int pos, OrderInfoBean item) {
        refundRefuse(item.getOrderNo());
    }

    /**
     * 同意退款
     */
    @Override
    public void refund_agree(int pos, OrderInfoBean item) {
        refundAgree(item.getOrderNo());
    }

    /**
     * 拒绝退款
     *
     * @param orderNo
     */
    private void refundRefuse(final String orderNo) {
        ApiNewOrderActions.refundRefuse(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);

                    if (1 == bean.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Refund_rejected));
                        // Instead of editing the list locally, success posts event 20, which
                        // onEventMainThread handles by reloading the list.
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
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 同意退款
     *
     * @param orderNo
     */
    private void refundAgree(final String orderNo) {
        ApiNewOrderActions.refundAgree(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);

                    if (1 == bean.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Refunded));
                        // Same as refusal: success posts event 20 so the list reloads from the
                        // server.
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
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 订单处理
     */
    private void applyOrder(final OrderInfoBean item) {
        // When auto-print and Bluetooth printing are both on but no printer is marked connected,
        // the order is not accepted: a toast is shown, a connection to the stored address starts,
        // and the method returns. Auto-accept tries the order again on a later alarm tick.
        if (sharePreferenceUtils != null) {
            boolean isAutoPrint = isAutoPrint();
            if (isAutoPrint && isStartBluePrient) {
                boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
                if (!isLJ) {
                    ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(R
                            .string.Please_connect_printer_first));
                    //从sharedPreference中获取参数
                    String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                    btPrintUtils.connect(bluetoothAddr);
                    return;
                }
            }
        }

        final String orderNo = item.getOrderNo();

        // Accepts the order on the server. On status 1 it prints from the returned info, or
        // fetches the detail first when info is missing, then removes the item, notifies the
        // adapter and posts event 20 so the list reloads.
        ApiNewOrderActions.getOrderShopSure(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    SureOrderDetailBean bean = new Gson().fromJson(responseInfo.result, SureOrderDetailBean.class);
                    if (bean != null) {
                        if (1 == bean.getStatus()) {
                            if (bean.getInfo() == null) {
                                getOrderInfoAndPrint(orderNo);
                            } else {
                                printOrderInfoV2(bean.getInfo());
                            }
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.Order_successful));
                            // Removal happens in the async callback, so autoApply's loop over
                            // dataBeen finishes before any item is removed.
                            dataBeen.remove(item);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            EventBus.getDefault().post(new CommonEvent(20));
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 结束刷新数据
     */
    private static void finishRefresh() {
        try {
            if (listview != null) {
                listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // Moves the cursor to the last order's createTime, pauses polling, and appends the next
        // page. Example: a last order with createTime 1650 sends "1650". The load's callback
        // restarts polling, and later polls ask for the full loaded count.
        if (dataBeen.size() > 0) {
            createTime = dataBeen.get(dataBeen.size() - 1).getCreateTime() + "";
            stopAuto();
            getOrderNewList(1, false);
        } else {
            // An empty list has no cursor to page from, so the user sees a no-more toast and the
            // indicator closes.
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more));
            finishRefresh();
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Manual refresh resets the cursor, pauses polling, and replaces the list; the callback
        // resumes polling.
        createTime = "0";
        stopAuto();
        getOrderNewList(0, false);
    }

    /**
     * 接收事件
     *
     * @param commonEvent
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 8://停止自动刷新和提醒

                stopAuto();
                stopAlarm();//结束定时器
                break;
            case 20://刷新订单
                refresh();
                break;
            case 95://显示退款售后
                ll_refund.setVisibility(View.VISIBLE);
                break;
            case 96://隐藏退款售后
                ll_refund.setVisibility(View.GONE);
                break;
            case 210://到店类型

                String isDaodian = SharePreferenceMethodUtils.getIsDaoDian();
                // A stored "0" hides the to-store row; an empty or other value shows it.
                if (ValidateUtil.isNotNull(isDaodian) && "0".equalsIgnoreCase(isDaodian)) {
                    ll_daodian.setVisibility(View.GONE);
                } else {
                    ll_daodian.setVisibility(View.VISIBLE);
                }

                String isPeisong = SharePreferenceMethodUtils.getIsPeiSong();
                if (ValidateUtil.isNotNull(isPeisong) && "0".equalsIgnoreCase(isPeisong)) {
                    // INVISIBLE, not GONE, so the title bar keeps its layout when delivery is off.
                    tv_main_right.setVisibility(View.INVISIBLE);
                } else {
                    tv_main_right.setVisibility(View.VISIBLE);
                }
                break;
            case 10000001:
                //模拟验证离店码
                ToastUtil.showToast(getActivity(), commonEvent.getValue());
                sysCommon.showProgressDialog(getActivity());
                // Same verification flow as the scanner result, with the event value as the code
                // and a toast showing that value first.
                ApiNewOrderActions.getOrderShopVerify(commonEvent.getValue(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        OrderDetailInfoBean bean = gson.fromJson(responseInfo.result, OrderDetailInfoBean.class);
                        if (1 == bean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(20));
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.Pickup_successful));

                            if (bean.getInfo() != null) {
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
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                    }
                });
                break;

        }
    }

    /**
     * 定时器线程持续提醒
     */
    Handler handlerAlarm = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            keepAlarm();
            autoApply();//自动接单
        }
    };

    private void keepAlarm() {
        // The alert repeats only while the alarm preference is on and at least one order is
        // listed.
        if (isKeepAlarm()) {
            if (dataBeen != null && dataBeen.size() > 0) {
                sysCommon.playSound(getActivity(), isKeepAlarmHD());
            }
        }
    }

    private void autoApply() {
        // When the auto-accept preference is "1", applyOrder is called for each non-null order
        // currently in dataBeen.
        if (isAutoApply()) {
            if (dataBeen != null && dataBeen.size() > 0) {
                for (int i = 0; i < dataBeen.size(); i++) {
                    if (dataBeen.get(i) != null) {
                        applyOrder(dataBeen.get(i));
                    }
                }
            }
        }
    }


    /**
     * When posted to handlerAlarm it runs the same alert and auto-accept, then reposts itself
     * every 5 seconds until removeCallbacksAndMessages in onDestroyView cancels it.
     */
    Runnable runnableAlarm = new Runnable() {
        @Override
        public void run() {
            //要做的事情
            keepAlarm();
            autoApply();//自动接单
            handlerAlarm.postDelayed(this, 5000);
        }
    };

    /**
     * 开启定时器
     */
    private volatile Thread alarmThread;

    /**
     * Each call starts a new thread and records it in alarmThread, so a thread from an earlier
     * call sees it is no longer current and exits after its sleep.
     */
    private void startAlarm() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Ticks every eight seconds while autoPlay is true and this thread is still the
                // recorded one; exceptions, interruption included, are swallowed.
                while (autoPlay && alarmThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(8000);
                        // Checked again after sleeping so a thread replaced or cleared during its
                        // sleep sends no more ticks.
                        if (alarmThread == Thread.currentThread()) {
                            handlerAlarm.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                    }
                }

            }
        });
        // Recorded before start() so the new thread's first loop check passes.
        alarmThread = thread;
        thread.start();
    }

    private void stopAlarm() {
        // The thread notices only after its current sleep, up to eight seconds.
        autoPlay = false;
    }

    /**
     * 是否自动接单
     *
     * @return
     */
    private boolean isAutoApply() {
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        }

        String autoApplyStr = SharePreferenceMethodUtils.getShareNewOrderAutoApply();

        // Only a stored "1" (case-insensitive) enables auto-accept; empty or any other value
        // disables it.
        if (!TextUtils.isEmpty(autoApplyStr) && "1".equalsIgnoreCase(autoApplyStr)) {
            return true;
        }
        return false;
    }

    /**
     * 是否语音提醒，默认提醒
     *
     * @return
     */
    private static boolean isKeepAlarm() {
        // Any exception while reading the preference falls back to true, so the alert repeats by
        // default.
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(context);
            }
            return SharePreferenceMethodUtils.getNewOrderAlarm();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 是否高清语音提醒，默认不高清提醒
     *
     * @return
     */
    private static boolean isKeepAlarmHD() {
        // Any exception falls back to false, the normal-quality sound.
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(context);
            }
            return SharePreferenceMethodUtils.getNewOrderAlarmHD();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 是否自动打印
     *
     * @return
     */
    private static boolean isAutoPrint() {
        // With no preference helper and no context it returns false without reading; any exception
        // also gives false.
        try {
            if (sharePreferenceUtils == null) {
                if (context != null) {
                    sharePreferenceUtils = new SharePreferenceUtils(context);
                } else {
                    return false;
                }
            }
            boolean flag = SharePreferenceMethodUtils.getNewOrderAutoPrint();
            return flag;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the typed pickup code for verification as soon as its length equals length, with no
     * button. Example: with length 12, typing the 12th character sends it, a 13th does not, and
     * deleting back to 12 sends it again.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text so afterTextChanged can compare its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_verification.getSelectionStart();
            editEnd = et_verification.getSelectionEnd();
            //输入达到验证码长度时自动验证
            if (temp.length() == length) {
                // Unlike the scanner path, no progress dialog is shown; a successful verification
                // posts event 20 and opens the order detail.
                ApiNewOrderActions.getOrderShopVerify(et_verification.getText() + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        OrderDetailInfoBean bean = gson.fromJson(responseInfo.result, OrderDetailInfoBean.class);
                        if (1 == bean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(20));
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.Pickup_successful));

                            if (bean.getInfo() != null) {
                                OrderUtils.gotoOrderInfo(getActivity(), bean.getInfo().getOrderNo(), 0);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                    }
                });
            }

        }
    };

    /**
     * 初始化icon
     */
    private void initIcon() {
        // Requests icon set 13; on failure nothing changes and the layout's default icons stay.
        IconUtil.getIconList(getActivity(), 13, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                loadIconData(dataBeans);
            }

            @Override
            public void onFiled(boolean isIconManageOpen) {

            }
        });
    }

    /**
     * Only icon numbers 0 and 1 are applied, to the scan and history labels, each sized to the
     * dp_20 dimension in pixels; other numbers and null entries are ignored.
     */
    private void loadIconData(List<IconBean.DataBean> dataBeans) {
        if (ValidateUtil.isAbsList(dataBeans)) {
            int imgSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
            for (IconBean.DataBean dataBean : dataBeans) {
                if (dataBean != null && dataBean.getIconNo() != null) {
                    switch (dataBean.getIconNo()) {
                        case 0:
                            IconUtil.setUpIcon(getActivity(), dataBean, tvScanCode, imgSize, imgSize);
                            break;
                        case 1:
                            IconUtil.setUpIcon(getActivity(), dataBean, tvHistory, imgSize, imgSize);
                            break;
                    }
                }
            }
        }

    }
}
