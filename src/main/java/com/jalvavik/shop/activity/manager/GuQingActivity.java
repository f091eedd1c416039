/*
 * Shows a shop's goods categories in a list and the selected category's goods in a RecyclerView,
 * and sends the user's stock edits to the server. onCreate registers with EventBus, builds the
 * views and the goods adapter, then requests categories; a successful reply selects the first
 * category and loads its goods. A category tap or an EventBus event with key 6 reloads goods, and
 * onRestart reloads everything. Each adapter callback queues one GoodsStockBean, which ModifyStock
 * posts at once. The callback then patches the matching item in goodsBeanList and pushes that list
 * back to the adapter.
 */
package com.jalvavik.shop.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.SearchGoodsActivity;
import com.jalvavik.bdsh.adapter.GoodsCategoryAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.GuQingGoodsAdapter;
import com.jalvavik.shop.bean.GoodsStockBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GuQingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected TextView tv_main_right;
    private TextView tv_back;
    private TextView tv_main_title;

    private ListView listview;
    private GoodsCategoryAdapter goodsCategoryAdapter;
    private LinearLayoutManager mManager;
    private GuQingGoodsAdapter categoryGoodsAdapter;
    private RecyclerView recyclerView;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Empty until initData reads the stored shop ID, so the category request in onCreate must run
     * after initData.
     */
    private String shopId = "";
    private String categoryId = "";
    private String goodsIds = "";
    private String categoryName = "";


    /**
     * Sent unchanged as the order type in both the category request and the goods request.
     */
    private int orderType = 0;
    private List<ChooseReleaseBean.DataBean> dataBean = new ArrayList<>();

    /**
     * Holds stock changes waiting to be sent; callbacks add to it and ModifyStock empties it
     * before each request, so a request carries only the changes queued since the last one.
     */
    private List<GoodsStockBean> goodsStockBeanList = new ArrayList<>();//商品库存bean
    /**
     * Local copy of the goods shown for the current category, kept so a stock edit can be applied
     * to it and redisplayed without fetching again.
     */
    private List<GoodsListBean.DataBean> goodsBeanList = new ArrayList<>();//商品列表bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guqing);
        SystemBarTintManager.setTranslucentStatus(this);
        // Needed for onEventMainThread to receive CommonEvent posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The order matters: initData attaches its adapter to the RecyclerView found in initView,
        // and the category reply later uses both that adapter and shopId.
        initView();
        initData();
        getGoodsCategoryList();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        listview = (ListView) findViewById(R.id.listview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.GONE);
        tv_main_title.setText(getResources().getString(R.string.Inventory_valuation));

        setView();

        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        listview.setOnItemClickListener(this);


    }

    @Override
    public void initData() {
        mManager = new LinearLayoutManager(mContext);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();

        //商品列表适配器
        categoryGoodsAdapter = new GuQingGoodsAdapter(this, tv_main_title, new GuQingGoodsAdapter.CategoryGoodsListener() {

            @Override
            public void onSelected(Long goodId, GoodsStockBean goodsStockBean) {
                goodsStockBeanList.add(goodsStockBean);
                ModifyStock();
                //修改商品库存
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    Long id = goodsBeanList.get(i).getId();
                    // This comparison handles a null ID: goodId 5 matches an item with ID 5, and a
                    // null goodId matches only items whose ID is null.
                    if (goodId != null ? goodId.equals(id) : id == null) {
                        goodsBeanList.get(i).setStock(goodsStockBean.getStock());
                        goodsBeanList.get(i).setCheckStock(goodsStockBean.getCheckStock());
                    }
                }
                categoryGoodsAdapter.setData2(goodsBeanList);
            }

            @Override
            public void edGuQing(Long goodId, GoodsStockBean goodsStockBean) {
                goodsStockBeanList.add(goodsStockBean);
                ModifyStock();
                //修改商品库存
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    if (goodsBeanList.get(i).getId().toString().equals(goodId.toString())) {
                        goodsBeanList.get(i).setStock(goodsStockBean.getStock());
                    }
                }
                categoryGoodsAdapter.setData(goodsBeanList);
            }
        });


        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(categoryGoodsAdapter);

    }


    protected void setView() {
        tv_main_right.setOnClickListener(this);
    }

    /**
     * 获取商品分类列表
     */
    private void getGoodsCategoryList() {

        ApiManagementActions.getGoodsCategoryList(shopId, orderType, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                ChooseReleaseBean bean = gson.fromJson(responseInfo.result, ChooseReleaseBean.class);
                // A status of 1 means success; any other status shows the server's error text.
                if (1 == bean.getStatus()) {
                    dataBean = bean.getData();
                    // A new adapter is built on every successful reply, so the highlighted row
                    // resets each time categories reload.
                    goodsCategoryAdapter = new GoodsCategoryAdapter(mContext, dataBean);
                    listview.setAdapter(goodsCategoryAdapter);

                    // With no categories, no goods request is made and the goods list keeps
                    // whatever it showed before.
                    if (dataBean != null && dataBean.size() > 0) {
                        // The ID is stored as text by concatenation, e.g. ID 12 becomes "12",
                        // which is the form getGoodsList sends.
                        categoryId = dataBean.get(0).getId() + "";
                        //商品分类名称
                        categoryName = dataBean.get(0).getName();
                        getGoodsList();
                    }
                    goodsCategoryAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList() {

        ApiManagementActions.getGoodsList(shopId, categoryId, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GoodsListBean bean = gson.fromJson(responseInfo.result, GoodsListBean.class);
                if (1 == bean.getStatus()) {
                    // The list is cleared and then refilled so the local copy matches exactly what
                    // the adapter was given.
                    goodsBeanList.clear();
                    goodsBeanList.addAll(bean.getData());
                    categoryGoodsAdapter.setData(bean.getData());
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    //增减库存
    private void ModifyStock() {
        Gson gson = new Gson();
        // The JSON is built and the queue is cleared before the request, so edits made while this
        // request is in flight start a new batch.
        String json = gson.toJson(goodsStockBeanList);
        goodsStockBeanList.clear();
        ApiManagementActions.modifyStock(shopId, json, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // The reply is parsed as GoodsListBean only to read its status and error text.
                GoodsListBean bean = gson.fromJson(responseInfo.result, GoodsListBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Key 6 takes a non-empty value as the new category ID. It reloads goods if categories are
     * loaded; otherwise it requests categories, and that reply then replaces the ID with the first
     * category's. For example, value "12" with categories present loads the goods of category 12.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 6:
                String cId = commonEvent.getValue();
                if (!TextUtils.isEmpty(cId)) {
                    categoryId = cId;
                }
                //重设分类
                if (dataBean == null || dataBean.size() < 1) {
                    getGoodsCategoryList();
                } else {
                    getGoodsList();
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.tv_main_right:

                Intent intent = new Intent(mContext, SearchGoodsActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (dataBean != null) {
            goodsCategoryAdapter.setSelectItem(i);
            goodsCategoryAdapter.notifyDataSetChanged();//刷新列表
            categoryId = dataBean.get(i).getId() + "";
            categoryName = dataBean.get(i).getName();
            getGoodsList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        getGoodsCategoryList();
    }
}
