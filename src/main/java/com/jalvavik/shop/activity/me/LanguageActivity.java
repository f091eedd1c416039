/*
 * Lets the user pick an app language from a list of text rows, then relaunches the screen that
 * opened it so the choice takes effect. initData reads a stored international language string and
 * reveals only the rows whose codes appear in it. onClick saves a short code and a number for the
 * tapped row, then restartMainActivity records that a switch happened and picks which screen to
 * relaunch from the caller tag read from the intent. initView must run before initData, because
 * initData changes the visibility of views that initView looks up.
 */
package com.jalvavik.shop.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.o2u.LocalManageUtil;
import com.jalvavik.shop.activity.MainActivityV2;
import com.jalvavik.shop.utils.JumpActivityUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 1.主界面，2.登录，3.注册
     */
    public static final String FROM_ACTIVITY = "FROM_ACTIVITY";
    /**
     * Tag values a caller puts under FROM_ACTIVITY; restartMainActivity maps 1, 2 and 3 to the
     * main, login and register screens respectively.
     */
    public static final int TAG_ACTIVITY_MAIN = 1;
    public static final int TAG_ACTIVITY_LOGIN = 2;
    public static final int TAG_ACTIVITY_REGISTER = 3;
    /**
     * Stays 0 until initData reads the intent; any value outside 1 to 3 falls to the default
     * branch of restartMainActivity, which relaunches the main screen.
     */
    private int currentTag = 0;

    private TextView tv_main_title;
    private TextView txt_wiwuer;

    private SharePreferenceUtils sharePreferenceUtils;
    private TextView txt_chinese;
    private TextView txt_english;
    private TextView txt_Khmer;
    private TextView txt_japan;
    private TextView txt_laotian;
    private TextView txt_ms;
    private TextView txt_it;
    private TextView txt_de;


    /**
     * Stored language string whose substrings decide which language rows initData makes visible.
     */
    private String languageType;
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // Every row and the back view share this activity as their click listener, so onClick
        // tells them apart by view id.
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        txt_chinese = (TextView) findViewById(R.id.txt_chinese);
        txt_english = (TextView) findViewById(R.id.txt_english);
        txt_Khmer = (TextView) findViewById(R.id.txt_Khmer);
        txt_laotian = (TextView) findViewById(R.id.txt_laotian);
        txt_japan = (TextView) findViewById(R.id.txt_japan);
        txt_wiwuer = (TextView) findViewById(R.id.txt_wiwuer);
        txt_ms = (TextView) findViewById(R.id.txt_ms);
        txt_it = (TextView) findViewById(R.id.txt_it);
        txt_de = (TextView) findViewById(R.id.txt_de);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        txt_chinese.setOnClickListener(this);
        txt_english.setOnClickListener(this);
        txt_laotian.setOnClickListener(this);
        txt_Khmer.setOnClickListener(this);
        txt_wiwuer.setOnClickListener(this);
        txt_japan.setOnClickListener(this);
        txt_ms.setOnClickListener(this);
        txt_it.setOnClickListener(this);
        txt_de.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // When the extra is missing the tag defaults to TAG_ACTIVITY_MAIN, so a plain launch
        // relaunches the main screen after a choice.
        currentTag = getIntent().getIntExtra(FROM_ACTIVITY, TAG_ACTIVITY_MAIN);
        tv_main_title.setText(getResources().getString(R.string.Language));
        tv_back.setVisibility(View.VISIBLE);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        languageType = SharePreferenceMethodUtils.getInternationalLanguage();
        // When ValidateUtil.isNotNull rejects the stored value, no row's visibility changes here;
        // this method never touches the Chinese row.
        if (ValidateUtil.isNotNull(languageType)) {
            // Each test is an independent substring match rather than an exact comparison, so one
            // string can reveal several rows; for example, "en,ja" shows both English and
            // Japanese.
            if (languageType.contains("en"))
                txt_english.setVisibility(View.VISIBLE);
            if (languageType.contains("lao"))
                txt_laotian.setVisibility(View.VISIBLE);
            if (languageType.contains("km"))
                txt_Khmer.setVisibility(View.VISIBLE);
            if (languageType.contains("ja"))
                txt_japan.setVisibility(View.VISIBLE);
            if (languageType.contains("ms"))
                txt_ms.setVisibility(View.VISIBLE);
            if (languageType.contains("it"))
                txt_it.setVisibility(View.VISIBLE);
            if (languageType.contains("de"))
                txt_de.setVisibility(View.VISIBLE);
            if (languageType.contains("wwl"))
                txt_wiwuer.setVisibility(View.VISIBLE);

        }
    }

    private void restartMainActivity() {
        // The flag is saved before the switch, so it is set whichever screen gets relaunched.
        SharePreferenceMethodUtils.putHaveSwitchedLanguages(true);
        // The choice of screen follows currentTag: for example, a caller that passed
        // TAG_ACTIVITY_LOGIN (2) reaches restartLoginActivityV2, while a tag of 5 falls through to
        // the main screen.
        switch (currentTag) {
            case TAG_ACTIVITY_MAIN:
                MainActivityV2.reStart(LanguageActivity.this);
                break;
            case TAG_ACTIVITY_LOGIN:
                JumpActivityUtil.restartLoginActivityV2(LanguageActivity.this);
                break;
            case TAG_ACTIVITY_REGISTER:
                JumpActivityUtil.restartRegisterActivity(LanguageActivity.this);
                break;
            default:
                MainActivityV2.reStart(LanguageActivity.this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each language row runs the same steps in the same order: save a short code with
        // putSysSameLanguage, save a number from 1 to 9 with saveSelectLanguage, then relaunch.
        // For example, tapping German saves "de" and 9.
        switch (v.getId()) {
            case R.id.txt_chinese:
                SharePreferenceMethodUtils.putSysSameLanguage("cn");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 1);
                restartMainActivity();
                break;
            case R.id.txt_english:
                SharePreferenceMethodUtils.putSysSameLanguage("en");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 2);
                restartMainActivity();
                break;
            case R.id.txt_Khmer:
                SharePreferenceMethodUtils.putSysSameLanguage("km");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 3);
                restartMainActivity();
                break;
            case R.id.txt_laotian:
                SharePreferenceMethodUtils.putSysSameLanguage("lo");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 4);
                restartMainActivity();
                break;
            case R.id.txt_wiwuer:
                SharePreferenceMethodUtils.putSysSameLanguage("wwl");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 5);
                restartMainActivity();
                break;
            case R.id.txt_japan:
                SharePreferenceMethodUtils.putSysSameLanguage("ja");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 6);
                restartMainActivity();
                break;
            case R.id.txt_ms:
                SharePreferenceMethodUtils.putSysSameLanguage("ms");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 7);
                restartMainActivity();
                break;
            case R.id.txt_it:
                SharePreferenceMethodUtils.putSysSameLanguage("it");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 8);
                restartMainActivity();
                break;
            case R.id.txt_de:
                SharePreferenceMethodUtils.putSysSameLanguage("de");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 9);
                restartMainActivity();
                break;
            case R.id.tv_back:
                // Back leaves without saving any language or relaunching a screen.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
