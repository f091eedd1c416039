/*
 * Lets a shop view and replace its two payment QR code images. On creation it reads the shop id
 * from preferences and fetches the shop's stored record, loading its two image URLs into the
 * ImageViews with Glide. Tapping an image records the target slot in type, and a popup offers
 * camera or gallery. onActivityResult writes the chosen picture under createPhotoFile, Luban
 * compresses it, and the result fills image1_wx or image2_ali before extreUpload sends both slots
 * and the record is fetched again on success. photoPath and type go through the saved instance
 * state, so a result that reaches a recreated activity still finds its file and slot.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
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

public class ShopPayQrCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;

    private String shopId = "";
    private BitmapUtils bitmapUtils;
    /**
     * Request codes passed to startActivityForResult and matched against requestCode in
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private SharePreferenceUtils sharePreferenceUtils;
    private String imageName;
    /**
     * Full path of the file for the current capture or pick, always built as createPhotoFile + "/"
     * + imageName.
     */
    private String photoPath;
    /**
     * Directory for saved photos, resolved once when the activity instance is constructed.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    /**
     * Slot the next upload fills, "image1_wx" or "image2_ali". It is set in onClick before the
     * picker opens and read in the compression callback.
     */
    private String type = "";
    /**
     * Local path of the compressed image for each slot. Both are sent on every upload, so a slot
     * not chosen this time keeps its earlier value or stays "".
     */
    private String image1_wx = "";
    private String image2_ali = "";
    private ImageView tv_pay_wx;
    private ImageView tv_pay_ali;
    private LinearLayout ll_pay_qrcode;
    private LinearLayout ll_pay_wx;
    private LinearLayout ll_pay_ali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is built, because a camera result can arrive in a recreated
        // instance whose fields would otherwise be reset.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            // The "" default keeps type non-null, so the equals checks in uploadImage cannot
            // throw.
            type = savedInstanceState.getString("type", "");
        }
        setContentView(R.layout.activity_pay_qrcode);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        // Fetches the stored images at once, so the views show the shop's current codes.
        getGoodsCategoryList();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);

        tv_main_title = (TextView) findViewById(R.id.tv_main_title);

        tv_pay_wx = (ImageView) findViewById(R.id.tv_pay_wx);

        tv_pay_ali = (ImageView) findViewById(R.id.tv_pay_ali);

        ll_pay_qrcode = (LinearLayout) findViewById(R.id.ll_qrcode_and_banner);

        ll_pay_wx = (LinearLayout) findViewById(R.id.ll_pay_wx);

        ll_pay_ali = (LinearLayout) findViewById(R.id.ll_pay_ali);

        tv_main_title.setText(getResources().getString(R.string.Store_receipt_QrCode));

        tv_back.setVisibility(View.VISIBLE);

        tv_back.setOnClickListener(this);

        tv_pay_wx.setOnClickListener(this);

        tv_pay_ali.setOnClickListener(this);

        Log.e("test11", "--" + SharePreferenceMethodUtils.getIsPayQrCodeUpdate());
        // The stored flag chooses which rows show: "2" shows only the wx row, "3" only the ali
        // row, and "4" both. Any other value leaves the visibility from the layout unchanged.
        if ("2".equals(SharePreferenceMethodUtils.getIsPayQrCodeUpdate())) {
            ll_pay_wx.setVisibility(View.VISIBLE);
            ll_pay_ali.setVisibility(View.GONE);
        } else if ("3".equals(SharePreferenceMethodUtils.getIsPayQrCodeUpdate())) {
            ll_pay_wx.setVisibility(View.GONE);
            ll_pay_ali.setVisibility(View.VISIBLE);
        } else if ("4".equals(SharePreferenceMethodUtils.getIsPayQrCodeUpdate())) {
            ll_pay_ali.setVisibility(View.VISIBLE);
            ll_pay_wx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(ShopPayQrCodeActivity.this);
        // uploadImage and the two request methods use shopId, so initData must run before
        // getGoodsCategoryList.
        shopId = SharePreferenceMethodUtils.getShareShopID();
    }

    /**
     * Requests the shop's license record. When status is 1 and info is present, it loads the two
     * image URLs into the views. A non-success response with a non-empty error shows that error as
     * a toast, and exceptions from parsing are caught without any message.
     */
    private void getGoodsCategoryList() {
        ApiManagementActions.licenseGet(shopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                try {
                    LicenseBean commonRequestResultBean = gson.fromJson(responseInfo.result, LicenseBean.class);
                    // The null check on getStatus() comes before the subtraction, so a null status
                    // is never unboxed.
                    if (commonRequestResultBean != null && commonRequestResultBean.getStatus() != null
                            && commonRequestResultBean.getStatus() - 1 == 0 && commonRequestResultBean.getInfo() != null) {

                        // error() sets the drawable shown when an image URL fails to load.
                        Glide.with(mMyApplication).load(commonRequestResultBean.getInfo().getWxPayImg())
                                .error(com.amap.api.navi.R.drawable.status_bar_battery_cutout_charging_bg_night)
                                .into(tv_pay_wx);

                        Glide.with(mMyApplication).load(commonRequestResultBean.getInfo().getAliPayImg())
                                .error(com.amap.api.navi.R.drawable.status_bar_battery_cutout_charging_bg_night)
                                .into(tv_pay_ali);

                    } else if (commonRequestResultBean != null) {
                        String error = commonRequestResultBean.getError();
                        if (ValidateUtil.isNotNull(error)) {
                            ToastUtil.showToast(mContext, error);
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext,
                        getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Opens the camera/gallery popup anchored to the tapped view. Each choice gets a new
     * time-based file name. photoPath is set before any intent starts, so onActivityResult and
     * onSaveInstanceState can see it.
     */
    private void takePhoto(View v) {
        new UpdateHeadPopupWindow(ShopPayQrCodeActivity.this, v)
                .setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {

                    @Override
                    public void itemsOnClick(int position) {
                        imageName = getNowTime() + ".png";
                        photoPath = createPhotoFile + "/" + imageName;
                        switch (position) {
                            case 1:
                                // "拍照"
                                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes its image to this file URI, which is the same
                                // location as photoPath, so the result needs no data intent.
                                Uri uri = Uri.fromFile(new File(createPhotoFile, imageName));
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent1, PHOTO_REQUEST_TAKEPHOTO);
                                break;
                            case 2:
                                // "相册"
                                Intent intent1Photo = new Intent(Intent.ACTION_PICK, null);
                                intent1Photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(intent1Photo, PHOTO_REQUEST_GALLERY);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, which leaves type and both slot paths unchanged.
        if (resultCode == RESULT_OK) {
            String filePath;
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_GALLERY:
                    // "相册"
                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        // The content URI is resolved to a file path. saveHeadPhoto then writes
                        // from that path to a new .jpg path under createPhotoFile, and that new
                        // file is the one uploaded.
                        filePath = ImagePathUtils.getImageAbsolutePath(this, selectedImageUri);
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(filePath, photoPath);
                        uploadImage(new File(photoPath));
                    }
                    break;
                case PHOTO_REQUEST_TAKEPHOTO:
                    // "拍照"
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    uploadImage(new File(photoPath));
                    break;
                case PHOTO_REQUEST_CUT:
                    uploadImage(new File(photoPath));
                    break;

            }
        }
    }

    /**
     * Shows the progress dialog and then runs Luban on the file. Files under 100 KB, and any file
     * the filter rejects, skip compression. The dialog is hidden either in onError here or in
     * extraUpload's callbacks.
     */
    private void uploadImage(File file) {
        // 图片上传操作
        sysCommon.showProgressDialog(this);
        Luban.with(this).load(file).ignoreBy(100).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Returning false skips compression. For example, the path "a.GIF" lowercases to
                // "a.gif", so the filter returns false and the file is passed through unchanged.
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // 压缩开始前调用，可以在方法内启动 loading UI
                Log.e("测试", "开始");
            }

            @Override
            public void onSuccess(File file) {
                // 压缩成功后调用，返回压缩后的图片文件
                LogUtils.eTag("压缩后的大小", FileUtils.getSize(file));
                // Only the slot named by type gets the new path. If type is "", neither slot
                // changes and the upload resends the values already held.
                if (type.equals("image1_wx")) {
                    image1_wx = String.valueOf(file);
                }

                if (type.equals("image2_ali")) {
                    image2_ali = String.valueOf(file);
                }
                // The upload starts inside the compression callback, so it always carries the
                // compressed file.
                extraUpload();
            }

            @Override
            public void onError(Throwable e) {
                // 当压缩过程出现问题时调用
                Log.e("测试", "失败");
                sysCommon.hideProgressDialog();
            }
        }).launch();// 启动压缩
    }

    /**
     * Sends both slot paths with the shop id, and the three empty strings fill the remaining
     * parameters. Status 1 shows the success text and fetches the record again so the views show
     * the server's copy. Any other status shows the server's error. Both callbacks hide the dialog
     * opened in uploadImage.
     */
    private void extraUpload() {
        ApiManagementActions.extreUpload(shopId, image1_wx, image2_ali, "", "", "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext,
                            getResources().getString(R.string.Set_up_success));
                    getGoodsCategoryList();
                } else {
                    ToastUtil.showToast(mContext,
                            commonRequestResultBean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext,
                        getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    /**
     * 用当前时间给取得的图片命名
     */
    private String getNowTime() {
        // The pattern gives month, day, hour, minute, second and milliseconds. "SS" pads to at
        // least two digits without truncating, so 7 ms prints as "07" and 123 ms as "123".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        // Each QR image sets type before the popup opens, so the picked picture goes to the slot
        // that was tapped.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_pay_wx:
                // "微信二维码"

                type = "image1_wx";
                takePhoto(v);

                break;
            case R.id.tv_pay_ali:
                // "支付宝二维码"
                type = "image2_ali";
                takePhoto(v);
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads these back, so a result delivered after recreation still knows its file
        // and slot.
        outState.putString("photoPath", photoPath);
        outState.putString("type", type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
