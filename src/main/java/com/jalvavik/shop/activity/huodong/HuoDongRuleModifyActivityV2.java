/*
 * A form screen for one reward rule of a promotion game. It can create the rule, change it, or
 * delete it. In initData it reads intent extras to choose add or modify mode, fill the form from a
 * serialized rule, and show only the rows that fit the game type. Tapping a row opens another
 * screen. New values reach this screen only as numbered CommonEvent posts on EventBus, and
 * onEventMainThread writes them into the TextViews. Those TextViews are the form state: addRule,
 * modifyRule and delRule send it through ApiManagementActions, post event 67 on success, and close
 * the screen. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.jalvavik.shop.activity.huodong;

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
import com.jalvavik.bdsh.activity.management.EditInfoGoodsNameActivity;
import com.jalvavik.bdsh.activity.management.EditInfoHuoDongActivity;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.HuoDongRuleListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.activity.good.HuoDongGoodsActivityV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * One OnClickListener serves every clickable row and button; onClick tells them apart by view ID.
 */
public class HuoDongRuleModifyActivityV2 extends BaseActivity implements View.OnClickListener {

    /**
     * 界面顶部的返回按钮
     */
    private TextView tv_back;
    /**
     * 界面顶部的删除按钮
     */
    private TextView tv_main_right;

    /**
     * 界面顶部的标题
     */
    private TextView tv_main_title;

    //商户id
    private String shopId = "";
    //游戏id
    private String pId;
    /**
     * 操作类型
     */
    private String type;
    //支持本地化语言
    private LinearLayout ll_lang;
    //规则名称国际化
    private LinearLayout ll_rule_name_lang;
    /**
     * 规则名称
     */
    private LinearLayout ll_rule_name;

    /**
     * 满足金额
     */
    private LinearLayout ll_rule_rang;

    /**
     * 平台奖励金额
     */
    private LinearLayout ll_rule_platformAward;
    /**
     * 商家奖励金额
     */
    private LinearLayout ll_rule_shopAward;
    /**
     * 总奖励金额
     */
    private LinearLayout ll_rule_award;
    /**
     * 兑奖商品
     */
    private LinearLayout ll_rule_goods;

    /**
     * 规则名称
     */
    private TextView tv_rule_name;

    /**
     * 满足金额
     */
    private TextView tv_rule_rang;

