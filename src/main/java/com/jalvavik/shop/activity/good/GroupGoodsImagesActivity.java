/*
 * Lets the user view, add and delete one kind of image, either details or banner as chosen by the
 * TYPE extra, for a goods item. initData reads the shop id from preferences and the goods and
 * category ids from the intent. getBannerList then fetches the goods detail and shows only the
 * images whose type matches. The add button opens a picker popup; camera and gallery results come
 * back through onActivityResult, which prepares a file at photoPath and calls uploadBanner to
 * compress and upload it. Each successful upload or delete fetches the list again, and the
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.jalvavik.shop.activity.good;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.UpdateHeadPopupWindowV2;
import com.jalvavik.shop.adapter.GoodsBannerAdapter;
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

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 修改团购图片
 */
public class GroupGoodsImagesActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Intent extra keys; TYPE holds one of the Type values and decides which kind of image is
     * listed and uploaded.
     */
    public static class Extras {
        public static String TYPE = "type";
        public static String GOODSID = "goodsId";
        public static String SHOPID = "shopId";
        public static String CATEGORY_ID = "categoryId";
    }

    /**
     * Image kinds; the value is compared with each image's type field when filtering and is sent
     * as a string when uploading.
     */
    public static class Type {
         public static int TYPE_BANNER = 1;
         public static int TYPE_DETAILS = 2;
    }


    /**
     * TAKE_PHOTO : 相机Code
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /**
     * GALLERY : 相册Code
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;

    /**
     * 图库
     */
    private static final int PHOTO_REQUEST_TUKU = 3;
    /**
     * Crop : 裁剪Code
     */
    private static final int PHOTO_REQUEST_CUT = 5;
    /**
     * Set in the popup handler before the camera starts and read again in onActivityResult, so the
     * camera result is found at the path chosen when the photo was requested.
     */
    private String photoPath;// 图片路径

    private TextView tv_back;

    private TextView tv_main_title;
    private TextView tv_main_right;

    private String imageName; // 图片名称
    /**
     * Directory for new photo files, fixed when the activity object is created; photoPath is
     * always built under it.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();

    private TextView tv_add;

    private RecyclerView listview;

    private LinearLayoutManager layoutManager;

    private GoodsBannerAdapter goodBannerAdapter;
    /**
     * Holds the filtered list most recently given to the adapter, so an adapter position points to
     * the same image here when deleting.
     */
    private List<GoodsBean.InfoBean.GoodsImagesListBean> bannerData = new ArrayList<>();


    private RelativeLayout rl_empty;

    private String shopId = "";
    private String orderNo = "";

    /**
     * Defaults to details images; initData overwrites it from the intent.
     */
    private int type = Type.TYPE_DETAILS;


    /**
     * Id of the image to delete, set by the row's delete click just before deleteBanner reads it.
     */
    private String bannerId = "";

    private String categoryId = "";

    private String goodsId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_banner);
        SystemBarTintManager.setTranslucentStatus(this);
        // The check stops the activity from being registered twice, which EventBus rejects;
        // onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();

        initData();
    }

    @Override
    public void initView() {

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_back.setVisibility(View.VISIBLE);
        tv_add = (TextView) findViewById(R.id.tv_add);

        listview = (RecyclerView) findViewById(R.id.listview);

        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);

        tv_add.setOnClickListener(this);

        tv_back.setOnClickListener(this);

        tv_main_right.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
    }

    @Override
    public void initData() {
        shopId = SharePreferenceMethodUtils.getShareShopID();
        // With no TYPE extra, details images are shown; a missing goods or category id leaves that
        // field null, and null is passed to the API as it is.
        type = getIntent().getIntExtra(Extras.TYPE, Type.TYPE_DETAILS);
        categoryId = getIntent().getStringExtra(Extras.CATEGORY_ID);
        goodsId = getIntent().getStringExtra(Extras.GOODSID);
        if(type == Type.TYPE_DETAILS){
            tv_main_title.setText(getResources().getString(R.string.Goods_Details_Images));
        }else{
            tv_main_title.setText(getResources().getString(R.string.Goods_Banner_Images));
        }
        // A new layout manager replaces the one created in initView before it is attached.
        layoutManager = new LinearLayoutManager(this);
        goodBannerAdapter = new GoodsBannerAdapter(this);
        listview.setAdapter(goodBannerAdapter);
        listview.setLayoutManager(layoutManager);
        // 设置点击事件
        goodBannerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // The id comes from bannerData, the same list the adapter displays, so the
                        // position matches the tapped image.
                        bannerId = bannerData.get(position).getId() + "";
                        deleteBanner();
                        break;
                    default:
                        break;

                }

            }
        });
        // The list is fetched once here; after that, only a successful upload or delete fetches it
        // again.
        getBannerList();
    }

    /**
     * 获取团购Banner列表
     */
    private void getBannerList(){
        ApiManagementActions.getGoodsDetail(shopId, categoryId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GoodsBean bean = gson.fromJson(responseInfo.result,
                        GoodsBean.class);
                // There are three outcomes: status 1 with an image list accepted by
                // ValidateUtil.isAbsList goes on to filtering, status 1 without such a list shows
                // the empty view, and any other status shows the server error as a toast.
                if( 1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getInfo().getGoodsImagesList()) ){

                    ArrayList<GoodsBean.InfoBean.GoodsImagesListBean> imgList = new ArrayList<GoodsBean.InfoBean.GoodsImagesListBean>();
                    for(GoodsBean.InfoBean.GoodsImagesListBean imagesListBean: bean.getInfo().getGoodsImagesList()){
                        // Images that are null or have a null type are dropped before the
                        // comparison.
                        if(imagesListBean != null && imagesListBean.type != null){
                            Integer value = imagesListBean.type;
                            int type1 = value.intValue();
                            // Keeps only images of this screen's kind; for example, with type 1
                            // (banner), an image of type 2 gives 2-1=1 and is skipped, while an
                            // image of type 1 gives 0 and is kept.
                            if((type1-type)==0) {
                                imgList.add(imagesListBean);
                            }
                        }
                    }

                    // If no image matches, the empty view is shown and the adapter and bannerData
                    // keep their previous contents.
                    if(ValidateUtil.isAbsList(imgList)){
                        rl_empty.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        bannerData = imgList;
                        // The adapter and bannerData now refer to the same list, which the delete
                        // click relies on.
                        goodBannerAdapter.setNewData(bannerData);
                    }else{
                        rl_empty.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }

                }else if( 1 == bean.getStatus() ){
                    rl_empty.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }else{
                    ToastUtil.showToast(mContext,bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast; the current list stays on screen.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 打开相机，获取本地相册图片等
     */
    private void takePhoto(View v) {
        // The third, album option is offered only when the stored flag is "1" (ignoring case) and
        // an album parameter is stored.
        boolean hasAlbum = false;
        String hasAlbumStr = SharePreferenceMethodUtils.getHasShopAlbum();
        final String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();
        if (ValidateUtil.isNotNull(hasAlbumStr)
                && "1".equalsIgnoreCase(hasAlbumStr)
                && ValidateUtil.isNotNull(albumParam)) {
            hasAlbum = true;
        }
        final UpdateHeadPopupWindowV2 updateHeadpop = new UpdateHeadPopupWindowV2(
                GroupGoodsImagesActivity.this, v, hasAlbum);
        updateHeadpop
                .setmItemsOnClick(new UpdateHeadPopupWindowV2.ItemsOnClick() {

                    @Override
                    public void itemsOnClick(int position) {
                        // A new timestamp name is made on every choice, so each capture gets its
                        // own file; the gallery branch later replaces it with a .jpg name.
                        imageName = getNowTime() + ".png";
                        photoPath = createPhotoFile + "/" + imageName;
                        switch (position) {
                            // 从相机获取图片
                            case 1:
                                Intent intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes the full image to createPhotoFile/imageName,
                                // which is the file photoPath names, so onActivityResult can find
                                // it without any intent data.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                        .fromFile(new File(createPhotoFile,
                                                imageName)));
                                startActivityForResult(intent,
                                        PHOTO_REQUEST_TAKEPHOTO);
                                break;
                            // 从相册获取图片
                            case 2:
                                Intent openAlbumIntent = new Intent(
                                        Intent.ACTION_PICK, null);
                                openAlbumIntent.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(openAlbumIntent,
                                        PHOTO_REQUEST_GALLERY);
                                break;
                            //从图库中获取图片
                            case 3:
                                // Opens a local web page with the stored album parameter and a
                                // count of one, titled with the gallery label.
                                WebViewUtils.openLocalWebView(GroupGoodsImagesActivity.this, "o2o_album_h5/index.html?"
                                        +albumParam+"&num=1"+"&f=11", "图库");
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks do nothing; only RESULT_OK continues.
        if (resultCode == RESULT_OK) {
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            int i = (int) (Float.parseFloat(String.valueOf(wm.getDefaultDisplay().getHeight() * 0.85)));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                // 如果是直接从相册获取
                case PHOTO_REQUEST_GALLERY:
                    // A gallery pick must carry a content Uri in data. It is resolved to a file
                    // path and passed to CompressImage.saveHeadPhoto with a new .jpg photoPath,
                    // and that path is then uploaded.
                    if (data != null) {
                        String absolutePath = ImagePathUtils.getImageAbsolutePath(this,
                                data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(absolutePath, photoPath);
                        uploadBanner(photoPath);
                    }
                    break;
                // 如果是从照相机获取
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Camera results arrive with the image already at photoPath, so the same path
                    // is both the source and the target of saveHeadPhoto before the upload.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    uploadBanner(photoPath);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 上传团购banner图片
     *
     */
    private void uploadBanner(String filePath) {
        // The progress dialog opened here is closed on every outcome: upload success, upload
        // failure and compression error.
        sysCommon.showProgressDialog(this);
        Luban.with(this)
                .load(filePath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        Log.e("测试", "开始");
                    }

                    //压缩后的图片
                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is uploaded with the screen's type as a string, for
                        // example "2" for details images.
                        ApiManagementActions.addGoodsImage(goodsId, file,
                                type + "", new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(
                                            ResponseInfo<String> responseInfo) {
                                        sysCommon.hideProgressDialog();
                                        Gson gson = new Gson();
                                        CommonRequestResultBean commonRequestResultBean = gson
                                                .fromJson(responseInfo.result,
                                                        CommonRequestResultBean.class);
                                        if (!ValidateUtil
                                                .isNull(commonRequestResultBean)) {
                                            // Status 1 gives 1-1=0, which shows the success toast
                                            // and fetches the list again; for any other status the
                                            // server error is shown only if one is present.
                                            if (1 - commonRequestResultBean
                                                    .getStatus() == 0) {
                                                ToastUtil
                                                        .showToast(GroupGoodsImagesActivity.this,
                                                                getResources().getString(R.string.Saved_successfully));
                                                getBannerList();

                                            } else if (ValidateUtil
                                                    .isNotNull(commonRequestResultBean
                                                            .getError())) {
                                                ToastUtil.showToast(GroupGoodsImagesActivity.this,
                                                        commonRequestResultBean
                                                                .getError());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e,
                                                          String s) {
                                        sysCommon.hideProgressDialog();
                                        ToastUtil.showToast(GroupGoodsImagesActivity.this, getResources()
                                                .getString(R.string.Photo_upload_failed));
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends the flow without uploading.
                        Log.e("测试", "失败");
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(GroupGoodsImagesActivity.this, getResources()
                                .getString(R.string.Photo_upload_failed));
                    }
                }).launch();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_add:
                // The picker popup is anchored to the add button.
                takePhoto(tv_add);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 删除团购banner图片
     *
     */
    private void deleteBanner() {
        // Deletes the image whose id is held in bannerId; the click handler must set that field
        // first.
        sysCommon.showProgressDialog(this);
        ApiManagementActions.GoodsImageDelete(goodsId,bannerId,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        sysCommon.hideProgressDialog();
                        Gson gson = new Gson();
                        CommonRequestResultBean commonRequestResultBean = gson
                                .fromJson(responseInfo.result,
                                        CommonRequestResultBean.class);
                        if (!ValidateUtil.isNull(commonRequestResultBean)) {
                            // Same status rule as the upload: only status 1 fetches the list
                            // again.
                            if (1 - commonRequestResultBean
                                    .getStatus() == 0) {
                                ToastUtil.showToast(GroupGoodsImagesActivity.this,
                                        getResources().getString(R.string.successfully_deleted));
                                getBannerList();
                            } else if (ValidateUtil
                                    .isNotNull(commonRequestResultBean.getError())) {
                                ToastUtil.showToast(GroupGoodsImagesActivity.this,
                                        commonRequestResultBean.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(GroupGoodsImagesActivity.this, getResources()
                                .getString(R.string.Photo_upload_failed));
                    }
                });
    }

    /**
     * 获取当前时间
     */
    private String getNowTime() {
        // The pattern gives month, day, hour, minute, second and milliseconds with no year or
        // separators; for example, 5 March 14:07:09.123 gives "0305140709123", and 5 ms would
        // print as "05".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    public static class EXTRA_CODE_VALUE {
        public static String TYPE_ADD = "add";
        public static String TYPE_MODIFY = "modify";
        public static String TYPE_DELETE = "delete";
    }

    /**
     * Empty handler; it gives this subscriber the event method that EventBus requires for register
     * to succeed.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy removes the activity from EventBus's list of subscribers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
