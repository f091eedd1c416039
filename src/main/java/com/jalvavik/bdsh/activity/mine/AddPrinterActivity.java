/*
 * Adds another kind of printer through six text fields, or shows an already bound one read-only
 * when a PrinterListBean.DataBean arrives as the bean extra. initView wires the views and click
 * handlers; initData then decides the mode and copies the bean into the fields. The submit button
 * sends the fields through ApiManagementActions.addPrinter, and the right title action unbinds
 * through delPrinter using the shop id and the machine code field. Replies are parsed with Gson
 * into CommonRequestResultBean, with status 1 meaning success. There is no mode field, no event
 * subscription and no print count here.
 */
package com.jalvavik.bdsh.activity.mine;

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
import com.jalvavik.bdsh.bean.PrinterListBean;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class AddPrinterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_main_title, tv_back, tv_main_right;
    private EditText et_mcode, et_mkey, et_username, et_mobilePhone, et_partner, et_apiKey;
    private Button btn_do;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_printer);
        SystemBarTintManager.setTranslucentStatus(this);
        // initView must run before initData, because initData writes to the fields that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        btn_do = (Button) findViewById(R.id.btn_do);
        et_mcode = (EditText) findViewById(R.id.et_mcode);
        et_mkey = (EditText) findViewById(R.id.et_mkey);
        et_username = (EditText) findViewById(R.id.et_username);
        et_mobilePhone = (EditText) findViewById(R.id.et_mobilePhone);
        et_partner = (EditText) findViewById(R.id.et_partner);
        et_apiKey = (EditText) findViewById(R.id.et_apiKey);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.add_printer));
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        // tv_main_right gets its listener in both modes; initData only makes it visible in detail
        // mode.
        tv_main_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // A non-null bean extra switches to detail mode. The title and right action get fixed
        // text, and all six inputs become non-focusable and disabled, so they only display data.
        if (getIntent().getSerializableExtra("bean") != null) {
            tv_main_title.setText("打印机详情");
            tv_main_right.setText("解绑");
            tv_main_right.setVisibility(View.VISIBLE);
            et_mcode.setFocusable(false);
            et_mcode.setEnabled(false);
            et_mkey.setFocusable(false);
            et_mkey.setEnabled(false);
            et_username.setFocusable(false);
            et_username.setEnabled(false);
            et_mobilePhone.setFocusable(false);
            et_mobilePhone.setEnabled(false);
            et_partner.setFocusable(false);
            et_partner.setEnabled(false);
            et_apiKey.setFocusable(false);
            et_apiKey.setEnabled(false);
            // Casting and reading the bean happen inside the try; an exception prints its stack
            // trace and leaves the later fields untouched.
            try {
                PrinterListBean.DataBean bean = (PrinterListBean.DataBean) getIntent().getSerializableExtra("bean");
                if (!TextUtils.isEmpty(bean.getMachine_code())) {
                    et_mcode.setText(bean.getMachine_code());
                } else {
                    // An empty value clears the hint, so the disabled field shows blank rather
                    // than a prompt.
                    et_mcode.setHint("");
                }
                if (!TextUtils.isEmpty(bean.getMkey())) {
                    et_mkey.setText(bean.getMkey());
                } else {
                    et_mkey.setHint("");
                }
                if (!TextUtils.isEmpty(bean.getUsername())) {
                    et_username.setText(bean.getUsername());
                } else {
                    et_username.setHint("");
                }
                if (!TextUtils.isEmpty(bean.getMobilePhone())) {
                    et_mobilePhone.setText(bean.getMobilePhone());
                } else {
                    et_mobilePhone.setHint("");
                }
                if (!TextUtils.isEmpty(bean.getPartner())) {
                    et_partner.setText(bean.getPartner());
                } else {
                    et_partner.setHint("");
                }
                if (!TextUtils.isEmpty(bean.getApikey())) {
                    et_apiKey.setText(bean.getApikey());
                } else {
                    et_apiKey.setHint("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addPrinter() {
        // Only the terminal number and key are required, checked in that order with one toast at a
        // time; the other four fields may be empty.
        if (TextUtils.isEmpty(et_mcode.getText().toString())) {
            ToastUtil.showToast(mContext, "请填写打印机终端号");
        } else if (TextUtils.isEmpty(et_mkey.getText().toString())) {
            ToastUtil.showToast(mContext, "请填写打印机终端秘钥");
        } else {
            String sID = SharePreferenceMethodUtils.getShareShopID();
            // The argument order differs from the form: after the shop id, number and key come the
            // api key, partner, username and mobile phone.
            ApiManagementActions.addPrinter(sID, et_mcode.getText().toString(), et_mkey.getText().toString(), et_apiKey.getText().toString(), et_partner.getText().toString(), et_username.getText().toString(), et_mobilePhone.getText().toString(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    // Status 1 closes the screen; any other status shows the server's error
                    // message and keeps the form.
                    if (1 == bean.getStatus()) {
                        ToastUtil.showToast(mContext, "绑定成功！");
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, "网络连接错误，请稍后再试！");
                }
            });
        }
    }

    private void delPrinter() {
        String sID = SharePreferenceMethodUtils.getShareShopID();
        // Unbinding is keyed by the shop id and the text in et_mcode, which in detail mode is the
        // bean's machine code. That field is disabled there, so the user cannot change it before
        // this call.
        ApiManagementActions.delPrinter(sID, et_mcode.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, "解绑成功！");
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the screen open with its data.
                ToastUtil.showToast(mContext, "网络连接错误，请稍后再试！");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The submit button calls addPrinter in either mode; in detail mode it submits the
            // values copied from the bean.
            case R.id.btn_do:
                addPrinter();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                delPrinter();
                break;
        }
    }


}
