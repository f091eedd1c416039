/*
 * Shows a shop's pending new orders in a pull-to-refresh list and keeps that list current by
 * polling the order API every 3 seconds while the fragment is resumed. Each successful fetch
 * rebuilds or extends a shared static list, plays a sound when a newer order appears, can send
 * orders not yet printed to the Bluetooth printer, and then works out each order's distance from
 * the shop or from a one-shot device location. A second loop runs every 8 seconds: it repeats the
 * alarm sound and, when that setting is on, accepts every listed order. The merchant can accept or
 * reject orders, settle refunds, and verify pickup codes that are typed, scanned or delivered by
 * EventBus. Successful actions post event 20, which reloads the list; most list and polling state
 * is static, so the polling Runnable and autoRefresh can reach it without an instance.
 */
package com.jalvavik.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.jalvavik.shop.bean.OrderDetailInfoBean;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.bean.OrderListBean;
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
 * Serves as the click listener for the header buttons and as the adapter's listener for the
 * per-row accept, reject and refund actions.
 */
public class TaskNewOrderFragmentV2 extends Fragment implements View.OnClickListener, NewOrderListAdapterV2.NewOrderListener {
    private View view;
    /**
     * Static so that the static finishRefresh can reach it; each onCreateView replaces it with the
     * new view's list.
     */
    private static PullToRefreshListView listview;
    private LinearLayout ll_history;
    private LinearLayout ll_daodian;
    private LinearLayout ll_refund;
    private EditText et_verification;
    private LinearLayout ll_scan;

    private static NewOrderListAdapterV2 adapter;
    /**
     * Backing list handed to the adapter, and the same instance for the whole process. It is only
     * changed in place (clear, add, remove), so the adapter keeps seeing it, and every change is
     * followed by notifyDataSetChanged.
     */
    private static List<OrderInfoBean> dataBeen = new ArrayList<>();
    private static SharePreferenceUtils sharePreferenceUtils;
    /**
     * Number of characters in a pickup code that triggers automatic verification; 12 unless a
     * nonzero stored setting replaces it in initData.
     */
    private int length = 12;

    /**
     * Timestamp cursor, kept as a string, that is sent with every list request. Refresh and
     * autoRefresh reset it to "0", loadMore sets it to the oldest loaded order's time, and a
     * successful fetch raises it to the newest order's time.
     */
    private static String createTime = "0";
    /**
     * Page size as a string; getOrderNewList parses it to decide whether a polling reload must ask
     * for more rows.
     */
    private static String size = "10";
    /**
     * Passed to both print formats; nothing in this class assigns it, so it keeps its initial
     * false.
     */
    private static boolean QRcode = false;

    private String orderNum;
    private OrderInfoBean dataBeanPos;
    /**
     * Request code for the scanner activity, matched in onActivityResult.
     */
    private int REQUEST_CODE = 0;
    private static BTPrintUtils btPrintUtils = null;
    /**
     * Whether Bluetooth printing is on. It is reloaded from preferences in initData and on every
     * list fetch, and read by printOrderInfoV2 and applyOrder.
     */
    private static boolean isStartBluePrient = false;

