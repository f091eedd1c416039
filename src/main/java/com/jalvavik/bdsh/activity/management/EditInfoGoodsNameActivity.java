package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.MultilingualBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInfoGoodsNameActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private EditText et_name, et_en_name, et_km_name, et_lo_name, et_ja_name, et_ms_name;
    private Button btn_do;
    private SharePreferenceUtils sharePreferenceUtils;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info_goods_name);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_name = (EditText) findViewById(R.id.et_name);
        et_en_name = (EditText) findViewById(R.id.et_en_name);
        et_km_name = (EditText) findViewById(R.id.et_km_name);
        et_lo_name = (EditText) findViewById(R.id.et_lo_name);
        et_ja_name = (EditText) findViewById(R.id.et_ja_name);
        et_ms_name = (EditText) findViewById(R.id.et_ms_name);
        btn_do = (Button) findViewById(R.id.btn_do);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        tv_main_title.setText(getResources().getString(R.string.Multilingual_name));
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        try {
            String name = getIntent().getStringExtra(EXTRA_CODE.S_NAME);

            //从外面输入传递参数的标题
            title = getIntent().getStringExtra(EXTRA_CODE.S_TITLE);

            if (ValidateUtil.isNotNull(title)) {
                tv_main_title.setText(title);
            }
            if (!TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(LanguageUtils.getCnGsonString(name))) {
                    et_name.setText(LanguageUtils.getCnGsonString(name));
                }
                if (!TextUtils.isEmpty(LanguageUtils.getEnGsonString(name))) {
                    et_en_name.setText(LanguageUtils.getEnGsonString(name));
                }
                if (!TextUtils.isEmpty(LanguageUtils.getKmGsonString(name))) {
                    et_km_name.setText(LanguageUtils.getKmGsonString(name));
                }
                if (!TextUtils.isEmpty(LanguageUtils.getLoGsonString(name))) {
                    et_lo_name.setText(LanguageUtils.getLoGsonString(name));
                }
                if (!TextUtils.isEmpty(LanguageUtils.getJaGsonString(name))) {
                    et_ja_name.setText(LanguageUtils.getJaGsonString(name));
                }
                if (!TextUtils.isEmpty(LanguageUtils.getMsGsonString(name))) {
                    et_ms_name.setText(LanguageUtils.getMsGsonString(name));
                }
            }
        } catch (Exception e) {
        }

        et_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(60)});
        et_en_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(60)});
        et_km_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(60)});
        et_lo_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(60)});
        et_ja_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(60)});
        et_ms_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(60)});

        et_name.setSelection(et_name.getText().length());
        et_en_name.setSelection(et_en_name.getText().length());
        et_km_name.setSelection(et_km_name.getText().length());
        et_lo_name.setSelection(et_lo_name.getText().length());
        et_ja_name.setSelection(et_ja_name.getText().length());
        et_ms_name.setSelection(et_ms_name.getText().length());

        String languageType = SharePreferenceMethodUtils.getInternationalLanguage();
        if (ValidateUtil.isNotNull(languageType)) {
            if (languageType.contains("en")) {
                et_en_name.setVisibility(View.VISIBLE);
            }
            if (languageType.contains("lao")) {
                et_lo_name.setVisibility(View.VISIBLE);
            }
            if (languageType.contains("km")) {
                et_km_name.setVisibility(View.VISIBLE);
            }
            if (languageType.contains("ja")) {
                et_ja_name.setVisibility(View.VISIBLE);
            }
            if (languageType.contains("ms")) {
                et_ms_name.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_do:
                MultilingualBean multilingualBean = new MultilingualBean();
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    multilingualBean.setHan(et_name.getText().toString());
                }
                if (!TextUtils.isEmpty(et_en_name.getText().toString())) {
                    multilingualBean.setEn(et_en_name.getText().toString());
                }
                if (!TextUtils.isEmpty(et_km_name.getText().toString())) {
                    multilingualBean.setKm(et_km_name.getText().toString());
                }
                if (!TextUtils.isEmpty(et_lo_name.getText().toString())) {
                    multilingualBean.setLao(et_lo_name.getText().toString());
                }
                if (!TextUtils.isEmpty(et_ja_name.getText().toString())) {
                    multilingualBean.setJa(et_ja_name.getText().toString());
                }
                if (!TextUtils.isEmpty(et_ms_name.getText().toString())) {
                    multilingualBean.setMs(et_ms_name.getText().toString());
                }

                String nameLang = new Gson().toJson(multilingualBean);
                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                    switch (getIntent().getStringExtra(EXTRA_CODE.S_TYPE)) {
                        case S_TYPE_CODE.S_ATTRIBUTES:
                            EventBus.getDefault().post(new CommonEvent(102,nameLang,title));
                            break;
                        case S_TYPE_CODE.S_ATTRIBUTES_VALUE:
                            EventBus.getDefault().post(new CommonEvent(103,nameLang,getIntent().getIntExtra(EXTRA_CODE.S_POSTION, 0)));
                            break;
                    }
                } else {
                    EventBus.getDefault().post(new CommonEvent(98,nameLang,title));
                }
                onBackPressed();
                break;
        }
    }

    public class EXTRA_CODE {

        public static final String S_NAME = "name";
        public static final String S_TYPE = "type";
        public static final String S_POSTION = "position";
        public static final String S_TITLE = "title";
    }

    public class S_TYPE_CODE {
        public static final String S_ATTRIBUTES = "attributes";
        public static final String S_ATTRIBUTES_VALUE = "attributes_value";
    }


    //禁止输入表情符
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^\\u0000-\\uFFFF]");

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            Matcher matcher = pattern.matcher(charSequence);
            // 过滤表情符输入
            if (matcher.find()) {
                Toast.makeText(mContext, getResources().getString(R.string.Emojis_not_supported), Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };
}
