/*
 * Static helper that drives picking, cropping and uploading an image for a host Activity.
 * takePhoto shows a chooser, picks a new file path, and launches the camera or the gallery.
 * startPhotoZoom writes the cropped square image to that same path, and uploadImage sends a file
 * and reports the outcome with toasts. All steps share the static photoPath and mActivity, so
 * takePhoto must run before the others, and a new takePhoto replaces the state of the previous
 * one. A successful upload posts a CommonEvent on the default EventBus.
 */
package com.common.webView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.eltalin.kujiangshop.R;
import com.google.gson.Gson;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.bean.UploadImageBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.UpdateHeadPopupWindow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网页里上传图片: 拍照或相册选图 -> 裁剪 -> 上传
 * 拍照(1)、相册(2)、裁剪(3)的结果回到发起页面的onActivityResult, 由页面调用下一步
 * 上传成功后发送CommonEvent(49, 图片路径, 图片地址)
 */
public class UploadImage {
    /**
     * Request codes for startActivityForResult; the chooser's item type is also compared against
     * the first two.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    /**
     * 当前图片的路径
     */
    public static String photoPath;
    /**
     * Set by takePhoto and used later by startPhotoZoom and the upload callbacks; it is null until
     * takePhoto runs.
     */
    private static Activity mActivity;

    public static String getNowTime() {
        // Used only to build a time-based file name.
        return new SimpleDateFormat("MMddHHmmssSS").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 弹出拍照或相册的选择
     *
     * @param parent 弹窗依附的View
     */
    public static void takePhoto(View parent, final Activity activity) {
        mActivity = activity;
        new UpdateHeadPopupWindow(activity, parent).setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int type) {
                // A fresh path is chosen on every tap before branching, so the gallery branch also
                // sets photoPath for the later crop output.
                photoPath = ImagePathUtils.createPhotoFile() + "/" + getNowTime() + ".jpg";
                switch (type) {
                    case PHOTO_REQUEST_TAKEPHOTO:// 拍照
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full image to photoPath instead
                        // of returning a thumbnail in the result.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                        activity.startActivityForResult(intentFromCapture, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case PHOTO_REQUEST_GALLERY:// 相册
                        // The gallery returns the chosen image's URI in the result data; nothing
                        // is written to photoPath here.
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 裁剪图片, 结果存到photoPath
     *
     * @param size 裁剪输出的边长
     */
    public static void startPhotoZoom(Uri uri, int size) {
        // Aspect 1:1 with outputX and outputY both equal to size gives a square, so size 300 gives
        // 300x300.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // With return-data false, the crop is written to the EXTRA_OUTPUT file at photoPath
        // instead of coming back in the Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Uses the Activity saved by takePhoto, so the result returns to that Activity with
        // request code 3.
        mActivity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    public static void uploadImage(File file) {
        ApiMineActions.ShopImageUpload(file.getAbsolutePath(), "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UploadImageBean bean = new Gson().fromJson(responseInfo.result, UploadImageBean.class);
                // Status 1 means success; any other status shows the server's error text.
                if (1 == bean.getStatus()) {
                    // Posts event code 49 with the path and URL returned by the server.
                    EventBus.getDefault().post(new CommonEvent(49, bean.getInfo().getImagePath(), bean.getInfo().getImageUrl()));
                    ToastUtil.showToast(mActivity, mActivity.getResources().getString(R.string.uploadSuccess));
                } else {
                    ToastUtil.showToast(mActivity, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mActivity, mActivity.getResources().getString(R.string.uploadFiled));
            }
        });
    }
}
