/*
 * Shows a form for adding or editing one specification of a goods item, working directly on the
 * static list GoodsAddEditActivityV2.goodsSpecsListbeen. In modify mode, setData fills the fields
 * from the list entry at the intent's position; in add mode the form starts empty except for an
 * optional stock value. On confirm, an entry with server ids is sent through
 * ApiManagementActions.GoodsSpecsModify and then written back to the list; otherwise a new bean is
 * appended locally. Purchase-limit settings come back from LimitsGoodActivity as EventBus key 92,
 * so the registration in onCreate and unregistration in onDestroy must bracket that screen. The
 * paths that change the list finish by calling onBackPressed.
 */
package com.jalvavik.shop.activity.good;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.LimitsGoodActivity;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.DialogItemUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class GoodsSpecsAddEditActivityV2 extends BaseActivity implements View.OnClickListener {
    /**
     * tv_yuanjia is read as the original price and tv_jiage as the selling price; both are
     * required by the confirm checks in onClick.
     */
    private EditText tv_name, tv_yuanjia, tv_goods_packetPrice;
    private EditText tv_jiage;
    private EditText tv_jianjie, tv_jianjie_lang;
    private EditText tv_name_lang;
    private EditText tv_number;
    private EditText tv_stock;
    private Button btn_do;
    /**
     * Index into GoodsAddEditActivityV2.goodsSpecsListbeen; it is only parsed from the intent in
     * modify mode, so in add mode it stays at its default of 0.
     */
    private int position;
    /**
     * goodsId and specsId together decide whether a change goes to the server; when either is
     * empty, or specsId is "0", the entry is treated as local only.
     */
    private String goodsId, specsId, stock;
    /**
     * Any value other than EXTRA_CODE_TYPE.MODIFY, including null, is handled as add mode.
     */
    private String type = "";
    /**
     * Scratch copies of the form text that modify() fills just before the request and reuses in
     * the success callback.
     */
    private String descs, name, price, originalPrice, pagePrice, orderNo, descsLang, nameLang, image, imageB;
    private ToggleButton toggle_status;
    private SharePreferenceUtils sharePreferenceUtils;

    private TextView tv_main_title, tv_back, tv_main_right;
    /**
     * 商品限制购买 数据
     */
    private LinearLayout ll_limited;
    private LinearLayout ll_stock;
    private TextView tv_limited;
    /**
     * Value 1 means the discount flag is computed from the two prices, and the manual Yes/No row
     * is hidden; any other value lets the user pick it.
     */
    private int isAutoZhekouGood = 0;
    /**
     * Sent to the server as the string "1" or "0" and converted with Integer.valueOf when the list
     * entry is updated.
     */
    String isZheKou = "0";
    private LinearLayout linDiscountAllAddSpec;
    private TextView tvSelectDiscountAddSpec;
    /**
     * Empty or "0" means unlimited purchase; any other value is shown as restricted.
     */
    private String canBuyType = "0";
    private String canBuyTimes = "";
    private String canBuyCount = "";
    /**
     * 1 means stock is tracked, which corresponds to toggle_status being unchecked and the stock
     * row being visible.
     */
    private Integer checkStock = 1;
    private String language = "cn";
    private LinearLayout ll_name_lang, ll_jianjie_lang;
    private LinearLayout llGuigedesc;

    /**
     * The auto-discount flag must be read before initView, because initView uses it to show or
     * hide the discount row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_specs_add_edit_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        //0不自动折扣商品  1自动折扣商品
        isAutoZhekouGood = SharePreferenceMethodUtils.getIsAutoZheKouGood();
        initView();
        initData();
    }

    @Override
    public void initView() {
        btn_do = (Button) findViewById(R.id.btn_do);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_goods_packetPrice = (EditText) findViewById(R.id.tv_goods_packetPrice);
        toggle_status = (ToggleButton) findViewById(R.id.toggle_status);
        tv_jianjie = (EditText) findViewById(R.id.tv_jianjie);
        tv_number = (EditText) findViewById(R.id.tv_number);
        tv_stock = (EditText) findViewById(R.id.tv_stock);
        tvSelectDiscountAddSpec = (TextView) findViewById(R.id.tv_select_discount_add_spec);
        tv_yuanjia = (EditText) findViewById(R.id.tv_yuanjia);
        linDiscountAllAddSpec = (LinearLayout) findViewById(R.id.lin_discount_all_add_spec);
        ll_stock = (LinearLayout) findViewById(R.id.ll_stock);
        ll_jianjie_lang = (LinearLayout) findViewById(R.id.ll_jianjie_lang);
        ll_name_lang = (LinearLayout) findViewById(R.id.ll_name_lang);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_name_lang = (EditText) findViewById(R.id.tv_name_lang);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_jiage = (EditText) findViewById(R.id.tv_jiage);
        tv_jianjie_lang = (EditText) findViewById(R.id.tv_jianjie_lang);
        ll_limited = (LinearLayout) findViewById(R.id.ll_limited);
        tv_limited = (TextView) findViewById(R.id.tv_limited);
        llGuigedesc = (LinearLayout) findViewById(R.id.ll_guigedesc);

        // type has to be read before setData runs, since setData branches on it to choose add or
        // modify.
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        setData();
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        ll_limited.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        tvSelectDiscountAddSpec.setOnClickListener(this);
        if (isAutoZhekouGood == 1) {//自动折扣商品 则不显示是否折扣
            linDiscountAllAddSpec.setVisibility(View.GONE);
        } else {
            linDiscountAllAddSpec.setVisibility(View.VISIBLE);
        }
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        // With the international flag "1", only the translated-name row is shown, while the
        // translated-description row and the llGuigedesc row are hidden; otherwise only
        // llGuigedesc is shown.
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_name_lang.setVisibility(View.VISIBLE);
            ll_jianjie_lang.setVisibility(View.GONE);
            llGuigedesc.setVisibility(View.GONE);
        } else {
            llGuigedesc.setVisibility(View.VISIBLE);
            ll_name_lang.setVisibility(View.GONE);
            ll_jianjie_lang.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form for the mode in type and attaches the toggle listener; in modify mode every
     * value comes from the list entry at position.
     */
    private void setData() {
        if (EXTRA_CODE_TYPE.MODIFY.equals(type)) {
            // The position extra is passed as a String and parsed to an int index here.
            position = Integer.parseInt("" + getIntent().getStringExtra(EXTRA_CODE.S_POSITION));
            tv_main_right.setText(getResources().getString(R.string.Delete));
            tv_main_right.setVisibility(View.VISIBLE);
            goodsId = getIntent().getStringExtra(EXTRA_CODE.S_GOODS_ID);
            tv_main_title.setText(getResources().getString(R.string.Modify_specifications));
            tv_name.setText(GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getName());
            tv_jianjie.setText(GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getDescs());
            // Stored multilingual values are turned into display text by LanguageUtils.getLangVal;
            // modify and submit convert them back with LanguageUtils.setLanguage before saving.
            descsLang = LanguageUtils.getLangVal(GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getDescsLang());
            tv_jianjie_lang.setText(descsLang);
            nameLang = LanguageUtils.getLangVal(GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getNameLang());
            tv_name_lang.setText(nameLang);
            tv_yuanjia.setText("" + GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getOriginalPrice());
            tv_jiage.setText("" + GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getPrice());
            tv_goods_packetPrice.setText("" + GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getPacketPrice());
            tv_number.setText("" + GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getOrderNo());

            // The stored stock is shown only when it is positive; a null or zero stock falls back
            // to the STOCK extra, so stock 0 with an extra of "20" displays 20.
            if (GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getStock() != null &&
                    GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getStock() > 0) {
                tv_stock.setText("" + GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getStock());
            } else {
                tv_stock.setText(getIntent().getStringExtra(EXTRA_CODE.STOCK));
            }
            // isZhekou 0 shows No; any other value shows Yes, and that label text is what modify
            // and submit read back later.
            if ((GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).isZhekou) == 0) {
                tvSelectDiscountAddSpec.setText(getResources().getString(R.string.No));
            } else {
                tvSelectDiscountAddSpec.setText(getResources().getString(R.string.Yes));
            }
            specsId = "" + GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getId();
            canBuyType = GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getCanBuyType();
            canBuyTimes = GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getCanBuyTimes();
            canBuyCount = GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getCanBuyCount();
            checkStock = GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).getCheckStock();
            // The same empty-or-"0" rule as onEventMainThread decides the limit label.
            if (TextUtils.isEmpty(canBuyType) || canBuyType.equals("0")) {
                tv_limited.setText(getResources().getString(R.string.Unlimited_purchase));
            } else {
                tv_limited.setText(getResources().getString(R.string.Restricted_purchase));
            }
            // checkStock 1 leaves the toggle unchecked with the stock row visible; null or any
            // other value checks the toggle and hides the row.
            if (checkStock != null && 1 == checkStock) {
                toggle_status.setChecked(false);
                ll_stock.setVisibility(View.VISIBLE);
            } else {
                toggle_status.setChecked(true);
                ll_stock.setVisibility(View.GONE);
            }
        } else {
            tv_main_title.setText(getResources().getString(R.string.Add_Specification));
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.STOCK))) {
                tv_stock.setText(getIntent().getStringExtra(EXTRA_CODE.STOCK));
            }
        }
        // Keeps the stock row in step with the toggle: checked hides it, unchecked shows it,
        // matching the checkStock mapping used when saving.
        toggle_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggle_status.isChecked()) {
                    ll_stock.setVisibility(View.GONE);
                } else {
                    ll_stock.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Reads the form, works out the discount and translation values, and sends one modify request;
     * the shared list is changed only when the server answers with status 1.
     */
    private void modify() {
        // Concatenating with "" turns the Editable into a String.
        name = "" + tv_name.getText();
        descs = "" + tv_jianjie.getText();
        price = "" + tv_jiage.getText();
        pagePrice = "" + tv_goods_packetPrice.getText();
        originalPrice = "" + tv_yuanjia.getText();
        stock = "" + tv_stock.getText();
        orderNo = "" + tv_number.getText();

        // Auto-discount example: price 8 and original 10 gives "1"; 10 and 10 gives "0". Both
        // fields can be parsed here because onClick has already rejected empty values.
        if (isAutoZhekouGood == 1) {//自动折扣商品
            if (Double.parseDouble(tv_jiage.getText().toString()) <
                    Double.parseDouble(tv_yuanjia.getText().toString())) {//判断是否 原价高于现价
                isZheKou = "1";
            } else {
                isZheKou = "0";
            }
        } else {
            if (tvSelectDiscountAddSpec.getText().toString().equals(getResources().getString(R.string.Yes))) {
                isZheKou = "1";//折扣
            } else {
                isZheKou = "0";
            }
        }
        // Translations are only collected in international mode; an empty translated name keeps
        // the nameLang loaded in setData.
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            descsLang = LanguageUtils.setLanguage("" + tv_jianjie_lang.getText());

            if (ValidateUtil.isNotNull(tv_name_lang.getText().toString())) {
                nameLang = LanguageUtils.setLanguage(tv_name_lang.getText().toString());
            }
        }
        // The status sent is 0 when the toggle is checked and 1 otherwise, the same mapping
        // AddModify uses for checkStock.
        int status = 0;
        if (toggle_status.isChecked()) {
            status = 0;
        } else {
            status = 1;
        }

        ApiManagementActions.GoodsSpecsModify(goodsId, specsId, name, nameLang, descs, descsLang, price, originalPrice
                , pagePrice, image, imageB, stock, orderNo, isZheKou, canBuyType, canBuyTimes, canBuyCount, status, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print(responseInfo.result);
                        CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                        // Status 1 counts as success. Empty optional fields become 0 for stock and
                        // orderNo and 0.0 for the packet price, while price and original price are
                        // parsed directly because they are required.
                        if (1 == bean.getStatus()) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                            AddModify(position, name, TextUtils.isEmpty(stock) ? 0 : Integer.parseInt(stock), Double.parseDouble(originalPrice),
                                    Double.parseDouble(price), descs, TextUtils.isEmpty(orderNo) ? 0L : Long.parseLong(orderNo), TextUtils.isEmpty(pagePrice) ? 0.0 : Double.parseDouble(pagePrice), Integer.valueOf(isZheKou));
                        } else {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.modification_failed_Please_try_again_later));
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.modification_failed_Please_try_again_later));
                    }
                });
    }

    /**
     * Writes the saved values into the existing list entry in place, so the list screen shows the
     * changes once this screen closes; checkStock is taken from the toggle at this moment.
     */
    private void AddModify(int position, String name, Integer stock, double originalPrice, double price, String descs, long orderNo, double pagePrice, int isZheKou) {
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setName(name);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setStock(stock);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setOriginalPrice(originalPrice);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setPrice(price);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setDescs(descs);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setOrderNo(orderNo);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setPacketPrice(pagePrice);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).isZhekou = isZheKou;
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setCheckStock(toggle_status.isChecked() ? 0 : 1);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setCanBuyType(canBuyType);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setCanBuyTimes(canBuyTimes);
        GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setCanBuyCount(canBuyCount);
        // Translated fields are only overwritten in international mode, and the name only when its
        // field is non-empty, as in modify().
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setDescsLang(descsLang);
            if (ValidateUtil.isNotNull(tv_name_lang.getText().toString())) {
                GoodsAddEditActivityV2.goodsSpecsListbeen.get(position).setNameLang(nameLang);
            }
        }

        onBackPressed();

    }

    /**
     * With both ids set, the spec is deleted on the server before it is removed locally; without
     * them the entry exists only in the list and is removed without a request. In both cases
     * CommonEvent 19 is posted after the removal.
     */
    private void delGuige() {

        if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(specsId)) {
            ApiManagementActions.GoodsSpecsDelete(goodsId, specsId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.print(responseInfo.result);
                    CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    // On a status other than 1, the server's error text is shown and the list is
                    // left unchanged.
                    if (1 == bean.getStatus()) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));
                        GoodsAddEditActivityV2.goodsSpecsListbeen.remove(position);
                        EventBus.getDefault().post(new CommonEvent(19));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        } else {
            ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));
            GoodsAddEditActivityV2.goodsSpecsListbeen.remove(position);
            EventBus.getDefault().post(new CommonEvent(19));
            onBackPressed();
        }
    }

    /**
     * Builds a new spec bean from the form. A missing name, price or original price only shows a
     * toast here, and the check before AddSpecSubmit is what stops the bean from being added.
     */
    private void submit() {
        GoodsBean.InfoBean.goodsSpecsListbean bean = new GoodsBean.InfoBean.goodsSpecsListbean();
        if (!"".equals("" + tv_name.getText())) {
            bean.setName("" + tv_name.getText());
        } else {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_name));
        }
        bean.setDescs("" + tv_jianjie.getText());
        if (!"".equals("" + tv_jiage.getText())) {
            bean.setPrice(Double.parseDouble("" + tv_jiage.getText()));
        } else {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_price));
        }
        if (!"".equals("" + tv_yuanjia.getText())) {
            bean.setOriginalPrice(Double.parseDouble("" + tv_yuanjia.getText()));
        } else {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_original_price));
        }
        // Optional fields default to zero: an empty packet price becomes 0.0, an empty stock 0 and
        // an empty order number 0L.
        if (!"".equals("" + tv_goods_packetPrice.getText())) {
            bean.setPacketPrice(Double.parseDouble("" + tv_goods_packetPrice.getText()));
        } else {
            bean.setPacketPrice(0.0);
        }
        if (!"".equals("" + tv_stock.getText())) {
            bean.setStock(Integer.parseInt("" + tv_stock.getText()));
        } else {
            bean.setStock(0);
        }
        if (!"".equals("" + tv_number.getText())) {
            bean.setOrderNo(Long.parseLong("" + tv_number.getText()));
        } else {
            bean.setOrderNo(0L);
        }
        // Same price comparison as modify(): price 5 with original 6 sets isZhekou to 1.
        if (isAutoZhekouGood == 1) {//自动折扣商品
            if (Double.parseDouble(tv_jiage.getText().toString()) <
                    Double.parseDouble(tv_yuanjia.getText().toString())) {//判断是否 原价高于现价
                bean.isZhekou = 1;
            } else {
                bean.isZhekou = 0;
            }
        } else {
            if (tvSelectDiscountAddSpec.getText().toString().equals(getResources().getString(R.string.Yes))) {
                bean.isZhekou = 1;
            } else {
                bean.isZhekou = 0;
            }
        }

        // checkStock is 0 when the toggle is checked (stock not tracked) and 1 when it is
        // unchecked.
        bean.setCheckStock(toggle_status.isChecked() ? 0 : 1);
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            descsLang = LanguageUtils.setLanguage("" + tv_jianjie_lang.getText());
            bean.setDescsLang(descsLang);

            // An empty translated name shows a prompt but does not stop the entry from being
            // added.
            if (!"".equals("" + tv_name_lang.getText())) {
                nameLang = LanguageUtils.setLanguage(tv_name_lang.getText().toString());
                bean.setNameLang(nameLang);
            } else {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_multilingual_content));
            }
        }

        // The bean is appended only when name, price and original price are all non-empty.
        if (!"".equals("" + tv_name.getText()) && !"".equals("" + tv_jiage.getText()) &&
                !"".equals("" + tv_yuanjia.getText())) {
            AddSpecSubmit(bean);
        }

    }

    /**
     * Appends the bean to the end of the shared list. In the modify path without server ids, the
     * old entry was removed first, so the edited spec moves to the end of the list.
     */
    private void AddSpecSubmit(GoodsBean.InfoBean.goodsSpecsListbean bean) {
        GoodsAddEditActivityV2.goodsSpecsListbeen.add(bean);
        onBackPressed();
    }

    /**
     * Receives events from EventBus on the main thread. Key 92 carries the limit type in value,
     * the times in value1 and the count in value2; an empty value leaves all three unchanged.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 92://限购设置结果
                if (!TextUtils.isEmpty(commonEvent.getValue())) {
                    canBuyType = commonEvent.getValue();
                    // Switching to unlimited resets times and count to "0"; for a restricted type,
                    // an empty value1 or value2 keeps the previous setting.
                    if (TextUtils.isEmpty(canBuyType) || canBuyType.equals("0")) {
                        tv_limited.setText(getResources().getString(R.string.Unlimited_purchase));
                        canBuyTimes = "0";
                        canBuyCount = "0";
                    } else {
                        tv_limited.setText(getResources().getString(R.string.Restricted_purchase));
                        if (!TextUtils.isEmpty(commonEvent.getValue1()))
                            canBuyTimes = commonEvent.getValue1();
                        if (!TextUtils.isEmpty(commonEvent.getValue2()))
                            canBuyCount = commonEvent.getValue2();
                    }

                }
                break;
        }


    }


    /**
     * Dispatches taps for the confirm button, the discount picker, the limit row, back and delete.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation runs in this order: name, price, original price, then stock, which is
            // required only while the toggle is unchecked and stock is tracked.
            case R.id.btn_do://确定
            {
                if (TextUtils.isEmpty(tv_name.getText())) {
                    Toast.makeText(mMyApplication, getResources().getString(R.string.Please_enter_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tv_jiage.getText())) {
                    Toast.makeText(mMyApplication, getResources().getString(R.string.Please_enter_price), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tv_yuanjia.getText())) {
                    Toast.makeText(mMyApplication, getResources().getString(R.string.Please_enter_original_price), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!toggle_status.isChecked() && TextUtils.isEmpty(tv_stock.getText())) {
                    Toast.makeText(mMyApplication, getResources().getString(R.string.Please_enter_inventory), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A spec with server ids is modified remotely. A spec being edited that has no
                // server id is replaced locally by removing it at position and adding it again
                // through submit.
                if (EXTRA_CODE_TYPE.MODIFY.equals(type)) {
                    if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(specsId) && !specsId.equals("0")) {
                        modify();
                    } else {
                        GoodsAddEditActivityV2.goodsSpecsListbeen.remove(position);
                        EventBus.getDefault().post(new CommonEvent(19));
                        submit();
                    }
                } else {
                    submit();
                }
                break;
            }
            case R.id.tv_select_discount_add_spec://选择折扣
            {
                // The Yes and No labels become the dialog options; which indexes into the same
                // array, so the chosen label is copied into the field.
                final String phones = getResources().getString(R.string.Yes) + "," +
                        getResources().getString(R.string.No);
                final String[] phone = phones.split(",");
                DialogItemUtils.getDialogItem(this, com.common.zxing.R.color.colorPrimary,
                        "", phone, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvSelectDiscountAddSpec.setText(phone[which]);
                            }

                        });
                break;
            }
            case R.id.ll_limited:
            {//规格限购
                // Passes the current limit values to LimitsGoodActivity; the result comes back
                // through EventBus key 92, not through an activity result.
                Intent intent = new Intent(this, LimitsGoodActivity.class);
                intent.putExtra("canBuyType", canBuyType);
                intent.putExtra("canBuyTimes", canBuyTimes);
                intent.putExtra("canBuyCount", canBuyCount);
                intent.putExtra("type", "specs");
                startActivity(intent);
                break;
            }
            case R.id.tv_back://返回
                onBackPressed();
                break;
            // The delete action is only made visible in modify mode, by setData.
            case R.id.tv_main_right://刪除規格
                delGuige();
                break;
        }

    }

    /**
     * Unregistering keeps EventBus from delivering key 92 events to an activity that has been
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Values for the type extra; only MODIFY is compared, so every other value takes the add path.
     */
    public class EXTRA_CODE_TYPE {
        public static final String ADD = "add";
        public static final String MODIFY = "modify";
    }

    /**
     * Intent extra keys read by initView and setData; position and stock are read with
     * getStringExtra, so they must be passed as Strings.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String S_POSITION = "position";
        public static final String S_GOODS_ID = "goodsId";
        public static final String STOCK = "stock";
    }
}
