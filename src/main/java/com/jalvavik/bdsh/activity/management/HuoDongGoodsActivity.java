/*
 * Shows the shop's activity goods in a RecyclerView and lets the user add, edit, delete or pick
 * one. onCreate builds the views and the adapter, then getGoodsCategoryList loads the list and
 * feeds the parsed data into the adapter. The same call runs again after a successful delete and
 * whenever a CommonEvent with key 69 arrives. Add and edit both open ReleaseGoodsActivity with
 * "activity" set to "HuoDong", and tapping a row posts key 70 with the item's id and name, then
 * closes the screen.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.ReleaseGoodsActivity;
import com.jalvavik.bdsh.adapter.HuoDongGoodAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.HuoDongGoodsBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 活动商品列表
 */


public class HuoDongGoodsActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_back,tv_main_title, tv_main_right;
    private SharePreferenceUtils sharePreferenceUtils;
    private RecyclerView recyclerView;
    private LinearLayoutManager mManager;
    /**
     * Read from shared preferences in initData; it is used for the list request and passed to the
     * edit screen.
     */
    private String shopId;

    private HuoDongGoodAdapter adapter;

    private List<HuoDongGoodsBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huodong_goods);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registering lets key 69 events trigger a reload; onDestroy unregisters.
        EventBus.getDefault().register(this);

    /*初始化视图*/
        initView();
    /*初始化数据*/
        initData();
        // Runs after initData because the request needs shopId and its callback writes into the
        // adapter created there.
        getGoodsCategoryList();
    }



    @Override
    public void initView() {

        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_title.setText("活动商品");
        tv_main_right.setText("增加");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mManager = new LinearLayoutManager(mContext);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();

        // onSelected does nothing. delete sends the row's id to delHuoDongGoods, and edit opens
        // the goods editor in modify mode with the row's category id and id as string extras and
        // an empty category name.
        adapter = new HuoDongGoodAdapter(this, new HuoDongGoodAdapter.CategoryGoodsListener() {
            @Override
            public void onSelected(int position, HuoDongGoodsBean.DataBean goodsCategoryBean) {
            }

            @Override
            public void delete(int position, HuoDongGoodsBean.DataBean goodsCategoryBean) {
                delHuoDongGoods(goodsCategoryBean.getId()+"");
            }

            @Override
            public void edit(int position, HuoDongGoodsBean.DataBean goodsCategoryBean) {
                Intent intent = new Intent(HuoDongGoodsActivity.this, ReleaseGoodsActivity.class);
                intent.putExtra("activity", "HuoDong");
                intent.putExtra("type", "modify"); //修改商品
                intent.putExtra("shopId", shopId);
                intent.putExtra("categoryId", goodsCategoryBean.getCategoryId() + "");
                intent.putExtra("goodsId", goodsCategoryBean.getId() + "");
                intent.putExtra("categoryName", "");
                startActivity(intent);
               }
        });

        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(adapter);
        //添加点击事件
        adapter.setOnItemClickListener(new HuoDongGoodAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, HuoDongGoodsBean.DataBean data,int position) {
                EventBus.getDefault().post(new CommonEvent(70,data.getId()+"",data.getName()));
                onBackPressed();
            }
        });

    }

    private void getGoodsCategoryList() {

        ApiManagementActions.getGameGoodsList(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("活动商品列表"+responseInfo.result.toString());
                Gson gson = new Gson();
                HuoDongGoodsBean bean = gson.fromJson(responseInfo.result, HuoDongGoodsBean.class);
                // Only status 1 replaces the adapter data. On any other status or a network
                // failure, the previous list stays on screen and a toast is shown.
                if (1 == bean.getStatus()) {
                    adapter.setData(bean.getData());
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });
    }

    /**
     * desc:删除商品
     */

    protected void delHuoDongGoods(String goodsId) {
        // On success the list is fetched again instead of removing the row locally, so the list
        // shown comes from the server.
        ApiManagementActions.delHuoDongGoods(goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("删除商品" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, "删除活动商品成功！");
                    /*更新列表数据*/
                    getGoodsCategoryList();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                // The progress dialog is hidden on every outcome, whether success, an error status
                // or a network failure; this method does not show the dialog itself.
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });
    }



    /**
     * 监听事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://左侧按钮：返回
                onBackPressed();
                break;
            case R.id.tv_main_right://增加
                Intent intent = new Intent(this, ReleaseGoodsActivity.class);
                intent.putExtra("activity", "HuoDong");
                // This path differs from the edit path: "TYPE" is "ADD", "type" is "release", and
                // no shopId, category or goods extras are passed.
                intent.putExtra("TYPE", "ADD");
                intent.putExtra("type", "release"); //发布商品
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus 更新数据
     *
     * @param commonEvent
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // Only key 69 is handled, and it reloads the list from the server; other keys are ignored.
        switch (commonEvent.getKey()) {
            case 69:
                getGoodsCategoryList();
                break;
            default:
                break;
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
