/*
 * Shows a pull-to-refresh list of business-circle entries filtered by a sign-state code taken from
 * the fragment arguments. onCreateView inflates the layout and wires the views, then onViewCreated
 * reads the arguments and requests page 1. onResume and each swipe request page 1 again, so on
 * first display both onViewCreated and onResume send a request. A response with status "1" and
 * non-null data either builds the adapter or replaces its rows. Tapping a row opens a details
 * screen only for the signing and signed states.
 */
package com.jalvavik.shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.shop.bean.BussinessCircleBean;
import com.jalvavik.shop.utils.CloudManagerUtil;
import com.jalvavik.shop.utils.GsonFormatUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 描述：签约 商圈 list
 */

public class BussnessCircleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mFragmentBussnesscircleRv;
    private SwipeRefreshLayout mFragmentBussnesscircleSrl;
    /**
     * Filter sent with each request and checked on row taps; it stays null when the fragment was
     * given no arguments bundle.
     */
    private String signStates;
    private BaseQuickAdapter<BussinessCircleBean.DataBean, BaseViewHolder> baseQuickAdapter;
    private View mView;
    /**
     * Sent as a string; every load resets it to 1, so only the first page is ever requested.
     */
    private int mPage = 1;

    public class EXTRA_CODE {
        final public static String S_SIGNSTATES = "signStates";
    }

    /**
     * Codes compared as strings against both signStates and each item's own sign state.
     */
    public class EXTRA_CODE_SIGNSTATES {
        public final static String SIGNED = "10";
        public final static String UNSIGN = "-10";
        public final static String SIGNING = "0";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bussnesscircle, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
    }

    /**
     * 获取fragment 初始化传递参数
     */
    private void initDatas() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString with a default falls back to SIGNED ("10") when the key is absent
            // or maps to null.
            signStates = arguments.getString(EXTRA_CODE.S_SIGNSTATES, EXTRA_CODE_SIGNSTATES.SIGNED);
        }
        initBussnessCircleDatas();
    }


    @Override
    public void onResume() {
        super.onResume();
        initBussnessCircleDatas();
    }

    private void initBussnessCircleDatas() {
        mPage = 1;
        ApiManagementActions.getSigninList(getContext(),
                signStates, mPage + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The spinner is stopped before parsing, so it clears whether or not
                        // usable data arrives.
                        stopRefresh();
                        LogUtils.eTag("签约商圈列表"+signStates,responseInfo.result);
                        BussinessCircleBean bussinessCircleBean =
                                GsonFormatUtil.getBean(responseInfo.result,
                                        BussinessCircleBean.class);
                        // Any status other than "1", or null data, leaves the current list
                        // unchanged.
                        if ("1".equals(bussinessCircleBean.getStatus())) {
                            List<BussinessCircleBean.DataBean> data = bussinessCircleBean.getData();
                            if (data != null) {
                                initAdapter(data);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopRefresh();
                    }
                });
    }

    private void initAdapter(List<BussinessCircleBean.DataBean> data) {
        // The first successful load builds and attaches the adapter; later loads reuse it and only
        // swap the data.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<BussinessCircleBean.DataBean, BaseViewHolder>
                    (R.layout.item_bussnesscircle, data) {
                @Override
                protected void convert(final BaseViewHolder helper, BussinessCircleBean.DataBean item) {
                    ImageView itemBussnesscircleImg = helper.getView(R.id.item_bussnesscircle_img);
                    TextView itemBussnesscircleName = helper.getView(R.id.item_bussnesscircle_name);
                    TextView itemBussnesscircleTime = helper.getView(R.id.item_bussnesscircle_time);
                    TextView itemBussnesscircleRate = helper.getView(R.id.item_bussnesscircle_rate);
                    TextView itemBussnesscircleSignflag = helper.getView(R.id.item_bussnesscircle_signflag);
                    TextView tv_type = helper.getView(R.id.tv_type);
                    // Image, name, time and rate share one try block, so a null square info or a
                    // non-numeric rate or time skips the remaining fields and leaves their
                    // previous text in a recycled row.
                    try {
                        BussinessCircleBean.DataBean.SquareInfoBean info = item.getSquareInfo();
                        String imageUrl = info.getImageUrl();
                        Glide.with(getContext())
                                .load(imageUrl)
                                .error(com.amap.api.navi.R.drawable.status_bar_battery_cutout_charging_bg_night)
                                .into(itemBussnesscircleImg);
                        itemBussnesscircleName.setText(info.getShopName());
                        // The rate is shown as a double, so a server value of "5" is shown as
                        // "5.0%".
                        double rate = Double.valueOf(item.getShopDivideRate());
                        itemBussnesscircleTime.setText(getResources().getString(R.string.SigninBussinessCircle_Tiem) + " " + DateTimeUtils.timeStamp2Date(Long.valueOf(item.getCreateTime())));
                        itemBussnesscircleRate.setText(getResources().getString(R.string.SigninBussinessCircle_Rate) + " " + rate + "%");
                    } catch (Exception e) {

                    }
                    // The signed flag is shown only when the item's state equals "10"; any other
                    // state hides it.
                    if (item.getSignState().equals(EXTRA_CODE_SIGNSTATES.SIGNED)) {
                        itemBussnesscircleSignflag.setVisibility(View.VISIBLE);
                    } else {
                        itemBussnesscircleSignflag.setVisibility(View.GONE);
                    }
                    // Only types "1" and "2" set a label; any other type leaves the text view as
                    // it was.
                    if (item.getType().equals("1")) {
                        tv_type.setText("(外卖)");
                    }
                    if (item.getType().equals("2")) {
                        tv_type.setText("(团购)");
                    }
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps on the unsigned list ("-10") do nothing.
                    if (signStates.equals(EXTRA_CODE_SIGNSTATES.SIGNING) || signStates.equals(EXTRA_CODE_SIGNSTATES.SIGNED)) {
                        // The row is read from the adapter's current data, so the position matches
                        // the list on screen after a refresh.
                        BussinessCircleBean.DataBean item = baseQuickAdapter.getData().get(position);
                        CloudManagerUtil.gotoCircleDetailsActivity(getContext(), item.getId(), signStates);
                    }
                }
            });
            mFragmentBussnesscircleRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mFragmentBussnesscircleRv.setAdapter(baseQuickAdapter);
        } else {
            // A recreated view brings a new RecyclerView with no adapter while this field
            // survives, so the existing adapter is attached again before its data is replaced.
            if (mFragmentBussnesscircleRv.getAdapter() != baseQuickAdapter) {
                mFragmentBussnesscircleRv.setLayoutManager(new LinearLayoutManager(getContext()));
                mFragmentBussnesscircleRv.setAdapter(baseQuickAdapter);
            }
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }

    }


    private void initView(View mView) {
        mFragmentBussnesscircleRv = mView.findViewById(R.id.fragment_bussnesscircle_rv);
        mFragmentBussnesscircleSrl = mView.findViewById(R.id.fragment_bussnesscircle_srl);
        mFragmentBussnesscircleSrl.setOnRefreshListener(this);
    }

    private void stopRefresh() {
        // Only an active spinner is stopped, which makes this call harmless for loads started from
        // onResume.
        if (mFragmentBussnesscircleSrl.isRefreshing()) {
            mFragmentBussnesscircleSrl.setRefreshing(false);
        }
    }

    /**
     * A swipe reloads from page 1 through the same path as the first load.
     */
    @Override
    public void onRefresh() {
        initBussnessCircleDatas();
    }
}
