/*
 * Shows a pull-to-refresh list of finished orders of one order type, fetched page by page from the
 * server and annotated with each order's distance. Pulling down resets the createTime cursor and
 * replaces the list. Pulling up asks for the next page only while the cursor still equals the last
 * loaded order's creation time. After each successful load, distances are measured to the stored
 * shop coordinates, or to a one-shot device location fix if those are empty. A CommonEvent with
 * key 20 arriving over EventBus reloads the first page; the fragment registers when its view is
 * created and unregisters in onDestroy.
 */
package com.jalvavik.shop.fragment;

import android.os.Bundle;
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
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiProcesseActions;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DistributionUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.OverOrderListAdapterV2;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OverOrderListFragmentV2 extends Fragment {
    private View view;
    private PullToRefreshListView listview;
    private OverOrderListAdapterV2 adapter;
    /**
     * Shared with the adapter and changed in place before each notifyDataSetChanged, so the
     * adapter keeps seeing the same list object.
     */
    private List<ProcesseListBean.DataBean> dataBean = new ArrayList<>();
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Paging cursor sent with each request: "0" asks for the first page, and after a non-empty
     * load it holds the last loaded order's creation time.
     */
    private String createTime = "0";
    private String size = "10";

    /**
     * Stays 0 (TYPE_SHOP) when no arguments are given; it is also passed on to the order detail
     * screen.
     */
    private int orderType = 0;

    /* 定位 */
    private static AMapLocationClient mLocationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断传递参数
        if (this.getArguments() != null) {
            // getInt returns 0 when the key is absent, which matches the field's default.
            orderType = this.getArguments().getInt(EXTRA_CODE.I_ORDER_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_over_order_list_v2, container, false);
        // initView must run first because initData uses the listview it looks up.
        initView();
        initData();
        getShopOrderList(0);
        // onCreateView can run again on the same fragment instance, and EventBus rejects
        // registering a subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * isMore 0 replaces the list with the returned page; any other value appends to it.
     */
    private void getShopOrderList(final int isMore) {
        ApiProcesseActions.getShopFinishList(
                createTime, size,
                orderType
                , new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        ProcesseListBean bean = gson.fromJson(responseInfo.result, ProcesseListBean.class);
                        // Status 1 is success; otherwise the server's error text is shown. An
                        // empty page leaves both the list and the cursor unchanged.
                        if (1 == bean.getStatus()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (isMore == 0) {
                                    dataBean.clear();
                                }
                                dataBean.addAll(bean.getData());
                                // Advances the cursor, e.g. if the last order's createTime is 1500
                                // the next pull-up sends "1500".
                                createTime = dataBean.get(dataBean.size() - 1).getCreateTime() + "";
                            }
                            adapter.notifyDataSetChanged();
                            // Recomputes distances for every loaded order, not only the newly
                            // added ones.
                            juli();

                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                        // Called on both outcomes and on failure so the refresh spinner always
                        // stops.
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        finishRefresh();
                    }
                }
        );
    }

    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // Shown by the list whenever the adapter has no rows.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);

    }

    private void initData() {
        adapter = new OverOrderListAdapterV2(getActivity(), dataBean);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Subtracts one because the first list position belongs to the pull-to-refresh
                // header, so tapping the first order gives i = 1 and index 0.
                OrderUtils.gotoOrderInfo(getActivity(), dataBean.get(i - 1).getOrderNo(), orderType);

            }
        });
        // BOTH enables pull-down and pull-up, which the listener below routes to refresh and
        // loadMore.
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

    /**
     * Sets each order's length from its coordinates to a reference point, passing the raw distance
     * through DoubleUtil.changeDouble1 before storing it.
     */
    private void juli() {
        String lat = SharePreferenceMethodUtils.getShopLat();
        String lng = SharePreferenceMethodUtils.getShopLng();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            for (int i = 0; i < dataBean.size(); i++) {
                double la = dataBean.get(i).getLat();
                double ln = dataBean.get(i).getLng();

                NaviLatLng startLatLng = new NaviLatLng(la, ln);

                // parseDouble throws on non-numeric text; empty strings are already excluded by
                // the check above.
                NaviLatLng endLatLng = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));

                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                dataBean.get(i).setLength(length);
            }
            adapter.notifyDataSetChanged();
        } else if (getActivity() != null) {
            mLocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for a single fix, so the listener below recomputes distances once per call to
            // this method.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {

                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    for (int i = 0; i < dataBean.size(); i++) {
                        double la = dataBean.get(i).getLat();
                        double ln = dataBean.get(i).getLng();

                        NaviLatLng startLatLng = new NaviLatLng(la, ln);

                        // Uses the device fix in place of the missing shop coordinates.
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
        // Completion is posted 100 ms later on the list's thread instead of being called directly,
        // and this applies to every caller.
        listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100L);
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the cursor makes the server return the first page again, which then replaces
        // the list.
        createTime = "0";
        getShopOrderList(0);
    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBean != null && dataBean.size() > 0) {
            //是否滚动到最后了，如果滚动到最后才加载更多
            if (createTime.equalsIgnoreCase((dataBean.get(dataBean.size() - 1).getCreateTime()) + "")) {
                getShopOrderList(1);
            } else {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more));
                finishRefresh();
            }
        } else {
            // With nothing loaded, a pull-up only stops the spinner and sends no request.
            finishRefresh();
        }
    }

    private void refreshList() {
        createTime = "0";
        getShopOrderList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent; only key 20 triggers a
     * reload.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 20:
                refreshList();
                break;
            default:
                break;
        }
    }

    /**
     * 页面值
     */
    public static class EXTRA_CODE {
        /**
         * 订单类型
         */
        public static String I_ORDER_TYPE = "orderType";
    }

    /**
     * Values for the order type argument; TYPE_SHOP equals the default used when no argument is
     * passed.
     */
    public static class EXTRA_CODE_VALUE {
        /**
         * 普通订单
         */
        public static int TYPE_SHOP = 0;

        /**
         * 拼团订单
         */
        public static int TYPE_GROUP = 1;
    }
}
