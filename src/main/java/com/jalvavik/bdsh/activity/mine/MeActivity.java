/*
 * Shows and edits the signed-in user's profile: name, phone, address, sex, signature and avatar.
 * getInfo fetches the profile from the server, fills the text views and caches each value in
 * fields, and the modify requests later resend those cached fields. Text fields are edited in
 * EditInfoActivity, while sex is picked in a dialog and comes back through an EventBus event (key
 * 47) that onEventMainThread turns into a modify request. The avatar flows from takePhoto to the
 * camera or gallery, then onActivityResult (compress, then crop), then uploadImage, with
 * imageName, photoPath and createPhotoFile shared across these steps.
 */
package com.jalvavik.bdsh.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.mulitiPic.MediaUtil;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.start.RegisterActivity;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.LoginBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CircleImageView;
import com.jalvavik.bdsh.views.UpdateHeadPopupWindow;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeActivity extends BaseActivity {
    private TextView tv_back,tv_name,tv_address,tv_phone,tv_sex,tv_main_title,tv_signature;
    private LinearLayout ll_name, ll_phone,ll_changepwd,ll_sex,ll_Logout,ll_address; //修改昵称,电话
    private CircleImageView iv_head;
    private BitmapUtils bitmapUtils;
    /**
     * Which field EditInfoActivity should edit: "name", "address", "phone" or "signature", set by
     * the row that was tapped.
     */
    private String type;
    /**
     * Full path of the image being captured, compressed or cropped; built from createPhotoFile and
     * imageName each time a new image starts.
     */
    private String photoPath;
    /**
     * Timestamp-based file name from getNowTime; it ends in ".png" when set from the popup and
     * ".jpg" when set from the gallery or permission paths.
     */
    private String imageName;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    final int OPEN_CANMER = 2222;
    /**
     * Directory that photos are written to; onRequestPermissionsResult swaps it for the directory
     * from MediaUtil.createPhotoFile().
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Cached profile values, starting as "" until getInfo fills them, so the emptiness check in
     * onEventMainThread skips sending while nothing has loaded.
     */
    private String name = "";
    private String signature = "";
    private String telPhone = "";
    private String phone2 = "";
    private String sex = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String address = "";
    private String image = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // Registered here and unregistered in onDestroy, so onEventMainThread gets events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        SystemBarTintManager.setTranslucentStatus(this);//设置状态栏颜色
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The policy is built from a new builder with nothing enabled at build time, so
        // Uri.fromFile URIs below go to the camera and crop apps without a file-URI check.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Views must be bound before getInfo, whose callback writes into them, and before
        // initClickListener attaches to them.
        initView();
        initData();
        getInfo();
        initClickListener();
    }


    @Override
    public void initView() {
        tv_back =(TextView)findViewById(R.id.tv_back);
        tv_name= (TextView)findViewById(R.id.tv_name);
        tv_phone= (TextView)findViewById(R.id.tv_phone);
        iv_head= (CircleImageView)findViewById(R.id.iv_head);
        tv_main_title= (TextView)findViewById(R.id.tv_main_title);
        tv_main_title.setText(getResources().getString(R.string.basic_information));
        tv_signature= (TextView)findViewById(R.id.tv_signature);
        tv_address= (TextView)findViewById(R.id.tv_address);
        tv_sex= (TextView)findViewById(R.id.tv_sex);
        ll_name= (LinearLayout)findViewById(R.id.ll_name);
        ll_changepwd= (LinearLayout)findViewById(R.id.ll_changepwd);
        ll_sex= (LinearLayout)findViewById(R.id.ll_sex);
        ll_Logout= (LinearLayout)findViewById(R.id.ll_Logout);
        ll_phone= (LinearLayout)findViewById(R.id.ll_phone);
        ll_address= (LinearLayout)findViewById(R.id.ll_address);
        tv_back.setVisibility(View.VISIBLE);
        bitmapUtils = MyApplication.getBitmapUtilsInstance();
    }


    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

    }
    /**
     * EventBus calls methods named onEventMainThread on the UI thread, so the views can be updated
     * here directly.
     */
    public void onEventMainThread(CommonEvent commonEvent) {

        switch (commonEvent.getKey()) {
            // Key 12 reloads the profile; uploadImage posts it, and other screens may post it as
            // well.
            case 12:
                getInfo();
                break;
            // Key 47 carries the sex string picked in showTypeSex.
            case 47:
                if(!TextUtils.isEmpty(commonEvent.getValue())) {
                    sex =commonEvent.getValue();
                    tv_sex.setText(sex);
                    // Sends only when name, address, county, city, sex, telPhone and province are
                    // all non-empty; phone2 and signature may be empty. If getInfo has not
                    // returned yet, name is "" and the new sex stays only on screen.
                    if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(county) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(sex) && !TextUtils.isEmpty(telPhone) && !TextUtils.isEmpty(province)) {
                        // The request carries the whole cached profile, so every field except sex
                        // is resent unchanged.
                        ApiMineActions.ModifyUserInfo(name,address,county, city, sex,telPhone, phone2,signature, province, new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        System.out.print("个人基本信息" + responseInfo.result.toString());
                                        Gson gson = new Gson();
                                        LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                                        // Status 1 means success; any other status shows the
                                        // server's error text.
                                        if (1 == bean.getStatus()) {
                                            ToastUtil.showToast(mContext, "修改成功");
                                            // Refetches so the views and cached fields match what
                                            // the server stored.
                                            getInfo();
                                        } else {
                                            ToastUtil.showToast(mContext, bean.getError());
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        ToastUtil.showToast(mContext, "修改失败,请稍后重试");
                                    }
                                }

                        );
                    }
                }
                break;
        }
    }

        /**
         * Pattern has no year; "SS" prints milliseconds with at least two digits, so 3 March
         * 14:05:09.123 gives "0303140509123" and 5 ms gives "...0905".
         */
        private String getNowTime(){
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
            return dateFormat.format(date);
        }
        // 打开相机
        private void takePhoto(View v) {

            // On Android 6.0 and later, camera access needs a runtime grant. Without it a prompt
            // is shown instead of the popup, and onRequestPermissionsResult then opens the camera
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //先判断有没有权限
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                    //判断后再根据需求来操作
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                }else{
                    //有就直接调用

                    toCamera(v);
                }
            }else{
                toCamera(v);
            }
        }
        private void toCamera(View v) {
            // Popup item id 1 opens the camera and id 2 opens the gallery.
            new UpdateHeadPopupWindow(this, v).setmItemsOnClick(
                    new UpdateHeadPopupWindow.ItemsOnClick() {
                        @Override
                        public void itemsOnClick(int id) {
                            // A fresh name on each choice keeps earlier photos from being
                            // overwritten; photoPath must match the file handed to the camera.
                            imageName = getNowTime()+".png";
                            photoPath = createPhotoFile+"/"+imageName;
                            Intent intent;
                            switch (id) {
                                case 1:// 拍照
                                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera writes the full image to this file rather than
                                    // returning it, and onActivityResult reads it back through
                                    // photoPath.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile,imageName)));
                                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                                    break;
                                case 2:// 从相册中选取
                                    // The gallery returns the picked image as a content URI in the
                                    // result intent, resolved to a path in onActivityResult.
                                    intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                                    break;
                            }
                        }
                    });
        }

        /**
         * 裁剪图片方法实现
         */
        private void startPhotoZoom(Uri uri,int size) {
            // Opens the crop action with a square 1:1 frame. The input URI is photoPath and the
            // output is createPhotoFile/imageName, the same file, so the crop overwrites the
            // compressed image.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of
            // coming back as a bitmap in the intent.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile,imageName)));
            // Keeps photoPath equal to the crop output so the PHOTO_REQUEST_CUT step uploads the
            // cropped file.
            photoPath = createPhotoFile+"/"+imageName;
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, PHOTO_REQUEST_CUT);
        }
        /**
         * 调用上传接口，上传头像
         */

        private void uploadImage(final File file) {
            // Each callback hides this dialog, whether the upload succeeds or fails.
            sysCommon.showProgressDialog(this);
            // Concatenating the File with "" gives its path string, which is sent with the cached
            // profile fields.
            ApiMineActions.ModifyUserInfo(name, file+"" , signature, telPhone,phone2,sex , province , city, county, address, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if (1 == bean.getStatus()) {
                                // Shows the local file in the avatar at once, before the refetched
                                // server URL arrives.
                                bitmapUtils.display(iv_head, String.valueOf(Uri.parse(String.valueOf(file))));
                                ToastUtil.showToast(mContext, "上传头像成功");
                                // This activity is registered itself, so the event also triggers
                                // getInfo here, in addition to the direct call below.
                                EventBus.getDefault().post(new CommonEvent(12));
                                getInfo();
                            } else {
                                ToastUtil.showToast(mContext, bean.getError());
                            }
                            sysCommon.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            sysCommon.hideProgressDialog();
                            ToastUtil.showToast(mContext, "上传头像失败");
                        }
                    }

            );
        }
    /**
     * 1.先请求相机,点击了"拍照"；or 直接点击了“选择照片”
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and photoPath keeps its last value.
        if (resultCode == Activity.RESULT_OK) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            //获取屏幕的高
            int mHeight =  (int)Float.parseFloat(String.valueOf(wm.getDefaultDisplay().getHeight()*0.85));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO: // 当选择拍照时调用
                    // Compresses in place, with the same path as source and target, before
                    // cropping.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    startPhotoZoom(Uri.fromFile(new File(photoPath)),mHeight);
                    break;
                case PHOTO_REQUEST_GALLERY: // 当选择从本地获取图片时
                    // 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常
                    if (data != null) {
                        // The picked image is copied and compressed into a new .jpg in the photo
                        // directory, and only that copy is cropped and uploaded, so the gallery
                        // original is not changed.
                        String path = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = getNowTime()+".jpg";
                        photoPath = createPhotoFile+"/"+imageName;
                        CompressImage.saveHeadPhoto(path, photoPath);
                        startPhotoZoom(Uri.fromFile(new File(photoPath)),mHeight);
                    }
                    break;
                case PHOTO_REQUEST_CUT: // 返回的结果
                    // photoPath was last set by startPhotoZoom, so this uploads the cropped file.
                    uploadImage(new File(photoPath));//上传图片
                    break;
            }
        }
    }

    public void initClickListener() {

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="name";
                // Each edit row sends all current on-screen values plus type, and EditInfoActivity
                // uses type to choose the field to edit.
                EditInfoActivity.startMe(mContext,type,tv_name.getText().toString().trim(),tv_phone.getText().toString().trim(),tv_address.getText().toString().trim(),tv_sex.getText().toString().trim(),tv_signature.getText().toString().trim());
            }
        });
        ll_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeSex(tv_sex.getText().toString().trim());
            }
        });
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="address";
                EditInfoActivity.startMe(mContext,type,tv_name.getText().toString().trim(),tv_phone.getText().toString().trim(),tv_address.getText().toString().trim(),tv_sex.getText().toString().trim(),tv_signature.getText().toString().trim());
            }
        });
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="phone";
                EditInfoActivity.startMe(mContext,type,tv_name.getText().toString().trim(),tv_phone.getText().toString().trim(),tv_address.getText().toString().trim(),tv_sex.getText().toString().trim(),tv_signature.getText().toString().trim());
            }
        });
        tv_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "signature";
                EditInfoActivity.startMe(mContext, type,tv_name.getText().toString().trim(),tv_phone.getText().toString().trim(),tv_address.getText().toString().trim(),tv_sex.getText().toString().trim(),tv_signature.getText().toString().trim());
            }
        });
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(v);
            }
        });
        ll_changepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password change and logout both open RegisterActivity, told apart by the "type"
                // extra: "edit" or "Logout".
                Intent intent = new Intent(MeActivity.this,RegisterActivity.class);
                intent.putExtra("type","edit");
                startActivity(intent);
            }
        });
        ll_Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeActivity.this,RegisterActivity.class);
                intent.putExtra("type", "Logout");
                startActivity(intent);
            }
        });
    }

    private void showTypeSex(String currentSex) {
        // Array order sets the dialog index: which 0 is male and which 1 is female.
        final String[] phones = new String[]{getResources()
                .getString(
                        R.string.Male), getResources().getString(
                R.string.Female)};
            getDialogItem(this, com.common.zxing.R.color.colorPrimary, "", phones, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The label updates at once. The posted key 47 event comes back to
                    // onEventMainThread, which stores sex and sends the modify request.
                    tv_sex.setText(phones[which]);
                    EventBus.getDefault().post(new CommonEvent(47, phones[which]));
                }
            });
        }


    /**
     * Loads the profile. On status 1 it fills the views and every cached field that the modify
     * requests reuse; otherwise it shows the server's error.
     */
    private void getInfo() {
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                        if (1 == bean.getStatus()) {

                            tv_name.setText(bean.getInfo().getName());
                            tv_phone.setText(bean.getInfo().getTelPhone());
                            tv_address.setText(bean.getInfo().getAddress());
                            tv_sex.setText(bean.getInfo().getSex());
                            signature = bean.getInfo().getSignature();
                            telPhone = bean.getInfo().getTelPhone();
                            tv_signature.setText(bean.getInfo().getSignature());
                            name = bean.getInfo().getName();
                            phone2 = bean.getInfo().getPhone2();
                            sex = bean.getInfo().getSex();
                            province = bean.getInfo().getProvince();
                            city = bean.getInfo().getCity();
                            county = bean.getInfo().getCounty();
                            address = bean.getInfo().getAddress();
                            // Saves avatar URL, name and phone into shared preferences through
                            // SharePreferenceMethodUtils.
                            SharePreferenceMethodUtils.putShareAvatar(bean.getInfo().getSignPhoto());
                            SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
                            SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
                            // Glide loads the avatar URL with the application context, so the load
                            // is tied to the application rather than to this activity, and the
                            // error resource is shown if the load fails.
                            Glide.with(mMyApplication).load(bean.getInfo().getSignPhoto()).error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(iv_head);
                        } else {
                            ToastUtil.showToast(MeActivity.this, bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, "获取列表失败,请重试");
                    }
                }

        );
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a list dialog with the given items; the dialog must be shown before recoloring,
     * because its title views exist only after show().
     */
    public static void getDialogItem(Context context, int colorRes, String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog dialog =getAlertDialog(context).setItems(items, listener).
                setTitle(title).create();
        dialog.show();
        setDialogTitleColor(dialog, colorRes);
    }
    private static AlertDialog.Builder getAlertDialog(Context context) {
        WeakReference<Context> wf = new WeakReference<Context>(context);
        // The builder constructor that takes a theme exists only from Honeycomb on; older devices
        // use the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(wf.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        } else {
            return new AlertDialog.Builder(wf.get());
        }
    }

    private static void setDialogTitleColor(Dialog dialog, int color) {
        try {
            Context context = dialog.getContext();

            // Platform title divider and title views are found by resource name. If either is
            // absent, the null view throws and the catch leaves the dialog with its default
            // colors.
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundColor(context.getResources().getColor(color));

            int alertTitleId = context.getResources().getIdentifier("alertTitle", "id", "android");
            TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
            alertTitle.setTextColor(context.getResources().getColor(color));
        }
        catch (Exception e) {
            return;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],int[] grantResults) {
        switch (requestCode) {
            case OPEN_CANMER: {
                // grantResults is empty when the prompt is interrupted, which counts as a denial
                // here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant this path skips the camera/gallery popup and goes straight to
                    // the camera, using a ".jpg" name and a directory from MediaUtil that replaces
                    // createPhotoFile for the later crop step.
                    imageName = getNowTime()+".jpg";
                    createPhotoFile = MediaUtil.createPhotoFile();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile,imageName)));
                    photoPath = createPhotoFile+"/"+imageName;
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    Toast.makeText(this,"相机权限禁用了。请务必开启相机权",Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                // Other request codes are passed on to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
