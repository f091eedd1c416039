/*
 * Shows a pull-to-refresh list of refund orders for the order type passed in the fragment
 * arguments, paging through the server with a creation-time cursor ten orders at a time. Every
 * fetch path replaces or extends the shared dataBean list. It then redraws the adapter, fills in
 * each order's distance, either from the stored shop coordinates or from a one-shot location fix,
 * and may play a refund alert. While resumed, and while the auto-refresh preference is "1", a
 * Handler re-fetches five seconds after each response. Row buttons ship or confirm orders and then
 * reload the first page; EventBus events can stop or restart polling, force a reload or ship an
 * order.
 */
package com.jalvavik.shop.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.api.ApiProcesseActions;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.DistributionUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.RefundOrderListAdapterV2;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RefundOrderListFragmentV2 extends Fragment {

    private View view;
    /**
     * Backing list shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ProcesseListBean.DataBean> dataBean=new ArrayList<>();
    private PullToRefreshListView listview;
    private RefundOrderListAdapterV2 adapter;
    /**
     * Paging cursor sent to the server; "0" asks for the first page, and after each successful
     * fetch it holds the creation time of the last order in the list.
     */
    private String createTime="0";
    /**
     * Page size sent with every list request.
     */
    private String size="10";
    private String lat = "";//纬度
    private String lng = "";//经度
    private String province = "";//省
    private String city = "";//市
    private String county = "";//区
    private String address = "";//详细地址
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Delay in milliseconds between a list response and the next automatic fetch.
     */
    private long refreshTimeSpace=5000;
    /**
     * Created when the field is initialised, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler=new Handler();
    /**
     * Read from the fragment arguments in onCreate and sent with every list request; stays 0 when
     * no arguments are supplied.
     */
    private int orderType=0;
    private AMapLocationClient mLocationClient;

    /**
     * Argument key under which callers pass the order type.
     */
    public static  class EXTRA_CODE
    {
        public static  String I_ORDER_TYPE="orderType";
    }
    /**
     * Order type values a caller can put under that key.
     */
    public static class EXTRA_CODE_VALUE
    {
        public static  int TYPE_SHOP=0;
        public static  int TYPE_GROUP=1;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reading getInt falls back to 0 when the key is absent, which equals TYPE_SHOP.
            orderType = getArguments().getInt(EXTRA_CODE.I_ORDER_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_refund_order_list_v2,container,false);
        initView();
        initData();
        // The first page is requested before registering for events; the view and adapter must
        // already exist because the callback calls adapter.notifyDataSetChanged.
        getShopOrderList(0);

        // The guard keeps a recreated view from registering the same fragment twice; unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    //条件获取 订单列表
    private  void getShopOrderList(final int isMore)
    {
        // isMore 0 replaces the list and 1 appends the next page after the current cursor. Pending
        // auto-refresh is cancelled first and re-armed only after the response, so polls never
        // overlap and the five seconds count from the reply.
        stopAuto();
        ApiProcesseActions.getShopRefundList(createTime, size, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("退款订单:", responseInfo.result.toString());
                Gson gson = new Gson();
                ProcesseListBean bean = gson.fromJson(responseInfo.result, ProcesseListBean.class);
                if (bean != null) {
                    if (1 == bean.getStatus()) {

                        //判断是不是刷新或更多
                        if (isMore == 0) {
                            // Clearing happens only after a successful reply, so a failed refresh
                            // leaves the old rows visible.
                            dataBean.clear();
                        }

                        if (ValidateUtil.isAbsList(bean.getData())) {
                            dataBean.addAll(bean.getData());
                            // Moves the cursor to the new last row, e.g. rows created at 100, 90
                            // and 80 leave createTime "80"; loadMore compares against this value.
                            createTime = "" +
                                    dataBean.get(dataBean.size() - 1).getCreateTime();
                        }

                        adapter.notifyDataSetChanged();
                        juli();
                        playRefund();
                    } else {

                        ToastUtil.showToast(getActivity(), bean.getError());
                        // A "notLogin" type sends the user to login and closes the host activity
                        // instead of leaving an empty list.
                        if (!TextUtils.isEmpty(bean.getType())&&bean.getType().equals("notLogin")){
                            LoginUtils.gotoLogin(getContext(),"notLogin");
                            getActivity().finish();
                        }
                    }
                    finishRefresh();
                    // Polling resumes only if the fragment is still resumed, so a reply arriving
                    // after onPause does not restart the timer.
                    if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                        startAuto();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                finishRefresh();
                if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                }
            }
        });
    }

    //条件获取 订单列表
    private  void getShopOrderList()
    {
        // Polling variant: always sends the cursor "-1" and always replaces the list, then resets
        // createTime to the last row just like the paged fetch.
        stopAuto();
        ApiProcesseActions.getShopRefundList("-1", size, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("退款订单:", responseInfo.result.toString());
                Gson gson = new Gson();
                ProcesseListBean bean = gson.fromJson(responseInfo.result, ProcesseListBean.class);
                if (1 == bean.getStatus()) {

                    dataBean.clear();
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        dataBean.addAll(bean.getData());
                        createTime = "" + dataBean.get(dataBean.size() - 1).getCreateTime();
                    }

                    adapter.notifyDataSetChanged();
                    juli();
                    playRefund();
                } else {

                    ToastUtil.showToast(getActivity(), bean.getError());
                    if (!TextUtils.isEmpty(bean.getType())&&bean.getType().equals("notLogin")){
                        LoginUtils.gotoLogin(getContext(),"notLogin");
                        getActivity().finish();
                    }
                }
                finishRefresh();
                if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                finishRefresh();
                if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                }
            }
        });
    }

    private void initView()
    {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        listview= (PullToRefreshListView) view.findViewById(R.id.listview);

        // The empty view is inflated without a parent; the pull-to-refresh widget attaches it
        // itself.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);
        // BOTH enables pull-down to refresh from the first page and pull-up to load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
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
    }

    private void initData() {
        // The row button picks a flow. With the self-delivery preference "1" it is always the
        // self-delivery flow. Otherwise only an order of type 21 in status 5 takes it, and
        // everything else takes the ordinary flow.
        adapter=new RefundOrderListAdapterV2(getActivity(), dataBean, new RefundOrderListAdapterV2.GrabOnClick() {
            @Override
            public void onClick(String orderno, int position) {
                String Mode = SharePreferenceMethodUtils.getShareIsSelfPost();
                if (! TextUtils.isEmpty(Mode) && Mode.equals("1")){
                    ZiPeiOrder(orderno,position);
                }else {
                    if (dataBean.get(position).getOrderType() == 21 && dataBean.get(position).getOrderStatus() == 5){
                        ZiPeiOrder(orderno,position);
                    }else {
                        ordinaryOrder(orderno,position);
                    }
                }
            }
        });
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The click position is reduced by one before indexing, so position 1 opens
                    // the first order; any exception from the lookup or navigation is swallowed.
                    OrderUtils.gotoOrderInfo(getActivity(),dataBean.get(i-1).getOrderNo(), orderType);
                }
                catch (Exception ex)
                {

                }

            }
        });
    }

    /**
     * 自配送订单处理流程
     */
    private void ZiPeiOrder(String orderno,int position) {
        // Self-delivery orders in status 5 are shipped; any other status is confirmed as finished
        // with the stored location fields.
        if (dataBean.get(position).getOrderStatus() == 5){
            express(orderno);
        }else {
            sysCommon.showProgressDialog(getActivity());
            ApiNewOrderActions.orderFinishz_ZiPei(orderno, lat, lng, province, city, county, address, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print(responseInfo.result.toString());
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == bean.getStatus()) {
                        // Resetting the cursor before reloading makes the reload start from the
                        // first page.
                        createTime = "0";
                        ToastUtil.showToast(getActivity(), "确认成功");
                        getShopOrderList(0);
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                    sysCommon.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(getActivity(), "网络连接错误，请稍后重试！");
                }
            });
        }
    }

    //发货
    private void express(String orderno) {
       // Delegates directly to Shipped, which also serves EventBus key 75.
       Shipped(orderno);
    }

    /**
     * 发货接口
     */
    private void Shipped(String orderno)
    {
        // On success the cursor is reset and the list cleared before reloading page one, so the
        // shipped order's old row disappears immediately. On failure the list is untouched and
        // only a network error toast is shown.
        sysCommon.showProgressDialog(getActivity());
        ApiNewOrderActions.shipped(orderno, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(getActivity(), "发货成功");
                    createTime="0";
                    if (dataBean!=null&&dataBean.size()>0)
                    {
                        dataBean.clear();
                    }
                    getShopOrderList(0);
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
                sysCommon.hideProgressDialog();
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(getActivity(), "网络连接错误，请稍后重试！");
            }
        });
    }



    /**
     * 普通订单处理流程
     */
    private void ordinaryOrder(String orderno,int position){
            // Ordinary orders in status 8 are shipped through the same shipped call as Shipped;
            // every other status is confirmed with orderFinish and the location fields.
            if (dataBean.get(position).getOrderStatus() == 8){
                sysCommon.showProgressDialog(getActivity());
                ApiNewOrderActions.shipped(orderno, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print(responseInfo.result.toString());
                        Gson gson = new Gson();
                        CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (1 == bean.getStatus()) {
                            ToastUtil.showToast(getActivity(), "发货成功");
                            createTime = "0";
                            if (dataBean != null && dataBean.size() > 0) {
                                dataBean.clear();
                            }
                            getShopOrderList(0);
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(getActivity(), "网络连接错误，请稍后重试！");
                    }
                });
            }else {
                sysCommon.showProgressDialog(getActivity());
                ApiNewOrderActions.orderFinish(orderno, lat, lng, province, city, county, address, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print(responseInfo.result.toString());
                        Gson gson = new Gson();
                        CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (1 == bean.getStatus()) {
                            // Unlike the shipping branch, the list is not cleared here; the rows
                            // are replaced when the page-one reload succeeds.
                            createTime = "0";
                            ToastUtil.showToast(getActivity(), "确认成功");
                            getShopOrderList(0);
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(getActivity(), "网络连接错误，请稍后重试！");
                    }
                });
            }

    }
    //根据退款状态播放退款提示
    private void playRefund()
    {
        // Scans orders in list order. Statuses 71, 82, 83, 41, 4, 6 and 3 are skipped, and only if
        // the very last row has one of them is event 96 posted. The first other row with a refund
        // application posts event 95 and plays the sound; failing that, a partial-cancel
        // application or status 81 plays the sound alone. Either case ends the scan, so one call
        // plays at most one sound. For example, rows with statuses 3 then 71 post only 96, while a
        // refund-application row before them posts 95 and stops before 96.
        if (ValidateUtil.isAbsList(dataBean))
        {
            for (int i = 0; i < dataBean.size(); i++) {
                ProcesseListBean.DataBean info = dataBean.get(i);
                if (info != null) {
                    /* 取消的 状态 判断*/
                    if (71 == info.getOrderStatus() || 82 == info.getOrderStatus() ||
                            83 == info.getOrderStatus() || 41 == info.getOrderStatus() ||
                            4 == info.getOrderStatus() || 6 == info.getOrderStatus() ||
                            3 == info.getOrderStatus()) {

                        //判断当当前订单最后一个的状态时，添加 已处理数据标识
                        if (i == dataBean.size() - 1) {
                            EventBus.getDefault().post(new CommonEvent(96));
                        }
                    } else {
                        //退款服务
                        if (info.getIsRefundApply() != null && info.getIsRefundApply() == 1) {
                            EventBus.getDefault().post(new CommonEvent(95));
                            sysCommon.playRefundSound(getActivity(), isKeepAlarmHD());
                            break;
                        }
                        //部分退款
                        if ((info.getIsPartCancelApply() != null && info.getIsPartCancelApply() == 1) ||
                                 81 == info.getOrderStatus()) {
                            sysCommon.playRefundSound(getActivity(), isKeepAlarmHD());
                            break;
                        }
                    }
                }
            }
        }
    }

    /*
    是否重复播放新订单、退款订单
     */
    private  boolean isKeepAlarmHD(){

        // Defaults to false and stays false if reading the preference throws; the result is passed
        // to playRefundSound for each alert.
        boolean isKeepAlarmHD = false;

        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            isKeepAlarmHD = SharePreferenceMethodUtils.getNewOrderAlarmHD();
        } catch (Exception ex) {

        }

        return isKeepAlarmHD;
    }

    //计算商家位置到顾客位置距离
    private void juli() {

        // These locals shadow the lat and lng fields, so the shop coordinates read here never
        // change the values sent with the finish requests.
        String lat = SharePreferenceMethodUtils.getShopLat();
        String lng = SharePreferenceMethodUtils.getShopLng();
        if ( !TextUtils.isEmpty(lat)&& !TextUtils.isEmpty(lng)) {
              for (int i = 0; i < dataBean.size(); i++) {
                double la = dataBean.get(i).getLat();
                double ln = dataBean.get(i).getLng();
                NaviLatLng startLatLng = new NaviLatLng(la, ln);
                // Distance runs from each order's coordinates to the shop and is rounded by
                // changeDouble1 before being stored on the row for the adapter.
                NaviLatLng endLatLng = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                double length = DistributionUtils.getDistance(startLatLng, endLatLng);
                length = DoubleUtil.changeDouble1(length);
                dataBean.get(i).setLength(length);
            }
            adapter.notifyDataSetChanged();
        } else if (getActivity() != null) {
            if (mLocationClient != null) {
                // Any earlier client is destroyed before a new one is created, so repeated fetches
                // leave only the latest client, which onDestroy then releases.
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
            option.setOnceLocation(true);//返回一次定位信息
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Runs when the fix arrives, iterating the current dataBean, which may have
                    // been refreshed since the request was made.
                    for (int i = 0; i < dataBean.size(); i++) {
                        double la = dataBean.get(i).getLat();
                        double ln = dataBean.get(i).getLng();
                        NaviLatLng startLatLng = new NaviLatLng(la, ln);
                        NaviLatLng endLatLng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        double length = DistributionUtils.getDistance(startLatLng, endLatLng);
                        length = DoubleUtil.changeDouble1(length);
                        dataBean.get(i).setLength(length);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            mLocationClient.startLocation();
        }
    }
    //停止刷新效果
    private void finishRefresh()
    {
        // Completion is posted 100 ms later on the list view's queue rather than being run
        // synchronously.
        listview.postDelayed(new Runnable() {
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100);
    }
    //加载更多
    private void loadMore(PullToRefreshBase<ListView> refreshView) {

        // Pages only when the cursor equals the last row's creation time. After refresh or a
        // shipment resets it to "0", a pull-up before that reload succeeds gets the "no more
        // orders" toast instead. An empty list just closes the pull indicator.
        if (dataBean != null && dataBean.size() > 0) {
            if (createTime.equalsIgnoreCase("" + dataBean.get(dataBean.size() - 1).getCreateTime())) {
                getShopOrderList(1);
            } else {
                ToastUtil.showToast(getActivity(), "没有更多订单");
                finishRefresh();
            }
        } else {
            finishRefresh();
        }
    }
    //刷新
    private void refresh(PullToRefreshBase<ListView> refreshView) {

        // Resetting the cursor before the fetch makes a pull-down always load the first page.
        createTime = "0";
        getShopOrderList(0);
    }
    /**
     * One shared instance, so removeCallbacks can cancel whatever poll is pending.
     */
    private Runnable runnable= new Runnable() {
        @Override
        public void run() {
            getShopOrderList();
        }
    };
    /**
     * 开始刷新
     */
    private void startAuto(){
        // Removing before posting keeps at most one poll queued however often this is called.
        System.out.println("开始刷新"+createTime);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,refreshTimeSpace);
    }


    /**
     * 关闭刷新
     */
    public void stopAuto(){
        // Only cancels a poll not yet started; a request already in flight can still re-arm
        // polling when it returns while resumed.
        System.out.println("关闭刷新");
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference is read on each resume, so changes made elsewhere apply when the user
        // comes back.
        if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
            //开始自动刷新
            startAuto();
        }else{
            //关闭自动刷新
            stopAuto();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause, combined with the isResumed checks in the callbacks, keeps the
        // fragment from polling in the background.
        stopAuto();
    }


    /*刷新列表*/
    private void refreshList() {
        // Reloads with replacement but keeps whatever createTime currently holds as the cursor.
        getShopOrderList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the registration in onCreateView so the bus stops delivering
        // events to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
    /**
     * Delivered on the main thread. Key 8 stops polling and 89 re-applies the auto-refresh
     * preference. Key 20 clears the list and reloads page one, and 75 ships the order number
     * carried in the event value. Other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 8://停止刷新
                stopAuto();
                break;
            case 89://自动刷新订单状态
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }else{
                    stopAuto();
                }
                break;
            case 20:
                createTime="0";
                if (dataBean!=null&&dataBean.size()>0)
                {
                    dataBean.clear();
                }
                getShopOrderList(0);
                break;
            case 75://发货
                Shipped(event.getValue());
                break;
        }
    }
}
