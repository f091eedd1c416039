/*
 * Shows and edits a shop's home-page profile: on creation it loads the shop record from the
 * server, copies every field into string fields and fills the text views, head image, background
 * image and photo grid. Each text row opens another edit screen, and the edited value comes back
 * as a CommonEvent through EventBus, which updates both the view and the matching field. Picking a
 * head or background picture runs camera or gallery, then compression, then (for the head only)
 * cropping, and records the local file path. Saving sends all cached fields to one of two modify
 * calls, chosen by whether any new picture path was recorded, and closes the screen on success.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.SysInterface;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.ShopDecorationPicAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.ShopDecorationBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CircleImageView;
import com.jalvavik.bdsh.views.UpdateHeadPopupWindow;
import com.jalvavik.shop.activity.manager.ShopStoryEditActivity;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 主页装修编辑界面
 */
public class ShopDecorationActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_back, tv_main_title,uploadprint;
    private TextView tv_shop_name, tv_shop_address, tv_shop_phone, tv_descs, tv_affiche,
            tv_shop_address_lang,tv_affiche_lang,tv_shop_name_lang,tv_descs_lang;
    private CircleImageView iv_head;
    private LinearLayout store_affiche_lang;
    private LinearLayout ll_shop_address_lang;
    private LinearLayout store_descs_lang;
    private LinearLayout ll_store_descs_lang;
    private LinearLayout llShopbgimage;
    private ImageView ivShopbgimg;
    private Button btn_preserve;
    private LinearLayout store_image, store_name, llShopRealScene, store_state, ll_shop_address, ll_shop_phone,
            store_affiche, store_story,store_name_lang,ll_store_name_lang,
            ll_store_affiche_lang,shop_address_lang;
    private GridView gridview;
    private ShopDecorationPicAdapter adapter;
    private BitmapUtils bitmapUtils;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Read from preferences in initData, so it stays empty until then; getShopInfo and the image
     * delete call both send it.
     */
    private String shopId = "";
    /**
     * Id of the grid image being deleted, as text, set just before the delete request.
     */
    private String typeIds = "";
    /**
     * Backing list handed to the grid adapter; getShopInfo clears and refills this same instance
     * so the adapter sees the new items after notifyDataSetChanged.
     */
    private List<ShopDecorationBean.InfoBean.ShopImagesBean> list = new ArrayList<>();
    /**
     * Cache of every value the modify requests send: getShopInfo fills them from the server, and
     * edit events overwrite the text ones. shopImage and shopImageB start null and are set only
     * when a new head or background picture is chosen, and their emptiness decides which save call
     * runs.
     */
    private String shopName = "", shopNameLang = "",telephone = "", address = "", addressLang= "", descs = "", descsLang = "", affiche = "", afficheLang = "",
                    shopTypes = "", shopImage, lng = "", lat = "", province = "", city = "", county = "", region = "",
                    worktime = "", startFree = "", yunfei = "", appointmentTime = "", isAppointment = "", isWork = "",
                    isBill = "", isSeriesSale = "", autoClose = "", autoApply = ""
                    , shopImageB;
    private List<ShopDecorationBean.InfoBean.ShopImagesBean> shopinfobean = new ArrayList<>();
    /**
     * Directory path computed once when the activity object is built; every photo, compressed copy
     * and crop output is named inside it.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    /**
     * Path of the file the current photo step writes to; set when a popup choice is made, on a
     * gallery result and before cropping, then read in onActivityResult.
     */
    private String photoPath;
    /**
     * Key passed to EditShopActivity to say which single field that screen edits.
     */
    private String type;
    /**
     * Replaced from preferences in initData; getShopInfo reads the preference again into a local
     * of the same name instead of using this field.
     */
    private String language = "cn"; //语言
    /**
     * Timestamp-based file name from getNowTime, joined to createPhotoFile to build photoPath and
     * the camera and crop output files.
     */
    private String imageName;

    /**
     * Values 1 and 2 serve both as the choice codes from UpdateHeadPopupWindow and as request
     * codes for the matching activity results.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    /**
     * Order matters: initView finds the grid before initData attaches the adapter to it, and
     * initData sets shopId before getShopInfo sends it. EventBus registration here is undone in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_decoration);
        super.onCreate(savedInstanceState);
        initActivity(false);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        getShopInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * Looks up every view, shows the real-scene and story rows only when their preference flags
     * are "1", and makes this activity the click listener for all editable rows.
     */
    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        tv_shop_phone = (TextView) findViewById(R.id.tv_shop_phone);
        tv_shop_address_lang = (TextView) findViewById(R.id.tv_shop_address_lang);
        tv_affiche_lang = (TextView) findViewById(R.id.tv_affiche_lang);
        tv_shop_name_lang = (TextView) findViewById(R.id.tv_shop_name_lang);
        tv_descs_lang = (TextView) findViewById(R.id.tv_descs_lang);
        tv_descs = (TextView) findViewById(R.id.tv_descs);
        tv_affiche = (TextView) findViewById(R.id.tv_affiche);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        gridview = (GridView) findViewById(R.id.gridview);
        btn_preserve = (Button) findViewById(R.id.btn_preserve);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Edit_Store_Page));
        store_image = (LinearLayout) findViewById(R.id.store_image);
        store_name = (LinearLayout) findViewById(R.id.store_name);
        store_state = (LinearLayout) findViewById(R.id.store_state);
        ll_shop_address = (LinearLayout) findViewById(R.id.ll_shop_address);
        ll_shop_phone = (LinearLayout) findViewById(R.id.ll_shop_phone);
        store_affiche = (LinearLayout) findViewById(R.id.store_affiche);
        store_story = (LinearLayout) findViewById(R.id.store_story);
        ll_store_name_lang = (LinearLayout) findViewById(R.id.ll_store_name_lang);
        store_name_lang = (LinearLayout) findViewById(R.id.store_name_lang);
        ll_store_affiche_lang = (LinearLayout) findViewById(R.id.ll_store_affiche_lang);
        store_affiche_lang = (LinearLayout) findViewById(R.id.store_affiche_lang);
        ll_store_descs_lang = (LinearLayout) findViewById(R.id.ll_store_state_lang);
        store_descs_lang = (LinearLayout) findViewById(R.id.store_state_lang);
        ll_shop_address_lang = (LinearLayout) findViewById(R.id.ll_shop_address_lang);
        shop_address_lang = (LinearLayout) findViewById(R.id.shop_address_lang);
        llShopRealScene = (LinearLayout) findViewById(R.id.ll_shopRealScene);

        llShopbgimage = (LinearLayout) findViewById(R.id.ll_shopbgimage);
        ivShopbgimg = (ImageView) findViewById(R.id.iv_shopbgimg);

        // The row is shown only when the flag is non-null and exactly "1"; any other value,
        // including empty, hides it.
        String hasRealScene = SharePreferenceMethodUtils.getHasRealScene();
        if (ValidateUtil.isNotNull(hasRealScene) && hasRealScene.equals("1")) {
            llShopRealScene.setVisibility(View.VISIBLE);
        } else {
            llShopRealScene.setVisibility(View.GONE);
        }
        // Writing the constant first keeps a null flag from throwing; null hides the story row.
        if ("1".equals(SharePreferenceMethodUtils.getHasShopRich())) {
            store_story.setVisibility(View.VISIBLE);
        } else {
            store_story.setVisibility(View.GONE);
        }
        llShopbgimage.setOnClickListener(this);
        ll_shop_phone.setOnClickListener(this);
        store_state.setOnClickListener(this);
        store_affiche.setOnClickListener(this);
        store_story.setOnClickListener(this);
        ll_shop_address.setOnClickListener(this);
        store_image.setOnClickListener(this);
        store_name.setOnClickListener(this);
        store_name_lang.setOnClickListener(this);
        store_affiche_lang.setOnClickListener(this);
        store_descs_lang.setOnClickListener(this);
        shop_address_lang.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        btn_preserve.setOnClickListener(this);
        // uploadprint is looked up after the other views but is handled by the same onClick.
        uploadprint = findViewById(R.id.uploadprint);
        uploadprint.setOnClickListener(this);
        // Shared BitmapUtils instance used by uploadImage to show a newly chosen head picture.
        bitmapUtils = MyApplication.getBitmapUtilsInstance();
    }

    @Override
    public void initData() {
        // Reads shop id and language, builds the photo grid adapter and installs its delete
        // callback, then hides the multi-language rows when that feature is off.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        // The adapter holds the same list instance that getShopInfo later refills in place.
        adapter = new ShopDecorationPicAdapter(this, list);
        gridview.setAdapter(adapter);
        // Must run after the adapter exists, because it registers the delete callback on it.
        delTypeImage();

        //判断是否是多语言
        if (!"1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_shop_address_lang.setVisibility(View.GONE);
            ll_store_affiche_lang.setVisibility(View.GONE);
            ll_store_descs_lang.setVisibility(View.GONE);
            ll_store_name_lang.setVisibility(View.GONE);
        }
    }

    /**
     * Receives values from the edit screens on the main thread. Keys 13, 43, 59, 42 and 14 each
     * set one plain field and its text view, key 98 carries a multi-language value, and keys 15
     * and 16 reload everything from the server.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 13:
                tv_shop_name.setText(event.getValue());
                shopName = event.getValue();
                break;
            case 43:
                tv_shop_address.setText(event.getValue());
                address = event.getValue();
                break;
            case 59:
                tv_affiche.setText(event.getValue());
                affiche = event.getValue();
                break;
            case 98:
                // A language event with no otherValue is ignored. The otherValue is matched
                // against the same title strings onClick sends as "title", which picks the field.
                if (!ValidateUtil.isNull(event.getOtherValue())) {
                    if (getResources().getString(R.string.Store_Name).equals(event.getOtherValue())) {
                        shopNameLang = event.getValue();
                        // The raw value is kept for the save request, while the view shows the
                        // text LanguageUtils.getGsonString derives from it.
                        tv_shop_name_lang.setText(LanguageUtils.getGsonString(event.getValue()));
                    } else if (getResources().getString(R.string.Store_Specials).equals(event.getOtherValue())) {
                        afficheLang = event.getValue();
                        tv_affiche_lang.setText(LanguageUtils.getGsonString(event.getValue()));
                    } else if (getResources().getString(R.string.Store_Description).equals(event.getOtherValue())) {
                        descsLang = event.getValue();
                        tv_descs_lang.setText(LanguageUtils.getGsonString(event.getValue()));
                    } else if (getResources().getString(R.string.Address).equals(event.getOtherValue())) {
                        addressLang = event.getValue();
                        tv_shop_address_lang.setText(LanguageUtils.getGsonString(event.getValue()));
                    }
                }
                break;
            case 42:
                tv_shop_phone.setText(event.getValue());
                telephone = event.getValue();
                break;
            case 14:
                tv_descs.setText(event.getValue());
                descs = event.getValue();
                break;
            // Keys 15 and 16 do not carry a value; they only re-fetch the shop record, which also
            // redraws the images and grid.
            case 15:
                getShopInfo();
                break;
            case 16:
                getShopInfo();
                break;
        }
    }

    /**
     * 删除类型照片
     */
    private void delTypeImage() {
        // Installs the grid's delete callback: a confirm dialog is shown, and only on confirm is
        // the image id read and the delete request sent. After a successful delete the whole shop
        // record is reloaded.
        adapter.setmClickPublishDelete(new ShopDecorationPicAdapter.ClickPublishDelete() {
            @Override
            public void clickPublishDelete(final int position) {
                sysCommon.showConfirm(mContext, getResources().getString(R.string.delete_photo), getResources().getString(R.string.delete_picture), new SysInterface() {
                    @Override
                    public void doSomething() {
                        // The id is read from list at the moment of confirmation, using the
                        // position the adapter reported.
                        typeIds = "" + list.get(position).getId();
                        ApiManagementActions.delTypeShopImage(shopId, typeIds, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                DebugUtils.print(responseInfo.result.toString());
                                Gson gson = new Gson();
                                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result.toString(), CommonRequestResultBean.class);
                                // Success needs a parsed result, a non-null status and status 1;
                                // anything else shows the server's error text.
                                if (commonRequestResultBean != null && commonRequestResultBean.getStatus() != null && commonRequestResultBean.getStatus() == 1) {
                                    ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));
                                    // Reloading rather than removing the item locally keeps the
                                    // grid equal to the server's list.
                                    getShopInfo();
                                } else {
                                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * 获取商铺资料
     */
    private void getShopInfo() {
        // Shows a progress dialog, fetches the shop record, and on status 1 copies every field
        // into the cached strings and views, reloads both images and refills the grid. The dialog
        // is hidden on success, on a non-1 status and on network failure.
        sysCommon.showProgressDialog(this);
        ApiManagementActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺的基本信息" + responseInfo.result.toString());
                Gson gson = new Gson();
                ShopDecorationBean shopDecorationBean = gson.fromJson(responseInfo.result, ShopDecorationBean.class);
                if (1 == shopDecorationBean.getStatus()) {
                    telephone = shopDecorationBean.getInfo().getTelephone();

                    // Joins type ids with commas, e.g. ids 3, 7 and 9 give "3,7,9". With no types,
                    // shopTypes keeps its earlier value ("" at first).
                    if (shopDecorationBean.getInfo().getShopType() != null && shopDecorationBean.getInfo().getShopType().size() > 0) {
                        for (int i = 0; i < shopDecorationBean.getInfo().getShopType().size(); i++) {
                            if (i == 0) {
                                shopTypes = "" + shopDecorationBean.getInfo().getShopType().get(i).getId();
                            } else {
                                shopTypes = shopTypes + "," + shopDecorationBean.getInfo().getShopType().get(i).getId();
                            }
                        }
                    }
                    //判断语言
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    // The language fields are always taken from the server, but their text views
                    // are filled only when the language setting is "en"; in other languages they
                    // keep their earlier text.
                    shopNameLang = shopDecorationBean.getInfo().getShopNameLang();
                    addressLang= shopDecorationBean.getInfo().getAddressLang();
                    descsLang = shopDecorationBean.getInfo().getDescsLang();
                    afficheLang = shopDecorationBean.getInfo().getAfficheLang();
                    if (!TextUtils.isEmpty(language) && language.equals("en")) {
                        tv_affiche_lang.setText(LanguageUtils.getGsonString(afficheLang));
                        tv_shop_address_lang.setText(LanguageUtils.getGsonString(addressLang));
                        tv_descs_lang.setText(LanguageUtils.getGsonString(descsLang));
                        tv_shop_name_lang.setText(LanguageUtils.getGsonString(shopNameLang));
                    }
                    shopName = shopDecorationBean.getInfo().getShopName();
                    address = shopDecorationBean.getInfo().getAddress();
                    descs = shopDecorationBean.getInfo().getDescs();
                    affiche = shopDecorationBean.getInfo().getAffiche();

                    // Numeric and flag values are turned into text by appending "", because the
                    // modify requests take every value as a string.
                    lng = shopDecorationBean.getInfo().getLng() + "";
                    lat = shopDecorationBean.getInfo().getLat() + "";
                    province = shopDecorationBean.getInfo().getProvince();
                    city = shopDecorationBean.getInfo().getCity();
                    county = shopDecorationBean.getInfo().getCounty();
                    region = shopDecorationBean.getInfo().getRegion();
                    worktime = shopDecorationBean.getInfo().getWorktime();
                    startFree = shopDecorationBean.getInfo().getStartFree() + "";
                    yunfei = shopDecorationBean.getInfo().getYunfei() + "";
                    appointmentTime = shopDecorationBean.getInfo().getAppointmentTime();
                    isAppointment = shopDecorationBean.getInfo().getIsAppointment() + "";
                    isWork = shopDecorationBean.getInfo().getIsWork() + "";
                    isBill = shopDecorationBean.getInfo().getIsBill() + "";
                    isSeriesSale = shopDecorationBean.getInfo().getIsSeriesSale() + "";
                    autoClose = shopDecorationBean.getInfo().getAutoClose() + "";
                    autoApply = shopDecorationBean.getInfo().getAutoApply() + "";
                    tv_shop_name.setText(shopName);
                    tv_descs.setText(descs);
                    tv_shop_address.setText(address);
                    tv_shop_phone.setText(telephone);
                    tv_affiche.setText(affiche);
                    // Both images are loaded at 200 by 200 pixels, with a fallback drawable when
                    // loading fails.
                    Glide.with(ShopDecorationActivity.this).load(shopDecorationBean.getInfo().getImageUrl())
                            .override(200, 200).error(R.drawable.tabbar_mine_normal)
                            .into(iv_head);
                    Glide.with(ShopDecorationActivity.this).load(shopDecorationBean.getInfo().getImageUrlB())
                            .override(200, 200).error(com.amap.api.navi.R.drawable.status_bar_battery_cutout_charging_bg_night)
                            .into(ivShopbgimg);

                    // Cleared in place rather than replaced, so the adapter created in initData
                    // still points at the list being shown.
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                    if (shopDecorationBean.getInfo().getShopImages() != null && shopDecorationBean.getInfo().getShopImages().size() > 0) {
                        list.addAll(shopDecorationBean.getInfo().getShopImages());
                    }
                    // The adapter is normally already set by initData; this branch builds one only
                    // if it is missing.
                    if (adapter == null) {
                        adapter = new ShopDecorationPicAdapter(ShopDecorationActivity.this, list);
                        gridview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast(ShopDecorationActivity.this, shopDecorationBean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });


    }

    /**
     * 店铺修改  有头像
     */
    private void getShopModify() {
        // Save with pictures: sends every cached field plus shopImage and shopImageB. On status 1
        // it leaves the screen, then shows the success toast.
        sysCommon.showProgressDialog(this);
        ApiManagementActions.getShopModify(shopName,shopNameLang, telephone, address,addressLang, descs, descsLang, affiche, afficheLang, shopImage, shopTypes, lng, lat, province, city, county, region, worktime, startFree, yunfei, appointmentTime, isAppointment, isWork, isBill, isSeriesSale, autoClose, autoApply, shopImageB, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == requestResultBean.getStatus()) {
                    onBackPressed();
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                } else {
                    ToastUtil.showToast(ShopDecorationActivity.this, requestResultBean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 店铺修改  没有头像
     */
    private void getShopModify2() {
        sysCommon.showProgressDialog(this);
        // Save without pictures: the same fields as getShopModify minus shopImage and shopImageB,
        // used when neither new picture was chosen.
        ApiManagementActions.getShopModify2(shopName, shopNameLang,telephone, address, addressLang, descs, descsLang,affiche, afficheLang,
                shopTypes, lng, lat, province, city, county, region, worktime, startFree, yunfei, appointmentTime
                , isAppointment, isWork, isBill, isSeriesSale, autoClose, autoApply, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("修改成功" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (1 == requestResultBean.getStatus()) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                            onBackPressed();
                        } else {
                            ToastUtil.showToast(ShopDecorationActivity.this, requestResultBean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    }
                });
    }

    /**
     * 显示选中的店铺头像并记录其路径
     */
    private void uploadImage(File imgFile) {
        // Shows the cropped head file through BitmapUtils and records its path. A non-empty
        // shopImage makes the save button use getShopModify.
        bitmapUtils.display(iv_head, String.valueOf(Uri.parse(String.valueOf(imgFile))));
        shopImage = String.valueOf(imgFile);
    }

    //生成一个图片名称
    private String getNowTime() {
        // Builds a name from month, day, hour, minute, second and milliseconds; e.g. 5 March
        // 14:07:09.123 gives "0305140709123". There is no year, so the same moment in another year
        // gives the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * 弹出拍照或相册的选择
     *
     * @param clickView 你想作用的View
     */
    private void takePhoto(View clickView) {
        // Opens the camera or gallery popup anchored on clickView. Each choice makes a fresh
        // imageName and photoPath before launching, so every pick writes to a new file.
        new UpdateHeadPopupWindow(this, clickView).setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int type) {
                imageName = getNowTime() + ".png";
                // For the camera this is the exact file the capture writes to, which
                // onActivityResult then compresses.
                photoPath = createPhotoFile + "/" + imageName;
                switch (type) {
                    case PHOTO_REQUEST_TAKEPHOTO:// 拍照
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(intentFromCapture, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case PHOTO_REQUEST_GALLERY:// 相册
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int mHeight) {
        // Starts the system crop action with a 1:1 aspect and file output rather than returned
        // data. The crop writes to createPhotoFile plus imageName, and its result arrives as
        // PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
        // Pointing photoPath at the crop output lets the crop result handler pass that file to
        // uploadImage.
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Decides what happens after compression: TYPE_CROP sends the picture on to cropping as the
     * head image, and TYPE_NOCROP uses it directly as the background.
     */
    public class PhotoType {
        /**
         * 剪切照片
         */
        public static final int TYPE_CROP = 0;
        /**
         * 不剪切照片
         */
        public static final int TYPE_NOCROP = 1;
    }

    /**
     * Set in onClick before the popup opens and read later in the asynchronous compression
     * callback, so it still holds the value of the row last tapped.
     */
    private int photoType = PhotoType.TYPE_CROP;

    /**
     * 回掉的调用方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:// 拍照
                    zipImage(photoPath);
                    break;

                case PHOTO_REQUEST_GALLERY:// 相册
                    // If the gallery returns no data, nothing happens and the earlier photoPath is
                    // left as it was.
                    if (data != null) {
                        String imagePaht = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        // The new .jpg photoPath is where the compressed copy is written before
                        // cropping; the gallery file itself is only the compression source.
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        zipImage(imagePaht);
                    }
                    break;

                case PHOTO_REQUEST_CUT:
                    // Every crop result is treated as the head image, since only the TYPE_CROP
                    // path starts cropping.
                    uploadImage(new File(photoPath));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compresses oldPath with Luban, skipping files below the 100 KB threshold, as well as empty
     * paths and GIFs. mHeight is 85% of the screen height, e.g. 1920 gives 1632.0 and then 1632.
     */
    private void zipImage(final String oldPath) {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The double goes through its text form and back to float before the cast, e.g. 1280 *
        // 0.85 = 1088.0 gives 1088.
        final int mHeight = (int) Float.parseFloat(String.valueOf(display.getHeight() * 0.85));

        Luban.with(this)
                .load(oldPath)// 传入要压缩的图片
                .ignoreBy(100)// 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        Log.e("测试", "开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A background picture is shown and its compressed path stored in
                        // shopImageB with no crop. A head picture is copied to photoPath and then
                        // sent to the crop screen.
                        if (photoType == PhotoType.TYPE_NOCROP) {
                            Glide.with(ShopDecorationActivity.this).load(file).into(ivShopbgimg);
                            shopImageB = file.getAbsolutePath();
                        } else {
                            CompressImage.saveHeadPhoto(file.getAbsolutePath(), photoPath);
                            startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("测试", "失败");
                    }
                }).launch();
    }

    //必须实现View.OnClickListener接口，否则onClick()方法不能写到外部函数上去
    @Override
    public void onClick(View v) {
        switch (v.getId()) {//监听这个控件中的id值，统一处理事件
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.store_name://店铺名称
                type = "shopName";
                EditShopActivity.startMe(mContext, type, tv_shop_name.getText().toString().trim(), tv_descs.getText().toString().trim(), tv_shop_address.getText().toString().trim(), tv_shop_phone.getText().toString().trim(), tv_affiche.getText().toString().trim());
                break;
            case R.id.store_name_lang://店铺名称语言
                Intent name = new Intent(this, EditInfoGoodsNameActivity.class);
                name.putExtra("name", shopNameLang);
                name.putExtra("title", getResources().getString(R.string.Store_Name));
                startActivity(name);
                break;
            case R.id.store_image://店铺头像
                // photoType must be set before takePhoto, because the compression callback reads
                // it only after the picture returns.
                photoType = PhotoType.TYPE_CROP;
                takePhoto(iv_head);
                break;
            case R.id.ll_shopbgimage://店铺背景图
                photoType = PhotoType.TYPE_NOCROP;
                takePhoto(ivShopbgimg);
                break;
            case R.id.store_story://店铺故事
                Intent intent_store_story = new Intent(this, ShopStoryEditActivity.class);
                startActivity(intent_store_story);
                break;
            case R.id.store_affiche://特价信息
                type = "affiche";
                EditShopActivity.startMe(mContext, type, tv_shop_name.getText().toString().trim(), tv_descs.getText().toString().trim(), tv_shop_address.getText().toString().trim(), tv_shop_phone.getText().toString().trim(), tv_affiche.getText().toString().trim());
                break;
            case R.id.store_affiche_lang://特价信息多语言
                Intent affiche = new Intent(this, EditInfoGoodsNameActivity.class);
                affiche.putExtra("name", afficheLang);
                affiche.putExtra("title", getResources().getString(R.string.Store_Specials));
                startActivity(affiche);
                break;
            case R.id.store_state://店铺描述
                type = "descs";
                EditShopActivity.startMe(mContext, type, tv_shop_name.getText().toString().trim(), tv_descs.getText().toString().trim(), tv_shop_address.getText().toString().trim(), tv_shop_phone.getText().toString().trim(), tv_affiche.getText().toString().trim());
                break;
            case R.id.store_state_lang://店铺描述多语言
                Intent state = new Intent(this, EditInfoGoodsNameActivity.class);
                state.putExtra("name", descsLang);
                state.putExtra("title", getResources().getString(R.string.Store_Description));
                startActivity(state);
                break;
            case R.id.ll_shop_phone://店铺电话
                type = "telphone";
                EditShopActivity.startMe(mContext, type, tv_shop_name.getText().toString().trim(), tv_descs.getText().toString().trim(), tv_shop_address.getText().toString().trim(), tv_shop_phone.getText().toString().trim(), tv_affiche.getText().toString().trim());
                break;
            case R.id.ll_shop_address://店铺地址
                type = "address";
                EditShopActivity.startMe(mContext, type, tv_shop_name.getText().toString().trim(), tv_descs.getText().toString().trim(), tv_shop_address.getText().toString().trim(), tv_shop_phone.getText().toString().trim(), tv_affiche.getText().toString().trim());
                break;
            case R.id.shop_address_lang://店铺地址多语言
                Intent address = new Intent(this, EditInfoGoodsNameActivity.class);
                address.putExtra("name", addressLang);
                address.putExtra("title", getResources().getString(R.string.Address));
                startActivity(address);
                break;
            case R.id.uploadprint:
                Intent intent = new Intent(this, ModifyLiveActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_preserve://保存
                // With neither picture changed the request without images is sent; otherwise both
                // paths are sent, even if only one of them was set.
                if (StringUtils.isEmpty(shopImage) && StringUtils.isEmpty(shopImageB)) {
                    getShopModify2();
                } else {
                    getShopModify();
                }
                break;
        }
    }

    /**
     * Unregisters from EventBus, matching the registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
