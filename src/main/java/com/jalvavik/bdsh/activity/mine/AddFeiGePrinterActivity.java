/*
 * Adds a printer of one kind or, when a PrinterListBean.DataBean arrives as the bean extra, shows
 * an already bound one read-only with an unbind action. operaType records the mode that initData
 * chose, and onClick and the EventBus handler branch on it. In add mode the submit button posts
 * the fields plus the number in tvNum through ApiManagementActions.addFePrinter. In edit mode a
 * number arriving as a key-118 event goes to setWifiPrintCount, and the unbind action calls
 * delFePrinter; both are keyed by the bean's id. Server replies are parsed with Gson into
 * CommonRequestResultBean, where status 1 counts as success.
 */
package com.jalvavik.bdsh.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.PrinterListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class AddFeiGePrinterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_main_title, tv_back, tv_main_right;
    private EditText et_mcode, et_mkey, et_username, et_phone;
    private Button btn_do;
    private TextView tvNum;
    private LinearLayout llMun;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Holds the bound printer's id as text; it stays empty until initData copies it from the bean,
     * and setPrintCount and delPrinter send it as is.
     */
    private String id = "";
    /**
     * Sent to addFePrinter unchanged; it defaults to 1 and is replaced by the type extra only when
     * that extra is non-empty.
     */
    private String type = "1";
    /**
     * Starts as TYPE_ADD and is switched to TYPE_EDIT only in initData, so nothing changes it
     * after onCreate returns.
     */
    private int operaType = OpreaType.TYPE_ADD;//0新增,1编辑

    public class OpreaType {
        public static final int TYPE_ADD = 0;
        public static final int TYPE_EDIT = 1;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_printer_feige);
        // Registering here and unregistering in onDestroy limits event delivery to this instance's
        // lifetime; under this EventBus's naming convention, a method called onEventMainThread
        // receives posts on the main thread.
        EventBus.getDefault().register(this);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(final CommonEvent commonEvent) {
        // Only key 118 is handled. A value that ValidateUtil.isNotNull rejects is ignored. In add
        // mode the value only changes tvNum locally and is submitted later by addPrinter; in edit
        // mode it goes to the server first.
        switch (commonEvent.getKey()) {

            case 118:
                String die = commonEvent.getValue();
                if (ValidateUtil.isNotNull(die)) {
                    if(operaType==OpreaType.TYPE_ADD) {
                        tvNum.setText(die);
                    }else{
                        setPrintCount(die);
                    }
                }
                break;

        }
    }

    @Override
    public void initView() {
        llMun = (LinearLayout) findViewById(R.id.ll_mun);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        btn_do = (Button) findViewById(R.id.btn_do);
        et_mcode = (EditText) findViewById(R.id.et_mcode);
        et_mkey = (EditText) findViewById(R.id.et_mkey);
        et_username = (EditText) findViewById(R.id.et_username);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        llMun.setOnClickListener(this);
        tv_main_title.setText(getResources().getString(R.string.add_printer));
        // The title extra can replace the default title, but in edit mode initData runs afterwards
        // and overwrites it with the printer details string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tv_main_title.setText(getIntent().getStringExtra("title"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }

    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // A non-null bean extra alone decides edit mode. Every input is then made both
        // non-focusable and disabled, so the fields only display the bound printer's data.
        if (getIntent().getSerializableExtra("bean") != null) {
            operaType = OpreaType.TYPE_EDIT;
            tv_main_title.setText(getResources().getString(R.string.Printer_details));
            tv_main_right.setText(getResources().getString(R.string.Untie));
            tv_main_right.setVisibility(View.VISIBLE);
            et_mcode.setFocusable(false);
            et_mcode.setEnabled(false);
            et_mkey.setFocusable(false);
            et_mkey.setEnabled(false);
            et_username.setFocusable(false);
            et_username.setEnabled(false);
            et_phone.setFocusable(false);
            et_phone.setEnabled(false);
            try {
                // The cast and all field reads sit inside the try, so a failure prints its stack
                // trace and leaves the remaining fields as they were.
                PrinterListBean.DataBean bean = (PrinterListBean.DataBean) getIntent().getSerializableExtra("bean");
                if (!TextUtils.isEmpty(bean.getId() + "")) {
                    id = bean.getId() + "";
                }
                if (!TextUtils.isEmpty(bean.getMachine_code())) {
                    et_mcode.setText(bean.getMachine_code());
                } else {
                    // An empty value clears the hint, so the read-only field shows blank instead
                    // of an input prompt.
                    et_mcode.setHint("");
                }
                if (!TextUtils.isEmpty(bean.getMkey())) {
                    et_mkey.setText(bean.getMkey());
                } else {
                    et_mkey.setHint("");
                }
                if (!TextUtils.isEmpty(bean.getMobilePhone())) {
                    et_phone.setText(bean.getMobilePhone());
                } else {
                    et_phone.setHint("");
                }
                // The fe time value, turned into text, fills both et_username and tvNum; a later
                // key-118 event replaces tvNum.
                if (!TextUtils.isEmpty(bean.getFeTime() + "")) {
                    et_username.setText(bean.getFeTime() + "");
                    tvNum.setText(bean.getFeTime() + "");
                } else {
                    et_username.setHint("");
                    tvNum.setHint("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addPrinter() {
        // Checks run in order, terminal number then key, so at most one toast shows per tap; the
        // phone and tvNum text may be empty and are still sent.
        if (TextUtils.isEmpty(et_mcode.getText().toString())) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_printer_terminal_number));
        } else if (TextUtils.isEmpty(et_mkey.getText().toString())) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_printer_terminal_key));
        } else {
            String sID = SharePreferenceMethodUtils.getShareShopID();
            ApiManagementActions.addFePrinter(sID, et_mcode.getText().toString(), et_mkey.getText().toString(), et_phone.getText().toString(), type, tvNum.getText().toString(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    // On status 1 the screen closes via onBackPressed; any other status shows the
                    // server's error text and keeps the form for another try.
                    if (1 == bean.getStatus()) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Binding_success));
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
        }
    }

    /**
     * Called only from the edit-mode branch of the event handler. tvNum is updated inside the
     * success branch, so after a rejected or failed request the screen still shows the last
     * accepted number, not the one just picked.
     */
    private void setPrintCount(String num) {
        ApiManagementActions.setWifiPrintCount(this.id+"", num, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    tvNum.setText(num);
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    private void delPrinter() {
        // Unbinds by the id taken from the bean. On success the screen closes; on error the toast
        // shows the reason and the details stay open.
        ApiManagementActions.delFePrinter(this.id + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Unbundled_successfully));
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
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_do:
                // In edit mode the same button sends no request and simply leaves the screen.
                if (operaType == OpreaType.TYPE_ADD) {
                    addPrinter();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_mun:
                // Opens PrintNumActivity with type extra 0; this screen applies a chosen number
                // only through the key-118 event in onEventMainThread.
                Intent intent = new Intent(this, PrintNumActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.tv_main_right:
                delPrinter();
                break;
        }
    }


}
