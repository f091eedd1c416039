/*
 * Lets a merchant edit one field of a goods item, house or group-buy package, or add a goods
 * category. The Intent's type extra decides the screen: its title, hint and keyboard, and whether
 * the single-line box (et_info) or the multi-line box (et_info2) is shown. On confirm, onClick
 * wraps the text in a CommonEvent with a numeric code for that field, posts it on the default
 * EventBus and closes the screen, so the caller applies the value. Adding a category goes to the
 * server through getGoodsCategoryAdd instead. It can carry an icon that passes through takePhoto,
 * onActivityResult, a square crop and Luban compression, with the file path kept in photoPath.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/***
 * 修改信息(单行/多行)-商品模块
 */
public class EditInfoGoodsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private ImageView img_addicon;
    private TextView tv_main_title;
    private EditText et_no;
    private EditText et_info;
    private EditText et_info2;
    private Button btn_do;
    private Button btn_do2;
    private LinearLayout ll_dan;
    private LinearLayout ll_duo;
    private TextView tvSign;

    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Key from OPERATION_TYPE, read from the type extra in initData. Both initData and the confirm
     * handlers in onClick switch on it, so it must be set before any button can be tapped.
     */
    private String type = "";
    /**
     * Shop id read from preferences in initData. It is only used as the first argument of the
     * category-add request.
     */
    private String shopId = "";
    /**
     * Parent category id from the categoryId extra, passed unchanged to the category-add request;
     * it stays null when the extra is absent.
     */
    private String pId = "";
    private String name = "";
    private String nameLang = ""; //多语言名称
    private String descs = "";
    private String orderNo = "";
    /**
     * Item kind from the orderType extra, defaulting to EXTRA_CODE_VALUE.TYPE_SHOP (0) when the
     * extra is missing, and forwarded to the category-add request.
     */
    private int orderType = 0;
    /**
     * Category level from the level extra, defaulting to LEVEL_FIRST (1). A value equal to
     * LEVEL_SECONDARY (2) gives the add screen the secondary-category title and hides the icon
     * picker.
     */
    private int level = 0;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult: 1 marks a
     * camera capture, 2 a gallery pick, and the crop step comes back under PHOTO_REQUEST_CUT.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private static final int PHOTO_REQUEST_TUKU = 3;// 结果
    /**
     * File name of the icon being prepared. Each popup choice sets it to a timestamp plus .png,
     * and a gallery pick replaces it with a timestamped .jpg. startPhotoZoom writes its output to
     * createPhotoFile/imageName, so this must be set before a crop starts.
     */
    private String imageName;
    private Switch sw_requiredcategory;

    //多语言添加
    private EditText et_en_name;
    private EditText et_km_name;
    private EditText et_lo_name;
    private EditText et_ja_name;
    private EditText et_ms_name;
    private EditText et_en_decs;
    private EditText et_km_decs;
    private EditText et_lo_decs;
    private EditText et_ja_decs;
    private EditText et_ms_decs;
    private String sysSameLanguage = "cn";
    /**
     * Last integer parsed from the commission box. onClick posts the value only when this lies
     * between 1 and 100 inclusive.
     */
    private int commissionNum = 0;
    /**
     * Folder for captured, copied and cropped icon images. It is computed once, when the activity
     * object is constructed, and every icon path in this class is built under it.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    /**
     * Path of the icon file at the current step: the camera target, then the gallery copy, then
     * the crop output, then Luban's compressed file. Whatever it holds when getGoodsCategoryAdd
     * runs is passed to the request, and it is still empty if no icon was chosen.
     */
    private String photoPath = "";

    /**
     * initView must run before initData, because initData sets the titles, hints, visibility and
     * filters on the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info_goods);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // Each view here is looked up once; every later method uses these fields and never calls
        // findViewById again.
        tv_back = (TextView) findViewById(R.id.tv_back);
        img_addicon = (ImageView) findViewById(R.id.img_addicon);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_no = (EditText) findViewById(R.id.et_no);
        et_info = (EditText) findViewById(R.id.et_info);
        et_info2 = (EditText) findViewById(R.id.et_info2);
        btn_do = (Button) findViewById(R.id.btn_do);
        btn_do2 = (Button) findViewById(R.id.btn_do2);
        ll_dan = (LinearLayout) findViewById(R.id.ll_dan);
        ll_duo = (LinearLayout) findViewById(R.id.ll_duo);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        sw_requiredcategory = (Switch) findViewById(R.id.sw_requiredcategory);
        et_en_name = (EditText) findViewById(R.id.et_en_name);
        et_km_name = (EditText) findViewById(R.id.et_km_name);
        et_lo_name = (EditText) findViewById(R.id.et_lo_name);
        et_ja_name = (EditText) findViewById(R.id.et_ja_name);
        et_ms_name = (EditText) findViewById(R.id.et_ms_name);
        et_en_decs = (EditText) findViewById(R.id.et_en_decs);
        et_km_decs = (EditText) findViewById(R.id.et_km_decs);
        et_lo_decs = (EditText) findViewById(R.id.et_lo_decs);
        et_ja_decs = (EditText) findViewById(R.id.et_ja_decs);
        et_ms_decs = (EditText) findViewById(R.id.et_ms_decs);

        // The back view is forced visible and shares the activity's click listener. img_addicon
        // gets its listener only in the ADD branch of initData, and only when the icon preference
        // is on.
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        btn_do2.setOnClickListener(this);
        //标准语言版本
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    @Override
    public void initData() {
        //获取首选项
        sharePreferenceUtils = new SharePreferenceUtils(EditInfoGoodsActivity.this);
        //获取店id
        shopId = SharePreferenceMethodUtils.getShareShopID();
        // A switch on a String throws NullPointerException when the value is null. So the type
        // extra must always be supplied, or the switch below fails during onCreate.
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        orderType = getIntent().getIntExtra(EXTRA_CODE.I_ORDER_TYPE, EXTRA_CODE_VALUE.TYPE_SHOP);
        level = getIntent().getIntExtra(EXTRA_CODE.I_LEVEL, LEVEL_CODE_VALUE.LEVEL_FIRST);
        pId = getIntent().getStringExtra(EXTRA_CODE.S_CATEGORY_ID);
        // The same starting value fills both boxes, so it shows up in whichever layout the type
        // selects. Any exception here is swallowed, and the boxes then stay empty.
        try {
            String value = getIntent().getStringExtra(EXTRA_CODE.S_VALUE);
            et_info.setText(value);
            et_info2.setText(value);
        } catch (Exception e) {

        }

        //根据类型决定显示单行还是多行,根据类型设置标题
        switch (type) {
            // Single-line types change only the title, hint and keyboard. Count-like types limit
            // et_info to digits, and price-like types add the decimal flag so that a value such as
            // 12.50 can be typed.
            case OPERATION_TYPE.ORDER_NO:
                tv_main_title.setText(getResources().getString(R.string.Item_OrderNo));
                et_info.setHint(getResources().getString(R.string.Please_enter_item_number));
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case OPERATION_TYPE.NAME:
                tv_main_title.setText(getResources().getString(R.string.Item_Name));
                et_info.setHint(getResources().getString(R.string.Please_enter_item_name));
                break;
            case OPERATION_TYPE.NAME_LANG:
                tv_main_title.setText(getResources().getString(R.string.English_name));
                et_info.setHint(getResources().getString(R.string.Please_enter_english_name));
                break;
            case OPERATION_TYPE.PRICE_2:
                // The house price and original price screens use literal Chinese strings rather
                // than string resources, so they do not follow the app language.
                tv_main_title.setText("房屋价格");
                et_info.setHint("请输入房屋价格");
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case OPERATION_TYPE.ORIGINAL_PRICE:
                tv_main_title.setText("房屋原价");
                et_info.setHint("请输入房屋原价");
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case OPERATION_TYPE.PRICE:
                tv_main_title.setText(getResources().getString(R.string.Price));
                et_info.setHint(getResources().getString(R.string.Please_enter_item_price));
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case OPERATION_TYPE.MINBUYCOUNT:
                tv_main_title.setText(getResources().getString(R.string.minbuycount));
                et_info.setHint(getString(R.string.inputminbuycount));
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case OPERATION_TYPE.GOOD_ORIGINAL_PRICE:
                tv_main_title.setText(getResources().getString(R.string.Original_Price));
                et_info.setHint(getResources().getString(R.string.Please_enter_item_original_price));
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            // The description is the only multi-line type with per-language boxes. It hides
            // ll_dan, shows ll_duo, fills each language box from the langDecs JSON extra, and
            // reveals only the boxes for the configured languages.
            case OPERATION_TYPE.DESCS:
                tv_main_title.setText(getResources().getString(R.string.Description));
                ll_dan.setVisibility(View.GONE);
                ll_duo.setVisibility(View.VISIBLE);
                et_info2.setVisibility(View.VISIBLE);
                et_info2.setHint(getResources().getString(R.string.Please_enter_description));
                String langDecs = getIntent().getStringExtra(EXTRA_CODE.I_LANG_DECS);
                //输入框赋值
                if (ValidateUtil.isNotNull(langDecs)) {
                    try {
                        if (ValidateUtil.isNotNull(langDecs)) {
                            if (ValidateUtil.isNotNull(LanguageUtils.getEnGsonString(langDecs))) {
                                //英文名称
                                et_en_decs.setText(LanguageUtils.getEnGsonString(langDecs));
                            }
                            if (ValidateUtil.isNotNull(LanguageUtils.getKmGsonString(langDecs))) {
                                //柬埔寨
                                et_km_decs.setText(LanguageUtils.getKmGsonString(langDecs));
                            }
                            if (ValidateUtil.isNotNull(LanguageUtils.getLoGsonString(langDecs))) {
                                //老挝
                                et_lo_decs.setText(LanguageUtils.getLoGsonString(langDecs));
                            }
                            if (ValidateUtil.isNotNull(LanguageUtils.getJaGsonString(langDecs))) {
                                //日文
                                et_ja_decs.setText(LanguageUtils.getJaGsonString(langDecs));
                            }
                            if (ValidateUtil.isNotNull(LanguageUtils.getMsGsonString(langDecs))) {
                                //马来语
                                et_ms_decs.setText(LanguageUtils.getMsGsonString(langDecs));
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                //输入框显示
                String languageTypeDec = SharePreferenceMethodUtils.getInternationalLanguage();
                // Visibility uses substring tests on the configured language string. For example,
                // a value of en,km reveals only the English and Cambodian boxes. A null or empty
                // setting leaves all language boxes as the layout defines them.
                if (ValidateUtil.isNotNull(languageTypeDec)) {
                    if (languageTypeDec.contains("en")) {
                        //英文
                        et_en_decs.setVisibility(View.VISIBLE);
                    }
                    if (languageTypeDec.contains("lao")) {
                        //老挝
                        et_lo_decs.setVisibility(View.VISIBLE);
                    }
                    if (languageTypeDec.contains("km")) {
                        //柬埔寨
                        et_km_decs.setVisibility(View.VISIBLE);
                    }
                    if (languageTypeDec.contains("ja")) {
                        //日文
                        et_ja_decs.setVisibility(View.VISIBLE);
                    }
                    if (languageTypeDec.contains("ms")) {
                        //马来
                        et_ms_decs.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Uses the multi-line box like DESCS, but shows no per-language boxes; the confirm
            // handlers post this text with its own event code.
            case OPERATION_TYPE.DESCS_LANG:
                tv_main_title.setText(getResources().getString(R.string.English_Introduction));
                ll_dan.setVisibility(View.GONE);
                ll_duo.setVisibility(View.VISIBLE);
                et_info2.setHint(getResources().getString(R.string.Please_enter_english_introduction));
                break;
            // Adding a category also shows the sort-number box. The icon picker, the required
            // switch and the per-language name boxes each appear only when their own preference
            // flag allows it.
            case OPERATION_TYPE.ADD: //添加分类
                //现在有个商品一级分类允许传图的配置
                String categoryFirstHasImage = SharePreferenceMethodUtils.getCategoryFirstHasImage();
                // The icon picker appears only when the preference is exactly the string 1. Only
                // then is img_addicon given a click listener, so taps can reach takePhoto.
                if (ValidateUtil.isNotNull(categoryFirstHasImage) && categoryFirstHasImage.equals("1")) {
                    img_addicon.setVisibility(View.VISIBLE);
                    img_addicon.setOnClickListener(this);
                } else {
                    img_addicon.setVisibility(View.GONE);
                }
                // A difference of zero means level equals LEVEL_SECONDARY. Because this check runs
                // after the preference check above, secondary categories hide the icon even when
                // the preference is on.
                if (LEVEL_CODE_VALUE.LEVEL_SECONDARY - level == 0) {
                    //二级分类添加
                    tv_main_title.setText(getResources().getString(R.string.Secondary_Category));
                    img_addicon.setVisibility(View.GONE);
                } else {
                    //一级分类
                    tv_main_title.setText(getResources().getString(R.string.Categories));
                }

                et_no.setVisibility(View.VISIBLE);
                et_info.setHint(getResources().getString(R.string.Please_fill_in_the_product_category_name));
                et_no.setHint(getResources().getString(R.string.Please_fill_in_the_product_category_sorting_number));
                //分类是否为必须的配置
                String hasRequiredGoodsCategory = SharePreferenceMethodUtils.getHasRequiredGoodsCategory();
                // The required switch is shown only for a preference of exactly 1.
                // getGoodsCategoryAdd reads its checked state into requiredFlag whether or not it
                // is visible.
                if (ValidateUtil.isNotNull(hasRequiredGoodsCategory) && hasRequiredGoodsCategory.equals("1")) {
                    sw_requiredcategory.setVisibility(View.VISIBLE);
                } else {
                    sw_requiredcategory.setVisibility(View.GONE);
                }
                //多语言输入框显示
                String languageType = SharePreferenceMethodUtils.getInternationalLanguage();
                // Same substring rule as for the description boxes, applied here to the category
                // name boxes. For example, a setting containing ja and ms reveals the Japanese and
                // Malay name fields.
                if (ValidateUtil.isNotNull(languageType)) {
                    if (languageType.contains("en")) {
                        //英文
                        et_en_name.setVisibility(View.VISIBLE);
                    }
                    if (languageType.contains("lao")) {
                        //老挝
                        et_lo_name.setVisibility(View.VISIBLE);
                    }
                    if (languageType.contains("km")) {
                        //柬埔寨
                        et_km_name.setVisibility(View.VISIBLE);
                    }
                    if (languageType.contains("ja")) {
                        //日文
                        et_ja_name.setVisibility(View.VISIBLE);
                    }
                    if (languageType.contains("ms")) {
                        //马来语
                        et_ms_name.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case OPERATION_TYPE.HOME_NAME:
                tv_main_title.setText("房屋名称");
                et_info.setHint("请输入房屋名称");
                break;
            // The house description uses the plain multi-line box; unlike the group-buy cases, it
            // does not set et_info2 visible itself.
            case OPERATION_TYPE.HOME_DESCS:
                tv_main_title.setText("房屋描述");
                ll_dan.setVisibility(View.GONE);
                ll_duo.setVisibility(View.VISIBLE);
                et_info2.setHint("请输入房屋描述");
                break;
            case OPERATION_TYPE.PACKET_PRICE:
                tv_main_title.setText(getResources().getString(R.string.Item_Meals_Fee));
                et_info.setHint(getResources().getString(R.string.Please_enter_item_meals_fee));
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case OPERATION_TYPE.STOCK:
                tv_main_title.setText(getResources().getString(R.string.Item_Inventory));
                et_info.setHint(getResources().getString(R.string.Please_enter_item_inventory));
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case OPERATION_TYPE.GOOD_WEIGHT:
                tv_main_title.setText(getResources().getString(R.string.commodity_weight));
                et_info.setHint(getResources().getString(R.string.Please_enter_product_weight));
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            // The barcode box uses a numeric keyboard with the decimal flag, so only digits and a
            // decimal point can be entered.
            case OPERATION_TYPE.CODE:
                tv_main_title.setText("条形码");
                et_info.setHint("请输入条形码");
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            /************************* 团购相关 ******************************/
            case OPERATION_TYPE.GROUP_NAME: //套餐名称
                tv_main_title.setText(getResources().getString(R.string.Group_Name));
                et_info.setHint(getResources().getString(R.string.Please_enter_the_package_name));
                break;
            case OPERATION_TYPE.GROUP_PRICE: //套餐价格
                tv_main_title.setText(getResources().getString(R.string.Package_Price));
                et_info.setHint(getResources().getString(R.string.Please_enter_the_package_price));
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            // Every group-buy multi-line type follows the same pattern: hide ll_dan, show ll_duo
            // and et_info2, and set a hint for that field.
            case OPERATION_TYPE.GROUP_INTRODUCTION: //套餐简介
                tv_main_title.setText(getResources().getString(com.hyphenate.easeui.R.string.Introduction));
                ll_dan.setVisibility(View.GONE);
                ll_duo.setVisibility(View.VISIBLE);
                et_info2.setVisibility(View.VISIBLE);
                et_info2.setHint(getResources().getString(R.string.Please_enter_a_brief_introduction));
                break;
            case OPERATION_TYPE.GROUP_DETAILS: //套餐详情
                tv_main_title.setText(getResources().getString(R.string.Package_Details));
                ll_dan.setVisibility(View.GONE);
                ll_duo.setVisibility(View.VISIBLE);
                et_info2.setVisibility(View.VISIBLE);
                et_info2.setHint(getResources().getString(R.string.Please_enter_package_details));
                break;
            case OPERATION_TYPE.GROUP_NOTICE: //购买须知
                tv_main_title.setText(getResources().getString(R.string.Purchase_Notes));
                ll_dan.setVisibility(View.GONE);
                ll_duo.setVisibility(View.VISIBLE);
                et_info2.setVisibility(View.VISIBLE);
                et_info2.setHint(getResources().getString(R.string.Please_enter_the_purchase_notice));
                break;
            case OPERATION_TYPE.USAGE_TIME: //使用时间
                tv_main_title.setText(getResources().getString(R.string.Time_spent));
                ll_dan.setVisibility(View.GONE);
                ll_duo.setVisibility(View.VISIBLE);
                et_info2.setVisibility(View.VISIBLE);
                et_info2.setHint(getResources().getString(R.string.Please_select_the_consumption_time));
                break;
            // The commission takes whole numbers only; its range is checked when btn_do is
            // pressed, not while typing.
            case OPERATION_TYPE.FEN_XIAO: //分销佣金
                tv_main_title.setText(getResources().getString(R.string.fenxiao_commission));
                et_info.setHint(getResources().getString(R.string.fenxiao_commission_hint));
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // Time-period prices also reveal tvSign and switch et_info to the datetime input
            // class.
            case OPERATION_TYPE.TIME_PRICE: //时段价格
                tvSign.setVisibility(View.VISIBLE);
                tv_main_title.setText(getResources().getString(R.string.Tiered_price));
                et_info.setHint(getResources().getString(R.string.Please_enter_the_time_period_vegetable_price));
                et_info.setInputType(InputType.TYPE_CLASS_DATETIME);
                break;
        }
        // Runs for every type. et_info2 gets the character filter plus a 1000-character cap.
        // setFilters replaces all existing filters on the box, so any length limit coming from the
        // layout would no longer apply.
        InputFilter  lengthFilter = new InputFilter.LengthFilter(1000);
        InputFilter[] emojiFilters = {inputFilter, lengthFilter};
        et_info2.setFilters(emojiFilters);
        // Moves the cursor to the end of the prefilled text in both boxes, so typing continues
        // after the existing value.
        et_info2.setSelection(et_info2.getText().length());
        et_info.setSelection(et_info.getText().length());
    }

    /**
     * @content 自定义输入过滤器（禁止输入表情等不支持的字符）
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\n\r\\s]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole incoming source is matched. Returning null keeps the text as typed or
            // pasted, while returning an empty string drops the entire inserted chunk. Pasting ok😀
            // therefore inserts nothing at all, and the toast explains why.
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                ToastUtils.showShort(R.string.Emojis_not_supported);
                return "";
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results equal to Activity.RESULT_OK (-1) are handled; a cancelled camera, gallery
        // or crop screen changes nothing. The steps chain together: a camera or gallery result
        // starts a crop, and the crop result starts compression.
        if (resultCode == -1) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int mHeight = (int) Float.parseFloat(String.valueOf(wm.getDefaultDisplay().getHeight() * 0.85));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                // The camera wrote straight to photoPath, which takePhoto set. The file is passed
                // to CompressImage.saveHeadPhoto with the same path as source and target, and then
                // cropped.
                case PHOTO_REQUEST_TAKEPHOTO:
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    break;
                // A gallery pick arrives as a Uri in data. ImagePathUtils resolves it to a file
                // path, CompressImage.saveHeadPhoto writes it to a new timestamped .jpg under
                // createPhotoFile, and that file is cropped. A null data Intent skips everything.
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        String multiSelectPath = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = UploadImage.getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(multiSelectPath, photoPath);
                        startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // startPhotoZoom already pointed photoPath at the crop output, so the cropped
                    // file is the one handed to zipImage.
                    zipImage(photoPath);
                    break;
            }
        }

    }

    /**
     * Compresses the cropped icon with Luban asynchronously. Only onSuccess changes state, so if
     * compression fails, photoPath keeps pointing at the uncompressed crop and the preview is not
     * updated.
     */
    private void zipImage(String imagePath) {
        // ignoreBy(100) tells Luban to leave images of roughly 100 KB or less at their original
        // size.
        Luban.with(this)
                .load(imagePath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Compression is skipped for empty paths and for GIF files. The lowercase
                        // conversion makes the extension check case-insensitive, so ICON.GIF is
                        // skipped too.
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
                        // The compressed file replaces photoPath, so the category-add request
                        // sends it. Glide then shows that file in img_addicon as a preview.
                        photoPath = file.getAbsolutePath();
                        Glide.with(EditInfoGoodsActivity.this)
                                .load(photoPath)
                                .into(img_addicon);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("测试", "失败");
                    }
                }).launch();
    }

    // 裁剪图片
    private void startPhotoZoom(Uri uri, int mHeight) {
        // Starts the system crop action with a square 1:1 frame. return-data false asks for the
        // result to be written to the output file rather than returned as a bitmap. The output
        // path is createPhotoFile/imageName, the same path the source was written to, so the crop
        // overwrites it, and photoPath is set to it for the crop branch.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(new File(createPhotoFile, imageName)));

        photoPath = createPhotoFile + "/" + imageName;
        // Asks the crop screen to save its output as PNG, using the enum's name as the format
        // string.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString()); //图片格式
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void takePhoto(View v) {
        // The album option is offered only when the shop-album flag equals 1, ignoring case, and
        // the album parameter passes ValidateUtil.isNotNull. Otherwise the popup is opened with
        // hasAlbum false.
        boolean hasAlbum = false;
        String hasAlbumStr = SharePreferenceMethodUtils.getHasShopAlbum();
        String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();
        if (ValidateUtil.isNotNull(hasAlbumStr) && "1".equalsIgnoreCase(hasAlbumStr) && ValidateUtil.isNotNull(albumParam)) {
            hasAlbum = true;
        }

        new UpdateHeadPopupWindowV2(this, v, hasAlbum).setmItemsOnClick(new UpdateHeadPopupWindowV2.ItemsOnClick() {
            @Override
            public void itemsOnClick(int index) {
                // Every choice starts with a fresh timestamped .png name and resets photoPath to
                // it, so an earlier pick is never reused by a later crop.
                imageName = UploadImage.getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (index) {
                    case 1:
                        // 拍照
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(i, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 2:
                        // 相册
                        Intent i2 = new Intent(Intent.ACTION_PICK, null);
                        i2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(i2, PHOTO_REQUEST_GALLERY);
                        break;
                    case 3:
                        //图库
                        WebViewUtils.openLocalWebView(EditInfoGoodsActivity.this,
                                "o2o_album_h5/index.html?" + albumParam + "&num=1" + "&f=11",
                                EditInfoGoodsActivity.this.getResources().getString(R.string.Product_Gallery));

                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // There are two confirm buttons. btn_do2 posts directly for the types it lists, with no
        // empty check. btn_do requires et_info to be non-empty, maps the type to caseNum, and then
        // posts. Both close after posting, except the category add, which closes only after the
        // server accepts it.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_do2:
                //相关的输入完成显示
                switch (type) {
                    case OPERATION_TYPE.ORDER_NO: //编号
                        EventBus.getDefault().post(new CommonEvent(81, et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.NAME: //名称
                        EventBus.getDefault().post(new CommonEvent(1, et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.PRICE: //价格
                        EventBus.getDefault().post(new CommonEvent(2, et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.PRICE_2: //房屋价格
                        EventBus.getDefault().post(new CommonEvent(37, et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.ORIGINAL_PRICE: //房屋原价
                        EventBus.getDefault().post(new CommonEvent(38, et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.DESCS: //简介
                        //多语言
                        MultilingualBean multilingualBeanName = new MultilingualBean();
                        if (ValidateUtil.isNotNull(et_en_decs.getText().toString())) {
                            //英文名称
                            multilingualBeanName.setEn(et_en_decs.getText().toString());
                        }
                        if (ValidateUtil.isNotNull(et_km_decs.getText().toString())) {
                            //柬埔寨
                            multilingualBeanName.setKm(et_km_decs.getText().toString());
                        }
                        if (ValidateUtil.isNotNull(et_lo_decs.getText().toString())) {
                            //老挝
                            multilingualBeanName.setLao(et_lo_decs.getText().toString());
                        }
                        if (ValidateUtil.isNotNull(et_ja_decs.getText().toString())) {
                            //日文
                            multilingualBeanName.setJa(et_ja_decs.getText().toString());
                        }
                        if (ValidateUtil.isNotNull(et_ms_decs.getText().toString())) {
                            //马来语
                            multilingualBeanName.setMs(et_ms_decs.getText().toString());
                        }
                        String langDecs = new Gson().toJson(multilingualBeanName);
                        // The main description and the language JSON travel in one event, as the
                        // second and third constructor arguments.
                        EventBus.getDefault().post(new CommonEvent(3, et_info2.getText().toString().trim(), langDecs));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.DESCS_LANG: //英文简介
                        EventBus.getDefault().post(new CommonEvent(82, et_info2.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.ADD: //添加
                        // Category add does not close the screen here. getGoodsCategoryAdd closes
                        // it only after a successful server reply.
                        getGoodsCategoryAdd();
                        break;
                    case OPERATION_TYPE.HOME_NAME: //房屋名称
                        EventBus.getDefault().post(new CommonEvent(35, et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.HOME_DESCS: //房屋描述
                        EventBus.getDefault().post(new CommonEvent(36, et_info2.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.GROUP_NAME: //套餐名称
                        EventBus.getDefault().post(new CommonEvent(105, et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.GROUP_PRICE: //套餐价格
                        EventBus.getDefault().post(new CommonEvent(106, et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.GROUP_INTRODUCTION: //套餐简介
                        EventBus.getDefault().post(new CommonEvent(107, et_info2.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.GROUP_DETAILS: //套餐详情
                        EventBus.getDefault().post(new CommonEvent(108, et_info2.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.GROUP_NOTICE: //购买须知
                        EventBus.getDefault().post(new CommonEvent(109, et_info2.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case OPERATION_TYPE.USAGE_TIME: //使用时间
                        EventBus.getDefault().post(new CommonEvent(111, et_info2.getText().toString().trim()));
                        onBackPressed();
                        break;
                }
                break;
            case R.id.btn_do:
                //输入完成显示
                if (!ValidateUtil.isNull(et_info.getText().toString())) {
                    //根据不同的修改类型
                    int caseNum = -1;
                    switch (type) {
                        case OPERATION_TYPE.ORDER_NO: //编号
                            caseNum = 1;
                            break;
                        case OPERATION_TYPE.NAME: //名称
                            caseNum = 2;
                            break;
                        case OPERATION_TYPE.NAME_LANG: //英文名称
                            caseNum = 3;
                            break;
                        case OPERATION_TYPE.PRICE: //价格
                            caseNum = 5;
                            break;
                        case OPERATION_TYPE.PRICE_2: //房屋价格
                            caseNum = 13;
                            break;
                        case OPERATION_TYPE.GOOD_ORIGINAL_PRICE: //商品原价
                            caseNum = 6;
                            break;
                        case OPERATION_TYPE.STOCK: //库存
                            caseNum = 8;
                            break;
                        case OPERATION_TYPE.MINBUYCOUNT: //最小购买数量
                            caseNum = 23;
                            break;
                        case OPERATION_TYPE.ORIGINAL_PRICE: //房屋原价
                            caseNum = 14;
                            break;
                        case OPERATION_TYPE.DESCS: //简介
                            caseNum = 9;
                            break;
                        case OPERATION_TYPE.DESCS_LANG: //英文简介
                            caseNum = 10;
                            break;
                        case OPERATION_TYPE.ADD: //添加
                            caseNum = 12;
                            break;
                        case OPERATION_TYPE.HOME_NAME: //房屋名称
                            caseNum = 4;
                            break;
                        case OPERATION_TYPE.HOME_DESCS: //房屋描述
                            caseNum = 11;
                            break;
                        case OPERATION_TYPE.PACKET_PRICE: //餐盒费
                            caseNum = 7;
                            break;
                        case OPERATION_TYPE.CODE: //条形码
                            caseNum = 15;
                            break;
                        case OPERATION_TYPE.GOOD_WEIGHT: //商品重量
                            caseNum = 16;
                            break;
                        /************************* 团购相关 ******************************/
                        case OPERATION_TYPE.GROUP_NAME: //套餐名称
                            caseNum = 17;
                            break;
                        case OPERATION_TYPE.GROUP_PRICE: //套餐价格
                            caseNum = 18;
                            break;
                        case OPERATION_TYPE.GROUP_INTRODUCTION: //套餐简介
                            caseNum = 19;
                            break;
                        case OPERATION_TYPE.GROUP_DETAILS: //套餐详情
                            caseNum = 20;
                            break;
                        case OPERATION_TYPE.GROUP_NOTICE: //购买须知
                            caseNum = 21;
                            break;
                        case OPERATION_TYPE.USAGE_TIME: //使用时间
                            caseNum = 22;
                            break;
                        case OPERATION_TYPE.FEN_XIAO: //分销佣金
                            caseNum = 0;
                            break;
                        case OPERATION_TYPE.TIME_PRICE: //时间价格
                            caseNum = 24;
                            break;
                    }
                    // The second switch turns caseNum into the posted event code. Most cases post
                    // trimmed text from et_info or et_info2 and close; cases 0 and 12 have extra
                    // logic.
                    switch (caseNum) {
                        case 24:
                            EventBus.getDefault().post(new CommonEvent(116, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 0: //分销佣金
                            // Parses the trimmed text as an integer, and a parse failure counts as
                            // 0. Only values from 1 to 100 inclusive are posted: 25 is sent and
                            // closes the screen, while 0 or 150 keep it open and show the limit
                            // toast.
                            if (ValidateUtil.isNotNull(et_info.getText().toString().trim())) {
                                try {
                                    commissionNum = Integer.parseInt(et_info.getText().toString().trim());
                                } catch (NumberFormatException e) {
                                    commissionNum = 0;
                                }
                            }
                            if (100 >= commissionNum && 1 <= commissionNum) {
                                EventBus.getDefault().post(new CommonEvent(114, et_info.getText().toString().trim()));
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(mContext, getResources().getString(R.string.fenxiao_commission_limit));
                            }
                            break;
                        case 1:
                            //编号
                            EventBus.getDefault().post(new CommonEvent(0, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 15:
                            //条形码
                            EventBus.getDefault().post(new CommonEvent(58, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 2:
                            //名称
                            EventBus.getDefault().post(new CommonEvent(1, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 3:
                            //英文名称
                            EventBus.getDefault().post(new CommonEvent(81, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 4:
                            //房屋名称
                            EventBus.getDefault().post(new CommonEvent(35, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 5:
                            //价格
                            EventBus.getDefault().post(new CommonEvent(2, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 6:
                            //原价
                            EventBus.getDefault().post(new CommonEvent(44, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 7:
                            //餐盒费
                            EventBus.getDefault().post(new CommonEvent(74, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 8:
                            //库存
                            EventBus.getDefault().post(new CommonEvent(45, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 9:
                            //简介
                            //多语言
                            MultilingualBean multilingualBeanName = new MultilingualBean();
                            if (ValidateUtil.isNotNull(et_en_decs.getText().toString())) {
                                //英文名称
                                multilingualBeanName.setEn(et_en_decs.getText().toString());
                            }
                            if (ValidateUtil.isNotNull(et_km_decs.getText().toString())) {
                                //柬埔寨
                                multilingualBeanName.setKm(et_km_decs.getText().toString());
                            }
                            if (ValidateUtil.isNotNull(et_lo_decs.getText().toString())) {
                                //老挝
                                multilingualBeanName.setLao(et_lo_decs.getText().toString());
                            }
                            if (ValidateUtil.isNotNull(et_ja_decs.getText().toString())) {
                                //日文
                                multilingualBeanName.setJa(et_ja_decs.getText().toString());
                            }
                            if (ValidateUtil.isNotNull(et_ms_decs.getText().toString())) {
                                //马来语
                                multilingualBeanName.setMs(et_ms_decs.getText().toString());
                            }
                            String langDecs = new Gson().toJson(multilingualBeanName);
                            EventBus.getDefault().post(new CommonEvent(3, et_info2.getText().toString().trim(), langDecs));
                            onBackPressed();
                            break;
                        case 10:
                            //英文简介
                            EventBus.getDefault().post(new CommonEvent(82, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 11:
                            //房屋描述
                            EventBus.getDefault().post(new CommonEvent(36, et_info2.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 12:
                            //添加
                            getGoodsCategoryAdd();
                            break;
                        case 13:
                            //房屋价格
                            EventBus.getDefault().post(new CommonEvent(37, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 14:
                            //房屋原价
                            EventBus.getDefault().post(new CommonEvent(38, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 16:
                            //商品重量
                            EventBus.getDefault().post(new CommonEvent(91, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        /*********************** 团购相关 *****************************/
                        case 17: //套餐名称
                            EventBus.getDefault().post(new CommonEvent(105, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 18: //套餐价格
                            EventBus.getDefault().post(new CommonEvent(106, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 19: //简介
                            EventBus.getDefault().post(new CommonEvent(107, et_info2.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 20: //套餐详情
                            EventBus.getDefault().post(new CommonEvent(108, et_info2.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 21: //购买须知
                            EventBus.getDefault().post(new CommonEvent(109, et_info2.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 22: //使用时间
                            EventBus.getDefault().post(new CommonEvent(111, et_info2.getText().toString().trim()));
                            onBackPressed();
                            break;
                        case 23: //最小购买的数量
                            EventBus.getDefault().post(new CommonEvent(112, et_info.getText().toString().trim()));
                            onBackPressed();
                            break;
                    }
                }
                break;
            case R.id.img_addicon:
                // Reached only when initData gave img_addicon a listener, that is, on the add
                // screen with the icon preference set to 1.
                takePhoto(v);
                break;
        }
    }

    private void getGoodsCategoryAdd() {
        //添加分类
        name = et_info.getText().toString().trim();
        orderNo = et_no.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Category_name_cannot_be_empty));
            return;
        }
        //多语言
        MultilingualBean multilingualBeanName = new MultilingualBean();
        if (ValidateUtil.isNotNull(et_en_name.getText().toString())) {
            //英文名称
            multilingualBeanName.setEn(et_en_name.getText().toString());
        }
        if (ValidateUtil.isNotNull(et_km_name.getText().toString())) {
            //柬埔寨
            multilingualBeanName.setKm(et_km_name.getText().toString());
        }
        if (ValidateUtil.isNotNull(et_lo_name.getText().toString())) {
            //老挝
            multilingualBeanName.setLao(et_lo_name.getText().toString());
        }
        if (ValidateUtil.isNotNull(et_ja_name.getText().toString())) {
            //日文
            multilingualBeanName.setJa(et_ja_name.getText().toString());
        }
        if (ValidateUtil.isNotNull(et_ms_name.getText().toString())) {
            //马来语
            multilingualBeanName.setMs(et_ms_name.getText().toString());
        }

        // langName is always produced, even when every language box is blank.
        String langName = new Gson().toJson(multilingualBeanName);

        if (StringUtils.isEmpty(orderNo)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_fill_in_the_product_category_sorting_number));
            return;
        }
        String langDescs ="";
        // When the multi-line box has text, it is sent only as the English entry of a second
        // language object. When it is blank, langDescs stays an empty string.
        if(!TextUtils.isEmpty(et_info2.getText().toString().trim())){
            MultilingualBean multilingualBean = new MultilingualBean();
            multilingualBean.setEn(et_info2.getText().toString().trim());
            langDescs = new Gson().toJson(multilingualBean);
        }
        String requiredFlag;
        // The flag is 1 when the switch is checked and 0 otherwise. It is read even when the
        // switch is hidden.
        if (sw_requiredcategory.isChecked()) {
            requiredFlag = "1";
        } else {
            requiredFlag = "0";
        }
        // Sends the trimmed name, descs, sort number, both language strings, orderType, the
        // current photoPath (empty when no icon was chosen) and the flag. The callback alone
        // decides whether the screen closes.
        ApiManagementActions.getGoodsCategoryAdd(shopId, pId, et_info.getText().toString().trim(), descs, orderNo,
                langName, langDescs, orderType, photoPath, requiredFlag, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print(responseInfo.result.toString());
                        Gson gson = new Gson();
                        CommonRequestResultBean requestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                        // A status of 1 counts as success: it shows a toast, posts CommonEvent(4)
                        // and closes. Any other status shows the server's error text and keeps the
                        // screen open with the input intact, so the user can try again.
                        if (1 == requestResultBean.getStatus()) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.added_successfully));
                            EventBus.getDefault().post(new CommonEvent(4)); //商品分类添加成功
                            onBackPressed();
                        } else {
                            ToastUtil.showToast(mContext, requestResultBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only shows a toast; the screen and its input stay as
                        // they were.
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    }
                });
    }

    /**
     * 从Intent中获取EXTRA的值
     */
    public class EXTRA_CODE {
        /**
         * Intent extra keys read in initData; the launching screen must use these exact strings.
         * S_VALUE prefills both boxes, and I_LANG_DECS is read as a String.
         */
        public static final String S_TYPE = "type"; //修改的类型
        public static final String S_CATEGORY_ID = "categoryId";
        public static final String S_VALUE = "value";
        public static final String I_ORDER_TYPE = "orderType"; //物品类型
        public static final String I_LEVEL = "level"; //分类级别
        public static final String I_LANG_DECS = "langDecs"; //商品语言值
    }

    public static class EXTRA_CODE_VALUE {
        /**
         * Values for the orderType extra. TYPE_SHOP is used when the extra is absent.
         */
        public static int TYPE_SHOP = 0; //物品类型--店铺
        public static int TYPE_GROUP = 1; //物品类型--团购
    }

    public static class LEVEL_CODE_VALUE {
        /**
         * Values for the level extra. LEVEL_FIRST is the default, and only LEVEL_SECONDARY changes
         * the add screen.
         */
        public static int LEVEL_FIRST = 1;
        public static int LEVEL_SECONDARY = 2;
    }

    /**
     * 操作类型
     */
    public class OPERATION_TYPE {
        /**
         * Values for the type extra. They serve as case labels in initData and onClick, so they
         * must stay static final compile-time constants, and each string must differ from the
         * others, since duplicate case labels do not compile.
         */
        public static final String ORDER_NO = "orderNo"; //编号
        public static final String NAME = "name"; //名称
        public static final String NAME_LANG = "nameLang"; //英文名称
        public static final String PRICE = "price"; //价格
        public static final String PRICE_2 = "price2"; //房屋价格
        public static final String STOCK = "stock"; //库存
        public static final String MINBUYCOUNT = "minBuyCount"; //最小购买数量
        public static final String ORIGINAL_PRICE = "originalPrice"; //房屋原价
        public static final String GOOD_ORIGINAL_PRICE = "godoriginalPrice"; //商品原价
        public static final String DESCS = "descs"; //简介
        public static final String DESCS_LANG = "descsLang"; //简介(英文)
        public static final String ADD = "add"; //添加
        public static final String MODIFY = "modify"; //修改
        public static final String HOME_NAME = "homename"; //房屋名称
        public static final String HOME_DESCS = "homedescs"; //房屋描述
        public static final String PACKET_PRICE = "packetPrice"; //餐盒费
        public static final String GOOD_WEIGHT = "goodWeight"; //商品重量
        public static final String CODE = "code"; //条形码

        /*************** 团购相关 ****************************/
        public static final String GROUP_NAME = "groupName"; //套餐名称
        /**
         * Group-buy package types. Introduction, details, notice and usage time use the multi-line
         * box, while name and price use the single-line box.
         */
        public static final String GROUP_PRICE = "groupPrice"; //套餐定价
        public static final String GROUP_INTRODUCTION = "introduction"; //简介
        public static final String GROUP_DETAILS = "groupDetails"; //详情
        public static final String GROUP_NOTICE = "groupNotice"; //购买须知
        public static final String USAGE_TIME = "usageTime"; //使用时间
        /**
         * FEN_XIAO and TIME_PRICE are handled only by btn_do. FEN_XIAO adds the 1 to 100 range
         * check, and TIME_PRICE posts the text as entered in the datetime box.
         */
        public static final String FEN_XIAO = "fenxiao"; //分销佣金
        public static final String TIME_PRICE = "timePrice"; //时段价格
    }
}
