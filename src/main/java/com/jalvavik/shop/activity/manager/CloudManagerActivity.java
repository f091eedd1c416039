/*
 * Shows a shop's goods grouped by category and lets the owner switch each goods item between cloud
 * and normal status, or apply to become a cloud shop. onCreate runs initView, initListsner and
 * initData in that order. initData reads the shop id and the order type, then fires two requests:
 * getShopInfo, which shows either the cloud-shop panel or the become button, and
 * getGoodsCategoryList, which selects a category and chains getGoodsList. Clicking a category
 * changes categoryId and fetches its goods again. The callbacks share the fields categoryId,
 * categoryName, dataBean, orderType and currentTem. The goods adapter is built once and afterwards
 * only receives new data.
 */
package com.jalvavik.shop.activity.manager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.GoodsCategoryAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.bean.GoodsListBean;
import com.jalvavik.bdsh.bean.LoginBean;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.CloudManagerGoodsAdapter;
import com.jalvavik.shop.bean.OperaSignBean;
import com.jalvavik.shop.utils.CloudManagerUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class CloudManagerActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvBack;
    private TextView mTvMainTitle;
    private ListView mListview;
    private RecyclerView mRecyclerView;

    private SharePreferenceUtils sharePreferenceUtils;
    private String shopId = "";

    /**
     * Allowed values of orderType, which is sent with both the category request and the goods
     * request; PU_TONG is the default when the intent carries no type.
     */
    public class S_TYPE_CODE {
        public final static int PU_TONG = 0;//普通
        public final static int TUAN_GOU = 1;//团购
    }


    private GoodsCategoryAdapter goodsCategoryAdapter;

    @Override

    public void initView() {
        mTvBack = findViewById(R.id.tv_back);
        mTvBack.setVisibility(View.VISIBLE);
        mTvMainTitle = findViewById(R.id.tv_main_title);
        mListview = findViewById(R.id.listview);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mActivityCloudmanagerBtBecomecloudshop = findViewById(R.id.activity_cloudmanager_bt_becomecloudshop);
        mActivityBussnesscircleSeerequest = findViewById(R.id.activity_bussnesscircle_seerequest);
        mActivityBussnesscircleSeealready = findViewById(R.id.activity_bussnesscircle_seealready);
        mActivityCloudmanagerLayoutCloudshop = findViewById(R.id.activity_cloudmanager_layout_cloudshop);
    }

    private String categoryId = "";
    private String categoryName = "";
    private List<ChooseReleaseBean.DataBean> dataBean = new ArrayList<>();
    private Button mActivityCloudmanagerBtBecomecloudshop;
    private TextView mActivityBussnesscircleSeerequest;
    private TextView mActivityBussnesscircleSeealready;
    private int currentTem = 0;//记录上次选择

    @Override
    public void initData() {
        mTvMainTitle.setText(R.string.Cloud_Manager);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();

        // orderType must be set before getGoodsCategoryList below, because that request reads it
        // at once and getGoodsList reads it later. Without the "type" extra it stays PU_TONG (0).
        orderType = getIntent().getIntExtra(EXTRA_CODE.S_TYPE, S_TYPE_CODE.PU_TONG);

        getShopInfo();
        getGoodsCategoryList("");

    }

    /**
     * Only the first shop in the user info decides the layout. A cloudShopType of "3" shows the
     * cloud-shop panel and hides the become button, and any other value does the reverse. On
     * failure both views keep their layout defaults.
     */
    private void getShopInfo(){
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson = new Gson();
                LoginBean mLoginBean = gson.fromJson(arg0.result, LoginBean.class);
                String cloudShopType = mLoginBean.getInfo().getShop().get(0).getCloudShopType();
                if("3".equals(cloudShopType)){
                    mActivityCloudmanagerLayoutCloudshop.setVisibility(View.VISIBLE);
                    mActivityCloudmanagerBtBecomecloudshop.setVisibility(View.GONE);
                }else {
                    mActivityCloudmanagerLayoutCloudshop.setVisibility(View.GONE);
                    mActivityCloudmanagerBtBecomecloudshop.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudmanager);

        // initView must come first, since initListsner and initData dereference the view fields it
        // fills.
        initView();
        initListsner();
        initData();

    }

    private void initListsner() {
        mTvBack.setOnClickListener(this);
        mActivityBussnesscircleSeealready.setOnClickListener(this);
        mActivityBussnesscircleSeerequest.setOnClickListener(this);
        mActivityCloudmanagerBtBecomecloudshop.setOnClickListener(this);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataBean, the same list the current GoodsCategoryAdapter was
                // built from. currentTem is kept so that a later reload with a non-empty id can
                // highlight this row again.
                if (dataBean != null) {
                    currentTem = position;
                    goodsCategoryAdapter.setSelectItem(position);
                    goodsCategoryAdapter.notifyDataSetChanged();
                    categoryId = dataBean.get(position).getId() + "";
                    categoryName = dataBean.get(position).getName();
                    getGoodsList();
                }

            }
        });
    }

    /**
     * With an empty id (as initData passes), the first category is selected and its goods are
     * loaded. With a non-empty id, that id replaces the first category's id and the row at
     * currentTem is highlighted. For example, id "7" loads the goods of category 7 while
     * categoryName still comes from the first entry.
     */
    private void getGoodsCategoryList(final String id) {
        ApiManagementActions.getGoodsCategoryList(shopId, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson = new Gson();
                ChooseReleaseBean bean = gson.fromJson(arg0.result, ChooseReleaseBean.class);
                // A status of 1 means success; any other status shows the server's error text and
                // leaves the current list and adapter unchanged.
                if (1 == bean.getStatus()) {
                    dataBean = bean.getData();

                    // A new adapter is created on every successful call, so any earlier selection
                    // state lives only in currentTem.
                    goodsCategoryAdapter = new GoodsCategoryAdapter(mContext, dataBean);
                    mListview.setAdapter(goodsCategoryAdapter);
                    if (dataBean != null && dataBean.size() > 0) {
                        categoryId = dataBean.get(0).getId() + "";

                        // When the stored system language is "en", the name comes from the item's
                        // nameLang JSON via LanguageUtils; otherwise the plain name is used.
                        String language = SharePreferenceMethodUtils.getSysSameLanguage();
                        if (!TextUtils.isEmpty(language) && language.equals("en")) {
                            categoryName = (LanguageUtils.getGsonString(dataBean.get(0).getNameLang()));
                        } else {
                            categoryName = dataBean.get(0).getName();
                        }
                        if (!TextUtils.isEmpty(id)) {
                            categoryId = id;
                        }
                        // Goods are requested only when at least one category came back. With an
                        // empty category list, the RecyclerView keeps whatever it showed before.
                        getGoodsList();
                    }
                    if (!TextUtils.isEmpty(id)) {
                        goodsCategoryAdapter.setSelectItem(currentTem);
                    }
                    goodsCategoryAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    //获取商品列表
    private int orderType = S_TYPE_CODE.PU_TONG;//S_TYPE_CODE.TUAN_GOU  TUAN_GOU:团购  PU_TONG:普通

    /**
     * Sends the current shopId, categoryId and orderType, so callers change categoryId before
     * calling. A successful response with null data leaves the previous goods on screen.
     */
    private void getGoodsList() {
        ApiManagementActions.getGoodsList(shopId, categoryId, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("商品列表", responseInfo.result);
                Gson gson = new Gson();
                GoodsListBean goodsListBean = gson.fromJson(responseInfo.result, GoodsListBean.class);
                if (1 == goodsListBean.getStatus()) {
                    if(goodsListBean.getData() != null) {
                        initGoodsListAdapter(goodsListBean.getData());
                    }

                } else {
                    ToastUtil.showToast(mContext, goodsListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));

            }
        });
    }

    /**
     * The first call creates the adapter, attaches the child-click handler and sets it on the
     * RecyclerView. Later calls swap the data in place, so the handler is registered only once.
     */
    private void initGoodsListAdapter(List<GoodsListBean.DataBean> data) {
        if(cloudManagerGoodsAdapter == null){
            cloudManagerGoodsAdapter = new CloudManagerGoodsAdapter(data);
            cloudManagerGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read from the adapter's current data, so the position stays
                    // valid after setNewData replaced the list.
                    GoodsListBean.DataBean item =  cloudManagerGoodsAdapter.getData().get(position);
                    switch (view.getId()){
                        case R.id.tv_setcloudshop:
                            // A cloudGoodType of 2 or 3 counts as cloud goods, and confirming
                            // sends "1" to turn it back to normal. A null type or any other value
                            // offers to make the item a cloud item with "3". For example, type 2
                            // shows Is_Set_Normal_Goods and sends "1".
                            if (item.getCloudGoodType() != null && (item.getCloudGoodType() == 2 || item.getCloudGoodType() == 3)) {
                                set2CloudGoods(item,getResources().getString(R.string.Is_Set_Normal_Goods),"1");

                            } else {
                                set2CloudGoods(item,getResources().getString(R.string.Is_Set_Cloud_Goods),"3");
                            }
                        break;
                    }
                }
            });
            mRecyclerView.setAdapter(cloudManagerGoodsAdapter);
        }else {
            cloudManagerGoodsAdapter.setNewData(data);
            cloudManagerGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only shows a confirmation dialog. The request is sent solely from the positive button, and
     * cancel just dismisses the dialog.
     */
    private void set2CloudGoods(final GoodsListBean.DataBean item,String msg, final String cloudGoodType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notifyTitle));
        builder.setMessage(msg);
        builder.setNegativeButton(getResources().getString(com.hyphenate.easeui.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.SignBusiness_Ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCloudGoods(item,cloudGoodType);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * On success the goods of the current category are fetched again, so each row's button
     * reflects the new cloud type.
     */
    private void setCloudGoods(GoodsListBean.DataBean item,String cloudGoodType) {
        ApiManagementActions.setCloudGoods(this, item.getId() + "", cloudGoodType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson = new Gson();
                OperaSignBean bean = gson.fromJson(arg0.result, OperaSignBean.class);
                // Here status is compared as the string "1", whereas the list beans compare an int
                // status with 1.
                if ("1".equals(bean.getStatus())) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.SignBusiness_OperaSuccess));
                    getGoodsList();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // CloudManagerUtil receives 1 for the applications view and 0 for the followed view.
        switch (v.getId()) {
            case R.id.activity_bussnesscircle_seerequest://查看申请
                CloudManagerUtil.gotoSignBussinessCircleActivity(this, 1);

                break;
            case R.id.activity_bussnesscircle_seealready://已关注
                CloudManagerUtil.gotoSignBussinessCircleActivity(this, 0);
                break;
            case R.id.activity_cloudmanager_bt_becomecloudshop://成为云商家
                becomeCloudManager();
                break;
            case R.id.tv_back://返回
                onBackPressed();
                break;
        }
    }

    private void becomeCloudManager() {

        // On success the activity finishes after the toast; on a non-success status or a network
        // failure it stays open and shows the error.
        ApiManagementActions.becomeCloudShop(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("成为云商家",responseInfo.result);
                Gson gson = new Gson();
                OperaSignBean bean = gson.fromJson(responseInfo.result, OperaSignBean.class);
                if ("1".equals(bean.getStatus())) {
                    ToastUtils.showShort(getResources().getString(R.string.Become_CloudShop));
                    finish();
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
     * Stays null until the first goods response arrives; initGoodsListAdapter uses that null check
     * to decide between creating the adapter and refreshing its data.
     */
    private CloudManagerGoodsAdapter cloudManagerGoodsAdapter;
    private LinearLayout mActivityCloudmanagerLayoutCloudshop;


    /**
     * S_TYPE is the intent key that initData reads to set orderType.
     */
    public class EXTRA_CODE {
        public final static String S_TYPE = "type";
    }
}