    /**
     * 平台奖励金额
     */
    private TextView tv_rule_platformAward;
    /**
     * 商家奖励金额
     */
    private TextView tv_rule_shopAward;
    /**
     * 总奖励金额
     */
    private TextView tv_rule_award;
    /**
     * 兑奖商品
     */
    private TextView tv_rule_goods;
    /**
     * 规则名称国际化
     */
    private TextView tv_rule_name_Lang;
    /**
     * 保存/添加按钮
     */
    private Button btn_ok;

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Starts as an empty bean so that addRule, modifyRule, delRule and the btn_ok check can call
     * its getters in add mode, when no rule is passed in. In modify mode initData replaces it with
     * the serialized rule.
     */
    private HuoDongRuleListBean.InfoBean.RuleListBean ruleListBean = new HuoDongRuleListBean.InfoBean.RuleListBean();
    //商品id
    private String goodsId;
    //规则名称国际化
    private String nameLang="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_rule_modify_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registration comes before initView and initData so the subscriber is live for this
        // screen's whole lifetime. onDestroy undoes it; without that, the bus would keep posting
        // to a destroyed activity.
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
        tv_main_title.setText(getResources().getString(R.string.Rule_details));
        // The right header text is the delete action; initData makes it visible only in modify
        // mode.
        tv_main_right.setText(getResources().getString(R.string.Delete));
        ll_rule_name = (LinearLayout) findViewById(R.id.ll_rule_name);
        ll_rule_rang = (LinearLayout) findViewById(R.id.ll_rule_rang);
        ll_lang = (LinearLayout) findViewById(R.id.ll_lang);
        ll_rule_name_lang = (LinearLayout) findViewById(R.id.ll_rule_name_lang);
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
        tv_rule_name_Lang = (TextView) findViewById(R.id.tv_rule_name_Lang);
        tv_back.setVisibility(View.VISIBLE);
        ll_rule_name.setOnClickListener(this);
        ll_rule_rang.setOnClickListener(this);
        ll_rule_platformAward.setOnClickListener(this);
        ll_rule_shopAward.setOnClickListener(this);
        ll_rule_award.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        ll_rule_goods.setOnClickListener(this);
        ll_rule_name_lang.setOnClickListener(this);
        SharePreferenceMethodUtils.getSysSameLanguage();
        // The localized-name row is hidden unless the stored flag is exactly "1". Its TextView
        // still exists, so add and modify requests still send its text, which can be empty.
        if (!"1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_lang.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // This can be null when the extra is missing. addRule and modifyRule replace it with the
        // bean's pId when that is non-null.
        pId = getIntent().getStringExtra(EXTRA_CODE.S_P_ID);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();
        // type is set only when the extra is non-empty. If it stays null, btn_ok takes the modify
        // branch, because "add".equals(null) is false.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
            type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
            if (EXTRA_TYPE_CODE.S_ADD.equals(type)) {
                tv_main_title.setText(getResources().getString(R.string.New));
            } else if (EXTRA_TYPE_CODE.S_MODIFY.equals(type)) {
                tv_main_right.setVisibility(View.VISIBLE);
                tv_main_title.setText(getResources().getString(R.string.Modify_rules));
                if (getIntent().getSerializableExtra(EXTRA_CODE.SR_RULE_LIST_BEAN)!=null){
                   // Once the bean is replaced, getId, getPId and getPlatformAward later come from
                   // the rule being edited.
                   ruleListBean = (HuoDongRuleListBean.InfoBean.RuleListBean) getIntent().getSerializableExtra(EXTRA_CODE.SR_RULE_LIST_BEAN);
                    tv_rule_name.setText(ruleListBean.getName());
                    tv_rule_rang.setText(""+ruleListBean.getRang());
                    //规则名称国际化
                    nameLang = ruleListBean.getNameLang();
                    tv_rule_name_Lang.setText(LanguageUtils.getLangVal(nameLang));
                    //兑奖商品
                    if (ruleListBean.getGoodsInfo()!=null){
                        tv_rule_goods.setText(ruleListBean.getGoodsInfo().getName());
                        goodsId = "" + ruleListBean.getGoodsId();
                    }
                    tv_rule_shopAward.setText(""+ruleListBean.getShopAward());
                    // The total row is not sent as a stored field. It is always rebuilt from the
                    // shop and platform awards with DoubleUtil.sum, both here and in events 65 and
                    // 66.
                    tv_rule_award.setText(""+ DoubleUtil.sum(ruleListBean.getShopAward(),ruleListBean.getPlatformAward()));
                }
            }
        }

