/*
 * Add-or-edit screen for one shop goods item. onCreate reads shop-wide feature flags from
 * preferences, binds the views and, in "modify" mode, loads the goods detail and the category tree
 * from the server. Values edited on other screens arrive as CommonEvent posts, which
 * onEventMainThread writes into TextViews and fields. On btn_ok the submit methods read those
 * TextViews back into string fields, validate them and send add or modify requests. Cover and
 * detail images live in the static lists ImageData.displayImageList and ImageData.detailImageList,
 * which normally end in an "add photo" placeholder. The static spec and attribute lists, and
 * GUIGE, are shared across the class and cleared by cleanList before the screen closes.
 */
package com.jalvavik.shop.activity.good;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.widget.ToggleButton;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.mulitiPic.ImageData;
import com.common.mulitiPic.ImageItem;
import com.common.mulitiPic.MediaUtil;
import com.common.mulitiPic.NoScrollGridView;
import com.common.mulitiPic.PublishPhotoAdapter;
import com.common.mulitiPic.PublishPhotoAdapter2;
import com.common.mulitiPic.SelectPicActivity;
import com.common.sys.SysInterface;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.common.webView.WebViewActivity;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.ChooseReleaseActivity;
import com.jalvavik.bdsh.activity.management.DisNumPriceActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsNameActivity;
import com.jalvavik.bdsh.activity.management.LimitsGoodActivity;
import com.jalvavik.bdsh.activity.management.TimePriceActivity;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.DisNumPriceBean;
import com.jalvavik.bdsh.bean.GoodsBean;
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
import com.jalvavik.bdsh.views.UpdateHeadPopupWindowV2;
import com.jalvavik.shop.bean.TimePriceReqBean;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One activity serves both add and modify modes, chosen by the "type" intent extra that initData
 * reads. It implements View.OnClickListener itself, so most rows are handled by one onClick that
 * dispatches on the view id. A few rows get their own anonymous listeners in setViewOnclick
 * instead.
 */
public class GoodsAddEditActivityV2 extends BaseActivity implements View.OnClickListener {

