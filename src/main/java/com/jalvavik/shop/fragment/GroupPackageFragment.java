/*
 * Lists one type of a shop's group-buy goods in a pull-to-refresh RecyclerView, and lets the user
 * change an item's sale status, delete it or open it for editing. onCreateView binds the views,
 * builds the adapter, reads the type from the arguments and sends the first list request.
 * onViewCreated, onResume and a swipe each request the list again. getGoodsList replaces
 * goodsListBean with the server's items and hands it to the adapter; the sale-status and delete
 * calls then patch that list or fetch it again. Every network callback returns early once the
 * fragment is detached, before it touches the activity or resources.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.GroupPackageAdapter;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购套餐
 */
public class GroupPackageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by ButterKnife in onCreateView, so it is null until then; initView relies on the
     * binding having run first.
     */
    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private View view;

    private LinearLayoutManager mManager;
    /**
     * Created in initAdapter. Every successful response calls setData on it, so initView must run
     * before initData sends a request, as onCreateView orders them.
     */
    private GroupPackageAdapter groupPackageAdapter;
    private List<ChooseReleaseBean.DataBean> dataBean = new ArrayList<>();
    /**
     * Items shown by the adapter. Each successful list response clears and refills it, and a
     * successful sale-status change indexes into it by adapter position.
     */
    private List<GoodsListBean.DataBean> goodsListBean = new ArrayList<>();
    /**
     * Read from shared preferences in initView, before any request is sent.
     */
    private String shopId = "";
    /**
     * Sent with the list request, and it picks the edit screen: "1" opens the package editor and
     * any other value opens the voucher editor.
     */
    private String type = "1";

    /**
     * Argument key that initData reads the goods type from.
     */
    public class EXTRA_CODE {
        public final static String S_TYPE = "type";// 菜品类型

    }
    /**
     * Values for the type argument. The edit paths test only for "1", so TYPE_CAR ("4") takes the
     * same edit branch as TYPE_VOUCHER.
     */
    public class EXTRA_CODE_VALUE {
        public final static String TYPE_PACKAGE = "1";
        public final static String TYPE_VOUCHER = "2";
        public final static String TYPE_CAR = "4";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_group_package, container, false);
        // Binding must come before initView, which uses mSwipeLayout and mRecyclerView.
        ButterKnife.bind(this, view);
        initView();
        // initData runs here and again in onViewCreated, and onResume also fetches, so the first
        // display sends the list request three times.
        initData();
        // The guard keeps a re-created view from registering twice. It is paired with the
        // unregister in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the arguments again and repeats the list request once the view exists.
        initData();
    }

    private void initView() {
        shopId = SharePreferenceMethodUtils.getShareShopID();
        mSwipeLayout.setOnRefreshListener(this);
        initAdapter();
    }

    private void initData() {
        Bundle b = getArguments();
        if (null != b) {
            // A missing key falls back to "1", the package type. With no arguments bundle at all,
            // type keeps its previous value.
            type = b.getString(EXTRA_CODE.S_TYPE, EXTRA_CODE_VALUE.TYPE_PACKAGE);
        }
        getGoodsList();
    }

    private void getGoodsList(){
        ApiManagementActions.getGroupGoodsList(shopId, type, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Returns when the fragment is detached, because getActivity() would then be null
                // and getResources() would throw.
                if (!isAdded()) {
                    return;
                }
                // The spinner is stopped before the status is checked, so it clears whether the
                // server reports success or an error.
                stopRefresh();
                GoodsListBean bean = new Gson().fromJson(responseInfo.result, GoodsListBean.class);
                // Status 1 means success. Any other status shows the server's error text and
                // leaves the current list unchanged.
                if (1 == bean.getStatus()) {
                    // Clearing first means a null or empty data array shows an empty list rather
                    // than the stale items.
                    goodsListBean.clear();
                    if (null != bean.getData() && bean.getData().size() > 0) {
                        goodsListBean.addAll(bean.getData());
                    }
                    groupPackageAdapter.setData(goodsListBean);
                }else{
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!isAdded()) {
                    return;
                }
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 上下架
     */
    private void goodsSelling(final int isSelling, final int posin, Long goodId) {
        // The id and the target state are sent as strings. isSelling comes from the adapter's
        // shelf click, where 1 means putting the item on sale.
        ApiManagementActions.goodsSelling(goodId + "", isSelling + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    // 1 shows the listed message, and any other value is reported as removed.
                    if (1 == isSelling) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Listed_successfully));
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Removed_successfully));
                    }
                    // 刷新数据
                    goodsListBean.get(posin).setIsSelling(isSelling);
                    // The item at posin was just updated in place without a refetch, and the whole
                    // list is then given to the adapter again.
                    groupPackageAdapter.setData(goodsListBean);
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!isAdded()) {
                    return;
                }
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    //删除
    private void deleteGoods(Long goodId) {
        // A successful delete refetches the list instead of removing the row locally, so positions
        // stay in step with the server.
        ApiManagementActions.getGoodsDelete(goodId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    //从新获取接口
                    getGoodsList();
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!isAdded()) {
                    return;
                }
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * EventBus calls this on the main thread for each posted CommonEvent. No key has a case, so
     * every event ends in default.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            default:
                break;
        }
    }

    private void initAdapter() {
        mManager = new LinearLayoutManager(getActivity());
        groupPackageAdapter = new GroupPackageAdapter(getActivity(), new GroupPackageAdapter.GroupPackageGoodsListener() {
            @Override
            public void onSelected(int position, GoodsListBean.DataBean bean) {
            }

            @Override
            public void delete(int position, GoodsListBean.DataBean bean) {
                // Deleting is allowed when ValidateUtil.isNotNull finds no value, or when the flag
                // is anything other than "0" (case-insensitive). Only "0" blocks it.
                String isEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
                if(!ValidateUtil.isNotNull(isEdit) || !"0".equalsIgnoreCase(isEdit))
                {
                    deleteGoods(bean.getId());
                }
            }

            @Override
            public void edit(int position, GoodsListBean.DataBean bean) {
                // The same edit-permission gate as delete.
                String isEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
                if(!ValidateUtil.isNotNull(isEdit) || !"0".equalsIgnoreCase(isEdit))
                {
                    // 判断售卖类型 1套餐 2代金券
                    if ("1".equals(type)) {
                        // Opens the editor in "modify" mode with sale type "1" and passes the
                        // goods id and category id as strings.
                        GoodsUtils.gotoGroupAddEdit(getActivity(), "modify"
                                , "1", bean.getId() + "", bean.getCategoryId() + "");
                    } else {// 团购代金券
                        GoodsUtils.gotoGroupAddEdit(getActivity(), "modify"
                                , "2", bean.getId() + "", bean.getCategoryId() + "");
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(groupPackageAdapter);
        // Tapping a row follows the same permission gate and type-based editor choice as the edit
        // callback.
        groupPackageAdapter.setOnItemClickListener(new GroupPackageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, GoodsListBean.DataBean data, int position) {
                String isEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
                if(!ValidateUtil.isNotNull(isEdit) || !"0".equalsIgnoreCase(isEdit))
                {
                    // 判断售卖类型 1套餐 2代金券
                    if ("1".equals(type)) {
                        GoodsUtils.gotoGroupAddEdit(getActivity(), "modify"
                                , "1", data.getId() + "", data.getCategoryId() + "");
                    } else {// 团购代金券
                        GoodsUtils.gotoGroupAddEdit(getActivity(), "modify"
                                , "2", data.getId() + "", data.getCategoryId() + "");
                    }
                }
            }

            // Forwards the adapter's position and the target state, and goodsSelling patches that
            // list entry on success.
            @Override
            public void onShelfClick(int isSelling, int position, Long goodId) {
                //上下架
                goodsSelling(isSelling, position, goodId);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume shows changes made in the editor once the user returns.
        getGoodsList();
    }


    @Override
    public void onRefresh() {
        // Swipe-to-refresh reloads the list, and the success path of getGoodsList stops the
        // spinner.
        getGoodsList();
    }

    private void stopRefresh() {
        // Only resets the indicator when it is showing.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering when the view is destroyed matches the registration in onCreateView, so a
        // new view registers again cleanly.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
