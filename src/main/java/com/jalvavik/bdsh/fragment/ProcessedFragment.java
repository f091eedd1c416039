/*
 * Shows the shop's finished orders in a pull-to-refresh list that pages by the createTime cursor,
 * and fills in each order's distance. getShopOrderList replaces the list when isMore is 0 and
 * appends when it is 1. Either way, a non-empty page moves the cursor to the last item's
 * createTime. After each successful load, juli computes distances from the stored shop coordinates
 * or, lacking those, from a one-shot device location. Pull-down and event key 20 reset the cursor
 * to "0" and reload, pull-up fetches the next page, and tapping a row opens OrderDetailActivity
 * for that order.
 */
package com.jalvavik.bdsh.fragment;

import android.content.Intent;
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
import com.jalvavik.bdsh.activity.NewOrder.OrderDetailActivity;
import com.jalvavik.bdsh.adapter.ProcessedListAdapter;
import com.jalvavik.bdsh.api.ApiProcesseActions;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.DistributionUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProcessedFragment extends Fragment {
    private View view;
    private PullToRefreshListView listview;
    /**
     * The adapter holds this same list. The fragment mutates it and calls notifyDataSetChanged, so
     * reassigning the field would leave the adapter showing a stale list.
     */
    private List<ProcesseListBean.DataBean> dataBean=new ArrayList<>();
    private ProcessedListAdapter adapter;
    private SharePreferenceUtils sharePreferenceUtils;
    //订单参数
    private String createTime="0";
    private String size="10";
    private int orderType=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_processed, container, false);
        // initView binds listview before initData attaches the adapter. The first fetch comes last
        // because its callback calls adapter.notifyDataSetChanged.
        initView();
        initData();
        getShopOrderList(0);
        // The guard prevents a second register when the view is recreated while the fragment
        // instance, and its registration, survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void getShopOrderList(final int isMore) {
        ApiProcesseActions.getShopFinishList(createTime,size,orderType,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("已完成订单:"+responseInfo.result.toString());
                Gson gson=new Gson();
                ProcesseListBean processListBean = gson.fromJson(responseInfo.result, ProcesseListBean.class);
                // Status 1 is success; otherwise the server's error is toasted and the list is
                // left alone.
                if (1==processListBean.getStatus()) {
                    // An empty or null page changes neither the list nor the cursor, even on a
                    // refresh, so the existing rows stay visible.
                    if (processListBean.getData() != null && processListBean.getData().size() > 0) {
                        if(isMore==0){
                            dataBean.clear();
                        }
                        dataBean.addAll(processListBean.getData());
                        // For example, after a page whose last item has createTime 1500, the
                        // cursor becomes "1500" and the next pull-up sends it.
                        createTime=dataBean.get(dataBean.size()-1).getCreateTime()+"";
                    }
                    adapter.notifyDataSetChanged();
                    // Distances are recomputed for every row, old and new, after each successful
                    // load.
                    juli();
                } else {
                    ToastUtil.showToast(getActivity(), processListBean.getError());
                }
                // Called on both the success and failure paths so the refresh indicator is
                // cleared.
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                finishRefresh();
            }
        });
    }

    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // 设置一个EmptyView
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);
    }

    private void initData() {
        adapter=new ProcessedListAdapter(getActivity(),dataBean);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), OrderDetailActivity.class);
                // position counts the header that PullToRefreshListView adds to its inner
                // ListView, so the first order arrives at position 1.
                intent.putExtra("orderNo",dataBean.get(position-1).getOrderNo());
                intent.putExtra("type","已完成");
                startActivity(intent);

            }
        });
        // BOTH enables pull-down to refresh and pull-up to load more, handled by the
        // OnRefreshListener2 below.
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

    protected void juli() {
        // Shop coordinates are stored as strings and later parsed with Double.parseDouble, so a
        // stored value that is not numeric throws NumberFormatException.
        String la = SharePreferenceMethodUtils.getShopLat();
        String ln = SharePreferenceMethodUtils.getShopLng();
        if (!TextUtils.isEmpty(la) && !TextUtils.isEmpty(ln)) {
            for (int i = 0; i <dataBean.size() ; i++) {
                double lat = dataBean.get(i).getLat();
                double lng = dataBean.get(i).getLng();
                // Each order's lat/lng is the start point and the shop is the end point. The
                // distance goes through DoubleUtil.changeDouble1 and is stored on the bean for the
                // adapter to display.
                NaviLatLng start = new NaviLatLng(lat, lng);
                NaviLatLng end = new NaviLatLng(Double.parseDouble(la), Double.parseDouble(ln));
                double distances = DistributionUtils.getDistance(start, end);
                double juli = DoubleUtil.changeDouble1(distances);
                dataBean.get(i).setLength(juli);
            }
            adapter.notifyDataSetChanged();
        } else if (getActivity() != null) {
            //没有店铺坐标时重新定位
            NewOrderFragment.mLocationClient = new AMapLocationClient(getActivity());
            // Without shop coordinates, the device's own position is used: a single high-accuracy
            // fix. The client is stored in the static field reached through NewOrderFragment,
            // replacing whatever client it held. The getActivity check skips this step when the
            // fragment is detached.
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            NewOrderFragment.mLocationClient.setLocationOption(option);
            NewOrderFragment.mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // Same computation as above, with the located device position as the end
                    // point.
                    for (int i = 0; i <dataBean.size() ; i++) {
                        double lat = dataBean.get(i).getLat();
                        double lng = dataBean.get(i).getLng();
                        NaviLatLng start = new NaviLatLng(lat, lng);
                        NaviLatLng end = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                        double distances = DistributionUtils.getDistance(start, end);
                        double juli = DoubleUtil.changeDouble1(distances);
                        dataBean.get(i).setLength(juli);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            NewOrderFragment.mLocationClient.startLocation();
        }
    }

    private void finishRefresh() {
        // onRefreshComplete is posted with a 100 ms delay, so it runs after the current callback
        // returns rather than inside it.
        listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100);
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the cursor to "0" makes the request start from the first page, and isMore 0
        // replaces the list.
        createTime = "0";
        getShopOrderList(0);
    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBean != null && dataBean.size() > 0) {
            // Another page is requested only while the cursor still equals the last item's
            // createTime. It differs after a reset to "0" that no non-empty page followed, such as
            // a refresh that failed or returned nothing, and then the toast is shown instead. An
            // empty next page leaves the cursor matching, so the next pull-up asks again.
            if (createTime.equalsIgnoreCase(dataBean.get(dataBean.size() - 1).getCreateTime() + "")) {
                getShopOrderList(1);
            } else {
                ToastUtil.showToast(getActivity(), "没有更多订单");
                finishRefresh();
            }
        } else {
            // With no rows there is nothing to page from, so the indicator is only cleared.
            finishRefresh();
        }
    }
    //刷新列表
    private void refreshList() {
        // Same reset as refresh, used by the event handler.
        createTime = "0";
        getShopOrderList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()){
            // NewOrderFragment posts key 20 after a refund is agreed or refused; all other keys
            // are ignored.
            case 20://刷新列表
                refreshList();
                break;
        }
    }
}
