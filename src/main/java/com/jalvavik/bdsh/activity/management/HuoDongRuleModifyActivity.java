/*
 * Creates, edits or deletes one activity rule on a single form screen. initData reads the intent
 * extras "type", "pId", "ruleListBean" and "gameType" to set the title, fill the rows and choose
 * which award rows show. Tapping a row opens another activity. Values that come back as
 * CommonEvent posts on EventBus are written into the matching TextView by onEventMainThread. The
 * TextViews themselves hold the form state, and btn_ok sends their text to the add or modify API.
 * Each successful add, modify or delete posts CommonEvent 67 and then closes the screen. The
 * EventBus registration made in onCreate is removed in onDestroy.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.HuoDongRuleListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class HuoDongRuleModifyActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_back;
    private TextView tv_main_right;
    private TextView tv_main_title;

    private LinearLayout ll_rule_name;
    private LinearLayout ll_rule_rang;
    private LinearLayout ll_rule_platformAward;
    private LinearLayout ll_rule_shopAward;
    private LinearLayout ll_rule_award;
    private LinearLayout ll_rule_goods;

    private TextView tv_rule_name;
    private TextView tv_rule_rang;
    private TextView tv_rule_platformAward;
    private TextView tv_rule_shopAward;
    private TextView tv_rule_award;
    private TextView tv_rule_goods;

    private SharePreferenceUtils sharePreferenceUtils;
    private String shopId = "";
    /**
     * Comes from the intent, but addRule and modifyRule overwrite it with the rule bean's PId
     * whenever that is non-null.
     */
    private String pId;

    /**
     * Holds "add" or "modify" from the intent, and stays null when the extra is missing or empty.
     * onClick sends anything other than "add" down the modify path.
     */
    private String type;

    private Button btn_ok;

    /**
     * Starts as an empty bean so that the getPId and getId calls in add mode run on a non-null
     * object. In modify mode initData replaces it with the bean from the intent.
     */
    private HuoDongRuleListBean.InfoBean.RuleListBean ruleListBean = new HuoDongRuleListBean.InfoBean.RuleListBean();

    /**
     * Is set from the existing rule in modify mode or by the goods event, and is sent to the API
     * as it stands, which may be null.
     */
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_rule_modify);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registration happens before initView and initData, so the handler is live for the whole
        // life of the screen. onEventMainThread delivers each event on the UI thread, where it can
        // touch the views.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        tv_main_title.setText("规则详情");
        tv_main_right.setText("删除");

        ll_rule_name = (LinearLayout) findViewById(R.id.ll_rule_name);
        ll_rule_rang = (LinearLayout) findViewById(R.id.ll_rule_rang);
        ll_rule_platformAward = (LinearLayout) findViewById(R.id.ll_rule_platformAward);
        ll_rule_shopAward = (LinearLayout) findViewById(R.id.ll_rule_shopAward);
        ll_rule_award = (LinearLayout) findViewById(R.id.ll_rule_award);
        ll_rule_goods = (LinearLayout) findViewById(R.id.ll_rule_goods);

        tv_rule_name = (TextView) findViewById(R.id.tv_rule_name);
        tv_rule_rang = (TextView) findViewById(R.id.tv_rule_rang);
        tv_rule_platformAward = (TextView) findViewById(R.id.tv_rule_platformAward);
        tv_rule_shopAward = (TextView) findViewById(R.id.tv_rule_shopAward);
        tv_rule_award = (TextView) findViewById(R.id.tv_rule_award);
        tv_rule_goods = (TextView) findViewById(R.id.tv_rule_goods);

        tv_back.setVisibility(View.VISIBLE);

        // Only the name, range and shop-award rows, plus goods, OK, delete and back, have matching
        // cases in onClick.
        ll_rule_name.setOnClickListener(this);
        ll_rule_rang.setOnClickListener(this);
        ll_rule_platformAward.setOnClickListener(this);
        ll_rule_shopAward.setOnClickListener(this);
        ll_rule_award.setOnClickListener(this);

        btn_ok.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        ll_rule_goods.setOnClickListener(this);

    }

    @Override
    public void initData() {
        pId = getIntent().getStringExtra("pId");
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();
        // When the extra is null or empty, type stays null and neither title branch runs, so the
        // title remains the one set in initView.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            type = getIntent().getStringExtra("type");
            if ("add".equals(type)){
                tv_main_title.setText("新增规则");
            }
            if ("modify".equals(type)){
                tv_main_right.setVisibility(View.VISIBLE);
                tv_main_title.setText("修改规则");
                // Without a serialized bean the modify screen keeps the empty default bean, and
                // its rows stay as the layout defines them.
                if (getIntent().getSerializableExtra("ruleListBean") != null){
                    ruleListBean = (HuoDongRuleListBean.InfoBean.RuleListBean) getIntent().getSerializableExtra("ruleListBean");
                    tv_rule_name.setText(ruleListBean.getName());
                    tv_rule_rang.setText(""+ruleListBean.getRang());
                    if (ruleListBean.getGoodsInfo() != null){
                        tv_rule_goods.setText(ruleListBean.getGoodsInfo().getName());
                        goodsId = "" + ruleListBean.getGoodsId();
                    }
                    tv_rule_shopAward.setText(""+ruleListBean.getShopAward());
                    // The platform award row is made visible only when ValidateUtil.isAbsDouble
                    // accepts the value; otherwise its visibility is left as the layout sets it.
                    if (ValidateUtil.isAbsDouble(ruleListBean.getPlatformAward())){
                        ll_rule_platformAward.setVisibility(View.VISIBLE);
                        tv_rule_platformAward.setText(""+ruleListBean.getPlatformAward());
                    }
                    // The total award row shows DoubleUtil.sum of the shop and platform awards,
                    // turned into a string by the "" + concatenation.
                    tv_rule_award.setText(""+DoubleUtil.sum(ruleListBean.getShopAward(),ruleListBean.getPlatformAward()));

                }

            }
        }

        // game types 2 and 4 award goods, 1 and 3 award a shop amount
        if (!TextUtils.isEmpty(getIntent().getStringExtra("gameType"))){
            // Any gameType other than "1" to "4" leaves both rows as the layout sets them. The
            // extra is read again for each comparison.
            if (getIntent().getStringExtra("gameType").equals("1")){
                ll_rule_goods.setVisibility(View.GONE);
                ll_rule_shopAward.setVisibility(View.VISIBLE);
            }
            if (getIntent().getStringExtra("gameType").equals("2")){
                ll_rule_goods.setVisibility(View.VISIBLE);
                ll_rule_shopAward.setVisibility(View.GONE);
            }
            if (getIntent().getStringExtra("gameType").equals("3")){
                ll_rule_goods.setVisibility(View.GONE);
                ll_rule_shopAward.setVisibility(View.VISIBLE);
            }
            if (getIntent().getStringExtra("gameType").equals("4")){
                ll_rule_goods.setVisibility(View.VISIBLE);
                ll_rule_shopAward.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Each key updates one row of the form, and keys not listed are ignored. The award cases
     * recompute the total row from the displayed text, not from ruleListBean.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 63:
                tv_rule_name.setText(event.getValue());
                break;
            case 64:
                tv_rule_rang.setText(event.getValue());
                break;
            case 65:
                tv_rule_platformAward.setText(event.getValue());
                // Double.parseDouble is applied to both rows' text, so an empty or non-numeric
                // shop award here throws a NumberFormatException.
                tv_rule_award.setText(""+DoubleUtil.sum(Double.parseDouble(tv_rule_platformAward.getText().toString()),Double.parseDouble(tv_rule_shopAward.getText().toString())));
                break;
            case 66:
                tv_rule_shopAward.setText(event.getValue());
                // With no platform award shown, the total is just the new shop value. For example,
                // shop "5" gives a total of "5". Otherwise both rows are parsed and summed.
                if (!TextUtils.isEmpty(tv_rule_platformAward.getText().toString())){
                    tv_rule_award.setText(""+DoubleUtil.sum(Double.parseDouble(tv_rule_platformAward.getText().toString()),Double.parseDouble(tv_rule_shopAward.getText().toString())));

                }else {
                    tv_rule_award.setText(event.getValue());
                }

                break;
            case 70:
                // goodsId is replaced even when no display name comes with the event. The label
                // changes only when the name is non-empty.
                goodsId = event.getValue();
                if (!TextUtils.isEmpty(event.getOtherValue())){
                    tv_rule_goods.setText(event.getOtherValue());
                }
                break;


        }
    }

    /**
     * Sends every field as the text currently displayed, so the values posted are exactly what the
     * user sees.
     */
    private void addRule(){
        if (ruleListBean.getPId() != null){
            pId = ruleListBean.getPId()+"";
        }

        ApiManagementActions.addGameRule(shopId, pId, tv_rule_name.getText().toString(),"",tv_rule_rang.getText().toString(),tv_rule_award.getText().toString(),
                tv_rule_shopAward.getText().toString(),tv_rule_platformAward.getText().toString(),goodsId,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean lb = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Only status 1 counts as success. Any other status shows the server's error text
                // and leaves the form open for another try.
                if (1 == lb.getStatus()) {
                    ToastUtil.showToast(mContext, "添加规则成功!");
                    // The event is posted before onBackPressed, so it goes out before this screen
                    // starts closing.
                    EventBus.getDefault().post(new CommonEvent(67));
                    onBackPressed();
                }else {
                    ToastUtil.showToast(mContext, lb.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast. The form keeps its values, so tapping OK
                // again resends them.
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });

    }

    private void modifyRule(){
        if (ruleListBean.getPId() != null){
            pId = ruleListBean.getPId()+"";
        }

        // Unlike add, this call includes the rule's id and its nameLang, and a null nameLang is
        // sent as an empty string.
        ApiManagementActions.modifyGameRule(shopId, pId, ruleListBean.getId()+"", tv_rule_name.getText().toString(),ruleListBean.getNameLang() == null ? "" : ruleListBean.getNameLang(),
                tv_rule_rang.getText().toString(),tv_rule_award.getText().toString(),
                tv_rule_shopAward.getText().toString(),tv_rule_platformAward.getText().toString(),goodsId,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean lb = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == lb.getStatus()) {
                    ToastUtil.showToast(mContext, "修改规则成功!");
                    EventBus.getDefault().post(new CommonEvent(67));
                    onBackPressed();
                }else {
                    ToastUtil.showToast(mContext, lb.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });

    }

    private void delRule(){
        // Takes the parent id from the rule bean directly, not from the pId field, and sends the
        // request as soon as delete is tapped, with no confirmation step.
        ApiManagementActions.delGameRule(ruleListBean.getPId()+"", ruleListBean.getId()+"",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean lb = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == lb.getStatus()) {
                    ToastUtil.showToast(mContext, "删除规则成功!");
                    EventBus.getDefault().post(new CommonEvent(67));
                    onBackPressed();
                }else {
                    ToastUtil.showToast(mContext, lb.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });

    }



    @Override
    public void onClick(View view) {
        // On OK, the checks run in order: name first, then range, and only then the add or modify
        // path. Each failed check shows its own toast and sends nothing.
        switch (view.getId()){
            case R.id.btn_ok:
                if (TextUtils.isEmpty(tv_rule_name.getText().toString())){
                    ToastUtil.showToast(mContext,"规则名称不能为空!");
                }else
                if (TextUtils.isEmpty(tv_rule_rang.getText().toString())){
                    ToastUtil.showToast(mContext,"满足的金额不能为空!");
                }else
                if ("add".equals(type)){
                    addRule();
                }else {
                    // rules carrying a platform award may not be changed by the shop
                    if (ruleListBean.getPlatformAward() != null){
                        // For example, a platform award of 2.5 blocks the change, while 0.0, a
                        // negative value or null lets modifyRule run.
                        if (ruleListBean.getPlatformAward() > 0){
                            ToastUtil.showToast(mContext,"您无权修改,请联系管理员!");
                        }else {
                            modifyRule();
                        }
                    }else {
                        modifyRule();
                    }

                }
                break;
            case R.id.ll_rule_name:
                // The editor gets a key naming the field and the current trimmed text. Its result
                // reaches this screen through onEventMainThread, not through onActivityResult.
                Intent intent = new Intent(this,EditInfoHuoDongActivity.class);
                intent.putExtra("type","r_name");
                intent.putExtra("value",tv_rule_name.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_rule_rang:
                intent = new Intent(this,EditInfoHuoDongActivity.class);
                intent.putExtra("type","r_rang");
                intent.putExtra("value",tv_rule_rang.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_rule_shopAward:
                intent = new Intent(this,EditInfoHuoDongActivity.class);
                intent.putExtra("type","r_shopAward");
                intent.putExtra("value",tv_rule_shopAward.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_rule_goods:
                // No extras are passed. goodsId and the goods label change only in the goods case
                // of onEventMainThread.
                intent = new Intent(this,HuoDongGoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_back:
                this.onBackPressed();
                break;
            case R.id.tv_main_right:
                delRule();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so no further events are
        // delivered to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
