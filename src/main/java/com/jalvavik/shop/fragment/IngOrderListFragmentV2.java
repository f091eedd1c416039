/*
 * Shows a pull-to-refresh list of in-progress orders for the shop or group order type. The list is
 * filled by server requests and by a 5-second auto-refresh that asks for orders newer than the top
 * row. Every list request goes through getShopOrderList, which lets only one request run at a time
 * and queues a single full reload if one is asked for while busy. Each successful reply is merged
 * into the shared dataBean list that the adapter renders, then fills in distances and runs the
 * refund-sound and auto-print checks. Row buttons pick a ship, finish, courier-number or write-off
 * call from the order's flags and status, and each of these reloads the list on success. Pickup
 * codes arrive from the scanner, from a 16-character text field, or as EventBus events.
 */
package com.jalvavik.shop.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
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
import com.jalvavik.bdsh.api.ApiProcesseActions;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.DistributionUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.SysDBUtils;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CustomRefusePop;
import com.jalvavik.shop.activity.order.BatchPrintingActivity;
import com.jalvavik.shop.adapter.IngOrderListAdapterV2;
import com.jalvavik.shop.bean.GoodsBean;
import com.jalvavik.shop.bean.OrderDetailInfoBean;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.bean.OrderListBean;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The order type and the batch-print switch come in through the fragment arguments. The fragment
 * registers on the default EventBus, so other screens can make it reload, ship or verify through
 * CommonEvent keys.
 */
public class IngOrderListFragmentV2 extends Fragment {

    /**
     * Argument keys read in onCreate. A missing order type reads as 0 and a missing batch-print
     * flag reads as false.
     */
    public static class EXTRA_CODE {
        public static String I_ORDER_TYPE = "orderType";
        public static String I_HAS_BATCH_PRINT = "hasBatchPrint";
    }

    /**
     * Static, so it is shared by every instance of the fragment. juli replaces it with a new
     * one-shot client each time the shop coordinates are missing from preferences.
     */
    private static AMapLocationClient mLocationClient;
    private View view;
    private PullToRefreshListView listview;
    private IngOrderListAdapterV2 ingOrderListAdapterV2;
    /**
     * This same list instance is handed to the adapter in initData. Code here changes it in place
     * with clear and addAll, so the adapter keeps seeing the current rows after
     * notifyDataSetChanged.
     */
    private List<OrderInfoBean> dataBean = new ArrayList<>();
    /**
     * Page size sent as a string with each list request.
     */
    private String size = "10";
    /**
     * These location strings are passed unchanged with the ZiPei and ordinary finish calls.
     */
    private String lat = "";
    private String lng = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String address = "";
    /**
     * Delay in milliseconds between auto-refresh ticks, and also before the first tick after
     * startAuto.
     */
    private long refreshTimeSpace = 5000;
    /**
     * Runs the auto-refresh runnable. startAuto and stopAuto add and remove that runnable on this
     * handler.
     */
    private Handler handler = new Handler();

    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout ll_scan, ll_daodian,ll_history;
    private EditText et_verification;
    /**
     * Static flag passed as the QR argument to every print call.
     */
    private static boolean QRcode = false;
    /**
     * Request code for the scanner activity. onActivityResult matches it before reading the
     * scanned result.
     */
    private int REQUEST_CODE = 0;
    private ImageView iv_batch_printing;

    /**
     * 0 is the shop type and 1 is the group type, as in EXTRA_CODE_VALUE. It is sent with list
     * requests, used to show the in-store pickup panel, and passed to the order-detail screens.
     */
    private int orderType = 0;
    private boolean hasBatchPrint = false;

    /**
     * Values expected for the order-type argument.
     */
    public static class EXTRA_CODE_VALUE {
        public static int TYPE_SHOP = 0;  //商城
        public static int TYPE_GROUP = 1;//团购
    }

    /**
     * 控制接口请求的顺序
     */
    private boolean isRequestOver = true;