    // 拍照
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    // 相册
    private static final int PHOTO_REQUEST_GALLERY = 2;
    // 图库
    private static final int PHOTO_REQUEST_TUKU = 3;
    // 裁剪
    private static final int PHOTO_REQUEST_CUT = 5;
    /**
     * Back arrow; its click clears the static spec and attribute lists before leaving, the same as
     * the hardware back key in onKeyDown.
     */
    private TextView tv_back;
    private TextView tv_main_title;
    /**
     * Grid for the goods images, fed from ImageData.displayImageList through mAdapter.
     */
    private NoScrollGridView mGridView;//照片
    /**
     * Grid for the detail images, fed from ImageData.detailImageList through mGoodsAdapter; its
     * section is made visible only when hasGoodsImg is "1".
     */
    private NoScrollGridView mGoodsGridView;//照片
    private PublishPhotoAdapter mAdapter;
    private PublishPhotoAdapter2 mGoodsAdapter;
    /**
     * Rebuilt on each submit as a copy of displayImageList with the trailing placeholder removed;
     * its items become path1..path9.
     */
    public ArrayList<ImageItem> publishPhoto;//商品图片内存缓存
    /**
     * Same as publishPhoto but for the detail grid, and only rebuilt when hasGoodsImg is "1".
     */
    public ArrayList<ImageItem> goodsPhoto;//商品详情图片内存缓存
    /**
     * Either EXTRA_CODE_TYPE.ADD or MODIFY once initData has run; any other value leaves the title
     * and button at their layout defaults and the submit button does nothing.
     */
    private String type = "";
    /**
     * Passed to the category requests and pickers; initData hides several rows when it equals 1
     * and the group module flag is on.
     */
    private int orderType = 0; //0普通：1团购商品
    private String shopId = "";
    /**
     * Working copies of the goods fields, filled from the TextViews right before each request. The
     * defaults "0" for originalPrice, packetPrice, stock and isMultiSpecs are what gets sent when
     * nothing overwrites them. image holds the local path of the cropped header picture set by
     * uploadImage.
     */
    private String goodsId = "", name = "", nameLang = "", descs = "", descsLang = "", price = "", originalPrice = "0", packetPrice = "0", image = "", imageB = "", stock = "0", isMultiSpecs = "0", categoryId = "", upc = "";
    /**
     * URL of a header image picked from the web gallery, set by event 99; getGoodsAdd accepts
     * either this or an existing local file in image as the required header picture.
     */
    private String imagePath = "";
    /**
     * Shop flag read in onCreate; "1" builds the detail-image grid and makes addShopImage compress
     * the detail images too.
     */
    private String hasGoodsImg = "";
    /**
     * Shop flag; "1" shows the second-level category row in initView.
     */
    private String hasSecondaryClass = "";
    private String isHot = "0"; //否0否则1是
    private String isNew = "1"; //否0否则1是
    private String isBigSell = "0"; //否0否则1是
    /**
     * Display order; replaced by the text of tv_goods_No on every submit.
     */
    private String orderNo = "0";
    private String basicInfoId = "0"; //基础属性
    /**
     * "0" means no purchase limit. Event 90 and the goods detail set it, and it is passed to
     * LimitsGoodActivity and to the add and modify requests.
     */
    private String canBuyType = "0"; //0不限购
    /**
     * Limit fields that go with canBuyType; both are reset to "0" when event 90 switches the type
     * to "0".
     */
    private String canBuyTimes = "";
    /**
     * A non-empty value other than "0" blocks submitting together with a number-price list, see
     * the check in modifyGood and getGoodsAdd.
     */
    private String canBuyCount = "";
    /**
     * Weight text; comes from the detail or event 91, but submit always re-reads tv_goods_weight.
     */
    private String weight = "";//商品重量
    private String language = "cn";//多国语言
    private String typephoto = "";
    private String imageName;
    /**
     * Full path of the file the camera or the crop writes to; rebuilt each time a capture or crop
     * starts, so onActivityResult reads the most recent one.
     */
    private String photoPath;
    /**
     * Photo directory computed once when the activity object is built; every captured, copied and
     * cropped image is written inside it.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    // 商品图片的路径
    private String path1 = "", path2 = "", path3 = "", path4 = "",
            path5 = "", path6 = "", path7 = "", path8 = "", path9 = "";

    // 商品详情图片的路径
    private String goodsPath1 = "", goodsPath2 = "", goodsPath3 = "", goodsPath4 = "",
            goodsPath5 = "", goodsPath6 = "", goodsPath7 = "", goodsPath8 = "", goodsPath9 = "";
    /**
     * Server id of the goods image the user confirmed to delete, looked up through
     * indexOfNetImage.
     */
    private String imageIds;
    /**
     * Same as imageIds, but for an image in the detail grid.
     */
    private String goodsImgIds;
    /**
     * When empty, getGoodsCategoryList matches the first-level category by categoryId instead.
     */
    private String baseCategoryId;//修改商品 商品基础分类用来区分是一级分类或者二级分类
    private Button btn_ok;
    private CircleImageView img_head;
    public static List<ImageItem> imageData;
    /**
     * Static "0"/"1" multi-spec state, reset to "" in initView and set from the goods detail.
     * Because it is static, every instance of this class sees the same value. onResume labels the
     * spec row from it, and submits copy it into isMultiSpecs.
     */
    public static String GUIGE = "";
    /**
     * JSON of the attribute list, written by GoodsAttrModify and GoodsAttrAdd; an empty list
     * leaves the previous value in place.
     */
    private String specsInfoJson = "";
    /**
     * Last goods detail from the server; starts as an empty bean and is replaced in
     * getGoodsDetail. The delete handlers and indexOfNetImage look up image ids in its image list
     * and remove entries from it.
     */
    private GoodsBean bean = new GoodsBean();
    /**
     * Static spec list filled from the goods detail. In add mode it is sent as JSON with the new
     * goods; in modify mode GoodsSpecsAdd sends one request per entry. cleanList empties it before
     * the screen closes.
     */
    public static List<GoodsBean.InfoBean.goodsSpecsListbean> goodsSpecsListbeen = new ArrayList<>();
    /**
     * Static attribute list filled from the goods detail and serialized by GoodsAttrModify; event
     * 110 re-reads it to refresh the attribute label.
     */
    public static List<GoodsBean.InfoBean.GoodsAttrVOListBean> goodsAttrListBeans = new ArrayList<>();
    /**
     * Checked means stock is not tracked: the stock row is hidden and checkStock is sent as 0.
     * Unchecked sends 1 and shows the row.
     */
    private ToggleButton toggle_status;
    private TextView tv_basic;
    private TextView tv_goods_No;
    private TextView tv_goods_name;
    private TextView tv_goods_price;
    private TextView tv_goods_descs;
    private TextView tvGoodsNameLanguage;
    private TextView tv_goods_packetPrice;
    private TextView tv_goods_originalPrice;
    private TextView tv_goods_weight;
    private TextView tv_goods_category;
    private TextView tv_second_category;
    private TextView tv_limited;
    private TextView tv_goods_specifications;
    private TextView tv_goods_stock;
    private String secondCategoryName;
    private TextView tv_bar_code;
    private TextView tv_select_discount;
    private TextView tv_main_right;
    private TextView tvMinbuycount;
    /**
     * Filled from tvMinbuycount on every submit and sent unchanged, so an empty text sends "".
     */
    private String minBuyCount;
    private TextView tv_goods_free;    //限时特价
    private TextView tv_goods_attribute;
    private LinearLayout llMinbuycount;
    private LinearLayout ll_price_stock;
    private LinearLayout ll_goods_free;    //限时特价
    private LinearLayout ll_goods_numprice;    //限量特价
    private LinearLayout ll_limited;
    private LinearLayout ll_goods_specifications;
    private LinearLayout ll_goods_specifications_H5;
    private LinearLayout ll_basic;
    private LinearLayout ll_photo;
    private LinearLayout ll_goods_No;
    private LinearLayout ll_goods_name;
    private LinearLayout ll_goods_name_language;
    private LinearLayout ll_goods_price;
    private LinearLayout ll_goods_descs;
    private LinearLayout ll_goods_originalPrice;
    private LinearLayout ll_goods_attribute;
    private LinearLayout ll_goods_stock;
    private LinearLayout ll_goods_packetPrice;
    private LinearLayout ll_goods_weight;
    private LinearLayout ll_goods_category;
    private LinearLayout ll_second_category;
    private LinearLayout ll_shop_photo;
    private LinearLayout ll_goods_photo;
    private LinearLayout lin_discount_all;
    private LinearLayout ll_bar_code;
    private LinearLayout ll_fenlei;
    private ScrollView scrollview;
    private SharePreferenceUtils sharePreferenceUtils;
    private BitmapUtils bitmapUtils;
    /**
     * Time-limited price entries from the goods detail or event 115, sent as JSON on submit and
     * handed back to TimePriceActivity as a parcelable list.
     */
    private List<TimePriceReqBean> goodsPriceTimeList;//限时折扣
    /**
     * Quantity-tier prices from the goods detail or event 117; when non-empty they cannot be
     * combined with a non-zero canBuyCount.
     */
    private List<DisNumPriceBean> numPriceList;//限量特价
    /**
     * Second-level categories under the chosen first-level one, handed to the second-level picker.
     * Set from the category list in modify mode or from event 5.
     */
    private List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean> categoryVOListBeans = new ArrayList<>();
    /**
     * Shop preference; 1 means the discount flag is derived by comparing price with originalPrice,
     * and the manual discount row is hidden.
     */
    private int isAutoZhekouGood = 0;
    /**
     * "1" or "0" discount flag sent with add and modify; recomputed on each submit.
     */
    private String isZheKou = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls that follow depend on their order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_add_edit_v2);
        SystemBarTintManager.setTranslucentStatus(this); // 设置状态栏透明
        // Registered here and unregistered in onDestroy; onEventMainThread receives the
        // CommonEvent values posted by the editor screens.
        EventBus.getDefault().register(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Shop-level settings are read before initView and initData because those methods use the
        // flags to decide row visibility.
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        hasGoodsImg = SharePreferenceMethodUtils.getHasGoodsDetailsImage();
        hasSecondaryClass = SharePreferenceMethodUtils.getHasSecondaryClass();
        // Order matters: initView binds the views that initData writes to. setViewOnclick reads
        // type, which initData sets. initMulitiPic checks type to decide whether to seed a
        // placeholder.
        initView();
        initData();
        setViewOnclick();
        initMulitiPic();
        // Without the flag the detail grid gets no adapter here; getGoodsDetail or onRestart may
        // still create one later.
        if ("1".equals(hasGoodsImg)) {
            initGoodsMulitiPic();
        }
    }


    //商品分类列表
    private void getGoodsCategoryList() {
        // Fetches the category tree for the shop and keeps the child list of one first-level
        // category. The match uses baseCategoryId, or categoryId when baseCategoryId is empty.
        // Example: baseCategoryId "12" and top-level ids 5 and 12 keep the children of 12.
        // Failures are ignored, so categoryVOListBeans keeps its earlier value.
        ApiManagementActions.getGoodsCategoryList(shopId, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品类别列表" + responseInfo.result.toString());
                Gson gson = new Gson();
                // This local bean shadows the field bean, so the goods detail held in the field is
                // not touched here.
                ChooseReleaseBean bean = gson.fromJson(responseInfo.result, ChooseReleaseBean.class);
                if (ValidateUtil.isNull(bean))
                    return;
                if (ValidateUtil.isAbsList(bean.getData())) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (!ValidateUtil.isNull(bean.getData().get(i))) {
                            if (!TextUtils.isEmpty(baseCategoryId)) {
                                // Ids are turned into strings with + "" so they can be compared
                                // with the string id from the intent.
                                if (baseCategoryId.equals(bean.getData().get(i).getId() + "")) {
                                    // A matching category with an empty child list is passed over
                                    // rather than stored, and the loop keeps looking.
                                    if (ValidateUtil.isAbsList(bean.getData().get(i).getGoodsCategoryVOList())) {
                                        categoryVOListBeans = bean.getData().get(i).getGoodsCategoryVOList();
                                        break;
                                    }
                                }
                            } else {
                                if (categoryId.equals(bean.getData().get(i).getId() + "")) {
                                    if (ValidateUtil.isAbsList(bean.getData().get(i).getGoodsCategoryVOList())) {
                                        categoryVOListBeans = bean.getData().get(i).getGoodsCategoryVOList();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //获取商品详情
    private void getGoodsDetail() {

        // Each of the three ids is required; if any is empty the method only scrolls to the top
        // and sends no request.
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

        // On success this fills every row of the form from the server copy of the goods. It
        // rebuilds both image grids and replaces the static spec and attribute lists. Event 19
        // calls it again to reload after another screen changes the goods.
        ApiManagementActions.getGoodsDetail(shopId, categoryId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                bean = gson.fromJson(responseInfo.result, GoodsBean.class);
                // A status of 1 means success; any other value shows the server's error text and
                // leaves the form as it was.
                if (1 == bean.getStatus()) {
                    // The int flag becomes "0" or "1" and is mirrored into the static GUIGE, which
                    // the spec row label and later submits read.
                    isMultiSpecs = "" + bean.getInfo().getIsMultiSpecs();
                    GUIGE = isMultiSpecs;
                    if ("0".equals(GUIGE)) {
                        tv_goods_specifications.setText(getResources().getString(R.string.Not_many_specifications));
                    }
                    if ("1".equals(GUIGE)) {
                        tv_goods_specifications.setText(getResources().getString(R.string.Many_specifications));
                        // A multi-spec goods has no separate minimum purchase count, so that row
                        // is hidden.
                        llMinbuycount.setVisibility(View.GONE);
                    }
                    if (bean.getInfo().isZhekou == 1) {
                        tv_select_discount.setText(getResources().getString(R.string.Yes));
                    } else {
                        tv_select_discount.setText(getResources().getString(R.string.No));
                    }
                    //商品图片
                    ImageItem imageItem = new ImageItem();
                    List<GoodsBean.InfoBean.GoodsImagesListBean> list = new ArrayList<>();
                    // The shared list is cleared first so images from a previous load or an
                    // earlier instance do not remain in the grid.
                    ImageData.displayImageList.clear();
                    if (bean.getInfo().getGoodsImagesList() != null && bean.getInfo().getGoodsImagesList().size() > 0) {
                        list.addAll(bean.getInfo().getGoodsImagesList());
                        for (int i = 0; i < list.size(); i++) {
                            // Server images of type 1 with a URL go to the goods grid; type 2 goes
                            // to the detail grid below.
                            if (1 == bean.getInfo().getGoodsImagesList().get(i).getType() && bean.getInfo().getGoodsImagesList().get(i).getUrl() != null) {
                                ImageItem imageItem1 = new ImageItem();
                                imageItem1.setOriginalPath(bean.getInfo().getGoodsImagesList().get(i).getUrl());
                                ImageData.displayImageList.add(imageItem1);
                            }
                        }
                    }
                    // The placeholder is appended after the server images so it is always the last
                    // cell; the click handlers rely on that position.
                    imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                    ImageData.displayImageList.add(imageItem);
                    // The adapter is created on first use or else notified, because initMulitiPic
                    // may already have attached one to the same list.
                    if (mAdapter == null) {
                        mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
                        mGridView.setAdapter(mAdapter);
                    } else
                        mAdapter.notifyDataSetChanged();
                    //商品详情图片
                    List<GoodsBean.InfoBean.GoodsImagesListBean> goodsList = new ArrayList<>();
                    ImageItem imageGoodsItem = new ImageItem();
                    // Detail images get the same treatment, with their own cleared list and
                    // trailing placeholder.
                    ImageData.detailImageList.clear();
                    if (bean.getInfo().getGoodsImagesList() != null && bean.getInfo().getGoodsImagesList().size() > 0) {
                        goodsList.addAll(bean.getInfo().getGoodsImagesList());
                        for (int i = 0; i < list.size(); i++) {
                            if (2 == bean.getInfo().getGoodsImagesList().get(i).getType() && bean.getInfo().getGoodsImagesList().get(i).getUrl() != null) {
                                ImageItem imageItem1 = new ImageItem();
                                imageItem1.setOriginalPath(bean.getInfo().getGoodsImagesList().get(i).getUrl());
                                ImageData.detailImageList.add(imageItem1);
                            }
                        }
                    }
                    imageGoodsItem.setAddPhoto(R.drawable.moments_icon_addpic);
                    ImageData.detailImageList.add(imageGoodsItem);
                    if (mGoodsAdapter == null) {
                        mGoodsAdapter = new PublishPhotoAdapter2(mContext, ImageData.detailImageList);
                        mGoodsGridView.setAdapter(mGoodsAdapter);
                    } else
                        mGoodsAdapter.notifyDataSetChanged();

                    // The header picture is loaded at 200 by 200 pixels, with a default drawable
                    // if loading fails.
                    if (mContext != null && bean.getInfo() != null && bean.getInfo().getImageUrl() != null)
                        Glide.with(mContext).load(bean.getInfo().getImageUrl()).override(200, 200).error(R.drawable.message_icon_userdef).into(img_head);
                    // The raw multi-language values are kept for the editors, while the name row
                    // only shows what LanguageUtils.getLangVal extracts from nameLang.
                    nameLang = bean.getInfo().getNameLang();
                    descsLang = bean.getInfo().getDescsLang();
                    if (bean.getInfo().getOrderNo() != null){
                        tv_goods_No.setText("" + bean.getInfo().getOrderNo());
                    }
                    tvGoodsNameLanguage.setText(LanguageUtils.getLangVal(nameLang));
                    tv_goods_name.setText(bean.getInfo().getName());
                    tv_goods_descs.setText(bean.getInfo().getDescs());
                    // Numbers are shown with "" + value, so a null price or stock appears as the
                    // text "null".
                    tv_goods_price.setText("" + bean.getInfo().getPrice());
                    tv_goods_stock.setText("" + bean.getInfo().getStock());
                    tv_goods_originalPrice.setText("" + bean.getInfo().getOriginalPrice());
                    tv_goods_packetPrice.setText("" + bean.getInfo().getPacketPrice());
                    tv_bar_code.setText("" + bean.getInfo().getUpc());
                    canBuyType = bean.getInfo().getCanBuyType();
                    canBuyTimes = bean.getInfo().getCanBuyTimes();
                    canBuyCount = bean.getInfo().getCanBuyCount();
                    weight = bean.getInfo().getWeight();
                    tv_goods_weight.setText(weight);
                    // An empty or missing canBuyType is shown as unlimited, the same as "0".
                    if (!TextUtils.isEmpty(canBuyType)) {
                        if (canBuyType.equals("0")) {
                            tv_limited.setText(getResources().getString(R.string.Unlimited_purchase));
                        } else {
                            tv_limited.setText(getResources().getString(R.string.Restricted_purchase));
                        }
                    } else {
                        tv_limited.setText(getResources().getString(R.string.Unlimited_purchase));
                    }
                    // The static lists are cleared before refilling so entries of a goods opened
                    // earlier are dropped.
                    goodsSpecsListbeen.clear();
                    if (bean.getInfo().getGoodsSpecsList() != null)
                        goodsSpecsListbeen.addAll(bean.getInfo().getGoodsSpecsList());
                    goodsAttrListBeans.clear();
                    if (bean.getInfo().getGoodsAttrVOList() != null)
                        goodsAttrListBeans.addAll(bean.getInfo().getGoodsAttrVOList());
                    // Any attribute makes the label read multi-attribute and hides the minimum
                    // purchase row, as multi-spec does above.
                    if (ValidateUtil.isAbsList(goodsAttrListBeans)) {
                        tv_goods_attribute.setText(getResources().getString(R.string.Multi_attribute));
                        llMinbuycount.setVisibility(View.GONE);
                    } else {
                        tv_goods_attribute.setText("");
                    }
                    // A checkStock of 1 unchecks the toggle and shows the stock row; null or any
                    // other value checks it and hides the row.
                    if (bean.getInfo().getCheckStock() != null && 1 == bean.getInfo().getCheckStock()) {
                        toggle_status.setChecked(false);
                        ll_goods_stock.setVisibility(View.VISIBLE);
                    } else {
                        toggle_status.setChecked(true);
                        ll_goods_stock.setVisibility(View.GONE);
                    }

                    // Only a count above 1 is shown; it also hides the spec and attribute rows. A
                    // null or 1 leaves those rows as they were.
                    Integer count = bean.getInfo().getMinBuyCount();
                    if (count != null) {
                        if (count > 1) {
                            tvMinbuycount.setText(count + "");
                            ll_goods_specifications.setVisibility(View.GONE);
                            ll_goods_attribute.setVisibility(View.GONE);
                        }
                    }

                    // Server time-price entries are converted into request beans holding the times
                    // value and the price as a string. The field is replaced only when the server
                    // list is non-empty.
                    if (ValidateUtil.isAbsList(bean.getInfo().getGoodsPriceTimeList())) {
                        ArrayList<TimePriceReqBean> timePriceReqBeans = new ArrayList<>();
                        for (GoodsBean.InfoBean.GoodsPriceTimeBean timeData : bean.getInfo().getGoodsPriceTimeList()) {
                            timePriceReqBeans.add(new TimePriceReqBean(timeData.getTimes(), timeData.getScalePrice() + ""));
                        }
                        goodsPriceTimeList = timePriceReqBeans;
                    }

                    // Each tier becomes three strings, e.g. min 1, max 5 and price 9.9 become "1",
                    // "5" and "9.9".
                    if (ValidateUtil.isAbsList(bean.getInfo().getGoodsPriceNumberList())) {
                        ArrayList<DisNumPriceBean> disNumPriceBeans = new ArrayList<>();
                        for (GoodsBean.InfoBean.NumPriceBean numPriceBean : bean.getInfo().getGoodsPriceNumberList()) {
                            disNumPriceBeans.add(new DisNumPriceBean(numPriceBean.getMinNumber() + "", numPriceBean.getMaxNumber() + "", numPriceBean.getScalePrice() + ""));
                        }
                        numPriceList = disNumPriceBeans;
                    }

                    // Scrolls back to the top after the form is filled, because the content height
                    // has changed.
                    scrollview.smoothScrollTo(0, 0);
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast; the form keeps whatever it showed before.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    @Override
    public void initView() {
        // Binds every view the screen uses; later methods assume these fields are non-null.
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
        mGoodsGridView = (NoScrollGridView) findViewById(R.id.mGridView);
        toggle_status = (ToggleButton) findViewById(R.id.toggle_status);
        tv_basic = (TextView) findViewById(R.id.tv_basic);
        tv_goods_No = (TextView) findViewById(R.id.tv_goods_No);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_goods_descs = (TextView) findViewById(R.id.tv_goods_descs);
        tv_goods_originalPrice = (TextView) findViewById(R.id.tv_goods_originalPrice);
        tv_goods_weight = (TextView) findViewById(R.id.tv_goods_weight);
        tv_bar_code = (TextView) findViewById(R.id.tv_bar_code);
        tv_goods_category = (TextView) findViewById(R.id.tv_goods_category);
        tv_second_category = (TextView) findViewById(R.id.tv_second_category);
        tv_goods_specifications = (TextView) findViewById(R.id.tv_goods_specifications);
        ll_price_stock = (LinearLayout) findViewById(R.id.ll_price_stock);
        ll_limited = (LinearLayout) findViewById(R.id.ll_limited);
        img_head = (CircleImageView) findViewById(R.id.img_head);
        ll_goods_specifications = (LinearLayout) findViewById(R.id.ll_goods_specifications);
        ll_goods_attribute = (LinearLayout) findViewById(R.id.ll_goods_attribute);
        ll_goods_specifications_H5 = (LinearLayout) findViewById(R.id.ll_goods_specifications_H5);
        ll_basic = (LinearLayout) findViewById(R.id.ll_basic);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_goods_No = (LinearLayout) findViewById(R.id.ll_goods_No);
        ll_goods_name = (LinearLayout) findViewById(R.id.ll_goods_name);
        ll_goods_name_language = (LinearLayout) findViewById(R.id.ll_goods_name_language);
        ll_goods_price = (LinearLayout) findViewById(R.id.ll_goods_price);
        ll_goods_descs = (LinearLayout) findViewById(R.id.ll_goods_descs);
        ll_goods_stock = (LinearLayout) findViewById(R.id.ll_goods_stock);
        ll_goods_packetPrice = (LinearLayout) findViewById(R.id.ll_goods_packetPrice);
        ll_goods_weight = (LinearLayout) findViewById(R.id.ll_goods_weight);
        ll_shop_photo = (LinearLayout) findViewById(R.id.ll_shop_photo);
        ll_goods_photo = (LinearLayout) findViewById(R.id.ll_goods_photo);
        ll_bar_code = (LinearLayout) findViewById(R.id.ll_bar_code);
        ll_goods_originalPrice = (LinearLayout) findViewById(R.id.ll_goods_originalPrice);
        ll_goods_category = (LinearLayout) findViewById(R.id.ll_goods_category);
        ll_second_category = (LinearLayout) findViewById(R.id.ll_second_category);
        tv_goods_attribute = (TextView) findViewById(R.id.tv_goods_attribute);
        llMinbuycount = (LinearLayout) findViewById(R.id.ll_minbuycount);
        tvMinbuycount = (TextView) findViewById(R.id.tv_minbuycount);

        ll_goods_free = (LinearLayout) findViewById(R.id.ll_goods_free);
        tv_goods_free = (TextView) findViewById(R.id.tv_goods_free);
        tvGoodsNameLanguage = (TextView) findViewById(R.id.tv_goods_name_language);
        // The time-price row is shown only when the shop preference is "1"; the same pattern
        // follows for the number-price and minimum-purchase rows.
        String isHaveTimePrice = SharePreferenceMethodUtils.getIsHaveTimePrice();
        if (!TextUtils.isEmpty(isHaveTimePrice) && isHaveTimePrice.equals("1")) {
            ll_goods_free.setVisibility(View.VISIBLE);
        } else {
            ll_goods_free.setVisibility(View.GONE);
        }

        ll_goods_numprice = (LinearLayout) findViewById(R.id.ll_goods_numprice);
        String isHaveDisNumPrice = SharePreferenceMethodUtils.getIsHaveDisNumPrice();
        if (!TextUtils.isEmpty(isHaveDisNumPrice) && isHaveDisNumPrice.equals("1")) {
            ll_goods_numprice.setVisibility(View.VISIBLE);
        } else {
            ll_goods_numprice.setVisibility(View.GONE);
        }

        String hasMinBuyCount = SharePreferenceMethodUtils.getHasMinBuyCount();
        if (!TextUtils.isEmpty(hasMinBuyCount) && hasMinBuyCount.equals("1")) {
            llMinbuycount.setVisibility(View.VISIBLE);
        } else {
            llMinbuycount.setVisibility(View.GONE);
        }

        // 为界面布局设置点击监听
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        ll_limited.setOnClickListener(this);
        ll_goods_attribute.setOnClickListener(this);
        tv_select_discount.setOnClickListener(this);
        ll_goods_numprice.setOnClickListener(this);
        llMinbuycount.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        ll_goods_weight.setOnClickListener(this);
        // GUIGE is static and may still hold a previous goods' value, so it is reset before any
        // detail loads.
        GUIGE = "";
        // The multi-language name row only appears for shops with the international flag;
        // otherwise it keeps its layout visibility.
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_goods_name_language.setVisibility(View.VISIBLE);
        }
        // The second-level category row is shown only when the shop uses secondary classes.
        if ("1".equals(hasSecondaryClass)) {
            ll_second_category.setVisibility(View.VISIBLE);
        }

    }

    private void setViewOnclick() {

        // Goods opened with activity extra "HuoDong" use a reduced form: photos, original price,
        // category, specs, packet price and second category are hidden.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && "HuoDong".equals(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))) {
            ll_photo.setVisibility(View.GONE);
            ll_goods_originalPrice.setVisibility(View.GONE);
            ll_goods_category.setVisibility(View.GONE);
            ll_goods_specifications.setVisibility(View.GONE);
            ll_goods_packetPrice.setVisibility(View.GONE);
            ll_shop_photo.setVisibility(View.GONE);
            ll_second_category.setVisibility(View.GONE);
        }

        // The Delete action in the title bar exists only in modify mode, compared ignoring case.
        if (type != null) {
            if ("modify".equalsIgnoreCase(type)) {
                tv_main_right.setVisibility(View.VISIBLE);
                tv_main_right.setText(getResources().getString(R.string.Delete));
            } else {
                tv_main_right.setVisibility(View.GONE);
            }
        } else {
            tv_main_right.setVisibility(View.GONE);
        }

        ll_goods_attribute.setOnClickListener(this);
        ll_goods_No.setOnClickListener(this);
        ll_goods_name.setOnClickListener(this);
        ll_goods_name_language.setOnClickListener(this);
        ll_goods_price.setOnClickListener(this);
        ll_bar_code.setOnClickListener(this);
        ll_goods_descs.setOnClickListener(this);
        ll_goods_category.setOnClickListener(this);
        ll_second_category.setOnClickListener(this);
        ll_goods_originalPrice.setOnClickListener(this);
        ll_goods_stock.setOnClickListener(this);
        // ll_price_stock also gets its own listener further down; that later call replaces this
        // one.
        ll_price_stock.setOnClickListener(this);
        ll_goods_specifications.setOnClickListener(this);
        ll_photo.setOnClickListener(this);
        ll_basic.setOnClickListener(this);
        ll_goods_packetPrice.setOnClickListener(this);

        ll_goods_free.setOnClickListener(this);
        // Opens the spec and attribute web page with the access token and goodsId in the query.
        // This row is hidden in add mode by initData, so goodsId comes from the intent when it is
        // reached.
        ll_goods_specifications_H5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(GoodsAddEditActivityV2.this, WebViewActivity.class);
                String token = SharePreferenceMethodUtils.getAccessToken();
                mIntent.putExtra("url", "ferryLive/index.html?token=" + token + "&goodsId=" + goodsId + "&__page=guige&appTag=soudian");
                mIntent.putExtra("title", getResources().getString(R.string.Specification_Attributes));
                mIntent.putExtra("isNet", 0);
                mIntent.putExtra("isShowBack", 1);
                mIntent.putExtra("needLocation", 0);
                mIntent.putExtra("type", "guigeshuxing");
                startActivity(mIntent);
            }
        });

        // This replaces the activity listener set on the same row above, so the price and stock
        // row opens its web page instead of reaching onClick.
        ll_price_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(GoodsAddEditActivityV2.this, WebViewActivity.class);
                String token = SharePreferenceMethodUtils.getAccessToken();
                mIntent.putExtra("url", "ferryLive/index.html?token=" + token + "&goodsId=" + goodsId + "&__page=jiage&appTag=soudian");
                mIntent.putExtra("title", "设置价格和库存");
                mIntent.putExtra("isNet", 0);
                mIntent.putExtra("isShowBack", 1);
                mIntent.putExtra("needLocation", 0);
                mIntent.putExtra("type", "jiagekucun");
                startActivity(mIntent);
            }
        });

        // Deletes straight away, with no confirmation dialog.
        tv_main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delGoods();
            }
        });

        // The stock row follows the toggle at once; the checked state is turned into checkStock
        // only on submit.
        toggle_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toggle_status.isChecked()) {
                    ll_goods_stock.setVisibility(View.GONE);
                } else {
                    ll_goods_stock.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    @Override
    public void initData() {
        // Default shop id from preferences; modify mode overwrites it with the id passed in the
        // intent.
        shopId = SharePreferenceMethodUtils.getShareShopID();

        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        // A missing extra means an ordinary goods item, TYPE_SHOP (0).
        orderType = getIntent().getIntExtra(EXTRA_CODE.I_ORDER_TYPE, EXTRA_CODE_VALUE.TYPE_SHOP);
        // An empty or unknown type skips both branches, leaving title and button text as laid out.
        if (!StringUtils.isEmpty(type)) {
            switch (type) {
                case EXTRA_CODE_TYPE.ADD:
                    // Any non-empty activity extra switches to the event-goods title; the button
                    // text is the same either way.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))) {
                        tv_main_title.setText(getResources().getString(R.string.Add_event_goods));
                        btn_ok.setText(getResources().getString(R.string.Sure));
                    } else {
                        btn_ok.setText(getResources().getString(R.string.Sure));
                        tv_main_title.setText(getResources().getString(R.string.Release_Goods));
                    }
                    // A goods that is not yet created has no server id, so the web-based price and
                    // stock, H5 spec and attribute rows are hidden.
                    ll_price_stock.setVisibility(View.GONE);
                    ll_goods_specifications_H5.setVisibility(View.GONE);
                    ll_goods_attribute.setVisibility(View.GONE);
                    scrollview.smoothScrollTo(0, 0);
                    break;
                // Modify mode reads the ids from the intent, then starts the detail and category
                // requests together. Their callbacks may arrive in either order.
                case EXTRA_CODE_TYPE.MODIFY:
                    ll_goods_attribute.setVisibility(View.VISIBLE);
                    btn_ok.setText(getResources().getString(R.string.Save));
                    tv_main_title.setText(getResources().getString(R.string.Modify_the_goods));
                    tv_goods_category.setText(getIntent().getStringExtra(EXTRA_CODE.S_CATEGORY_NAME));
                    secondCategoryName = getIntent().getStringExtra(EXTRA_CODE.S_SECONDCATEGORY_NAME);
                    if (!TextUtils.isEmpty(secondCategoryName)) {
                        tv_second_category.setText(secondCategoryName);
                    }
                    baseCategoryId = getIntent().getStringExtra(EXTRA_CODE.S_BASECATEGORY_ID);
                    // Read from the extras bundle; in this branch the bundle exists because type
                    // itself came from it.
                    shopId = getIntent().getExtras().getString(EXTRA_CODE.S_SHOP_ID);
                    categoryId = getIntent().getStringExtra(EXTRA_CODE.S_CATEGORY_ID);
                    goodsId = getIntent().getStringExtra(EXTRA_CODE.S_GOODS_ID);
                    getGoodsDetail();
                    getGoodsCategoryList();
                    break;
                default:
                    break;
            }
        }
        // The weight row appears only when the shop's weight-cost preference is "1".
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getWeightCost()) && SharePreferenceMethodUtils.getWeightCost().equals("1")) {
            ll_goods_weight.setVisibility(View.VISIBLE);
        } else {
            ll_goods_weight.setVisibility(View.GONE);

        }

        // With automatic discounts the manual "is discounted" selector is hidden, and submits
        // derive the flag from the prices.
        isAutoZhekouGood = SharePreferenceMethodUtils.getIsAutoZheKouGood();
        if (isAutoZhekouGood == 1) {
            //自动判断0否 1是
            lin_discount_all.setVisibility(View.GONE);
        } else {
            lin_discount_all.setVisibility(View.VISIBLE);
        }

        // Group-buy goods hide the weight, discount, packet price, limit, spec, attribute and
        // minimum-purchase rows. Example: orderType 1 gives 1 - 1 == 0, so the rows go; orderType
        // 0 gives 1 and keeps them.
        String isShowGroupModule = SharePreferenceMethodUtils.getIsShowGroupModule();
        if (!TextUtils.isEmpty(isShowGroupModule) && "1".equals(isShowGroupModule)) {
            if (1 - orderType == 0) {
                ll_goods_weight.setVisibility(View.GONE);
                lin_discount_all.setVisibility(View.GONE);
                ll_goods_packetPrice.setVisibility(View.GONE);
                ll_limited.setVisibility(View.GONE);
                ll_goods_specifications.setVisibility(View.GONE);
                ll_goods_attribute.setVisibility(View.GONE);
                llMinbuycount.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 添加图片照片
     */
    private void initMulitiPic() {
        // The static list is cleared on every create. Add mode seeds the placeholder here, while
        // modify mode waits for getGoodsDetail to add the server images and the placeholder.
        ImageData.displayImageList.clear();
        if (EXTRA_CODE_TYPE.ADD.equals(type)) {
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(imageItem);
        }
        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
        } else
            mAdapter.notifyDataSetChanged();
        // Delete asks for confirmation first. An image whose path contains "http:" and is found in
        // bean is deleted on the server by id; anything else is only dropped from the list.
        mAdapter.setmClickPublishDelete(new PublishPhotoAdapter.ClickPublishDelete() {
            @Override
            public void clickPublishDelete(final int position) {
                sysCommon.showConfirm(mContext, getResources().getString(R.string.delete_photo),
                        getResources().getString(R.string.delete_picture), new SysInterface() {
                            @Override
                            public void doSomething() {
                                // The index is the image's position in bean's server list, not in
                                // the grid, which is why the grid and bean lists are removed by
                                // different indexes below.
                                final int imageIndex = indexOfNetImage(ImageData.displayImageList.get(position).getOriginalPath(), 1);
                                if (ImageData.displayImageList.get(position).getOriginalPath().contains("http:") && imageIndex >= 0) {
                                    imageIds = "" + bean.getInfo().getGoodsImagesList().get(imageIndex).getId();
                                    //网络图片走删除程序
                                    ApiManagementActions.GoodsImageDelete(goodsId, imageIds, new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            DebugUtils.print(responseInfo.result);

                                            CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                            if (1 == commonRequestResultBean.getStatus()) {
                                                // 执行页面数据刷新，移除item
                                                if (ImageData.displayImageList.size() == 8) {
                                                    ImageData.displayImageList.remove(position);
                                                    // The size check keeps the removal from bean's list
                                                    // inside its bounds.
                                                    if (bean.getInfo().getGoodsImagesList().size() > 0 && bean.getInfo().getGoodsImagesList().size() > imageIndex) {
                                                        bean.getInfo().getGoodsImagesList().remove(imageIndex);
                                                    }
                                                    int addPhoto = ImageData.displayImageList.get(ImageData.displayImageList.size() - 1).getAddPhoto();
                                                    if (addPhoto == 0) {
                                                        ImageItem imageItem = new ImageItem();
                                                        imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                                                        ImageData.displayImageList.add(imageItem);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    ImageData.displayImageList.remove(position);
                                                    if (bean.getInfo().getGoodsImagesList().size() > 0 && bean.getInfo().getGoodsImagesList().size() > imageIndex) {
                                                        bean.getInfo().getGoodsImagesList().remove(imageIndex);
                                                    }
                                                }
                                                // Re-attaching the adapter makes the grid rebuild
                                                // all cells after the removal.
                                                mGridView.setAdapter(mAdapter);
                                                ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));
                                            } else {
                                                ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException e, String s) {
                                            ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                                        }
                                    });
                                } else {
                                    //本地图片走移除程序
                                    // 执行页面数据刷新，移除item
                                    ImageData.displayImageList.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
        mAdapter.setmClickPublishPhoto(new PublishPhotoAdapter.ClickPublishPhoto() {
            @Override
            public void clickPublishPhoto(int position, ImageView img_delete) {
                // 获取当前行数
                if (ImageData.displayImageList.get(ImageData.displayImageList.size() - 1).getAddPhoto() != 0 && position == ImageData.displayImageList.size() - 1) {
                    showTypeSel("1");
                }
            }
        });
    }

    /**
     * 添加商品详情图片照片
     */
    private void initGoodsMulitiPic() {
        // The section is shown only when this method runs, which onCreate does only with the
        // detail-image flag on.
        ll_goods_photo.setVisibility(View.VISIBLE);
        // Same seeding rule as the goods grid: cleared always, placeholder only in add mode.
        ImageData.detailImageList.clear();
        if (EXTRA_CODE_TYPE.ADD.equals(type)) {
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.detailImageList.add(imageItem);
        }
        if (mGoodsAdapter == null) {
            mGoodsAdapter = new PublishPhotoAdapter2(mContext, ImageData.detailImageList);
            mGoodsGridView.setAdapter(mGoodsAdapter);
        } else
            mGoodsAdapter.notifyDataSetChanged();
        // Same delete flow as the goods grid, but it looks up server images of type 2 and updates
        // the detail list and adapter.
        mGoodsAdapter.setmClickPublishDelete(new PublishPhotoAdapter2.ClickPublishDelete() {
            @Override
            public void clickPublishDelete(final int position) {
                sysCommon.showConfirm(mContext, getResources().getString(R.string.delete_photo),
                        getResources().getString(R.string.delete_picture), new SysInterface() {
                            @Override
                            public void doSomething() {
                                // Type 2 restricts the lookup to detail images, so a goods image
                                // with the same URL is not matched.
                                final int imageIndex = indexOfNetImage(ImageData.detailImageList.get(position).getOriginalPath(), 2);
                                if (ImageData.detailImageList.get(position).getOriginalPath().contains("http:") && imageIndex >= 0) {
                                    goodsImgIds = "" + bean.getInfo().getGoodsImagesList().get(imageIndex).getId();
                                    //网络图片走删除程序
                                    ApiManagementActions.GoodsImageDelete(goodsId, goodsImgIds, new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            DebugUtils.print(responseInfo.result);

                                            CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                            if (1 == commonRequestResultBean.getStatus()) {
                                                // 执行页面数据刷新，移除item
                                                if (ImageData.detailImageList.size() == 8) {
                                                    ImageData.detailImageList.remove(position);
                                                    if (bean.getInfo().getGoodsImagesList().size() > 0 && bean.getInfo().getGoodsImagesList().size() > imageIndex) {
                                                        bean.getInfo().getGoodsImagesList().remove(imageIndex);
                                                    }
                                                    int addPhoto = ImageData.detailImageList.get(ImageData.detailImageList.size() - 1).getAddPhoto();
                                                    if (addPhoto == 0) {
                                                        ImageItem imageItem = new ImageItem();
                                                        imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                                                        ImageData.detailImageList.add(imageItem);
                                                        mGoodsAdapter.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    ImageData.detailImageList.remove(position);
                                                    if (bean.getInfo().getGoodsImagesList().size() > 0 && bean.getInfo().getGoodsImagesList().size() > imageIndex) {
                                                        bean.getInfo().getGoodsImagesList().remove(imageIndex);
                                                    }
                                                }
                                                mGoodsGridView.setAdapter(mGoodsAdapter);
                                                ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));
                                            } else {
                                                ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException e, String s) {
                                            ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                                        }
                                    });
                                } else {
                                    //本地图片走移除程序
                                    // 执行页面数据刷新，移除item
                                    ImageData.detailImageList.remove(position);
                                    mGoodsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
        mGoodsAdapter.setmClickPublishPhoto(new PublishPhotoAdapter2.ClickPublishPhoto() {
            @Override
            public void clickPublishPhoto(int position, ImageView img_delete) {
                // 获取当前行数
                if (ImageData.detailImageList.get(ImageData.detailImageList.size() - 1).getAddPhoto() != 0 && position == ImageData.detailImageList.size() - 1) {
                    // "2" marks the chosen pictures as detail images for SelectPicActivity.
                    showTypeSel("2");

                }
            }
        });
    }


    /**
     * Returns the position in bean's server image list of the first entry with the given type and
     * URL, or -1 when bean, its info or the list is null or nothing matches. Example: list [(type
     * 1, a), (type 2, b)] with url b and type 2 returns 1.
     */
    private int indexOfNetImage(String url, int imageType) {
        if (bean == null || bean.getInfo() == null || bean.getInfo().getGoodsImagesList() == null) {
            return -1;
        }
        List<GoodsBean.InfoBean.GoodsImagesListBean> images = bean.getInfo().getGoodsImagesList();
        for (int i = 0; i < images.size(); i++) {
            if (imageType == images.get(i).getType() && url.equals(images.get(i).getUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * When the shop has an album enabled and an album parameter set, a two-item dialog offers the
     * phone album or the goods gallery web page. Otherwise SelectPicActivity opens straight away.
     * type is passed on as the picType extra.
     */
    private void showTypeSel(final String type) {
        String hasAlbum = SharePreferenceMethodUtils.getHasShopAlbum();
        String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();
        if (ValidateUtil.isNotNull(hasAlbum) && "1".equalsIgnoreCase(hasAlbum) && ValidateUtil.isNotNull(albumParam)) {
            // The two labels are joined with a comma and split again to form the dialog's item
            // array.
            String[] phones = (getResources().getString(R.string.Phone_Album) + "," + getResources().getString(R.string.Commodity_Gallery)).split(",");
            getDialogItem(this, com.common.zxing.R.color.colorPrimary, "", phones, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            Intent intent = new Intent(mContext, SelectPicActivity.class);
                            intent.putExtra("picType", type);
                            startActivity(intent);
                            break;
                        case 1:
                            // Index 1 opens the shop's goods gallery as a local web page titled
                            // Product_Gallery.
                            WebViewUtils.openLocalWebView(GoodsAddEditActivityV2.this, "o2o_album_h5/index.html?u=https://cloud.example/api/o2o_album&sysCustomer="
                                    + getResources().getString(R.string.sysCustomer) + "&num=6&f=12", getResources().getString(R.string.Product_Gallery));
                            break;
                    }
                }
            });
        } else {
            Intent intent = new Intent(mContext, SelectPicActivity.class);
            intent.putExtra("picType", type);
            startActivity(intent);
        }
    }

    /**
     * Builds a plain item list dialog, shows it, then tints its title and divider. The tint runs
     * after show, once the dialog's views have been created.
     */
    public static void getDialogItem(final Context context, final int colorRes, final String title, final String[] items,
                                     final DialogInterface.OnClickListener listener) {

        AlertDialog builder = getAlertDialog(context).setItems(items, listener)
                .setTitle(title)
                .create();

        builder.show();
        setDialogTitleColor(builder, colorRes);
    }

    /**
     * Device default light theme on API 11 and above, the plain builder below that.
     */
    private static AlertDialog.Builder getAlertDialog(Context context) {
        WeakReference<Context> wf = new WeakReference<Context>(context);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                ? new AlertDialog.Builder(wf.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                : new AlertDialog.Builder(wf.get());
    }

    /**
     * Finds the platform's title divider and title views by resource name and colors them. Any
     * failure, such as a view not found and a null result used, is caught, so the dialog keeps its
     * default colors.
     */
    private static void setDialogTitleColor(Dialog dialog, int color) {
        try {
            // adding color to dialog title via resource ids
            Context context = dialog.getContext();
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);

            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundColor(context.getResources().getColor(color));

            int alertTitleId = context.getResources().getIdentifier("alertTitle", "id", "android");
            TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
            alertTitle.setTextColor(context.getResources().getColor(color));
        } catch (Exception e) {
            // while something happen just delegate it to system
        }
    }


    /**
     * 压缩图片
     */
    private String toCompressBmp(ImageItem tempItem) {
        // Returns the path to hand to the upload: the item's original path, except that a
        // non-camera item whose path contains "http" returns null. Example: an http URL picked
        // from the server gives null, while a local file path comes back unchanged. Camera items
        // are marked by getCameraPhoto() == 77.
        String beforePath = tempItem.getOriginalPath();
        MediaUtil.createPhotoFile();
        String afterPath = "";
        tempItem.getName();
        // Camera items are compressed at quality 100 onto their own original path.
        if (tempItem.getCameraPhoto() == 77) {
            afterPath = tempItem.getOriginalPath();
            CompressImage.compressBmp(beforePath, 100, afterPath);

        } else {
            CompressImage.compressBmp(beforePath, 100, afterPath);
            if (beforePath.contains("http")) {
                beforePath = null;
            }
        }
        return beforePath;
    }

    @Override
    protected void onRestart() {
        // Runs on return from a picker or editor screen. If a list was emptied, a placeholder is
        // added back so the user can still add images, then each adapter is created or notified.
        super.onRestart();
        if (ImageData.displayImageList.size() == 0) {
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(imageItem);
        }
        if (ImageData.detailImageList.size() == 0) {
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.detailImageList.add(imageItem);
        }

        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
        } else
            mAdapter.notifyDataSetChanged();

        // This creates the detail adapter even when the detail section stays hidden because the
        // shop flag is off.
        if (mGoodsAdapter == null) {
            mGoodsAdapter = new PublishPhotoAdapter2(mContext, ImageData.detailImageList);
            mGoodsGridView.setAdapter(mGoodsAdapter);
        } else
            mGoodsAdapter.notifyDataSetChanged();

    }

    /**
     * 相关数据更新
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // Each key names the field an editor screen changed: getValue holds the main value,
        // getOtherValue a label or second value, getObj a list. Keys that are not handled are
        // ignored.
        switch (commonEvent.getKey()) {
            case 0:
                tv_goods_No.setText(commonEvent.getValue());
                break;
            case 1:
                tv_goods_name.setText(commonEvent.getValue());
                break;
            case 2:
                tv_goods_price.setText(commonEvent.getValue());
                break;
            case 3:
                tv_goods_descs.setText(commonEvent.getValue());
                // The multi-language description is only taken when the international flag is "1";
                // otherwise descsLang keeps its old value.
                String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
                if ("1".equals(isShowInternational)) {
                    descsLang = commonEvent.getOtherValue();
                }
                break;
            case 5:
                // A new first-level category clears the second-level name, since the old
                // second-level choice no longer applies.
                tv_goods_category.setText(commonEvent.getOtherValue());
                tv_second_category.setText("");
                baseCategoryId = commonEvent.getValue();
                // If the shop requires a second-level class, categoryId waits for event 7.
                // Example: choosing 12 with the flag "1" sets baseCategoryId to 12 but leaves
                // categoryId as it was until a child is picked.
                String addGoodsRequiredTwoClass = SharePreferenceMethodUtils.getAddGoodsRequiredTwoClass();
                if (!"1".equals(addGoodsRequiredTwoClass)) {
                    categoryId = commonEvent.getValue();
                }
                // The children of the chosen category arrive with the event and feed the
                // second-level picker; the cast is unchecked.
                categoryVOListBeans = (List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean>) commonEvent.getObj();
                break;
            case 7:
                tv_second_category.setText(commonEvent.getOtherValue());
                // The second-level id replaces categoryId, so submits send the most specific
                // category.
                categoryId = commonEvent.getValue(); //二级分类再更改id
                break;
            case 19:
                // Reloads the whole form from the server, re-running getGoodsDetail with the
                // current ids.
                getGoodsDetail();
                break;
            case 44:
                tv_goods_originalPrice.setText(commonEvent.getValue());
                break;
            case 45:
                tv_goods_stock.setText(commonEvent.getValue());
                break;
            case 74:
                tv_goods_packetPrice.setText(commonEvent.getValue());
                break;
            case 90: //限购
                // An empty value ignores the event. "0" resets times and count to "0". Any other
                // type keeps the old times or count when the event's matching value is empty.
                if (!TextUtils.isEmpty(commonEvent.getValue())) {
                    canBuyType = commonEvent.getValue();
                    if (!TextUtils.isEmpty(canBuyType)) {
                        if (canBuyType.equals("0")) {
                            tv_limited.setText(getResources().getString(R.string.Unlimited_purchase));
                            canBuyTimes = "0";
                            canBuyCount = "0";
                        } else {
                            tv_limited.setText(getResources().getString(R.string.Restricted_purchase));
                            if (!TextUtils.isEmpty(commonEvent.getValue1())) {
                                canBuyTimes = commonEvent.getValue1();
                            }
                            if (!TextUtils.isEmpty(commonEvent.getValue2())) {
                                canBuyCount = commonEvent.getValue2();
                            }
                        }
                    } else {
                        tv_limited.setText(getResources().getString(R.string.Unlimited_purchase));
                        canBuyTimes = "0";
                        canBuyCount = "0";
                    }

                }
                break;
            case 91:///修改重量
                tv_goods_weight.setText(commonEvent.getValue());
                weight = commonEvent.getValue();
                break;
            case 98:///修改多国语言
                // Only the stored value changes; the language name row is not refreshed here.
                nameLang = commonEvent.getValue();
                break;
            case 99:
                // A gallery image URL replaces the header picture; submits then send it as
                // imagePath.
                Glide.with(mContext).load(commonEvent.getValue()).override(200, 200).error(R.drawable.message_icon_userdef).into(img_head);
                imagePath = commonEvent.getValue();
                break;
            case 110:
                // The attribute list is static and may have been edited elsewhere, so the label is
                // recomputed from its current contents.
                if (ValidateUtil.isAbsList(goodsAttrListBeans)) {
                    tv_goods_attribute.setText(getResources().getString(R.string.Multi_attribute));
                } else {
                    tv_goods_attribute.setText("");
                }
                break;
            case 112:
                // Example: "3" hides the attribute and spec rows. "1", "" or a non-number like
                // "abc" shows the spec row, and the attribute row only in modify mode; the catch
                // block gives the non-number case the same result.
                tvMinbuycount.setText(commonEvent.getValue());
                try {
                    if (!TextUtils.isEmpty(commonEvent.getValue())) {
                        int minBuyCount = Integer.parseInt(commonEvent.getValue().trim());
                        if (minBuyCount > 1) {
                            ll_goods_attribute.setVisibility(View.GONE);
                            ll_goods_specifications.setVisibility(View.GONE);
                        } else {
                            if (type.equals(EXTRA_CODE_TYPE.MODIFY)) {
                                ll_goods_attribute.setVisibility(View.VISIBLE);
                            }
                            ll_goods_specifications.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (type.equals(EXTRA_CODE_TYPE.MODIFY)) {
                            ll_goods_attribute.setVisibility(View.VISIBLE);
                        }
                        ll_goods_specifications.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    if (type.equals(EXTRA_CODE_TYPE.MODIFY)) {
                        ll_goods_attribute.setVisibility(View.VISIBLE);
                    }
                    ll_goods_specifications.setVisibility(View.VISIBLE);
                }

                break;
            case 115:
                try {
                    // If the object is not a List, the cast throws, the exception is swallowed and
                    // the previous list stays.
                    goodsPriceTimeList = (List<TimePriceReqBean>) commonEvent.getObj();
                } catch (Exception e) {
                }
                break;
            case 117:
                try {
                    numPriceList = (List<DisNumPriceBean>) commonEvent.getObj();
                } catch (Exception e) {
                }
                break;
            // The value is a comma-separated list of image addresses. Blank entries are skipped,
            // and each one is inserted at index 0 and flagged as selected. Example "a,b" gives [b,
            // a, older items..., placeholder], so the placeholder stays last; submits gather the
            // selected flags into the list sent with the request.
            case 991://传过来的图片地址
                String images = commonEvent.getValue();
                String[] imgArr = null;
                if (ValidateUtil.isNotNull(images)) {
                    imgArr = images.split(",");
                }

                if (imgArr != null && imgArr.length > 0) {
                    for (int i = 0; i < imgArr.length; i++) {
                        String img = imgArr[i];
                        if (ValidateUtil.isNull(img)) {
                            continue;
                        }
                        // When the shared list is null or empty it is replaced with a new
                        // ArrayList before inserting.
                        if (!ValidateUtil.isAbsList(ImageData.displayImageList)) {
                            ImageData.displayImageList = new ArrayList<>();
                        }
                        ImageItem imageItem = new ImageItem();
                        imageItem.setOriginalPath(img);
                        imageItem.setSelect(true);
                        ImageData.displayImageList.add(0, imageItem);
                    }

                    if (mAdapter == null) {
                        mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
                        mGridView.setAdapter(mAdapter);
                    } else
                        mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    // 新建图片存储命名
    private String getNowTime() {
        // Builds a file name stem from month, day, hour, minute, second and milliseconds, with at
        // least two digits of milliseconds: 5 ms prints as "05" and 123 ms as "123". There is no
        // year in the pattern.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * 相机拍摄获取图片
     */
    private void takePhoto(View v) {
        // The popup shows the gallery option only when the shop album flag is "1" and the album
        // parameter is set.
        boolean hasAlbum = false;
        String hasAlbumStr = SharePreferenceMethodUtils.getHasShopAlbum();
        String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();
        if (ValidateUtil.isNotNull(hasAlbumStr) && "1".equalsIgnoreCase(hasAlbumStr) && ValidateUtil.isNotNull(albumParam)) {
            hasAlbum = true;
        }
        new UpdateHeadPopupWindowV2(this, v, hasAlbum).setmItemsOnClick(new UpdateHeadPopupWindowV2.ItemsOnClick() {

            @Override
            public void itemsOnClick(int position) {
                // A fresh name per choice keeps a new capture from overwriting the previous file.
                imageName = getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (position) {
                    case 1:
                        // 拍照
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The camera writes straight to createPhotoFile/imageName, the same file
                        // photoPath points at, so onActivityResult finds it there.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);

                        break;
                    case 2:
                        // 相册
                        Intent gallery = new Intent(Intent.ACTION_PICK, null);
                        gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(gallery, PHOTO_REQUEST_GALLERY);
                        break;
                    case 3:
                        // Position 3 opens the goods gallery web page for a single image.
                        WebViewUtils.openLocalWebView(GoodsAddEditActivityV2.this, "o2o_album_h5/index.html?u=https://cloud.example/api/o2o_album&sysCustomer="
                                + getResources().getString(R.string.sysCustomer) + "&num=1&f=11", getResources().getString(R.string.Product_Gallery));
                        break;

                }

            }
        });

    }

    /**
     * Starts the system crop action for a square (1:1) crop, saved as PNG over
     * createPhotoFile/imageName with no extra data returned. Its result arrives as
     * PHOTO_REQUEST_CUT.
     */
    private void startPhotoZoom(Uri uri, int size) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
        // photoPath is set to the crop output so the PHOTO_REQUEST_CUT branch reads the cropped
        // file.
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }


    /**
     * 获得路径后进行裁剪获取URI
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled camera, gallery or crop leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) { // 如果返回码是可以用的 设置相关图标

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // 85% of the display height, passed on as the crop size. Example: a 1920-pixel-tall
            // display gives 1632.
            int mHeight = (int) Float.parseFloat(String.valueOf(wm.getDefaultDisplay()
                    .getHeight() * 0.85));

            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:// 拍照

                    // The captured file is processed in place (same source and target path) before
                    // cropping.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);

                    break;
                case PHOTO_REQUEST_GALLERY:
                    // A gallery pick is copied into a new .jpg file in the photo directory so the
                    // crop works on a file inside it.
                    if (data != null) {
                        String absolutePath = ImagePathUtils.getImageAbsolutePath(this,
                                data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(absolutePath, photoPath);
                        startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    }

                    break;
                // After cropping, the file at photoPath becomes the header picture.
                case PHOTO_REQUEST_CUT://拍摄，调整，生成图片
                    File file = new File(photoPath);
                    uploadImage(file);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nothing is uploaded here: the cropped file's path goes into image and img_head shows it.
     * getGoodsAdd or modifyGood later sends image with the goods.
     */
    private void uploadImage(final File file) {
        // 路径放置在类变量中以备使用
        image = String.valueOf(file);
        Glide.with(this).load(String.valueOf(Uri.parse(image))).error(R.drawable.message_icon_userdef).into(img_head);
    }

    @Override
    public void onClick(View view) {
        // Most rows open EditInfoGoodsActivity with a "type" key and the row's current text.
        // onEventMainThread writes values posted under the matching event keys back into the same
        // TextViews.
        switch (view.getId()) {
            case R.id.ll_goods_name:
                Intent intent1 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                intent1.putExtra("type", "name");
                intent1.putExtra("value", tv_goods_name.getText().toString().trim());
                startActivity(intent1);
                break;
            case R.id.ll_goods_name_language:
                Intent intent12 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsNameActivity.class);
                intent12.putExtra("name", nameLang);
                startActivity(intent12);
                break;
            case R.id.ll_bar_code:
                Intent intent8 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                intent8.putExtra("type", "code");
                intent8.putExtra("value", tv_bar_code.getText().toString().trim());
                startActivity(intent8);
                break;
            case R.id.ll_photo:
                takePhoto(view);
                break;
            case R.id.ll_goods_price:
                Intent intent2 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                intent2.putExtra("type", "price");
                intent2.putExtra("value", tv_goods_price.getText().toString().trim());
                startActivity(intent2);
                break;
            case R.id.ll_goods_originalPrice:
                Intent intent5 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                // "godoriginalPrice" is the key this editor is opened with for the original price.
                intent5.putExtra("type", "godoriginalPrice");
                // The text is read defensively: null gives "", and otherwise the value is trimmed.
                CharSequence vl =tv_goods_originalPrice.getText();
                String vla ="";
                if(vl!=null){
                    vla =tv_goods_originalPrice.getText().toString();
                }
                if (ValidateUtil.isNotNull(vla)){
                    vla=vla.trim();
                }
                intent5.putExtra("value", vla);
                startActivity(intent5);
                break;
            case R.id.ll_goods_weight:
                Intent intent11 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                intent11.putExtra("type", "goodWeight");
                intent11.putExtra("value", tv_goods_weight.getText().toString().trim());
                startActivity(intent11);
                break;
            // Index 0 (Yes) is accepted only when price and original price are both set, numeric,
            // and the original is not below the price. Example: price 8, original 10 is accepted;
            // price 12, original 10 shows a toast and keeps the old label. Index 1 (No) is always
            // accepted.
            case R.id.tv_select_discount:
                String value = getResources().getString(R.string.Yes) + "," + getResources().getString(R.string.No);
                final String[] zhekouLabel = value.split(",");
                DialogItemUtils.getDialogItem(this, com.common.zxing.R.color.colorPrimary, "", zhekouLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            // An empty TextView keeps the field's previous value, so originalPrice
                            // falls back to its default "0" if never set.
                            if (ValidateUtil.isNotNull(tv_goods_originalPrice.getText().toString().trim())) {
                                originalPrice = tv_goods_originalPrice.getText().toString().trim();
                            }
                            if (ValidateUtil.isNotNull(tv_goods_price.getText().toString().trim())) {
                                price = tv_goods_price.getText().toString().trim();
                            }
                            if (ValidateUtil.isNull(price)) {
                                ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_price));
                                return;
                            }
                            if (ValidateUtil.isNull(originalPrice)) {
                                ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_original_price));
                                return;
                            }
                            try {
                                Double dj = Double.parseDouble(price);
                                Double yj = Double.parseDouble(originalPrice);
                                if (JYMathDoubleUtils.sub(yj, dj) < 0) {
                                    ToastUtil.showToast(mContext, getResources().getString(R.string.discounting_items_original_price));
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(mContext, getResources().getString(R.string.Price_information_incorrect));
                                return;
                            }
                        }
                        tv_select_discount.setText(zhekouLabel[i]);
                    }
                });

                break;
            case R.id.ll_goods_packetPrice:
                Intent intent9 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                intent9.putExtra("type", "packetPrice");
                intent9.putExtra("value", tv_goods_packetPrice.getText().toString().trim());
                startActivity(intent9);
                break;
            case R.id.ll_goods_stock:
                Intent intent6 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                intent6.putExtra("type", "stock");
                intent6.putExtra("value", tv_goods_stock.getText().toString().trim());
                startActivity(intent6);
                break;
            case R.id.ll_limited:
                //限购
                Intent intent10 = new Intent(GoodsAddEditActivityV2.this, LimitsGoodActivity.class);
                intent10.putExtra("canBuyType", canBuyType);
                intent10.putExtra("canBuyTimes", canBuyTimes);
                intent10.putExtra("canBuyCount", canBuyCount);
                startActivity(intent10);
                break;
            case R.id.ll_minbuycount:
                //最低购买数量
                Intent intent13 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                intent13.putExtra("type", "minBuyCount");
                intent13.putExtra("value", tvMinbuycount.getText().toString().trim());
                startActivity(intent13);
                break;
            case R.id.ll_goods_descs:
                Intent mGoodDescsIntent = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                mGoodDescsIntent.putExtra("type", "descs");
                mGoodDescsIntent.putExtra("langDecs", descsLang);
                mGoodDescsIntent.putExtra("value", tv_goods_descs.getText().toString().trim());
                startActivity(mGoodDescsIntent);
                break;
            case R.id.ll_goods_category:
                // Opens the first-level category picker; the choice returns as event 5.
                GoodsUtils.gotoGoodsType(this, "", orderType, ChooseReleaseActivity.LEVEL_CODE_VALUE.LEVEL_FIRST, "", null);
                break;
            case R.id.ll_second_category:
                // A second-level category needs a first-level one first, since the picker lists
                // its children.
                if (ValidateUtil.isNull(baseCategoryId)) {
                    ToastUtil.showToast(this, getResources().getString(R.string.Please_select_a_category_first));
                    return;
                }
                GoodsUtils.gotoGoodsType(this, "", orderType, ChooseReleaseActivity.LEVEL_CODE_VALUE.LEVEL_SECONDARY, baseCategoryId, categoryVOListBeans);
                break;
            case R.id.ll_goods_specifications:
                if (EXTRA_CODE_TYPE.ADD.equals(type)) {
                    // Mode, goodsId and the current stock text go to the spec list screen; in add
                    // mode goodsId is still "".
                    GoodsUtils.gotoSpecsList(this, EXTRA_CODE_TYPE.ADD, goodsId, tv_goods_stock.getText().toString().trim());
                } else {
                    GoodsUtils.gotoSpecsList(this, EXTRA_CODE_TYPE.MODIFY, goodsId, tv_goods_stock.getText().toString().trim());
                }
                break;

            case R.id.ll_goods_attribute://商品属性
                if (EXTRA_CODE_TYPE.ADD.equals(type)) {
                    GoodsUtils.gotoAttrList(this, EXTRA_CODE_TYPE.ADD, goodsId);
                } else {
                    GoodsUtils.gotoAttrList(this, EXTRA_CODE_TYPE.MODIFY, goodsId);
                }
                break;
            case R.id.ll_goods_free:
                Intent intentTimePrice = new Intent(GoodsAddEditActivityV2.this, TimePriceActivity.class);
                // The existing entries are passed only when there are some, so the editor starts
                // empty otherwise.
                if (ValidateUtil.isAbsList(goodsPriceTimeList)) {
                    intentTimePrice.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) goodsPriceTimeList);
                }
                startActivity(intentTimePrice);
                break;
            case R.id.ll_goods_numprice:
                Intent intentNumPrice = new Intent(GoodsAddEditActivityV2.this, DisNumPriceActivity.class);
                if (ValidateUtil.isAbsList(numPriceList)) {
                    intentNumPrice.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) numPriceList);
                }
                startActivity(intentNumPrice);
                break;
            case R.id.ll_goods_No:
                Intent intent0 = new Intent(GoodsAddEditActivityV2.this, EditInfoGoodsActivity.class);
                intent0.putExtra("type", "orderNo");
                intent0.putExtra("value", tv_goods_No.getText().toString().trim());
                startActivity(intent0);
                break;
            case R.id.btn_ok:
                // Add mode serializes the static spec list (or passes null when empty) into the
                // add request. Event goods ("HuoDong") use their own add request.
                if (EXTRA_CODE_TYPE.ADD.equals(type)) {
                    if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && "HuoDong".equals(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))) {
                        addHuoDongGoods();
                    } else {
                        String specsInfoJson = null;
                        if (goodsSpecsListbeen.size() > 0) {
                            specsInfoJson = new Gson().toJson(goodsSpecsListbeen);
                        }
                        getGoodsAdd(specsInfoJson);
                    }
                } else if (EXTRA_CODE_TYPE.MODIFY.equals(type)) {

                    if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && "HuoDong".equals(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))) {
                        modifyHuoDongGoods();
                    } else {
                        // Modify mode fires four independent requests in a row: specs, attributes,
                        // images, then the goods itself. None waits for another, so modifyGood's
                        // success may close the screen while the others are still in flight.
                        GoodsSpecsAdd();
                        GoodsAttrModify();
                        addShopImage();
                        modifyGood();
                    }
                }
                break;
            case R.id.tv_back:
                // The static lists must be emptied before leaving, or the next instance of this
                // screen would start with this goods' specs and attributes.
                cleanList();
                onBackPressed();
                break;
            default:
                break;
        }

    }

    /**
     * Reads the form back into the fields, validates name, price and category in that order, works
     * out the discount flag, builds the JSON price lists and sends goodsModify. Success posts
     * event 6 and closes the screen.
     */
    private void modifyGood() {
        // GoodsSpecsAdd has just reused these fields for each spec, so they are read again from
        // the views here.
        orderNo = tv_goods_No.getText().toString().trim();
        name = tv_goods_name.getText().toString().trim();
        descs = tv_goods_descs.getText().toString().trim();
        packetPrice = tv_goods_packetPrice.getText().toString().trim();
        weight = tv_goods_weight.getText().toString().trim();
        // Price and original price are only taken when the view text is non-empty; otherwise the
        // field keeps its current value.
        if (!TextUtils.isEmpty(tv_goods_originalPrice.getText().toString().trim())) {
            originalPrice = tv_goods_originalPrice.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(tv_goods_price.getText().toString().trim())) {
            price = tv_goods_price.getText().toString().trim();
        }
        stock = tv_goods_stock.getText().toString().trim();
        upc = tv_bar_code.getText().toString().trim();
        minBuyCount = tvMinbuycount.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_item_name));
        } else if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_item_price));
        } else if (StringUtils.isEmpty(categoryId)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_select_category));
        } else {
            // The multi-spec flag comes from the static GUIGE, not from the spec list.
            isMultiSpecs = GUIGE;
            if (isAutoZhekouGood == 1) {
                try {
                    // Automatic mode: price below original price means discounted. Example: "8"
                    // and "10" give "1"; "10" and "10" give "0"; unparseable text gives "0".
                    if (Double.parseDouble(tv_goods_price.getText().toString()) < Double.parseDouble(tv_goods_originalPrice.getText().toString())) {
                        isZheKou = "1";
                    } else {
                        isZheKou = "0";
                    }
                } catch (NumberFormatException e) {
                    isZheKou = "0";
                }
            } else {
                // Manual mode trusts the selector, but re-checks that the original price is set,
                // numeric and not below the price before sending.
                if (tv_select_discount.getText().toString().equals(getResources().getString(R.string.Yes))) {
                    isZheKou = "1";
                    if (ValidateUtil.isNull(originalPrice)) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_original_price));
                        return;
                    }
                    try {
                        Double dj = Double.parseDouble(price);
                        Double yj = Double.parseDouble(originalPrice);
                        if (JYMathDoubleUtils.sub(yj, dj) < 0) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.discounting_items_original_price));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Price_information_incorrect));
                        return;
                    }
                } else {
                    isZheKou = "0";
                }
            }

            int checkStock = 0;
            // The toggle is inverted into the flag: checked sends 0, unchecked sends 1.
            if (toggle_status.isChecked()) {
                checkStock = 0;
            } else {
                checkStock = 1;
            }
            // Empty lists are sent as "" rather than "[]".
            String goodsPriceTimeJson = "";
            if (ValidateUtil.isAbsList(goodsPriceTimeList)) {
                goodsPriceTimeJson = new Gson().toJson(goodsPriceTimeList);
            }
            String goodsPriceNumberJson = "";
            if (ValidateUtil.isAbsList(numPriceList)) {
                goodsPriceNumberJson = new Gson().toJson(numPriceList);
            }

            // Tier pricing and a non-zero purchase count cannot be saved together. Example:
            // canBuyCount "2" with one tier shows a toast and sends nothing; "0" or "" passes.
            if (ValidateUtil.isNotNull(goodsPriceNumberJson) && ValidateUtil.isNotNull(canBuyCount) && !canBuyCount.equals("0")) {
                ToastUtils.showShort(R.string.MinBuyCount_Ucoexist_With_buymore);
                return;
            }

            // The progress dialog is hidden in both callbacks.
            sysCommon.showProgressDialog(this);
            ApiManagementActions.goodsModify(shopId, categoryId, goodsId,
                    upc, name, descs, price, originalPrice, packetPrice, image, imageB, ""
                    , stock, isMultiSpecs, isHot, isNew, isBigSell, orderNo, nameLang,
                    descsLang, isZheKou, canBuyType, canBuyTimes, canBuyCount, weight, checkStock, minBuyCount,
                    goodsPriceTimeJson, goodsPriceNumberJson,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if (1 == bean.getStatus()) {
                                // Event 6 carries the category id so other listeners can refresh
                                // that category's goods; the static lists are then cleared and the
                                // screen closes.
                                EventBus.getDefault().post(new CommonEvent(6, categoryId));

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
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                        }
                    });
        }
    }

    /**
     * Collects up to nine goods image paths (and detail paths when the flag is on) and sends them
     * with addPrint, together with the paths of gallery images marked selected. Images that
     * toCompressBmp turns into null are sent as null.
     */
    private void addShopImage() {
        publishPhoto = new ArrayList<>();
        int addPhoto = 0;
        publishPhoto.addAll(ImageData.displayImageList);
        ImageItem tempItem;
        if (publishPhoto.size() != 0) {
            addPhoto = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
        }
        // A non-zero addPhoto marks the trailing placeholder, which is not an image and is dropped
        // before the paths are assigned.
        if (addPhoto != 0) {
            publishPhoto.remove(publishPhoto.size() - 1);
        }
        path1 = path2 = path3 = path4 = path5 = path6 = path7 = path8 = path9 = "";
        // Cases fall through on purpose: with 3 images, case 3 sets path3, then path2 and path1 in
        // turn; unused paths stay "". A list of more than 9 matches no case and leaves all paths
        // "".
        switch (publishPhoto.size()) {
            case 9:
                tempItem = publishPhoto.get(8);
                path9 = toCompressBmp(tempItem);
            case 8:
                tempItem = publishPhoto.get(7);
                path8 = toCompressBmp(tempItem);
            case 7:
                tempItem = publishPhoto.get(6);
                path7 = toCompressBmp(tempItem);
            case 6:
                tempItem = publishPhoto.get(5);
                path6 = toCompressBmp(tempItem);
            case 5:
                tempItem = publishPhoto.get(4);
                path5 = toCompressBmp(tempItem);
            case 4:
                tempItem = publishPhoto.get(3);
                path4 = toCompressBmp(tempItem);
            case 3:
                tempItem = publishPhoto.get(2);
                path3 = toCompressBmp(tempItem);
            case 2:
                tempItem = publishPhoto.get(1);
                path2 = toCompressBmp(tempItem);
            case 1:
                tempItem = publishPhoto.get(0);
                path1 = toCompressBmp(tempItem);
                break;
        }
        if ("1".equals(hasGoodsImg)) {
            goodsPhoto = new ArrayList<>();
            int addGoodsPhoto = 0;
            goodsPhoto.addAll(ImageData.detailImageList);
            ImageItem tempGoodsItem;
            if (goodsPhoto.size() != 0) {
                addGoodsPhoto = goodsPhoto.get(goodsPhoto.size() - 1).getAddPhoto();
            }
            if (addGoodsPhoto != 0) {
                goodsPhoto.remove(goodsPhoto.size() - 1);
            }
            // Same fall-through assignment as the goods images, into goodsPath1..goodsPath9.
            goodsPath1 = goodsPath2 = goodsPath3 = goodsPath4 = goodsPath5 = goodsPath6 = goodsPath7 = goodsPath8 = goodsPath9 = "";
            switch (goodsPhoto.size()) {
                case 9:
                    tempGoodsItem = goodsPhoto.get(8);
                    goodsPath9 = toCompressBmp(tempGoodsItem);
                case 8:
                    tempGoodsItem = goodsPhoto.get(7);
                    goodsPath8 = toCompressBmp(tempGoodsItem);
                case 7:
                    tempGoodsItem = goodsPhoto.get(6);
                    goodsPath7 = toCompressBmp(tempGoodsItem);
                case 6:
                    tempGoodsItem = goodsPhoto.get(5);
                    goodsPath6 = toCompressBmp(tempGoodsItem);
                case 5:
                    tempGoodsItem = goodsPhoto.get(4);
                    goodsPath5 = toCompressBmp(tempGoodsItem);
                case 4:
                    tempGoodsItem = goodsPhoto.get(3);
                    goodsPath4 = toCompressBmp(tempGoodsItem);
                case 3:
                    tempGoodsItem = goodsPhoto.get(2);
                    goodsPath3 = toCompressBmp(tempGoodsItem);
                case 2:
                    tempGoodsItem = goodsPhoto.get(1);
                    goodsPath2 = toCompressBmp(tempGoodsItem);
                case 1:
                    tempGoodsItem = goodsPhoto.get(0);
                    goodsPath1 = toCompressBmp(tempGoodsItem);
                    break;
            }
        }
        // specsInfoJson is the attribute JSON written by GoodsAttrModify, called just before this
        // on submit.
        if (!"".equals(specsInfoJson) && specsInfoJson != null) {
            isMultiSpecs = "1";
        }
        // Only items flagged by event 991 as picked from the gallery are collected here, by their
        // original path.
        List<String> list = new ArrayList<>();
        if (ValidateUtil.isAbsList(ImageData.displayImageList)) {
            for (int i = 0; i < ImageData.displayImageList.size(); i++) {
                ImageItem imageItem = ImageData.displayImageList.get(i);
                if (imageItem != null && imageItem.getSelect() != null && imageItem.getSelect()) {
                    list.add(imageItem.getOriginalPath());
                }
            }

        }
        //添加商品图片
        ApiManagementActions.addPrint(goodsId, path1, path2, path3, path4, path5, path6, path7, path8, path9, list, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 != bean.getStatus()) {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
        //添加商品详情图片
        ApiManagementActions.addPrint(goodsId, "2", goodsPath1, goodsPath2, goodsPath3, goodsPath4, goodsPath5, goodsPath6, goodsPath7, goodsPath8, goodsPath9, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.added_successfully));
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


    //添商品
    private void getGoodsAdd(String specsInfoJson) {
        // Add path: reads the form, validates name, price, category and header picture, fills
        // path1..path9 from the goods grid, works out the discount flag and price JSON, and sends
        // goodsAdd. Success posts event 6, shows a toast and closes the screen.
        List<String> mediaIds = new ArrayList<>();
        List<String> mediaTypes = new ArrayList<>();
        // A null spec JSON becomes "" so the request always gets a string.
        if (TextUtils.isEmpty(specsInfoJson)) {
            specsInfoJson = "";
        }
        orderNo = tv_goods_No.getText().toString().trim();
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


        if (ValidateUtil.isNull(name)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_item_name));
        } else if (ValidateUtil.isNull(price)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_item_price));
        } else if (ValidateUtil.isNull(categoryId)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_select_category));
        } else if (!sysCommon.fileIsExists(image) && ValidateUtil.isNull(imagePath)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_add_product_avatar));
        } else {
            publishPhoto = new ArrayList<>();
            int addPhoto = 0;

            publishPhoto.addAll(ImageData.displayImageList);

            ImageItem tempItem;
            if (publishPhoto.size() != 0) {
                addPhoto = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
            }
            if (addPhoto != 0) {
                publishPhoto.remove(publishPhoto.size() - 1);
            }
            path1 = path2 = path3 = path4 = path5 = path6 = path7 = path8 = path9 = "";
            // Same fall-through path assignment as addShopImage: N images fill pathN down to
            // path1.
            switch (publishPhoto.size()) {
                case 9:
                    tempItem = publishPhoto.get(8);
                    path9 = toCompressBmp(tempItem);
                case 8:
                    tempItem = publishPhoto.get(7);
                    path8 = toCompressBmp(tempItem);
                case 7:
                    tempItem = publishPhoto.get(6);
                    path7 = toCompressBmp(tempItem);
                case 6:
                    tempItem = publishPhoto.get(5);
                    path6 = toCompressBmp(tempItem);
                case 5:
                    tempItem = publishPhoto.get(4);
                    path5 = toCompressBmp(tempItem);
                case 4:
                    tempItem = publishPhoto.get(3);
                    path4 = toCompressBmp(tempItem);
                case 3:
                    tempItem = publishPhoto.get(2);
                    path3 = toCompressBmp(tempItem);
                case 2:
                    tempItem = publishPhoto.get(1);
                    path2 = toCompressBmp(tempItem);
                case 1:
                    tempItem = publishPhoto.get(0);
                    path1 = toCompressBmp(tempItem);
                    break;
            }
            // Sending any spec JSON marks the new goods as multi-spec.
            if (!TextUtils.isEmpty(specsInfoJson)) {
                isMultiSpecs = "1";
            }
            if (isAutoZhekouGood == 1) {
                // Automatic mode compares the parsed prices directly: below the original price
                // means discounted. Example: "8" and "10" give "1", then the checks below run
                // before sending.
                if (Double.parseDouble(price) < Double.parseDouble(originalPrice)) {
                    isZheKou = "1";
                    if (ValidateUtil.isNull(originalPrice)) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_original_price));
                        return;
                    }
                    try {
                        Double dj = Double.parseDouble(price);
                        Double yj = Double.parseDouble(originalPrice);
                        if (JYMathDoubleUtils.sub(yj, dj) < 0) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.discounting_items_original_price));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Price_information_incorrect));
                        return;
                    }
                } else {
                    isZheKou = "0";
                }
            } else {
                //手动判断 0否 1是
                if (tv_select_discount.getText().toString().equals(getResources().getString(R.string.Yes))) {
                    isZheKou = "1";
                } else {
                    isZheKou = "0";
                }
            }
            // The progress dialog appears before the tier and limit conflict check, so that check
            // hides it again before returning.
            sysCommon.showProgressDialog(this);

            List<String> list = new ArrayList<>();
            if (ValidateUtil.isAbsList(ImageData.displayImageList)) {
                for (int i = 0; i < ImageData.displayImageList.size(); i++) {
                    ImageItem imageItem = ImageData.displayImageList.get(i);
                    if (imageItem != null && imageItem.getSelect() != null && imageItem.getSelect()) {
                        list.add(imageItem.getOriginalPath());
                    }
                }

            }


            int checkStock = 0;
            if (toggle_status.isChecked()) {
                checkStock = 0;
            } else {
                checkStock = 1;
            }
            String goodsPriceTimeJson = "";
            if (ValidateUtil.isAbsList(goodsPriceTimeList)) {
                goodsPriceTimeJson = new Gson().toJson(goodsPriceTimeList);
            }
            String goodsPriceNumberJson = "";
            if (ValidateUtil.isAbsList(numPriceList)) {
                goodsPriceNumberJson = new Gson().toJson(numPriceList);
            }

            // Same rule as in modifyGood: quantity-tier prices and a non-zero purchase count are
            // rejected together.
            if (ValidateUtil.isNotNull(goodsPriceNumberJson) && ValidateUtil.isNotNull(canBuyCount) && !canBuyCount.equals("0")) {
                sysCommon.hideProgressDialog();
                ToastUtils.showShort(R.string.MinBuyCount_Ucoexist_With_buymore);
                return;
            }

            ApiManagementActions.goodsAdd(shopId, categoryId, basicInfoId, upc, name, descs,
                    price, originalPrice, image, imagePath
                    , stock, isMultiSpecs, isHot, isNew, packetPrice, isBigSell, orderNo, path1, path2, path3, path4, path5, path6, path7, path8, path9,
                    specsInfoJson, nameLang, descsLang, isZheKou, canBuyType, canBuyTimes, canBuyCount, weight, checkStock, list, minBuyCount,
                    goodsPriceTimeJson, goodsPriceNumberJson,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);

                            if (1 == bean.getStatus()) {
                                EventBus.getDefault().post(new CommonEvent(6, categoryId));
                                ToastUtil.showToast(mContext, getResources().getString(R.string.added_successfully));
                                // 返回上级页面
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
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                        }
                    });
        }
    }


    //商品规格新增
    private void GoodsSpecsAdd() {
        // Sends one add request per spec in the static list without waiting. Results are only
        // logged, so a failed spec is not reported to the user. Each pass overwrites the activity
        // fields name, descs, price, originalPrice, stock, orderNo and isZheKou with that spec's
        // values.
        for (int i = 0; i < goodsSpecsListbeen.size(); i++) {
            name = goodsSpecsListbeen.get(i).getName() == null ? "" : goodsSpecsListbeen.get(i).getName();
            descs = goodsSpecsListbeen.get(i).getDescs() == null ? "" : goodsSpecsListbeen.get(i).getDescs();
            price = goodsSpecsListbeen.get(i).getPrice() + "";
            originalPrice = goodsSpecsListbeen.get(i).getOriginalPrice() + "";
            // These locals shadow the fields of the same name, so image, imageB, the limit values
            // and the language values of the goods itself are unchanged.
            String image = goodsSpecsListbeen.get(i).getImageUrl();
            String imageB = goodsSpecsListbeen.get(i).getImageUrlB();
            stock = goodsSpecsListbeen.get(i).getStock() + "";
            orderNo = goodsSpecsListbeen.get(i).getOrderNo() + "";
            isZheKou = goodsSpecsListbeen.get(i).isZhekou + "";
            String guigePacketPrice = goodsSpecsListbeen.get(i).getPacketPrice() + "";

            String canBuyType = goodsSpecsListbeen.get(i).getCanBuyType();
            String canBuyTimes = goodsSpecsListbeen.get(i).getCanBuyTimes();
            String canBuyCount = goodsSpecsListbeen.get(i).getCanBuyCount();

            String nameLang = goodsSpecsListbeen.get(i).getNameLang();
            String descLang = goodsSpecsListbeen.get(i).getDescsLang();
            //添加商品规格
            ApiManagementActions.GoodsSpecsAdd(goodsId, name, descs, price, originalPrice,guigePacketPrice, image, imageB, stock, orderNo,
                    isZheKou, canBuyType, canBuyTimes, canBuyCount, nameLang, descLang, new RequestCallBack<String>() {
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

    //商品属性新增
    private void GoodsAttrAdd() {
        // Serializes the static attribute list into specsInfoJson and sends it with the
        // add-attribute request. An empty list sends whatever specsInfoJson already held, "" at
        // first. Results are only logged.
        if (goodsAttrListBeans != null && goodsAttrListBeans.size() > 0) {
            specsInfoJson = new Gson().toJson(goodsAttrListBeans);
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


    //修改属性
    private void GoodsAttrModify() {
        // Same as GoodsAttrAdd, but calls the modify endpoint and passes the international flag so
        // the server can handle language values. Results are only logged.
        if (goodsAttrListBeans != null && goodsAttrListBeans.size() > 0) {
            specsInfoJson = new Gson().toJson(goodsAttrListBeans);
        }
        ApiMineActions.modifyAttr(goodsId, specsInfoJson, SharePreferenceMethodUtils.getIsShowInternational(), new RequestCallBack<String>() {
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
        // Pairs with the register in onCreate, so a destroyed screen no longer receives
        // CommonEvent posts.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, relabeling the spec row from the static
        // GUIGE; "" and "0" both read as not multi-spec.
        if (GUIGE.equals("1")) {
            tv_goods_specifications.setText(getResources().getString(R.string.Many_specifications));
        } else {
            tv_goods_specifications.setText(getResources().getString(R.string.Not_many_specifications));
        }
    }

    /**
     * Empties the static spec and attribute lists; every exit path (back arrow, back key,
     * successful add, modify or delete) calls it before closing.
     */
    private void cleanList() {
        if (goodsAttrListBeans != null) {
            goodsAttrListBeans.clear();
        }
        if (goodsSpecsListbeen != null) {
            goodsSpecsListbeen.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the static lists are cleared before going back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanList();
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //修改活动商品
    private void modifyHuoDongGoods() {
        // Event-goods edit: all fields are taken from the views as they are, including empty
        // original price or stock. Validation messages are written into the spec row's text
        // instead of a toast. Success posts event 69 and closes the screen.
        name = tv_goods_name.getText().toString().trim();
        descs = tv_goods_descs.getText().toString().trim();
        price = tv_goods_price.getText().toString().trim();
        originalPrice = tv_goods_originalPrice.getText().toString().trim();
        stock = tv_goods_stock.getText().toString().trim();
        upc = tv_bar_code.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            tv_goods_specifications.setText(getResources().getString(R.string.Please_enter_item_name));
        } else if (StringUtils.isEmpty(price)) {
            tv_goods_specifications.setText(getResources().getString(R.string.Please_enter_item_price));
        } else {
            sysCommon.showProgressDialog(this);
            // The multi-spec flag again comes from GUIGE.
            isMultiSpecs = GUIGE;

            ApiManagementActions.modifyHuoDongGoods(shopId, goodsId, name, descs, price, originalPrice, image, imageB, stock, isMultiSpecs, isHot, orderNo,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if (1 == bean.getStatus()) {
                                EventBus.getDefault().post(new CommonEvent(69));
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
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                        }
                    });
        }
    }

    //添加活动商品
    private void addHuoDongGoods() {

        // Event-goods add: same field reading and inline validation as modifyHuoDongGoods, but
        // with the shorter add request and no goods id. Success shows the added text in the spec
        // row, posts event 69 and closes.
        name = tv_goods_name.getText().toString().trim();
        descs = tv_goods_descs.getText().toString().trim();
        price = tv_goods_price.getText().toString().trim();
        originalPrice = tv_goods_originalPrice.getText().toString().trim();
        stock = tv_goods_stock.getText().toString().trim();
        upc = tv_bar_code.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            tv_goods_specifications.setText(getResources().getString(R.string.Please_enter_item_name));

        } else if (StringUtils.isEmpty(price)) {
            tv_goods_specifications.setText(getResources().getString(R.string.Please_enter_item_price));

        } else {
            sysCommon.showProgressDialog(this);
            isMultiSpecs = GUIGE;

            ApiManagementActions.addHuoDongGoods(shopId, name, descs, price, originalPrice, image, stock, isMultiSpecs,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("新增活动商品" + responseInfo.result.toString());
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if (1 == bean.getStatus()) {
                                tv_goods_specifications.setText(getResources().getString(R.string.added_successfully));
                                EventBus.getDefault().post(new CommonEvent(69));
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
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                        }
                    });
        }

    }


    /**
     * Deletes the goods by goodsId right away. Success shows a toast, posts event 69, clears the
     * static lists and closes; errors leave the screen open with the server's message.
     */
    private void delGoods() {
        ApiManagementActions.getGoodsDelete(goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("删除商品" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));

                    EventBus.getDefault().post(new CommonEvent(69));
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
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * Intent extra keys read by initData and setViewOnclick; a screen that opens this activity is
     * expected to use them.
     */
    public class EXTRA_CODE {
        public final static String S_TYPE = "type";
        public final static String I_ORDER_TYPE = "orderType";
        public final static String S_CATEGORY_NAME = "categoryName";
        public final static String S_CATEGORY_ID = "categoryId";
        public final static String S_BASECATEGORY_ID = "baseCategoryId";
        public final static String S_SHOP_ID = "shopId";
        public final static String S_GOODS_ID = "goodsId";
        public final static String S_SECONDCATEGORY_NAME = "secondCategoryName";
        public final static String S_ACTIVITY = "activity";
    }

    /**
     * The activity extra value that switches to the reduced event-goods form and its own add and
     * modify requests.
     */
    public class EXTRA_CODE_ACTIVITY {
        public final static String HUO_DONG = "HuoDong";
    }

    /**
     * orderType values for the I_ORDER_TYPE extra; TYPE_SHOP is the default when the extra is
     * missing. These fields are static but not final.
     */
    public static class EXTRA_CODE_VALUE {
        public static int TYPE_SHOP = 0; //普通商品
        public static int TYPE_GROUP = 1; //团购商品
    }

    /**
     * Values of the S_TYPE extra: ADD creates a new goods, MODIFY loads and edits an existing one.
     */
    public class EXTRA_CODE_TYPE {
        public final static String ADD = "add";
        public final static String MODIFY = "modify";
    }
}
