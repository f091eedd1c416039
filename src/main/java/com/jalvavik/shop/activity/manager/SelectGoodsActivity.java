/*
 * Lets the user pick one good from the shop's catalogue and returns its ID to the calling screen
 * as an activity result. initData wires a category ListView and a goods RecyclerView and then
 * requests categories. A successful reply loads the first category's goods, and a category tap
 * loads that category's goods. Tapping a good opens a confirm popup; OK puts the ID under
 * SELECTED_GOODS_ID with RESULT_OK and finishes. EventBus keys 6 and 69 trigger reloads until
 * onDestroy unregisters.
 */
package com.jalvavik.shop.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.GoodsCategoryAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.goods.CategoryGoodsAdapterV2;
import com.jalvavik.shop.utils.DialogFactory;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsActivity extends BaseActivity implements View.OnClickListener {


    private TextView back;
    private TextView title;
    private List<ChooseReleaseBean.DataBean> categoryBeanList = new ArrayList<>();
    private List<GoodsListBean.DataBean> goodsBeanList = new ArrayList<>();
    private ListView listViewCategory;
    private GoodsCategoryAdapter goodsCategoryAdapter;
    private RecyclerView recyclerViewGoods;
    private CategoryGoodsAdapterV2 categoryGoodsAdapterV2;
    private View rootView;
    private View emptyView;


    /**
     * 当前选中的分类index
     */
    private int currentCategoryIndex = 0;

    /**
     * 要选中的商品ID
     */
    public static final String SELECTED_GOODS_ID = "selected_goods_id";


    /**
     * Read once, when the activity object is constructed, before onCreate runs.
     */
    private final String shopId = SharePreferenceMethodUtils.getShareShopID();
    /**
     * Set from the first category when categories load, and from the tapped row afterwards;
     * getGoodsList receives it as text.
     */
    private Long categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_goods);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        rootView = findViewById(R.id.root_layout);
        back = findViewById(R.id.tv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title = findViewById(R.id.tv_main_title);
        title.setText(R.string.Link_Goods);
        //分类
        listViewCategory = findViewById(R.id.listview_category);
        //商品列表，内容页
        recyclerViewGoods = findViewById(R.id.recycler_view_goods);
        emptyView = findViewById(R.id.rl_empty);

    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //商品列表适配器
        categoryGoodsAdapterV2 = new CategoryGoodsAdapterV2(this, new CategoryGoodsAdapterV2.CategoryGoodsListener() {
            @Override
            public void onSelected(int position, GoodsListBean.DataBean data) {
            }

            @Override
            public void edit(int position, GoodsListBean.DataBean data) {

            }

            @Override
            public void delete(int position, GoodsListBean.DataBean data) {

            }

        });
        categoryGoodsAdapterV2.setOnItemClickListener(new CategoryGoodsAdapterV2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, GoodsListBean.DataBean data, int position) {
                // A good without an ID cannot be returned as a result, so the tap only shows a
                // toast.
                if (data.getId() == null) {
                    ToastUtils.showShort(getText(R.string.Goods_Id_Is_Null));
                    return;
                }
                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                String name;
                // For a stored language other than "cn", the name comes from the localized name
                // data; otherwise the plain name is used. The name appears only in the confirm
                // text.
                if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                    name = LanguageUtils.getGsonString(data.getNameLang());
                } else {
                    name = data.getName();
                }
                confirmSelect(name, data.getId());
            }

            @Override
            public void onShelfClick(int isSelling, int position, Long goodsId) {

            }

            @Override
            public void onFreeClick(int isFree, GoodsListBean.DataBean data, int position) {

            }

            @Override
            public void onCompanyClick(int isCompany, GoodsListBean.DataBean data, int position) {

            }

        });
        categoryGoodsAdapterV2.hideShelfTag();
        recyclerViewGoods.setLayoutManager(manager);
        recyclerViewGoods.setAdapter(categoryGoodsAdapterV2);
        listViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Updates the ID, the index and the highlight together so that all three describe
                // the same row before goods are requested.
                if (categoryBeanList != null && categoryBeanList.get(i) != null) {
                    categoryId = categoryBeanList.get(i).getId();
                    currentCategoryIndex = i;
                    goodsCategoryAdapter.setSelectItem(i);
                    goodsCategoryAdapter.notifyDataSetChanged();//刷新列表
                    getGoodsList(categoryId + "");
                }
            }
        });
        // Categories are requested last, so the adapter and the click listeners already exist when
        // the reply arrives.
        getGoodsCategoryList();
    }


    /**
     * 选择确认弹框
     */
    private void confirmSelect(String selectGoodsName, Long selectGoodsId) {
        // The message is the confirm label, a colon and the name, and the popup is anchored on the
        // root layout. Only OK leads to selectGoods; cancelling leaves the screen open.
        DialogFactory.showConfirmPopupWindow(mContext, getString(R.string.Confirm_Link_To) + ":" + selectGoodsName, rootView, new DialogFactory.ConfirmDialogCallBack() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                selectGoods(selectGoodsId);
            }
        });
    }

    /**
     * 返回商品id
     */
    private void selectGoods(Long selectGoodsId) {
        Intent intent = new Intent();
        // The result intent carries only the ID; finish then returns control to the caller.
        intent.putExtra(SELECTED_GOODS_ID, selectGoodsId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * 获取商品分类列表
     */
    private void getGoodsCategoryList() {
        // TYPE_SHOP is passed as the order type in both requests on this screen.
        ApiManagementActions.getGoodsCategoryList(shopId, GoodsActivityV2.EXTRA_CODE_VALUE.TYPE_SHOP, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ChooseReleaseBean bean = gson.fromJson(responseInfo.result, ChooseReleaseBean.class);
                // Categories are replaced only for a non-null bean with status 1 whose list passes
                // ValidateUtil.isAbsList; a null bean is ignored without a message.
                if (null != bean && 1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
                    categoryBeanList = bean.getData();
                    goodsCategoryAdapter = new GoodsCategoryAdapter(mContext, categoryBeanList);
                    listViewCategory.setAdapter(goodsCategoryAdapter);
                    goodsCategoryAdapter.setSelectItem(currentCategoryIndex);
                    goodsCategoryAdapter.notifyDataSetChanged();
                    // Goods are always requested for the first category after a category load, and
                    // the stored index returns to 0.
                    categoryId = categoryBeanList.get(0).getId();
                    currentCategoryIndex = 0;
                    getGoodsList(categoryId + "");
                } else if (null != bean) {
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
     *
     * @param categoryId 分类ID
     */
    private void getGoodsList(String categoryId) {
        ApiManagementActions.getGoodsList(shopId, categoryId, GoodsActivityV2.EXTRA_CODE_VALUE.TYPE_SHOP, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The list is cleared before parsing, and setData runs on every successful reply,
                // so an error status leaves the goods list empty.
                goodsBeanList.clear();
                // Logs the raw response under a fixed tag before parsing.
                LogUtils.eTag("获取分类商品列表", responseInfo.result);
                Gson gson = new Gson();
                GoodsListBean bean = gson.fromJson(responseInfo.result, GoodsListBean.class);
                if (null != bean && 1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
                    goodsBeanList.addAll(bean.getData());
                } else if (null != bean) {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                categoryGoodsAdapterV2.setData(goodsBeanList);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * Key 6 reloads goods for the current categoryId when categories are present and otherwise
     * loads categories. Key 69 always reloads categories, which restarts at the first category.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 6:

                //重设分类
                if (ValidateUtil.isAbsList(categoryBeanList)) {
                    getGoodsList(categoryId + "");
                } else {
                    getGoodsCategoryList();
                }
                break;
            case 69:
                getGoodsCategoryList();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