    /**
     * 请求进行中时被要求的整表刷新
     */
    private boolean pendingReload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, orderType stays 0 (shop) and the batch-print icon stays hidden.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getInt(EXTRA_CODE.I_ORDER_TYPE);
            hasBatchPrint = getArguments().getBoolean(EXTRA_CODE.I_HAS_BATCH_PRINT, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these steps matters. initView binds the list and input views that initData
        // then wires to the adapter and listeners. The first load uses createTime 0, which makes
        // it a full reload. startAuto schedules the first poll refreshTimeSpace after that.
        view = inflater.inflate(R.layout.fragment_ing_order_list_v2, container, false);
        initView();
        initData();
        getShopOrderList(0, 0L);
        startAuto();

        // The guard prevents a second registration when the view is recreated while the fragment
        // is still alive. Unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    /**
     * Auto-refresh poll. It sends the createTime of the first row as the cursor, so the server can
     * return only newer orders. It then reposts itself, and keeps running until stopAuto or
     * startAuto removes it from the handler.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // With an empty list, or a null first row, the cursor stays 0. That turns the poll
            // into a full reload that clears the list.
            Long createTime = 0L;
            if (ValidateUtil.isAbsList(dataBean) && dataBean.get(0) != null) {
                createTime = dataBean.get(0).getCreateTime();
            }
            getShopOrderList(0, createTime);
            LogUtils.eTag("自动刷新", createTime);
            // The repost happens even when getShopOrderList skipped the request because another
            // one was still running. In that case the next tick simply tries again.
            handler.postDelayed(this, refreshTimeSpace);
        }
    };

    /**
     * isMore 0 with createTime 0 is a full reload that clears the list. isMore 0 with a non-zero
     * createTime is a head poll that prepends new rows. isMore 1 is load-more, which appends rows
     * older than createTime. All paths share one in-flight slot guarded by isRequestOver.
     */
    private void getShopOrderList(final int isMore, final Long createTime) {
        // Only one list request runs at a time. The flag is cleared here and set again in both
        // callbacks.
        if (isRequestOver) {
            isRequestOver = false;
            // The cursor is sent as its decimal string, for example "0" for a full reload.
            ApiProcesseActions.ShopIngList(createTime + "", size, isMore, orderType, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("列表数据", responseInfo.result);
                    // The busy flag is reset and any queued full reload is sent before this reply
                    // is parsed. This reply is still merged below, and the queued reload clears
                    // the list when its own reply arrives.
                    isRequestOver = true;
                    if (pendingReload) {
                        pendingReload = false;
                        getShopOrderList(0, 0L);
                    }
                    Gson gson = new Gson();
                    OrderListBean requestResultBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                    if (requestResultBean != null) {
                        if (1 == requestResultBean.getStatus()) {
                            if (dataBean == null) {
                                dataBean = new ArrayList<OrderInfoBean>();
                            }

                            // Only a full reload (isMore 0, createTime 0) clears the list. A head
                            // poll keeps the rows it already has.
                            if (0 == isMore) {
                                if (0 == createTime) {//下拉才清掉
                                    dataBean.clear();
                                }
                            }

                            if (ValidateUtil.isAbsList(requestResultBean.getData())) {
                                // This holds only when isMore is 1: load-more appends the page at
                                // the end. Otherwise the new rows go in front of the old ones. For
                                // example, existing [C, B] plus polled [D] gives [D, C, B]. The
                                // combined list is copied back into the same dataBean instance.
                                if (0 == 1 - isMore) {
                                    dataBean.addAll(requestResultBean.getData());
                                } else {
                                    List<OrderInfoBean> dataBean2 = new ArrayList<OrderInfoBean>();
                                    dataBean2.addAll(requestResultBean.getData());
                                    dataBean2.addAll(dataBean);
                                    dataBean.clear();
                                    dataBean.addAll(dataBean2);
                                }
                                // Distances are worked out only for the rows in this reply.
                                // doLength then copies them onto the matching rows in dataBean.
                                juli(requestResultBean.getData());
                            }

                            // Called even when the reply held no rows, so a full reload that
                            // returned nothing shows the empty view.
                            ingOrderListAdapterV2.notifyDataSetChanged();

                            // Runs after every successful reply, over the whole list, not just the
                            // new rows.
                            playRefundAndSureBySys();

                        } else {
                            // A non-1 status shows the server's error text. Type "notLogin" also
                            // sends the user to login and closes the host activity.
                            ToastUtil.showToast(getActivity(), requestResultBean.getError());
                            if (ValidateUtil.isNotNull(requestResultBean.getType()) && requestResultBean.getType().equals("notLogin")) {
                                LoginUtils.gotoLogin(getActivity(), "notLogin");
                                getActivity().finish();
                            }
                        }
                        finishRefresh();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.eTag("列表数据出错", msg);
                    // On failure the busy flag and the queued reload are handled the same way as
                    // on success.
                    isRequestOver = true;
                    if (pendingReload) {
                        pendingReload = false;
                        getShopOrderList(0, 0L);
                    }
                    finishRefresh();
                    // startAuto removes any pending tick before posting a new one, so this pushes
                    // the next poll a full interval out. It does so only while the fragment is
                    // resumed and auto-refresh is set to "1".
                    if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                        startAuto();
                    }
                }
            });
        } else if (0 == isMore && 0 == createTime) {
            pendingReload = true;
        }
    }

    private void initView() {
        // Created here, and again lazily in the preference helpers when it is still null.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        listview = view.findViewById(R.id.listview);
        iv_batch_printing = view.findViewById(R.id.iv_batch_printing);
        // The batch-print icon is shown only when the hasBatchPrint argument was true.
        iv_batch_printing.setVisibility(hasBatchPrint ? View.VISIBLE : View.GONE);
        et_verification = view.findViewById(R.id.et_verification);
        ll_scan = view.findViewById(R.id.ll_scan);
        ll_history = view.findViewById(R.id.ll_history);
        ll_daodian = view.findViewById(R.id.ll_daodian);
        // Shown by the list whenever the adapter has no rows.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);
        //上拉加载下拉刷新
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // Resets the pull state before listeners are set.
        listview.onRefreshComplete();
        // Pulling down runs a full reload, and pulling up loads the next older page.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });

        // 0 == (1 - orderType) is true only for orderType 1. The in-store pickup panel appears
        // only in the group tab, and only when the group feature is on.
        if (SysUtils.isHasGroup() && 0 == (1 - orderType)) {
            ll_daodian.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The adapter shares dataBean. Its button callback sends the order number and the row
        // position into the action choice below.
        ingOrderListAdapterV2 = new IngOrderListAdapterV2(getActivity(), orderType, dataBean, new IngOrderListAdapterV2.GrabOnClick() {
            @Override
            public void onClick(final String orderNo, final int position) {
                // In the group tab with the group feature on, every row button confirms a group
                // write-off by order number.
                if (SysUtils.isHasGroup() && 0 == (1 - orderType)) {
                    sureWriteOff(orderNo);
                } else {
                    // With self-post set to "1", rows with isZiQu 3 use the courier flow, and
                    // every other isZiQu value goes straight to ZiPeiOrder.
                    String isSelfPost = SharePreferenceMethodUtils.getShareIsSelfPost();
                    if (!TextUtils.isEmpty(isSelfPost) && isSelfPost.equals("1")) {
                        // isZiQu 3 with status 5 asks for a courier number. Status 51 goes to
                        // ZiPeiOrder. Any other status does nothing.
                        if (0 == (3 - dataBean.get(position).getIsZiQu())) {
                            if (5 == dataBean.get(position).getOrderStatus()) {
                                // The popup collects the courier number. On confirm, CourierNumber
                                // stores it and then ships the order. The order number is read
                                // from dataBean again at confirm time.
                                CustomRefusePop refusePop = new CustomRefusePop(getActivity());
                                refusePop.show(getResources().getString(R.string.Confirm_delivery), getResources().getString(R.string.courier_number));
                                if (refusePop != null) {
                                    refusePop.setOnPopConfirmListener(new CustomRefusePop.OnConfirmClickListener() {
                                        @Override
                                        public void onClick(String reasonStr) {
                                            CourierNumber(reasonStr, dataBean.get(position).getOrderNo());
                                        }
                                    });
                                }

                            } else if (51 == dataBean.get(position).getOrderStatus()) {
                                ZiPeiOrder(orderNo, position);
                            }
                        } else {
                            ZiPeiOrder(orderNo, position);
                        }
                    } else {
                        // Without self-post, checks run in this order. Order type 21 with status 5
                        // goes to ZiPeiOrder, which ships it because the status is 5. Then isZiQu
                        // 1 (pickup) finishes the order, and only when pickup verification is set
                        // to "1". Then isZiQu 3 uses the courier flow. Anything else goes to
                        // ordinaryOrder.
                        if (21 == dataBean.get(position).getOrderType() && 5 == dataBean.get(position).getOrderStatus()) {
                            ZiPeiOrder(orderNo, position);
                        } else if (0 == (1 - dataBean.get(position).getIsZiQu())) {//1=自取
                            // Without that setting, the button does nothing for pickup orders.
                            if (SharePreferenceMethodUtils.getHasZiQuVerification().equals("1")) {
                                finishOrder(orderNo);
                            }
                        } else if (0 == (3 - dataBean.get(position).getIsZiQu())) {
                            if (5 == dataBean.get(position).getOrderStatus()) {
                                CustomRefusePop refusePop = new CustomRefusePop(getActivity());
                                refusePop.show(getResources().getString(R.string.Confirm_delivery), getResources().getString(R.string.courier_number));
                                if (refusePop != null) {
                                    refusePop.setOnPopConfirmListener(new CustomRefusePop.OnConfirmClickListener() {
                                        @Override
                                        public void onClick(String reasonStr) {
                                            CourierNumber(reasonStr, dataBean.get(position).getOrderNo());
                                        }
                                    });
                                }

                            } else if (51 == dataBean.get(position).getOrderStatus()) {
                                ZiPeiOrder(orderNo, position);
                            }
                        } else {
                            ordinaryOrder(orderNo, position);
                        }
                    }
                }
            }
        });
        // The list view wraps this adapter, and that is why item positions are one ahead of
        // dataBean.
        listview.setAdapter(ingOrderListAdapterV2);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Position i maps to dataBean index i - 1. A position with no row, such as 0,
                    // throws, and the empty catch swallows the exception.
                    OrderUtils.gotoOrderInfo(getActivity(), dataBean.get(i - 1).getOrderNo(), orderType);
                } catch (Exception e) {
                }
            }
        });

        //扫码核销的话，监听验证码输入的长度
        et_verification.addTextChangedListener(mTextWatcher);
        // Opens the scanner with the app's language setting. The scan result comes back through
        // onActivityResult under REQUEST_CODE.
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("language", language);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        ll_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OrderVerifyHistoryActivity.class);
                startActivity(intent);
            }
        });

        iv_batch_printing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BatchPrintingActivity.class);
                // Passes the current order type on to the batch-print screen.
                intent.putExtra(OverOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, orderType);
                startActivity(intent);
            }
        });
    }

    /**
     * Confirms a group order by its order number. On success it clears the list and asks for a
     * full reload. On a network failure it only hides the dialog and shows a toast.
     */
    private void sureWriteOff(final String orderNo) {
        sysCommon.showProgressDialog(getActivity());
        ApiNewOrderActions.getGroupOrderSure(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderDetailBean requestResultBean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                // Status 1 means success in every server reply handled in this class.
                if (1 == requestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Confirm_success));
                    if (dataBean != null && dataBean.size() > 0) {
                        dataBean.clear();
                    }
                    getShopOrderList(0, 0L);
                } else {
                    ToastUtil.showToast(getActivity(), requestResultBean.getError());
                }
                // The progress dialog is hidden after either toast, on both success and server
                // error.
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Status 5 or 23 is shipped through Shipped. Any other status is finished through the ZiPei
     * endpoint, together with the location fields. That success path does not clear the list
     * itself; it relies on the full reload's own clear.
     */
    private void ZiPeiOrder(String orderNo, final int position) {
        if (5 == dataBean.get(position).getOrderStatus() || 23 == dataBean.get(position).getOrderStatus()) {
            Shipped(orderNo);
        } else {
            sysCommon.showProgressDialog(getActivity());
            ApiNewOrderActions.orderFinishz_ZiPei(orderNo, lat, lng, province, city, county, address, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print(responseInfo.result.toString());
                    Gson gson = new Gson();
                    CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == requestResultBean.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Confirm_success));
                        getShopOrderList(0, 0L);
                    } else {
                        ToastUtil.showToast(getActivity(), requestResultBean.getError());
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

    /**
     * Finishes a pickup order. On success it clears the rows and asks for a full reload. Failure
     * paths only toast and hide the dialog.
     */
    private void finishOrder(String orderNo) {
        sysCommon.showProgressDialog(getActivity());
        ApiNewOrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == requestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Confirm_successful));
                    if (dataBean != null && dataBean.size() > 0) {
                        dataBean.clear();
                    }
                    getShopOrderList(0, 0L);
                } else {
                    ToastUtil.showToast(getActivity(), requestResultBean.getError());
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

    /**
     * Marks an order as shipped, then clears and reloads on success. It is reached from
     * ZiPeiOrder, from CourierNumber, and from event key 75.
     */
    private void Shipped(String orderNo) {
        sysCommon.showProgressDialog(getActivity());
        ApiNewOrderActions.shipped(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == requestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Shipped_successfully));
                    if (dataBean != null && dataBean.size() > 0) {
                        dataBean.clear();
                    }
                    getShopOrderList(0, 0L);
                } else {
                    ToastUtil.showToast(getActivity(), requestResultBean.getError());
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

    /**
     * Stores the courier number against the order without a progress dialog. Shipped runs only
     * after the server accepts the number, so a rejected number leaves the order unshipped.
     */
    private void CourierNumber(String expressNo, final String orderNo) {
        ApiNewOrderActions.addExtra(expressNo, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == requestResultBean.getStatus()) {
                    Shipped(orderNo);
                } else {
                    ToastUtil.showToast(getActivity(), requestResultBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Status 8 calls the shipped endpoint directly, with the same clear-and-reload handling as
     * Shipped. Any other status calls orderFinish with the location fields, and reloads without
     * clearing first.
     */
    private void ordinaryOrder(String orderNo, final int position) {
        if (8 == dataBean.get(position).getOrderStatus()) {
            sysCommon.showProgressDialog(getActivity());
            ApiNewOrderActions.shipped(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print(responseInfo.result.toString());
                    Gson gson = new Gson();
                    CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == requestResultBean.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Shipped_successfully));
                        if (dataBean != null && dataBean.size() > 0) {
                            dataBean.clear();
                        }
                        getShopOrderList(0, 0L);
                    } else {
                        ToastUtil.showToast(getActivity(), requestResultBean.getError());
                    }
                    sysCommon.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                }
            });
        } else {
            sysCommon.showProgressDialog(getActivity());
            ApiNewOrderActions.orderFinish(orderNo, lat, lng, province, city, county, address, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print(responseInfo.result.toString());
                    Gson gson = new Gson();
                    CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == requestResultBean.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Confirm_success));
                        getShopOrderList(0, 0L);
                    } else {
                        ToastUtil.showToast(getActivity(), requestResultBean.getError());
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

    /**
     * Called after every successful list reply. In one pass over dataBean it notes whether any row
     * has a pending refund or partial cancel. It starts a fetch-and-print for rows the system
     * confirmed but that are not yet in the app-wide printed set. It records each system-confirmed
     * order once in the sound set and its database table.
     */
    private void playRefundAndSureBySys() {
        // Plays the silent sound before the scan, whether or not the list has rows.
        sysCommon.playSilentSoundReal();

        if (ValidateUtil.isAbsList(dataBean)) {
            boolean hasRefundOrder = false;
            for (int i = 0; i < dataBean.size(); i++) {
                OrderInfoBean info = dataBean.get(i);
                if (info != null) {
                    if (!hasRefundOrder) {
                        // Both flags are boxed and may be null, and a null flag counts as no
                        // request. 0 == 1 - x is the same as x == 1. Once one row matches, later
                        // rows are not tested again.
                        if ((info.getIsRefundApply() != null && 0 == 1 - info.getIsRefundApply()) || (info.getIsPartCancelApply() != null && 0 == 1 - info.getIsPartCancelApply())) {
                            hasRefundOrder = true;
                        }
                    }

                    // Only rows with shopSureBySys equal to 1 go into the print and sound
                    // bookkeeping.
                    if (info.getShopSureBySys() != null && 0 == 1 - info.getShopSureBySys()) {
                        // A null set counts as "not printed". An order enters the set only inside
                        // printInfo once the printer is connected, so until then every list
                        // success fetches that order again.
                        if (MyApplication.getInstance().getSysSureOrderSet() == null ||
                                !MyApplication.getInstance().getSysSureOrderSet().contains(info.getOrderNo())) {
                            getOrderInfoAndPrint(info.getOrderNo());
                        }

                        //新订单声音
                        if (MyApplication.getInstance().getIngOrderSoundSet() == null) {
                            HashSet<String> orderSet = new HashSet<>();
                            orderSet.add(info.getOrderNo());
                            MyApplication.getInstance().setIngOrderSoundSet(orderSet);
                            SysDBUtils.getInstance().saveSoundOrder(info.getOrderNo(), info.getCreateTime());
                        } else if (!MyApplication.getInstance().getIngOrderSoundSet().contains(info.getOrderNo())) {
                            MyApplication.getInstance().getIngOrderSoundSet().add(info.getOrderNo());
                            SysDBUtils.getInstance().saveSoundOrder(info.getOrderNo(), info.getCreateTime());
                        }
                    }
                }
            }

            // At most one refund sound per pass, however many rows match. The HD alarm setting is
            // passed along.
            if (hasRefundOrder) {
                sysCommon.playRefundSound(getActivity(), isKeepAlarmHD());
            }
        }
    }

    /**
     * Loads the full order detail and hands it to printInfo. Toasts here use the application
     * context rather than the activity.
     */
    private void getOrderInfoAndPrint(final String orderNo) {
        ApiNewOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderDetailInfoBean requestResultBean = gson.fromJson(responseInfo.result, OrderDetailInfoBean.class);
                // A null parse result skips both the print and hiding the dialog.
                if (requestResultBean != null) {
                    if (1 == requestResultBean.getStatus()) {
                        if (requestResultBean.getInfo() != null) {
                            printInfo(requestResultBean.getInfo());
                        }
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), requestResultBean.getError());
                    }
                    sysCommon.hideProgressDialog();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Only prints when auto-print and Bluetooth printing are both enabled. If the printer is not
     * marked connected, it shows a toast and starts a connection, without recording the order, so
     * the next list pass tries again. Once connected, it records the order as printed in memory
     * and in the database, then prints it.
     */
    private void printInfo(OrderInfoBean bean) {
        boolean isStartBluePrient = SharePreferenceMethodUtils.getIsStartBluePrint();
        if (sharePreferenceUtils != null && isAutoPrint() && isStartBluePrient) {
            boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
            //判断打印蓝牙是否连接
            if (!isLJ) {
                ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(R.string.Please_connect_printer_first));
                String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                if (btPrintUtils == null) {
                    btPrintUtils = BTPrintUtils.getInstance();
                }
                btPrintUtils.connect(bluetoothAddr);
            } else {
                //保存已经打印过的
                if (MyApplication.getInstance().getSysSureOrderSet() == null) {
                    HashSet<String> orderSet = new HashSet<>();
                    orderSet.add(bean.getOrderNo());
                    MyApplication.getInstance().setSysSureOrderSet(orderSet);
                    SysDBUtils.getInstance().saveSysSureOrder(bean.getOrderNo(), bean.getCreateTime());
                } else if (!MyApplication.getInstance().getSysSureOrderSet().contains(bean.getOrderNo())) {
                    MyApplication.getInstance().getSysSureOrderSet().add(bean.getOrderNo());
                    SysDBUtils.getInstance().saveSysSureOrder(bean.getOrderNo(), bean.getCreateTime());
                }

                printOrderInfo(bean);
            }
        }
    }

    /**
     * Reads the HD new-order alarm setting. It returns false if the read throws.
     */
    private boolean isKeepAlarmHD() {
        //新订单声音
        boolean isKeepAlarmHD = false;
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            isKeepAlarmHD = SharePreferenceMethodUtils.getNewOrderAlarmHD();
        } catch (Exception e) {
        }
        return isKeepAlarmHD;
    }

    /**
     * Distances need the shop coordinates. When they are stored in preferences, they are used
     * directly. Otherwise a one-shot high-accuracy location fix is requested and its result is
     * saved, so later calls skip the lookup.
     */
    private void juli(List<OrderInfoBean> list) {
        if (ValidateUtil.isAbsList(list)) {
            String lat = SharePreferenceMethodUtils.getShopLat();
            String lng = SharePreferenceMethodUtils.getShopLng();
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                doLength(list, lat, lng);
            } else if (getActivity() != null) {
                //初始化定位
                mLocationClient = new AMapLocationClient(getActivity());
                //设置定位回调监听
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setOnceLocation(true);
                mLocationClient.setLocationOption(option);
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A null fix or a non-zero error code leaves the rows without a distance.
                        // Nothing is saved in that case.
                        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                            return;
                        }
                        SharePreferenceMethodUtils.putShopLat(aMapLocation.getLatitude() + "");
                        SharePreferenceMethodUtils.putShopLng(aMapLocation.getLongitude() + "");

                        // Uses the list captured from this call, so only the rows of the reply
                        // that asked for the fix get distances.
                        doLength(list, aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                    }
                });
                mLocationClient.startLocation();
            }
        }
    }

    //计算距离
    private void doLength(List<OrderInfoBean> list, String lat, String lng) {
        // Works out the distance from each received order's coordinates to the shop, rounded by
        // changeDouble1, and stores it under the order number. Every row in dataBean with that
        // number then gets the value. If an order number appears twice in the reply, the later
        // row's distance wins.
        if (ValidateUtil.isAbsList(list)) {
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                HashMap<String, Double> map = new HashMap<>();
                for (int i = 0; i < list.size(); i++) {
                    double la = list.get(i).getLat();
                    double ln = list.get(i).getLng();
                    NaviLatLng startLatLng = new NaviLatLng(la, ln);
                    // The shop coordinates arrive as strings, from preferences or from the
                    // location fix, and are parsed here for every row.
                    NaviLatLng endLatLng = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                    map.put(list.get(i).getOrderNo(), length);
                }

                if (map != null && map.size() > 0) {
                    // Rows without an order number, or whose number is not in this reply, keep
                    // their previous distance.
                    for (int i = 0; i < dataBean.size(); i++) {
                        if (dataBean != null && ValidateUtil.isNotNull(dataBean.get(i).getOrderNo())) {
                            if (map.containsKey(dataBean.get(i).getOrderNo())) {
                                dataBean.get(i).setLength(map.get(dataBean.get(i).getOrderNo()));
                            }
                        }
                    }

                    // Redraws the list once after all distances are set, not once per row.
                    ingOrderListAdapterV2.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Reads the new-order alarm setting. It returns false if the read throws.
     */
    private boolean isKeepAlarm() {
        //新订单声音
        boolean isKeepAlarm = false;
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            isKeepAlarm = SharePreferenceMethodUtils.getNewOrderAlarm();
        } catch (Exception e) {
        }
        return isKeepAlarm;
    }

    /**
     * Reads the auto-print setting, creating the helper with the application context when needed.
     * It returns false if the read throws.
     */
    private boolean isAutoPrint() {
        //开启打印
        boolean isAutoPrint = false;
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance().getApplicationContext());
            }
            isAutoPrint = SharePreferenceMethodUtils.getNewOrderAutoPrint();
        } catch (Exception e) {
        }
        return isAutoPrint;
    }

    private void finishRefresh() {
        // Ends the pull animation after 100 ms, as a task posted to the list view.
        listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * Uses the createTime of the last row as the cursor for the next older page. An empty list, or
     * a null last row, shows "no more" and stops the animation without sending a request.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        Long createTime = 0L;
        if (ValidateUtil.isAbsList(dataBean)) {
            if (dataBean.get(dataBean.size() - 1) == null) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more));
                finishRefresh();
            } else {
                createTime = dataBean.get(dataBean.size() - 1).getCreateTime();
                getShopOrderList(1, createTime);
            }
        } else {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more));
            finishRefresh();
        }
    }

    /**
     * A pull-down always sends a full reload, which clears the list when its reply arrives.
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        getShopOrderList(0, 0L);
    }

    /**
     * 开启刷新
     */
    private void startAuto() {
        // Removing first means repeated calls never stack more than one timer, and each call
        // restarts the 5-second countdown.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /**
     * 关闭刷新
     */
    public void stopAuto() {
        System.out.println("关闭刷新");
        // Public so the host can pause polling. Event key 8 also calls it.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-refresh polls only when the stored setting is exactly "1". Any other value stops
        // it.
        if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
            startAuto();
        } else {
            stopAuto();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment is paused, and onResume decides again from the
        // setting.
        stopAuto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration done in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies carrying REQUEST_CODE with a non-empty "result" extra are handled. The
        // scanned text is sent as a group order confirmation.
        if (REQUEST_CODE == requestCode) {
            if (data != null) {
                String result = data.getStringExtra("result");
                if (result != null && !TextUtils.isEmpty(result)) {

                    sysCommon.showProgressDialog(getActivity());
                    ApiNewOrderActions.getGroupOrderSure(result, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print(responseInfo.result.toString() + "");
                            Gson gson = new Gson();
                            OrderDetailBean ingAllocationInfoBean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                            if (1 == ingAllocationInfoBean.getStatus()) {
                                // Event 20 makes every registered subscriber reload its list, this
                                // fragment included. Then the group order page opens if the reply
                                // carries order info.
                                EventBus.getDefault().post(new CommonEvent(20));
                                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Pickup_successful));
                                if (ingAllocationInfoBean.getInfo() != null) {
                                    OrderUtils.gotoGroupOrder(getActivity(), ingAllocationInfoBean.getInfo().getOrderNo());
                                }
                            } else {
                                ToastUtil.showToast(getActivity(), ingAllocationInfoBean.getError());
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

    /**
     * 扫码核销的话，监听验证码输入的长度
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the latest text from onTextChanged, which afterTextChanged checks for length.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_verification.getSelectionStart();
            editEnd = et_verification.getSelectionEnd();
            // Verification fires each time the text becomes exactly 16 characters long. Deleting a
            // character and typing it again sends the request again, while longer text sends
            // nothing.
            if (temp.length() == 16) {
                // Sends the field's current content with no progress dialog. On success it posts
                // the reload event and opens the order page.
                ApiNewOrderActions.getOrderShopVerify(et_verification.getText() + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print(responseInfo.result.toString() + "");
                        Gson gson = new Gson();
                        OrderDetailInfoBean ingAllocationInfoBean = gson.fromJson(responseInfo.result, OrderDetailInfoBean.class);
                        if (1 == ingAllocationInfoBean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(20));
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.Pickup_successful));
                            if (ingAllocationInfoBean.getInfo() != null) {
                                OrderUtils.gotoOrderInfo(getActivity(), ingAllocationInfoBean.getInfo().getOrderNo(), orderType);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), ingAllocationInfoBean.getError());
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
     * Called on the main thread for each CommonEvent posted to the default bus. The key selects
     * the action, and for keys 75 and 10000001 the value carries an order number or a pickup code.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {//哪种类型
            // Ships the order whose number is in the event value.
            case 75:
                Shipped(event.getValue());
                break;
            case 20://刷新列表
                // Clears the rows at once, then asks for a full reload. If a request is in flight,
                // the reload is queued.
                if (dataBean != null && dataBean.size() > 0) {
                    dataBean.clear();
                }
                getShopOrderList(0, 0l);

                break;
            case 8://关闭自动刷新
                stopAuto();
                break;
            // Applies the saved auto-refresh setting again, the same way onResume does.
            case 89://按设置开启或关闭自动刷新
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                } else {
                    stopAuto();
                }
                break;
            case 10000001://核销提货码
                // Verifies a pickup code only when the group feature is on and this instance shows
                // group orders (orderType 1). Shop-type instances ignore the event.
                if (SysUtils.isHasGroup()) {
                    if (1 == orderType) {
                        // Shows the code itself in a toast before verifying it.
                        ToastUtil.showToast(getActivity(), event.getValue());
                        sysCommon.showProgressDialog(getActivity());
                        ApiNewOrderActions.getOrderShopVerify(event.getValue(), new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                DebugUtils.print(responseInfo.result.toString() + "");
                                Gson gson = new Gson();
                                OrderDetailInfoBean ingAllocationInfoBean = gson.fromJson(responseInfo.result, OrderDetailInfoBean.class);
                                if (1 == ingAllocationInfoBean.getStatus()) {
                                    // A successful verification posts event 20, which reloads this
                                    // list and every other registered list.
                                    EventBus.getDefault().post(new CommonEvent(20));
                                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Pickup_successful));
                                    if (ingAllocationInfoBean.getInfo() != null) {
                                        OrderUtils.gotoOrderInfo(getActivity(), ingAllocationInfoBean.getInfo().getOrderNo(), orderType);
                                    }
                                } else {
                                    ToastUtil.showToast(getActivity(), ingAllocationInfoBean.getError());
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

                break;
        }
    }


    /**
     * Lazily set from BTPrintUtils.getInstance the first time a connect or print is needed.
     */
    private BTPrintUtils btPrintUtils = null;
    /**
     * One bean is reused for every print. Each call overwrites the fields it sets, including the
     * goods and promotion lists.
     */
    private PintInfoBean pintInfoBean = new PintInfoBean();


    /**
     * 打印订单
     *
     * @param dataBean
     */
    private void printOrderInfo(OrderInfoBean dataBean) {
        // If the printer is not marked connected, a connection is started here, but the receipt is
        // still built and printed below.
        if (dataBean != null) {
            boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
            if (!isLJ) {
                String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                if (btPrintUtils == null) {
                    btPrintUtils = BTPrintUtils.getInstance();
                }
                btPrintUtils.connect(bluetoothAddr);
            }


            // The language code decides whether shop and goods names use their localized JSON.
            String language = SharePreferenceMethodUtils.getSysSameLanguage();

            String nameStr = "";
            // For a language other than "cn" with localized data, the localized shop name is used.
            // If that comes back empty, the plain shop name is used instead.
            if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(dataBean.getShopNameLang())) {
                nameStr = LanguageUtils.getGsonString(dataBean.getShopNameLang());
                if (ValidateUtil.isNull(nameStr)) {
                    nameStr = dataBean.getShopName();
                }
            } else {
                nameStr = dataBean.getShopName();
            }
            pintInfoBean.setTitle(nameStr);
            pintInfoBean.setBuyer(dataBean.getBuyer());
            pintInfoBean.setBuyerPhone(dataBean.getTelephone());
            pintInfoBean.setBuyerAddress(dataBean.getAddress());
            pintInfoBean.setBuyerRoomAddress(dataBean.getAddress2());
            pintInfoBean.setShopPhone(dataBean.getShopPhone());
            pintInfoBean.setOrderNo(dataBean.getOrderNo());
            // The daily sequence number is printed as text.
            pintInfoBean.setOrderPreNo(dataBean.getPreDayNo() + "");
            String orderTimeStr = DateTimeUtils.timeStamp2Date(dataBean.getCreateTime());
            pintInfoBean.setOrderTime(orderTimeStr);
            String timeStr = "";
            // A pickup time of 0 prints the "as soon as possible" text. Any other value is
            // formatted as a date-time.
            if (0 == dataBean.getZiQuTime() || TextUtils.isEmpty(dataBean.getZiQuTime() + "")) {
                timeStr = getResources().getString(R.string.As_soon_as_possible);
            } else {
                timeStr = DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime());
            }
            //判断是否显示配送时间段
            String str = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
            // When the period setting is "1" and the order has a delivery slot, the slot text
            // replaces the time chosen above.
            if (ValidateUtil.isNotNull(str)) {
                if (str.equals("1")) {
                    if (ValidateUtil.isNotNull(dataBean.getDeliveryTimeSlot())) {
                        timeStr = dataBean.getDeliveryTimeSlot();
                    }
                }
            }
            pintInfoBean.setWantTime(timeStr);
            // Numeric totals are converted to strings by concatenation before printing.
            pintInfoBean.setTotalCount(dataBean.getTotalCount() + "");
            pintInfoBean.setTotalMoney(dataBean.getTotalPrice() + "");
            pintInfoBean.setPayMoney(dataBean.getTotalMoney() + "");
            pintInfoBean.setDeliveryMoney(dataBean.getDeliveryPrice() + "");
            pintInfoBean.setAwardMoney(dataBean.getAwardMoney() + "");
            pintInfoBean.setNote(dataBean.getNote() + "");
            pintInfoBean.setIsZiQu(dataBean.getIsZiQu());

            //页脚备注
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            // Footer note taken from the print settings.
            String descsStr = SharePreferenceMethodUtils.getPrintNote();
            pintInfoBean.setDescs(descsStr);
            //打印支付方式
            String payType = "";
            // Maps the pay-type code to a display string. For example, "3" and "alipay_wap" both
            // print the Alipay text, and "wx" prints WeChat. An empty code prints nothing, and any
            // unknown code prints the unpaid text.
            if (StringUtils.isEmpty(dataBean.getPayType())) {
                payType = "";
            } else {
                switch (dataBean.getPayType()) {
                    case "3":
                        payType = getResources().getString(R.string.Alypay);
                        break;
                    case "4":
                        payType = getResources().getString(R.string.Wechat);
                        break;
                    case "alipay_wap":
                        payType = getResources().getString(R.string.Alypay);
                        break;
                    case "wx":
                        payType = getResources().getString(R.string.Wechat);
                        break;
                    case "arrive":
                        payType = getResources().getString(R.string.HuoDao_FuKuan);
                        break;
                    case "alipay_qr":
                        payType = getResources().getString(R.string.Alipay_receipt_QR_code);
                        break;
                    case "wx_pub_qr":
                        payType = getResources().getString(R.string.WeChat_payment_receipt_QR_code);
                        break;
                    case "wx_gzh":
                        payType = getResources().getString(R.string.WeChat_public_account);
                        break;
                    case "wx_xcx":
                        payType = getResources().getString(R.string.WeChat_Mini_Program);
                        break;
                    case "wallet":
                        payType = getResources().getString(R.string.Wallet_balance);
                        break;
                    case "bankCard":
                        payType = getResources().getString(R.string.Bank_card);
                        break;
                    default:
                        payType = getResources().getString(R.string.unpaid);
                        break;
                }
            }

            pintInfoBean.setPayType(payType);

            // Builds one receipt line per non-null goods entry. A missing or empty goods list
            // prints an empty list.
            List<GoodsBean> lists = dataBean.getGoods();
            if (lists != null && lists.size() > 0) {
                List<PintInfoBean.PintDetailBean> listDetails = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i) != null) {
                        PintInfoBean.PintDetailBean pintDetailBean = new PintInfoBean.PintDetailBean();
                        //中文
                        String goodsName = lists.get(i).getName();
                        // Specs and attribute values are set only when present, so a line without
                        // them leaves those fields unset.
                        if (ValidateUtil.isNotNull(lists.get(i).getSpecs())) {
                            pintDetailBean.setSpecs(lists.get(i).getSpecs());
                        }
                        if (ValidateUtil.isNotNull(lists.get(i).getGoodsAttrVals())) {
                            pintDetailBean.setAttrVals(lists.get(i).getGoodsAttrVals());
                        }

                        // For a language other than "cn" with localized data, the goods name is
                        // replaced by the localized one.
                        if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(lists.get(i).getNameLang())) {//没有设置中文的情况
                            goodsName = LanguageUtils.getGsonString(lists.get(i).getNameLang());
                        }
                        pintDetailBean.setName(goodsName);
                        pintDetailBean.setPrice(lists.get(i).getGoodsPrice() + "");
                        pintDetailBean.setNum(lists.get(i).getTotalCount() + "");
                        listDetails.add(pintDetailBean);
                    }
                }
                pintInfoBean.setList(listDetails);
            } else {
                pintInfoBean.setList(new ArrayList<PintInfoBean.PintDetailBean>());
            }

            //促销活动的打印
            List<String> gamesList = new ArrayList<>();
            // Promotion lines are text built from resource strings plus the award range. Types 1
            // and 3 give "full range less award", so range 50 and award 5 print the Full text, 50,
            // the Less text, then 5. Types 2 and 4 name the gift goods instead. Null entries, null
            // types and other types add nothing.
            if (dataBean.getGameAward() != null && dataBean.getGameAward().size() > 0) {
                for (int i = 0; i < dataBean.getGameAward().size(); i++) {
                    if (dataBean.getGameAward().get(i) != null) {
                        if (dataBean.getGameAward().get(i).getGameType() != null) {
                            switch (dataBean.getGameAward().get(i).getGameType()) {
                                case 1:
                                case 3:
                                    // 满×× 免××
                                    gamesList.add(getResources().getString(R.string.Full) + dataBean.getGameAward().get(i).getRang() + getResources().getString(R.string.Less) + dataBean.getGameAward().get(i).getAward());
                                    break;
                                case 2:
                                case 4:
                                    //满×× 赠××
                                    gamesList.add(getResources().getString(R.string.Full) + dataBean.getGameAward().get(i).getRang() + getResources().getString(R.string.Gift) + dataBean.getGameAward().get(i).getGoodsName());
                                    break;
                            }
                        }
                    }
                }
                // Both branches set the list, so a receipt without promotions gets an empty list.
                pintInfoBean.setGamesList(gamesList);
            } else {
                pintInfoBean.setGamesList(gamesList);
            }
            if (pintInfoBean == null) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Printer_failure));
            } else {
                if (btPrintUtils == null) {
                    btPrintUtils = BTPrintUtils.getInstance();
                }

                if (btPrintUtils != null) {
                    if (sharePreferenceUtils == null) {
                        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
                    }

                    // The copy count and format come from preferences, with the Universal format
                    // string as the default.
                    String num = SharePreferenceMethodUtils.getPrintNum();
                    String printFormat = SharePreferenceMethodUtils.getPrintFormat(getActivity().getResources().getString(R.string.Universal));
                    try {
                        // For example, "2" prints two copies, while "0" or a negative count prints
                        // none. A value that does not parse throws, and the catch then prints
                        // exactly one copy.
                        Integer numInt = Integer.parseInt(num);
                        if (numInt > 0) {
                            for (int i = 0; i < numInt; i++) {
                                // The Universal format uses Print_Ex. Any other format uses
                                // Print_ExV2.
                                if (printFormat.equals(getResources().getString(R.string.Universal))) {
                                    btPrintUtils.Print_Ex(pintInfoBean, QRcode);
                                } else {
                                    btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (printFormat.equals(getResources().getString(R.string.Universal))) {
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
