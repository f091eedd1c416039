/*
 * Shows a shop's banner images fetched from the server and lets the user add a new banner or
 * replace or delete an existing one. Start-up runs initView, then initData, which builds the
 * adapter and calls getBannerList to fill it. Tapping add, or edit on a row, opens the picker in
 * takePhoto; onActivityResult then compresses the chosen image to photoPath and calls uploadBanner
 * or modifyBanner depending on operationType. The picker and its result share the fields
 * photoPath, imageName, operationType and the banner fields copied from the tapped row, and every
 * successful change reloads the list.
 */
package com.jalvavik.shop.activity.group;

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
 * 团购店铺轮播图片
 */
public class GroupShopBannerActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_add;
    private RecyclerView listview;
    private RelativeLayout rl_empty;
    //照相
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    //从相册
    private static final int PHOTO_REQUEST_GALLERY = 2;
    //  图库选择
    private static final int PHOTO_REQUEST_TUKU = 3;
    //保存文件的基址
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    private ShopBannerAdapter shopBannerAdapter;
    /**
     * Replaced by the server's list on each successful fetch; adapter positions index into it, so
     * it must stay the same list the adapter shows.
     */
    private List<BannerBean.DataBean> bannerData = new ArrayList<>();
    private String shopId = "";
    private LinearLayoutManager layoutManager;
    private String photoPath;
    private String imageName;
    /**
     * Never changed in this class, so add and modify always send "0".
     */
    private String orderNo = "0";
    /**
     * Together with linkType, isLink and link, filled from the tapped row in the item-child
     * listener and read later in onActivityResult for modifyBanner; adding a banner does not read
     * them.
     */
    private String bannerId = "";
    private int linkType = 5;
    private String isLink = "";
    private String link = "";
    /**
     * Set to TYPE_MODIFY by a row's edit button and to "" by the add button; onActivityResult
     * compares it with TYPE_MODIFY to choose between modifying and uploading.
     */
    private String  operationType="";//操作类型(修改，添加)

    public static class EXTRA_CODE_VALUE {
        public static String TYPE_MODIFY = "modify";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views, and EventBus registration
        // here is undone in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_shop_banner);
        //设置透明状态栏
        SystemBarTintManager.setTranslucentStatus(this);
        //注册
        EventBus.getDefault().register(this);
        // initView must run first because initAdapter uses listview and the layoutManager created
        // there.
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
        tv_main_title.setText(getResources().getString(R.string.Group_Carousel));
        tv_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // Created here but only attached to the list in initAdapter.
        layoutManager = new LinearLayoutManager(GroupShopBannerActivity.this);

    }

    @Override
    public void initData() {
        //获取店舖ID
        shopId = SharePreferenceMethodUtils.getShareShopID();
        LogUtils.eTag("店铺", "shopId=" + shopId);
        // The adapter must exist before getBannerList, whose callback calls setNewData on it.
        initAdapter();
        getBannerList();
    }

    private void initAdapter() {
        shopBannerAdapter = new ShopBannerAdapter(GroupShopBannerActivity.this, false);
        shopBannerAdapter.setShopId(shopId);
        listview.setAdapter(shopBannerAdapter);
        listview.setLayoutManager(layoutManager);
        shopBannerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id, link type, link flag and link are recorded before the switch, so
                // both edit and delete see that row's values.
                bannerId = bannerData.get(position).getId() + "";
                linkType = bannerData.get(position).getLinkType();
                isLink = bannerData.get(position).getIsLink() + "";
                link = bannerData.get(position).getLink();
                switch (view.getId()) {

                    case R.id.tv_edit:
                        operationType = EXTRA_CODE_VALUE.TYPE_MODIFY;
                        // Edit reuses the add picker anchored on tv_add; the new image replaces
                        // banner bannerId while its stored link settings are sent back unchanged.
                        takePhoto(tv_add);
                        break;
                    case R.id.tv_delete:
                        // Deletes at once, with no confirmation step.
                        deleteBanner(bannerId);
                        break;
                }
            }
        });
    }

    private void getBannerList() {
        // Parses the reply into BannerBean; a non-empty list shows the recycler and swaps in the
        // data, while an empty one shows rl_empty instead. A null response, result or bean leaves
        // both views as they were.
        ApiManagementActions.getShopBannerList(shopId, "11", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                if (!ValidateUtil.isNull(responseInfo)) {
                    if (!ValidateUtil.isNull(responseInfo.result)) {
                        BannerBean bannerBean = gson.fromJson(responseInfo.result, BannerBean.class);
                        if (!ValidateUtil.isNull(bannerBean)) {
                            if (ValidateUtil.isAbsList(bannerBean.getData())) {
                                rl_empty.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                // Assigning the field and passing the same list to the adapter
                                // keeps row positions and bannerData in step.
                                bannerData = bannerBean.getData();
                                shopBannerAdapter.setNewData(bannerData);
                            } else {
                                rl_empty.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only a toast is shown; the current list stays on screen.
                ToastUtil.showToast(GroupShopBannerActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Shows the picker popup; its third option is enabled only when the stored flag equals "1"
     * (case ignored) and the album parameter is non-empty.
     */
    private void takePhoto(View v) {
        boolean hasAlbum = false;
        String hasAlbumStr = SharePreferenceMethodUtils.getHasShopAlbum();
        String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();

        // All three conditions must hold; for example a flag of "1" with an empty albumParam
        // leaves hasAlbum false.
        if (ValidateUtil.isNotNull(hasAlbumStr) && "1".equalsIgnoreCase(hasAlbumStr) && ValidateUtil.isNotNull(albumParam)) {
            hasAlbum = true;
        }

        //实例化UpdateHeadPopupWindowV2
        UpdateHeadPopupWindowV2 menuWindow = new UpdateHeadPopupWindowV2(GroupShopBannerActivity.this, v, hasAlbum);
        menuWindow.setmItemsOnClick(new UpdateHeadPopupWindowV2.ItemsOnClick() {
            @Override
            public void itemsOnClick(int position) {
                // A fresh name is made for every choice, so photoPath already points at the file
                // the camera will write, and onActivityResult can find it.
                imageName = getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (position) {
                    case 1:
                        //拍照
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera saves straight to createPhotoFile/imageName, the same file as
                        // photoPath, so the result handler compresses it in place.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 2:
                        //2 从手机相册选取
                        Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                        intent2.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent2, PHOTO_REQUEST_GALLERY);
                        break;
                    case 3:
                        //图库
                        WebViewUtils.openLocalWebView(GroupShopBannerActivity.this, "o2o_album_h5/index.html?" + albumParam + "&num=1&f=11", "图库");
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, leaving photoPath and operationType as they were
        // for the next attempt.
        if (resultCode == RESULT_OK) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO: {
                    //拍照返回
                    //得到原图路径，利用CompressImage压缩之后保存到指定路径
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    // The same modify-or-upload choice is made for camera and gallery results.
                    if (EXTRA_CODE_VALUE.TYPE_MODIFY.equals(operationType)){
                        modifyBanner(shopId, orderNo, new File(photoPath), bannerId, isLink, linkType, link);
                    }else {
                        uploadBanner(new File(photoPath));
                    }
                    break;
                }
                case PHOTO_REQUEST_GALLERY: {
                    //相册回调 获取到的实际路径
                    if (data != null) {
                        // Gallery results give a content URI, which is turned into a file path; a
                        // new .jpg name replaces the .png name set in takePhoto, and the
                        // compressed copy is written there. A null intent skips the whole branch.
                        String absolutePath = ImagePathUtils.getImageAbsolutePath(GroupShopBannerActivity.this, data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        //实际路径，保存到指定路径
                        CompressImage.saveHeadPhoto(absolutePath, photoPath);
                        if (EXTRA_CODE_VALUE.TYPE_MODIFY.equals(operationType)){
                            modifyBanner(shopId, orderNo, new File(photoPath), bannerId, isLink, linkType, link);
                        }else {
                            uploadBanner(new File(photoPath));
                        }

                    }
                    break;
                }
            }
        }
    }


    /**
     * Shows the progress dialog, then sends the file's path as a string (String.valueOf on a File
     * gives its path). Status 1 shows a success toast and reloads the list; any other status shows
     * the server's error text if there is one, and otherwise nothing.
     */
    private void uploadBanner(File file) {
        sysCommon.showProgressDialog(GroupShopBannerActivity.this);
        ApiManagementActions.addShopBanner("11", shopId, orderNo, "", String.valueOf(file), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is hidden first on both success and failure, so no branch leaves it
                // showing.
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (!ValidateUtil.isNull(commonRequestResultBean)) {
                    // 1 - status == 0 holds only when status is 1; for example status 0 gives 1
                    // and falls through to the error branch.
                    if (1 - commonRequestResultBean.getStatus() == 0) {
                        ToastUtil.showToast(GroupShopBannerActivity.this, GroupShopBannerActivity.this.getResources().getString(R.string.Saved_successfully));
                       getBannerList();
                    } else if (ValidateUtil.isNotNull(commonRequestResultBean.getError())) {
                        ToastUtil.showToast(GroupShopBannerActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(GroupShopBannerActivity.this, GroupShopBannerActivity.this.getResources().getString(R.string.Photo_upload_failed));


            }
        });
    }
    //修改轮播图片
    private void modifyBanner(String shopId, String orderNo, File file, String bannerId, String isLink, int linkType, String link) {
        sysCommon.showProgressDialog(GroupShopBannerActivity.this);
        // The image stays null only for a null file; the callers in this class always pass a new
        // File, so a path is always sent.
        String image=null;
        if (file!=null){
            image=String.valueOf(file);
        }
        // Sends the row's id and its recorded link flag, link type and link together with the new
        // image, so the banner's link settings are resubmitted as they were.
        ApiManagementActions.modifyGoodsBannerInfo(shopId, orderNo, bannerId, "11", isLink, linkType, link, image, null,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (!ValidateUtil.isNull(commonRequestResultBean)) {
                    if (1 - commonRequestResultBean.getStatus() == 0) {
                        ToastUtil.showToast(GroupShopBannerActivity.this, GroupShopBannerActivity.this.getResources().getString(R.string.Saved_successfully));
                        // Reloading replaces bannerData, so the next row tap reads the updated
                        // values.
                        getBannerList();
                    } else if (ValidateUtil.isNotNull(commonRequestResultBean.getError())) {
                        ToastUtil.showToast(GroupShopBannerActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(GroupShopBannerActivity.this, GroupShopBannerActivity.this.getResources().getString(R.string.Photo_upload_failed));


            }
        });
    }

    /**
     * Follows the same status check as uploading; a status of 1 shows the delete-success toast and
     * reloads the list.
     */
    private void deleteBanner(String bannerId) {
        sysCommon.showProgressDialog(GroupShopBannerActivity.this);
        ApiManagementActions.deleteBanner(bannerId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (!ValidateUtil.isNull(commonRequestResultBean)) {
                    if (1 - commonRequestResultBean.getStatus() == 0) {
                        ToastUtil.showToast(GroupShopBannerActivity.this, GroupShopBannerActivity.this.getResources().getString(R.string.successfully_deleted));
                        // After a deletion the reload may return an empty list, which switches the
                        // screen to rl_empty.
                        getBannerList();
                    } else if (ValidateUtil.isNotNull(commonRequestResultBean.getError())) {
                        ToastUtil.showToast(GroupShopBannerActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(GroupShopBannerActivity.this, GroupShopBannerActivity.this.getResources().getString(R.string.Photo_upload_failed));
            }
        });

    }

    /**
     * Builds a file name from month, day, hour, minute, second and milliseconds, with no year. SS
     * pads milliseconds to at least two digits, so 7 ms prints "07" and 123 ms prints "123",
     * giving names of 12 or 13 characters.
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        String nowDate = dateFormat.format(date);
        return nowDate;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Clearing the type makes the next picked image upload as a new banner even after
                // an earlier edit.
                operationType="";
                takePhoto(tv_add);
                break;
            case R.id.tv_back:
                // Leaves through the normal back handling.
                onBackPressed();
                break;

        }

    }


    /**
     * Subscriber method for the EventBus registration made in onCreate; events it receives are
     * dropped.
     */
    public void onEventMainThread(CommonEvent event) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus no longer holds the destroyed activity.
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
    }
}
