/*
 * Shows a pull-to-refresh list of meal-preparation orders for one order type, paged by a
 * createTime cursor. getShopOrderList(int) either reloads the first page, clearing dataBean, or
 * appends the next page. The no-argument variant is posted by the handler refreshTimeSpace ms
 * after each response while the auto-refresh preference is "1" and the fragment is resumed, and it
 * reloads the first page. After every successful load, juli fills in each order's distance and the
 * adapter is notified. Tapping an item's action button confirms that order through MealPreparation
 * and then reloads, and EventBus events can stop, restart or reset the list.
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
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.MealPreparationOrderListAdapter;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MealPreparationOrderListFragment extends Fragment {

    /**
     * Backing list shared with the adapter by reference, so it is cleared and refilled in place
     * instead of being reassigned.
     */
    private List<ProcesseListBean.DataBean> dataBean=new ArrayList<>();
    /**
     * Paging cursor: "0" before any load, then the createTime of the last loaded order, which
     * loadMore compares against to decide whether another page can be requested.
     */
    private String createTime="0";
    /**
     * Page size, sent to the API as a string.
     */
    private String size="20";
    private PullToRefreshListView listview;
    private MealPreparationOrderListAdapter adapter;
    /**
     * Auto-refresh delay in milliseconds, measured from the end of the previous response rather
     * than on a fixed clock.
     */
    private long refreshTimeSpace = 5000;
    private Handler handler=new Handler();
    /**
     * Defaults to TYPE_GROUP only when there are no arguments; arguments without the key give
     * getInt's default 0, which is TYPE_SHOP.
     */
    private int orderType=EXTRA_CODE_VALUE.TYPE_GROUP;
    private View view;
    private AMapLocationClient mLocationClient;

    public static class EXTRA_CODE {
        public static String I_ORDER_TYPE = "orderType";
    }

    public static class EXTRA_CODE_VALUE {
        public static int TYPE_SHOP = 0;
        public static int TYPE_GROUP = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getInt(EXTRA_CODE.I_ORDER_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_refund_order_list_v2, container, false);
        // initView must run first because initData attaches the adapter to listview, and the first
        // request must follow because its callback notifies the adapter.
        initView();
        initData();
        getShopOrderList(0);
        // The guard avoids registering twice when the view is recreated while the fragment
        // instance survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }
    /**
     * 获取已经订单信息
     * @param isMore
     */
    private void getShopOrderList(final int isMore) {
        // Cancels any pending auto-refresh so a timed reload cannot run while this request is in
        // flight; the callbacks start it again.
        stopAuto();
        ApiProcesseActions.getMealPreparationList(createTime,size,orderType,isMore, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ProcesseListBean bean = new Gson().fromJson(responseInfo.result, ProcesseListBean.class);
                if (bean != null) {
                    if (bean.getStatus() == 1) {
                        // isMore 0 replaces the list and 1 appends, so a pull-down shows only
                        // fresh data while a pull-up extends it.
                        if (isMore == 0) {
                            dataBean.clear();
                        }
                        if (ValidateUtil.isAbsList(bean.getData())) {
                            dataBean.addAll(bean.getData());
                            // Advances the cursor to the last order's createTime; on an empty page
                            // the cursor keeps its old value.
                            createTime=dataBean.get(dataBean.size() - 1).getCreateTime()+"";
                        }
                        adapter.notifyDataSetChanged();
                        juli();
                    } else {
                        ToastUtil.showToast(getActivity(),bean.getError());
                        // A "notLogin" type opens the login screen and closes the host activity,
                        // so the list is not retried with a dead session.
                        if(!TextUtils.isEmpty(bean.getType())&&bean.getType().equals("notLogin")){
                            LoginUtils.gotoLogin(getContext(),"notLogin");
                            getActivity().finish();
                        }
                    }
                    // Runs for both statuses so the pull indicator never stays spinning.
                    finishRefresh();
                    // The isResumed check stops a response that arrives after onPause from
                    // restarting the timer that onPause cancelled.
                    if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                         startAuto();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                finishRefresh();
                if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                }
            }
        });
    }
    /**
     * 自动刷新：重新拉取第一页
     */
    private void getShopOrderList() {
        stopAuto();
        // Always asks for the first page with "-1" in place of the cursor, then stores the new
        // cursor from the result, so a later pull-up continues after the refreshed data.
        ApiProcesseActions.getMealPreparationList("-1",size,orderType,0, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ProcesseListBean bean = gson.fromJson(responseInfo.result, ProcesseListBean.class);
                if (bean.getStatus() == 1) {
                    dataBean.clear();
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        dataBean.addAll(bean.getData());
                        createTime = dataBean.get(dataBean.size() - 1).getCreateTime() + "";
                    }
                    adapter.notifyDataSetChanged();
                    juli();
                } else {
                    ToastUtil.showToast(getActivity(),bean.getError());
                    if(!TextUtils.isEmpty(bean.getType())&&bean.getType().equals("notLogin")){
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
            public void onFailure(HttpException e, String s) {
                finishRefresh();
                if (isResumed() && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                }
            }
        });
    }

    private void initView() {
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // Shown by the list whenever the adapter has no rows.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty,null);
        listview.setEmptyView(textEntryView);
        // BOTH enables pull-down to reload and pull-up to load more.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }
            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
    }

    private void initData () {
        // The adapter's GrabOnClick passes the tapped order's number, which is confirmed through
        // MealPreparation.
        adapter = new MealPreparationOrderListAdapter(getActivity(),dataBean,new MealPreparationOrderListAdapter.GrabOnClick() {

            @Override
            public void onClick(String orderNo,int position) {
                MealPreparation(orderNo);
            }


        });
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The list positions are one higher than the dataBean indices, hence i - 1;
                    // any exception, such as an index outside the list, is caught and the tap does
                    // nothing.
                    OrderUtils.gotoOrderInfo(getActivity(),dataBean.get(i - 1).getOrderNo(),orderType);
                }catch (Exception e){
                }
            }
        });
    }
    private void MealPreparation(String orderNO){
        sysCommon.showProgressDialog(getActivity());
        ApiNewOrderActions.MealPreparation(orderNO, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result,CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    // On success the cursor is reset and the first page is reloaded, so the
                    // confirmed order's new state shows up; on error only the server message is
                    // shown.
                    createTime="0";
                    ToastUtil.showToast(getActivity(),getResources().getString(R.string.Confirm_success));
                    getShopOrderList(0);
                }else{
                    ToastUtil.showToast(getActivity(),bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(getActivity(),getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    private void juli(){
        String lat = SharePreferenceMethodUtils.getShopLat();
        String lng = SharePreferenceMethodUtils.getShopLng();
        // Without stored shop coordinates, distances are measured from a fresh device fix instead.
        if(TextUtils.isEmpty(lat)||TextUtils.isEmpty(lng)){
            if(getActivity()==null){
                return;
            }
            //需要重新请求定位
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // 设置定位模式为高精度模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只返回一次定位
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Runs once, when the single fix arrives, against whatever dataBean holds at
                    // that moment, and notifies the adapter again to show the lengths.
                    for(int i=0;i<dataBean.size();i++) {
                        double la = dataBean.get(i).getLat();
                        double ln = dataBean.get(i).getLng();
                        NaviLatLng startLatLng = new NaviLatLng(la,ln);
                        NaviLatLng endLatLng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // The distance between the order and the reference point goes through
                        // DoubleUtil.changeDouble1 before it is stored on the order for the
                        // adapter to display.
                        double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng,endLatLng));
                        dataBean.get(i).setLength(length);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            mLocationClient.startLocation();
        }else{
            for(int i=0;i<dataBean.size();i++) {
                double la = dataBean.get(i).getLat();
                double ln = dataBean.get(i).getLng();
                NaviLatLng startLatLng = new NaviLatLng(la,ln);
                // The stored coordinates are strings and are parsed on every pass; both have
                // already been checked as non-empty.
                NaviLatLng endLatLng = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng,endLatLng));
                dataBean.get(i).setLength(length);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void finishRefresh() {
        // Completion is posted 100 ms later instead of being called directly; finishRefresh also
        // runs when loadMore returns at once.
        listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100);
    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBean != null && dataBean.size() > 0) {
            // More is requested only when the cursor still equals the last item's createTime. If
            // it has been reset to "0", for example by a pull-down whose reload has not returned
            // yet, the user sees "no more" instead.
            if (createTime.equalsIgnoreCase(dataBean.get(dataBean.size() - 1).getCreateTime() + "")) {
                getShopOrderList(1);
            }else{
                ToastUtil.showToast(getActivity(),getResources().getString(R.string.no_more));
                finishRefresh();
            }
        }else{
            finishRefresh();
        }
    }
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the cursor lets the next pull-up test fail until the reload stores a new
        // cursor.
        createTime="0";
        getShopOrderList(0);
    }

    private void startAuto() {
        // Removing first keeps at most one pending runnable, so repeated calls from onResume, the
        // callbacks and events never stack reloads.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    public void stopAuto() {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
            startAuto();
        } else {
            stopAuto();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while hidden; onResume restarts it when the preference allows.
        stopAuto();
    }

    /**
     * Each run reloads the first page, and that request's callback schedules the next run, which
     * forms the polling loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getShopOrderList();
        }
    };

    private void refreshList() {
        getShopOrderList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The location client is destroyed here so a pending one-shot fix does not call back into
        // a destroyed fragment.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Delivered on the main thread, so dataBean and the adapter can be touched directly. Key 8
     * stops polling, 20 clears the list and reloads the first page, and 89 re-reads the
     * auto-refresh preference.
     */
    public void onEventMainThread(CommonEvent event) {
        int key = event.getKey();
        switch (key) {
            case 8:
                stopAuto();
                break;
            case 20://通用刷新
                createTime="0";
               // The list is cleared before the request returns, so the old rows are gone even if
               // the reload fails.
               if(dataBean!=null&&dataBean.size()>0){
                   dataBean.clear();
               }
                getShopOrderList(0);
                break;
            case 89://自动刷新
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                } else {
                    stopAuto();
                }
                break;
        }
    }
}