    /**
     * The hosting activity, set in onCreateView. Static helpers use it for sounds, toasts and the
     * preference helper.
     */
    private static Context context = null;
    /**
     * Created in initData and only used by juli, for a single location fix when no shop
     * coordinates are stored.
     */
    private static AMapLocationClient mLocationClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_task_new_order, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        context = getActivity();
        initData();
        getOrderNewList(0, false);
        startAlarm();
        return view;
    }

    /**
     * Loads one page of pending orders. isLoadMore 0 replaces the list and 1 appends to it. isLoop
     * true marks calls from the polling Runnable, which reschedules itself. Manual calls (isLoop
     * false) start polling from the callback once the response or failure arrives.
     */
    private static void getOrderNewList(int isLoadMore, boolean isLoop) {
        // The static path can run before initData, for example from autoRefresh, so the preference
        // helper is created lazily from the application context.
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance().getApplicationContext());
        }

        boolean isPrint_or = SharePreferenceMethodUtils.getNewOrderAutoPrintOr();
        isStartBluePrient = SharePreferenceMethodUtils.getIsStartBluePrint();

        // Without an access token, or when the shop-working flag is not exactly "1", no request is
        // made and only the refresh spinner is closed. On this path startAuto is not reached
        // either.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken()) || TextUtils.isEmpty(SharePreferenceMethodUtils.getShopIsWork()) || !SharePreferenceMethodUtils.getShopIsWork().equals("1")) {
            finishRefresh();
            return;
        }

        // Keeps the cursor parseable; Long.parseLong on it in the success path would throw on an
        // empty string.
        if (TextUtils.isEmpty(createTime)) {
            createTime = "0";
        }

        // Chooses the requested count. During polling, if more than size (10) orders are already
        // shown, it asks for the current count so the reload covers everything on screen. For
        // example, 25 loaded asks for "25", and 7 loaded asks for "10".
        ApiNewOrderActions.getShopOrderNewList(isLoadMore, createTime, isLoop && dataBeen.size() > Integer.parseInt(size) ? dataBeen.size() + "" : size, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderListBean orderListBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                if (1 == orderListBean.getStatus()) {
                    // The newest known creation time, captured before the list is cleared. It is 0
                    // when the list is empty or the first entry or its time is null.
                    long lastTopTime = (dataBeen != null && dataBeen.size() > 0 && dataBeen.get(0) != null && dataBeen.get(0).getCreateTime() != null) ? dataBeen.get(0).getCreateTime() : 0;
                    if (0 == isLoadMore) {
                        if (dataBeen != null && dataBeen.size() > 0) {
                            dataBeen.clear();
                        }
                    }
                    if (orderListBean.getData() != null && orderListBean.getData().size() > 0) {
                        // Plays the new-order sound only on a replacing load whose first returned
                        // order is newer than the previous top. For example, a previous top of
                        // 1000 and a new first time of 1005 plays the sound. On the first load
                        // lastTopTime is 0, so any timed order triggers it.
                        if (0 == isLoadMore && orderListBean.getData().get(0) != null && orderListBean.getData().get(0).getCreateTime() != null && orderListBean.getData().get(0).getCreateTime() > lastTopTime) {
                            sysCommon.playSound(context, isKeepAlarmHD());
                        }

                        for (int x = 0; x < orderListBean.getData().size(); x++) {
                            if (orderListBean.getData().get(x) != null) {
                                dataBeen.add(orderListBean.getData().get(x));

                                // Auto-print runs only when both the auto-print-order preference
                                // and Bluetooth printing are on. The locally stored print records
                                // are read again for each order. An order whose number is already
                                // among them is skipped, and any other order has its detail
                                // fetched and printed.
                                if (isPrint_or) {
                                    if (isStartBluePrient) {
                                        List<OrderPrintListBean> orderPrintListBeanList = SysDBUtils.getInstance().getOrderPrint();
                                        List<String> printList = new ArrayList<>();
                                        if (orderPrintListBeanList.size() > 0) {
                                            for (int j = 0; j < orderPrintListBeanList.size(); j++) {
                                                printList.add(orderPrintListBeanList.get(j).getOrderNo());
                                            }
                                            if (!printList.contains(orderListBean.getData().get(x).getOrderNo())) {
                                                getOrderInfoAndPrint(orderListBean.getData().get(x).getOrderNo());
                                            }
                                        } else {
                                            getOrderInfoAndPrint(orderListBean.getData().get(x).getOrderNo());
                                        }
                                    }
                                }
                            }
                        }
                        // Moves the cursor forward to the top order's time when that time is
                        // larger. For example, a cursor of "0" and a top time of 1700 gives
                        // "1700".
                        if (Long.parseLong(createTime) - dataBeen.get(0).getCreateTime() < 0) {
                            createTime = "" + dataBeen.get(0).getCreateTime();
                        }

                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Distances are recomputed for the whole list after each successful load,
                    // whichever page was fetched.
                    juli();
                } else {
                    ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), orderListBean.getError());
                    if (!TextUtils.isEmpty(orderListBean.getType())) {
                        // A "notLogin" error type stops polling. The manual-call branch below can
                        // still start it again.
                        if (orderListBean.getType().equals("notLogin")) {
                            stopAuto();
                        }
                    }
                }
                // Only manual calls start polling here. Polling calls leave the timing to the
                // Runnable, which has already reposted itself.
                if (!isLoop) {
                    startAuto();
                }
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the list is left as it was; polling is resumed for manual
                // calls and the spinner is closed.
                if (!isLoop) {
                    startAuto();
                }
                finishRefresh();
            }
        });
    }

    /**
     * Looks up the views, sets the empty view, and wires clicks for history, the code field and
     * scan.
     */
    private void initView() {
        ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        ll_daodian = (LinearLayout) view.findViewById(R.id.ll_daodian);
        ll_refund = (LinearLayout) view.findViewById(R.id.ll_refund);
        ll_scan = (LinearLayout) view.findViewById(R.id.ll_scan);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        et_verification = (EditText) view.findViewById(R.id.et_verification);
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);
        ll_history.setOnClickListener(this);
        et_verification.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
        String isDaodian = SharePreferenceMethodUtils.getIsDaoDian();
        // The in-store section is hidden only when the stored flag equals "0", ignoring case. It
        // is shown when the flag is blank or holds any other value. onEventMainThread applies the
        // same rule for key 210.
        if (ValidateUtil.isNotNull(isDaodian)) {
            if ("0".equalsIgnoreCase(isDaodian)) {
                ll_daodian.setVisibility(View.GONE);
            } else {
                ll_daodian.setVisibility(View.VISIBLE);
            }
        } else {
            ll_daodian.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mLocationClient = new AMapLocationClient(getActivity());

        et_verification.addTextChangedListener(mTextWatcher);
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Replaces the default code length with the stored one when it parses to a nonzero value.
        // For example, "8" gives 8, and "0" keeps 12.
        if (sharePreferenceUtils != null && !TextUtils.isEmpty(SharePreferenceMethodUtils.getDaoDianVerifyLength())) {
            int le = Integer.parseInt(SharePreferenceMethodUtils.getDaoDianVerifyLength());
            if (le != 0) {
                length = le;
            }
        }

        adapter = new NewOrderListAdapterV2(getActivity(), dataBeen);
        listview.setAdapter(adapter);
        adapter.setmListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is offset by one from the data index, so the row at position
                // 1 opens dataBeen.get(0). Null entries and blank order numbers are ignored.
                if (ValidateUtil.isAbsList(dataBeen)) {
                    if (dataBeen.get(position - 1) != null) {
                        if (ValidateUtil.isNotNull(dataBeen.get(position - 1).getOrderNo())) {
                            OrderUtils.gotoOrderInfo(getActivity(), dataBeen.get(position - 1).getOrderNo(), 0);
                        }
                    }
                }
            }
        });

        // BOTH allows a pull-down refresh, which reloads from cursor "0", and a pull-up load,
        // which appends older orders.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });

        // Read here so that applyOrder has a current value before the first fetch completes.
        isStartBluePrient = SharePreferenceMethodUtils.getIsStartBluePrint();
        btPrintUtils = BTPrintUtils.getInstance();
    }

    /**
     * Fetches the full detail of one order and hands it to printOrderInfoV2. If the response
     * parses to null, nothing happens, including hiding the dialog. Otherwise the progress dialog
     * is hidden whether the status is 1 or not. Error messages and network failures are shown as
     * toasts.
     */
    private static void getOrderInfoAndPrint(String orderNo) {
        ApiNewOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderDetailInfoBean orderInfoBean = gson.fromJson(responseInfo.result, OrderDetailInfoBean.class);
                if (orderInfoBean != null) {
                    if (1 == orderInfoBean.getStatus()) {
                        if (orderInfoBean.getInfo() != null) {
                            printOrderInfoV2(orderInfoBean.getInfo());
                        }
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), orderInfoBean.getError());
                    }
                    sysCommon.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    ;

    /**
     * Builds a PintInfoBean from the order and sends it to the Bluetooth printer the configured
     * number of times. Printing goes ahead when the auto-print preference is on or Bluetooth
     * printing is off.
     */
    private static void printOrderInfoV2(OrderInfoBean bean) {
        // 扫码核销的，不打印
        if (bean != null && ValidateUtil.isNotNull(bean.getExtra3()) && "scan_code".equalsIgnoreCase(bean.getExtra3())) {
            return;
        }

        if (bean != null) {
            if (isAutoPrint() || !isStartBluePrient) {
                if (sharePreferenceUtils == null) {
                    sharePreferenceUtils = new SharePreferenceUtils(context);
                }
                PintInfoBean pintInfoBean = new PintInfoBean();

                boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
                // When the printer is not connected, a toast is shown and a reconnect to the
                // stored address is started. The method does not return here; it goes on to build
                // and send the ticket.
                if (!isLJ) {
                    ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.No_printer_connected));
                    String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                    btPrintUtils.connect(bluetoothAddr);

                }

                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                String shopName;
                // For any language other than "cn", the title comes from the parsed shopNameLang,
                // with the plain shop name as the fallback when that is missing or parses to
                // empty. "cn" or a blank language uses the plain name.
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
                pintInfoBean.setBuyer(bean.getBuyer());
                pintInfoBean.setBuyerPhone(bean.getTelephone());
                pintInfoBean.setBuyerAddress(bean.getAddress());
                pintInfoBean.setBuyerRoomAddress(bean.getAddress2());
                pintInfoBean.setIsZiQu(bean.getIsZiQu());
                pintInfoBean.setShopPhone(bean.getShopPhone());
                pintInfoBean.setOrderNo(bean.getOrderNo());
                pintInfoBean.setOrderPreNo("" + bean.getPreDayNo());

                String orderTime = "";
                if (bean.getCreateTime() != null) {
                    orderTime = DateTimeUtils.timeStamp2Date(bean.getCreateTime());
                }
                pintInfoBean.setOrderTime(orderTime);

                String wantTime = null;
                // A missing or zero pickup time prints the "as soon as possible" text; any other
                // value prints the formatted timestamp.
                if (bean.getZiQuTime() == null || 0 == bean.getZiQuTime() || TextUtils.isEmpty(bean.getZiQuTime() + "")) {
                    wantTime = MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.As_soon_as_possible);
                } else {
                    wantTime = DateTimeUtils.timeStamp2Date(bean.getZiQuTime());
                }
                // 拆分时间段
                String isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
                // When the period-choice setting is "1" and the order carries a delivery time
                // slot, the slot text replaces the computed time.
                if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")) {
                    if (ValidateUtil.isNotNull(bean.getDeliveryTimeSlot())) {
                        pintInfoBean.setWantTime(bean.getDeliveryTimeSlot());
                    } else {
                        pintInfoBean.setWantTime(wantTime);
                    }
                } else {
                    pintInfoBean.setWantTime(wantTime);
                }

                pintInfoBean.setTotalCount("" + bean.getTotalCount());
                pintInfoBean.setTotalMoney("" + bean.getTotalPrice());
                pintInfoBean.setPayMoney("" + bean.getTotalMoney());
                pintInfoBean.setDeliveryMoney("" + bean.getDeliveryPrice());
                pintInfoBean.setAwardMoney("" + bean.getAwardMoney());
                pintInfoBean.setNote("" + bean.getNote());
                String printNote = SharePreferenceMethodUtils.getPrintNote();
                pintInfoBean.setDescs(printNote);

                String payType = "";
                // For "yiyi", the actual method is read from payType2. Each known code maps to a
                // localized label, and any unknown code maps to the unpaid label. An empty code
                // leaves the label empty.
                String pay = bean.getPayType();
                if (!StringUtils.isEmpty(pay) && pay.equals("yiyi")) {
                    pay = bean.getPayType2();
                }
                if (!StringUtils.isEmpty(pay)) {
                    switch (pay) {
                        case "alipay_wap":
                        case "alipay":
                        case "ali":
                        case "3":
                            payType = MyApplication.getInstance().getResources().getString(R.string.Alypay);
                            break;
                        case "4":
                        case "wx":
                            payType = MyApplication.getInstance().getResources().getString(R.string.Wechat);
                            ;
                            break;
                        case "arrive":
                            payType = MyApplication.getInstance().getResources().getString(R.string.HuoDao_FuKuan);
                            break;
                        case "alipay_qr":
                            payType = MyApplication.getInstance().getResources().getString(R.string.Alipay_receipt_QR_code);
                            break;
                        case "wx_pub_qr":
                            payType = MyApplication.getInstance().getResources().getString(R.string.WeChat_payment_receipt_QR_code);
                            ;
                            break;
                        case "wx_gzh":
                            payType = MyApplication.getInstance().getResources().getString(R.string.WeChat_public_account);
                            break;
                        case "wx_xcx":
                            payType = MyApplication.getInstance().getResources().getString(R.string.WeChat_Mini_Program);
                            break;
                        case "wallet":
                            payType = MyApplication.getInstance().getResources().getString(R.string.Wallet_balance);
                            break;
                        case "bankCard":
                            payType = MyApplication.getInstance().getResources().getString(R.string.Bank_card);
                            break;
                        default:
                            payType = MyApplication.getInstance().getResources().getString(R.string.unpaid);
                            break;
                    }
                }
                pintInfoBean.setPayType(payType);


                // One detail line per non-null goods entry. Specs and attributes are set only when
                // present. The name is localized under the same language rule as the title, but
                // falls back to the plain name only when nameLang is absent.
                List<GoodsBean> goodsList = bean.getGoods();
                if (goodsList != null && goodsList.size() > 0) {
                    List<PintInfoBean.PintDetailBean> detailList = new ArrayList<>();
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i) != null) {
                            PintInfoBean.PintDetailBean detailBean = new PintInfoBean.PintDetailBean();
                            String goodsName = goodsList.get(i).getName();
                            if (ValidateUtil.isNotNull(goodsList.get(i).getSpecs())) {
                                detailBean.setSpecs(goodsList.get(i).getSpecs());
                            }
                            if (ValidateUtil.isNotNull(goodsList.get(i).getGoodsAttrVals())) {
                                detailBean.setAttrVals(goodsList.get(i).getGoodsAttrVals());
                            }
                            if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                                if (ValidateUtil.isNotNull(goodsList.get(i).getNameLang())) {
                                    goodsName = LanguageUtils.getGsonString(goodsList.get(i).getNameLang());
                                }
                            }
                            detailBean.setName(goodsName);
                            detailBean.setPrice(goodsList.get(i).getGoodsPrice() + "");
                            detailBean.setNum(goodsList.get(i).getTotalCount() + "");
                            detailBean.setSkuid(goodsList.get(i).getSkuid());
                            detailList.add(detailBean);
                        }
                    }
                    pintInfoBean.setList(detailList);
                }

                // Promotion lines. Types 1 and 3 add a "threshold minus amount" line; for example,
                // rang 50 and award 5 gives "已满50减5". Types 2 and 4 add a "threshold plus gift"
                // line naming the goods. Other types and null entries add nothing.
                List<String> gamesList = new ArrayList<>();
                if (null != bean.getGameAward() && bean.getGameAward().size() > 0) {
                    for (int i = 0; i < bean.getGameAward().size(); i++) {
                        if (bean.getGameAward().get(i) != null && bean.getGameAward().get(i).getGameType() != null) {
                            switch (bean.getGameAward().get(i).getGameType()) {
                                case 1:
                                case 3:
                                    gamesList.add("已满" + bean.getGameAward().get(i).getRang() + "减" + bean.getGameAward().get(i).getAward());
                                    break;
                                case 2:
                                case 4:
                                    gamesList.add("已满" + bean.getGameAward().get(i).getRang() + "赠" + bean.getGameAward().get(i).getGoodsName());
                                    break;
                            }
                        }

                    }
                    pintInfoBean.setGamesList(gamesList);
                }

                if (pintInfoBean == null) {
                    ToastUtil.showToast(context, "无打印内容");
                } else {
                    if (null != btPrintUtils) {
                        if (sharePreferenceUtils == null) {
                            sharePreferenceUtils = new SharePreferenceUtils(context);
                        }
                        // The copy count comes from preferences. For example, "2" prints twice,
                        // and 0 or a negative value prints nothing. A format exactly equal to "通用"
                        // uses Print_Ex, and any other format uses Print_ExV2.
                        String num = SharePreferenceMethodUtils.getPrintNum();
                        String format = SharePreferenceMethodUtils.getPrintFormat(MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.Universal));
                        try {
                            Integer number = Integer.parseInt(num);
                            if (number > 0) {
                                for (int i = 0; i < number; i++) {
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

    /**
     * Sets each order's distance to the shop, rounded through DoubleUtil.changeDouble1. When shop
     * coordinates are stored, the work is done at once and synchronously. Otherwise one
     * high-accuracy fix is requested, and distances are measured from the device position when the
     * callback arrives.
     */
    private static void juli() {
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance().getApplicationContext());
        }
        String lat = SharePreferenceMethodUtils.getShopLat();
        String lng = SharePreferenceMethodUtils.getShopLng();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            // Each order's lat and lng are read as doubles; the stored shop strings are parsed on
            // every iteration.
            for (int x = 0; x < dataBeen.size(); x++) {
                double la = dataBeen.get(x).getLat();
                double ln = dataBeen.get(x).getLng();

                NaviLatLng startLatLng = new NaviLatLng(la, ln);
                NaviLatLng endLatLng = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                dataBeen.get(x).setLength(length);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            // The option and listener are set again on each call, so only the latest listener
            // receives the single fix.
            mLocationClient.setLocationOption(option);
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    for (int x = 0; x < dataBeen.size(); x++) {
                        double la = dataBeen.get(x).getLat();
                        double ln = dataBeen.get(x).getLng();

                        NaviLatLng startLatLng = new NaviLatLng(la, ln);
                        NaviLatLng endLatLng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                        dataBeen.get(x).setLength(length);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            //启动定位:
            mLocationClient.startLocation();
        }
    }


    // 输入框改变监听
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the latest text from onTextChanged so that afterTextChanged can compare its
        // length.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_verification.getSelectionStart();
            editEnd = et_verification.getSelectionEnd();
            if (temp.length() == length) {
                ApiNewOrderActions.getOrderShopVerify(et_verification.getText() + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print(responseInfo.result.toString() + "");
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
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                    }
                });
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scan:     // 扫一扫
                String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("language", sysSameLanguage);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.ll_history:     // 历史核销
                Intent intent2 = new Intent(getActivity(), OrderVerifyHistoryActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_back_text:
                WebViewUtils.openNetWebView(getActivity(),"http://help.example/bz/",getResources().getString(R.string.Background_settings));
                break;
            case R.id.tv_main_right:
                PopPassword popPassword = new PopPassword(getActivity());
                popPassword.popSOS();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode) {
            if (data != null) {
                String result = data.getStringExtra("result");
                if (result != null && !TextUtils.isEmpty(result)) {
                    sysCommon.showProgressDialog(getActivity());

                    ApiNewOrderActions.getOrderShopVerify(result, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print(responseInfo.result.toString() + "");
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
                        public void onFailure(HttpException error, String msg) {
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
        startAuto();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAuto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAlarm();
        EventBus.getDefault().unregister(this);
        DebugUtils.print("刷新时间戳保存" + createTime);
    }

    /**
     * Reloads the first page from cursor "0" as a polling call, so it never schedules polling
     * itself.
     */
    public static void autoRefresh() {
        createTime = "0";
        getOrderNewList(0, true);
    }

    /**
     * Static, so one polling queue is shared by every instance of the fragment.
     */
    private static Handler handler = new Handler();
    private static Runnable runnable = new Runnable() {
        // Reposts itself 3 seconds after each fetch is started, without waiting for the response.
        public void run() {
            autoRefresh();
            handler.postDelayed(this, 3000);//设置循环时间，此处是3秒
        }
    };

    /**
     * Removing before posting keeps at most one pending tick, so repeated calls never stack loops.
     */
    private static void startAuto() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);
    }

    public static void stopAuto() {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void notOrder(int pos, OrderInfoBean item) {
        orderNum = item.getOrderNo();
        dataBeanPos = item;
        showClassPopupWindow();
    }

    private void showClassPopupWindow() {
        // Confirming the popup passes the entered reason to refuseOrder.
        CustomRefusePop refusePop = new CustomRefusePop(getContext());
        refusePop.show(getResources().getString(R.string.Whether_reject_order), getResources().getString(R.string.reason_rejection));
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
     * Rejects the remembered order with the given reason. On status 1 the remembered bean is
     * removed from the list and the adapter is refreshed. Parsing and UI exceptions are caught and
     * printed.
     */
    private void refuseOrder(String cancelReason) {
        ApiNewOrderActions.getOrderShopRefuse(orderNum, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    CommonRequestResultBean refushResult = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == refushResult.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.rejected));
                        dataBeen.remove(dataBeanPos);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), refushResult.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void okOrder(int pos, OrderInfoBean item) {
        applyOrder(item);
    }

    @Override
    public void refund_refuse(int pos, OrderInfoBean item) {
        refundRefuse(item.getOrderNo());
    }

    @Override
    public void refund_agree(int pos, OrderInfoBean item) {
        refundAgree(item.getOrderNo());
    }

    /**
     * Rejects the order's refund. On success the list is not edited here; event 20 is posted, and
     * that reloads it.
     */
    private void refundRefuse(String orderNo) {
        ApiNewOrderActions.refundRefuse(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    CommonRequestResultBean refushResult = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == refushResult.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Refund_rejected));
                        EventBus.getDefault().post(new CommonEvent(20));
                    } else {
                        ToastUtil.showToast(getActivity(), refushResult.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Agrees to the order's refund; success is handled as in refundRefuse, with a toast and event
     * 20.
     */
    private void refundAgree(String orderNo) {
        ApiNewOrderActions.refundAgree(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    CommonRequestResultBean refushResult = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == refushResult.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Refunded));
                        EventBus.getDefault().post(new CommonEvent(20));
                    } else {
                        ToastUtil.showToast(getActivity(), refushResult.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Accepts an order. When auto-print and Bluetooth printing are both on and the printer is not
     * connected, it starts a reconnect and returns without accepting. Otherwise it sends the
     * accept request.
     */
    private void applyOrder(OrderInfoBean item) {
        if (sharePreferenceUtils != null) {
            if (isAutoPrint()) {
                if (isStartBluePrient) {
                    boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
                    if (!isLJ) {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(R.string.Please_connect_printer_first));
                        String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                        btPrintUtils.connect(bluetoothAddr);
                        return;
                    }
                }
            }
        }


        String orderNo = item.getOrderNo();
        ApiNewOrderActions.getOrderShopSure(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    SureOrderDetailBean orderInfoBean = new Gson().fromJson(responseInfo.result, SureOrderDetailBean.class);
                    if (orderInfoBean != null) {
                        // On success it prints from the returned info, or fetches the detail and
                        // prints when no info came back. It then removes the item from the list
                        // and posts event 20 to reload.
                        if (1 == orderInfoBean.getStatus()) {
                            if (orderInfoBean.getInfo() == null) {
                                getOrderInfoAndPrint(orderNo);
                            } else {
                                printOrderInfoV2(orderInfoBean.getInfo());
                            }

                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.Order_successful));
                            dataBeen.remove(item);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            EventBus.getDefault().post(new CommonEvent(20));
                        } else {
                            ToastUtil.showToast(getActivity(), orderInfoBean.getError());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Closes the pull-to-refresh spinner after a 100 ms delay; any exception from posting is
     * caught and printed.
     */
    private static void finishRefresh() {
        //结束刷新
        try {
            listview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listview.onRefreshComplete();
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages older orders by setting the cursor to the last loaded order's time. Polling is paused
     * during the load, and the non-loop fetch starts it again when done. With an empty list it
     * shows "no more" and closes the spinner.
     */
    private void loadMore() {
        if (dataBeen.size() > 0) {
            createTime = dataBeen.get(dataBeen.size() - 1).getCreateTime() + "";
            stopAuto();
            getOrderNewList(1, false);
        } else {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more));
            finishRefresh();
        }
    }

    /**
     * Resets the cursor and reloads the first page, pausing polling until that manual fetch
     * completes.
     */
    private void refresh() {
        createTime = "0";
        stopAuto();
        getOrderNewList(0, false);
    }

    /**
     * EventBus handler for the key-coded events posted in this app. Key 210 re-reads the in-store
     * flag and shows or hides that section by the same rule as initView.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 8:     // 震动报警暂停
                stopAuto();
                stopAlarm();
                break;
            case 20:     // 刷新待确认单
                refresh();
                break;
            case 96:    // 隐藏退单
                ll_refund.setVisibility(View.GONE);
                break;
            case 95:    // 显示退单
                ll_refund.setVisibility(View.VISIBLE);
                break;
            case 210:
                String isDaodian = SharePreferenceMethodUtils.getIsDaoDian();
                if (ValidateUtil.isNotNull(isDaodian)) {
                    if ("0".equalsIgnoreCase(isDaodian)) {
                        ll_daodian.setVisibility(View.GONE);
                    } else {
                        ll_daodian.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_daodian.setVisibility(View.VISIBLE);
                }
                break;
            case 10000001:      // 订单核销
                // The code carried in the event value is shown, then verified with a progress
                // dialog. Success and failure are handled as for typed or scanned codes.
                ToastUtil.showToast(getActivity(), commonEvent.getValue());
                sysCommon.showProgressDialog(getActivity());
                ApiNewOrderActions.getOrderShopVerify(commonEvent.getValue(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print(responseInfo.result.toString() + "");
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
                    public void onFailure(HttpException error, String msg) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                    }
                });
                break;
        }
    }

    /***************************************************
     * 提醒部分
     ******************************************************************************/
    Handler handlerAlarm = new Handler();

    // 循环检测订单
    Runnable runnableAlarm = new Runnable() {
        // Each tick repeats the sound and the auto-accept, then reposts itself 8 seconds later.
        public void run() {
            keepAlarm();
            autoApply();

            handlerAlarm.postDelayed(this, 8000);//设置循环时间，此处是8秒
        }
    };

    /**
     * Repeats the new-order sound every tick while any order is listed and the alarm setting is
     * on.
     */
    private void keepAlarm() {
        if (isKeepAlarm()) {
            if (dataBeen != null && dataBeen.size() > 0) {
                sysCommon.playSound(getActivity(), isKeepAlarmHD());
            }
        }
    }

    /**
     * When auto-accept is on, calls applyOrder on every non-null listed order on each tick. Each
     * successful accept removes that order from the list when its response arrives.
     */
    private void autoApply() {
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
     * Removing first keeps a single pending tick; the first one runs after 1 second.
     */
    private void startAlarm() {
        handlerAlarm.removeCallbacks(runnableAlarm);
        handlerAlarm.postDelayed(runnableAlarm, 1000);
    }

    private void stopAlarm() {
        handlerAlarm.removeCallbacks(runnableAlarm);
    }

    /**
     * True only when the stored auto-accept value equals "1", ignoring case; a blank or any other
     * value gives false.
     */
    private boolean isAutoApply() {
        boolean isAutoApply = false;
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        }
        String autoApplyStr = SharePreferenceMethodUtils.getShareNewOrderAutoApply();
        if (!TextUtils.isEmpty(autoApplyStr)) {
            if ("1".equalsIgnoreCase(autoApplyStr)) {
                isAutoApply = true;
            }
        }
        return isAutoApply;
    }

    /**
     * Reads the repeat-alarm setting; any exception is swallowed and gives false.
     */
    private static boolean isKeepAlarm() {
        boolean isKeepAlarm = false;
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(context);
            }
            isKeepAlarm = SharePreferenceMethodUtils.getNewOrderAlarm();
        } catch (Exception e) {

        }
        return isKeepAlarm;
    }
    /**
     * Reads the setting that is passed to playSound as its second argument; any exception is
     * swallowed and gives false.
     */
    private static boolean isKeepAlarmHD() {
        boolean isKeepAlarm = false;
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(context);
            }
            isKeepAlarm = SharePreferenceMethodUtils.getNewOrderAlarmHD();
        } catch (Exception e) {

        }
        return isKeepAlarm;
    }

    /**
     * Reads the auto-print setting. It gives false when neither the preference helper nor the
     * context exists yet, and also when an exception is thrown.
     */
    private static boolean isAutoPrint() {
        boolean isAutoPrint = false;
        try {
            if (sharePreferenceUtils == null) {
                if (context != null) {
                    sharePreferenceUtils = new SharePreferenceUtils(context);
                } else {
                    return isAutoPrint;
                }
            }
            isAutoPrint = SharePreferenceMethodUtils.getNewOrderAutoPrint();
        } catch (Exception e) {

        }
        return isAutoPrint;
    }

}
