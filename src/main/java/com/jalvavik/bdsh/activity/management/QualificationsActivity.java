/*
 * Lets a shop view and replace its qualification images. On create it fetches the license record
 * for the stored shop id and loads each image URL into its ImageView with Glide. Tapping an image
 * records its slot in type and opens a popup to take a photo or pick one from the gallery.
 * onActivityResult copies the result to a timestamped file under createPhotoFile and passes it to
 * uploadImage, which compresses it, stores the path in the field matching type and calls
 * licenseUpload; that sends all seven image fields and refetches the record. type and photoPath
 * connect the picker to the result callback, so both are saved across activity recreation.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.LicenseBean;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.UpdateHeadPopupWindow;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QualificationsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private ImageView tv_ID_zheng;
    private ImageView tv_ID_fan;
    private ImageView tv_ID_chi;
    private ImageView tv_yingye;
    private ImageView tv_weisheng;
    private ImageView tv_shipin;
    private ImageView tv_health_cert;
    private SharePreferenceUtils sharePreferenceUtils;
    private BitmapUtils bitmapUtils;
    /**
     * File name chosen for the current pick; it is joined to createPhotoFile to form photoPath.
     */
    private String imageName;
    /**
     * Full path of the file that onActivityResult compresses and uploads; it is set before the
     * camera or crop screen starts and read when its result comes back.
     */
    private String photoPath;
    /**
     * Request codes that onActivityResult switches on to know which screen returned.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Filled from preferences in initData and sent with both the fetch and the upload requests.
     */
    private String shopId = "";
    private LinearLayout ll_health_cert;
    /**
     * Directory path computed once when the activity is constructed; every taken, copied or
     * cropped image is written under it.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();

    /**
     * Local paths of compressed images, one per slot, left empty until that slot is picked. They
     * are not cleared after an upload, so each later upload in the same activity instance sends
     * every slot set so far.
     */
    private String image1 = "";
    private String image2 = "";
    private String image3 = "";
    private String image4 = "";
    private String image5 = "";
    private String image6 = "";
    private String image8 = "";
    /**
     * Slot key ("image1" to "image6" or "image8") set by onClick and read in uploadImage to decide
     * which field gets the compressed file.
     */
    private String type = "";
    private String image1_wx = "";
    private String image2_ali = "";
    private String type_pay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera or gallery may run while this activity is destroyed and recreated; restoring
        // these two values lets onActivityResult still find the file and the slot.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            type = savedInstanceState.getString("type", "");
        }
        setContentView(R.layout.activity_qualifications);
        SystemBarTintManager.setTranslucentStatus(this);
        // initView must run before the request because the Glide callbacks load into the
        // ImageViews it looks up; initData must run before it because it sets shopId.
        initView();
        initData();
        getGoodsCategoryList();
    }

    //获取证照
    private  void getGoodsCategoryList() {

        // On success, each ImageView is refreshed from the server record; on failure only a toast
        // is shown and the current images stay.
        ApiManagementActions.licenseGet(shopId, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        try {
                            LicenseBean object = gson.fromJson(responseInfo.result, LicenseBean.class);

                            // The status must equal 1 and info must be present before any image is
                            // loaded. Otherwise a non-empty error from the server is shown as a
                            // toast.
                            if (object != null && object.getStatus() != null && (object.getStatus() - 1 == 0)
                                    && object.getInfo() != null) {
                                // The error drawable replaces an image whose URL fails to load.
                                Glide.with(mMyApplication)
                                        .load(object.getInfo().getIDCardAImageUrl()).error(R.drawable.status_bar_battery_cutout_charging_bg_night).into(tv_ID_zheng);
                                Glide.with(mMyApplication)
                                        .load(object.getInfo().getIDCardBImageUrl()).error(R.drawable.status_bar_battery_cutout_charging_bg_night).into(tv_ID_fan);
                                Glide.with(mMyApplication)
                                        .load(object.getInfo().getIDCardHImageUrl()).error(R.drawable.status_bar_battery_cutout_charging_bg_night).into(tv_ID_chi);
                                Glide.with(mMyApplication)
                                        .load(object.getInfo().getBuzzLicImageUrl()).error(R.drawable.status_bar_battery_cutout_charging_bg_night).into(tv_yingye);
                                Glide.with(mMyApplication)
                                        .load(object.getInfo().getHealthLicImageUrl()).error(R.drawable.status_bar_battery_cutout_charging_bg_night).into(tv_weisheng);
                                Glide.with(mMyApplication)
                                        .load(object.getInfo().getFoodLicImageUrl()).error(R.drawable.status_bar_battery_cutout_charging_bg_night).into(tv_shipin);
                                Glide.with(mMyApplication)
                                        .load(object.getInfo().getFoodLicImageUrl()).error(R.drawable.status_bar_battery_cutout_charging_bg_night).into(tv_shipin);
                                Glide.with(mMyApplication)
                                        .load(object.getInfo().getHealthCertImageUrl()).error(R.drawable.status_bar_battery_cutout_charging_bg_night).into(tv_health_cert);
                            } else if (object != null) {
                                String error = object.getError();
                                if (ValidateUtil.isNotNull(error)) {
                                    ToastUtil.showToast(mContext, error);
                                }
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure leaves the views unchanged and only shows a message.
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    }
                }
        );

    }

    @Override
    public void initView() {

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_ID_zheng = (ImageView) findViewById(R.id.tv_ID_zheng);
        tv_ID_fan = (ImageView) findViewById(R.id.tv_ID_fan);
        tv_ID_chi = (ImageView) findViewById(R.id.tv_ID_chi);
        tv_yingye = (ImageView) findViewById(R.id.tv_yingye);
        tv_weisheng = (ImageView) findViewById(R.id.tv_weisheng);
        tv_shipin = (ImageView) findViewById(R.id.tv_shipin);
        tv_health_cert = (ImageView) findViewById(R.id.tv_health_cert);
        // This row wraps the health certificate image; it is shown only when the stored flag is
        // exactly "1" and is hidden for any other value, including null.
        ll_health_cert = findViewById(R.id.ll_health_cert);

        tv_main_title.setText(getResources().getString(R.string.Store_qualification));
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_ID_zheng.setOnClickListener(this);
        tv_ID_fan.setOnClickListener(this);
        tv_ID_chi.setOnClickListener(this);
        tv_yingye.setOnClickListener(this);
        tv_weisheng.setOnClickListener(this);
        tv_shipin.setOnClickListener(this);
        tv_health_cert.setOnClickListener(this);
        LogUtils.eTag("test--",SharePreferenceMethodUtils.getIsHealthCartUpdate());
        if ("1".equals(SharePreferenceMethodUtils.getIsHealthCartUpdate())) {
            ll_health_cert.setVisibility(View.VISIBLE);
        } else {
            ll_health_cert.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // shopId stays "" if nothing is stored; that value is still sent to the API.
        shopId = SharePreferenceMethodUtils.getShareShopID();

    }

    /**
     * 选择图片
     */
    private void takePhoto(View view) {
        UpdateHeadPopupWindow updatePoptWindow = new UpdateHeadPopupWindow(this, view);
        updatePoptWindow.setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int position) {
                // A new name is made for every popup choice, so each pick writes a fresh file
                // instead of overwriting the previous one. getNowTime has millisecond resolution.
                imageName = getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (position) {
                    case 1:// 拍照
                        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(intent2, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 2:// 相册
                        // The gallery returns a content Uri in the result data; onActivityResult
                        // resolves it to a file path.
                        Intent intent3 = new Intent(Intent.ACTION_PICK, null);
                        intent3.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent3, PHOTO_REQUEST_GALLERY);
                        break;
                }
            }
        });
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Starts a square crop of uri whose output is written to createPhotoFile/imageName. The
        // PHOTO_REQUEST_CUT branch of onActivityResult then uploads photoPath.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false the cropped image is not packed into the result Intent; it goes
        // only to the EXTRA_OUTPUT file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void uploadImage(File file) {
        // The dialog stays up through compression and the upload request; onError or either
        // licenseUpload callback hides it.
        sysCommon.showProgressDialog(this);
        Luban.with(this)
                .load(file)
                .ignoreBy(100)

                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // An empty path or a .gif file is excluded from compression, so GIFs are
                        // uploaded as they are.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("测试", "开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.eTag("压缩后的大小",FileUtils.getSize(file));
                        // Only one branch matches because type holds a single key. A type matching
                        // none (for example "") sets no field, but the upload still runs with the
                        // paths set earlier.
                        if (type.equals("image1")) {
                            image1 = String.valueOf(file);
                        }
                        if (type.equals("image2")) {
                            image2 = String.valueOf(file);
                        }

                        if (type.equals("image3")) {
                            image3 = String.valueOf(file);
                        }
                        if (type.equals("image4")) {
                            image4 = String.valueOf(file);
                        }
                        if (type.equals("image5")) {
                            image5 = String.valueOf(file);
                        }
                        if (type.equals("image6")) {
                            image6 = String.valueOf(file);
                        }
                        if (type.equals("image8")) {
                            image8 = String.valueOf(file);
                        }
                        licenseUpload();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("测试", "失败");
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Photo_upload_failed));
                    }
                }).launch();

    }

    //证照修改
    private  void licenseUpload() {

        // The request always sends all seven slots; slots never picked go as "".
        ApiManagementActions.licenseUpload(shopId, image1, image2, image3, image4, image5, image6, image8,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        CommonRequestResultBean object = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);

                        // On status 1 the record is fetched again so the ImageViews show the
                        // server's copies.
                        if (1 == object.getStatus()) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Set_up_success));
                            getGoodsCategoryList();

                        } else {
                            ToastUtil.showToast(mContext, object.getError());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, leaving the slot unchanged and no dialog shown.
        if (resultCode == RESULT_OK) {
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
                    // The camera already wrote photoPath. saveHeadPhoto is given that path as both
                    // source and target, then the result is uploaded.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    uploadImage(new File(photoPath));
                    break;
                case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                    if (data != null) {
                        // The gallery image is copied into createPhotoFile under a new .jpg name,
                        // and that copy, not the user's original, is what gets compressed and
                        // uploaded. A null data Intent skips the upload.
                        String imagePath = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(imagePath, photoPath);
                        uploadImage(new File(photoPath));
                    }
                    break;
                case PHOTO_REQUEST_CUT:// 返回的结果
                    // The crop screen wrote its output to photoPath, set in startPhotoZoom.
                    uploadImage(new File(photoPath));
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore at the start of onCreate, using the same keys.
        outState.putString("photoPath", photoPath);
        outState.putString("type", type);
    }

    /**
     * 生成照片文件名称
     *
     * @return
     */
    private String getNowTime() {
        // Pattern gives two digits each for month, day, hour, minute and second, then milliseconds
        // with at least two digits. Millisecond 5 prints as "05" and 123 as "123", so names are 12
        // or 13 characters. The name contains no year.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        // Each image view maps to one slot key before the picker opens. The health certificate
        // view maps to "image8".
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();

                break;
            case R.id.tv_ID_zheng:
                type = "image1";
                takePhoto(v);
                break;
            case R.id.tv_ID_fan:
                type = "image2";
                takePhoto(v);
                break;
            case R.id.tv_ID_chi:
                type = "image3";
                takePhoto(v);
                break;
            case R.id.tv_yingye:
                type = "image4";
                takePhoto(v);
                break;
            case R.id.tv_weisheng:
                type = "image5";
                takePhoto(v);
                break;
            case R.id.tv_shipin:
                type = "image6";
                takePhoto(v);
                break;
            case R.id.tv_health_cert:
                type = "image8";
                takePhoto(v);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
            super.onDestroy();
    }
}
