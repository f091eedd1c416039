/*
 * Creates, edits or deletes one record that the API calls a game, with the mode chosen by the
 * "activity" extra. In modify mode, initData fills the form from a serialized
 * HuoDongListBean.DataBean. Each row opens another screen, and the value chosen there comes back
 * as a CommonEvent that onEventMainThread writes into the fields and labels. Submitting checks the
 * labels, then calls addGame or modifyGame with the stored dates, type and name. A successful add,
 * modify or delete posts event 68 and closes the screen; registration with EventBus lasts from
 * onCreate to onDestroy.
 */
package com.jalvavik.shop.activity.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.CustomActivity;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsNameActivity;
import com.jalvavik.bdsh.activity.management.EditInfoHuoDongActivity;
import com.jalvavik.bdsh.activity.management.HuoDongTypeActivity;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.HuoDongListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class HuoDongInfoActivityV2 extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_huodong_name, ll_huodong_time, ll_huodong_type, ll_huodong_rule, ll_name_lang, ll_huodong_name_lang;
    private TextView tv_huodong_name, tv_huodong_time, tv_huodong_type, tv_huodong_rule, tv_huodong_name_lang;
    private Button btn_ok;
    private TextView tv_back, tv_main_right, tv_main_title;

    // 数据的操作类
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Filled in initData from shared preferences and sent with both add and modify requests.
     */
    private String shopId = "";//从sharepreferences 中取

    /**
     * Holds either a digit-only timestamp string, taken from the loaded record, or a date string
     * with dashes delivered by event 61. addGame and modifyGame convert the dashed form before
     * sending.
     */
    private String startDate;
    private String endDate;
    /**
     * One of "1" to "4", set from the loaded record or by event 62. In add mode it stays null
     * until the type screen posts a value.
     */
    private String gameType;
    /**
     * "modify" switches the screen to edit mode; any other value, including a missing extra, means
     * add mode.
     */
    private String type;//添加和修改活动的标识
    /**
     * Starts as an empty bean, so add mode has a non-null object; in modify mode the intent extra
     * replaces it.
     */
    private HuoDongListBean.DataBean dataBean = new HuoDongListBean.DataBean();//接收活动数据
    /**
     * Set only in initData, so the name-language editor always opens with the value loaded at
     * start.
     */
    private String nameLang = "";
    private String language = "cn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_info_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        // Events from every sub-screen arrive through this registration, which is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    @Override
    public void initView() {

        tv_back = (TextView) findViewById(R.id.tv_back);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);

        tv_main_title.setText(getResources().getString(R.string.Activity_Management));
        tv_main_right.setText(getResources().getString(R.string.Delete));

        ll_huodong_name = (LinearLayout) findViewById(R.id.ll_huodong_name);
        ll_huodong_time = (LinearLayout) findViewById(R.id.ll_huodong_time);
        ll_huodong_type = (LinearLayout) findViewById(R.id.ll_huodong_type);
        ll_huodong_rule = (LinearLayout) findViewById(R.id.ll_huodong_rule);
        ll_name_lang = (LinearLayout) findViewById(R.id.ll_name_lang);
        ll_huodong_name_lang = (LinearLayout) findViewById(R.id.ll_huodong_name_lang);

        tv_huodong_name = (TextView) findViewById(R.id.tv_huodong_name);
        tv_huodong_time = (TextView) findViewById(R.id.tv_huodong_time);
        tv_huodong_type = (TextView) findViewById(R.id.tv_huodong_type);
        tv_huodong_rule = (TextView) findViewById(R.id.tv_huodong_rule);
        tv_huodong_name_lang = (TextView) findViewById(R.id.tv_huodong_name_lang);

        tv_back.setVisibility(View.VISIBLE);
        ll_huodong_name.setOnClickListener(this);
        ll_huodong_time.setOnClickListener(this);
        ll_huodong_type.setOnClickListener(this);
        ll_huodong_rule.setOnClickListener(this);
        ll_huodong_name_lang.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_back.setOnClickListener(this);


    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();//从sharepreferences 中取
        language = SharePreferenceMethodUtils.getSysSameLanguage();

        type = getIntent().getStringExtra("activity");
        // Only modify mode makes the delete entry in the title bar visible; add mode leaves it as
        // the layout defines it.
        if ("modify".equals(type)) {
            tv_main_right.setVisibility(View.VISIBLE);
            dataBean = (HuoDongListBean.DataBean) getIntent().getSerializableExtra("Huodong");
            // Concatenating with an empty string turns the timestamp into its decimal digits. That
            // is the form onClick and addGame/modifyGame tell apart from date strings with
            // contains("-").
            this.startDate = dataBean.getStartTime() + "";
            this.endDate = dataBean.getEndTime() + "";
            this.nameLang = LanguageUtils.getGsonString(dataBean.getNameLang());
            tv_main_title.setText(getResources().getString(R.string.Edit_event));
            if (dataBean != null) {
                if (dataBean.getName() != null) {
                    tv_huodong_name.setText(dataBean.getName());

                    // Sits inside the name check, so the time range is shown only when the record
                    // also has a name.
                    if (dataBean.getStartTime() != null && dataBean.getEndTime() != null) {
                        tv_huodong_time.setText(DateTimeUtils.timeStampYear3Date(dataBean.getStartTime()) + " ~ " + DateTimeUtils.timeStampYear3Date(dataBean.getEndTime()));
                    }

                }
                if (dataBean.getNameLang() != null) {
                    String nameLang = LanguageUtils.getGsonString(dataBean.getNameLang());
                    tv_huodong_name_lang.setText(nameLang);
                }
            }
            // Only codes 1 to 4 get a label. Any other code leaves gameType null and the type text
            // as the layout sets it.
            if (dataBean.getGameType() != null) {
                if (1 == dataBean.getGameType()) {
                    gameType = "1";
                    tv_huodong_type.setText(getResources().getString(R.string.Full_Reduction));
                }
                if (2 == dataBean.getGameType()) {
                    gameType = "2";
                    tv_huodong_type.setText(getResources().getString(R.string.With_A_Gift));
                }
                if (3 == dataBean.getGameType()) {
                    gameType = "3";
                    tv_huodong_type.setText(getResources().getString(R.string.First_Single_Reduction));
                }
                if (4 == dataBean.getGameType()) {
                    gameType = "4";
                    tv_huodong_type.setText(getResources().getString(R.string.First_Single_Gift));
                }
            }

        } else {
            // Hides the rule row, so rules can only be opened in modify mode, where pId and the
            // rule list are passed on.
            ll_huodong_rule.setVisibility(View.GONE);
            tv_main_title.setText(getResources().getString(R.string.Add_Activities));
        }
        // Any value other than "1", including null, hides the multilingual name row.
        if (!"1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_name_lang.setVisibility(View.GONE);
        }
    }

    private void addGame() {

        // Both values are converted together when either contains a dash. When neither does, both
        // are taken as timestamps and sent unchanged.
        if (startDate.contains("-") || endDate.contains("-")) {
            startDate = DateTimeUtils.date_TimeStamp(startDate);
            endDate = DateTimeUtils.date_TimeStamp(endDate);
        }
        // The "-1" and the two empty strings are the same fixed arguments modifyGame sends; only
        // the shop, type, dates and name text vary.
        ApiManagementActions.addGame(shopId, gameType, startDate, endDate, "-1", tv_huodong_name.getText().toString(), "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // Status 1 is the only success value. Anything else shows the server's error text
                // and keeps the screen and its form open.
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.added_successfully));
                    // Key 68 is posted by every success branch in this class (add, modify,
                    // delete), and the screen closes right after.
                    EventBus.getDefault().post(new CommonEvent(68));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show one generic message and leave the form values in place.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));

            }
        });
    }

    private void modifyGame() {
        if (startDate.contains("-") || endDate.contains("-")) {
            startDate = DateTimeUtils.date_TimeStamp(startDate);
            endDate = DateTimeUtils.date_TimeStamp(endDate);
        }
        // Unlike addGame, this also sends the loaded record's id, so it depends on dataBean having
        // come from the modify-mode extra.
        ApiManagementActions.modifyGame(shopId, dataBean.getId() + "", gameType, startDate, endDate, "-1", tv_huodong_name.getText().toString(), "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                    EventBus.getDefault().post(new CommonEvent(68));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    private void delGame() {

        // Sends only the loaded record's id. The delete entry is made visible only in modify mode.
        ApiManagementActions.delGame(dataBean.getId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));
                    EventBus.getDefault().post(new CommonEvent(68));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    public void onEventMainThread(CommonEvent event) {
        // Keys 60, 61, 62 and 98 each carry one form value back from a sub-screen. Other keys,
        // including the 68 this class posts itself, fall to default and are ignored.
        switch (event.getKey()) {
            case 60:
                tv_huodong_name.setText(event.getValue());
                break;
            case 61:
                // The time screen sends the start in value and the end in otherValue. These
                // replace any timestamps loaded in initData.
                this.startDate = event.getValue();
                this.endDate = event.getOtherValue();
                tv_huodong_time.setText(event.getValue() + " ~ " + event.getOtherValue());
                break;
            case 62:
                // The value is stored even when it is not "1" to "4"; in that case the label keeps
                // its previous text.
                gameType = event.getValue();
                if ("1".equals(event.getValue())) {
                    tv_huodong_type.setText(getResources().getString(R.string.Full_Reduction));
                }
                if ("2".equals(event.getValue())) {
                    tv_huodong_type.setText(getResources().getString(R.string.With_A_Gift));
                }
                if ("3".equals(event.getValue())) {
                    tv_huodong_type.setText(getResources().getString(R.string.First_Single_Reduction));
                }
                if ("4".equals(event.getValue())) {
                    tv_huodong_type.setText(getResources().getString(R.string.First_Single_Gift));
                }
                break;
            case 98://修改多语言
                // Only the label changes here; the nameLang field keeps the value loaded in
                // initData.
                tv_huodong_name_lang.setText(LanguageUtils.getGsonString(event.getValue()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:// 提交数据
                // Each failed check shows a toast and breaks out of the switch, so no request is
                // sent.
                if (TextUtils.isEmpty(tv_huodong_name.getText().toString())) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_activity_name));
                    break;
                }
                if (TextUtils.isEmpty(tv_huodong_time.getText().toString())) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Please_Select_Activity_Time));
                    break;
                }
                if (TextUtils.isEmpty(tv_huodong_type.getText().toString())) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Please_Select_Activity_Type));
                    break;
                }
                if (!"1".equals(SharePreferenceMethodUtils.getIsShowInternational()) && ValidateUtil.isNull(tv_huodong_name_lang.getText().toString())) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_multilingual_content));
                }

                // A modify is refused locally when any rule carries a platform award above zero.
                // For example, with rules whose awards are null, 0 and 5, the loop skips the first
                // two and returns at the third with a permission toast, so modifyGame never runs.
                if ("modify".equals(type)) {
                    if (dataBean != null && ValidateUtil.isAbsList(dataBean.getRuleList())) {
                        for (int i = 0; i < dataBean.getRuleList().size(); i++) {
                            // This local shadows the field: this.dataBean is the record, and the
                            // local is one rule.
                            HuoDongListBean.DataBean.RuleListBean dataBean = this.dataBean.getRuleList().get(i);
                            if(dataBean != null && dataBean.getPlatformAward() != null && dataBean.getPlatformAward() > 0) {
                                ToastUtils.showShort(GetTextUtil.getResText(this, R.string.You_do_not_have_permission_to_change));
                                return;
                            }
                        }
                    }
                    modifyGame();
                } else {
                    addGame();
                }
                break;
            case R.id.ll_huodong_name:
                Intent intent = new Intent(this, EditInfoHuoDongActivity.class);
                intent.putExtra("type", "h_name");
                // The current name goes out trimmed, with type "h_name"; the edited name comes
                // back as event 60.
                intent.putExtra("value", tv_huodong_name.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_huodong_time:
                Intent dataIntent = new Intent(this, CustomActivity.class);
                // A value longer than nine characters and without a dash is parsed as a long and
                // formatted for the picker, so it must be all digits or parseLong throws
                // NumberFormatException. Dashed values and shorter non-empty values are passed as
                // they are; an empty or null value adds no extra.
                if (!TextUtils.isEmpty(startDate) && startDate.length() > 9) {
                    if (startDate.contains("-")) {
                        dataIntent.putExtra("startDate", startDate);
                    } else {
                        dataIntent.putExtra("startDate", DateTimeUtils.timeStampYear3Date(Long.parseLong(startDate)));
                    }
                } else if (!TextUtils.isEmpty(startDate)) {
                    dataIntent.putExtra("startDate", startDate);
                }
                if (!TextUtils.isEmpty(endDate) && endDate.length() > 9) {
                    if (startDate.contains("-")) {
                        dataIntent.putExtra("endDate", endDate);
                    } else {
                        dataIntent.putExtra("endDate", DateTimeUtils.timeStampYear3Date(Long.parseLong(endDate)));
                    }
                } else if (!TextUtils.isEmpty(endDate)) {
                    dataIntent.putExtra("endDate", endDate);
                }
                startActivity(dataIntent);
                break;
            case R.id.ll_huodong_type:
                Intent infoi = new Intent(this, HuoDongTypeActivity.class);
                startActivity(infoi);
                break;
            case R.id.ll_huodong_rule:
                Intent ruleIntent = new Intent(this, HuoDongRuleActivityV2.class);
                if ("modify".equals(type)) {
                    // pId is forwarded from this screen's own intent, not taken from dataBean.
                    ruleIntent.putExtra("pId", getIntent().getStringExtra("pId"));
                    if (dataBean.getRuleList() != null && dataBean.getRuleList().size() > 0) {
                        // The list is sent only when it is non-empty. The cast throws
                        // ClassCastException if the list's runtime type is not Serializable.
                        ruleIntent.putExtra("ruleList", (Serializable) dataBean.getRuleList());
                    }
                }
                // Sent in both modes, so the rule screen gets the type currently shown, including
                // any change made through event 62 since loading.
                ruleIntent.putExtra("gameType", gameType);
                startActivity(ruleIntent);
                break;
            case R.id.ll_huodong_name_lang:
                Intent intent2 = new Intent(this, EditInfoGoodsNameActivity.class);
                intent2.putExtra("name", nameLang);
                intent2.putExtra("title", getResources().getString(R.string.Activity_Name));
                startActivity(intent2);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // There is no confirmation step: one tap sends the delete request.
                delGame();//删除活动
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus no longer calls this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
