/*
 * Runs a shop's goods management screen, with a list of categories on one side and the goods of
 * the selected category in a RecyclerView. On creation it loads the categories for the stored shop
 * id, selects the first one and loads that category's goods. Tapping a category reloads the goods,
 * and each goods row can be edited, deleted (a server delete, then a reload) or put on or taken
 * off the shelf (a server call, then a local update). The fields categoryId, categoryName and
 * goodsIds carry state from click handlers to the request methods, which read them only at call
 * time. An EventBus event with key 6 triggers a full reload; the subscription lasts from onCreate
 * to onDestroy.
 */
package com.jalvavik.bdsh.activity.management;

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
import com.jalvavik.bdsh.activity.ReleaseGoodsActivity;
import com.jalvavik.bdsh.adapter.CategoryGoodsAdapter;
import com.jalvavik.bdsh.adapter.GoodsCategoryAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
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

public class GoodsBaseActivity extends BaseActivity implements
        View.OnClickListener, ListView.OnItemClickListener {
    protected TextView tv_back;
    protected TextView tv_main_title;
    protected TextView tv_main_right;
    protected ListView listview;
    protected RecyclerView recyclerView;
    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Read from shared preferences in initData and sent with both list requests; empty until then.
     */
    protected String shopId = "";
    /**
     * The category whose goods are shown; the list and delete-reload requests read it, so it must
     * be set before getGoodsList runs.
     */
    protected String categoryId = "";
    /**
     * Holds the id of the goods row chosen for deletion, for example item id 123 becomes "123";
     * getGoodsDelete sends whatever it holds.
     */
    protected String goodsIds = "";
    protected String categoryName = ""; // 当前产品分类名
    /**
     * Passed unchanged as the order type to both the category and goods requests; nothing here
     * changes it from 0.
     */
    protected int orderType = 0;
    /**
     * Replaced as a whole by each category response, so row positions from the list view index
     * into the latest response.
     */
    protected List<ChooseReleaseBean.DataBean> dataBean = new ArrayList<>();
    /**
     * The same list instance is cleared and refilled on each goods response and handed to the
     * adapter, so positions reported by the adapter index into it.
     */
    protected List<GoodsListBean.DataBean> goodsListBean = new ArrayList<>();
    protected GoodsCategoryAdapter goodsCategoryAdapter;
    protected CategoryGoodsAdapter categoryGoodsAdapter;
    protected LinearLayoutManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_goods);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registers for onEventMainThread before any request starts, so a reload event arriving
        // during the first load is not missed.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // The category request is started last, because its callback needs the adapters, the list
        // view and the shop id that the earlier calls set up.
        setOnclick();
        getGoodsCategoryList();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        listview = (ListView) findViewById(R.id.listview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Management));
        // A hook that subclasses may override to change the right-hand title button; the default
        // shows it with the release text.
        setView();

        tv_back.setOnClickListener(this);
        // Category rows report taps to onItemClick below; goods rows use the adapter's own
        // listeners set in initData.
        listview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The layout manager and the goods adapter are created here rather than in initView, so
        // subclasses that override initView still get a working list.
        mManager = new LinearLayoutManager(mContext);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();
        categoryGoodsAdapter = new CategoryGoodsAdapter(this,
                new CategoryGoodsAdapter.CategoryGoodsListener() {

                    @Override
                    public void onSelected(int pos, GoodsListBean.DataBean item) {

                    }

                    @Override
                    public void delete(int pos, GoodsListBean.DataBean item) {
                        // 删除接口
                        goodsIds = item.getId() + "";
                        // The delete request reads goodsIds, so it must be assigned just above.
                        getGoodsDelete();
                    }

                    @Override
                    public void edit(int pos, GoodsListBean.DataBean item) {
                        // 编辑 进入商品编辑页面
                        if (getPackageName().equals("com.eltalin.aishuaimaishop")) {
                            onAiShuaiMaiOnclick("modify", item.getShopId() + "", item.getCategoryId()
                                    + "", item.getId() + "", categoryName);
                        }else {
                            Intent intent = new Intent(GoodsBaseActivity.this,
                                    ReleaseGoodsActivity.class);
                            intent.putExtra("type", "modify");
                            intent.putExtra("shopId", item.getShopId() + "");
                            intent.putExtra("categoryId", item.getCategoryId()
                                    + "");
                            intent.putExtra("goodsId", item.getId() + "");
                            // categoryName comes from the currently selected category, not from
                            // the item, so it reflects the last category chosen.
                            intent.putExtra("categoryName", categoryName);
                            startActivity(intent);
                        }
                    }
                });

        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(categoryGoodsAdapter);

        categoryGoodsAdapter
                .setOnItemClickListener(new CategoryGoodsAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view,
                                            GoodsListBean.DataBean data, int position) {
                        // 点击进入编辑产品页面
                        if (getPackageName().equals("com.eltalin.aishuaimaishop")) {
                            onAiShuaiMaiOnclick("modify", data.getShopId() + "", data.getCategoryId()
                                    + "", data.getId() + "", categoryName);
                        } else {
                            Intent intent = new Intent(GoodsBaseActivity.this,
                                    ReleaseGoodsActivity.class);
                            intent.putExtra("type", "modify");
                            intent.putExtra("shopId", data.getShopId() + "");
                            intent.putExtra("categoryId", data.getCategoryId()
                                    + "");
                            intent.putExtra("goodsId", data.getId() + "");
                            intent.putExtra("categoryName", categoryName);
                            startActivity(intent);
                        }
                    }

                    // Forwards the adapter's shelf toggle with the row position, so goodsSelling
                    // can update that row once the server confirms.
                    @Override
                    public void onShelfClick(int isSelling, int position,
                                             Long id) {
                        // 上下架
                        goodsSelling(isSelling, position, id);
                    }
                });
    }

    /**
     * Overridable by subclasses to change the right title button; the default text is the release
     * label.
     */
    protected void setView() {
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(getResources().getString(R.string.Release_Goods));
    }

    protected void setOnclick() {
        // This button has its own listener because the activity's onClick only handles the back
        // button.
        tv_main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPackageName().equals("com.eltalin.aishuaimaishop")) {
                    // A release has no goods yet, so the hook gets empty strings for every id and
                    // name.
                    onAiShuaiMaiOnclick("release", "", "", "", "");
                } else {
                    Intent intent = new Intent(GoodsBaseActivity.this,
                            ReleaseGoodsActivity.class);
                    intent.putExtra("type", "release");
                    startActivity(intent);
                }
            }
        });

    }

    // 供子类覆写的发布/编辑入口
    public void onAiShuaiMaiOnclick(String operateType, String shopId, String categoryId, String goodsId, String categoryName) {
    }

    /**
     * 商品上下架
     *
     * @param selling 状态：0下架 1上架
     * @param posin   列表中的位置
     * @param id      商品id
     */
    protected void goodsSelling(final int selling, final int posin, Long id) {
        // The goods id and the state are sent as strings, for example id 42 and selling 1 become
        // "42" and "1".
        ApiManagementActions.goodsSelling(id + "", selling + "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("上下架" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        CommonRequestResultBean bean = gson.fromJson(
                                responseInfo.result,
                                CommonRequestResultBean.class);
                        // A status of 1 means success; any other status shows the server's error
                        // text and leaves the list unchanged.
                        if (1 == bean.getStatus()) {
                            if (1 == selling) {
                                ToastUtil.showToast(mContext, "上架成功!");
                            } else {
                                ToastUtil.showToast(mContext, "下架成功!");
                            }
                            // Only the local copy is updated, with no reload from the server;
                            // posin must still index the same row in goodsListBean when the
                            // response arrives.
                            goodsListBean.get(posin).setIsSelling(selling);
                            categoryGoodsAdapter.setData(goodsListBean);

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
     * 删除商品
     */
    protected void getGoodsDelete() {
        // Sends the id held in goodsIds; on success the current category's goods are fetched again
        // instead of the row being removed locally.
        ApiManagementActions.getGoodsDelete(goodsIds,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("商品信息删除成功"
                                + responseInfo.result.toString());
                        Gson gson = new Gson();
                        CommonRequestResultBean bean = gson.fromJson(
                                responseInfo.result,
                                CommonRequestResultBean.class);
                        if (1 == bean.getStatus()) {
                            getGoodsList();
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
     * 获取商品的分类列表
     */
    private void getGoodsCategoryList() {
        // Loads the category list for the stored shop; on success it also starts the goods load
        // for the first category.
        ApiManagementActions.getGoodsCategoryList(shopId, orderType,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("商品类别列表"
                                + responseInfo.result.toString());
                        Gson gson = new Gson();
                        ChooseReleaseBean bean = gson.fromJson(
                                responseInfo.result, ChooseReleaseBean.class);
                        if (1 == bean.getStatus()) {
                            dataBean = bean.getData();
                            // A new adapter is built for each response, which also resets any
                            // category selection the old adapter held.
                            goodsCategoryAdapter = new GoodsCategoryAdapter(
                                    mContext, dataBean);
                            listview.setAdapter(goodsCategoryAdapter);
                            // With no categories, categoryId and categoryName keep their previous
                            // values and no goods request is made.
                            if (dataBean != null && dataBean.size() > 0) {
                                categoryId = dataBean.get(0).getId() + "";
                                String language = SharePreferenceMethodUtils
                                        .getSysSameLanguage();
                                // Only the language "en" uses the localized name parsed from
                                // getNameLang; any other or empty language uses the plain name.
                                if (!TextUtils.isEmpty(language)
                                        && language.equals("en")) {
                                    categoryName = LanguageUtils
                                            .getGsonString(dataBean.get(0)
                                                    .getNameLang());
                                } else {
                                    categoryName = dataBean.get(0).getName();
                                }
                                getGoodsList();
                            }
                            // Runs whether or not the list is empty.
                            goodsCategoryAdapter.notifyDataSetChanged();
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
     * 获取商品分类对应的商品列表
     */
    private void getGoodsList() {
        // Requests the goods of the current categoryId and replaces goodsListBean with the result.
        ApiManagementActions.getGoodsList(shopId, categoryId, orderType,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("商品类别对应的商品列表"
                                + responseInfo.result.toString());
                        Gson gson = new Gson();
                        GoodsListBean bean = gson.fromJson(responseInfo.result,
                                GoodsListBean.class);
                        if (1 == bean.getStatus()) {
                            // Clearing first means an empty or null data list leaves the adapter
                            // with no rows, not the previous category's goods.
                            goodsListBean.clear();
                            if (bean.getData() != null
                                    && bean.getData().size() > 0) {
                                goodsListBean.addAll(bean.getData());
                            }
                            categoryGoodsAdapter.setData(goodsListBean);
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
     * EventBus calls this on the main thread by method-name convention, so the UI updates in this
     * path do not need a thread switch.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 6:
                // The value is cast to String; a non-empty id replaces categoryId and an empty one
                // keeps the current id.
                String cId = (String) commonEvent.getValue();
                if (!TextUtils.isEmpty(cId)) {
                    categoryId = cId;
                }
                // Reloads the categories; when the response has categories, its first category's
                // id replaces categoryId before the goods are fetched.
                getGoodsCategoryList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; other views routed here fall through to the default.
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        // dataBean starts as an empty list and each response replaces it, so this check only
        // matters if a response carried no data list.
        if (dataBean != null) {
            // Marks the tapped row in the category adapter and redraws it before the goods of that
            // category are requested.
            goodsCategoryAdapter.setSelectItem(i);
            goodsCategoryAdapter.notifyDataSetChanged();
            categoryId = dataBean.get(i).getId() + "";
            // Unlike the first selection in getGoodsCategoryList, this always takes the plain
            // name, whatever the language.
            categoryName = dataBean.get(i).getName();
            getGoodsList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the activity no longer receives events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
