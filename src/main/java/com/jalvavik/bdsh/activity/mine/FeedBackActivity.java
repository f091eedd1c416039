/*
 * Collects user feedback together with a contact name and phone number and submits it to the
 * server. initData pre-fills the phone from stored login data, and the name from the stored name
 * or, failing that, the shop name. initListener wires the submit and back buttons, plus a watcher
 * that switches the submit button's look as content is typed. A click checks that the trimmed
 * feedback is not empty. doSubmit then checks the phone and sends all three values, closing the
 * screen when the server reports success.
 */
package com.jalvavik.bdsh.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class FeedBackActivity extends BaseActivity {

    private TextView tv_back, tv_main_title, title_title;
    private EditText edit_phone, et_name, txt_content;
    private TextView btn_do;
    private RelativeLayout layout_head;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        // The view is cast to Button but stored as a TextView, which Button extends. Only click
        // handling and setBackgroundResource are used on it.
        btn_do = (Button) findViewById(R.id.btn_do);
        edit_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        txt_content = (EditText) findViewById(R.id.et_content);
        layout_head = (RelativeLayout) findViewById(R.id.layout_head);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        tv_main_title.setText(getResources().getString(R.string.Help_Feedback));
        tv_back.setVisibility(View.VISIBLE);
        // The stored phone is filled in only when a user name is stored and it is not the
        // not-logged-in text; otherwise the field starts empty for the user to type.
        if (!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("")
                && !SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
        } else {
            edit_phone.setText("");
        }
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShareName())) {
            et_name.setText(SharePreferenceMethodUtils.getShareName());
        } else {
            String shopName = SharePreferenceMethodUtils.getShopName();
            et_name.setText(shopName);
        }
        // Gives the button its active look only if both phone and content already hold text at
        // this point. The watcher below handles later changes.
        if (!"".equalsIgnoreCase(edit_phone.getText().toString())
                && !"".equalsIgnoreCase(txt_content.getText().toString())) {
            btn_do.setBackgroundResource(R.drawable.shape_btn_login);
        }
    }

    public void initListener() {
        btn_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Because of the trim, content made only of spaces is refused here, even though
                // the watcher has already shown the button as active for it.
                if (StringUtils.isEmpty(txt_content.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Please_input_suggestions));
                } else {
                    doSubmit(txt_content.getText().toString().trim());
                }
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        txt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // The length test uses the untrimmed text, so any character, a space included,
                // gives the active background. This only changes the look, since the click handler
                // does its own check.
                if (txt_content.getText().toString().length() > 0) {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_login);
                } else {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    private void doSubmit(String feedback) {
        String name = et_name.getText().toString();
        String phone = edit_phone.getText().toString();
        // The phone is checked here rather than in the click handler, and it is sent as typed
        // without trimming. The name is not checked and may be empty.
        if (ValidateUtil.isNull(phone)) {
            ToastUtils.showShort(GetTextUtil.getResText(mContext, R.string.User_phone_number_cannot_be_empty));
        } else {
            ApiMineActions.FeedBack(name, phone, feedback, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson json = new Gson();
                    CommonRequestResultBean baseBean = json.fromJson(responseInfo.result,
                            CommonRequestResultBean.class);
                    // Status 1 thanks the user and closes the screen. Any other status shows the
                    // server's error and keeps the typed feedback for a retry.
                    if (1 == baseBean.getStatus()) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Thank_your_feedback));
                        finish();
                    } else {
                        ToastUtil.showToast(mContext, baseBean.getError());
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // No progress dialog is shown for this request, so a failure only produces a
                    // toast and the form stays as filled in.
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }

    }

}
