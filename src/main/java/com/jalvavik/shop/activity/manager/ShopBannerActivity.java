/*
 * Lets a shop manager list, add, replace, link and delete the shop's carousel banners. onCreate
 * registers with EventBus, reads the shop ID from shared preferences and loads the list. Each add,
 * edit, link, unlink or delete request shows a progress dialog and reloads the list when the
 * server answers with status 1. Tapping an item's child view copies that banner's ID and link
 * fields into activity fields, which onActivityResult reads back after the image or goods pick.
 * The operationType field decides whether a picked image becomes a new banner or replaces the
 * tapped one: the add button clears it and the edit button sets it to modify.
 */
package com.jalvavik.shop.activity.manager;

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

import com.blankj.utilcode.util.LogUtils;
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
import com.jalvavik.bdsh.views.LinkGoodsPopupWindow;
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

public class ShopBannerActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request code for picking a goods item; onActivityResult matches it by the literal 100, so
     * both values must change together.
     */
    private static final int SELECT_REQUEST = 100;
    private TextView tv_back, tv_main_title, tv_add;
    private RecyclerView listview;//轮播图列表
    private LinearLayoutManager layoutManager;
    private ShopBannerAdapter shopBannerAdapter;
    private RelativeLayout rl_empty;
    /**
     * Directory path for captured and compressed photos, computed once when the activity object is
     * created; every generated photo name is appended to it.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    /**
     * Replaced by each successful list load with the same list handed to the adapter, so a click
     * position indexes the row that was tapped.
     */
    private List<BannerBean.DataBean> bannerData = new ArrayList<>();
    private String shopId = "";
    /**
     * Set on each popup choice to a time stamp plus .png, and on each gallery result to a time
     * stamp plus .jpg.
     */
    private String imageName;//调用相机拍摄的照片
    /**
     * Directory plus imageName. It is set before the camera starts because the camera writes to
     * this path and returns none, and onActivityResult reads it again.
     */
    private String photoPath;//获取照相机或者图库的照片路径
    /**
     * Sent as the sort value in every add and modify request; it is not reassigned in this class,
     * so it stays "0".
     */
    private String orderNo = "0";//排序
    private String bannerId = "";//横幅ID
    /**
     * Starts at 5 and is overwritten from the tapped banner; linking a goods item always sends 5.
     */
    private int linkType = 5;//链接类型
    private String isLink = "";//是否有链接
    private String link = "";//链接
    /**
     * Sent with add requests; it is not reassigned in this class, so it stays empty.
     */
    private String categoryId = "";//分类ID
    private LinkGoodsPopupWindow linkGoodsPopupWindow;
    /**
     * Empty means a picked image is uploaded as a new banner; TYPE_MODIFY means it replaces the
     * banner held in bannerId.
     */
    private String operationType = "";//操作类型

    /**
     * Registration here is paired with unregister in onDestroy. initView must run before initData
     * because initAdapter uses the list view and layout manager that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_banner);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_add = (TextView) findViewById(R.id.tv_add);
        listview = (RecyclerView) findViewById(R.id.listview);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Store_Carousel));
        tv_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // Created here but only attached to the list in initAdapter.
        layoutManager = new LinearLayoutManager(this);
    }

    @Override
    public void initData() {
        // Every request below sends this ID, so it is read before the adapter is set up and the
        // first load runs.
        shopId = SharePreferenceMethodUtils.getShareShopID();
        LogUtils.eTag("店铺","shopId="+shopId);
        initAdapter();
        getBannerList();
    }

    /**
     * 设置adapter
     */
    private void initAdapter() {
        shopBannerAdapter = new ShopBannerAdapter(this, true);
        shopBannerAdapter.setShopId(shopId);
        listview.setAdapter(shopBannerAdapter);
        listview.setLayoutManager(layoutManager);
        // Reads the tapped row from bannerData rather than from the adapter, so position must be
        // valid in both. The four fields are copied before the switch so edit, link and delete all
        // act on the same banner.
        shopBannerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Appending "" turns the ID into the string form the request methods take.
                bannerId = bannerData.get(position).getId() + "";
                linkType = bannerData.get(position).getLinkType();
                isLink = bannerData.get(position).getIsLink() + "";
                link = bannerData.get(position).getLink();
                switch (view.getId()) {
                    case R.id.tv_edit:
                        operationType = EXTRA_CODE_VALUE.TYPE_MODIFY;
                        // tv_add only anchors the popup; the edit is marked by operationType, not
                        // by the view.
                        takePhoto(tv_add);
                        break;
                    case R.id.tv_link:
                        linkOrDeleteGoods();
                        break;
                    case R.id.tv_delete:
                        deleteBanner(bannerId);
                        break;
                }
            }
        });
    }

    /**
     * 取消或链接商品
     */
    private void linkOrDeleteGoods() {
        // A new popup is built on each tap, anchored to the list.
        linkGoodsPopupWindow = new LinkGoodsPopupWindow(this, listview);
        linkGoodsPopupWindow.setItemsOnClick(new LinkGoodsPopupWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int code) {
                switch (code) {
                    case 100:// 链接商品
                        // The result returns through onActivityResult under SELECT_REQUEST, which
                        // then links the chosen goods to bannerId.
                        startActivityForResult(new Intent(ShopBannerActivity.this, SelectGoodsActivity.class), SELECT_REQUEST);
                        break;
                    case 101:// 取消链接
                        // Sends no image file and null isLink and link, keeping the banner's
                        // current linkType.
                        modifyBanner(shopId, orderNo, null, bannerId, null, linkType,null);
                        break;
                }
            }
        });
    }

    /**
     * 获取轮播列表
     */
    private void getBannerList() {
        // Runs asynchronously; the callback either swaps the adapter data or shows the empty view.
        ApiManagementActions.getShopBannerList(shopId,"1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                if (!ValidateUtil.isNull(responseInfo) && !ValidateUtil.isNull(responseInfo.result)) {
                    BannerBean bannerBean = gson.fromJson(responseInfo.result, BannerBean.class);
                    if (!ValidateUtil.isNull(bannerBean)) {
                        // A non-empty list shows the list view; an empty or missing list shows
                        // rl_empty instead. If the response or the parsed bean is null, neither
                        // view changes.
                        if (ValidateUtil.isAbsList(bannerBean.getData())) {
                            rl_empty.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            // bannerData is reassigned to the same list the adapter gets, keeping
                            // click positions aligned with the rows.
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
            public void onFailure(HttpException e, String msg) {
                ToastUtil.showToast(ShopBannerActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * 上传横幅图片
     *
     * @param v
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_TUKU = 3;// 图库
    private static final int PHOTO_REQUEST_CUT = 5;// 结果
    /**
     * Shows the image source popup. The shop album option is offered only when the stored flag
     * equals "1" ignoring case and the album parameter is non-empty. Example: flag "1" with an
     * empty parameter gives hasShopAlbum false.
     */
    private void takePhoto(View v) {
        boolean hasShopAlbum = false;
        String isHasShopAlbum = SharePreferenceMethodUtils.getHasShopAlbum();
        String shopAlbumParam = SharePreferenceMethodUtils.getShopAlbumParam();
        if (ValidateUtil.isNotNull(isHasShopAlbum) && "1".equalsIgnoreCase(isHasShopAlbum) && ValidateUtil.isNotNull(shopAlbumParam)){//有店铺图库
            hasShopAlbum = true;
        }

        final UpdateHeadPopupWindowV2 updateHeadPopupWindow = new UpdateHeadPopupWindowV2(ShopBannerActivity.this, v,hasShopAlbum);
        updateHeadPopupWindow.setmItemsOnClick(new UpdateHeadPopupWindowV2.ItemsOnClick() {
            @Override
            public void itemsOnClick(int id) {
                // A fresh name is made on every choice, so each photo gets its own file under
                // createPhotoFile.
                imageName = getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (id) {
                    case PHOTO_REQUEST_TAKEPHOTO:// 拍照
                        // The camera writes to the file given in EXTRA_OUTPUT, which is the same
                        // path held in photoPath, so the result intent carries no path.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // 指定调用相机拍照后照片的储存路径
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case PHOTO_REQUEST_GALLERY:// 从相册中选择
                        // The gallery returns a content URI in the result intent, which
                        // onActivityResult turns into a file path.
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent1,
                                PHOTO_REQUEST_GALLERY);
                        break;

                    case PHOTO_REQUEST_TUKU://从图库选择
                        // Opens the album page in a web view with the stored parameter and num=1
                        // appended to the query. This choice does not use startActivityForResult,
                        // so onActivityResult has no case for it.
                        WebViewUtils.openLocalWebView(ShopBannerActivity.this,"o2o_album_h5/index.html?" + shopAlbumParam + "&num=1&f=11","图库");
                        break;

                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall through with no action.
        if (resultCode == RESULT_OK) {
            WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case 100:
                    // -1 is the default when the extra is missing; only a real ID triggers a
                    // modify with isLink "1" and linkType 5.
                    Long goodsId = data.getLongExtra("selected_goods_id", -1);
                    if (goodsId != null && goodsId != -1) {
                        modifyBanner(shopId, orderNo, null, bannerId, "1", 5, String.valueOf(goodsId));
                    }
                    break;
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Compresses the captured photo in place, reading and writing the same path.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    if (EXTRA_CODE_VALUE.TYPE_MODIFY.equals(operationType))
                        modifyBanner(shopId, orderNo, new File(photoPath), bannerId, isLink, linkType, link);
                    else
                        uploadBanner(new File(photoPath));
                    break;
                case PHOTO_REQUEST_GALLERY:
                    // The picked image's path is resolved from its URI, and a compressed copy is
                    // written to a new .jpg path in the photo directory. The copy, not the
                    // original, is sent.
                    if (data != null) {
                        String path = ImagePathUtils.getImageAbsolutePath(ShopBannerActivity.this, data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(path, photoPath);

                        if (EXTRA_CODE_VALUE.TYPE_MODIFY.equals(operationType))
                            modifyBanner(shopId, orderNo, new File(photoPath), bannerId, isLink, linkType, link);
                        else
                            uploadBanner(new File(photoPath));
                    }
                    break;


            }

        }
    }


    /**
     * 上传轮播图
     *
     * @param file
     */
    private void uploadBanner(File file) {
        // The file is sent as its path string, and the dialog is hidden in both callbacks.
        sysCommon.showProgressDialog(ShopBannerActivity.this);
        ApiManagementActions.addShopBanner("1",shopId, orderNo, categoryId, String.valueOf(file), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (!ValidateUtil.isNull(commonRequestResultBean)) {
                    // Success means status equals 1; the list is then reloaded from the server
                    // rather than patched locally. Any other status shows the server's error text,
                    // but only when that text is present.
                    if (1 - commonRequestResultBean.getStatus() == 0) {
                        ToastUtil.showToast(ShopBannerActivity.this, getResources().getString(R.string.Saved_successfully));
                        getBannerList();
                    } else if (ValidateUtil.isNotNull(commonRequestResultBean.getError())) {
                        ToastUtil.showToast(ShopBannerActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(ShopBannerActivity.this, getResources().getString(R.string.Photo_upload_failed));
            }
        });
    }

    /**
     * 编辑横幅请求
     */
    private void modifyBanner(String shopId, String orderNo, File file, String id, String isLink, int linkType, String link) {
        sysCommon.showProgressDialog(ShopBannerActivity.this);
        // image stays null when no file is given, as in the link and unlink requests.
        String image = null;
        if (file != null)
            image = String.valueOf(file);
        // The id argument here is the banner ID, while shopId names the shop.
        ApiManagementActions.modifyGoodsBannerInfo(shopId, orderNo, id, "1", isLink, linkType, link, image, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (!ValidateUtil.isNull(commonRequestResultBean)) {
                    if (1 - commonRequestResultBean.getStatus() == 0) {
                        ToastUtil.showToast(ShopBannerActivity.this, getResources().getString(R.string.Saved_successfully));
                        getBannerList();
                    } else if (ValidateUtil.isNotNull(commonRequestResultBean.getError())) {
                        ToastUtil.showToast(ShopBannerActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(ShopBannerActivity.this, getResources().getString(R.string.Photo_upload_failed));
            }
        });
    }


    /**
     * 删除轮播
     */
    private void deleteBanner(String id) {
        // Deletes by banner ID alone, with no confirmation step, and reloads the list on success.
        sysCommon.showProgressDialog(ShopBannerActivity.this);
        ApiManagementActions.deleteBanner(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (!ValidateUtil.isNull(commonRequestResultBean)) {
                    if (1 - commonRequestResultBean.getStatus() == 0) {
                        ToastUtil.showToast(ShopBannerActivity.this, getResources().getString(R.string.successfully_deleted));
                        getBannerList();
                    } else if (ValidateUtil.isNotNull(commonRequestResultBean.getError())) {
                        ToastUtil.showToast(ShopBannerActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(ShopBannerActivity.this, getResources().getString(R.string.Photo_upload_failed));
            }
        });
    }


    /**
     * 以当前系统时间为照片名称
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // Month, day, hour, minute and second, then milliseconds with at least two digits: 7 ms
        // prints "07" and 123 ms prints "123", so names are 12 or 13 characters long.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_add:
                // Clearing operationType makes the next picked image upload as a new banner
                // instead of replacing bannerId.
                operationType = "";
                takePhoto(tv_add);
                break;
        }
    }

    //接收EventBus传来的广播
    @SuppressWarnings("unused")
    public void onEventMainThread(CommonEvent event) {
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate, so the bus no longer
     * delivers CommonEvent to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 操作类型
     */
    public static class EXTRA_CODE_VALUE {

        /**
         * Only TYPE_MODIFY is compared in this class; otherwise operationType is empty.
         */
        public static String TYPE_DELETE = "delete";//删除
        public static String TYPE_MODIFY = "modify";//修改

    }
}
