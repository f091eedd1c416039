/*
 * Lets the user change one profile value: user name, phone, address, sex or signature. The "type"
 * extra chooses which value, and startMe puts it in the launching Intent together with the current
 * value of every field. initData uses that type to set the title, hint and starting text of the
 * single input box. On save, doSave rebuilds the full set of values from the extras and swaps in
 * the typed text for the chosen field. It then sends all of them in one update call and closes the
 * screen only when the reply reports success.
 */
package com.jalvavik.bdsh.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.LoginBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back, tv_main_title;
    private EditText et_info;
    private Button btn_do;

    /**
     * type holds the extra that picks the edited field. The other strings collect the values sent
     * in the update request; they start empty, so any that are never set go out as empty strings.
     */
    private String type, name = "", sex = "", signature = "";
    private String province = "", city = "", county = "", address = "";
    private String phone="",telphone="";
    private Date curDate;
    private SimpleDateFormat formatter;
    private long beginType;

    /**
     * Packs the edit type and the current value of every field into the Intent. All five values
     * are needed because doSave reads each of them back and sends them along with the edited one.
     */
    public static void startMe(Context context, String type, String name,String phone, String address,String sex, String signature) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("sex", sex);
        intent.putExtra("signature", signature);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_info = (EditText) findViewById(R.id.et_info);
        btn_do = (Button) findViewById(R.id.btn_do);////保存

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText("基本信息");
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }


    /**
     * For each of the five known type keys, sets the title, the hint and the pre-filled text from
     * the matching extra. An empty or unknown type leaves the default title from initView and an
     * empty box.
     */
    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "name":
                    tv_main_title.setText(getResources().getString(R.string.Change_user_name));
                    et_info.setHint(getResources().getString(R.string.Please_enter_user_name));
                    et_info.setText(getIntent().getStringExtra("name"));
                    break;
                case "phone":
                    tv_main_title.setText("修改手机号");
                    et_info.setHint("请输入手机号");
                    et_info.setText(getIntent().getStringExtra("phone"));
                    break;
                case "address":
                    tv_main_title.setText(getResources().getString(R.string.Modify_address));
                    et_info.setHint(getResources().getString(R.string.Please_enter_modify_address));
                    et_info.setText(getIntent().getStringExtra("address"));
                    break;
                case "sex":
                    tv_main_title.setText("修改性别");
                    et_info.setHint("请输入性别");
                    et_info.setText(getIntent().getStringExtra("sex"));
                    break;
                case "signature":
                    tv_main_title.setText(getResources().getString(R.string.Modified_signature));
                    et_info.setHint(getResources().getString(R.string.Please_enter_modified_signature));
                    et_info.setText(getIntent().getStringExtra("signature"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_do:
                doSave();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    private void doSave() {
        String infoStr = et_info.getText().toString();
        // Only an empty string is rejected; input made only of spaces passes because the text is
        // not trimmed.
        if (TextUtils.isEmpty(infoStr)) {
            ToastUtils.showShort(R.string.Please_fill_in_the_correct_information);
        } else {
            // The extras are re-read on every save so that fields not being edited keep the values
            // the caller passed. For example, with type "sex" and input "F", sex becomes "F" while
            // name, phone, address and signature go out unchanged.
            name = getIntent().getStringExtra("name");
            telphone = getIntent().getStringExtra("phone");
            address = getIntent().getStringExtra("address");
            sex = getIntent().getStringExtra("sex");
            signature = getIntent().getStringExtra("signature");
            switch (type) {
                case "name":
                    name = infoStr;
                    break;
                case "phone":
                    telphone = infoStr;
                    break;
                case "address":
                    address = infoStr;
                    break;
                case "sex":
                    sex = infoStr;
                    break;
                case "signature":
                    signature = infoStr;
                    break;
            }
            // The dialog opened here is closed in both callbacks, after either branch of onSuccess
            // and in onFailure.
            sysCommon.showProgressDialog(this);
            // The edited phone travels in telphone. phone, province, city and county are sent as
            // the empty strings they were initialised with, since nothing in this class assigns
            // them.
            ApiMineActions.ModifyUserInfo(name, address, county, city, sex, telphone,phone, signature,province, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("个人基本信息"+responseInfo.result.toString());
                    Gson json = new Gson();
                    LoginBean baseBean = json.fromJson(responseInfo.result, LoginBean.class);
                    // A status of 1 counts as success: it posts CommonEvent(12) for subscribers
                    // and then closes the screen. Any other status shows the server's error text
                    // and keeps the screen open for another try.
                    if (1 == baseBean.getStatus()) {
                        ToastUtils.showShort(getResources().getString(R.string.Successfully_modified));
                        EventBus.getDefault().post(new CommonEvent(12));
                        finish();
                    } else {
                        ToastUtil.showToast(mContext, baseBean.getError());
                    }
                    sysCommon.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failures show a generic retry message and leave the input as
                    // typed.
                    ToastUtils.showShort(getResources().getString(R.string.modification_failed_Please_try_again_later));
                    sysCommon.hideProgressDialog();
                }
            });
        }

    }

}
