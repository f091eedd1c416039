/*
 * Shows an about screen: a title, optional company and technical-support lines taken from an
 * AboutAsBean.DataBean passed as the appData extra, and the installed version name read from the
 * package manager. onCreate looks up the views first, then fills them, then attaches click
 * handlers. The protocol and policy rows both hand off to RichLocalUtils.showRich with different
 * type codes, and the back label closes the screen.
 */
package com.jalvavik.bdsh.activity.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.start.RichLocalUtils;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.AboutAsBean;
import com.jalvavik.shop.utils.SystemBarTintManager;

/**
 * 功能描述: 关于我们
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_main_title, tv_back;

    private ImageView img_photo;
    private RelativeLayout layout_head;
    private TextView txt_vesioncode,tv_company,tv_support;
    private RelativeLayout rl_protocol,rl_policy;
    private TextView tvAppname;

    private String richText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_support = (TextView) findViewById(R.id.tv_support);
        tv_back.setVisibility(View.VISIBLE);
        txt_vesioncode = (TextView) findViewById(R.id.txt_vesioncode);
        layout_head = (RelativeLayout) findViewById(R.id.layout_head);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
        rl_policy = (RelativeLayout) findViewById(R.id.rl_policy);
        tvAppname = findViewById(R.id.tv_appname);
    }

    @Override
    public void initData() {
        // Without the appData extra the title becomes the About string followed by the app name
        // from AppUtils, and the company and support lines keep their layout defaults.
        if (getIntent().getSerializableExtra("appData") != null) {
            AboutAsBean.DataBean aboutBean = (AboutAsBean.DataBean) getIntent().getSerializableExtra("appData");
            tv_main_title.setText(getResources().getString(R.string.About));
            // Only a flag value of exactly 1 shows a line; any other value hides the view with
            // GONE so it takes no space.
            if(aboutBean.getIsShowCompany()==1){
                tv_company.setText(aboutBean.getCompany());
            }else{
                tv_company.setVisibility(View.GONE);
            }
            if(aboutBean.getIsShowTechnicalSupport()==1){
                tv_support.setText(getResources().getString(R.string.Technical_Support)+aboutBean.getTechnicalSupport());
            }else{
                tv_support.setVisibility(View.GONE);
            }
        } else {
            tv_main_title.setText(getResources().getString(R.string.About) + AppUtils.getAppName());
        }
        // getVersionName throws when the package lookup fails; that exception is swallowed, and
        // the version text keeps whatever the layout set.
        try{
            txt_vesioncode.setText(getResources().getString(com.hyphenate.easeui.R.string.Current_version)+":"+ getVersionName());
        }catch(Exception ignored){
        }
    }

    public void initListener() {
        rl_protocol.setOnClickListener(this);
        rl_policy.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The protocol row passes type 15 and the policy row type 14 to getRichText, which
            // forwards the number unchanged, together with this activity, to
            // RichLocalUtils.showRich.
            case R.id.rl_protocol:
                getRichText(15);
                break;
            case R.id.rl_policy:
                getRichText(14);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    private void getRichText(int type) {
        RichLocalUtils.showRich(this, type);
    }

    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        // Flags 0 asks for the basic PackageInfo of this app's own package; the caller prefixes
        // versionName with the Current_version label and a colon.
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }


}