        // Game type codes are the strings "1" to "4" in EXTRA_GAME_TYPE_CODE. A missing or unknown
        // code skips the switch and leaves every row at its layout visibility.
        String gameType = getIntent().getStringExtra(EXTRA_CODE.S_GAME_TYPE);
        if (ValidateUtil.isNotNull(gameType)){
            switch (gameType){
                //满减
                case EXTRA_GAME_TYPE_CODE.S_MAN_JIAN:
                     //显示商家奖励金额
                    ll_rule_goods.setVisibility(View.GONE);
                    ll_rule_shopAward.setVisibility(View.VISIBLE);
                    //平台奖励金额
                    if (ValidateUtil.isNotNull(type) && EXTRA_TYPE_CODE.S_MODIFY.equals(type)){
                        // The platform award row is shown only when editing an existing rule and
                        // ValidateUtil.isAbsDouble accepts the award. In add mode its text stays
                        // empty, and that empty text is what the request sends.
                        if (ValidateUtil.isAbsDouble(ruleListBean.getPlatformAward())){
                            ll_rule_platformAward.setVisibility(View.VISIBLE);
                            tv_rule_platformAward.setText(""+ruleListBean.getPlatformAward());
                        }
                    }
                    break;
                    //满赠
                case EXTRA_GAME_TYPE_CODE.S_MAN_ZENG:
                    //显示兑奖商品,隐藏商家奖励金额
                    ll_rule_goods.setVisibility(View.VISIBLE);
                    // Gift-type rules swap the shop award row for the goods row; the money types
                    // in cases "1" and "3" do the reverse.
                    ll_rule_shopAward.setVisibility(View.GONE);
                    break;
                    //首购减
                case EXTRA_GAME_TYPE_CODE.S_SHOU_JIAN:
                    ll_rule_goods.setVisibility(View.GONE);
                    ll_rule_shopAward.setVisibility(View.VISIBLE);
                    //平台奖励金额
                    if (ValidateUtil.isNotNull(type) && EXTRA_TYPE_CODE.S_MODIFY.equals(type)){
                        if (ValidateUtil.isAbsDouble(ruleListBean.getPlatformAward())){
                            ll_rule_platformAward.setVisibility(View.VISIBLE);
                            tv_rule_platformAward.setText(""+ruleListBean.getPlatformAward());
                        }
                    }
                    break;
                    //首购赠
                case EXTRA_GAME_TYPE_CODE.S_SHOU_ZENG:
                    //显示兑奖商品,隐藏商家奖励金额
                    ll_rule_goods.setVisibility(View.VISIBLE);
                    ll_rule_shopAward.setVisibility(View.GONE);
                    break;
            }
        }

    }


    @SuppressWarnings("unused")
    public void onEventMainThread(CommonEvent commonEvent) {
        // Only keys 63, 64, 65, 66, 70 and 98 are handled. Any other key, including the 67 this
        // class posts itself while still registered, falls through with no effect.
        switch (commonEvent.getKey()) {
            //规则名称
            case 63:
                tv_rule_name.setText(commonEvent.getValue());
                break;
            //满足金额
            case 64:
                tv_rule_rang.setText(commonEvent.getValue());
                break;
            //平台奖励金额
            case 65:
                tv_rule_platformAward.setText(commonEvent.getValue());
                // Both texts go through Double.parseDouble, so at this point each must hold a
                // number for the total to be recomputed.
                tv_rule_award.setText(""+ DoubleUtil.sum(Double.parseDouble(tv_rule_platformAward.getText().toString()),Double.parseDouble(tv_rule_shopAward.getText().toString())));
                break;
            //商家奖励金额
            case 66:
                tv_rule_shopAward.setText(commonEvent.getValue());
                // If no platform award is present, the total is just the new shop award value.
                // Otherwise it is the sum of the two parsed amounts.
                if (!TextUtils.isEmpty(tv_rule_platformAward.getText().toString())){
                    tv_rule_award.setText(""+DoubleUtil.sum(Double.parseDouble(tv_rule_platformAward.getText().toString()),Double.parseDouble(tv_rule_shopAward.getText().toString())));
                }else {
                    tv_rule_award.setText(commonEvent.getValue());
                }
                break;
                //兑奖商品
            case 70:
                //商品id
                goodsId = commonEvent.getValue();
                if (!TextUtils.isEmpty(commonEvent.getOtherValue()))
                tv_rule_goods.setText(commonEvent.getOtherValue());
                break;
                //规则名称国际化
            case 98:
                // The event value goes through LanguageUtils.getGsonString before display, and
                // that displayed text is what the requests send as the localized name.
                tv_rule_name_Lang.setText(LanguageUtils.getGsonString(commonEvent.getValue()));
                break;
        }
    }

    private void addRule() {
        // A pId carried by the rule bean takes priority over the one from the intent. In add mode
        // the empty bean normally leaves the intent value in place.
        if (null!=ruleListBean.getPId()){
            pId ="" + ruleListBean.getPId();
        }
        // Every field is read from the displayed TextView text, so amounts are sent exactly as
        // shown, as strings.
        ApiManagementActions.addGameRule(shopId, pId, tv_rule_name.getText().toString(),
                tv_rule_name_Lang.getText().toString(),
                tv_rule_rang.getText().toString(),
                tv_rule_award.getText().toString(),
                tv_rule_shopAward.getText().toString(),
                tv_rule_platformAward.getText().toString(),
                goodsId,
                new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 is success. Any other status shows the server's error text and keeps
                // the screen open so the user can correct the form.
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.added_successfully));
                    // 通知规则列表刷新
                    EventBus.getDefault().post(new CommonEvent(67));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure only shows a toast; the form stays as it is and the user can
                // tap save again.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }
    /**
     * Same flow as addRule, but it also sends the rule's id from ruleListBean so the server can
     * tell which rule to change.
     */
    private void modifyRule() {
        if (null!=ruleListBean.getPId()){
            pId ="" + ruleListBean.getPId();
        }
        ApiManagementActions.modifyGameRule(shopId,
                pId,
                "" +ruleListBean.getId(),
                tv_rule_name.getText().toString(),
                tv_rule_name_Lang.getText().toString(),
                tv_rule_rang.getText().toString(),
                tv_rule_award.getText().toString(),
                tv_rule_shopAward.getText().toString(),
                tv_rule_platformAward.getText().toString(),
                goodsId,
                new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                    EventBus.getDefault().post(new CommonEvent(67));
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
    /**
     * Only the bean's pId and id are sent, so this makes sense only in modify mode, which is the
     * only mode where initData shows the delete header.
     */
    private void delRule() {
        ApiManagementActions.delGameRule("" +ruleListBean.getPId(),
                "" +ruleListBean.getId(),
                new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));
                    EventBus.getDefault().post(new CommonEvent(67));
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
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Name and amount met are the only fields checked before sending. Each break
                // leaves the switch without issuing a request.
                if(TextUtils.isEmpty(tv_rule_name.getText().toString())) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_rule_name));
                    break;
                }
                if(TextUtils.isEmpty(tv_rule_rang.getText().toString())) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_amount_met));
                    break;
                }
                //添加规则
                if (EXTRA_TYPE_CODE.S_ADD.equals(type)){
                    addRule();
                } else {
                    //如果平台有奖励金额,不走修改了
                    if (null!=ruleListBean.getPlatformAward()&&ruleListBean.getPlatformAward()>0){
                       ToastUtil.showToast(mContext, "您无权修改,请联系管理员!");
                        break;
                    }
                     modifyRule();
                }
                break;
            case R.id.ll_rule_name:
                //规则名称
                Intent intent1 = new Intent(this, EditInfoHuoDongActivity.class);
                intent1.putExtra("type","r_name");
                intent1.putExtra("value",tv_rule_name.getText().toString().trim());
                startActivity(intent1);
                break;
            case R.id.ll_rule_rang:
                //满足金额
                Intent intent2 = new Intent(this, EditInfoHuoDongActivity.class);
                intent2.putExtra("type","r_rang");
                intent2.putExtra("value",tv_rule_rang.getText().toString().trim());
                startActivity(intent2);
                break;
                //兑奖商品
            case R.id.ll_rule_goods:
                // The goods picker starts with no extras; the chosen goods come back only through
                // event 70.
                Intent intent = new Intent(this, HuoDongGoodsActivityV2.class);
                startActivity(intent);
                break;
            //商家奖励金额
            case R.id.ll_rule_shopAward:
                Intent intent3 = new Intent(this, EditInfoHuoDongActivity.class);
                intent3.putExtra("type","r_shopAward");
                intent3.putExtra("value",tv_rule_shopAward.getText().toString().trim());
                startActivity(intent3);
                break;
            case R.id.ll_rule_name_lang:
                Intent intentrulelang = new Intent(this, EditInfoGoodsNameActivity.class);
                // The stored raw localized name is passed, not the formatted text shown in
                // tv_rule_name_Lang.
                intentrulelang.putExtra("name",nameLang);
                intentrulelang.putExtra("title",getResources().getString(R.string.Rule_name));
                startActivity(intentrulelang);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                //规则删除
                delRule();
                break;
            // The platform award and total rows have this listener attached but no case, so taps
            // on them end up here and do nothing.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Intent extra keys. Callers must use these exact strings for initData to find pId, mode, game
     * type and the serialized rule.
     */
    public class EXTRA_CODE {

        public static final String S_P_ID = "pId";

        public static final String S_TYPE = "type";

        public static final String S_GAME_TYPE = "gameType";

        public static final String SR_RULE_LIST_BEAN = "ruleListBean";
    }
    /**
     * Mode values compared against the S_TYPE extra; "modify" also turns on the delete header and
     * form prefill.
     */
    public class EXTRA_TYPE_CODE {
        /**
         * 新建游戏
         */
        public static final String S_ADD = "add";

        public static final String S_MODIFY = "modify";
    }

    /**
     * Game type codes are strings, not ints, because initData switches on the String extra
     * directly.
     */
    public class EXTRA_GAME_TYPE_CODE {

        public static final String S_MAN_JIAN = "1";//满减

        public static final String S_MAN_ZENG = "2";//满赠

        public static final String S_SHOU_JIAN = "3";//首购减

        public static final String S_SHOU_ZENG = "4";//首购赠
    }
}
