/*
 * Edits one shop attribute at a time: the name, description, address, phone or notice, chosen by
 * the "type" extra. startMe packs the type and the current values into the Intent. initData uses
 * the type to set the title and hint and to prefill the box with the matching value. On save,
 * doSave trims the input, rejects an empty name or phone, posts a CommonEvent on the default
 * EventBus whose numeric key names the field, and then closes. Nothing is stored here: the edited
 * value leaves this screen only through that posted event.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditShopActivity extends BaseActivity {
    private EditText et_info;
    private TextView tv_back,tv_main_title;
    private Button btn_do;

    private String shopName = "",telephone = "", address = "", descs = "" , path = "", affiche = "", shopTypes = "";
    private Date curDate;
    private String type;
    private SimpleDateFormat formatter;
    private String worktime = "";
    private String appointmentTime = "";
    private String isAppointment = "";
    private String isWork = "";
    private String isBill = "";
    private String isSeriesSale = "";
    private String autoClose = "";
    private String autoApply = "";
    private String lng = "", lat = "";
    private String province = "", city = "", county = "", region = "";
    private long beginType;
    private String yunfei = "";
    private String startFree = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shop);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        initClickListener();
    }

    /**
     * Every value is passed, but only the one whose key equals type is shown. The phone extra uses
     * the key "telphone", which is the spelling initData and doSave match on, so callers must pass
     * that exact string as type.
     */
    public static void startMe(Context mContext, String type, String shopName, String descs, String address, String telphone, String affiche){
        Intent intent = new Intent(mContext,EditShopActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("shopName",shopName);
        intent.putExtra("descs",descs);
        intent.putExtra("address",address);
        intent.putExtra("telphone",telphone);
        intent.putExtra("affiche",affiche);
        mContext.startActivity(intent);
    }
    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_info = (EditText) findViewById(R.id.et_info);
        btn_do = (Button) findViewById(R.id.btn_do);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText("基本信息");
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        // An empty or unknown type matches no case, so the title stays "基本信息" from initView and
        // the box stays empty.
        if(!TextUtils.isEmpty(type)){
            switch (type){
                case "shopName":
                    tv_main_title.setText(getResources().getString(R.string.Change_shop_name));
                    et_info.setHint(getResources().getString(R.string.Please_enter_shop_name));
                    et_info.setText(getIntent().getStringExtra("shopName"));
                    break;
                case "descs":
                    tv_main_title.setText(getResources().getString(R.string.Revise_shop_instructions));
                    et_info.setHint(getResources().getString(R.string.Please_enter_shop_instructions));
                    et_info.setText(getIntent().getStringExtra("descs"));
                    break;
                case "address":
                    tv_main_title.setText(getResources().getString(R.string.Revise_shop_address));
                    et_info.setHint(getResources().getString(R.string.Please_enter_shop_address));
                    et_info.setText(getIntent().getStringExtra("address"));
                    break;
                case "telphone":
                    tv_main_title.setText(getResources().getString(R.string.Revise_shop_phone));
                    et_info.setHint(getResources().getString(R.string.Please_enter_shop_phone));
                    et_info.setText(getIntent().getStringExtra("telphone"));
                    break;
                case "affiche":
                    tv_main_title.setText(getResources().getString(R.string.Revised_shop_notice));
                    et_info.setHint(getResources().getString(R.string.Please_enter_shop_notice));
                    et_info.setText(getIntent().getStringExtra("affiche"));
                    break;
            }
        }
        // Puts the cursor after the prefilled text. For example, a six-character name leaves the
        // cursor at 6, so typing appends.
        et_info.setSelection(et_info.getText().length());
    }

    public void initClickListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });
    }

    private void doSave() {
        // Trimming makes input of only spaces count as empty in the check below.
        String infoStr = et_info.getText().toString().trim();
        // Only the name and phone are required. The description, address and notice may be saved
        // empty, which sends an empty value and clears them.
        if(("shopName".equals(type) || "telphone".equals(type)) && TextUtils.isEmpty(infoStr)){
            ToastUtil.showToast(mContext,"请填写正确的信息");
        }else{
            // Each field is sent under its own event key: 13 name, 14 description, 43 address, 42
            // phone, 59 notice. Any subscriber has to match these numbers.
            switch (type){
                case "shopName":
                    shopName = infoStr;
                    EventBus.getDefault().post(new CommonEvent(13,shopName));
                    // The screen closes only after the event is posted. On rejected input, the
                    // toast branch leaves it open for correction.
                    onBackPressed();
                    break;
                case "descs":
                    descs = infoStr;
                    EventBus.getDefault().post(new CommonEvent(14,descs));
                    onBackPressed();
                    break;
                case "address":
                    address = infoStr;
                    EventBus.getDefault().post(new CommonEvent(43,address));
                    onBackPressed();
                    break;
                case "telphone":
                    telephone = infoStr;
                    EventBus.getDefault().post(new CommonEvent(42,telephone));
                    onBackPressed();
                    break;
                case "affiche":
                    affiche = infoStr;
                    EventBus.getDefault().post(new CommonEvent(59,affiche));
                    onBackPressed();
                    break;
            }
        }
    }
}
