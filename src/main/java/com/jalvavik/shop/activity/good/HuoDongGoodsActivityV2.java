/*
 * Shows the shop's activity goods as a list loaded from the server, lets the user delete or edit a
 * row, and hands a tapped row back to the previous page over EventBus. onCreate registers for
 * events, wires the views, builds the adapter and then requests the list. The request's callback
 * fills the adapter. A successful delete, or a key-69 event, runs the same request again. Adding
 * and editing both go through GoodsUtils.gotoAddEditGoods with the "HuoDong" tag and differ only
 * in mode and ids.
 */
package com.jalvavik.shop.activity.good;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.HuoDongGoodAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.HuoDongGoodsBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HuoDongGoodsActivityV2 extends BaseActivity implements View.OnClickListener {

    private TextView tv_main_right, tv_back, tv_main_title;
    private RecyclerView recyclerView;
    private LinearLayoutManager mManager;
    private HuoDongGoodAdapter adapter;
    private List<HuoDongGoodsBean.DataBean> dataBeanList = new ArrayList<>();
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Read from shared preferences in initData; every list request sends it, so it must be set
     * before getGoodsCategoryList runs.
     */
    private String shopId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_goods_v2);
        SystemBarTintManager.setTranslucentStatus(this);//实现沉浸式状态栏
        // Registering before the first request means a key-69 event posted later reaches
        // onEventMainThread; onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Order matters: initData needs recyclerView from initView, and the list request needs
        // both the adapter and shopId from initData, because its callback writes straight into the
        // adapter.
        initView();
        initData();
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

        //商品分类跳转进来的 操作删除  编辑  选择某一个添加到商品列表
        adapter = new HuoDongGoodAdapter(this, new HuoDongGoodAdapter.CategoryGoodsListener() {
            @Override
            public void delete(int position, HuoDongGoodsBean.DataBean data) {
                // Deletes by the row's id as text and ignores position; the row disappears only
                // when the list is reloaded after the server confirms.
                delHuoDongGoods("" + data.getId());
            }

            @Override
            public void edit(int position, HuoDongGoodsBean.DataBean data) {
                // Opens the editor in "modify" mode, passing this row's category id and item id as
                // text.
                GoodsUtils.gotoAddEditGoods(HuoDongGoodsActivityV2.this, "HuoDong", "modify", shopId, data.getCategoryId()+ "", "", data.getId()+ "",0);
            }

            @Override
            public void onSelected(int position, HuoDongGoodsBean.DataBean data) {

            }
        });

        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new HuoDongGoodAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, HuoDongGoodsBean.DataBean data, int position) {

                //这里需要返回到活动页面

                EventBus.getDefault().post(new CommonEvent(70, data.getId()+"", data.getName()));
                // Posts key 70 with the item's id as text and its name, then closes this page, so
                // one tap both reports the choice and leaves.
                onBackPressed();
            }
        });


    }

    /**
     * 获取物品列表
     */
    private void getGoodsCategoryList() {
        ApiManagementActions.getGameGoodsList(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("活动商品列表" + responseInfo.result.toString());
                Gson gson = new Gson();
                HuoDongGoodsBean huoDongGoodsBean = gson.fromJson(responseInfo.result, HuoDongGoodsBean.class);
                // Status 1 replaces the adapter's rows with the server list. Any other status
                // shows the server's error text and keeps the current rows.
                if (1 == huoDongGoodsBean.getStatus()) {
                    adapter.setData(huoDongGoodsBean.getData());

                } else {
                    ToastUtil.showToast(mContext, huoDongGoodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the rows already shown stay unchanged and only a toast
                // appears.
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });
    }


    /**
     * 删除游戏商品
     */
    protected void delHuoDongGoods(String itemId) {

        ApiManagementActions.delHuoDongGoods(itemId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("删除商品" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 means the item was deleted; the full list is then fetched again so the
                // removed row drops out.
                if (1 == requestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, "删除活动商品成功！");
                    getGoodsCategoryList();
                } else {
                    ToastUtil.showToast(mContext, requestResultBean.getError());
                }
                // The progress dialog is hidden in both outcomes here and also in onFailure.
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right://添加一个游戏商品
                // Opens the editor in "add" mode with null shop, category and item ids, since no
                // row exists yet.
                GoodsUtils.gotoAddEditGoods(this, "HuoDong", "add", null, null, "", null,0);//商品新增页面
                break;

        }

    }

    public void onEventMainThread(CommonEvent event) {
        // Only key 69 is handled, and it reloads the whole list; every other key is ignored.
        switch (event.getKey()) {
            // 添加或者删除商品
            case 69:
                getGoodsCategoryList();
                break;

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
