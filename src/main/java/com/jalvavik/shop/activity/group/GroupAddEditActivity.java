/*
 * Lets a shop user create a new group goods item or edit an existing one, then sends the result to
 * the server through ApiManagementActions. onCreate binds the views, registers for EventBus
 * events, sets up toggles in initView, and reads the add or modify mode from the intent in
 * initData. In modify mode, getGoodsDetail fills the views from the server. Each row opens an
 * editor or picker, and edited values arrive in onEventMainThread. The camera, gallery and crop
 * flow runs through onActivityResult into the shared image field. The OK button reads the views
 * back into fields, validates them and calls either the add or the modify request, chosen by type.
 */
package com.jalvavik.shop.activity.group;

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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.date.AbsDateTimerPickerHelper;
import com.common.date.IDateTimePickerHelper;
import com.common.date.XDatePickerDialog;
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
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CircleImageView;
import com.jalvavik.bdsh.views.UpdateHeadPopupWindowV2;
import com.jalvavik.shop.activity.good.GroupGoodsImagesActivity;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.JumpActivityUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GroupAddEditActivity extends BaseActivity{
    /**
     * Intent extra keys read in initData; type and kind are read on every launch, while goodsId
     * and categoryId are read only in modify mode.
     */
    public class EXTRA_CODE{
        public static final String S_TYPE = "type";
        public static final String S_KIND = "kind";
        public static final String S_GOODS_ID = "goodsId";
        public static final String S_CATEGORY_ID = "categoryId";
    }
    /**
     * Values compared against the kind and type extras; among the kinds, only KIND_VOUCHER changes
     * any labels here, and ADD versus anything else decides which request btn_ok sends.
     */
    public  class EXTRA_CODE_TYPE {
        public static final String KIND_PACKAGE       = "1";//套餐 产品
        public static final String KIND_VOUCHER       = "2";//代金券
        public static final String KIND_CAR       = "4";//汽车
        public static final String MODIFY       = "modify";
        public static final String ADD       = "add";
    }
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_goods_category)
    TextView tvGoodsCategory;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_name_language)
    TextView tvGoodsNameLanguage;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.et_introduction)
    TextView etIntroduction;
    @BindView(R.id.et_notice)
    TextView etNotice;
    @BindView(R.id.et_details)
    TextView etDetails;
    @BindView(R.id.ll_check_fenxiao)
    LinearLayout llCheckFenxiao;
    @BindView(R.id.ll_fenxiao_commission)
    LinearLayout llFenxiaoCommission;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.toggle_stock)
    ToggleButton toggleStock;
    @BindView(R.id.tv_goods_stock)
    TextView tvGoodsStock;
    @BindView(R.id.ll_goods_stock)
    LinearLayout llGoodsStock;
    @BindView(R.id.ll_detailsphoto)
    LinearLayout llDetailsphoto;
    @BindView(R.id.ll_goodsbanner)
    LinearLayout llGoodsbanner;
    @BindView(R.id.toggle_fenxiao)
    ToggleButton toggleFenxiao;
    @BindView(R.id.tv_fenxiao_hint)
    TextView tvFenxiaoHint;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_time_spent)
    TextView tvTimeSpent;

    /**
     * Directory for captured and cropped photos, computed once when the activity is constructed;
     * every photoPath is this directory plus "/" plus imageName.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    private String imageName;
    /**
     * Request codes handed to startActivityForResult and matched in onActivityResult.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_TUKU = 3;
    private static final int PHOTO_REQUEST_CUT = 5;
    private String photoPath;
    /**
     * Server-side URL or local file path of the goods picture; it starts empty and is set only in
     * getGoodsDetail or uploadImage, and both submit methods refuse to send while it is empty.
     */
    private String image = "";
    /**
     * Formats the deadline picked in getDeadLine, so a picked day is shown as year-month-day with
     * zero padding, e.g. month index 1, day 9 ends in "-02-09".
     */
    private SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
    private IDateTimePickerHelper dateTimePickerHelper;
    /**
     * Replaced by the parsed response in getGoodsDetail; the submit callbacks use their own local
     * result bean instead.
     */
    private GoodsBean bean=new GoodsBean();
    /**
     * From here to deadLine, the fields hold a snapshot of the view texts, taken at the start of
     * goodsModify or getGoodsAdd just before validation and sending.
     */
    private String shopId = "";
    private String type = "";
    private String kind = "";
    private String goodsId= "";
    private String categoryId= "";
    private String name = "";
    private String price = "";
    private String notice = "";
    private String introduction = "";
    private String stock = "";
    private String details = "";
    private String usageTime = "";
    private String deadLine = "";
    /**
     * Sent as the cloud goods type: "3" when toggleStatus is checked, "1" otherwise; it is
     * recomputed before each request, so the request always matches the toggle.
     */
    private String cloudGoodType = "1";
    /**
     * Read from tvFenxiaoHint only when toggleFenxiao is checked at submit time.
     */
    private String fenxiaoRate = "";
    /**
     * Sent as "1" when toggleFenxiao is checked at submit time; goodsModify sets it back to "0"
     * when the toggle is off.
     */
    private String isShareGood = "0";
    @BindView(R.id.ll_cloud_goods)
    LinearLayout ll_cloud_goods;
    @BindView(R.id.toggle_status)
    ToggleButton toggleStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_add_edit);
        // Binding must come before initView and initData, because both dereference the @BindView
        // fields.
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registration lets onEventMainThread receive CommonEvent values; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // initView runs before initData, so the mode-specific title, button and label texts set in
        // initData are applied after the listeners are in place.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tvBack.setVisibility(View.VISIBLE);
        String hasCloudManager = SharePreferenceMethodUtils.getHasCloudManager();
        // Only the exact preference value "1" shows the cloud goods row; null, empty or any other
        // value hides it.
        if(!TextUtils.isEmpty(hasCloudManager) && hasCloudManager.equals("1")){
            ll_cloud_goods.setVisibility(View.VISIBLE);
        }else{
            ll_cloud_goods.setVisibility(View.GONE);
        }
        toggleStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked stock toggle hides the stock row; at submit, the same checked state is
                // sent as checkStock 0.
                if(toggleStock.isChecked()){
                    llGoodsStock.setVisibility(View.GONE);
                }else {
                    llGoodsStock.setVisibility(View.VISIBLE);
                }
            }
        });
        //检查是否显示分销
        if("1".equals(SharePreferenceMethodUtils.getHasGoodsDistribute())){
            llCheckFenxiao.setVisibility(View.VISIBLE);
        }else {
            llCheckFenxiao.setVisibility(View.GONE);
        }
        toggleFenxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commission row follows the toggle; when shown, its text becomes mandatory at
                // submit.
                if(toggleFenxiao.isChecked()){
                    llFenxiaoCommission.setVisibility(View.VISIBLE);
                }else {
                    llFenxiaoCommission.setVisibility(View.GONE);
                }
            }
        });
        toggleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates cloudGoodType immediately, although both submit methods recompute it
                // from the toggle anyway.
                if(toggleStatus.isChecked()){
                    cloudGoodType = "3";
                }else {
                    cloudGoodType = "1";
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shop id comes from stored preferences, not the intent; getGoodsDetail sends no request
        // while it is empty.
        shopId = SharePreferenceMethodUtils.getShareShopID();
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        kind = getIntent().getStringExtra(EXTRA_CODE.S_KIND);
        // With a null or empty type, neither branch runs, so title and button keep their layout
        // texts, and btn_ok later takes the modify path, because type is not ADD.
        if (ValidateUtil.isNotNull(type)) {
            switch (type) {
                case EXTRA_CODE_TYPE.MODIFY:
                    btnOk.setText(getResources().getString(R.string.Save));
                    tvMainTitle.setText(getResources().getString(R.string.Modify));
                    goodsId = getIntent().getStringExtra(EXTRA_CODE.S_GOODS_ID);
                    categoryId = getIntent().getStringExtra(EXTRA_CODE.S_CATEGORY_ID);
                    // The request is asynchronous, so the views stay at their layout defaults
                    // until onSuccess fills them.
                    getGoodsDetail();
                    break;
                case EXTRA_CODE_TYPE.ADD:
                    btnOk.setText(getResources().getString(R.string.Sure));
                    tvMainTitle.setText(getResources().getString(R.string.Release));
                    // goodsId stays empty in add mode, and these two rows pass goodsId to
                    // JumpActivityUtil, so they are hidden until the goods exists.
                    llDetailsphoto.setVisibility(View.GONE);
                    llGoodsbanner.setVisibility(View.GONE);
                    scrollview.smoothScrollTo(0, 0);//平滑移动到指定ScrollView坐标
                    break;
            }
        }
        if (ValidateUtil.isNotNull(kind)) {
            // Only the voucher kind relabels the form; kinds "1" and "4" keep the layout's labels
            // and hints.
            if(EXTRA_CODE_TYPE.KIND_VOUCHER.equals(kind)){
                tvPrice.setText(getResources().getString(R.string.Voucher_Price));
                tvDetails.setText(getResources().getString(R.string.Voucher_Details));
                tvHead.setText(getResources().getString(R.string.avatar));
                tvIntroduction.setText(getResources().getString(R.string.Voucher_Introduction));
                tvGoodsPrice.setHint(getResources().getString(R.string.Please_enter_price));
                tvGoodsName.setHint(getResources().getString(R.string.Please_enter_the_package_name));
                etDetails.setHint(getResources().getString(R.string.Please_enter_details));
                etIntroduction.setHint(getResources().getString(R.string.Please_enter_the_introduction));

            }
        }
    }
    /**
     * Sends the detail request only when shopId, categoryId and goodsId are all non-empty; if any
     * is missing, the form just scrolls to the top and shows no message.
     */
    private void getGoodsDetail() {
        if(ValidateUtil.isNull(shopId)){
            scrollview.smoothScrollTo(0, 0);//平滑移动到指定ScrollView坐标
        }else if(ValidateUtil.isNull(categoryId)){
            scrollview.smoothScrollTo(0, 0);//平滑移动到指定ScrollView坐标
        }else if(ValidateUtil.isNull(goodsId)){
            scrollview.smoothScrollTo(0, 0);//平滑移动到指定ScrollView坐标
        }else {
            ApiManagementActions.getGoodsDetail(shopId,categoryId,goodsId,new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(responseInfo.result, GoodsBean.class);
                    // A status of 1 means success; any other status shows the server's error text
                    // and leaves the views untouched.
                    if (1==bean.getStatus()) {
                        // image is filled only when info and its URL are present; otherwise it
                        // stays empty, and submit is refused until a photo is chosen.
                        if (mContext != null && bean.getInfo()!=null && bean.getInfo().getImageUrl()!=null) {
                            Glide.with(mContext).load(bean.getInfo().getImageUrl()).override(200, 200).error(R.drawable.message_icon_userdef).into(imgHead);
                            image = bean.getInfo().getImageUrl();
                        }
                        tvGoodsName.setText(bean.getInfo().getName());
                        etIntroduction.setText(bean.getInfo().getDescs());
                        etDetails.setText(bean.getInfo().getPackageDetails());
                        etNotice.setText(bean.getInfo().getBuyNotice());
                        tvDeadline.setText(bean.getInfo().getExpiryTimes());
                        tvTimeSpent.setText(bean.getInfo().getConsumerTimes());
                        // Concatenating with "" turns the numeric price and stock into view text.
                        tvGoodsPrice.setText(bean.getInfo().getPrice()+"");
                        tvGoodsStock.setText(bean.getInfo().getStock()+"");
                        // The server flag is the inverse of the toggle: checkStock 1 leaves
                        // toggleStock unchecked with the stock row visible, and 0 or null checks
                        // it and hides the row, matching the 0/1 mapping used at submit.
                        if(bean.getInfo().getCheckStock()!=null && 1 == bean.getInfo().getCheckStock()){ //是否检测库存  0不检测   1检测
                            toggleStock.setChecked(false);
                            llGoodsStock.setVisibility(View.VISIBLE);
                        }else {
                            toggleStock.setChecked(true);
                            llGoodsStock.setVisibility(View.GONE);
                        }
                        // A share flag of 1 checks the distribution toggle and shows the stored
                        // rate; null or 0 hides the commission row.
                        if(bean.getInfo().getIsShareGood()!=null && 1 == bean.getInfo().getIsShareGood() ){  //是否是分销商品  0为否   1为是
                            toggleFenxiao.setChecked(true);
                            llFenxiaoCommission.setVisibility(View.VISIBLE);
                            tvFenxiaoHint.setText(bean.getInfo().getSharerShareRate()+"");
                        }else {
                            toggleFenxiao.setChecked(false);
                            llFenxiaoCommission.setVisibility(View.GONE);
                        }
                        scrollview.smoothScrollTo(0, 0);
                    }else {
                        ToastUtil.showToast(mContext,bean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure only a toast is shown; the form stays empty, and
                    // goodsId is kept, so a later submit still targets the same goods.
                    ToastUtil.showToast(mContext,getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Each editable row opens an editor seeded with the current text; the returned value is
     * applied to a view only in onEventMainThread, never here.
     */
    @OnClick({R.id.tv_back, R.id.ll_photo, R.id.ll_goods_price,R.id.ll_goods_name, R.id.ll_introduction, R.id.ll_goods_stock,R.id.btn_ok,
            R.id.ll_detailsphoto,R.id.ll_goodsbanner,R.id.ll_fenxiao_commission,R.id.ll_details,R.id.ll_notice,R.id.ll_deadline,R.id.ll_time_spent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_photo:
                takePhoto(view);
                break;
            case R.id.ll_goods_name:
                GoodsUtils.gotoEditInfo(this, "groupName",tvGoodsName.getText().toString());
                break;
            case R.id.ll_introduction:
                GoodsUtils.gotoEditInfo(this, "introduction",etIntroduction.getText().toString());
                break;
            case R.id.ll_goods_price:
                GoodsUtils.gotoEditInfo(this, "groupPrice",tvGoodsPrice.getText().toString());
                break;
            case R.id.ll_details:
                GoodsUtils.gotoEditInfo(this, "groupDetails",etDetails.getText().toString());
                break;
            case R.id.ll_notice:
                GoodsUtils.gotoEditInfo(this, "groupNotice",etNotice.getText().toString());
                break;
            case R.id.ll_deadline:
                // The deadline is edited in place with a date picker instead of through
                // GoodsUtils.gotoEditInfo.
                getDeadLine();
                break;
            case R.id.ll_time_spent:
                GoodsUtils.gotoEditInfo(this, "usageTime",tvTimeSpent.getText().toString());
                break;
            case R.id.ll_goods_stock:
                GoodsUtils.gotoEditInfo(this, "stock",tvGoodsStock.getText().toString());
                break;
            case R.id.ll_detailsphoto:
                // Both image rows hand categoryId and goodsId to the images screen; they are only
                // visible in modify mode, where these come from the intent.
                JumpActivityUtil.gotoGoodsImages(this, GroupGoodsImagesActivity.Type.TYPE_DETAILS,categoryId,goodsId);
                break;
            case R.id.ll_goodsbanner:
                JumpActivityUtil.gotoGoodsImages(this,GroupGoodsImagesActivity.Type.TYPE_BANNER,categoryId,goodsId);
                break;
            case R.id.ll_fenxiao_commission:
                GoodsUtils.gotoEditInfo(this, "fenxiao",tvFenxiaoHint.getText().toString());
                break;
            case R.id.btn_ok:
                // Only the exact ADD type creates goods; any other type, including null, sends a
                // modify request.
                if(EXTRA_CODE_TYPE.ADD.equals(type)){
                    getGoodsAdd();//添加商品
                }else {
                    goodsModify(); //修改商品
                }
                break;
        }
    }

    /**
     * Validation order is the commission rate (only when distribution is on), then name, price and
     * picture; the first failure shows a toast and returns without showing the progress dialog.
     */
    private void goodsModify() {
        name = tvGoodsName.getText().toString().trim();
        price = tvGoodsPrice.getText().toString().trim();
        introduction = etIntroduction.getText().toString().trim();
        details = etDetails.getText().toString().trim();
        notice = etNotice.getText().toString().trim();
        stock = tvGoodsStock.getText().toString().trim();
        usageTime = tvTimeSpent.getText().toString().trim();
        deadLine = tvDeadline.getText().toString().trim();
        // isShareGood is set here on both branches, so the request always matches the distribution
        // toggle.
        if(toggleFenxiao.isChecked()){
            fenxiaoRate = tvFenxiaoHint.getText().toString().trim();
            isShareGood = "1";
            if(ValidateUtil.isNull(fenxiaoRate)){
                ToastUtil.showToast(mContext,getResources().getString(R.string.fenxiao_commission_hint));
                return;
            }
        }else {
            isShareGood = "0";
        }
        if(ValidateUtil.isNull(name)){
            ToastUtil.showToast(mContext,getResources().getString(R.string.Please_enter_the_package_name));
        }else if(ValidateUtil.isNull(price)){
            ToastUtil.showToast(mContext,getResources().getString(R.string.Please_enter_the_package_price));
        }else if (TextUtils.isEmpty(image)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_add_product_avatar));
        }else{
            sysCommon.showProgressDialog(this);
            // Inverts the toggle: checked means stock is not tracked, so 0 is sent; unchecked
            // sends 1.
            int checkStock = 1; //是否统计库存  库存（0否 1是）
            if(toggleStock.isChecked()){
                checkStock = 0;
            }else {
                checkStock = 1;
            }
            if(toggleStatus.isChecked()){
                cloudGoodType = "3";
            }else {
                cloudGoodType = "1";
            }
            // The dialog shown above is hidden in both callbacks, so every request path closes it.
            ApiManagementActions.groupGoodsModify(shopId,goodsId,categoryId,kind,name,introduction,price,image,stock,details,notice,
                    deadLine,usageTime,checkStock,cloudGoodType,isShareGood,
                    fenxiaoRate,new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1==bean.getStatus()) {
                        // On success the screen closes with no toast; only the add path shows a
                        // success message.
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(mContext,bean.getError());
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
    }

    private void getDeadLine() {
        // A fresh helper is made on each tap; the picker opens at today's date, with Calendar's
        // zero-based month passed straight through.
        dateTimePickerHelper = new AbsDateTimerPickerHelper();
        final Calendar cal = Calendar.getInstance();
        int YEAR = cal.get(Calendar.YEAR);
        int MONTH = cal.get(Calendar.MONTH);
        int DAY_OF_MONTH = cal.get(Calendar.DATE);
        dateTimePickerHelper.showDatePicker(GroupAddEditActivity.this, YEAR, MONTH, DAY_OF_MONTH, 0, new XDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picked values overwrite the same Calendar captured by the listener, so the
                // time of day stays as it was when the picker opened, and only the date part is
                // formatted.
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DATE, dayOfMonth);
                String starttime = format.format(new Date(cal.getTimeInMillis()));
                String currtime = DateTimeUtils.getCurDate();
                // The label is set only when the current date converts to a non-null timestamp;
                // the picked date itself is not compared with today.
                if(ValidateUtil.isNotNull(DateTimeUtils.date_TimeStamp(currtime))){
                    tvDeadline.setText(starttime);
                }else {
                    ToastUtil.showToast(mContext, "获取时间失败!");
                }
            }
        });
    }
    /**
     * Mirrors goodsModify: it reads every view into the fields, validates the rate, name, price
     * and picture in that order, and sends goodsId, which is still empty in add mode.
     */
    private void getGoodsAdd() {
        name = tvGoodsName.getText().toString().trim();
        price = tvGoodsPrice.getText().toString().trim();
        introduction = etIntroduction.getText().toString().trim();
        details = etDetails.getText().toString().trim();
        notice = etNotice.getText().toString().trim();
        stock = tvGoodsStock.getText().toString().trim();
        usageTime = tvTimeSpent.getText().toString().trim();
        deadLine = tvDeadline.getText().toString().trim();
        // Unlike goodsModify, there is no else branch, so isShareGood keeps its previous value
        // when the toggle is off.
        if(toggleFenxiao.isChecked()){
            isShareGood = "1";
            fenxiaoRate = tvFenxiaoHint.getText().toString().trim();
            if(ValidateUtil.isNull(fenxiaoRate)){
                ToastUtil.showToast(mContext,getResources().getString(R.string.fenxiao_commission_hint));
                return;
            }
        }
        if(ValidateUtil.isNull(name)){
            ToastUtil.showToast(mContext,getResources().getString(R.string.Please_enter_the_package_name));
        }else if(ValidateUtil.isNull(price)){
            ToastUtil.showToast(mContext,getResources().getString(R.string.Please_enter_the_package_price));
        }else if (TextUtils.isEmpty(image)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_add_product_avatar));
        }else{
            sysCommon.showProgressDialog(this);
            int checkStock = 1; //是否统计库存  库存（0否 1是）
            if(toggleStock.isChecked()){
                checkStock = 0;
            }else {
                checkStock = 1;
            }
            if(toggleStatus.isChecked()){
                cloudGoodType = "3";
            }else {
                cloudGoodType = "1";
            }
            // Both callbacks hide the progress dialog shown just above.
            ApiManagementActions.groupGoodsAdd(shopId,goodsId,categoryId,kind,name,introduction,price,image,stock,details,notice,
                    deadLine,usageTime,checkStock, cloudGoodType, isShareGood, fenxiaoRate, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1==bean.getStatus()) {
                        // A success toast is shown before the screen closes.
                        ToastUtil.showToast(mContext,getResources().getString(R.string.added_successfully));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(mContext,bean.getError());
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
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so view updates here are
     * legal; each key writes its value into one view, unknown keys are ignored, and the fields are
     * only refreshed from these views at submit.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 105:
                tvGoodsName.setText(commonEvent.getValue());
                break;
            case 107:
                etIntroduction.setText(commonEvent.getValue());
                break;
            case 106:
                tvGoodsPrice.setText(commonEvent.getValue());
                break;
            case 45:
                tvGoodsStock.setText(commonEvent.getValue());
                break;
            case 111:
                tvTimeSpent.setText(commonEvent.getValue());
                break;
            case 108:
                etDetails.setText(commonEvent.getValue());
                break;
            case 109:
                etNotice.setText(commonEvent.getValue());
                break;
            case 114:
                tvFenxiaoHint.setText(commonEvent.getValue());
                break;
            default:
                break;
        }
    }

    /**
     * The name has a two-digit month, day, hour, minute and second, then milliseconds with SS
     * padding, e.g. 7 ms gives "07" and 123 ms gives "123", so names are 12 or 13 characters
     * before the extension.
     */
    private String getNowTime(){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }
    /**
     * 获取照片
     */
    private void takePhoto(View v) {
        // The album option is offered only when the album preference equals "1", ignoring case,
        // and an album parameter string is stored.
        boolean hasAlbum = false;
        String hasAlbumStr = SharePreferenceMethodUtils.getHasShopAlbum();
        String albumParam = SharePreferenceMethodUtils.getShopAlbumParam();
        if(ValidateUtil.isNotNull(hasAlbumStr) && "1".equalsIgnoreCase(hasAlbumStr) && ValidateUtil.isNotNull(albumParam)){
            hasAlbum = true;
        }
        UpdateHeadPopupWindowV2 windowV2 = new UpdateHeadPopupWindowV2(this, v,hasAlbum);
        windowV2.setmItemsOnClick(new UpdateHeadPopupWindowV2.ItemsOnClick() {
            @Override
            public void itemsOnClick(int position) {
                // A new file name is made on every popup choice, so each capture writes a new file
                // instead of overwriting the last one.
                imageName = getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (position) {
                    case 1:
                        //拍照
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The camera writes its full image to this file, and photoPath records the
                        // same location because onActivityResult reads the photo from that path,
                        // not from the returned intent.
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(getImageByCamera, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 2:
                        //从相册
                        Intent getImage = new Intent(Intent.ACTION_PICK, null);
                        // Picks an image from external media storage; the chosen Uri comes back in
                        // data for PHOTO_REQUEST_GALLERY.
                        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(getImage, PHOTO_REQUEST_GALLERY);
                        break;
                    case 3:
                        //图库
                        String url = "o2o_album_h5/index.html?" + albumParam + "&num=1&f=11";
                        WebViewUtils.openLocalWebView(GroupAddEditActivity.this, url, "图库");
                        break;
                }
            }
        });
    }
    /**
     * 开始裁剪
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Asks a crop activity for a square 1:1 crop written as PNG to createPhotoFile/imageName
        // rather than returned as data, and records that path in photoPath for the
        // PHOTO_REQUEST_CUT result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri , "image/*");
        //裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled camera, gallery or crop leaves image
        // and photoPath as they were.
        if (resultCode == RESULT_OK) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Takes 85% of the display height and truncates it, e.g. 1920 gives 1632, which is
            // then passed as the size argument to startPhotoZoom.
            int mHeight = (int) Float.parseFloat(String.valueOf(wm.getDefaultDisplay().getHeight() * 0.85));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO: //拍照
                    String fileName = photoPath;
                    // The source and target are the same path, so the captured photo is compressed
                    // in place before cropping.
                    CompressImage.saveHeadPhoto(fileName, photoPath);
                    startPhotoZoom(Uri.fromFile(new File((photoPath))), mHeight);
                    break;
                case PHOTO_REQUEST_GALLERY: //从相册
                    if (data != null) {
                        // The gallery Uri is turned into a file path, then copied into a new .jpg
                        // name under createPhotoFile, so the crop works on a local copy and not on
                        // the picked file.
                        String absolutePath = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(absolutePath, photoPath);
                        startPhotoZoom(Uri.fromFile(new File((photoPath))), mHeight);
                    }
                    break;
                case PHOTO_REQUEST_CUT: //裁剪图片回来
                    // The crop wrote to photoPath, as set in startPhotoZoom.
                    uploadImage(new File(photoPath));
                    break;
            }
        }
    }

    /**
     * Only stores the local file path in image and previews it; no network call happens here, and
     * the path is sent as the image parameter at the next submit.
     */
    private void uploadImage(File file) {
        image = String.valueOf(file);
        Glide.with(this).load(String.valueOf(Uri.parse(image))).error(R.drawable.message_icon_userdef).into(imgHead);
    }
}
