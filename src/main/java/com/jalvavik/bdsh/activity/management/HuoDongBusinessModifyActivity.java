/*
 * Lets a shop create, edit or delete a promotional activity: the launching intent's "activity"
 * extra picks add or modify mode, and in modify mode a serialized record fills in the name, time
 * range and type. Each field row opens another screen, and that screen's choice comes back as an
 * EventBus CommonEvent, which onEventMainThread writes into the labels and into startDate, endDate
 * and gameType. The confirm button checks the three labels and then calls addGame or modifyGame,
 * while the right title button calls delGame. Each request posts a CommonEvent with key 68 and
 * closes the screen when the server returns status 1.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.HuoDongListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Description: 活动管理  - 添加活动和修改活动
 */


public class HuoDongBusinessModifyActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back,tv_main_title, tv_main_right, tv_huodong_name, tv_huodong_time, tv_huodong_type, tv_huodong_rule;
    private LinearLayout ll_huodong_name, ll_huodong_time, ll_huodong_type, ll_huodong_rule;

    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * shopId is read from shared preferences in initData, and type holds the "activity" intent
     * extra; only the value "modify" switches this screen into edit mode, both here and in
     * onClick.
     */
    private String shopId = "", type;
    /**
     * Starts as an empty bean and is replaced by the "Huodong" intent extra in modify mode. It
     * supplies the id for the modify and delete requests and the rule list for the rule screen.
     */
    private HuoDongListBean.DataBean dataBean = new HuoDongListBean.DataBean();
    private Button btn_ok;
    /**
     * These strings are what the requests send. startDate and endDate hold either timestamp digits
     * from the loaded record or date text containing '-' from the time screen's event, and both
     * the request methods and the time-row click branch on that difference.
     */
    private String startDate, endDate, gameType;//开始时间（时间辍）,结束时间（时间辍）,活动类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_business_modify);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registering lets the child screens' CommonEvents reach onEventMainThread; onDestroy
        // unregisters, so the bus stops holding and calling this activity once it is gone.
        EventBus.getDefault().register(this);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }


    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_title.setText("活动管理");
        // initData makes this delete button visible in modify mode, and clicking it calls delGame.
        tv_main_right.setText("删除");
        ll_huodong_name = (LinearLayout) findViewById(R.id.ll_huodong_name);
        ll_huodong_time = (LinearLayout) findViewById(R.id.ll_huodong_time);
        ll_huodong_type = (LinearLayout) findViewById(R.id.ll_huodong_type);
        ll_huodong_rule = (LinearLayout) findViewById(R.id.ll_huodong_rule);

        tv_huodong_name = (TextView) findViewById(R.id.tv_huodong_name);
        tv_huodong_time = (TextView) findViewById(R.id.tv_huodong_time);
        tv_huodong_type = (TextView) findViewById(R.id.tv_huodong_type);
        tv_huodong_rule = (TextView) findViewById(R.id.tv_huodong_rule);
        tv_back.setVisibility(View.VISIBLE);
        ll_huodong_name.setOnClickListener(this);
        ll_huodong_time.setOnClickListener(this);
        ll_huodong_type.setOnClickListener(this);
        ll_huodong_rule.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }


    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();
        type = getIntent().getStringExtra("activity");
        if ("modify".equals(type)) {//修改 或 详情页
            tv_main_right.setVisibility(View.VISIBLE);
            dataBean = (HuoDongListBean.DataBean) getIntent().getSerializableExtra("Huodong");
            // Stored as digit strings, so the request methods, which only convert strings
            // containing '-', send them unchanged unless the user picks new dates.
            startDate = dataBean.getStartTime() + "";
            endDate = dataBean.getEndTime() + "";
            tv_main_title.setText("修改活动");
            if (null != dataBean && null != dataBean.getName()) {
                tv_huodong_name.setText(dataBean.getName());
                // The range label is filled only when both timestamps exist; each is formatted by
                // timeStampYear3Date and the two are joined with " ~ ".
                if (null != dataBean.getStartTime() && null != dataBean.getEndTime())
                    tv_huodong_time.setText(DateTimeUtils.timeStampYear3Date(dataBean.getStartTime()) + " ~ " + DateTimeUtils.timeStampYear3Date(dataBean.getEndTime()));
            }
            // Maps the numeric type to the request code and label: 1 spend-and-reduce, 2
            // spend-and-gift, 3 first-order reduction, 4 first-order gift. Any other value leaves
            // gameType unset.
            if (null != dataBean.getGameType()) {
                if (1 == dataBean.getGameType()) {
                    gameType = "1";
                    tv_huodong_type.setText("满减");
                }
                if (2 == dataBean.getGameType()) {
                    gameType = "2";
                    tv_huodong_type.setText("满赠");
                }
                if (3 == dataBean.getGameType()) {
                    gameType = "3";
                    tv_huodong_type.setText("首单减");
                }
                if (4 == dataBean.getGameType()) {
                    gameType = "4";
                    tv_huodong_type.setText("首单赠");
                }
            }
        } else {//添加活动
            // In add mode the rule row is hidden, so the rule screen is reached only when editing
            // an existing activity.
            ll_huodong_rule.setVisibility(View.GONE);
            tv_main_title.setText(getResources().getString(R.string.Add_Activities));
        }
    }


    /*添加活动*/
    private void addGame() {
        // Dates picked on the time screen arrive as text with '-'. If either field contains '-',
        // both are passed through date_TimeStamp, and the fields are overwritten, so a repeated
        // submit sends the converted values without converting them again.
        if (startDate.contains("-") || endDate.contains("-")) {
            startDate = DateTimeUtils.date_TimeStamp(startDate);
            endDate = DateTimeUtils.date_TimeStamp(endDate);
        }
        // The literal "-1" and the two empty strings are fixed arguments. The name is read
        // straight from its label, so the text set by event key 60 is what gets saved.
        ApiManagementActions.addGame(shopId, gameType, startDate, endDate, "-1", tv_huodong_name.getText().toString(), "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 means success: key 68 is posted so that listening screens can react,
                // and then the screen closes. Any other status shows the server's error text and
                // keeps the form open.
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, "添加活动成功!");
                    EventBus.getDefault().post(new CommonEvent(68));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });

    }


    /*修改活动*/
    private void modifyGame() {
        if (startDate.contains("-") || endDate.contains("-")) {
            startDate = DateTimeUtils.date_TimeStamp(startDate);
            endDate = DateTimeUtils.date_TimeStamp(endDate);
        }
        // Uses the same date conversion and arguments as addGame, plus the record id taken from
        // the "Huodong" extra.
        ApiManagementActions.modifyGame(shopId, dataBean.getId() + "", gameType, startDate, endDate, "-1", tv_huodong_name.getText().toString(), "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, "修改活动成功!");
                    EventBus.getDefault().post(new CommonEvent(68));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });
    }

    /*删除活动*/
    private void delGame() {

        // Only the record id is sent. This request is reached only through the right title button,
        // which initData shows in modify mode.
        ApiManagementActions.delGame(dataBean.getId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, "删除活动成功!");
                    EventBus.getDefault().post(new CommonEvent(68));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });

    }
    /**
     * EventBus 更新数据
     *
     * @param commonEvent 更新
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // Keys 60, 61 and 62 carry results from the name, time and type screens. All other keys
        // are ignored, including the 68 that this screen posts itself.
        switch (commonEvent.getKey()) {
            case 60:
                tv_huodong_name.setText(commonEvent.getValue());
                break;
            case 61:
                // A picked range arrives as two date strings containing '-'. They replace any
                // timestamp digits loaded from the record, so the next submit converts them.
                startDate = commonEvent.getValue();
                endDate = commonEvent.getOtherValue();
                tv_huodong_time.setText(commonEvent.getValue() + " ~ " + commonEvent.getOtherValue());
                break;
            case 62:
                // gameType takes the raw value even if it is not 1 to 4; only the label update is
                // limited to those four codes.
                gameType = commonEvent.getValue();
                if ("1".equals(commonEvent.getValue())) {
                    tv_huodong_type.setText(getResources().getString(R.string.Full_Reduction));
                }
                if ("2".equals(commonEvent.getValue())) {
                    tv_huodong_type.setText(getResources().getString(R.string.With_A_Gift));
                }
                if ("3".equals(commonEvent.getValue())) {
                    tv_huodong_type.setText(getResources().getString(R.string.First_Single_Reduction));
                }
                if ("4".equals(commonEvent.getValue())) {
                    tv_huodong_type.setText(getResources().getString(R.string.First_Single_Gift));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok://添加
                // The checks read the labels, not the fields: the name, time range and type labels
                // must all be non-empty before any request is made.
                if (TextUtils.isEmpty(tv_huodong_name.getText().toString())) {
                    ToastUtil.showToast(mContext, "活动名称不能为空!");
                } else if (TextUtils.isEmpty(tv_huodong_time.getText().toString())) {
                    ToastUtil.showToast(mContext, "活动时间不能为空!");
                } else if (TextUtils.isEmpty(tv_huodong_type.getText().toString())) {
                    ToastUtil.showToast(mContext, "活动类型不能为空!");
                } else {
                    if ("modify".equals(type)) {//修改活动
                        modifyGame();
                    } else {//添加活动
                        addGame();
                    }
                }
                break;
            case R.id.ll_huodong_name://活动名称
                Intent intent = new Intent(this, EditInfoHuoDongActivity.class);
                intent.putExtra("type", "h_name");
                intent.putExtra("value", tv_huodong_name.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_huodong_time://活动时间
                intent = new Intent(this, CustomActivity.class);
                // The time screen receives dates as text. A value longer than nine characters
                // either already contains '-' and passes through, or is timestamp digits that are
                // parsed with Long.parseLong and formatted. Example: a loaded start of 1500000000
                // has ten digits, so it is formatted before it is sent. A shorter non-empty value
                // passes as-is, and an empty one is left out.
                if (!TextUtils.isEmpty(startDate) && startDate.length() > 9) {
                    if (startDate.contains("-")) {
                        intent.putExtra("startDate", startDate);
                    } else {
                        intent.putExtra("startDate", DateTimeUtils.timeStampYear3Date(Long.parseLong(startDate)));
                    }
                } else if (!TextUtils.isEmpty(startDate)) {
                    intent.putExtra("startDate", startDate);
                }
                // The end date goes through the same length checks before the time screen starts.
                if (!TextUtils.isEmpty(endDate) && endDate.length() > 9) {
                    if (startDate.contains("-")) {
                        intent.putExtra("endDate", endDate);
                    } else {
                        intent.putExtra("endDate", DateTimeUtils.timeStampYear3Date(Long.parseLong(endDate)));
                    }
                } else if (!TextUtils.isEmpty(endDate)) {
                    intent.putExtra("endDate", endDate);
                }
                startActivity(intent);
                break;
            case R.id.ll_huodong_type://活动类型
                intent = new Intent(this, HuoDongTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_huodong_rule://活动规则
                intent = new Intent(this, HuoDongRuleActivity.class);
                // In modify mode the rule screen gets the caller's "pId" extra and, when it is
                // non-empty, the record's rule list. gameType is passed in either mode.
                if ("modify".equals(type)) {
                    intent.putExtra("pId", getIntent().getStringExtra("pId"));

                    if (null != dataBean.getRuleList() && dataBean.getRuleList().size() > 0) {
                        intent.putExtra("ruleList", (Serializable) dataBean.getRuleList());
                    }
                }
                intent.putExtra("gameType", gameType);
                startActivity(intent);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right://右侧的删除
                // Deletion starts as soon as the button is tapped, with no confirmation step.
                delGame();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
