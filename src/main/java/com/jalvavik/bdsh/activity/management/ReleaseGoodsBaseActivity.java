/*
 * Runs one screen that either creates a goods item ("release") or edits an existing one
 * ("modify"), depending on the intent extra "type". onCreate wires the views, reads the intent and
 * shared preferences, fetches system settings and, when modifying, loads the goods detail into the
 * TextViews. Each editable row opens another screen, and that screen reports the new value back as
 * a CommonEvent over EventBus; onEventMainThread copies it into a TextView or field. On confirm,
 * the values are read back from the TextViews, name, price and category are checked, and the data
 * is sent through goodsAdd or goodsModify, with specs, attributes and images sent as separate
 * requests when modifying. Photo, spec and attribute state lives in static lists shared with other
 * screens, and cleanList empties the spec and attribute lists whenever the screen is left.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.mulitiPic.ImageData;
import com.common.mulitiPic.ImageItem;
import com.common.mulitiPic.MediaUtil;
import com.common.mulitiPic.NoScrollGridView;
import com.common.mulitiPic.PublishPhotoAdapter;
import com.common.mulitiPic.SelectPicActivity;
import com.common.sys.SysInterface;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.webView.WebViewActivity;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.GuigeAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.api.ApiStartActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.bean.MultilingualBean;
import com.jalvavik.bdsh.bean.SettingsBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.DialogItemUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CircleImageView;
import com.jalvavik.bdsh.views.UpdateHeadPopupWindow;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so most rows register this and are told apart by view id
 * in onClick. A few rows use their own anonymous listeners instead.
 */
public class ReleaseGoodsBaseActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initData from the intent extra "type" and stays null if the extra is absent. The
     * "modify" and "release" values choose the save path in onClick, the rows that are shown, and
     * whether the photo grid starts with an add tile.
     */
    private String type = "";// modify,release
    protected String shopId = "";
    protected String upc = "";//商品编码
    protected String categoryId = "";//商品分类ID
    protected String goodsId = "";//商品ID
    protected String name = "";//商品名称
    protected String nameLang = "";//多语言
    protected String descs = "";//商品描述
    protected String descsLang = "";//多语言
    protected String price = "";//商品价格
    /**
     * Keeps "0" while the original-price field is empty. This gives the auto-discount comparison
     * in moidfyGoods and getGoodsAdd a number to parse.
     */
    protected String originalPrice = "0";//商品原价
    protected String packetPrice = "0";//商品打包费
    protected String image = "";//商品图片
    protected String imageB = "";//规格图片
    protected String stock = "0";//库存
    /**
     * Overwritten from GUIGE before a modify request. In getGoodsAdd it is forced to "1" whenever
     * a non-empty specs JSON is sent.
     */
    protected String isMultiSpecs = "0";//是否多规格
    protected String isHot = "0";//热销
    protected String isNew = "1";//新品
    protected String isBigSell = "0";//是否大促
    protected String orderNo = "0";//商品排序
    protected String basicInfoId = "0";//基本商品id
    /**
     * Loaded from the goods detail, changed by event key 90, and passed to LimitsGoodActivity. It
     * is sent with both the add and modify requests, and an empty value or "0" shows the unlimited
     * label.
     */
    private String canBuyType = "0";//限购类别，0为不限购
    private String canBuyTimes = "";//限购次数
    private String canBuyCount = "";//限购数量
    //重量
    private String weight = "";
    /**
     * path1 to path9 hold one upload path per photo slot. They are reset to "" and refilled each
     * time addShopImage or getGoodsAdd collects the grid photos, with slot n taking the n-th
     * photo.
     */
    private String path1 = "";
    private String path2 = "";
    private String path3 = "";
    private String path4 = "";
    private String path5 = "";
    private String path6 = "";
    private String path7 = "";
    private String path8 = "";
    private String path9 = "";
    private BitmapUtils bitmapUtils;
    /**
     * Server id of the photo being deleted. It is taken from bean's image list at the same
     * position the user tapped in the grid.
     */
    private String imageIds;//图片id
    /**
     * JSON of the attribute list, built in GoodsAttrAdd. Until then it stays "", and addShopImage
     * only marks the goods as multi-spec when it is non-empty.
     */
    private String specsInfoJson = "";
    private ScrollView scrollview;
    private TextView tv_back;
    protected TextView tv_main_right;
    protected TextView tv_main_title;
    /**
     * Working copy of ImageData.displayImageList with the trailing add tile removed. It is rebuilt
     * before every upload.
     */
    public ArrayList<ImageItem> publishPhoto;
    private Button btn_ok;
    private NoScrollGridView mGridView;
    protected PublishPhotoAdapter mAdapter;
    private GuigeAdapter guigeAdapter;
    /**
     * Replaced by each goods-detail response. The photo-delete handler indexes its image list by
     * grid position, so the grid order must match the server list order.
     */
    private GoodsBean bean = new GoodsBean();


    protected TextView tv_basic;
    protected CircleImageView img_head;
    //商品属性
    protected LinearLayout ll_basic;//基本信息
    protected LinearLayout ll_photo;//添加图标
    protected LinearLayout ll_goods_name;
    protected LinearLayout ll_goods_price;
    protected LinearLayout ll_goods_descs;
    protected LinearLayout ll_goods_stock;
    protected LinearLayout ll_goods_packetPrice;//打包费
    protected LinearLayout ll_shop_photo;
    protected LinearLayout ll_bar_code;
    protected LinearLayout ll_goods_originalPrice;
    protected LinearLayout ll_goods_category;//分类

    //商品属性
    protected TextView tv_goods_category;
    protected TextView tv_goods_name;
    protected TextView tv_goods_price;
    protected TextView tv_goods_descs;
    protected TextView tv_goods_stock;
    protected TextView tv_goods_packetPrice;//打包费
    protected TextView tv_goods_originalPrice;
    protected TextView tv_bar_code;
    protected TextView tv_goods_weight;

    private static  final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪结果
    /**
     * Directory path computed once when the activity is constructed. Camera, gallery-copy and crop
     * output files are all created inside it.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    private String typephoto = "";


    //商品规格
    public static List<ImageItem> imageData;
    /**
     * Static multi-spec flag ("0", "1" or ""), so its value outlives this instance and is shared
     * across screens. initView resets it, getGoodsDetail sets it, moidfyGoods copies it, and
     * onResume reads it to refresh the spec label.
     */
    public static String GUIGE = "";
    /**
     * Static spec list shared across screens. It is filled from the detail response, passed to
     * SpecificationsActivity, serialized into the add request or sent one item at a time by
     * GoodsSpecsAdd, and emptied by cleanList.
     */
    public static List<GoodsBean.InfoBean.goodsSpecsListbean> goodsSpecsListbeen = new ArrayList<>();
    /**
     * Static attribute list, filled from the detail response. GoodsAttrAdd serializes it and
     * cleanList empties it.
     */
    public static List<GoodsBean.InfoBean.GoodsAttrVOListBean> goodsShuXingListBeans = new ArrayList<>();
    protected TextView tv_goods_specifications;
    protected LinearLayout ll_goods_specifications;//规格
    protected LinearLayout ll_goods_specifications_H5;//规格
    protected LinearLayout ll_goods_attribute;//属性
    protected LinearLayout ll_goods_weight;//重量

    private LinearLayout llMinbuycount;//设置最小起订量
    private TextView tvMinbuycount;
    private String minBuyCount;

    protected LinearLayout ll_price_stock;//设置价格库存
    protected TextView tv_limited;//限购
    protected LinearLayout ll_limited;//限购
    private LinearLayout lin_discount_all; // 是否打折
    private TextView tv_select_discount; // 是否打折
    protected SharePreferenceUtils sharePreferenceUtils;

    /**
     * Comes from the settings response. When it is 1, the discount row is hidden and isZheKou is
     * derived from price versus original price instead of from the user's choice.
     */
    private int isAutoZhekouGood = 0;
    /**
     * Recomputed just before each add or modify request from isAutoZhekouGood, the prices and
     * tv_select_discount.
     */
    private String isZheKou = "0"; //是否打折商品 0 不打折  1 打折

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered before any request or child screen can post a CommonEvent. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // initView must run first: initData and getGoodsDetail write into the views it looks up.
        initView();
        // initData sets type, which initMulitiPic reads to decide whether the grid starts with an
        // add tile.
        initData();
        //多图片的初始化
        initMulitiPic();
    }

    /**
     * Fetches system settings and shows or hides the discount row depending on isAutoZhekouGood.
     * All returned flags are also stored in shared preferences for other screens. A failed request
     * is ignored, so the row keeps its layout visibility.
     */
    private void getSetting() {
        ApiStartActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取系统设置" + responseInfo.result.toString());
                Gson gson = new Gson();
                SettingsBean bean = gson.fromJson(responseInfo.result, SettingsBean.class);
                // A status of 1 means success. Any other status is dropped silently, and nothing
                // is cached.
                if (1 == bean.getStatus()) {
                    isAutoZhekouGood = bean.getInfo().isAutoZhekouGood;
                    if (isAutoZhekouGood == 1) {
                        lin_discount_all.setVisibility(View.GONE);
                    } else {
                        lin_discount_all.setVisibility(View.VISIBLE);
                    }
                    SharePreferenceMethodUtils.putIsShowZheKouTip(bean.getInfo().isShowZhekouTip);
                    SharePreferenceMethodUtils.putIsNewVersionPage(bean.getInfo().isNewVersionPage);
                    SharePreferenceMethodUtils.putUseOriginalMaterial(bean.getInfo().useOriginalMaterial);//原物料商品录入
                    SharePreferenceMethodUtils.putIsOpenIntegral(bean.getInfo().isOpenIntegral);//积分
                    SharePreferenceMethodUtils.putUrgentDeliveryPrice(bean.getInfo().urgentDeliveryPrice);//加急费用
                    SharePreferenceMethodUtils.putExchangeRate(bean.getInfo().exchangeRate + "");//汇率
                    SharePreferenceMethodUtils.putAwardAndSaleModel(bean.getInfo().awardAndSaleModel);
                    SharePreferenceMethodUtils.putHasOrder(bean.getInfo().hasOrder);//是否有下单功能
                    SharePreferenceMethodUtils.putDeliveryRange(bean.getInfo().deliveryRange);//配送范围
                    SharePreferenceMethodUtils.putSellCountType(bean.getInfo().sellCountType);//销量统计方式
                    SharePreferenceMethodUtils.putIsAutoZheKouGood(bean.getInfo().isAutoZhekouGood);//是否自动设置打折商品
                    SharePreferenceMethodUtils.putIsCashOnDelivery(bean.getInfo().isCashOnDelivery);//是否支持货到付款
                    SharePreferenceMethodUtils.putShopDeliveryPriceType(bean.getInfo().shopDeliveryPriceType);//配送费用计算方式
                    SharePreferenceMethodUtils.putCurrencyUnit(bean.getInfo().currencyUnit);//货币单位
                    SharePreferenceMethodUtils.putDoorRefreshTime(bean.getInfo().doorRefreshTime);//门店刷新时间
                    SharePreferenceMethodUtils.putIsPrintQRCode(bean.getInfo().isPrintQRCode);//是否支持打印二维码
                    SharePreferenceMethodUtils.putShopAutoCloseMode(bean.getInfo().shopAutoCloseMode + "");//门店自动关店类型
                    SharePreferenceMethodUtils.putUseMainCurrencyPay(bean.getInfo().useMainCurrencyPay);//是否支持用主货币支付
                    SharePreferenceMethodUtils.putUseMainCurrencyPop(bean.getInfo().useMainCurrencyPop);//是否开启主货币充值
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //获取商品信息
    protected void getGoodsDetail() {
        // getGoodsDetail needs shopId, categoryId and goodsId. If any of them is empty it only
        // scrolls to the top and sends no request, and the same check repeats for the next two
        // ids.
        if (TextUtils.isEmpty(shopId)) {
            scrollview.smoothScrollTo(0, 0);
            return;
        }
        if (TextUtils.isEmpty(categoryId)) {
            scrollview.smoothScrollTo(0, 0);
            return;
        }
        if (TextUtils.isEmpty(goodsId)) {
            scrollview.smoothScrollTo(0, 0);
            return;
        }
        ApiManagementActions.getGoodsDetail(shopId, categoryId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取商品信息" + responseInfo.result.toString());
                Gson gson = new Gson();
                // Stored in the field rather than a local, because the photo-delete handler later
                // reads the server image ids from it.
                bean = gson.fromJson(responseInfo.result, GoodsBean.class);
                if (1 == bean.getStatus()) {
                    isMultiSpecs = bean.getInfo().getIsMultiSpecs() + "";
                    // Also copied into the static GUIGE so that onResume, and any screen reading
                    // GUIGE, sees the loaded value.
                    GUIGE = isMultiSpecs;//数据绑定页面显示规格属性
                    if ("0".equals(GUIGE)) {
                        tv_goods_specifications.setText("非多规格");
                    }
                    // The multi-spec state hides the minimum-order row. onResume applies the same
                    // rule.
                    if ("1".equals(GUIGE)) {//多规格时隐藏最小起订量
                        tv_goods_specifications.setText("多规格");
                        llMinbuycount.setVisibility(View.GONE);
                    }
                    if (bean.getInfo().isZhekou == 1) {
                        tv_select_discount.setText("是");
                    } else {
                        tv_select_discount.setText("否");
                    }
                    ImageItem addImage2 = new ImageItem();
                    List<GoodsBean.InfoBean.GoodsImagesListBean> displayImageList2 = new ArrayList<>();
                    // The shared photo list is rebuilt from the server images, skipping entries
                    // with a null URL, and then the add tile is appended last. For example, 3
                    // server images give 4 entries with the tile at index 3.
                    ImageData.displayImageList.clear();
                    //商品图片
                    if (bean.getInfo().getGoodsImagesList() != null && bean.getInfo().getGoodsImagesList().size() > 0) {
                        displayImageList2.addAll(bean.getInfo().getGoodsImagesList());
                        for (int i = 0; i < displayImageList2.size(); i++) {
                            if (bean.getInfo().getGoodsImagesList().get(i).getUrl() != null) {
                                ImageItem addImage = new ImageItem();
                                addImage.setOriginalPath(bean.getInfo().getGoodsImagesList().get(i).getUrl());
                                ImageData.displayImageList.add(addImage);
                            }
                        }
                    }
                    addImage2.setAddPhoto(R.drawable.moments_icon_addpic);
                    ImageData.displayImageList.add(addImage2);
                    // The adapter is reused when it already exists, because initMulitiPic has
                    // normally created it over this same list object. notifyDataSetChanged then
                    // only redraws the grid.
                    if (mAdapter == null) {
                        mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
                        mGridView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    //头像
                    Glide.with(mContext)
                            .load(bean.getInfo().getImageUrl())
                            .override(200, 200)
                            .error(R.drawable.message_icon_userdef)
                            .into(img_head);
                    // Holds the multilingual name and description as strings. moidfyGoods later
                    // wraps each of them in a MultilingualBean.
                    if (!"cn".equals(SharePreferenceMethodUtils.getSysSameLanguage())) {
                        nameLang = LanguageUtils.getGsonString(bean.getInfo().getNameLang());
                        descsLang = LanguageUtils.getGsonString(bean.getInfo().getDescsLang());
                    } else {
                        nameLang = LanguageUtils.getGsonString(bean.getInfo().getNameLang());
                        descsLang = LanguageUtils.getGsonString(bean.getInfo().getDescsLang());
                    }
                    // Runs before the TextViews below are filled, so anything setView writes into
                    // those particular fields is overwritten right after.
                    setView();
                    tv_goods_name.setText(bean.getInfo().getName());
                    tv_goods_descs.setText(bean.getInfo().getDescs());
                    tv_goods_price.setText(bean.getInfo().getPrice() + "");
                    tv_goods_stock.setText(bean.getInfo().getStock() + "");
                    tv_goods_originalPrice.setText(bean.getInfo().getOriginalPrice() + "");
                    tv_goods_packetPrice.setText(bean.getInfo().getPacketPrice() + "");
                    tv_bar_code.setText(bean.getInfo().getUpc() + "");
                    canBuyType = bean.getInfo().getCanBuyType();
                    canBuyTimes = bean.getInfo().getCanBuyTimes();
                    canBuyCount = bean.getInfo().getCanBuyCount();
                    weight = bean.getInfo().getWeight();
                    tv_goods_weight.setText(weight);
                    // A null or "0" limit type shows the unlimited label, and any other value
                    // shows the limited one.
                    if (TextUtils.isEmpty(canBuyType) || canBuyType.equals("0")) {
                        tv_limited.setText("不限购");
                    } else {
                        tv_limited.setText("限购");
                    }
                    // The static lists are cleared and refilled rather than replaced, so every
                    // holder of the same list object sees the new contents.
                    goodsSpecsListbeen.clear();
                    if (bean.getInfo().getGoodsSpecsList() != null) {
                        goodsSpecsListbeen.addAll(bean.getInfo().getGoodsSpecsList());
                    }
                    goodsShuXingListBeans.clear();
                    if (bean.getInfo().getGoodsAttrVOList() != null) {
                        goodsShuXingListBeans.addAll(bean.getInfo().getGoodsAttrVOList());
                    }
                    Integer minBuyCount = bean.getInfo().getMinBuyCount();
                    // A minimum order above 1 hides the spec and attribute rows. A null value or a
                    // value of 1 or less shows no number and leaves both rows as they were.
                    if (minBuyCount != null && minBuyCount > 1) {
                        tvMinbuycount.setText("" + minBuyCount);
                        ll_goods_specifications.setVisibility(View.GONE);
                        ll_goods_attribute.setVisibility(View.GONE);
                    }
                    scrollview.smoothScrollTo(0, 0);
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
     * Empty hook called by getGoodsDetail once the detail response is parsed. It is protected so a
     * subclass can adjust extra views at that point.
     */
    protected void setView() {

    }

    @Override
    public void initView() {
        lin_discount_all = (LinearLayout) findViewById(R.id.lin_discount_all);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_select_discount = (TextView) findViewById(R.id.tv_select_discount);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_goods_stock = (TextView) findViewById(R.id.tv_goods_stock);
        tv_limited = (TextView) findViewById(R.id.tv_limited);
        tv_goods_packetPrice = (TextView) findViewById(R.id.tv_goods_packetPrice);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        mGridView = (NoScrollGridView) findViewById(R.id.gridview);
        tv_basic = (TextView) findViewById(R.id.tv_basic);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_goods_descs = (TextView) findViewById(R.id.tv_goods_descs);
        tv_goods_originalPrice = (TextView) findViewById(R.id.tv_goods_originalPrice);
        tv_goods_weight = (TextView) findViewById(R.id.tv_goods_weight);
        tv_bar_code = (TextView) findViewById(R.id.tv_bar_code);
        tv_goods_category = (TextView) findViewById(R.id.tv_goods_category);
        tv_goods_specifications = (TextView) findViewById(R.id.tv_goods_specifications);
        ll_price_stock = (LinearLayout) findViewById(R.id.ll_price_stock);
        ll_limited = (LinearLayout) findViewById(R.id.ll_limited);
        img_head = (CircleImageView) findViewById(R.id.img_head);
        ll_goods_specifications = (LinearLayout) findViewById(R.id.ll_goods_specifications);
        ll_goods_attribute = (LinearLayout) findViewById(R.id.ll_goods_attribute);
        ll_goods_specifications_H5 = (LinearLayout) findViewById(R.id.ll_goods_specifications_H5);
        ll_basic = (LinearLayout) findViewById(R.id.ll_basic);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_goods_name = (LinearLayout) findViewById(R.id.ll_goods_name);
        ll_goods_price = (LinearLayout) findViewById(R.id.ll_goods_price);
        ll_goods_descs = (LinearLayout) findViewById(R.id.ll_goods_descs);
        ll_goods_stock = (LinearLayout) findViewById(R.id.ll_goods_stock);
        ll_goods_packetPrice = (LinearLayout) findViewById(R.id.ll_goods_packetPrice);
        ll_goods_weight = (LinearLayout) findViewById(R.id.ll_goods_weight);
        ll_shop_photo = (LinearLayout) findViewById(R.id.ll_shop_photo);
        ll_bar_code = (LinearLayout) findViewById(R.id.ll_bar_code);
        ll_goods_originalPrice = (LinearLayout) findViewById(R.id.ll_goods_originalPrice);
        ll_goods_category = (LinearLayout) findViewById(R.id.ll_goods_category);
        llMinbuycount = (LinearLayout) findViewById(R.id.ll_minbuycount);
        tvMinbuycount = (TextView) findViewById(R.id.tv_minbuycount);
        //最小起订量设置
        String hasMinBuyCount = SharePreferenceMethodUtils.getHasMinBuyCount();
        // The minimum-order row appears only when the cached preference is exactly "1".
        // getGoodsDetail and onResume can still hide it later.
        if (!TextUtils.isEmpty(hasMinBuyCount) && hasMinBuyCount.equals("1")) {
            llMinbuycount.setVisibility(View.VISIBLE);
        } else {
            llMinbuycount.setVisibility(View.GONE);
        }
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        ll_goods_attribute.setOnClickListener(this);
        tv_select_discount.setOnClickListener(this);
        llMinbuycount.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        ll_goods_weight.setOnClickListener(this);
        // Protected, so a subclass can change which rows are clickable.
        setViewOnclick();
        // Cleared so a value left over from an earlier screen does not show. onResume will show
        // the non-multi-spec label until a detail response sets GUIGE again.
        GUIGE = "";
        // Runs after lin_discount_all has been found, because its callback toggles that row.
        getSetting();
    }

    /**
     * Points each row's click at onClick. The anonymous listener set on ll_price_stock below
     * replaces the one set here, since a View keeps only one OnClickListener.
     */
    protected void setViewOnclick() {
        ll_goods_name.setOnClickListener(this);
        ll_goods_price.setOnClickListener(this);
        ll_bar_code.setOnClickListener(this);
        ll_goods_descs.setOnClickListener(this);
        ll_goods_category.setOnClickListener(this);
        ll_goods_originalPrice.setOnClickListener(this);
        ll_goods_stock.setOnClickListener(this);
        ll_price_stock.setOnClickListener(this);
        ll_goods_specifications.setOnClickListener(this);
        ll_limited.setOnClickListener(this);
        ll_goods_packetPrice.setOnClickListener(this);
        ll_photo.setOnClickListener(this);
        ll_basic.setOnClickListener(this);
        //规格属性
        ll_goods_specifications_H5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent4 = new Intent(ReleaseGoodsBaseActivity.this, WebViewActivity.class);
                String token = SharePreferenceMethodUtils.getAccessToken();
                // The web page gets the access token and goodsId as query parameters. In release
                // mode goodsId is still "", but initData hides this row there.
                intent4.putExtra("url", "ferryLive/index.html?token=" + token + "&goodsId=" + goodsId + "&__page=guige&appTag=suda");
                intent4.putExtra("title", "规格属性");//标题
                intent4.putExtra("isNet", 0);//是否联网（0是本地，1是网络）
                intent4.putExtra("isShowBack", 1);//是否显示返回键
                intent4.putExtra("needLocation", 0);//是否需要定位（0不需要，1需要）
                intent4.putExtra("type", "guigeshuxing");
                startActivity(intent4);
            }
        });
        //设置价格和库存
        ll_price_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent7 = new Intent(ReleaseGoodsBaseActivity.this, WebViewActivity.class);
                String token = SharePreferenceMethodUtils.getAccessToken();
                intent7.putExtra("url", "ferryLive/index.html?token=" + token + "&goodsId=" + goodsId + "&__page=jiage&appTag=suda");
                intent7.putExtra("title", "设置价格和库存");//标题
                intent7.putExtra("isNet", 0);//是否联网（0是本地，1是网络）
                intent7.putExtra("isShowBack", 1);//是否显示返回键
                intent7.putExtra("needLocation", 0);//是否需要定位（0不需要，1需要）
                intent7.putExtra("type", "jiagekucun");
                startActivity(intent7);
            }
        });
    }

    @Override
    public void initData() {
        shopId = SharePreferenceMethodUtils.getShareShopID();
        type = getIntent().getStringExtra("type");
        if (!StringUtils.isEmpty(type)) {
            switch (type) {
                case "modify":
                    ll_goods_attribute.setVisibility(View.VISIBLE);
                    btn_ok.setText(getResources().getString(R.string.Save));
                    tv_main_title.setText(getResources().getString(R.string.Modify_the_goods));
                    tv_goods_category.setText(getIntent().getStringExtra("categoryName"));
                    shopId = getIntent().getExtras().getString("shopId");
                    categoryId = getIntent().getStringExtra("categoryId");
                    goodsId = getIntent().getStringExtra("goodsId");
                    // Called only after the three ids above are set from the intent, because
                    // getGoodsDetail returns early when any of them is empty.
                    getGoodsDetail();
                    break;
                case "release":
                    // A non-empty "TYPE" extra switches the title and button to the activity-goods
                    // wording. Otherwise the usual release strings are used.
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("TYPE"))){
                        tv_main_title.setText("增加活动商品");
                        btn_ok.setText("确定增加");
                    }else {
                        btn_ok.setText(getResources().getString(R.string.Sure));
                        tv_main_title.setText(getResources().getString(R.string.Release_Goods));
                    }
                    // The price and stock web page, the spec web page and the attribute row are
                    // only offered for existing goods.
                    ll_price_stock.setVisibility(View.GONE);
                    ll_goods_specifications_H5.setVisibility(View.GONE);
                    ll_goods_attribute.setVisibility(View.GONE);
                    scrollview.smoothScrollTo(0, 0);
                    break;
            }
        }
        // The weight row is shown only when the cached weight-cost flag is "1". The limit row just
        // below follows the same rule.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getWeightCost()) && SharePreferenceMethodUtils.getWeightCost().equals("1")) {//是否显示重量
            ll_goods_weight.setVisibility(View.VISIBLE);
        } else {
            ll_goods_weight.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasXianGou()) && SharePreferenceMethodUtils.getHasXianGou().equals("1")) {
            ll_limited.setVisibility(View.VISIBLE);
        } else {
            ll_limited.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化多图片
     */
    protected void  initMulitiPic() {
        ImageData.displayImageList.clear();
        if("release".equals(type)){
            ImageItem addImage = new ImageItem();
            addImage.setAddPhoto(R.drawable.moments_icon_addpic);//添加图片
            ImageData.displayImageList.add(addImage);
        }
        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setmClickPublishDelete(new PublishPhotoAdapter.ClickPublishDelete() {
            @Override
            public void clickPublishDelete(final int position) {
                sysCommon.showConfirm(mContext, "删除照片", "确定删除此图片？", new SysInterface() {
                    @Override
                    public void doSomething() {
                        // A path containing "http:" marks an image already on the server, which
                        // must be deleted remotely by id. Local picks are just removed from the
                        // list.
                        if (ImageData.displayImageList.get(position).getOriginalPath().contains("http:")) {
                            imageIds = "" + bean.getInfo().getGoodsImagesList().get(position).getId();
                            ApiManagementActions.GoodsImageDelete(goodsId, imageIds, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    DebugUtils.print(responseInfo.result);
                                    Gson gson = new Gson();
                                    CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                                    if (1 == commonRequestResultBean.getStatus()) {
                                        // When the list held 8 entries, the tapped one is removed,
                                        // leaving 7. If the new last entry is not the add tile
                                        // (getAddPhoto() is 0), a tile is appended so the user can
                                        // add a photo again, bringing the list back to 8.
                                        if (ImageData.displayImageList.size() == 8) {
                                            ImageData.displayImageList.remove(position);
                                            // The server-side image entry is removed only when
                                            // that list is non-empty and its size is at least the
                                            // position.
                                            if(bean.getInfo().getGoodsImagesList().size() >0 && bean.getInfo().getGoodsImagesList().size() >= position) {
                                                bean.getInfo().getGoodsImagesList().remove(position);
                                            }
                                            int isAdd = ImageData.displayImageList.get(ImageData.displayImageList.size() - 1).getAddPhoto();
                                            if (isAdd == 0) {
                                                ImageItem addImage = new ImageItem();
                                                addImage.setAddPhoto(R.drawable.moments_icon_addpic);//添加图片
                                                ImageData.displayImageList.add(addImage);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            ImageData.displayImageList.remove(position);
                                            if(bean.getInfo().getGoodsImagesList().size() >0 && bean.getInfo().getGoodsImagesList().size() >= position) {
                                                bean.getInfo().getGoodsImagesList().remove(position);
                                            }
                                        }
                                        // Setting the adapter again redraws the grid after the
                                        // removal.
                                        mGridView.setAdapter(mAdapter);
                                        ToastUtil.showToast(mContext, "删除图片成功");
                                    } else {
                                        ToastUtil.showToast(mContext, commonRequestResultBean.getError() + "删除图片失败");
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    ToastUtil.showToast(mContext, e.getMessage() + "删除图片失败");
                                }
                            });
                        } else {
                            ImageData.displayImageList.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }

        });
        //mGridView点击，点击添加图片时跳转到选择图片
        mAdapter.setmClickPublishPhoto(new PublishPhotoAdapter.ClickPublishPhoto() {
            @Override
            public void clickPublishPhoto(int position, ImageView imageView) {
                LogUtils.d("----abc---clickPublishPhoto----->");
                // Only a tap on the last cell, and only while that cell is the add tile, opens the
                // picker. Taps on real photos do nothing here.
                if (ImageData.displayImageList.get(ImageData.displayImageList.size() - 1).getAddPhoto() != 0
                        && position == ImageData.displayImageList.size() - 1) {// 点击添加界面图片，跳转到  选择图片
                    Intent intent = new Intent(mContext, SelectPicActivity.class);
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * 多图片 图片压缩生成文件
     *
     * @param tempItem
     * @return
     */
    private String toCompressBmp(ImageItem tempItem) {
        String path = tempItem.getOriginalPath();
        String filePath = MediaUtil.createPhotoFile();
        filePath = "";
        String imageName = tempItem.getName();
        System.out.println("---abc------imageName--->" + imageName);
        if (tempItem.getCameraPhoto() == 77) {
            filePath = tempItem.getOriginalPath();
            CompressImage.compressBmp(path, 100, filePath);
            path = filePath;
        } else {
            CompressImage.compressBmp(path, 100, filePath);
            if(path.contains("http")){
                path = null;
            }
        }
        return path;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ImageData.displayImageList.size() == 0) {
            ImageItem addImage = new ImageItem();
            addImage.setAddPhoto(R.drawable.moments_icon_addpic);//添加图片
            ImageData.displayImageList.add(addImage);
        }
        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent. The key picks the target
     * field: 1 name, 2 price, 3 description, 44 original price, 45 stock, 74 packing fee, 91
     * weight. Key 5 carries a category where getValue is the id and getOtherValue is the display
     * name, and key 19 reloads the detail.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 1:
                tv_goods_name.setText(commonEvent.getValue());
                break;
            case 2:
                tv_goods_price.setText(commonEvent.getValue());
                break;
            case 3:
                tv_goods_descs.setText(commonEvent.getValue());
                break;
            case 5:
                tv_goods_category.setText(commonEvent.getOtherValue());
                categoryId = commonEvent.getValue();
                break;
            case 19:
                getGoodsDetail();
                break;
            case 44:
                tv_goods_originalPrice.setText(commonEvent.getValue());
                break;
            case 45:
                tv_goods_stock.setText(commonEvent.getValue());
                break;
            case 90:
                // An empty limit value is ignored. A non-zero type updates times and count only
                // when they are non-empty, and type "0" resets both to "0".
                if (!TextUtils.isEmpty(commonEvent.getValue())) {
                    canBuyType = commonEvent.getValue();
                    if (!TextUtils.isEmpty(canBuyType) && !canBuyType.equals("0")) {
                        tv_limited.setText("限购");
                        if (!TextUtils.isEmpty(commonEvent.getValue1())) {
                            canBuyTimes = commonEvent.getValue1();
                        }
                        if (!TextUtils.isEmpty(commonEvent.getValue2())) {
                            canBuyCount = commonEvent.getValue2();
                        }
                    } else {
                        tv_limited.setText("不限购");
                        canBuyTimes = "0";
                        canBuyCount = "0";
                    }
                }
                break;
            case 74:
                tv_goods_packetPrice.setText(commonEvent.getValue());
                break;
            case 91:
                tv_goods_weight.setText(commonEvent.getValue());
                weight = commonEvent.getValue();
                break;
            case 112:
                // The text is set before parsing because tvMinbuycount is what gets sent on save.
                // For example, "3" hides the spec and attribute rows, while "1", "" or text that
                // is not a number shows them again, with the attribute row shown only in modify
                // mode.
                tvMinbuycount.setText(commonEvent.getValue());
                try {
                    if (!TextUtils.isEmpty(commonEvent.getValue())) {
                        int minBuyCount = Integer.parseInt(commonEvent.getValue().trim());
                        if (minBuyCount > 1) {
                            ll_goods_attribute.setVisibility(View.GONE);
                            ll_goods_specifications.setVisibility(View.GONE);
                        } else {
                            if(type.equals("modify")){
                                ll_goods_attribute.setVisibility(View.VISIBLE);
                            }
                            ll_goods_specifications.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(type.equals("modify")){
                            ll_goods_attribute.setVisibility(View.VISIBLE);
                        }
                        ll_goods_specifications.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    if(type.equals("modify")){
                        ll_goods_attribute.setVisibility(View.VISIBLE);
                    }
                    ll_goods_specifications.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }


    /**
     * Shared by takePhoto, startPhotoZoom and onActivityResult. They must be set before the camera
     * or crop result arrives, because the result handler reads the file from photoPath.
     */
    private String imageName;
    private String photoPath;

    /**
     * 拍照或者从相册中选择
     *
     * @param v
     */
    private void takePhoto(View v) {
        new UpdateHeadPopupWindow(this, v).setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int position) {
                imageName = getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (position) {
                    case 1:
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(intent1, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 2:
                        Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                        intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent2, PHOTO_REQUEST_GALLERY);
                        break;

                }
            }
        });

    }

    /**
     * 进入裁剪页面
     *
     * @param uri
     * @param size
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 选择后返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled results are ignored. mHeight is 85% of the
        // display height: a 1920-pixel display gives 1632.0, which truncates to 1632.
        if (resultCode == -1) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int mHeight = (int) Float.parseFloat(String.valueOf(wm.getDefaultDisplay() .getHeight() * 0.85));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        // A gallery pick is resolved to a file path and copied into a new .jpg
                        // inside createPhotoFile, and that copy is what gets cropped.
                        String path = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(path, photoPath);
                        startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    }
                    break;
                case PHOTO_REQUEST_TAKEPHOTO:
                    // For camera shots, photoPath was already set in takePhoto, so the captured
                    // file is processed in place and then cropped.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    break;
                case PHOTO_REQUEST_CUT:
                    uploadImage(new File(photoPath));
                    break;
            }
        }
    }

    /**
     * 头像显示
     *
     * @param uri
     */
    private void uploadImage(File uri) {
        image = String.valueOf(uri);
        Glide.with(this)
                .load(String.valueOf(Uri.parse(image)))
                .error(R.drawable.message_icon_userdef)
                .into(img_head);
    }

    /**
     * Empty hook for modify mode when the intent extra "activity" is "HuoDong". onClick calls it
     * instead of moidfyGoods.
     */
    protected void modifyHuoDongGoods() {

    }

    /**
     * Empty hook for release mode when the intent extra "activity" is "HuoDong". onClick calls it
     * instead of getGoodsAdd.
     */
    protected void addHuoDongGoods() {


    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_basic:
                setOnclick();
                break;
            case R.id.ll_goods_name:
                intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "name");
                intent.putExtra("value", tv_goods_name.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_bar_code:
                intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "code");
                intent.putExtra("value", tv_bar_code.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_photo:
                takePhoto(view);
                break;
            case R.id.ll_goods_price:
                intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "price");
                intent.putExtra("value", tv_goods_price.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_goods_originalPrice:
                intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "godoriginalPrice");
                // The original price is read null-safely: a null CharSequence leaves "", and only
                // a non-null value is trimmed.
                CharSequence vl = tv_goods_originalPrice.getText();
                String vla = "";
                if (vl != null) {
                    vla = tv_goods_originalPrice.getText().toString();
                }
                if (ValidateUtil.isNotNull(vla)) {
                    vla = vla.trim();
                }
                intent.putExtra("value", vla);
                startActivity(intent);
                break;
            case R.id.ll_goods_weight:
                intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "goodWeight");
                intent.putExtra("value", tv_goods_weight.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_select_discount: //是否打折
                String value = "是,否";
                // The dialog offers "是" (yes) and "否" (no). The chosen text itself is stored in
                // tv_select_discount, and the save code compares it against "是".
                final String[] phones = value.split(",");
                DialogItemUtils.getDialogItem(ReleaseGoodsBaseActivity.this, com.common.zxing.R.color.colorPrimary, "",
                        phones, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tv_select_discount.setText(phones[which]);
                            }
                        });
                break;
            case R.id.ll_goods_packetPrice:
                intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "packetPrice");
                intent.putExtra("value", tv_goods_packetPrice.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_goods_stock:
                intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "stock");
                intent.putExtra("value", tv_goods_stock.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_limited:
                intent = new Intent(this, LimitsGoodActivity.class);
                intent.putExtra("canBuyType", canBuyType);
                intent.putExtra("canBuyTimes", canBuyTimes);
                intent.putExtra("canBuyCount", canBuyCount);
                startActivity(intent);
                break;

            case R.id.ll_minbuycount:
                intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "minBuyCount");
                intent.putExtra("value", tvMinbuycount.getText().toString().trim());
                startActivity(intent);
                break;

            case R.id.ll_goods_descs:
                intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type", "descs");
                intent.putExtra("value", tv_goods_descs.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_goods_category:
                intent = new Intent(this, ChooseReleaseActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_goods_specifications:
                //规格参数
                if("release".equals(type)){//新增
                    intent = new Intent(this, SpecificationsActivity.class);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }else{//修改
                    intent = new Intent(this, SpecificationsActivity.class);
                    intent.putExtra("list", (Serializable) goodsSpecsListbeen);
                    intent.putExtra("goodsId", goodsId);
                    startActivity(intent);
                }

                break;
                case R.id.ll_goods_attribute:
                    if("release".equals(type)){//新增
                        intent = new Intent(this, AttributeActivity.class);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    }else{//修改
                        intent = new Intent(this, AttributeActivity.class);
                        intent.putExtra("list", (Serializable) goodsSpecsListbeen);
                        intent.putExtra("goodsId", goodsId);
                        startActivity(intent);
                    }
                    break;
            case R.id.btn_ok:
                if (!StringUtils.isEmpty(type)) {
                    switch (type) {
                        case "modify":
                            if(!TextUtils.isEmpty(getIntent().getStringExtra("activity"))&& "HuoDong".equals(getIntent().getStringExtra("activity"))){
                                modifyHuoDongGoods();
                            }else {
                                // moidfyGoods sets name, price and categoryId from the fields, so
                                // this check passes only when its validation did. The spec,
                                // attribute and image requests are then sent at once, without
                                // waiting for the modify response.
                                moidfyGoods();
                                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(price) && !StringUtils.isEmpty(categoryId)) {
                                    GoodsSpecsAdd();
                                    GoodsAttrAdd();
                                    addShopImage();
                                }
                            }
                            break;
                        case "release":
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("activity"))&& "HuoDong".equals(getIntent().getStringExtra("activity"))) {
                                addHuoDongGoods();
                            } else {
                                String specsJson = null;
                                // The spec list is serialized only when it has entries. Otherwise
                                // null is passed, and getGoodsAdd turns that into "".
                                if (goodsSpecsListbeen.size() > 0) {
                                    Gson gson = new Gson();
                                    specsJson = gson.toJson(goodsSpecsListbeen);
                                }
                                getGoodsAdd(specsJson);
                            }
                            break;
                    }
                }
                break;
            case R.id.tv_back:
                // The static lists are cleared before leaving so they do not carry over into the
                // next screen that uses them.
                cleanList();
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Empty hook run when the basic-info row is tapped. It is protected so a subclass can supply
     * the action.
     */
    protected void setOnclick() {
    }

    //商品修改
    private void moidfyGoods() {
        String langName = "";
        String langDescs = "";
        name = tv_goods_name.getText().toString().trim();
        descs = tv_goods_descs.getText().toString().trim();
        packetPrice = tv_goods_packetPrice.getText().toString().trim();
        weight = tv_goods_weight.getText().toString().trim();
        if (!TextUtils.isEmpty(tv_goods_originalPrice.getText().toString().trim())) {
            originalPrice = tv_goods_originalPrice.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(tv_goods_price.getText().toString().trim())) {
            price = tv_goods_price.getText().toString().trim();
        }
        stock = tv_goods_stock.getText().toString().trim();
        upc = tv_bar_code.getText().toString().trim();
        minBuyCount = tvMinbuycount.getText().toString().trim();
        //{"en":"充气"}
        if (!TextUtils.isEmpty(nameLang)) {
            MultilingualBean nameLangBean = new MultilingualBean();
            nameLangBean.setEn(nameLang);
            Gson gson = new Gson();
            langName = gson.toJson(nameLangBean);
        }
        if (!TextUtils.isEmpty(descsLang)) {
            MultilingualBean descsLangbean = new MultilingualBean();
            descsLangbean.setEn(descsLang);
            Gson gson = new Gson();
            langDescs = gson.toJson(descsLangbean);
        }
        // The checks run in order: name, then price, then category. The first one that fails shows
        // a toast and nothing is sent.
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入商品名称");
        } else if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(mContext, "请输入商品价格");
        } else if (StringUtils.isEmpty(categoryId)) {
            ToastUtil.showToast(mContext, "请选择类别");
        } else {

            SharePreferenceMethodUtils.getSysSameLanguage();
            sysCommon.showProgressDialog(this);
            isMultiSpecs = GUIGE;
            // With auto-discount on, the goods is marked discounted only when the price is below
            // the original. For example, 8 against 10 gives "1", and 10 against 10 gives "0".
            // Otherwise the yes or no choice in tv_select_discount decides.
            if (isAutoZhekouGood == 1) {  //自动设置打折商品
                if(Double.parseDouble(price) < Double.parseDouble(originalPrice)){ //现价 < 原价
                    isZheKou = "1";
                }else{
                    isZheKou = "0";
                }
            } else {
                if (tv_select_discount.getText().toString().equals("是")) {
                    isZheKou = "1";
                } else {
                    isZheKou = "0";
                }
            }
            ApiManagementActions.goodsModify(shopId, categoryId, goodsId, upc, name, descs, price, originalPrice, packetPrice, image, imageB, stock, isMultiSpecs, isHot, isNew, isBigSell, orderNo, langName, langDescs,
                    isZheKou, canBuyType, canBuyTimes, canBuyCount, weight, 1, minBuyCount, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("商品信息修改" + responseInfo.result.toString());
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if (1 == bean.getStatus()) {
                                // Event key 6 carries categoryId, so a listening list screen can
                                // refresh that category before this screen closes.
                                EventBus.getDefault().post(new CommonEvent(6, categoryId));//刷新页面
                                cleanList();
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(mContext, bean.getError());
                            }
                            sysCommon.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            sysCommon.hideProgressDialog();
                            ToastUtil.showToast(mContext, "网络连接错误,请重试!");
                        }
                    });
        }
    }

    /**
     * 添加商品图片
     */
    private void addShopImage() {
        publishPhoto = new ArrayList<>();
        int isAddPhoto = 0;
        publishPhoto.addAll(ImageData.displayImageList);
        if (publishPhoto.size() != 0) {
            isAddPhoto = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
        }

        if (isAddPhoto != 0) {
            publishPhoto.remove(publishPhoto.size() - 1);
        }
        path1 = path2 = path3 = path4 = path5 = path6 = path7 = path8 = path9 = "";
        switch (publishPhoto.size()) {
            case 9:
                ImageItem tempItem9 = publishPhoto.get(8);
                path9 = toCompressBmp(tempItem9);
            case 8:
                ImageItem tempItem8 = publishPhoto.get(7);
                path8 = toCompressBmp(tempItem8);
            case 7:
                ImageItem tempItem7 = publishPhoto.get(6);
                path7 = toCompressBmp(tempItem7);
            case 6:
                ImageItem tempItem6 = publishPhoto.get(5);
                path6 = toCompressBmp(tempItem6);
            case 5:
                ImageItem tempItem5 = publishPhoto.get(4);
                path5 = toCompressBmp(tempItem5);
            case 4:
                ImageItem tempItem4 = publishPhoto.get(3);
                path4 = toCompressBmp(tempItem4);
            case 3:
                ImageItem tempItem3 = publishPhoto.get(2);
                path3 = toCompressBmp(tempItem3);
            case 2:
                ImageItem tempItem2 = publishPhoto.get(1);
                path2 = toCompressBmp(tempItem2);
            case 1:
                ImageItem tempItem1 = publishPhoto.get(0);
                path1 = toCompressBmp(tempItem1);
                break;
            default:
                break;
        }

        // This only changes isMultiSpecs, which the addPrint request does not carry.
        if (!"".equals(specsInfoJson) && specsInfoJson != null) {
            isMultiSpecs = 1 + "";
        }
        ApiManagementActions.addPrint(goodsId, path1, path2, path3, path4, path5, path6, path7, path8, path9, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品图片新增" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Success needs no action. Only a failure status shows the server's error text.
                if (1 == bean.getStatus()) {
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
     * 新增商品
     */
    private void getGoodsAdd(String specsJson) {
        String langName = "";
        String langDescs = "";
        List<MultilingualBean> nameLangBeanList = new ArrayList<>();
        List<MultilingualBean> descsLangBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(specsJson)) {
            specsJson = "";
        }
        name = tv_goods_name.getText().toString().trim();
        descs = tv_goods_descs.getText().toString().trim();
        weight = tv_goods_weight.getText().toString().trim();
        packetPrice = tv_goods_packetPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(tv_goods_originalPrice.getText().toString().trim())) {
            originalPrice = tv_goods_originalPrice.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(tv_goods_price.getText().toString().trim())) {
            price = tv_goods_price.getText().toString().trim();
        }
        stock = tv_goods_stock.getText().toString().trim();
        upc = tv_bar_code.getText().toString().trim();
        minBuyCount = tvMinbuycount.getText().toString().trim();
        // The translations are wrapped in one-element lists, so they serialize as JSON arrays, for
        // example [{"en":"..."}].
        if (!TextUtils.isEmpty(nameLang)) {
            MultilingualBean nameLangBean = new MultilingualBean();
            nameLangBean.setEn(nameLang);
            nameLangBeanList.add(nameLangBean);
            Gson gson = new Gson();
            langName = gson.toJson(nameLangBeanList);
        }
        if (!TextUtils.isEmpty(descsLang)) {
            MultilingualBean descsLangBean = new MultilingualBean();
            descsLangBean.setEn(descsLang);
            descsLangBeanList.add(descsLangBean);
            Gson gson = new Gson();
            langDescs = gson.toJson(descsLangBeanList);
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入商品名称");
        } else if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(mContext, "请输入商品价格");
        } else if (StringUtils.isEmpty(categoryId)) {
            ToastUtil.showToast(mContext, "请选择类别");
        } else {
            // The same photo collection and fall-through switch as addShopImage: the add tile is
            // dropped, and photo n lands in path n for up to 9 photos.
            publishPhoto = new ArrayList<>();
            int isAddPhoto = 0;
            publishPhoto.addAll(ImageData.displayImageList);
            if (publishPhoto.size() != 0) {
                isAddPhoto = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
            }
            if (isAddPhoto != 0) {
                publishPhoto.remove(publishPhoto.size() - 1);
            }
            path1 = path2 = path3 = path4 = path5 = path6 = path7 = path8 = path9 = "";
            switch (publishPhoto.size()) {
                case 9:
                    ImageItem tempItem9 = publishPhoto.get(8);
                    path9 = toCompressBmp(tempItem9);
                case 8:
                    ImageItem tempItem8 = publishPhoto.get(7);
                    path8 = toCompressBmp(tempItem8);
                case 7:
                    ImageItem tempItem7 = publishPhoto.get(6);
                    path7 = toCompressBmp(tempItem7);
                case 6:
                    ImageItem tempItem6 = publishPhoto.get(5);
                    path6 = toCompressBmp(tempItem6);
                case 5:
                    ImageItem tempItem5 = publishPhoto.get(4);
                    path5 = toCompressBmp(tempItem5);
                case 4:
                    ImageItem tempItem4 = publishPhoto.get(3);
                    path4 = toCompressBmp(tempItem4);
                case 3:
                    ImageItem tempItem3 = publishPhoto.get(2);
                    path3 = toCompressBmp(tempItem3);
                case 2:
                    ImageItem tempItem2 = publishPhoto.get(1);
                    path2 = toCompressBmp(tempItem2);
                case 1:
                    ImageItem tempItem1 = publishPhoto.get(0);
                    path1 = toCompressBmp(tempItem1);
                    break;
                default:
                    break;

            }
            // Sending a non-empty spec list forces the multi-spec flag to "1". Otherwise the
            // current isMultiSpecs value is sent.
            if (!TextUtils.isEmpty(specsJson)) {
                isMultiSpecs = 1 + "";
            }

            if (isAutoZhekouGood == 1) {  //自动设置打折商品
                if(Double.parseDouble(price) < Double.parseDouble(originalPrice)){ //现价 < 原价
                    isZheKou = "1";
                }else{
                    isZheKou = "0";
                }
            } else {
                if (tv_select_discount.getText().toString().equals("是")) {
                    isZheKou = "1";
                } else {
                    isZheKou = "0";
                }
            }
            SharePreferenceMethodUtils.getSysSameLanguage();
            sysCommon.showProgressDialog(this);
            ApiManagementActions.goodsAdd(shopId, categoryId, basicInfoId, upc, name, descs, price, originalPrice, image, stock, isMultiSpecs, isHot, isNew, packetPrice, isBigSell, orderNo,
                    path1, path2, path3, path4, path5, path6, path7, path8, path9, specsJson, langName, langDescs, isZheKou, canBuyType, canBuyTimes, canBuyCount,weight,1,minBuyCount, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("商品信息新增" + responseInfo.result.toString());
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if (1 == bean.getStatus()) {
                                EventBus.getDefault().post(new CommonEvent(6, categoryId));//刷新页面
                                ToastUtil.showToast(mContext, "新增成功！");
                                cleanList();
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(mContext, bean.getError());
                            }
                            sysCommon.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            sysCommon.hideProgressDialog();
                            ToastUtil.showToast(mContext, e.getMessage() + "网络连接错误,请重试!");
                        }
                    });
        }
    }

    /**
     * 商品规格新增
     */
    private void GoodsSpecsAdd() {
        for (int i = 0; i < goodsSpecsListbeen.size(); i++) {
            String name = goodsSpecsListbeen.get(i).getName() != null ? goodsSpecsListbeen.get(i).getName() : "";
            String descs = goodsSpecsListbeen.get(i).getDescs() != null ? goodsSpecsListbeen.get(i).getDescs() : "";
            String price = goodsSpecsListbeen.get(i).getPrice() + "";
            String originalPrice = goodsSpecsListbeen.get(i).getOriginalPrice() + "";
            String image = goodsSpecsListbeen.get(i).getImageUrl();
            String imageB = goodsSpecsListbeen.get(i).getImageUrlB();
            String stock = goodsSpecsListbeen.get(i).getStock() + "";
            String orderNo = goodsSpecsListbeen.get(i).getOrderNo() + "";
            String isZheKou = goodsSpecsListbeen.get(i).isZhekou + "";
            String guigePacketPrice = goodsSpecsListbeen.get(i).getPacketPrice() + "";
            String canBuyType1 = goodsSpecsListbeen.get(i).getCanBuyType();
            String canBuyTimes1 = goodsSpecsListbeen.get(i).getCanBuyTimes();
            String canBuyCount1 = goodsSpecsListbeen.get(i).getCanBuyCount();
            ApiManagementActions.GoodsSpecsAdd(goodsId, name, descs, price, originalPrice, guigePacketPrice, image, imageB, stock, orderNo, isZheKou, canBuyType1,
                    canBuyTimes1, canBuyCount1, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("商品规格新增", responseInfo.result);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            DebugUtils.print("商品规格新增", e.getMessage());
                        }
                    });
        }
    }

    /**
     * 商品属性新增
     */
    private void GoodsAttrAdd() {
        if (goodsShuXingListBeans != null && goodsShuXingListBeans.size() > 0) {
            Gson gson = new Gson();
            specsInfoJson = gson.toJson(goodsShuXingListBeans);
        }
        ApiMineActions.addAttr(goodsId, specsInfoJson, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品属性新增", responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                DebugUtils.print("商品属性新增", e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Once unregistered, this instance no longer
        // receives CommonEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GUIGE.equals("1")) {
            tv_goods_specifications.setText("多规格");
            llMinbuycount.setVisibility(View.GONE);
        } else {
            tv_goods_specifications.setText("非多规格");
        }
    }

    /**
     * 清除数据
     */
    protected void cleanList() {
        if (goodsShuXingListBeans != null) {
            goodsShuXingListBeans.clear();
        }
        if (goodsSpecsListbeen != null) {
            goodsSpecsListbeen.clear();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rs = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanList();
            onBackPressed();
            rs = true;
        } else {
            rs = super.onKeyDown(keyCode, event);
        }
        return rs;
    }
}
