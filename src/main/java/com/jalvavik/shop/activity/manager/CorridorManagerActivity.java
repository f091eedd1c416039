/*
 * Lists the shop's corridors and lets the user open one for editing, add a new one, or delete one.
 * The list is fetched in onResume and on pull-to-refresh, so returning from AddCorridorActivity
 * reloads it, while initData does nothing. The first response builds the adapter and its click
 * handlers, and later responses only replace its data. Deleting stores the row's id in deleteIds,
 * sends the delete request, and reloads the list after a successful response.
 */
package com.jalvavik.shop.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.shop.bean.CorridorBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class CorridorManagerActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private RecyclerView rvCorridor;
    private SwipeRefreshLayout srfCorridor;
    private BaseQuickAdapter<CorridorBean.DataBean, BaseViewHolder> beanBaseQuickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corridor_manager);
        //设置透明状态栏
        SystemBarTintManager.setTranslucentStatus(this);
        // No data is loaded here; the first load happens in onResume, which runs after onCreate.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_right = findViewById(R.id.tv_main_right);
        tv_main_title.setText(getResources().getString(R.string.corridor_manager));
        tv_main_right.setText(getResources().getString(R.string.New));
        //是否可见
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        //点击事件监听
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        srfCorridor = findViewById(R.id.srf_corridor);
        rvCorridor = findViewById(R.id.rv_corridor);
        srfCorridor.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
    }

    /*
     * 停止刷新
     */
    private void stopRefresh() {
        // Guarded so that a callback arriving when no refresh is in progress does nothing.
        if (srfCorridor != null) {
            if (srfCorridor.isRefreshing()) {
                srfCorridor.setRefreshing(false);
            }
        }
    }

    /**
     * Both callbacks stop the refresh spinner first, so a pull-to-refresh always ends. A non-1
     * status, null data or a parse exception leaves the shown list unchanged without any message.
     */
    private void initCorridor() {
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        ApiManagementActions.getCorridorList(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                LogUtils.eTag("楼道列表", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    CorridorBean corridorBean = gson.fromJson(responseInfo.result, CorridorBean.class);
                    if (corridorBean != null && corridorBean.getStatus() != null && corridorBean.getStatus() == 1) {
                        if (corridorBean.getData() != null) {
                            initAdapter(corridorBean.getData());
                        }
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();

            }
        });
    }


    /**
     * The layout manager, the adapter and both click listeners are set up only on the first call;
     * later calls just replace the adapter's data.
     */
    private void initAdapter(List<CorridorBean.DataBean> data) {
        if (beanBaseQuickAdapter == null) {
            beanBaseQuickAdapter = new BaseQuickAdapter<CorridorBean.DataBean, BaseViewHolder>(R.layout.item_corridor, data) {
                @Override
                protected void convert(BaseViewHolder helper, CorridorBean.DataBean item) {
                    TextView itemCorridorTvAddress = helper.getView(R.id.item_corridor_tv_address);
                    TextView itemCorridorTvName = helper.getView(R.id.item_corridor_tv_name);
                    ImageView itemCorridorImgDelete = helper.getView(R.id.item_corridor_img_delete);
                    itemCorridorTvAddress.setText(item.getAddress());
                    itemCorridorTvName.setText(item.getName());
                    // Registering the delete icon as a child view routes its clicks to
                    // onItemChildClick instead of onItemClick.
                    helper.addOnClickListener(R.id.item_corridor_img_delete);
                }
            };
            beanBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CorridorBean.DataBean item = beanBaseQuickAdapter.getData().get(position);
                    if (item != null) {
                        // The type extra 1 with the row as "data" opens AddCorridorActivity for
                        // editing; the add button uses type 0 without data.
                        Intent intent = new Intent(mContext, AddCorridorActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    }

                }
            });
            beanBaseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CorridorBean.DataBean item = beanBaseQuickAdapter.getData().get(position);
                    if (item != null) {
                        switch (view.getId()) {
                            case R.id.item_corridor_img_delete:
                                // The id is handed over through the deleteIds field, which
                                // deleteCorridor reads; the request goes out as soon as the icon
                                // is tapped.
                                deleteIds = item.getId() + "";
                                deleteCorridor();
                                break;
                        }
                    }
                }
            });
            rvCorridor.setLayoutManager(new LinearLayoutManager(this));
            rvCorridor.setAdapter(beanBaseQuickAdapter);

        } else {
            beanBaseQuickAdapter.setNewData(data);
            beanBaseQuickAdapter.notifyDataSetChanged();
        }
    }
  /**
   * Holds the id string of the latest delete tap; the request is sent only when
   * ValidateUtil.isNotNull accepts it.
   */
  private   String deleteIds = "";
    private void deleteCorridor() {
        if (ValidateUtil.isNotNull(deleteIds)) {
            ApiManagementActions.deleteCorridor(deleteIds, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    try {
                        Gson gson = new Gson();
                        CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                        // Only a status of 1 gives feedback, a toast followed by a reload. Other
                        // statuses, parse errors and network failures change nothing on screen.
                        if (commonRequestResultBean != null && commonRequestResultBean.getStatus() != null && commonRequestResultBean.getStatus() == 1) {
                            ToastUtils.showShort(R.string.successfully_deleted);
                          initCorridor();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                Intent intent = new Intent(mContext, AddCorridorActivity.class);
                // Type 0 opens AddCorridorActivity for creating a new corridor; the new entry
                // appears when onResume reloads the list.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initCorridor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        initCorridor();
    }
}
