/*
 * Searches the shop's goods by name and lets the user change stock fields on the results. Typing
 * toggles the right-hand button between cancel and search. Pressing it either leaves the screen or
 * calls searchGoods, which requests page 1 and, on status 1, fills goodsBeanList and attaches a
 * fresh adapter. The adapter's callbacks queue a GoodsStockBean, send it with ModifyStock, and
 * patch the matching row in goodsBeanList so the list shows the new values. Server replies are
 * reported with toasts.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.bean.SearchGoodsListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.SearchGuQingGoodsAdapter;
import com.jalvavik.shop.bean.GoodsStockBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These annotated fields are filled by ViewUtils.inject in onCreate and are null before that
     * call.
     */
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.et_search_content)
    private EditText et_search_content;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    @ViewInject(R.id.listview)
    private RecyclerView listview;
    private SearchGuQingGoodsAdapter adapter;
    /**
     * Rows of the latest search; each adapter is built over this same list, so clearing it and
     * notifying empties the view.
     */
    private List<SearchGoodsListBean.DataBean> goodsBeanList = new ArrayList<>();
    /**
     * Pending stock changes; ModifyStock serializes and empties it, so it normally holds only the
     * change just made.
     */
    private List<GoodsStockBean> goodsStockBeanList = new ArrayList<>();
    private LinearLayoutManager mManager;
    private SharePreferenceUtils sharePreferenceUtils;
    /********************** override method **************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ViewUtils.inject so the annotated views can be found, and
        // inject must run before initData, which uses them.
        setContentView(R.layout.activity_search_goods);
        super.onCreate(savedInstanceState);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /********************** implement method **************************/

    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        mManager = new LinearLayoutManager(mContext);
    }

    @Override
    public void initData() {
        mImgLeft.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box clears results, hides the list and turns the button into cancel;
                // any text turns it back into search. adapter stays null until the first
                // successful search, hence the check.
                if (TextUtils.isEmpty(et_search_content.getText().toString()) ) {
                    goodsBeanList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    tv_search.setText(getResources().getString(com.hyphenate.easeui.R.string.cancel));
                    listview.setVisibility(View.GONE);
                } else {
                    tv_search.setText(getResources().getString(com.hyphenate.easeui.R.string.search));
                    listview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void ModifyStock() {
        Gson gson = new Gson();
        // The JSON is taken before clearing, so the request carries the queued beans and the next
        // call starts from an empty list.
        String goodsListbeans = gson.toJson(goodsStockBeanList);
        goodsStockBeanList.clear();
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        ApiManagementActions.modifyStock(shopId, goodsListbeans, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GoodsListBean goodsListBean = gson.fromJson(responseInfo.result, GoodsListBean.class);
                // Status 1 means success; otherwise the server's error text is shown. The caller
                // has already changed the rows in goodsBeanList, whatever this reply says.
                if (1 == goodsListBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                } else {
                    ToastUtil.showToast(mContext, goodsListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Has no cases, so every event is ignored; it is the subscriber method for the register call
     * in onCreate.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {

        }
    }

    private void searchGoods() {
        // The shop id here comes from the agentId preference, while ModifyStock reads
        // getShareShopID; only page 1 is requested, and the name is trimmed.
        String shop_id = sharePreferenceUtils.getString("agentId", "");
        int page = 1;
        String name = et_search_content.getText().toString().trim();
        ApiManagementActions.searchGoods(shop_id, page + "", name, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                Gson gson = new Gson();
                SearchGoodsListBean searchGoodsListBean = gson.fromJson(responseInfo.result, SearchGoodsListBean.class);
                // On status 1 the list contents are replaced and a new adapter is created for
                // every search, with its callbacks working on goodsBeanList.
                if (1 == searchGoodsListBean.getStatus()) {
                    goodsBeanList.clear();
                    goodsBeanList.addAll(searchGoodsListBean.getData());
                    adapter = new SearchGuQingGoodsAdapter(SearchGoodsActivity.this, tv_search, goodsBeanList, new SearchGuQingGoodsAdapter.CategoryGoodsListener() {
                        @Override
                        public void onSelected(Long goodsId, GoodsStockBean goodsStockBean) {
                            //修改库存、估清
                            goodsStockBeanList.add(goodsStockBean);
                            ModifyStock();
                            // Ids are compared null-safely: two null ids match, while a null and a
                            // non-null id do not. Both stock and checkStock are copied, then
                            // setData2 pushes the list to the adapter.
                            for (int i = 0; i < goodsBeanList.size(); i++) {
                                Long id = goodsBeanList.get(i).getId();
                                if (id != null ? id.equals(goodsId) : goodsId == null) {
                                    goodsBeanList.get(i).setStock(goodsStockBean.getStock());
                                    goodsBeanList.get(i).setCheckStock(goodsStockBean.getCheckStock());
                                }
                            }
                            adapter.setData2(goodsBeanList);

                        }

                        @Override
                        public void edGuQing(Long goodsId, GoodsStockBean goodsStockBean) {
                            // Only stock is copied here, then setData pushes the list. Ids are
                            // compared as strings, so 42L and 42L both give "42"; neither id may
                            // be null.
                            goodsStockBeanList.add(goodsStockBean);
                            ModifyStock();

                            for (int i = 0; i < goodsBeanList.size(); i++) {
                                String id = goodsBeanList.get(i).getId().toString();
                                if (id.equals(goodsId.toString())) {
                                    goodsBeanList.get(i).setStock(goodsStockBean.getStock());
                                }
                            }
                            adapter.setData(goodsBeanList);
                        }
                    });
                    listview.setLayoutManager(mManager);
                    listview.setAdapter(adapter);
                } else {
                    ToastUtil.showToast(SearchGoodsActivity.this, searchGoodsListBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(SearchGoodsActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                // The button's label decides its action: while it reads cancel it leaves the
                // screen, otherwise it runs a search with the current text.
                if (tv_search.getText().toString().equals(getResources().getString(com.hyphenate.easeui.R.string.cancel))) {
                    onBackPressed();
                } else {
                    searchGoods();
                }
                break;
        }
    }
}
