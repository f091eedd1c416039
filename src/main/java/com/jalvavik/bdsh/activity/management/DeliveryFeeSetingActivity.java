/*
 * Edits a shop's delivery-fee settings: a base fee, a base distance, an extra-distance cost, an
 * order threshold, and a choice between two mutually exclusive options, '减' and '免'. initData
 * reads the shop id passed by startMe, and getShopInfo loads the current values into the input
 * fields. onClick keeps the two checkboxes exclusive and shows or hides the reduction layout.
 * doSave validates the inputs and sends them with setShopYunFei. The value -1 for freeYunFeiMoney
 * marks the '免' choice both when loading and when saving, and a successful save shows a toast and
 * closes the screen.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.ShopDecorationBean;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 配送费设置
 */

public class DeliveryFeeSetingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;

    private TextView tv_main_title;

    //基础配送费
    private EditText et_fixedCost;
    //基础配送范围
    private EditText et_withinDistance;
    //增加范围
    private EditText et_oneKmCost;

    //单笔满免
    private EditText et_freeYunFeiMoney;
    //满免
    private EditText et_freeYunFei;
    //减
    private CheckBox cb_jian;
    //免
    private CheckBox cb_mian;
    //减布局
    private LinearLayout ll_jian_price;


    //确定
    private Button btn_do;

    /**
     * Holds the intent extra key; startMe writes it and initData reads it, so both sides must use
     * this constant.
     */
    public class EXTRA_CODE {
        public static final String S_SHOPID="shopId";

    }
    private String shopId = "";
    /**
     * Starts this screen for the given shop; the id is the only extra and is used by both the load
     * request and the save request.
     */
    public static void startMe(Context c, String shopId) {
        Intent intent = new Intent(c, DeliveryFeeSetingActivity.class);
        intent.putExtra(EXTRA_CODE.S_SHOPID, shopId);
        c.startActivity(intent);
    }


    //--------------------配送费设置地址接口---------------------
    private  String freeYunFei = "";
    /**
     * Sent to setShopYunFei, but only assigned in doSave when '减' is checked; otherwise it keeps
     * its last value, which starts as an empty string.
     */
    private  String freeYunFeiShop="";
    private  String freeYunFeiMoney="";//满免金额
    private  String fixedCost = "";
    private  String withinDistance = "";//基础配送范围
    private  String oneKmCost = "";
    //--------------------配送费设置地址接口---------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_fee);
        SystemBarTintManager.setTranslucentStatus(this);
        // initView has to run before initData, because the load callback writes into the views
        // that initView looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_fixedCost = (EditText) findViewById(R.id.et_fixedCost);
        et_withinDistance = (EditText) findViewById(R.id.et_withinDistance);
        et_oneKmCost = (EditText) findViewById(R.id.et_oneKmCost);

        et_freeYunFeiMoney = (EditText) findViewById(R.id.et_freeYunFeiMoney);
        et_freeYunFei = (EditText) findViewById(R.id.et_freeYunFei);
        cb_jian = (CheckBox) findViewById(R.id.cb_jian);
        cb_mian = (CheckBox) findViewById(R.id.cb_mian);
        ll_jian_price=(LinearLayout) findViewById(R.id.ll_jian_price);
        btn_do = (Button) findViewById(R.id.btn_do);

        /*----------------------------设置参数------------------------*/
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.basic_information));
        /*----------------------------设置参数------------------------*/

        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        cb_jian.setOnClickListener(this);
        cb_mian.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Null if the activity was started without startMe's extra; the value is passed unchanged
        // to both requests.
        shopId = getIntent().getStringExtra(EXTRA_CODE.S_SHOPID);
        getShopInfo();

    }


    /*-------------------------网络请求店铺信息-----------------------*/
    private void getShopInfo() {
        ApiManagementActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A missing or empty body is ignored without a message, leaving the fields as the
                // layout defines them.
                if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
                    final ShopDecorationBean bean = new Gson().fromJson(responseInfo.result, ShopDecorationBean.class);
                    if (bean != null) {
                        // Status 1 means success; any other status shows the server's error text
                        // instead. Each field below is written only when the server value is
                        // non-null, so absent values leave the inputs untouched.
                        if (1 == bean.getStatus()) {


                            //  freeYunFeiMoney满免  freeYunFeiShop满几
                            if(bean.getInfo().getFreeYunFeiMoney()!=null) {
                                freeYunFeiMoney = bean.getInfo().getFreeYunFeiMoney() + "";
                                // -1 is the marker for the '免' option: 免 is checked, 减 is
                                // unchecked, the reduction layout is hidden, and the amount field
                                // stays empty.
                                if(bean.getInfo().getFreeYunFeiMoney()==-1){

                                    cb_mian.setChecked(true);
                                    cb_jian.setChecked(false);

                                    ll_jian_price.setVisibility(View.GONE);
                                }else{
                                    // Any other value is shown as the reduction amount; the
                                    // checkbox states are left as they are.
                                    et_freeYunFeiMoney.setText(freeYunFeiMoney);
                                }
                            }

                            //单笔满免
                            if( bean.getInfo().getFreeYunFei()!=null) {
                                freeYunFei=bean.getInfo().getFreeYunFei() + "";
                                et_freeYunFei.setText(freeYunFei);
                            }


                            //基础配送费
                            if(bean.getInfo().getFixedCost()!=null) {
                                fixedCost=bean.getInfo().getFixedCost() + "";
                                et_fixedCost.setText(fixedCost);
                            }


                            if(bean.getInfo().getWithinDistance()!=null){
                                withinDistance=bean.getInfo().getWithinDistance()+"";
                                et_withinDistance.setText(withinDistance);
                            }


                            //增加距离
                            if(bean.getInfo().getOneKmCost()!=null) {
                                oneKmCost=bean.getInfo().getOneKmCost()+"";
                                et_oneKmCost.setText(oneKmCost);
                            }

                        } else {
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure shows a generic network error toast and changes no fields.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }
    /*-------------------------网络请求店铺信息-----------------------*/


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_do:
                doSave();
                break;
            // The two checkboxes behave like a radio pair, so clicking either one leaves exactly
            // one checked. Unchecking '减' checks '免' and vice versa, and the reduction layout is
            // visible only while '减' is checked.
            case R.id.cb_jian:
                if(cb_jian.isChecked()){
                    cb_mian.setChecked(false);
                    ll_jian_price.setVisibility(View.VISIBLE);
                }else{
                    cb_mian.setChecked(true);
                    ll_jian_price.setVisibility(View.GONE);

                }
                break;
            case R.id.cb_mian:
                // Mirror of the cb_jian case, with the roles of the two boxes swapped.
                if(cb_mian.isChecked()){
                    cb_jian.setChecked(false);
                    ll_jian_price.setVisibility(View.GONE);
                }else{
                    cb_jian.setChecked(true);
                    ll_jian_price.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Checks the required fields in a fixed order and stops at the first empty one with a single
     * toast. Only when all checks pass does it copy the inputs into the fields and send them.
     */
    private void doSave() {

        if (TextUtils.isEmpty(et_fixedCost.getText().toString())) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_basic_delivery_fee));
        } else if (TextUtils.isEmpty(et_withinDistance.getText().toString())) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Please_basic_delivery_range));
        } else if (TextUtils.isEmpty(et_oneKmCost.getText().toString())) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_increase_range));
        } else if (TextUtils.isEmpty(et_freeYunFei.getText().toString())) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_single_order_amount));
        } else if(cb_jian.isChecked() && TextUtils.isEmpty(et_freeYunFeiMoney.getText().toString())){
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_reduction_amount));
        }else {
            freeYunFei=et_freeYunFei.getText().toString();
            if(cb_jian.isChecked()){//减
                freeYunFeiMoney=et_freeYunFeiMoney.getText().toString();
                // freeYunFeiMoney and freeYunFeiShop both receive the same reduction amount text.
                freeYunFeiShop=et_freeYunFeiMoney.getText().toString();
            }else{
                // '免' is sent as the -1 marker that getShopInfo recognises on the next load. For
                // example, saving with 免 checked and reopening the screen checks 免 again and hides
                // the reduction layout.
                freeYunFeiMoney="-1";
            }

            fixedCost=et_fixedCost.getText().toString();
            withinDistance=et_withinDistance.getText().toString();
            oneKmCost=et_oneKmCost.getText().toString();


            // Values are sent as the raw input strings; no numeric parsing happens here.
            ApiManagementActions.setShopYunFei(shopId, freeYunFei, freeYunFeiShop,freeYunFeiMoney, fixedCost, withinDistance, oneKmCost, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    final ShopDecorationBean bean = new Gson().fromJson(responseInfo.result, ShopDecorationBean.class);
                    if (bean != null) {
                        // Status 1 confirms the save: a success toast is shown and the screen
                        // closes. Otherwise the server's error text is shown and the form stays
                        // open.
                        if (1 == bean.getStatus()) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                           onBackPressed();
                        } else {
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }
}
