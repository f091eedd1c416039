/*
 * Shows a shop's goods categories in a list and either lets the user pick one or, in the "guanli"
 * mode, manage them. onCreate builds the views from the intent extras, creates the adapter, and
 * then requests the category list. The response fills the adapter directly at level 1. At level 2,
 * only the children of the category whose id matches categoryId are shown. A pick is reported back
 * over EventBus before the screen closes, and an event with key 4 triggers a reload.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.CheckVersionV2.ObjectUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.ChooseReleaseAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.activity.good.GoodsBannerActivity;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.ManagementUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择发布
 */

public class ChooseReleaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the O_DATA intent extra in initView.
     */
    private List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean> categoryVOListBeans = new ArrayList<>();
    /**
     * Reused buffer for the level-2 rows: paseSecondCategory clears and refills it on every
     * response.
     */
    private List<ChooseReleaseBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Read from shared preferences in initData and sent with every category request.
     */
    private String shopId = "";
    /**
     * Defaults to TYPE_SHOP (0) when the I_ORDER_TYPE extra is absent, and is forwarded to the
     * request and to the add screen.
     */
    private int orderType = EXTRA_CODE_VALUE.TYPE_SHOP;
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayoutManager mManager;
    private ChooseReleaseAdapter adapter;
    private TextView tv_back, tv_main_title, tv_main_right;
    private RecyclerView recyclerView;
    /**
     * At level 2 this selects which parent's children are shown. onBannerSetting also overwrites
     * it, and the New button forwards whatever value it holds last.
     */
    private String categoryId = "";
    /**
     * Drives both the title and the parsing branch: level 2 shows children, any other value shows
     * the top-level list.
     */
    private int level = LEVEL_CODE_VALUE.LEVEL_FIRST;
    private boolean isShowEditSecondCategory = true;// 是否展示二级分类编辑按钮（非管理模式进入时不展示）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_release);
        //Translucent Status // 沉浸式状态栏
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered before any request is made so that a key-4 reload event posted from another
        // screen is received. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initView must run first, because initData reads level and isShowEditSecondCategory from
        // the intent values it sets, and initCategory needs the adapter that initData creates.
        initView();
        initData();
        initCategory();
    }

    /**
     * 获取分类列表数据
     */
    private void initCategory() {
        // The subtraction is zero only when level equals LEVEL_SECONDARY (2), so only second-level
        // screens get this title.
        if (LEVEL_CODE_VALUE.LEVEL_SECONDARY - level == 0) {
            tv_main_title.setText(getResources().getString(R.string.Secondary_Category));
        }
        getGoodsCategoryList();
    }

    /**
     * 获取分类列表
     */
    private void getGoodsCategoryList() {
        // Asynchronous call whose callback fills the adapter. It is also reused by
        // onEventMainThread to reload after changes.
        ApiManagementActions.getGoodsCategoryList(shopId, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("商品类别列表", responseInfo.result);
                Gson gson = new Gson();
                ChooseReleaseBean bean = gson.fromJson(responseInfo.result, ChooseReleaseBean.class);
                // A status of 1 marks success; any other status shows the server's error text as a
                // toast.
                if (1 == bean.getStatus()) {
                    // 请求成功
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        if (LEVEL_CODE_VALUE.LEVEL_SECONDARY - level == 0) {// 二级分类数据
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                for (ChooseReleaseBean.DataBean item : bean.getData()) {
                                    // Ids are compared as strings, so a category with id 12
                                    // matches the categoryId "12". The loop stops at the first
                                    // match, and if none matches the list is left unchanged.
                                    if (categoryId.equals("" + item.getId())) {
                                        // 获取二级分类数据
                                        paseSecondCategory(item.getGoodsCategoryVOList());
                                        break;
                                    }
                                }
                            }
                        } else {
                            // At level 1 the top-level categories are shown as returned.
                            adapter.setData(bean.getData());
                        }
                    }
                } else {
                    // 失败
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /***
     * 解析二级分类数据
     * @param goodsCategoryVOList
     */
    private void paseSecondCategory(List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean> goodsCategoryVOList) {
        // Guards against the field being null before it is reused.
        if (dataBeans == null) {
            dataBeans = new ArrayList<>();
        }
        dataBeans.clear();
        if (ValidateUtil.isAbsList(goodsCategoryVOList)) {
            for (int j = 0; j < goodsCategoryVOList.size(); j++) {
                // Each child is copied into a DataBean so that the adapter, which takes DataBean
                // lists, can show children and parents alike.
                ChooseReleaseBean.DataBean categoryVOListBeanList = new ChooseReleaseBean.DataBean();
                try {
                    // If the copy throws, the exception is printed and the bean is still added,
                    // left with its default field values.
                    ObjectUtils.copyPropertiesExclude(goodsCategoryVOList.get(j), categoryVOListBeanList);//字段复制
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataBeans.add(categoryVOListBeanList);
            }
        }
        // 更新列表数据
        if (ValidateUtil.isAbsList(dataBeans)) {
            // The adapter is updated only when at least one child row exists. An empty child list
            // leaves the rows already shown in place.
            adapter.setData(dataBeans);
        }
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(getResources().getString(R.string.New));
        String type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        // Any type other than "guanli", including a missing one, hides the New button and the
        // adapter's second-level edit button.
        if (ValidateUtil.isNull(type) || !(TYPE_VALUE.TYPE_GUANLI.equals(type))) {
            tv_main_right.setVisibility(View.GONE);
            isShowEditSecondCategory = false;
        }
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        orderType = getIntent().getIntExtra(EXTRA_CODE.I_ORDER_TYPE, EXTRA_CODE_VALUE.TYPE_SHOP);
        level = getIntent().getIntExtra(EXTRA_CODE.I_LEVEL, LEVEL_CODE_VALUE.LEVEL_FIRST);
        categoryId = getIntent().getStringExtra(EXTRA_CODE.S_CATEGORY_ID);
        // Unchecked cast of the serializable extra; this is null when the caller passes no data.
        categoryVOListBeans = (List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean>) getIntent().getSerializableExtra(EXTRA_CODE.O_DATA);
        // The title depends on the mode. initCategory may later replace it for level 2.
        if (TYPE_VALUE.TYPE_GUANLI.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
            tv_main_title.setText(getResources().getString(R.string.Items_Categories));
        } else {
            tv_main_title.setText(getResources().getString(R.string.Categories));
        }
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();
        mManager = new LinearLayoutManager(mContext);
        // The adapter receives level and the edit-button flag at construction, so both must
        // already be set by initView.
        adapter = new ChooseReleaseAdapter(this, level, isShowEditSecondCategory, new ChooseReleaseAdapter.ChooseReleaseListener() {
            @Override
            public void edit(int pos, ChooseReleaseBean.DataBean item) {
                // 编辑某一类
                String shopHasGoodsEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
                // A stored value of "0", compared without regard to case, hides the New button
                // before the edit screen opens.
                if (ValidateUtil.isNotNull(shopHasGoodsEdit) && "0".equalsIgnoreCase(shopHasGoodsEdit)) {
                    tv_main_right.setVisibility(View.GONE);
                }
                ManagementUtils.gotoGoodsModifyOrDel(ChooseReleaseActivity.this, level, item.getImageUrl(),
                        item.getName(), item.getNameLang(), item.getDescs(), item.getDescsLang(),
                        item.getShopId() + "", item.getOrderNo(), item.getId() + "", item.getIsRequired());
            }

            @Override
            public void onSelected(int pos, ChooseReleaseBean.DataBean item) {
                // Selecting a row edits it in "guanli" mode and returns it to the caller in every
                // other mode.
                if (TYPE_VALUE.TYPE_GUANLI.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                    // 编辑该分类
                    String shopHasGoodsEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
                    if (ValidateUtil.isNotNull(shopHasGoodsEdit) && "0".equalsIgnoreCase(shopHasGoodsEdit)) {
                        tv_main_right.setVisibility(View.GONE);
                    }
                    ManagementUtils.gotoGoodsModifyOrDel(ChooseReleaseActivity.this, level, item.getImageUrl(),
                            item.getName(), item.getNameLang(), item.getDescs(), item.getDescsLang(),
                            item.getShopId() + "", item.getOrderNo(), item.getId() + "", item.getIsRequired());
                } else {
                    String categoryName = "";
                    String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                    // For any stored language other than "cn", the name is taken from the nameLang
                    // data via LanguageUtils. When no language is stored, the plain name is used.
                    if (ValidateUtil.isNotNull(sysSameLanguage) && !"cn".equals(sysSameLanguage)) {
                        categoryName = LanguageUtils.getGsonString(item.getNameLang());
                    } else {
                        categoryName = item.getName();
                    }
                    // 发送已选中的分类
                    if (LEVEL_CODE_VALUE.LEVEL_FIRST - level == 0) {
                        CommonEvent event = new CommonEvent(5, "" + item.getId(), categoryName);
                        event.setObj(item.getGoodsCategoryVOList());
                        EventBus.getDefault().post(event);
                    } else {
                        EventBus.getDefault().post(new CommonEvent(7, "" + item.getId(), categoryName));
                    }
                    // The screen closes right after posting the event, so the pick is delivered
                    // only through EventBus.
                    onBackPressed();
                }
            }

            @Override
            public void onSecondarySetting(int pos, ChooseReleaseBean.DataBean item) {// 二级分类设置
                // Opens this same flow again in "guanli" mode at level 2 for the tapped category,
                // with its id and children.
                GoodsUtils.gotoGoodsType(ChooseReleaseActivity.this, TYPE_VALUE.TYPE_GUANLI, EXTRA_CODE_VALUE.TYPE_SHOP, LEVEL_CODE_VALUE.LEVEL_SECONDARY, item.getId() + "", item.getGoodsCategoryVOList());
            }

            @Override
            public void onBannerSetting(int pos, ChooseReleaseBean.DataBean item) {
                // Stores the id in the shared field before opening the banner screen, so a later
                // New click uses this category.
                categoryId = item.getId() + "";
                // Banner管理
                GoodsUtils.gotoGoodsBanner(ChooseReleaseActivity.this, GoodsBannerActivity.EXTRA_CODE_VALUE.TYPE_ADD, categoryId, null);
            }
        });
        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(adapter);
        String shopHasGoodsEdit = SharePreferenceMethodUtils.getShopHasGoodsEdit();
        // Applies the same "0" rule once at setup, after initView may already have hidden the
        // button.
        if (ValidateUtil.isNotNull(shopHasGoodsEdit) && "0".equalsIgnoreCase(shopHasGoodsEdit)) {
            tv_main_right.setVisibility(View.GONE);
        }
    }

    /**
     * Event bus callback, receiving events posted by other classes is in this function.
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // Only key 4 is handled; events with any other key are ignored here.
        switch (event.getKey()) {
            case 4:// 重新获取分类列表
                getGoodsCategoryList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right: {// 添加一类
                // Opens the add form with the current order type, level and parent id, so a new
                // category is created under the level being viewed.
                Intent intent = new Intent(ChooseReleaseActivity.this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra(EXTRA_CODE.I_ORDER_TYPE, orderType);
                intent.putExtra(EXTRA_CODE.I_LEVEL, level);
                intent.putExtra(EXTRA_CODE.S_CATEGORY_ID, categoryId + "");
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate so that a destroyed screen
        // receives no further events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 入口参数
     */
    public static class EXTRA_CODE {
        public static String I_ORDER_TYPE = "orderType";
        public static String S_TYPE = "type";
        public static String I_LEVEL = "level";
        public static String S_CATEGORY_ID = "categoryId";
        public static String O_DATA = "data";
    }

    public static class EXTRA_CODE_VALUE {
        /**
         * Order type values; TYPE_SHOP (0) is also the default when no order type is passed.
         */
        public static int TYPE_SHOP = 0;
        public static int TYPE_GROUP = 1;
    }

    public static class LEVEL_CODE_VALUE {
        /**
         * Category depth: 1 means top-level categories and 2 means the children of one parent.
         */
        public static int LEVEL_FIRST = 1;
        public static int LEVEL_SECONDARY = 2;
    }

    public static class TYPE_VALUE {
        /**
         * Value of the S_TYPE extra that turns on management mode.
         */
        public static String TYPE_GUANLI = "guanli";
    }
}
