/*
 * Edits or deletes one goods category of a shop. onCreate runs initView, which chooses visible
 * widgets from shared-preference flags, and then initData, which fills the form from intent
 * extras. That order lets initData hide the image for second-level categories after initView may
 * have shown it. Tapping the image starts a flow in takePhoto that continues through
 * onActivityResult and startPhotoZoom; these share imageName and photoPath, and photoPath is sent
 * later with the edit. The confirm button and the title-bar right text send a modify or delete
 * request through ApiManagementActions; on status 1 a CommonEvent(4) is posted on EventBus and the
 * screen closes, otherwise the server error is shown.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.common.webView.UploadImage;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.MultilingualBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.UpdateHeadPopupWindowV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;

@SuppressWarnings("deprecation")
public class GoodsModifyOrDelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys a caller puts to prefill this screen. initData reads all of them, taking
     * S_ISREQUIRED and S_LEVEL as ints that default to 0 and LEVEL_FIRST when absent, and the rest
     * as strings.
     */
    public class EXTRA_CODE {
        public static final String S_SHOP_ID = "shopId";//商店id
        public static final String S_CATEGORY_ID = "categoryId";//品类id
        public static final String S_NAME = "name"; //品类名称
        public static final String S_NAME_LANG = "nameLang"; //品类多语言名称
        public static final String S_ORDER_NO = "orderNo"; //品类排序号
        public static final String S_DESCS = "descs";  //品类描述
        public static final String S_DESCS_LANG = "descsLang"; //品类多语言描述
        public static final String S_CURRENTIMG = "currentImg";
        public static final String S_ISREQUIRED = "isRequired";
        public static final String S_LEVEL = "level";
    }

    /**
     * Values for the S_LEVEL extra; of these, only LEVEL_SECONDARY changes behavior here, by
     * hiding the category image.
     */
    public static class LEVEL_CODE_VALUE {
        public static int LEVEL_FIRST = 1;// 一级类目
        public static int LEVEL_SECONDARY = 2;// 下级类目
    }

    private TextView tv_back, tv_main_right, tv_main_title;
    private Button btn_do;
    private EditText et_info, et_no;
    private EditText et_en_name, et_km_name, et_lo_name,et_ja_name,et_ms_name;
    private ImageView img_addicon;
    private SharePreferenceUtils sharePreferenceUtils;
    private int level;
    private Switch sw_requiredcategory;
    /**
     * Set from the S_ISREQUIRED extra and used only to preset the switch; the value submitted is
     * read back from the switch itself.
     */
    private int isRequired;//0 否 1是
    private String shopId = "";
    private String categoryId = "";
    private String name = "";
    private String nameLang = "";
    private String descs = "";
    private String descsLang = "";
    private String orderNo = "";
    private String sysSameLanguage = "cn";

    /**
     * Set when a popup item is chosen, replaced in the gallery branch and again by startPhotoZoom;
     * photoPath is read on submit and stays null if no image flow was started.
     */
    private String imageName;
    private String photoPath;
    /**
     * These request codes route results through the switch in onActivityResult.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 相册
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪
    private static final int PHOTO_REQUEST_TUKU = 3;// 图库
    /**
     * Evaluated once per activity instance and used as the parent folder for every captured,
     * copied and cropped image file.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();

    /**
     * Remote image address from the S_CURRENTIMG extra; it is only displayed, never sent back.
     */
    private String currentIcon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_modfiy_or_del);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        img_addicon = findViewById(R.id.img_addicon);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_right = findViewById(R.id.tv_main_right);
        et_info = findViewById(R.id.et_info);
        et_no = findViewById(R.id.et_no);
        btn_do = findViewById(R.id.btn_do);
        sw_requiredcategory = findViewById(R.id.sw_requiredcategory);
        et_en_name = findViewById(R.id.et_en_name);
        et_km_name = findViewById(R.id.et_km_name);
        et_lo_name = findViewById(R.id.et_lo_name);
        et_ja_name = findViewById(R.id.et_ja_name);
        et_ms_name = findViewById(R.id.et_ms_name);
        // The required-category switch is shown only when the stored flag is exactly "1"; null or
        // any other value hides it.
        String hasRequiredGoodsCategory = SharePreferenceMethodUtils.getHasRequiredGoodsCategory();
        if (ValidateUtil.isNotNull(hasRequiredGoodsCategory) && hasRequiredGoodsCategory.equals("1")) {
            sw_requiredcategory.setVisibility(View.VISIBLE);
        } else {
            sw_requiredcategory.setVisibility(View.GONE);
        }
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Category_Modification));
        tv_main_right.setText(getResources().getString(R.string.Delete));

        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_do.setOnClickListener(this);

        // The image view gets a click listener only under this flag, so with the flag off it can
        // never start takePhoto.
        String categoryFirstHasImage = SharePreferenceMethodUtils.getCategoryFirstHasImage();
        if (ValidateUtil.isNotNull(categoryFirstHasImage) && categoryFirstHasImage.equals("1")) {
            img_addicon.setVisibility(View.VISIBLE);
            img_addicon.setOnClickListener(this);
        } else {
            img_addicon.setVisibility(View.GONE);
        }

        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        et_info.setHint(getResources().getString(R.string.Please_fill_in_the_product_category_name));
        et_no.setHint(getResources().getString(R.string.Please_fill_in_the_product_category_sorting_number));
        name = getIntent().getStringExtra(EXTRA_CODE.S_NAME);
        nameLang = getIntent().getStringExtra(EXTRA_CODE.S_NAME_LANG);
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        descs = getIntent().getStringExtra(EXTRA_CODE.S_DESCS);
        descsLang = getIntent().getStringExtra(EXTRA_CODE.S_DESCS_LANG);
        shopId = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID);
        categoryId = getIntent().getStringExtra(EXTRA_CODE.S_CATEGORY_ID);
        isRequired = getIntent().getIntExtra(EXTRA_CODE.S_ISREQUIRED, 0);
        sw_requiredcategory.setChecked(isRequired == 1);
        currentIcon = getIntent().getStringExtra(EXTRA_CODE.S_CURRENTIMG);
        // A missing level extra is treated as a top-level category.
        level = getIntent().getIntExtra(EXTRA_CODE.S_LEVEL, LEVEL_CODE_VALUE.LEVEL_FIRST);

        // 下级类目不显示图片
        if (level == LEVEL_CODE_VALUE.LEVEL_SECONDARY) {
            // This runs after the flag check in initView, so a second-level category hides the
            // image even when the flag would show it.
            img_addicon.setVisibility(View.GONE);
        }

        // Glide loads the existing image only when an address was passed; otherwise the view keeps
        // the layout's own content.
        if (ValidateUtil.isNotNull(currentIcon)) {
            Glide.with(this).load(currentIcon).into(img_addicon);
        }

        et_info.setText(name);
        et_no.setText(orderNo);
        // Places the cursor after the prefilled name.
        et_info.setSelection(et_info.getText().length());

        //显示多语言名称 en、lao、km、ja、ms
        if (ValidateUtil.isNotNull(nameLang)) {
            // Each language entry is pulled from the multilingual string by LanguageUtils and
            // written only when non-empty, so a missing language leaves its field as the layout
            // defines it.
            if (ValidateUtil.isNotNull(LanguageUtils.getEnGsonString(nameLang))) {
                et_en_name.setText(LanguageUtils.getEnGsonString(nameLang));
            }
            if (ValidateUtil.isNotNull(LanguageUtils.getKmGsonString(nameLang))) {
                et_km_name.setText(LanguageUtils.getKmGsonString(nameLang));
            }
            if (ValidateUtil.isNotNull(LanguageUtils.getLoGsonString(nameLang))) {
                et_lo_name.setText(LanguageUtils.getLoGsonString(nameLang));
            }
            if (ValidateUtil.isNotNull(LanguageUtils.getJaGsonString(nameLang))) {
                et_ja_name.setText(LanguageUtils.getJaGsonString(nameLang));
            }
            if (ValidateUtil.isNotNull(LanguageUtils.getMsGsonString(nameLang))) {
                et_ms_name.setText(LanguageUtils.getMsGsonString(nameLang));
            }
        }

        //多语言配置开关
        String languageType = SharePreferenceMethodUtils.getInternationalLanguage();
        // Matching uses contains, so a configured value such as "en,km" shows both fields; these
        // lines only ever make fields visible, never hide them.
        if (ValidateUtil.isNotNull(languageType)) {
            if (languageType.contains("en")) {//英文
                et_en_name.setVisibility(View.VISIBLE);
            }
            if (languageType.contains("lao")) {//老挝语
                et_lo_name.setVisibility(View.VISIBLE);
            }
            if (languageType.contains("km")) {//柬语
                et_km_name.setVisibility(View.VISIBLE);
            }
            if (languageType.contains("ja")) {//日语
                et_ja_name.setVisibility(View.VISIBLE);
            }
            if (languageType.contains("ms")) {//马来西亚文
                et_ms_name.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 上传品类图片
     */
    private void takePhoto(View v) {
        // hasAlbum becomes true only when the album flag equals "1", ignoring case, and an album
        // parameter string is present.
        boolean hasAlbum = false;
        String hasAlbumStr = SharePreferenceMethodUtils.getHasShopAlbum();
        String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();

        if (ValidateUtil.isNotNull(hasAlbumStr) && "1".equalsIgnoreCase(hasAlbumStr)
                && ValidateUtil.isNotNull(albumParam)) {
            hasAlbum = true;
        }
        new UpdateHeadPopupWindowV2(this, v, hasAlbum).setmItemsOnClick(new UpdateHeadPopupWindowV2.ItemsOnClick() {

            @Override
            public void itemsOnClick(int operate) {
                // Each choice makes a fresh timestamped .png name and points photoPath at it
                // inside createPhotoFile, so the camera writes straight to the file that is later
                // cropped.
                imageName = UploadImage.getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (operate) {
                    case 1:
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Uri.fromFile gives the camera app a file address to write the full-size
                        // photo into.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(intentFromCapture, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 2:
                        // Picks from the shared image store; the chosen Uri arrives in data and is
                        // resolved to a path in onActivityResult.
                        Intent intent_qx = new Intent(Intent.ACTION_PICK, null);
                        intent_qx.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent_qx, PHOTO_REQUEST_GALLERY);
                        break;
                    case 3:// 跳转到图库
                        // Opens the album page with the stored album parameter and fixed num and f
                        // values appended to the query string.
                        WebViewUtils.openLocalWebView(GoodsModifyOrDelActivity.this, "o2o_album_h5/index.html?" + albumParam + "&num=1&f=11", getResources().getString(R.string.Product_Gallery));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled or failed picks and crops skip every branch.
        if (resultCode == -1) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

            // 85% of the display height in pixels; for example, 2000 becomes 1700.0, then
            // "1700.0", then 1700. The result is passed to startPhotoZoom.
            int mHeight = (int) Float.parseFloat((String.valueOf(wm.getDefaultDisplay().getHeight() * 0.85)));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Called with the same path for both arguments, so the captured file is
                    // processed in place before cropping.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    break;
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        // The picked image is resolved to a file path and passed to saveHeadPhoto
                        // with a new .jpg path in createPhotoFile as the second argument; cropping
                        // then works on that new path, not on the gallery file.
                        String mysdCardPath = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = UploadImage.getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(mysdCardPath, photoPath);
                        startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    }
                    break;
                // By this point startPhotoZoom has set photoPath to the crop output, so the
                // cropped image is shown here and is the one passed on submit.
                case PHOTO_REQUEST_CUT:
                    Glide.with(this).load(photoPath).into(img_addicon);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri 图片属性
     */
    private void startPhotoZoom(Uri uri, int hight) {
        // Asks an external crop activity for a square crop, fixed by the 1:1 aspect extras, of the
        // given image.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false, the crop result is written to the EXTRA_OUTPUT file instead of
        // coming back as a bitmap in the result intent. That is why onActivityResult loads
        // photoPath rather than reading data.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
        // photoPath is reset to the same file the crop writes, so the PHOTO_REQUEST_CUT branch and
        // the later submit both point at the cropped image.
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    public void onClick(View v) {
        // A click from img_addicon only reaches here when initView registered the listener under
        // the image flag.
        switch (v.getId()) {
            case R.id.img_addicon:
                //上传品类图片
                takePhoto(v);
                break;
            case R.id.btn_do:
                getGoodsCategoryModify();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // The delete request is sent directly on tap, with no extra prompt in this code.
                getGoodsCategoryDelete();
                break;
        }
    }

    /**
     * Modify the Categories
     */
    private void getGoodsCategoryModify() {
        String langDescs = "";
        // name and orderNo are trimmed and stored back into the fields, so a name made only of
        // spaces fails the first check.
        name = et_info.getText().toString().trim();
        orderNo = et_no.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own message. The order
        // is: empty name, then all five language names empty while the international flag is "1",
        // then an empty sort number.
        if (StringUtils.isEmpty(name))
        {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Category_name_cannot_be_empty));
        } else if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational()) && isLangNameEmpty()) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Multilingual_name_cannot_be_empty));
        } else if (StringUtils.isEmpty(orderNo))
        {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_fill_in_the_product_category_sorting_number));
        } else {
            // Only non-empty language fields are set on the bean; unlike name, these values are
            // not trimmed.
            MultilingualBean multilingualBean = new MultilingualBean();
            if (!TextUtils.isEmpty(et_en_name.getText().toString())) {
                multilingualBean.setEn(et_en_name.getText().toString());
            }
            if (!TextUtils.isEmpty(et_km_name.getText().toString())) {
                multilingualBean.setKm(et_km_name.getText().toString());
            }
            if (!TextUtils.isEmpty(et_lo_name.getText().toString())) {
                multilingualBean.setLao(et_lo_name.getText().toString());
            }
            if (!TextUtils.isEmpty(et_ja_name.getText().toString())) {
                multilingualBean.setJa(et_ja_name.getText().toString());
            }
            if (!TextUtils.isEmpty(et_ms_name.getText().toString())) {
                multilingualBean.setMs(et_ms_name.getText().toString());
            }
            // The bean is serialized with Gson and sent as the langName parameter.
            String langName = new Gson().toJson(multilingualBean);

            // Descriptions cannot be edited here. descs is sent as received, and descsLang goes
            // through LanguageUtils.setLanguage only when non-empty; otherwise an empty string is
            // sent.
            if (!TextUtils.isEmpty(descsLang)) {
                langDescs = LanguageUtils.setLanguage(descsLang);
            }

            // Read from the switch even when it is hidden, so a hidden switch sends the state
            // preset from S_ISREQUIRED.
            String s1 = sw_requiredcategory.isChecked() ? "1" : "0";
            // photoPath is sent as it stands: the last image file chosen in this session, or null
            // when none was.
            ApiManagementActions.getGoodsCategoryModify(shopId, categoryId, name, descs, orderNo, langName, langDescs, photoPath, s1, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("商品类别修改" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    // The body is parsed as CommonRequestResultBean. Status 1 means success; any
                    // other status shows the returned error text.
                    CommonRequestResultBean result = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == result.getStatus()) {
                        // Code 4 is posted for subscribers on EventBus before this screen closes.
                        EventBus.getDefault().post(new CommonEvent(4));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(mContext, result.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    // A network failure shows a generic message and leaves the form open for
                    // another attempt.
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * True only when all five language fields are empty; one filled field is enough to pass the
     * multilingual check.
     */
    private boolean isLangNameEmpty() {
        return TextUtils.isEmpty(et_en_name.getText().toString())
                && TextUtils.isEmpty(et_km_name.getText().toString())
                && TextUtils.isEmpty(et_lo_name.getText().toString())
                && TextUtils.isEmpty(et_ja_name.getText().toString())
                && TextUtils.isEmpty(et_ms_name.getText().toString());
    }

    /**
     * delete categories
     */
    private void getGoodsCategoryDelete() {
        // Sends only shopId and categoryId; the response handling is the same as for the modify
        // call.
        ApiManagementActions.getGoodsCategoryDelete(shopId, categoryId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品类别删除" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean result = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == result.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(4));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

}
