/*
 * Single-line editor for one field of a marketing activity or its rule, chosen by the "type"
 * extra. initData prefills the box from the "value" extra and sets the title, hint and, for amount
 * fields, a decimal keyboard. On confirm, onClick posts the trimmed text on the default EventBus
 * as a CommonEvent whose integer code identifies the field, then closes the screen.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

/**
 * 营销活动信息编辑页面
 */

public class EditInfoHuoDongActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private EditText et_info;
    private SharePreferenceUtils sharePreferenceUtils;
    private Button btn_do;
    /**
     * Set from the "type" extra in initData and read again in onClick, so both switches must list
     * the same five strings.
     */
    private String type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info_goods);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    /**
     * No title is set here; initData chooses it per type.
     */
    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_info = (EditText) findViewById(R.id.et_info);
        btn_do = (Button) findViewById(R.id.btn_do);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        type = getIntent().getStringExtra("type");
        // Prefills the box with the caller's current value; the try block swallows any failure and
        // leaves the box as laid out.
        try {
            String value = getIntent().getStringExtra("value");
            et_info.setText(value);
        } catch (Exception e) {
        }
        // The two name fields keep the layout's default input type, while the three amount fields
        // switch to a decimal keyboard. An unmatched type leaves the title and hint as in the
        // layout.
        switch (type) {
            case "h_name":
                tv_main_title.setText(getResources().getString(R.string.Activitys_Name));
                et_info.setHint(getResources().getString(R.string.Please_enter_activity_name));
                break;
            case "r_name":
                tv_main_title.setText(getResources().getString(R.string.Rule_name));
                et_info.setHint(getResources().getString(R.string.Please_enter_rule_name));
                break;
            case "r_rang":
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                tv_main_title.setText(getResources().getString(R.string.Meet_amount));
                et_info.setHint(getResources().getString(R.string.Please_enter_amount_met));
                break;
            case "r_platformAward":
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                tv_main_title.setText(getResources().getString(R.string.Platform_deduction));
                et_info.setHint(getResources().getString(R.string.Please_enter_platform_deduction));
                break;
            case "r_shopAward":
                et_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                tv_main_title.setText(getResources().getString(R.string.Store_deductions));
                et_info.setHint(getResources().getString(R.string.Please_enter_shop_deduction));
                break;
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_do:
                // Each known type posts the trimmed text with its own code and closes the screen.
                // There is no emptiness check, so an empty string can be posted. An unmatched type
                // posts nothing, and the screen stays open.
                switch (type) {
                    case "h_name":
                        EventBus.getDefault().post(new CommonEvent(60,et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case "r_name":
                        EventBus.getDefault().post(new CommonEvent(63,et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case "r_rang":
                        EventBus.getDefault().post(new CommonEvent(64,et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case "r_platformAward":
                        EventBus.getDefault().post(new CommonEvent(65,et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                    case "r_shopAward":
                        EventBus.getDefault().post(new CommonEvent(66,et_info.getText().toString().trim()));
                        onBackPressed();
                        break;
                }

                break;
        }
    }

}
