/*
 * Screen for creating a new goods item or editing an existing one for a shop, then sending it to
 * the management API. In "modify" mode it first loads the item's detail into the views. Each field
 * is edited on a separate screen; the new value comes back here as a CommonEvent whose key chooses
 * the view or field to update. Photos live in the shared ImageData.displayImageList, which ends
 * with an add-photo placeholder item. On save, "release" sends everything in one goodsAdd call.
 * "modify" calls goodsModify and then sends specs, attributes and images as separate requests. The
 * static spec flag and spec/attribute lists are shared across screens, so they are reset when this
 * screen starts and cleared when it is left.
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
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.AttributeActivity;
import com.jalvavik.bdsh.activity.management.ChooseReleaseActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsActivity;
import com.jalvavik.bdsh.activity.management.LimitsGoodActivity;
import com.jalvavik.bdsh.activity.management.SpecificationsActivity;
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
import com.jalvavik.bdsh.views.UpdateHeadPopupWindowV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single onClick handles every row and button registered in initView and setViewOnclick,
 * dispatching on the view id; only the stock toggle has its own listener.
 */
public class ReleaseGoodsActivityV2 extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_goods_name;
    private TextView tv_goods_price;
    private TextView tv_goods_descs;
    private TextView tv_goods_category;
    private NoScrollGridView mGridView;
    private Button btn_ok;
    private ToggleButton toggle_status;
    /**
     * Filled from the "type" intent extra in initData; "modify" and "release" pick the title,
     * which rows are shown, which photo list is seeded, and which save path btn_ok takes.
     */
    private String type = "";
    private String shopId = "";
    private String upc = "";
    private String categoryId = "";
    private String goodsId = "";
    private String name = "";
    private String nameLang = "";
    private String descs = "";
    private String descsLang = "";
    private String price = "";
    /**
     * Stays "0" unless the original-price view has text, because addGood and modifyGood only
     * overwrite it when non-blank; the auto-discount comparison then parses "0" instead of an
     * empty string.
     */
    private String originalPrice = "0";
    private String packetPrice = "0";
    private String image = "";
    private String imageB = "";
    private String stock = "0";
    /**
     * Sent as the multi-spec flag; modifyGood copies GUIGE into it, and addGood sets it to "1"
     * when a specs JSON is passed.
     */
    private String isMultiSpecs = "0";
    private String isHot = "0";
    private String isNew = "1";
    private String isBigSell = "0";
    private String orderNo = "0";
    private String basicInfoId = "0";
    private TextView tv_goods_specifications;
    /**
     * "0" or empty means no purchase limit and shows the unlimited label; any other value shows
     * the limited label. It is set from the detail response or event 90 and handed to
     * LimitsGoodActivity together with canBuyTimes and canBuyCount.
     */
    private String canBuyType = "0";
    private String canBuyTimes = "";
    private String canBuyCount = "";
    private String weight = "";
    private LinearLayout ll_shop_photo;
    private LinearLayout ll_goods_name;
    private LinearLayout ll_goods_price;
    private LinearLayout ll_goods_descs;
    private LinearLayout ll_goods_category;
    private LinearLayout ll_goods_specifications;
    private LinearLayout ll_goods_specifications_H5;
    private LinearLayout ll_goods_attribute;
    private LinearLayout ll_limited;
    private LinearLayout ll_goods_packetPrice;
    private LinearLayout ll_goods_originalPrice;
    private LinearLayout ll_goods_stock;
    private LinearLayout ll_goods_weight;
    private LinearLayout ll_price_stock;
    private TextView tv_limited;
    private TextView tv_goods_originalPrice;
    private TextView tv_goods_packetPrice;
    private TextView tv_goods_stock;
    private TextView tv_goods_weight;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private TextView tv_basic;
    /**
     * path1 to path9 hold one value per photo slot for the request, filled by position from the
     * photo list in addGood and addShopImage and reset to "" before each fill.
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
    /*多规格列表*/
    public static String GUIGE=""; //1为多规格 0为非多规格
    /**
     * These lists are static, so their contents outlive this activity until cleanList runs, either
     * on back or after a successful save. getGoodsDetail replaces them with the server's specs and
     * attributes.
     */
    public static List<GoodsBean.InfoBean.goodsSpecsListbean> goodsSpecsListbeen=new ArrayList<>();
    public static List<GoodsBean.InfoBean.GoodsAttrVOListBean> goodsShuXingListBeans=new ArrayList<>();
    private GuigeAdapter guigeAdapter;
    /**
     * Read by GoodsAttrAdd, which overwrites it with the attribute JSON, and by addShopImage;
     * addGood uses its own parameter of the same name instead.
     */
    private String specsInfoJson="";
    /**
     * Replaced by each detail response; indexOfNetImage and the photo-delete callback look up
     * server image ids in its image list.
     */
    private GoodsBean bean=new GoodsBean();
    private ScrollView scrollview;
    /**
     * URL of the main image chosen through event 99; goodsAdd and goodsModify send it alongside
     * image, the path of a cropped local photo.
     */
    private String imagePath="";
    private CircleImageView img_head;
    /**
     * Directory path computed once when the activity is constructed; camera captures and crop
     * outputs are written into it under imageName.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_select_discount;
    private String typephoto="";
    /*是否自动打折商品*/
    private int isAutoZhekouGood=0;
    /**
     * "1" or "0", recomputed on every save from either the price comparison or the discount
     * selector, depending on isAutoZhekouGood.
     */
    private String isZheKou="0";/*是否是打折商品*/
    private LinearLayout lin_discount_all;
    private LinearLayout ll_bar_code;
    private TextView tv_bar_code;
    public  static List<ImageItem>imageData;
    /**
     * Copy of the display list without the trailing placeholder, rebuilt on every save before the
     * photo slots are filled.
     */
    public ArrayList<ImageItem> publishPhoto;
    private PublishPhotoAdapter mAdapter;
    /**
     * imageName and photoPath link the camera, gallery and crop steps: each step writes to, and
     * the next reads from, createPhotoFile plus this name.
     */
    private String imageName;
    private String photoPath;
    private LinearLayout ll_basic;
    private LinearLayout ll_photo;
    /**
     * Request codes that onActivityResult switches on to chain capture or pick, then crop, then
     * preview.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_TUKU = 3;
    /*裁剪*/
    private static final int PHOTO_REQUEST_CUT = 5;
    private LinearLayout llMinbuycount;
    private String minBuyCount;
    private TextView tvMinbuycount;
    private String imageIds;

    /**
     * Order matters: EventBus registration comes first so field events are received. initView must
     * bind views before initData writes to them. initMulitiPic runs last because it reads the type
     * that initData sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        initView();
        initData();
        initMulitiPic();
    }
    /**
     * Fetches system settings. The response decides whether the discount selector row is shown and
     * stores many values in preferences for other screens. A failed request is ignored, so
     * isAutoZhekouGood stays 0 and the row keeps its layout visibility.
     */
    private void getSetting(){
        ApiStartActions.getSettings( new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取系统设置"+responseInfo.result.toString());
                Gson gson=new Gson();
                SettingsBean bean=gson.fromJson(responseInfo.result,SettingsBean.class);
                // Status 1 marks success throughout this file; any other status leaves the
                // settings and the row untouched.
                if(1 == bean.getStatus()){
                    // When this is 1, the discount flag is later derived from price versus
                    // original price, so the manual selector row is hidden.
                    isAutoZhekouGood=bean.getInfo().isAutoZhekouGood;
                    if(isAutoZhekouGood== 1){
                        lin_discount_all.setVisibility(View.GONE);
                    }else{
                        lin_discount_all.setVisibility(View.VISIBLE);
                    }
                    /*是否提示打折*/
                    SharePreferenceMethodUtils.putIsShowZheKouTip(bean.getInfo().isShowZhekouTip);
                    SharePreferenceMethodUtils.putIsNewVersionPage(bean.getInfo().isNewVersionPage);
                    SharePreferenceMethodUtils.putUseOriginalMaterial(bean.getInfo().useOriginalMaterial);
                    SharePreferenceMethodUtils.putIsOpenIntegral(bean.getInfo().isOpenIntegral);
                    SharePreferenceMethodUtils.putUrgentDeliveryPrice(bean.getInfo().urgentDeliveryPrice);
                    SharePreferenceMethodUtils.putExchangeRate(""+bean.getInfo().exchangeRate);
                    SharePreferenceMethodUtils.putAwardAndSaleModel(bean.getInfo().awardAndSaleModel);
                    SharePreferenceMethodUtils.putHasOrder(bean.getInfo().hasOrder);
                    SharePreferenceMethodUtils.putDeliveryRange(bean.getInfo().deliveryRange);
                    SharePreferenceMethodUtils.putSellCountType(bean.getInfo().sellCountType);
                    //是否是自动打折商品(0=否 1=是)
                    SharePreferenceMethodUtils.putIsAutoZheKouGood(bean.getInfo().isAutoZhekouGood);
                    //是否开启货到付款
                    SharePreferenceMethodUtils.putIsCashOnDelivery(bean.getInfo().isCashOnDelivery);
                    //店铺配送费价格类型
                    SharePreferenceMethodUtils.putShopDeliveryPriceType(bean.getInfo().shopDeliveryPriceType);
                    SharePreferenceMethodUtils.putCurrencyUnit(bean.getInfo().currencyUnit);

                    SharePreferenceMethodUtils.putDoorRefreshTime(bean.getInfo().doorRefreshTime);
                    SharePreferenceMethodUtils.putIsPrintQRCode(bean.getInfo().isPrintQRCode);
                    SharePreferenceMethodUtils.putShopAutoCloseMode(""+bean.getInfo().shopAutoCloseMode);
                    SharePreferenceMethodUtils.putUseMainCurrencyPay(bean.getInfo().useMainCurrencyPay);
                    SharePreferenceMethodUtils.putUseMainCurrencyPop(bean.getInfo().useMainCurrencyPop);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    /**
     * Loads an existing item into the screen. It needs shopId, categoryId and goodsId; if any is
     * empty it only scrolls to the top. It is called from initData in modify mode and again on
     * event 19.
     */
    private void getGoodsDetail(){
        if (TextUtils.isEmpty(shopId)){
            scrollview.smoothScrollTo(0, 0);
            return;
        }
        if (TextUtils.isEmpty(categoryId)){
            scrollview.smoothScrollTo(0, 0);
            return;
        }
        if (TextUtils.isEmpty(goodsId)){
            scrollview.smoothScrollTo(0, 0);
            return;
        }
        ApiManagementActions.getGoodsDetail(shopId, categoryId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取商品信息"+responseInfo.result.toString());
                Gson gson=new Gson();
                bean=gson.fromJson(responseInfo.result,GoodsBean.class);
                if (1==bean.getStatus()){
                    // The numeric flag is stored as text and mirrored into the static GUIGE, so
                    // onResume and modifyGood see the server's value.
                    isMultiSpecs=bean.getInfo().getIsMultiSpecs()+"";
                    GUIGE=isMultiSpecs;
                    if("0".equals(GUIGE)){
                        tv_goods_specifications.setText("非多规格");
                    }
                    if("1".equals(GUIGE)){
                        tv_goods_specifications.setText("多规格");
                        // A multi-spec item hides the minimum-buy-count row; the same rule is
                        // applied again in onResume.
                        llMinbuycount.setVisibility(View.GONE);
                    }
                    if(1 == bean.getInfo().isZhekou){
                        tv_select_discount.setText("是");
                    }else{
                        tv_select_discount.setText("否");
                    }
                    // Rebuilds the shared photo list from the server's image URLs, skipping
                    // entries whose URL is null, and appends the placeholder last. For example,
                    // three server images with one null URL give two photo items plus the
                    // placeholder.
                    ImageItem addPhotoItem=new ImageItem();
                    List<GoodsBean.InfoBean.GoodsImagesListBean>imgList=new ArrayList<>();
                    ImageData.displayImageList.clear();
                    if(bean.getInfo().getGoodsImagesList() != null
                            && bean.getInfo().getGoodsImagesList().size() > 0){
                        imgList.addAll(bean.getInfo().getGoodsImagesList());
                        for (int i = 0; i < imgList.size(); i++) {
                            if(bean.getInfo().getGoodsImagesList().get(i).getUrl() != null){
                                ImageItem item=new ImageItem();
                                item.setOriginalPath(bean.getInfo().getGoodsImagesList().get(i).getUrl());
                                ImageData.displayImageList.add(item);
                            }
                        }
                    }
                    addPhotoItem.setAddPhoto(R.drawable.moments_icon_addpic);
                    ImageData.displayImageList.add(addPhotoItem);
                    // The adapter is created once over the shared list; later reloads only notify
                    // it, since the list object it holds was cleared and refilled in place.
                    if (mAdapter == null) {
                        mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
                        mGridView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    Glide.with(mContext).load(bean.getInfo().getImageUrl()).override(200,200).error(R.drawable.message_icon_userdef).into(img_head);
                    SharePreferenceMethodUtils.getSysSameLanguage();
                    // The multilingual name and description are turned into plain strings.
                    // modifyGood later wraps them back into a MultilingualBean as the English
                    // text.
                    nameLang = LanguageUtils.getGsonString(bean.getInfo().getNameLang());
                    descsLang = LanguageUtils.getGsonString(bean.getInfo().getDescsLang());
                    setView();
                    tv_goods_name.setText(bean.getInfo().getName());
                    tv_goods_descs.setText(bean.getInfo().getDescs());
                    tv_goods_price.setText(bean.getInfo().getPrice()+"");
                    tv_goods_stock.setText(bean.getInfo().getStock()+"");
                    tv_goods_originalPrice.setText(bean.getInfo().getOriginalPrice()+"");
                    tv_goods_packetPrice.setText(bean.getInfo().getPacketPrice()+"");
                    tv_bar_code.setText(bean.getInfo().getUpc()+"");
                    canBuyType=bean.getInfo().getCanBuyType();
                    canBuyTimes=bean.getInfo().getCanBuyTimes();
                    canBuyCount=bean.getInfo().getCanBuyCount();
                    weight =bean.getInfo().getWeight();
                    tv_goods_weight.setText(weight);
                    // An empty or "0" limit type shows the unlimited label, matching the rule used
                    // by event 90.
                    if (!TextUtils.isEmpty(canBuyType)&&!canBuyType.equals("0")){
                        tv_limited.setText("限购");
                    }else {
                        tv_limited.setText("不限购");
                    }
                    // The static lists are cleared before refilling, so a reload through event 19
                    // does not add the specs and attributes a second time.
                    goodsSpecsListbeen.clear();
                    if (bean.getInfo().getGoodsSpecsList()!=null){
                        goodsSpecsListbeen.addAll(bean.getInfo().getGoodsSpecsList());
                    }
                    goodsShuXingListBeans.clear();
                    if (bean.getInfo().getGoodsAttrVOList()!=null){
                        goodsShuXingListBeans.addAll(bean.getInfo().getGoodsAttrVOList());
                    }
                    // A checkStock of 1 turns the toggle on and hides the stock row; null or any
                    // other value turns it off and shows the row. The toggle's own listener keeps
                    // that pairing afterwards.
                    if (bean.getInfo().getCheckStock()!=null && 1 == bean.getInfo().getCheckStock()){
                        toggle_status.setChecked(true);
                        ll_goods_stock.setVisibility(View.GONE);
                    }else{
                        toggle_status.setChecked(false);
                        ll_goods_stock.setVisibility(View.VISIBLE);
                    }
                    Integer minBuyCount2 = bean.getInfo().getMinBuyCount();
                    // A minimum buy count above 1 hides the spec and attribute rows, as event 112
                    // does; a count of 1 or less leaves their visibility unchanged here.
                    if(minBuyCount2!=null&&minBuyCount2>1){
                        tvMinbuycount.setText(minBuyCount2+"");
                        ll_goods_specifications.setVisibility(View.GONE);
                        ll_goods_attribute.setVisibility(View.GONE);
                    }
                    // 滑动到指定位置
                    scrollview.smoothScrollTo(0, 0);
                }else{
                    ToastUtil.showToast(mContext,bean.getError());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext,"网络连接错误,请重试!");
            }
        });
    }
    private void setView() {
    }
    /**
     * Binds every view and registers click listeners. The minimum-buy-count row is shown only when
     * the stored preference is exactly "1".
     */
    @Override
    public void initView() {
        lin_discount_all=(LinearLayout) findViewById(R.id.lin_discount_all);
        scrollview= (ScrollView) findViewById(R.id.scrollview);
        tv_back = (TextView) findViewById(R.id.tv_back);
        toggle_status = (ToggleButton) findViewById(R.id.toggle_status);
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
        ll_price_stock =(LinearLayout) findViewById(R.id.ll_price_stock);
        img_head=(CircleImageView)findViewById(R.id.img_head);
        ll_limited = (LinearLayout) findViewById(R.id.ll_limited);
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
        ll_goods_category=(LinearLayout) findViewById(R.id.ll_goods_category);
        llMinbuycount = (LinearLayout) findViewById(R.id.ll_minbuycount);
        tvMinbuycount = (TextView) findViewById(R.id.tv_minbuycount);
        String hasMinBuyCount = SharePreferenceMethodUtils.getHasMinBuyCount();
        if(!TextUtils.isEmpty(hasMinBuyCount)&&hasMinBuyCount.equals("1")){
            llMinbuycount.setVisibility(View.VISIBLE);
        }else{
            llMinbuycount.setVisibility(View.GONE);
        }
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        ll_goods_attribute.setOnClickListener(this);
        tv_select_discount.setOnClickListener(this);
        llMinbuycount.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        ll_goods_weight.setOnClickListener(this);
        setViewOnclick();
        // Clears the static spec flag so a value left by an earlier screen does not show up here;
        // getGoodsDetail sets it again in modify mode.
        GUIGE="";
        // Called last because its callback changes lin_discount_all, which must already be bound.
        getSetting();
    }
    /**
     * The stock toggle hides the stock row when checked and shows it when unchecked, the same
     * pairing getGoodsDetail applies from checkStock.
     */
    private void setViewOnclick() {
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
        toggle_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggle_status.isChecked() == true){
                    ll_goods_stock.setVisibility(View.GONE);
                }else {
                    ll_goods_stock.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Reads the mode from the intent. In modify mode the shopId taken from preferences is replaced
     * by the "shopId" extra, and the category and goods ids come from extras before the detail is
     * requested. A null or unknown type skips the switch, so titles and rows keep their layout
     * defaults.
     */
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
                    shopId=getIntent().getExtras().getString("shopId");
                    categoryId=getIntent().getStringExtra("categoryId");
                    goodsId=getIntent().getStringExtra("goodsId");
                    getGoodsDetail();
                    break;
                case "release":
                    // A non-empty "TYPE" extra switches the title and button text to the
                    // activity-goods wording; otherwise the localized release strings are used.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("TYPE"))) {
                        tv_main_title.setText("增加活动商品");
                        btn_ok.setText("确定增加");
                    }else {
                        btn_ok.setText(getResources().getString(R.string.Sure));
                        tv_main_title.setText(getResources().getString(R.string.Release_Goods));
                    }
                    // A new item hides the price/stock, H5 spec and attribute rows; the attribute
                    // row is shown only in modify mode.
                    ll_price_stock.setVisibility(View.GONE);
                    ll_goods_specifications_H5.setVisibility(View.GONE);
                    ll_goods_attribute.setVisibility(View.GONE);
                    // 滑动到指定位置
                    scrollview.smoothScrollTo(0, 0);
                    break;
            }
        }
        // The weight row is shown only when the weight-cost preference is exactly "1".
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getWeightCost())&&SharePreferenceMethodUtils.getWeightCost().equals("1")){
            ll_goods_weight.setVisibility(View.VISIBLE);
        }else {
            ll_goods_weight.setVisibility(View.GONE);
        }
    }
    /**
     * Sets up the photo grid. In release mode the shared list starts with only the placeholder. In
     * modify mode it is left empty here and filled by the detail response.
     */
    private void initMulitiPic() {
        ImageData.displayImageList.clear();
        // A new goods starts with only the add-photo placeholder
        if ("release".equals(type)) {
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(imageItem);
        }
        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Deleting asks for confirmation first. A photo not found among the server's images is
        // only removed locally. A server photo is deleted through the API when goodsId is set, its
        // id is valid and its path contains "http:"; otherwise it too is only removed locally.
        mAdapter.setmClickPublishDelete(new PublishPhotoAdapter.ClickPublishDelete() {
            @Override
            public void clickPublishDelete(final int position) {
                sysCommon.showConfirm(mContext, "删除照片", "确定删除此图片？", new SysInterface() {
                    @Override
                    public void doSomething() {
                        // Finds the photo's index in the server image list by URL; -1 means it was
                        // added on this device.
                        final int imageIndex = indexOfNetImage(ImageData.displayImageList.get(position).getOriginalPath());
                        if(imageIndex < 0){
                            ImageData.displayImageList.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // The server image at that index supplies the id that the delete
                            // request needs.
                            final Long id = bean.getInfo().getGoodsImagesList().get(imageIndex).getId();
                            if(ValidateUtil.isNotNull(goodsId)
                                    &&ValidateUtil.isID(id)
                                    &&(ImageData.displayImageList.get(position).getOriginalPath()).contains("http:")){
                                imageIds=id+"";
                                ApiManagementActions.GoodsImageDelete(goodsId, imageIds, new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        DebugUtils.print(responseInfo.result);
                                        Gson gson=new Gson();
                                        CommonRequestResultBean bean=gson.fromJson(responseInfo.result,CommonRequestResultBean.class);
                                        if (1==bean.getStatus()){
                                            // When the display list had 8 entries before the
                                            // removal, a placeholder is appended after it unless
                                            // the last entry already is one. For example, 8 photos
                                            // with no placeholder become 7 photos plus a
                                            // placeholder.
                                            if (ImageData.displayImageList.size()==8){
                                                ImageData.displayImageList.remove(position);
                                                // The matching entry is also dropped from the detail
                                                // bean, so later index lookups stay aligned with the
                                                // server's list; the size check keeps the removal
                                                // within bounds.
                                                if (ReleaseGoodsActivityV2.this.bean.getInfo().getGoodsImagesList().size()>0&&ReleaseGoodsActivityV2.this.bean.getInfo().getGoodsImagesList().size()>imageIndex){
                                                    ReleaseGoodsActivityV2.this.bean.getInfo().getGoodsImagesList().remove(imageIndex);
                                                }
                                                int addPhoto = ImageData.displayImageList.get(ImageData.displayImageList.size()-1).getAddPhoto();
                                                if (addPhoto==0){
                                                    ImageItem imageItem=new ImageItem();
                                                    imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                                                    ImageData.displayImageList.add(imageItem);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }else {
                                                ImageData.displayImageList.remove(position);
                                                if (ReleaseGoodsActivityV2.this.bean.getInfo().getGoodsImagesList().size()>0&&ReleaseGoodsActivityV2.this.bean.getInfo().getGoodsImagesList().size()>imageIndex){
                                                    ReleaseGoodsActivityV2.this.bean.getInfo().getGoodsImagesList().remove(imageIndex);
                                                }
                                            }
                                            // Resetting the adapter redraws the grid after either
                                            // branch above.
                                            mGridView.setAdapter(mAdapter);
                                            ToastUtil.showToast(mContext,"删除图片成功");
                                        }else{
                                            ToastUtil.showToast(mContext,bean.getError()+"删除图片失败");
                                        }
                                    }
                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        ToastUtil.showToast(mContext,e.getMessage()+"删除图片失败");
                                    }
                                });
                            }else{
                                ImageData.displayImageList.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
        // Only a tap on the last cell, when that cell is the placeholder, opens the source
        // chooser; taps on real photos do nothing here.
        mAdapter.setmClickPublishPhoto(new PublishPhotoAdapter.ClickPublishPhoto() {
            @Override
            public void clickPublishPhoto(int position, ImageView img) {
                LogUtils.d("----lqq---clickPublishPhoto----->");
                if(ImageData.displayImageList.get(ImageData.displayImageList.size()-1).getAddPhoto()
                        != 0&&position==ImageData.displayImageList.size()-1){
                    showTypeSel();
                    return;
                }
            }
        });
    }
    /**
     * Linear search of the detail's image list for an exact URL match. It returns the first
     * matching index, or -1 when the bean, its info or its image list is null, or when nothing
     * matches.
     */
    private int indexOfNetImage(String url) {
        if (bean == null || bean.getInfo() == null || bean.getInfo().getGoodsImagesList() == null) {
            return -1;
        }
        List<GoodsBean.InfoBean.GoodsImagesListBean> images = bean.getInfo().getGoodsImagesList();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i) != null && url.equals(images.get(i).getUrl())) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Opens a picker for grid photos. If the shop-album preference is "1" and the album parameter
     * is non-empty, a two-item dialog offers the phone album or the goods library page. Otherwise
     * SelectPicActivity opens directly. Both launches use startActivity, so nothing comes back
     * through onActivityResult.
     */
    private void showTypeSel() {
		String hasAlbum = SharePreferenceMethodUtils.getHasShopAlbum();
		String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();
		if(ValidateUtil.isNotNull(hasAlbum)&&"1".equalsIgnoreCase(hasAlbum)&&ValidateUtil.isNotNull(albumParam)){//商品图库
			String phones = "手机相册,商品图库";
			String[] phone = phones.split(",");
			getDialogItem(this, com.common.zxing.R.color.colorPrimary, "", phone, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							Intent intent = new Intent(mContext, SelectPicActivity.class);
							startActivity(intent);
							break;
						case 1:
							WebViewUtils.openLocalWebView(ReleaseGoodsActivityV2.this,"o2o_album_h5/index.html?" +
									albumParam +
									"&num=6&f=12", "图库");
							break;
						default:
							break;
					}
				}
			});
		}else{
			Intent intent = new Intent(mContext, SelectPicActivity.class);
			startActivity(intent);
		}
    }
    /**
     * Builds and shows a list dialog, then recolors its title and divider. Recoloring happens
     * after show, because only then does the dialog have its content views.
     */
    public static void getDialogItem(Context context, int divider_color, String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = getAlertDialog(context);

        builder.setTitle(title);

        builder.setItems(items, listener);
        AlertDialog dialog = builder.create();
        dialog.show();

        setDialogTitleColor(dialog, divider_color);
    }
    /**
     * Uses the light device-default theme on Honeycomb and later, and the plain builder on older
     * versions.
     */
    private static AlertDialog.Builder getAlertDialog(Context context) {
        AlertDialog.Builder builder = null;
        WeakReference<Context> wf = new WeakReference<>(context);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(wf.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        } else {
            builder = new AlertDialog.Builder(wf.get());
        }
        return builder;
    }
    /**
     * Looks up the framework title-divider and title views by resource name and tints them. Any
     * failure, such as a view that is not there, is caught and ignored, leaving the default
     * colors.
     */
    private static void setDialogTitleColor(Dialog dialog, int color) {
        try {
            Context context = dialog.getContext();
            int divider = context.getResources().getIdentifier(
                    "android:id/titleDivider", null, null);
            View divider_view = dialog.findViewById(divider);

            divider_view.setBackgroundColor(context.getResources().getColor(color));

            int alertTitle = context.getResources().getIdentifier("alertTitle", "id", "android");
            TextView tvTitle = (TextView) dialog.findViewById(alertTitle);
            tvTitle.setTextColor(context.getResources().getColor(color));
        } catch(Exception err) {
        }
    }
    /**
     * Compress uploaded images
     */
    private String toCompressBmp(ImageItem tempItem) {// 压缩图片
        // Turns a photo item into the value for its upload slot. Items whose getCameraPhoto() is
        // 77 are compressed to their own path, and that path is returned. Any other item is passed
        // to compressBmp with an empty output path and keeps its original path, except that a path
        // containing "http" returns null, so an image already on the server is not sent again.
        String beforePath = tempItem.getOriginalPath();
        MediaUtil.createPhotoFile();
        String afterPath = "";
        String imageName = tempItem.getName();
        System.out.println("---lqq------imageName--->"+imageName);
        if (tempItem.getCameraPhoto() == 77) {
            afterPath = tempItem.getOriginalPath();
            CompressImage.compressBmp(beforePath, 100, afterPath);
            beforePath = afterPath;
        } else {
            CompressImage.compressBmp(beforePath, 100, afterPath);
            // Pictures from the internet are not uploaded again
            if (beforePath.contains("http")) {
                beforePath = null;
            }
        }
        return beforePath;
    }
    /**
     * On return from another screen, for example a picker, a list emptied elsewhere gets the
     * placeholder back and the grid is refreshed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(ImageData.displayImageList.size() == 0){
            // Show the add-photo placeholder when the list is empty
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(imageItem);
        }
        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Delivered on the main thread by EventBus. Each key updates one field or view. Key 5 carries
     * the category name in otherValue and its id in value. Key 19 reloads the detail. Key 6 is the
     * one this screen posts after a successful save.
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
                categoryId=commonEvent.getValue();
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
            case 74:
                tv_goods_packetPrice.setText(commonEvent.getValue());
                break;
            case 90:
                // An empty limit type ignores the whole event. A type of "0" shows the unlimited
                // label and resets times and count to "0". Any other type updates times and count
                // only where the event carries non-empty values.
                if (!TextUtils.isEmpty(commonEvent.getValue())){
                    canBuyType=commonEvent.getValue();
                    if (!TextUtils.isEmpty(canBuyType)&&!canBuyType.equals("0")){
                        tv_limited.setText("限购");
                        if (!TextUtils.isEmpty(commonEvent.getValue1())){
                            canBuyTimes=commonEvent.getValue1();
                        }
                        if (!TextUtils.isEmpty(commonEvent.getValue2())){
                            canBuyCount=commonEvent.getValue2();
                        }
                    }else {
                        tv_limited.setText("不限购");
                        canBuyTimes="0";
                        canBuyCount="0";
                    }
                }
                break;
            case 91:
                tv_goods_weight.setText(commonEvent.getValue());
                weight =commonEvent.getValue();
                break;
            case 99:
                Glide.with(mContext).load(commonEvent.getValue()).override(200,200).error(R.drawable.message_icon_userdef).into(img_head);
                imagePath=commonEvent.getValue();
                break;
            // A minimum buy count above 1 hides the spec and attribute rows. A value of 1 or less,
            // an empty value, or unparsable text such as "abc" shows the spec row, and in modify
            // mode the attribute row too. For example, "3" hides both and "1" shows them.
            case 112:
                tvMinbuycount.setText(commonEvent.getValue());
                try{
                    if(!TextUtils.isEmpty(commonEvent.getValue())){
                        int parseInt = Integer.parseInt(commonEvent.getValue().trim());
                        if(parseInt>1){
                            ll_goods_attribute.setVisibility(View.GONE);
                            ll_goods_specifications.setVisibility(View.GONE);
                        }else{
                            if(type.equals("modify")){
                                ll_goods_attribute.setVisibility(View.VISIBLE);
                            }
                            ll_goods_specifications.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if(type.equals("modify")){
                            ll_goods_attribute.setVisibility(View.VISIBLE);
                        }
                        ll_goods_specifications.setVisibility(View.VISIBLE);
                    }
                }catch(Exception e){
                    if(type.equals("modify")){
                        ll_goods_attribute.setVisibility(View.VISIBLE);
                    }
                    ll_goods_specifications.setVisibility(View.VISIBLE);
                }
                break;
            // Adds comma-separated image URLs at the front of the list, each marked as selected,
            // so addGood and addShopImage also send them in the selected-image list. Inserting
            // each one at index 0 reverses their order: "a,b" ends up as b, a, then the existing
            // items and the placeholder.
            case 991:
                String images = commonEvent.getValue();
                String[] imgArr = null;
                if(ValidateUtil.isNotNull(images)){
					imgArr = images.split(",");
				}
				if(imgArr != null && imgArr.length > 0){
					for (int i = 0; i < imgArr.length; i++) {
						String img = imgArr[i];
						if(!ValidateUtil.isNull(img)){
							if(!ValidateUtil.isAbsList(ImageData.displayImageList)){
								ImageData.displayImageList = new ArrayList<>();
							}
							ImageItem imageItem = new ImageItem();
							imageItem.setOriginalPath(img);
							imageItem.setSelect(true);
							ImageData.displayImageList.add(0,imageItem);
						}
					}
					if (mAdapter == null) {
						mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
						mGridView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
        }
    }
    /**
     * Timestamp used as a file name. For example, 15 March at 14:25:30.123 gives "0315142530123";
     * a millisecond value under 100 gives only two digits, so the length can vary.
     */
    private String getNowTime(){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSS");
        return format.format(date);
    }
    /**
     * Shows the photo popup for the main image. The library option is included only under the same
     * preference rule as showTypeSel. A new imageName is made before the choice, so the camera
     * output and the later crop share one file name.
     */
    private void takePhoto(View view) {
		boolean hasAlbum = false;
		String hasAlbumStr = SharePreferenceMethodUtils.getHasShopAlbum();
		String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();
		if(ValidateUtil.isNotNull(hasAlbumStr)
				&&"1".equalsIgnoreCase(hasAlbumStr)
				&&ValidateUtil.isNotNull(albumParam)){//商品图库
			hasAlbum = true;
		}
		new UpdateHeadPopupWindowV2(this, view,hasAlbum).setmItemsOnClick(new UpdateHeadPopupWindowV2.ItemsOnClick() {
			@Override
			public void itemsOnClick(int position) {
				imageName = getNowTime() + ".png";
				photoPath = createPhotoFile + "/" + imageName;
				switch (position) {
					case 1:
						Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes its full image to the chosen file, not into the
						// returned intent, which is why onActivityResult reads photoPath instead
						// of data.
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
						startActivityForResult(cameraIntent, PHOTO_REQUEST_TAKEPHOTO);
						break;
					case 2:
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
						break;
					case 3:
						// The library page for the main image asks for one image with f=11, while
						// the grid picker asks for six with f=12.
						WebViewUtils.openLocalWebView(ReleaseGoodsActivityV2.this,"o2o_album_h5/index.html?" +
								albumParam +
								"&num=1&f=11", "图库");
						break;
					default:
						break;
				}
			}
		});
    }
    /**
     * Starts the system crop action with a 1:1 aspect ratio, writing a PNG to createPhotoFile plus
     * imageName. It resets photoPath to the same file, so the crop result handler knows where to
     * read.
     */
    private void startPhotoZoom(Uri uri, int size) {// 裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face
        // detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
    /**
     * Results other than RESULT_OK are ignored. The crop size passed on is 85% of the screen
     * height; for example, 1920 pixels gives 1632.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 头像显示大小
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int mHeightt=wm.getDefaultDisplay().getHeight();
            int mHeight= (int) Float.parseFloat(String.valueOf(mHeightt*0.85));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
/*
压缩图片
 */
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    break;
                case PHOTO_REQUEST_GALLERY:
                    // A gallery pick is resolved to a file path and compressed into a new .jpg
                    // name in createPhotoFile before cropping, so the picked original is not
                    // overwritten.
                    if (data != null) {
                        String absolutePath = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(absolutePath, photoPath);
                        startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    }
                    break;
                // The crop wrote to photoPath, so that file becomes the new main image.
                case PHOTO_REQUEST_CUT:// 结果
                    uploadImage(new File(photoPath));
                    break;
            }
        }
    }
    /**
     * Stores the cropped file's path in image, which goodsAdd and goodsModify send, and previews
     * it in img_head; no request is made here.
     */
    private void uploadImage(File file) {
        image = String.valueOf(file);
        Glide.with(this).load(String.valueOf(Uri.parse(image))).error(R.drawable.message_icon_userdef).into(img_head);
    }
    private void modifyHuoDongGoods() {
    }

    private void addHuoDongGoods() {
    }
    /**
     * Each editable row opens EditInfoGoodsActivity with a "type" key and the current text as
     * "value". This screen does not wait for a result; view text changes only through
     * onEventMainThread.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_basic:
                setOnclick();
                break;
            case R.id.ll_goods_name:
                Intent intent = new Intent(this, EditInfoGoodsActivity.class);
                intent.putExtra("type","name");
                intent.putExtra("value",tv_goods_name.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_bar_code:
                Intent intent_code = new Intent(this, EditInfoGoodsActivity.class);
                intent_code.putExtra("type","code");
                intent_code.putExtra("value",tv_bar_code.getText().toString().trim());
                startActivity(intent_code);
                break;
            case R.id.ll_photo:
                takePhoto(view);
                break;
            case R.id.ll_goods_price:
                Intent intent6 = new Intent(this, EditInfoGoodsActivity.class);
                intent6.putExtra("type","price");
                intent6.putExtra("value",tv_goods_price.getText().toString().trim());
                startActivity(intent6);
                break;
            case R.id.ll_goods_originalPrice:
                Intent intent7 = new Intent(this, EditInfoGoodsActivity.class);
                intent7.putExtra("type","godoriginalPrice");
                CharSequence vl = tv_goods_originalPrice.getText();
                String vla = "";
                if(vl != null){
                    vla = tv_goods_originalPrice.getText().toString();
                }
                if(ValidateUtil.isNotNull(vla)){
                    vla = vla.trim();
                }
                intent7.putExtra("value",vla);
                startActivity(intent7);
                break;
            case R.id.ll_goods_weight:
                Intent intent8 = new Intent(this, EditInfoGoodsActivity.class);
                intent8.putExtra("type","goodWeight");
                intent8.putExtra("value",tv_goods_weight.getText().toString().trim());
                startActivity(intent8);
                break;
            // The chosen text is written straight into the view; addGood and modifyGood treat it
            // as discounted only when it equals the first of the two items.
            case R.id.tv_select_discount:
                String value="是,否";
                final String[] phones = value.split(",");
                DialogItemUtils.getDialogItem(this, com.common.zxing.R.color.colorPrimary, "", phones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_select_discount.setText(phones[which]);
                    }
                });
                break;
            case R.id.ll_goods_packetPrice:
                Intent intent10 = new Intent(this, EditInfoGoodsActivity.class);
                intent10.putExtra("type","packetPrice");
                intent10.putExtra("value",tv_goods_packetPrice.getText().toString().trim());
                startActivity(intent10);
                break;
            case R.id.ll_goods_stock:
                Intent intent4 = new Intent(this, EditInfoGoodsActivity.class);
                intent4.putExtra("type","stock");
                intent4.putExtra("value",tv_goods_stock.getText().toString().trim());
                startActivity(intent4);
                break;
            case R.id.ll_limited:
                Intent intent2 = new Intent(this, LimitsGoodActivity.class);
                intent2.putExtra("canBuyType",canBuyType);
                intent2.putExtra("canBuyTimes",canBuyTimes);
                intent2.putExtra("canBuyCount",canBuyCount);
                startActivity(intent2);
                break;
            case R.id.ll_minbuycount:
                Intent intent_tvMinbuycount = new Intent(this, EditInfoGoodsActivity.class);
                intent_tvMinbuycount.putExtra("type","minBuyCount");
                intent_tvMinbuycount.putExtra("value", tvMinbuycount.getText().toString().trim());
                startActivity(intent_tvMinbuycount);
                break;
            case R.id.ll_goods_descs:
                Intent intent3 = new Intent(this, EditInfoGoodsActivity.class);
                intent3.putExtra("type","descs");
                intent3.putExtra("value",tv_goods_descs.getText().toString().trim());
                startActivity(intent3);
                break;
            case R.id.ll_goods_category:
                Intent intent5 = new Intent(this, ChooseReleaseActivity.class);
                startActivity(intent5);
                break;
            // A new item opens the spec editor with type "0"; an existing one passes the current
            // static spec list and goodsId.
            case R.id.ll_goods_specifications:
                if ("release".equals(type)){
                    Intent intent14 = new Intent(ReleaseGoodsActivityV2.this, SpecificationsActivity.class);
                    intent14.putExtra("type","0");
                    startActivity(intent14);
                }else {
                    Intent intent13 = new Intent(ReleaseGoodsActivityV2.this, SpecificationsActivity.class);
                    intent13.putExtra("list",(Serializable)goodsSpecsListbeen);
                    intent13.putExtra("goodsId",goodsId);
                    startActivity(intent13);
                }
                break;
            case R.id.ll_goods_attribute:
                if ("release".equals(type)){
                    Intent intent14 = new Intent(ReleaseGoodsActivityV2.this, AttributeActivity.class);
                    intent14.putExtra("type","0");
                    startActivity(intent14);
                }else {
                    Intent intent13 = new Intent(ReleaseGoodsActivityV2.this, AttributeActivity.class);
                    intent13.putExtra("list",(Serializable)goodsSpecsListbeen);
                    intent13.putExtra("goodsId",goodsId);
                    startActivity(intent13);
                }
                break;
            // Release sends the item, with the serialized static spec list or null, through
            // addGood, unless the "activity" extra is "HuoDong". Modify calls modifyGood and then,
            // if name, price and categoryId are all present, also posts the specs, attributes and
            // images.
            case R.id.btn_ok:
                if (!StringUtils.isEmpty(type)) {
                    switch (type) {
                        case "release":
                            if( !TextUtils.isEmpty(getIntent().getStringExtra("activity")) && "HuoDong".equals(getIntent().getStringExtra("activity"))){
                                addHuoDongGoods();
                            } else {
                                // A null JSON for an empty spec list becomes "" inside addGood, so
                                // the item is then sent without the multi-spec flag being forced
                                // to "1".
                                String specsInfoJson;
                                if(goodsSpecsListbeen.size()>0){
                                    specsInfoJson=new Gson().toJson(goodsSpecsListbeen);
                                }else {
                                    specsInfoJson=null;
                                }
                                addGood(specsInfoJson);
                            }
                            break;
                        case "modify":
                            if(!TextUtils.isEmpty(getIntent().getStringExtra("activity")) && "HuoDong".equals(getIntent().getStringExtra("activity"))){
                                modifyHuoDongGoods();
                            }else{
                                modifyGood();
                                // modifyGood has just filled name and price from the views, so
                                // this repeats its validation. These three calls start immediately
                                // and do not wait for the modify response.
                                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(price) && !StringUtils.isEmpty(categoryId)) {
                                    GoodsSpecsAdd();
                                    GoodsAttrAdd();
                                    addShopImage();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.tv_back:
                // The static lists are cleared before leaving so the next screen does not inherit
                // them.
                cleanList();
                onBackPressed();
                break;
        }
    }
    private void setOnclick() {
    }
    /**
     * Reads the views into the fields, validates, and sends the update. A blank price or original
     * price keeps the field's earlier value. Name, price and category are checked in that order,
     * and only the first missing one is reported. On success it posts CommonEvent(6, categoryId),
     * clears the lists and goes back; the progress dialog is hidden in both callbacks.
     */
    private void modifyGood() {
        String langName="";
        String langDescs="";
        name=tv_goods_name.getText().toString().trim();
        descs=tv_goods_descs.getText().toString().trim();
        packetPrice=tv_goods_packetPrice.getText().toString().trim();
        weight=tv_goods_weight.getText().toString().trim();
        if (!TextUtils.isEmpty(tv_goods_originalPrice.getText().toString().trim())){
            originalPrice=tv_goods_originalPrice.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(tv_goods_price.getText().toString().trim())){
            price=tv_goods_price.getText().toString().trim();
        }
        stock=tv_goods_stock.getText().toString().trim();
        upc=tv_bar_code.getText().toString().trim();
        minBuyCount = tvMinbuycount.getText().toString().trim();
        // Each language string is sent as one JSON object with the text as its English value;
        // addGood instead wraps the same object in a one-element JSON array.
        if (!TextUtils.isEmpty(nameLang)) {
            MultilingualBean multilingualBean =new MultilingualBean();
            multilingualBean.setEn(nameLang);
            langName =new Gson().toJson(multilingualBean);
        }
        if (!TextUtils.isEmpty(descsLang)) {
            MultilingualBean multilingualBean =new MultilingualBean();
            multilingualBean.setEn(descsLang);
            langDescs =new Gson().toJson(multilingualBean);
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_category_name));
        } else if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_price));
        } else if (StringUtils.isEmpty(categoryId)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_select_category));
        }else{
            SharePreferenceMethodUtils.getSysSameLanguage();
            sysCommon.showProgressDialog(this);
            // The multi-spec flag comes from the static GUIGE, so changes made on the spec screen
            // are included.
            isMultiSpecs=GUIGE;
            // With auto-discount on, the item is discounted only when price is below original
            // price. Price 8 with original 10 gives "1"; price 8 with the default original "0"
            // gives "0".
            if(isAutoZhekouGood == 1){
                if(Double.parseDouble(price) < Double.parseDouble(originalPrice)){
                    isZheKou = "1";
                }else{
                    isZheKou = "0";
                }
            }else{
                if(tv_select_discount.getText().toString().equals("是")) {
                    isZheKou = "1";
                }else {
                    isZheKou = "0";
                }
            }
            // The toggle is sent as 1 when checked and 0 otherwise, the reverse of the stock row's
            // visibility.
            int stockChecked = toggle_status.isChecked()?1:0;
            ApiManagementActions.goodsModify(shopId, categoryId, goodsId, upc, name, descs, price,
                    originalPrice, packetPrice, image,
					imageB, imagePath, stock,isMultiSpecs,
                    isHot,isNew, isBigSell,orderNo,langName,langDescs,
                    isZheKou,canBuyType,canBuyTimes,canBuyCount,weight,
                    stockChecked,minBuyCount,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("商品信息修改" + responseInfo.result.toString());
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if (1 == bean.getStatus()) {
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
     * Sends the photo grid for an existing goodsId. The fall-through switch fills slots from the
     * top down, so with three photos cases 3, 2 and 1 set path3, path2 and path1 from indices 2, 1
     * and 0. A count of 0, or any count above 9, matches no case and leaves every slot "". Items
     * marked selected are also sent as a separate list of their original paths.
     */
    private void addShopImage(){
        publishPhoto = new ArrayList<>();
        int addPhoto=0;
        publishPhoto.addAll(ImageData.displayImageList);
        if(publishPhoto.size()!=0){
            addPhoto= publishPhoto.get(publishPhoto.size()-1).getAddPhoto();
        }
        // Only a trailing placeholder is removed, identified by a non-zero add-photo drawable; a
        // list without one keeps all its items as photos.
        if(addPhoto!=0){
            // 最后一条是添加图标，从集合里面删除
            publishPhoto.remove(publishPhoto.size() - 1);
        }
        path1 = path2 = path3 = path4 = path5 = path6 = path7 = path8 = path9 = "";
        switch (publishPhoto.size()) {
            case 9 :
                ImageItem tempItem9 = publishPhoto.get(8);
                path9 = toCompressBmp(tempItem9);
            case 8 :
                ImageItem tempItem8 = publishPhoto.get(7);
                path8 = toCompressBmp(tempItem8);
            case 7 :
                ImageItem tempItem7 = publishPhoto.get(6);
                path7 = toCompressBmp(tempItem7);
            case 6 :
                ImageItem tempItem6 = publishPhoto.get(5);
                path6 = toCompressBmp(tempItem6);
            case 5 :
                ImageItem tempItem5 = publishPhoto.get(4);
                path5 = toCompressBmp(tempItem5);
            case 4 :
                ImageItem tempItem4 = publishPhoto.get(3);
                path4 = toCompressBmp(tempItem4);
            case 3 :
                ImageItem tempItem3 = publishPhoto.get(2);
                path3 = toCompressBmp(tempItem3);
            case 2 :
                ImageItem tempItem2 = publishPhoto.get(1);
                path2 = toCompressBmp(tempItem2);
            case 1 :
                ImageItem tempItem1 = publishPhoto.get(0);
                path1 = toCompressBmp(tempItem1);
                break;
        }
        if(!"".equals(specsInfoJson)&&specsInfoJson!=null){
            isMultiSpecs="1";
        }
        List<String> list = new ArrayList<>();
        // The selected list is built from the full display list, not the trimmed copy; the
        // placeholder has no selected flag and is skipped by the null check.
        if(ValidateUtil.isAbsList(ImageData.displayImageList)){
        	for (int i = 0; i < ImageData.displayImageList.size(); i++) {
        		ImageItem imageItem = ImageData.displayImageList.get(i);
        		if(imageItem != null&&imageItem.getSelect()!=null&&imageItem.getSelect()){
        			list.add(imageItem.getOriginalPath());
				}
			}
		}
        ApiManagementActions.addPrint(goodsId, path1, path2, path3, path4, path5, path6, path7, path8, path9, list, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品图片新增" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result,CommonRequestResultBean.class);
                // Only a failure is reported; a successful image save shows nothing.
                if (1 != bean.getStatus()) {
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
     * Builds and sends a new item in one goodsAdd request, with photos, specs JSON and the
     * selected image list together. Validation and the discount rule match modifyGood. A null
     * specsInfoJson becomes "" first, and a non-empty one sets the multi-spec flag to "1". On
     * success it posts CommonEvent(6, categoryId), shows a toast, clears the lists and goes back.
     */
    private void addGood(String specsInfoJson) {
        String langName="";
        String langDescs="";
        List<MultilingualBean> nameLangList=new ArrayList<>();
        List<MultilingualBean> descsLangList=new ArrayList<>();
        if (TextUtils.isEmpty(specsInfoJson)) {
            specsInfoJson = "";
        }
        name=tv_goods_name.getText().toString().trim();
        descs=tv_goods_descs.getText().toString().trim();
        weight=tv_goods_weight.getText().toString().trim();
        packetPrice=tv_goods_packetPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(tv_goods_originalPrice.getText().toString().trim())){
            originalPrice=tv_goods_originalPrice.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(tv_goods_price.getText().toString().trim())){
            price=tv_goods_price.getText().toString().trim();
        }
        stock=tv_goods_stock.getText().toString().trim();
        upc=tv_bar_code.getText().toString().trim();
        minBuyCount = tvMinbuycount.getText().toString().trim();
        if (!TextUtils.isEmpty(nameLang)) {
            MultilingualBean multilingualBean =new MultilingualBean();
            multilingualBean.setEn(nameLang);
            nameLangList.add(multilingualBean);
            langName =new Gson().toJson(nameLangList);
        }
        if (!TextUtils.isEmpty(descsLang)) {
            MultilingualBean multilingualBean =new MultilingualBean();
            multilingualBean.setEn(descsLang);
            descsLangList.add(multilingualBean);
            langDescs =new Gson().toJson(descsLangList);
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_item_name));
        } else if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_item_price));
        } else if (StringUtils.isEmpty(categoryId)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_select_category));
        }else {
            publishPhoto = new ArrayList<>();
            int addPhoto=0;
            publishPhoto.addAll(ImageData.displayImageList);
            if(publishPhoto.size()!=0){
                addPhoto= publishPhoto.get(publishPhoto.size()-1).getAddPhoto();
            }
            if(addPhoto!=0){
                // 最后一条是添加图标，从集合里面删除
                publishPhoto.remove(publishPhoto.size() - 1);
            }
            // Same top-down fill as addShopImage: photo i goes to slot i+1, and counts of 0 or
            // above 9 leave every slot "".
            path1 = path2 = path3 = path4 = path5 = path6 = path7 = path8 = path9 = "";
            switch (publishPhoto.size()) {
                case 9 :
                    ImageItem tempItem9 = publishPhoto.get(8);
                    path9 = toCompressBmp(tempItem9);
                case 8 :
                    ImageItem tempItem8 = publishPhoto.get(7);
                    path8 = toCompressBmp(tempItem8);
                case 7 :
                    ImageItem tempItem7 = publishPhoto.get(6);
                    path7 = toCompressBmp(tempItem7);
                case 6 :
                    ImageItem tempItem6 = publishPhoto.get(5);
                    path6 = toCompressBmp(tempItem6);
                case 5 :
                    ImageItem tempItem5 = publishPhoto.get(4);
                    path5 = toCompressBmp(tempItem5);
                case 4 :
                    ImageItem tempItem4 = publishPhoto.get(3);
                    path4 = toCompressBmp(tempItem4);
                case 3 :
                    ImageItem tempItem3 = publishPhoto.get(2);
                    path3 = toCompressBmp(tempItem3);
                case 2 :
                    ImageItem tempItem2 = publishPhoto.get(1);
                    path2 = toCompressBmp(tempItem2);
                case 1 :
                    ImageItem tempItem1 = publishPhoto.get(0);
                    path1 = toCompressBmp(tempItem1);
                    break;
            }
            if(!TextUtils.isEmpty(specsInfoJson)){
                isMultiSpecs="1";
            }
            if(isAutoZhekouGood == 1){
                if(Double.parseDouble(price) < Double.parseDouble(originalPrice)){
                    isZheKou = "1";
                }else{
                    isZheKou = "0";
                }
            }else{
                if(tv_select_discount.getText().toString().equals("是")) {
                    isZheKou = "1";
                }else {
                    isZheKou = "0";
                }
            }
            SharePreferenceMethodUtils.getSysSameLanguage();
            sysCommon.showProgressDialog(this);
			List<String> list = new ArrayList<>();
			if(ValidateUtil.isAbsList(ImageData.displayImageList)){
				for (int i = 0; i < ImageData.displayImageList.size(); i++) {
					ImageItem imageItem = ImageData.displayImageList.get(i);
					if(imageItem != null&&imageItem.getSelect()!=null&&imageItem.getSelect()){
						list.add(imageItem.getOriginalPath());
					}
				}
			}
			int stockChecked = toggle_status.isChecked()?1:0;
            ApiManagementActions.goodsAdd(shopId, categoryId, basicInfoId, upc, name, descs, price,
					originalPrice, image, imagePath, stock,
					isMultiSpecs, isHot,isNew,
					packetPrice, isBigSell,orderNo,
					path1, path2, path3, path4, path5, path6, path7, path8, path9, specsInfoJson,
                    langName,langDescs,isZheKou,canBuyType,canBuyTimes,canBuyCount,weight,
					stockChecked,list,minBuyCount,
					new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("商品信息新增" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == bean.getStatus()) {
                        EventBus.getDefault().post(new CommonEvent(6, categoryId));
                        ToastUtil.showToast(mContext, getResources().getString(R.string.added_successfully));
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
                    ToastUtil.showToast(mContext,e.getMessage() + getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }
    /*拿到规格添加接口*/
    private void GoodsSpecsAdd() {
        // Sends one add request per entry in the static spec list, all started at once without
        // waiting on each other. Null names and descriptions become "", numbers are sent as text,
        // and results are only logged, so a failed spec gives no message.
        for (int i = 0; i < goodsSpecsListbeen.size(); i++) {
            String name=goodsSpecsListbeen.get(i).getName()!=null?goodsSpecsListbeen.get(i).getName():"";
            String descs=goodsSpecsListbeen.get(i).getDescs()!=null?goodsSpecsListbeen.get(i).getDescs():"";
            String price=goodsSpecsListbeen.get(i).getPrice()+"";
            String originalPrice=goodsSpecsListbeen.get(i).getOriginalPrice()+"";
            String image=goodsSpecsListbeen.get(i).getImageUrl();
            String imageB=goodsSpecsListbeen.get(i).getImageUrlB();
            String stock=goodsSpecsListbeen.get(i).getStock()+"";
            String orderNo=goodsSpecsListbeen.get(i).getOrderNo()+"";
            String isZheKou=goodsSpecsListbeen.get(i).isZhekou+"";
            String specPacketPrice=goodsSpecsListbeen.get(i).getPacketPrice()+"";
            String canBuyType=goodsSpecsListbeen.get(i).getCanBuyType();
            String canBuyTimes=goodsSpecsListbeen.get(i).getCanBuyTimes();
            String canBuyCount=goodsSpecsListbeen.get(i).getCanBuyCount();
            ApiManagementActions.GoodsSpecsAdd(goodsId, name, descs, price, originalPrice, specPacketPrice,image, imageB,stock,orderNo,isZheKou,canBuyType,
                    canBuyTimes,canBuyCount, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("商品规格新增",responseInfo.result);
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            DebugUtils.print("商品规格新增",e.getMessage());
                        }
                    });
        }
    }
    /**
     * Sends the static attribute list as JSON for goodsId. When the list is empty, specsInfoJson
     * keeps its current value, "" unless set earlier. The result is only logged.
     */
    private void GoodsAttrAdd(){
        if (goodsShuXingListBeans!=null&&goodsShuXingListBeans.size()>0){
            specsInfoJson=new Gson().toJson(goodsShuXingListBeans);
        }
        ApiMineActions.addAttr(goodsId, specsInfoJson, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品属性新增",responseInfo.result);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                DebugUtils.print("商品属性新增",e.getMessage());
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no more events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * GUIGE is static and may have changed while another screen was open, so the spec label is
     * refreshed on each resume. "1" also hides the minimum-buy-count row; any other value changes
     * only the label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (GUIGE.equals("1")){
            tv_goods_specifications.setText("多规格");
            llMinbuycount.setVisibility(View.GONE);
        }else {
            tv_goods_specifications.setText("非多规格");
        }
    }
    /**
     * Empties the shared spec and attribute lists; it runs on every exit path in this file and
     * after a successful save.
     */
    private void cleanList() {
        if (goodsShuXingListBeans!=null){
            goodsShuXingListBeans.clear();
        }
        if (goodsSpecsListbeen!=null){
            goodsSpecsListbeen.clear();
        }
    }
    /**
     * The hardware back key clears the shared lists just like the on-screen back view, then
     * consumes the event; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanList();
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
