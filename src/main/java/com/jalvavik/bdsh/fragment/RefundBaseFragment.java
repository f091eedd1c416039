/*
 * Shows a shop's refund orders in a pull-to-refresh list and lets the merchant ship or complete
 * them. Pages come from ApiProcesseActions.getShopRefundList with createTime as a cursor: "0"
 * starts over, and after a page with data it holds the last order's createTime so a pull-up can
 * continue from there. Each successful load refills the shared dataBean list, computes every
 * order's distance in juli() and plays a refund sound for orders with a refund application. Action
 * buttons call ApiNewOrderActions and reload the first page on success. A Handler chain reloads
 * the list every five seconds while the fragment is resumed and the auto-refresh setting is "1",
 * and EventBus events can reload, ship or toggle that chain.
 */
package com.jalvavik.bdsh.fragment;

import android.content.Intent;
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
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.NewOrder.OrderDetailBaseActivity;
import com.jalvavik.bdsh.adapter.RefundListAdapter;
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
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RefundBaseFragment extends Fragment {

    private View view;
    private PullToRefreshListView listview;
    /**
     * Orders currently shown; handed to RefundListAdapter and changed in place, with
     * notifyDataSetChanged after each change so the list view stays in step.
     */
    protected List<ProcesseListBean.DataBean> dataBean = new ArrayList<>();
    private RefundListAdapter adapter;
    /**
     * Paging cursor sent with every paged request: "0" asks for the first page, and after a page
     * with data it holds the last order's createTime, which loadMore compares against before
     * paging.
     */
    protected String createTime = "0";
    /**
     * Order type and page size sent unchanged with every list request.
     */
    private int orderType = 0;
    private String size = "10";
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views and adapter must exist before the first request, because its callback notifies
        // the adapter and closes the refresh header.
        view = inflater.inflate(R.layout.fragment_conduct, container, false);
        initView();
        initData();
        getShopOrderList(0);
        // Guarded so a recreated view does not register the same fragment twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Loads a page at the current cursor; isMore 0 replaces the list, any other value appends to
     * it. Auto refresh is stopped first and only rescheduled once the response arrives, so a timed
     * reload never overlaps a running request. Example: if the first page ends with an order whose
     * createTime is 1500, createTime becomes "1500", and a pull-up calls this with isMore 1 to
     * append the page fetched from cursor "1500".
     */
    protected void getShopOrderList(final int isMore) {
        stopAuto();
        ApiProcesseActions.getShopRefundList(createTime, size, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("退款订单:" + responseInfo.result.toString());
                Gson gson = new Gson();

                ProcesseListBean bean = gson.fromJson(responseInfo.result, ProcesseListBean.class);
                // When parsing yields null, nothing below runs, so neither finishRefresh nor the
                // auto refresh restart happens for that response.
                if (bean != null) {
                    if (1 == bean.getStatus()) {
                        if(isMore==0)
                            dataBean.clear();
                        if (ValidateUtil.isAbsList(bean.getData())) {
                            dataBean.addAll(bean.getData());
                            // The cursor moves only when data arrived; an empty page leaves it at
                            // its previous value.
                            createTime = dataBean.get(dataBean.size() - 1).getCreateTime() + "";
                        }
                        adapter.notifyDataSetChanged();
                        juli();
                        playRefund();
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getError());
                        // A notLogin error type sends the user to the login screen and closes the
                        // host activity.
                        if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("notLogin")) {
                            LoginUtils.gotoLogin(getContext(), "notLogin");
                            getActivity().finish();
                        }
                    }
                    finishRefresh();
                    // Rescheduling needs both the resumed state and the "1" setting, so a response
                    // that arrives after onPause does not revive the timer.
                    if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1"))
                        startAuto();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                finishRefresh();
                if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1"))
                    startAuto();
            }
        });
    }

    /**
     * Timer-driven reload used by runnable: it sends the fixed cursor "-1" and always replaces the
     * whole list, then moves createTime to the last received order as the paged load does, so a
     * later pull-up continues from it. Login handling, distance, sound and rescheduling match the
     * paged variant.
     */
    protected void getShopOrderList() {
        stopAuto();

        ApiProcesseActions.getShopRefundList("-1", size, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("退款订单:" + responseInfo.result.toString());

                Gson gson = new Gson();

                ProcesseListBean bean = gson.fromJson(responseInfo.result, ProcesseListBean.class);
                if (1 == bean.getStatus()) {
                    dataBean.clear();
                    if(ValidateUtil.isAbsList(bean.getData())){
                        dataBean.addAll(bean.getData());
                        createTime = dataBean.get(dataBean.size() - 1).getCreateTime() + "";
                    }

                    adapter.notifyDataSetChanged();
                    juli();
                    playRefund();
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                    if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("notLogin")) {
                        LoginUtils.gotoLogin(getContext(), "notLogin");
                        getActivity().finish();
                    }
                }
                finishRefresh();
                if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1"))
                    startAuto();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                finishRefresh();
                if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1"))
                    startAuto();
            }
        });
    }


    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        // Mode.BOTH enables both gestures: pulling down restarts from the first page through
        // refresh, pulling up pages onward through loadMore.
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
    }

    private void initData() {
        // Action button routing: with self-delivery set to "1" every order goes through
        // ZiPeiOrder; otherwise only orders of type 21 with status 5 do, and all others use
        // ordinaryOrder. Example: self-delivery off, type 21 with status 8 goes to ordinaryOrder,
        // which ships it because the status is 8.
        adapter = new RefundListAdapter(getActivity(), dataBean, new RefundListAdapter.GrabOnClick() {
            @Override
            public void onClick(String ordenNo, int position) {
                //如果开启自配送,则走自配送,否则,如果是自配送的订单,则走自配送,不是则走普通
                String isSelfPost = SharePreferenceMethodUtils.getShareIsSelfPost();
                if (!TextUtils.isEmpty(isSelfPost) && isSelfPost.equals("1")) {
                    ZiPeiOrder(ordenNo, position);
                } else {
                    if (dataBean.get(position).getOrderType() == 21 && dataBean.get(position).getOrderStatus() == 5)
                        ZiPeiOrder(ordenNo, position);
                    else
                        ordinaryOrder(ordenNo, position);
                }
            }
        });
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Intent intent = new Intent(getActivity(),OrderDetailBaseActivity.class);
                    // The pull-to-refresh list reports positions shifted by one header row, hence
                    // i-1; any exception, such as an index past the end of dataBean, is caught and
                    // the click does nothing.
                    intent.putExtra("orderNo",dataBean.get(i-1).getOrderNo());
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 自送订单
     */
    private void ZiPeiOrder(final String orderNo, final int position) {
        // Status 5 orders are shipped through express(); any other status is confirmed as finished
        // through the self-delivery API with the lat, lng and address fields declared above
        // onEventMainThread. On success the cursor is reset and the first page reloaded; the
        // progress dialog is hidden in both callbacks.
        if (dataBean.get(position).getOrderStatus() == 5) {
            express(orderNo);
        } else {
            sysCommon.showProgressDialog(getActivity());

            ApiNewOrderActions.orderFinishz_ZiPei(orderNo, lat, lng, province, city, county, address, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print(responseInfo.result.toString());

                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == bean.getStatus()) {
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

    /**
     * Overridable hook for shipping; here it only delegates to Shipped, so subclasses can change
     * how status 5 self-delivery orders are shipped.
     */
    protected void express(String orderNo) {
        Shipped(orderNo);
    }

    /**
     * 快递订单
     */
    protected void Shipped(final String orderNo) {
        // Also reached from EventBus key 75 with the order number taken from the event value. On
        // success the cursor is reset, the list emptied and the first page reloaded; on failure
        // only a toast is shown and the list is untouched.
        sysCommon.showProgressDialog(getActivity());

        ApiNewOrderActions.shipped(orderNo, new RequestCallBack<String>() {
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
    }

    /**
     * 普通订单：状态为8时发货，否则确认完成
     */
    private void ordinaryOrder(final String orderNo, int position) {
        // Status 8 orders are shipped; every other status is marked finished through orderFinish
        // with the location fields. Both paths reset the cursor and reload the first page on
        // success, and hide the dialog in every callback.
        if (dataBean.get(position).getOrderStatus() == 8) {
            sysCommon.showProgressDialog(getActivity());

            ApiNewOrderActions.shipped(orderNo, new RequestCallBack<String>() {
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
        } else {
            sysCommon.showProgressDialog(getActivity());
            ApiNewOrderActions.orderFinish(orderNo, lat, lng, province, city, county, address, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print(responseInfo.result.toString());

                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == bean.getStatus()) {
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


    /**
     * 播放退款音乐
     */
    private void playRefund() {
        // Plays the sound once per order whose isRefundApply equals 1, so a list holding three
        // such orders triggers three calls; the null check avoids unboxing a missing value.
        if (ValidateUtil.isAbsList(dataBean)) {
            for (int i = 0; i < dataBean.size(); i++) {
                ProcesseListBean.DataBean info = dataBean.get(i);
                if (info != null && info.getIsRefundApply() != null && 1 - info.getIsRefundApply() == 0) {
                    sysCommon.playRefundSound(getActivity(),isKeepAlarmHD());//退款声音

                }
            }
        }
    }

    /**
     * 是否开启高清提示音
     */
    private boolean isKeepAlarmHD() {
        boolean isKeepAlarmHD = false;
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            // Reads the HD alarm setting; if anything throws, the method returns false.
            isKeepAlarmHD = SharePreferenceMethodUtils.getNewOrderAlarmHD();
        } catch (Exception e) {
        }
        return isKeepAlarmHD;
    }

    /**
     * Static, so it holds the client most recently created by any instance; each juli() call
     * without a stored shop position replaces it.
     */
    protected static AMapLocationClient mLocationClient;

    /**
     * 计算距离
     */
    protected void juli() {

        // Distances are measured to the shop's stored position when both coordinates are present;
        // otherwise a single high-accuracy fix of the device is requested and used instead.
        String lat = SharePreferenceMethodUtils.getShopLat();
        String lng = SharePreferenceMethodUtils.getShopLng();

        if(!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)) {
            for (int i = 0; i < dataBean.size(); i++) {
                double la = dataBean.get(i).getLat();
                double ln = dataBean.get(i).getLng();

                NaviLatLng startLatLng = new NaviLatLng(la, ln);
                // The stored values must parse as doubles; a non-numeric string throws
                // NumberFormatException here.
                NaviLatLng endLatLng = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                // The raw distance goes through DoubleUtil.changeDouble1 before being stored on
                // the order for the adapter to show.
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                dataBean.get(i).setLength(length);
            }
            adapter.notifyDataSetChanged();
        }else if(getActivity() != null){
            mLocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption mLocationClientOption = new AMapLocationClientOption();
            mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置为高精度定位模式
            mLocationClientOption.setOnceLocation(true);//获取一次定位结果
            mLocationClient.setLocationOption(mLocationClientOption);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {

                    // Runs when the fix arrives and updates whatever orders dataBean holds at that
                    // moment, which may be a later page than the one that started the request.
                    for (int i = 0; i < dataBean.size(); i++) {
                        double la = dataBean.get(i).getLat();
                        double ln = dataBean.get(i).getLng();

                        NaviLatLng startLatLng = new NaviLatLng(la, ln);
                        NaviLatLng endLatLng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                        dataBean.get(i).setLength(length);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            mLocationClient.startLocation();
        }
    }

    private void finishRefresh() {
        // Every load path ends here so the pull header or footer stops spinning; the completion is
        // deferred 100 ms through the list view's message queue.
        listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100);
    }

    /*上拉加载*/
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        // Pages on only when the cursor still equals the last order's createTime, meaning the last
        // load set it. If refresh or an order action has reset it to "0" and no page has replaced
        // it yet, the "no more orders" toast is shown instead. An empty list just closes the
        // footer.
        if (dataBean != null && dataBean.size() > 0) {
            if (createTime.equalsIgnoreCase(dataBean.get(dataBean.size() - 1).getCreateTime() + ""))
                getShopOrderList(1);
            else {
                ToastUtil.showToast(getActivity(), "没有更多订单");
                finishRefresh();
            }
        } else {
            finishRefresh();
        }
    }

    /**
     * Pull-down resets the cursor so the request starts over and replaces the list.
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        createTime = "0";
        getShopOrderList(0);
    }

    /**
     * Delay between one response and the next timed reload.
     */
    private long refreshTimeSpace = 5 * 1000;//5s
    private Handler handler = new Handler();
    /**
     * Timed reloads use the cursor-less variant, which always replaces the list.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getShopOrderList();
        }
    };

    private void startAuto() {
        System.out.println("开始刷新" + createTime);
        // Removing first keeps at most one pending reload in the handler, however often this is
        // called.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    public void stopAuto() {
        System.out.println("关闭刷新");
        // Public so hosts can halt timed reloads; every list request also calls it before
        // starting.
        handler.removeCallbacks(runnable);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resuming reapplies the setting, starting the five-second chain only when it is "1".
        if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1"))
            startAuto();
        else
            stopAuto();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the pending reload; responses arriving while paused do not reschedule
        // because of their isResumed checks.
        stopAuto();
    }

    private void refreshList() {
        // Replaces the list with the page at the current cursor without resetting it.
        getShopOrderList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Location and address values sent with both finish requests.
     */
    private String lat="",lng="",province="",city="",county="",address="";
    /**
     * Delivered on the main thread by EventBus: 20 resets the cursor and reloads, 89 reapplies the
     * auto refresh setting, 8 stops timed reloads, 75 ships the order whose number is the event
     * value; other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 20://刷新列表
                createTime = "0";
                if (dataBean != null && dataBean.size() > 0) {
                    dataBean.clear();
                }
                getShopOrderList(0);
                break;
            case 89://设置是否自动刷新
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1"))
                    startAuto();
                else
                    stopAuto();
                break;
            case 8://取消刷新
                stopAuto();
                break;
            case 75://发货
                Shipped(event.getValue());
                break;
        }
    }
}
