/*
 * Edits or deletes one goods category. The category's name, sort number, descriptions, shop id and
 * category id arrive as intent extras under the EXTRA_CODE keys, and the name and sort number are
 * shown in two text fields. Saving checks both fields, wraps the English name and description
 * extras into JSON through MultilingualBean, and sends the modify request; the right title button
 * sends the delete request. After a reply with status 1, either request posts a CommonEvent with
 * key 4 on EventBus and closes the screen; other statuses and network failures show a toast.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.MultilingualBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 修改、删除商品分类
 */
public class GoodsModfiyOrDelActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private SharePreferenceUtils sharePreferenceUtils;
    private EditText et_info;
    private EditText et_info_lang;
    private Button btn_do;
    private String shopId = "";
    private String categoryId = "";
    /**
     * name and orderNo are replaced from the fields when saving; nameLang, descs and descsLang are
     * sent back exactly as received.
     */
    private String name = "";
    private String nameLang = "";
    private String descs = "";
    private String descsLang = "";
    private String orderNo = "";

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
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        et_info = (EditText) findViewById(R.id.et_info);
        et_info_lang = (EditText) findViewById(R.id.et_info_lang);
        btn_do = (Button) findViewById(R.id.btn_do);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        // This field is shown to hold the category sort number, not a translated name: initData
        // sets its hint and text, and saving reads it as orderNoText.
        et_info_lang.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(
                R.string.Category_Modification));
        tv_main_right.setText(getResources().getString(R.string.Delete));

        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Each extra is null when the caller did not put it; shopId and categoryId go into both
        // requests as received.
        name = getIntent().getStringExtra(EXTRA_CODE.S_NAME);
        nameLang = getIntent().getStringExtra(EXTRA_CODE.S_NAME_LANG);
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        descs = getIntent().getStringExtra(EXTRA_CODE.S_DESCS);
        descsLang = getIntent().getStringExtra(EXTRA_CODE.S_DESCS_LANG);
        shopId = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID);
        categoryId = getIntent().getStringExtra(EXTRA_CODE.S_CATEGORY_ID);

        et_info.setText(name);
        et_info_lang
                .setHint(getResources()
                        .getString(
                                R.string.Please_fill_in_the_product_category_sorting_number));
        et_info_lang.setText(orderNo);
        // Places the cursor after the prefilled name so typing continues at its end.
        et_info.setSelection(et_info.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // The right title button, labeled Delete, sends the delete request directly.
                getGoodsCategoryDelete();
                break;

            case R.id.btn_do:
                getGoodsCategoryModify();
                break;

            default:
                break;
        }
    }

    /**
     * 商品类别修改
     */
    private void getGoodsCategoryModify() {
        // Both fields are trimmed, so leading and trailing spaces are never sent.
        name = et_info.getText().toString().trim();
        String orderNoText = et_info_lang.getText().toString().trim();
        String langName = "";
        String langDescs = "";
        if (StringUtils.isEmpty(name)) {
            ToastUtil
                    .showToast(
                            mContext,
                            getResources()
                                    .getString(
                                            R.string.Category_name_cannot_be_empty));
        } else if (StringUtils.isEmpty(orderNoText)) {
            ToastUtil.showToast(mContext,
                    getResources()
                            .getString(R.string.Category_ID_cannot_be_empty));
        } else {
            // orderNo is overwritten only after both fields pass the checks, so a failed check
            // leaves the stored value unchanged.
            orderNo = orderNoText;
            // langName stays "" when there is no English name; otherwise it is Gson's JSON of a
            // MultilingualBean whose en holds nameLang.
            if (!TextUtils.isEmpty(nameLang)) {
                MultilingualBean multilingualBean = new MultilingualBean();
                multilingualBean.setEn(nameLang);
                Gson gson = new Gson();
                langName = gson.toJson(multilingualBean);
            }
            // Built the same way as langName, but from the English description extra.
            if (!TextUtils.isEmpty(descsLang)) {
                MultilingualBean multilingualBean = new MultilingualBean();
                multilingualBean.setEn(descsLang);
                Gson gson = new Gson();
                langDescs = gson.toJson(multilingualBean);
            }
            ApiManagementActions.getGoodsCategoryModify(shopId, categoryId,
                    name, descs, orderNo, langName, langDescs,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo) {
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson
                                    .fromJson(responseInfo.result,
                                            CommonRequestResultBean.class);
                            if (1 == bean.getStatus()) {
                                // Other screens subscribed to EventBus receive this event with key
                                // 4 before this screen closes.
                                EventBus.getDefault().post(
                                        new CommonEvent(4));
                                // Closes the screen only on success, so after an error the typed
                                // values stay in the fields for another try.
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(mContext, bean.getError());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil
                                    .showToast(
                                            mContext,
                                            getResources()
                                                    .getString(
                                                            R.string.Network_connection_error));
                        }
                    });
        }
    }

    /**
     * 商品类别删除
     */
    private void getGoodsCategoryDelete() {
        ApiManagementActions.getGoodsCategoryDelete(shopId, categoryId,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        CommonRequestResultBean bean = gson.fromJson(
                                responseInfo.result,
                                CommonRequestResultBean.class);
                        if (1 == bean.getStatus()) {
                            EventBus.getDefault().post(
                                    new CommonEvent(4));
                            // Same success path as modify: the event with key 4 is posted first,
                            // then the screen closes.
                            onBackPressed();
                        } else {
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil
                                .showToast(
                                        mContext,
                                        getResources()
                                                .getString(
                                                        R.string.Network_connection_error));
                    }
                });
    }

    /**
     * The keys callers must use when putting the extras that initData reads.
     */
    public class EXTRA_CODE {
        public static final String S_NAME = "name";
        public static final String S_NAME_LANG = "nameLang";
        public static final String S_ORDER_NO = "orderNo";
        public static final String S_DESCS = "descs";
        public static final String S_DESCS_LANG = "descsLang";
        public static final String S_SHOP_ID = "shopId";
        public static final String S_CATEGORY_ID = "categoryId";
    }

}
