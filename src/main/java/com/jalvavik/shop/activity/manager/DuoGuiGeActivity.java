/*
 * Android screen that loads one goods item's spec list from the server, shows it in a
 * RecyclerView, and lets the user change each spec's stock or sold-out state. The shopId,
 * categoryId and goodsId intent extras feed getGoodsDetail, which fills goodsSpecsListbeanList and
 * hands it to the adapter. Adapter callbacks queue a GoodsStockBean, send it through ModifyStock,
 * then patch the matching spec in the same shared list and push it back to the adapter. onCreate
 * must inject views before initView and create the adapter in initData before the detail request
 * can deliver data.
 */
package com.jalvavik.shop.activity.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.DuoGuiGeGoodsAdapter;
import com.jalvavik.shop.bean.GoodsStockBean;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DuoGuiGeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;

    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private DuoGuiGeGoodsAdapter adapter;
    private String shopId;
    private String categoryId;
    private String goodsId;
    /**
     * Shared by the detail response and both adapter callbacks; the adapter is always handed this
     * same list instance.
     */
    private List<GoodsBean.InfoBean.goodsSpecsListbean> goodsSpecsListbeanList = new ArrayList<>();
    /**
     * Pending batch for ModifyStock, which sends and empties it, so each call carries just the
     * bean added right before it.
     */
    private List<GoodsStockBean> goodsStockBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duoguige);
        super.onCreate(savedInstanceState);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        // Fields marked @ViewInject stay null until this runs, so initView must come after it.
        ViewUtils.inject(this);
        initView();
        initData();
        // Needs the ids read and the adapter built by initData, hence it runs last.
        getGoodsDetail();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate so the bus no longer holds this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        mTvTitle.setText("多规格");
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shopId");
        categoryId = getIntent().getStringExtra("categoryId");
        goodsId = getIntent().getStringExtra("goodsId");
        adapter = new DuoGuiGeGoodsAdapter(this, new DuoGuiGeGoodsAdapter.CategoryGoodsListener() {
            @Override
            public void onSelected(Long goodId, GoodsStockBean goodsStockBean) {
                goodsStockBeanList.add(goodsStockBean);
                ModifyStock();
                for (int i = 0; i < goodsSpecsListbeanList.size(); i++) {
                    // Both ids are compared as strings, so a spec id of 42 matches goodId 42L
                    // because both become "42".
                    if (("" + goodsSpecsListbeanList.get(i).getId()).equals("" + goodId)) {
                        goodsSpecsListbeanList.get(i).setStock(goodsStockBean.getStock());
                        // Unlike edGuQing, this path also copies checkStock and refreshes through
                        // setData2.
                        goodsSpecsListbeanList.get(i).setCheckStock(goodsStockBean.getCheckStock());
                    }
                }
                // The local list is patched right away, whatever ModifyStock's later response
                // says.
                adapter.setData2(goodsSpecsListbeanList);
            }

            @Override
            public void edGuQing(Long goodId, GoodsStockBean goodsStockBean) {
                goodsStockBeanList.add(goodsStockBean);
                ModifyStock();
                for (int i = 0; i < goodsSpecsListbeanList.size(); i++) {
                    // toString is called on goodId here, so this path requires a non-null goodId.
                    if (("" + goodsSpecsListbeanList.get(i).getId()).equals(goodId.toString())) {
                        goodsSpecsListbeanList.get(i).setStock(goodsStockBean.getStock());
                    }
                }
                adapter.setData(goodsSpecsListbeanList);
            }
        });
        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(adapter);
    }

    protected void getGoodsDetail() {
        ApiManagementActions.getGoodsDetail(shopId, categoryId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取商品信息" + responseInfo.result.toString());

                Gson gson = new Gson();
                GoodsBean bean = gson.fromJson(responseInfo.result, GoodsBean.class);
                // A status of 1 counts as success; any other value shows the server's error text
                // instead.
                if (1 == bean.getStatus()) {
                    // Clearing first makes a reload replace the list; a null info or an empty spec
                    // list leaves the adapter with no rows.
                    goodsSpecsListbeanList.clear();
                    if (bean.getInfo() != null && bean.getInfo().getGoodsSpecsList() != null && bean.getInfo().getGoodsSpecsList().size() > 0) {
                        goodsSpecsListbeanList.addAll(bean.getInfo().getGoodsSpecsList());
                    }
                    adapter.setData(goodsSpecsListbeanList);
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

    private void ModifyStock() {
        // Serialized to a JSON array before clearing, so the request keeps its contents while the
        // batch restarts empty.
        String goodsStockJson = new Gson().toJson(goodsStockBeanList);
        goodsStockBeanList.clear();

        ApiManagementActions.modifyStock(shopId, goodsStockJson, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("修改库存估清" + responseInfo.result.toString());
                Gson gson = new Gson();
                GoodsListBean bean = gson.fromJson(responseInfo.result, GoodsListBean.class);
                // Only a toast reports the outcome; the spec list edited by the caller stays as it
                // is either way.
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, "修改成功");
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
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        commonEvent.getKey();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back text view is the only click target routed here.
            case R.id.tv_back:
                onBackPressed();
                break;

        }
    }
}
