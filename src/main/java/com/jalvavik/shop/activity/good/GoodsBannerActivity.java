/*
 * Lists a shop's goods-page banners for one category and lets the user add a banner, replace a
 * banner's image or delete one, reloading the list after each successful server reply. Adding and
 * editing share one route. A click sets operationType and opens the picker popup. The popup sets
 * photoPath. onActivityResult compresses the chosen image and then calls uploadBanner or
 * modifyBanner according to operationType. Editing and deleting use bannerId, isLink, linkType and
 * link, which the item-click listener copies from bannerData just before it acts, so those fields
 * always describe the last row tapped.
 */
package com.jalvavik.shop.activity.good;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.shop.bean.BannerBean;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.UpdateHeadPopupWindowV2;
import com.jalvavik.shop.adapter.ShopBannerAdapter;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能:商品首页轮播图
 */

public class GoodsBannerActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_empty;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 从相机获取
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中获取
    private static final int PHOTO_REQUEST_TUKU = 3;// 从图库中获取
    private static final int PHOTO_REQUEST_CUT = 5;// 剪切
    /**
     * Directory for picked and captured photos, fixed once when the activity is built. Every
     * photoPath is this directory plus "/" plus imageName.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private TextView tv_add;
    private RecyclerView listview;
    private LinearLayoutManager layoutManager;
    /**
     * Set when a popup item is chosen and read later in onActivityResult. The camera writes its
     * output to this exact path, so it must not change between launching the camera and getting
     * the result.
     */
    private String photoPath;
    private String imageName;

    /**
     * Replaced with each successful fetch and passed to the adapter as the same list. Item clicks
     * index into it by adapter position, which works only while both hold the same rows.
     */
    private List<BannerBean.DataBean> bannerData = new ArrayList<>();

    private String shopId = "";
    private String orderNo = "";
    private String type = "";
    private String bannerId = "";
    /**
     * Overwritten from the tapped banner before modifyBanner sends it, so this starting value is
     * used only if no row was tapped.
     */
    private int linkType = 5;
    private String isLink = "";
    private String link = "";
    private String categoryId = "";
    /**
     * Holds TYPE_ADD or TYPE_MODIFY. It is set by the add button or a row's edit button and
     * decides in onActivityResult whether the image creates a new banner or replaces the tapped
     * one.
     */
    private String operationType = "";

    /**
     * Intent extra keys; initData reads the type and category id with them. A missing extra gives
     * null.
     */
    public static class EXTRA_CODE {
        public static String S_CATEGORY_ID = "categoryId";
        public static String S_TYPE = "type";
        public static String S_DATA = "data";
    }
    /**
     * Values compared against operationType; equals is used, so these strings must match exactly.
     */
    public static class EXTRA_CODE_VALUE {
        public static String TYPE_ADD = "add";
        public static String TYPE_MODIFY = "modify";
        public static String TYPE_DELETE = "delete";
    }

    private ShopBannerAdapter shopBannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_banner);
        SystemBarTintManager.setTranslucentStatus(this);
        // Guarded because registering the same subscriber twice makes EventBus throw, for example
        // if onCreate runs again on a live instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first: initData attaches the adapter to listview, which is null until
        // findViewById has run.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_main_title = (TextView)findViewById(R.id.tv_main_title);
        tv_main_right = (TextView)findViewById(R.id.tv_main_right);
        tv_back.setVisibility(View.VISIBLE);
        tv_add = (TextView)findViewById(R.id.tv_add);
        listview = (RecyclerView)findViewById(R.id.listview);
        rl_empty = (RelativeLayout)findViewById(R.id.rl_empty);
        tv_main_title.setText(getResources().getString(R.string.Store_Carousel));
        tv_add.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
    }

    @Override
    public void initData() {
        // The shop id comes from shared preferences, not from the intent, so every API call here
        // acts for the stored shop.
        shopId = SharePreferenceMethodUtils.getShareShopID();
        type = getIntent().getStringExtra(GoodsBannerActivity.EXTRA_CODE.S_TYPE);
        // categoryId goes unchanged to the list and add calls, so it decides which category's
        // banners are shown and created.
        categoryId = getIntent().getStringExtra(GoodsBannerActivity.EXTRA_CODE.S_CATEGORY_ID);
        layoutManager = new LinearLayoutManager(this);
        shopBannerAdapter = new ShopBannerAdapter(this,false);
        listview.setAdapter(shopBannerAdapter);
        listview.setLayoutManager(layoutManager);
        // Row child clicks copy the tapped banner's id and link settings into fields first, so
        // whichever button was pressed, the later network call already has them. Edit only opens
        // the picker; the upload happens later in onActivityResult.
        shopBannerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                bannerId = "" + bannerData.get(position).getId();
                isLink = "" + bannerData.get(position).getIsLink();
                linkType = bannerData.get(position).getLinkType();
                link = bannerData.get(position).getLink();
                switch (view.getId()) {
                    case R.id.tv_edit:
                        operationType = GoodsBannerActivity.EXTRA_CODE_VALUE.TYPE_MODIFY;
                        takePhoto(tv_add);
                        break;
                    case R.id.tv_delete:
                        deleteBanner();
                        break;
                }
            }
        });
        getBannerList();
    }

    /**
     * 查轮播图列表
     */
    private void getBannerList() {
        // On success the JSON is parsed into BannerBean. An accepted data list shows the
        // RecyclerView; otherwise the empty view is shown. A null response, null result or
        // unparsable bean leaves the screen as it was.
        ApiManagementActions.getGoodsBannerList(shopId,categoryId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                if (!ValidateUtil.isNull(responseInfo) && !ValidateUtil.isNull(responseInfo.result)) {
                    BannerBean bannerBean = gson.fromJson(responseInfo.result, BannerBean.class);
                    if (!ValidateUtil.isNull(bannerBean)) {
                        if (ValidateUtil.isAbsList(bannerBean.getData())) {
                            rl_empty.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            bannerData = bannerBean.getData();
                            shopBannerAdapter.setNewData(bannerData);
                        } else {
                            rl_empty.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(GoodsBannerActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Opens the photo-source popup anchored at the given view. The album entry is enabled only
     * when the stored flag equals "1" (ignoring case) and the album parameter is non-empty.
     */
    private void takePhoto(View v) {
        boolean hasAlbum = false;
        String hasAlbumStr = SharePreferenceMethodUtils.getHasShopAlbum();
        String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();
        if (ValidateUtil.isNotNull(hasAlbumStr) && "1".equalsIgnoreCase(hasAlbumStr)
                && ValidateUtil.isNotNull(albumParam)) {
            hasAlbum = true;
        }
        new UpdateHeadPopupWindowV2(this, v, hasAlbum)
                .setmItemsOnClick(new UpdateHeadPopupWindowV2.ItemsOnClick() {
                    @Override
                    public void itemsOnClick(int position) {
                        // A fresh timestamped name is made on every choice. The camera uses it as
                        // its output file; the gallery branch makes its own name again once the
                        // result comes back.
                        imageName = getNowTime() + ".png";
                        photoPath = createPhotoFile + "/" + imageName;
                        switch (position) {
                            case 1:// 照相
                                Intent getImageByCamera = new Intent(
                                        "android.media.action.IMAGE_CAPTURE");
                                // EXTRA_OUTPUT makes the camera save to createPhotoFile/imageName,
                                // which equals photoPath, so the result handler finds the image
                                // there instead of in the returned intent.
                                getImageByCamera.putExtra(
                                        MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(createPhotoFile,
                                                imageName)));
                                startActivityForResult(getImageByCamera, PHOTO_REQUEST_TAKEPHOTO);
                                break;
                            case 2:// 相册
                                // ACTION_PICK on external images limited to image MIME types. The
                                // picked item comes back as a content URI in data.getData().
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                                break;
                            case 3:
                                //图库
                                WebViewUtils.openLocalWebView(GoodsBannerActivity.this,
                                        "o2o_album_h5/index.html?" + albumParam+"&num="+1+"&f=11",
                                        "图库");
                                break;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, and operationType and photoPath simply stay as
        // they were.
        if (resultCode == RESULT_OK) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            int DISPLAY_X = (int) Float.parseFloat(String.valueOf(height * 0.85));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:// 拍照
                    // Same source and destination, so the captured file is compressed in place
                    // before upload.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    if (GoodsBannerActivity.EXTRA_CODE_VALUE.TYPE_MODIFY.equals(operationType)) {
                        modifyBanner(new File(photoPath));
                    }else{
                        uploadBanner(new File(photoPath));
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:// 从相册获取
                    // Without returned data there is no URI to resolve, and nothing is uploaded.
                    if (data != null) {
                        // Resolves the gallery URI to a file path. The image is then compressed
                        // into a new .jpg under the photo directory, and that copy is uploaded,
                        // not the original.
                        String path = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(path, photoPath);
                        if (GoodsBannerActivity.EXTRA_CODE_VALUE.TYPE_MODIFY.equals(operationType)) {
                            modifyBanner(new File(photoPath));
                        }else{
                            uploadBanner(new File(photoPath));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 保存轮播图
     * @param file
     */
    private void uploadBanner(File file) {
        sysCommon.showProgressDialog(GoodsBannerActivity.this);
        // String.valueOf(file) is the File's path string, so the API receives a path rather than
        // the File object.
        ApiManagementActions.addGoodsBanner(shopId, orderNo,categoryId, String.valueOf(file), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (!ValidateUtil.isNull(commonRequestResultBean)) {
                    // Success means status 1: status 1 gives 1 - 1 = 0, shows the saved toast and
                    // refetches the list; status 0 gives 1 and shows the server's error text if
                    // there is any. A null result string makes Gson return null, so no toast
                    // appears.
                    if (1 - commonRequestResultBean.getStatus().intValue() == 0) {
                        ToastUtil.showToast(GoodsBannerActivity.this, getResources().getString(R.string.Saved_successfully));
                        getBannerList();
                    } else {
                        if (ValidateUtil.isNotNull(commonRequestResultBean.getError())) {
                            ToastUtil.showToast(GoodsBannerActivity.this, commonRequestResultBean.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The progress dialog is hidden on both success and failure, so it never stays
                // open after a reply.
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(GoodsBannerActivity.this, getResources().getString(R.string.Photo_upload_failed));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Marks the next picked image as a new banner; an earlier edit's TYPE_MODIFY would
                // otherwise send it to modifyBanner.
                operationType = GoodsBannerActivity.EXTRA_CODE_VALUE.TYPE_ADD;
                takePhoto(tv_add);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    private void modifyBanner(File file) {
        sysCommon.showProgressDialog(GoodsBannerActivity.this);
        // Sends the bannerId, isLink, linkType and link captured at the last row tap, together
        // with the new image path. Only the image is chosen here; the link settings are passed
        // back as they were.
        ApiManagementActions.modifyGoodsBannerInfo(shopId, orderNo,bannerId, "1", isLink, linkType, link, String.valueOf(file), null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (!ValidateUtil.isNull(commonRequestResultBean)) {
                    // Same status rule as uploadBanner: only status 1 counts as success and
                    // triggers a list reload.
                    if (1 - commonRequestResultBean.getStatus().intValue() == 0) {
                        ToastUtil.showToast(GoodsBannerActivity.this, getResources().getString(R.string.Saved_successfully));
                        getBannerList();
                    } else {
                        if (ValidateUtil.isNotNull(commonRequestResultBean.getError())) {
                            ToastUtil.showToast(GoodsBannerActivity.this, commonRequestResultBean.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(GoodsBannerActivity.this, getResources().getString(R.string.Photo_upload_failed));
            }
        });
    }

    private void deleteBanner() {
        sysCommon.showProgressDialog(GoodsBannerActivity.this);
        // Deletes at once with the bannerId from the tapped row; no confirmation step is shown
        // before the request.
        ApiManagementActions.deleteBanner(bannerId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (!ValidateUtil.isNull(commonRequestResultBean)) {
                    // Status 1 reports success and refetches. If the last banner was removed, the
                    // refetch receives an empty list and switches to the empty view.
                    if (1 - commonRequestResultBean.getStatus().intValue() == 0) {
                        ToastUtil.showToast(GoodsBannerActivity.this, getResources().getString(R.string.successfully_deleted));
                        getBannerList();
                    } else {
                        if (ValidateUtil.isNotNull(commonRequestResultBean.getError())) {
                            ToastUtil.showToast(GoodsBannerActivity.this, commonRequestResultBean.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(GoodsBannerActivity.this, getResources().getString(R.string.Photo_upload_failed));
            }
        });
    }

    /**
     * 格式化日期
     *
     * @return
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * Receives CommonEvent posts on the main thread and ignores them; it gives the EventBus
     * registration in onCreate a subscriber method.
     */
    public void onEventMainThread(CommonEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding and calling the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
