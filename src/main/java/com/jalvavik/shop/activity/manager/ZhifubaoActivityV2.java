/*
 * Lets a shop bind one payout account (Alipay, WeChat or bank card) by choosing a channel and
 * filling a shared id input, a name input and, for bank cards, a bank input. onCreate injects
 * views, registers with EventBus, wires clicks and shows only the channel rows enabled in stored
 * preferences. It then defaults to WeChat and asks the server for the account's saved details.
 * Those details sit in per-channel fields, so each channel switch in onClick can refill the shared
 * inputs, and channelType decides which branch bindZhifubao validates and which event it posts on
 * success. The WeChat open id comes from the server query or from an EventBus event with key 100.
 */
package com.jalvavik.shop.activity.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.BlanceBean;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.pay.wxConfig;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class ZhifubaoActivityV2 extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;

    @ViewInject(R.id.ed_name)
    private EditText ed_name;
    @ViewInject(R.id.ed_id)
    private EditText ed_id;
    @ViewInject(R.id.ed_opening_bank)
    private EditText ed_opening_bank;
    @ViewInject(R.id.btn_do)
    private Button btn_do;
    @ViewInject(R.id.tv_alipay)
    private CheckBox tv_alipay;
    @ViewInject(R.id.tv_weixin)
    private CheckBox tv_weixin;
    @ViewInject(R.id.tv_bank)
    private CheckBox tv_bank;
    @ViewInject(R.id.ll_login_other)
    private LinearLayout ll_login_other;
    @ViewInject(R.id.tv_wx)
    private TextView tv_wx;
    @ViewInject(R.id.ll_opening_bank)
    private LinearLayout ll_opening_bank;
    //微信登录
    @ViewInject(R.id.tv_wx_login)
    private ImageView tv_wx_login;
    @ViewInject(R.id.ll_weixin)
    private LinearLayout ll_weixin;
    @ViewInject(R.id.ll_bank)
    private LinearLayout ll_bank;
    @ViewInject(R.id.ll_alipay)
    private LinearLayout ll_alipay;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * alipay, alipayRealName and tenpay hold the values last submitted and start as "", so a save
     * sends "" for a channel never entered here.
     */
    private String alipay="";
    private String alipayRealName="";
    private String tenpay="";
    /**
     * Alipay details loaded by the query, used only to refill the inputs when Alipay is selected;
     * kept apart from alipay and alipayRealName, which hold what was last submitted.
     */
    private String payNumber;
    private String payName;
    private String tenpayRealName="";
    /**
     * Stays "" until the query or a key-100 event sets it; an Alipay save clears it again.
     */
    private String tenpayopenId = "";
    /**
     * The bank fields serve as both loaded and submitted values: the query writes them and a bank
     * save overwrites them from the inputs.
     */
    private String bankUserName;
    private String bankName;
    private String bankCard;
    /**
     * Holds "wx", "alipay" or "bank"; bindZhifubao treats any value other than the first two as
     * bank.
     */
    private String channelType;
    private String  weiName;
    private String weiNumber;
    private IWXAPI mWxApi;
    private int shopAutomaticTransfer=0;//是否需要绑定微信
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifubao);
        SystemBarTintManager.setTranslucentStatus(this);
        // Must run before initView, because the @ViewInject fields stay null until injection.
        ViewUtils.inject(this);
        //使用EventBus
        EventBus.getDefault().register(this);
        // initData runs before the query so the query's results overwrite its defaults; the
        // default channel is WeChat, so the WeChat values the query loads are what the inputs
        // show.
        initView();
        initData();
        //支付宝微信查询
        getZhifubaoWeixin();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.Binding_account));
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_bank.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        // Both the rows and their checkboxes report clicks here, and onClick treats the two
        // differently.
        tv_weixin.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        tv_bank.setOnClickListener(this);
        tv_wx_login.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        // Each channel row is shown only when its stored flag equals "1"; any other value, or one
        // the null check rejects, hides the row.
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShopWalletPopHasCard())&&SharePreferenceMethodUtils.getShopWalletPopHasCard().equals("1")){
            ll_bank.setVisibility(View.VISIBLE);
        }else {
            ll_bank.setVisibility(View.GONE);
        }
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShopWalletPopHasAli())&&SharePreferenceMethodUtils.getShopWalletPopHasAli().equals("1")){
            ll_alipay.setVisibility(View.VISIBLE);
        }else {
            ll_alipay.setVisibility(View.GONE);
        }
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShopWalletPopHasWx())&&SharePreferenceMethodUtils.getShopWalletPopHasWx().equals("1")){
            ll_weixin.setVisibility(View.VISIBLE);
        }else {
            ll_weixin.setVisibility(View.GONE);
        }
        // The stored value must be a decimal integer string, or parseInt throws
        // NumberFormatException and onCreate stops here.
        shopAutomaticTransfer=Integer.parseInt(SharePreferenceMethodUtils.getShopAutomaticTransfer());
        // WeChat is the starting channel, so its checkbox, channelType and the hidden bank-name
        // row must agree; onClick keeps these three in step on every switch.
        tv_weixin.setChecked(true);
        channelType = "wx";
        ll_opening_bank.setVisibility(View.GONE);
        // No else branch: when shopAutomaticTransfer is not 1, the login row keeps whatever
        // visibility the layout gave it.
        if(shopAutomaticTransfer == 1) {
            ll_login_other.setVisibility(View.VISIBLE);
        }

        // weiNumber and weiName are still unset here because the query has not run yet; its
        // callback writes these inputs again.
        ed_id.setText(weiNumber);
        ed_name.setText(weiName);
        // 将该app注册到微信
        String appId =wxConfig.getWxAppId(this);
        // The third argument turns off signature checking; registering with the same app id lets
        // the later sendReq reach WeChat.
        mWxApi = WXAPIFactory.createWXAPI(this, appId, false);
        mWxApi.registerApp(appId);
    }

    /**
     * 绑定支付宝 微信
     */
    private void bindZhifubao() {
        // Each branch copies the inputs into that channel's fields and returns early with a toast
        // when a required value is empty, so a request is sent only after the branch's checks
        // pass.
        if ("alipay".equals(channelType)) {// 支付宝
            // Concatenating with "" turns the Editable into a String.
            alipay =  ed_id.getText() + "";
            alipayRealName =  ed_name.getText() + "";
            // Clearing the open id means an Alipay save carries no WeChat binding.
            tenpayopenId = "";
            if (TextUtils.isEmpty(alipay) || TextUtils.isEmpty(alipayRealName)) {
                ToastUtil.showToast(this, getResources().getString(R.string.Please_complete_your_information));
                return;
            }
        } else if ("wx".equals(channelType)){// 微信
            tenpay =  ed_id.getText() + "";
            tenpayRealName =  ed_name.getText() + "";
            // 1-shopAutomaticTransfer==0 holds only when the value is 1. For example, 1-1=0
            // demands an open id, while 0 gives 1 and the check is skipped.
            if(ValidateUtil.isNull(tenpayopenId)&&1-shopAutomaticTransfer==0){
                ToastUtil.showToast(this, getResources().getString(R.string.Please_bind_WeChat));
                return;
            }
            if (TextUtils.isEmpty(tenpay) || TextUtils.isEmpty(tenpayRealName)) {
                ToastUtil.showToast(this, getResources().getString(R.string.Please_complete_your_information));
                return;
            }
        }else {//银行卡
            // Reached for "bank" and for any other channelType value; the bank name is read from
            // ed_opening_bank, whose row is shown only for the bank channel.
            bankUserName = ed_name.getText().toString();
            bankName = ed_opening_bank.getText().toString();
            bankCard = ed_id.getText().toString();

            if (TextUtils.isEmpty(bankUserName) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankCard)) {
                ToastUtil.showToast(this, getResources().getString(R.string.Please_complete_your_information));
                return;
            }
        }
        // All nine values go into every request whatever the channel; the ones this branch did not
        // set carry what the query or earlier saves left, and bank fields may be null if the query
        // returned none.
        ApiManagementActions.bindZhifubao( alipay, alipayRealName, tenpay, tenpayopenId, tenpayRealName,bankUserName,bankName,bankCard,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.print(responseInfo.result.toString());
                        Gson gson = new Gson();
                        CommonRequestResultBean resultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                        // Status 1 counts as success; any other status shows the server's error
                        // text and keeps the screen open.
                        if (1 == resultBean.getStatus()) {
                            ToastUtil.showToast(ZhifubaoActivityV2.this,  getResources().getString(R.string.Binding_success));

                            //发送事件
                            if ("alipay".equals(channelType)) {//支付宝
                                EventBus.getDefault().post(new CommonEvent(17,
                                        alipay, alipayRealName));
                            } else if("wx".equals(channelType)){
                                EventBus.getDefault().post(new CommonEvent(46,
                                        tenpay, tenpayRealName));
                            }else {//银行卡
                                EventBus.getDefault().post(new CommonEvent(73,
                                        bankCard, bankUserName));
                            }
                            onBackPressed();
                        } else {
                            ToastUtil.showToast(ZhifubaoActivityV2.this,resultBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure only a generic message is shown; the entered values
                        // stay in the inputs for another try.
                        ToastUtil.showToast(ZhifubaoActivityV2.this,  getResources().getString(R.string.Binding_failure));
                    }
                });
    }

    /**
     * 查询支付宝微信
     */
    private void getZhifubaoWeixin() {
        // The dialog shown here is hidden in both the success and failure callbacks.
        sysCommon.showProgressDialog(ZhifubaoActivityV2.this);
        ApiManagementActions.getBalance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                Gson gson = new Gson();
                BlanceBean bean = gson.fromJson(responseInfo.result, BlanceBean.class);
                // On status 1, every channel's saved details are cached, but the inputs are
                // refilled with WeChat values only, matching the default channel.
                if (bean.getStatus() == 1) {
                    // A null Alipay id becomes "", otherwise its text form; the name fields are
                    // copied as they are and can be null.
                    payNumber=bean.getInfo().getAlipay() == null ? "" : bean.getInfo().getAlipay() +"";
                    payName=bean.getInfo().getAlipayRealName();
                    weiName=bean.getInfo().getTenpayRealName();
                    weiNumber=bean.getInfo().getTenpay() == null ? "" : bean.getInfo().getTenpay()+"";
                    // String concatenation turns a null id into the text "null", which is why the
                    // label check below also rejects that text.
                    tenpayopenId = bean.getInfo().getTenpayopenId()+"";
                    bankName = bean.getInfo().getBankName();
                    bankUserName = bean.getInfo().getBankUserName();
                    bankCard = bean.getInfo().getBankCard();

                    ed_id.setText(weiNumber);
                    ed_name.setText(weiName);
                    ed_opening_bank.setText(bankName);
                    // The label reads "bound" only for an id that passes the null check and is not
                    // the literal "null".
                    if(ValidateUtil.isNotNull(tenpayopenId) && !tenpayopenId.equals("null")){
                        tv_wx.setText(getResources().getString(R.string.WeChat_bound));
                    }else{
                        tv_wx.setText(getResources().getString(R.string.Bind_WeChat));
                    }
                } else {
                    // The dialog is still hidden after this error toast, since hideProgressDialog
                    // follows the if/else.
                    ToastUtil.showToast(ZhifubaoActivityV2.this, bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(ZhifubaoActivityV2.this, e.getMessage());
            }
        });
    }
    //EventBus获取推送消息
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 100:
                tenpayopenId = event.getValue();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_do://保存
                bindZhifubao();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            // For the row, the if/else only decides whether to refill. If Alipay was already
            // checked, the user's edits stay; otherwise the stored Alipay values are loaded.
            // Either way the checkbox ends up checked.
            case R.id.ll_alipay://支付宝选中
                ll_opening_bank.setVisibility(View.GONE);
                ll_login_other.setVisibility(View.GONE);
                if(tv_alipay.isChecked()){
                    tv_alipay.setChecked(false);
                }else {
                    tv_alipay.setChecked(true);
                    ed_id.setText(payNumber);
                    ed_name.setText(payName);
                }
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_bank.setChecked(false);
                channelType = "alipay";
                break;
            // A checkbox tap has already toggled its own state, so it is forced back to checked;
            // the stored Alipay values are always reloaded, replacing any edits.
            case R.id.tv_alipay://支付宝选中
                ll_opening_bank.setVisibility(View.GONE);
                ll_login_other.setVisibility(View.GONE);
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_bank.setChecked(false);

                ed_id.setText(payNumber);
                ed_name.setText(payName);
                channelType = "alipay";
                break;
            // Works like the Alipay row, except the WeChat login row reappears, but only when
            // shopAutomaticTransfer is 1.
            case R.id.ll_weixin://微信选中
                ll_opening_bank.setVisibility(View.GONE);
                if (shopAutomaticTransfer == 1) {
                    ll_login_other.setVisibility(View.VISIBLE);
                }
                if(tv_weixin.isChecked()){
                    tv_weixin.setChecked(false);
                }else {
                    tv_weixin.setChecked(true);
                    ed_id.setText(weiNumber);
                    ed_name.setText(weiName);
                }
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_bank.setChecked(false);
                channelType = "wx";
                break;
            case R.id.tv_weixin://微信选中
                ll_opening_bank.setVisibility(View.GONE);
                if (shopAutomaticTransfer == 1) {
                    ll_login_other.setVisibility(View.VISIBLE);
                }
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_bank.setChecked(false);

                ed_id.setText(weiNumber);
                ed_name.setText(weiName);
                channelType = "wx";
                break;
            // Refills only when bank was not already checked; it also shows the bank-name row and
            // hides the WeChat login row.
            case R.id.ll_bank: //银行卡选中
                if(tv_bank.isChecked()){
                    tv_bank.setChecked(false);
                }else {
                    tv_bank.setChecked(true);
                    ed_id.setText(bankCard);
                    ed_name.setText(bankUserName);
                    ed_opening_bank.setText(bankName);
                }
                ll_opening_bank.setVisibility(View.VISIBLE);
                ll_login_other.setVisibility(View.GONE);
                tv_bank.setChecked(true);
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);

                channelType = "bank";
                break;
            // Unlike the bank row, a checkbox tap always reloads the stored bank details,
            // replacing any edits.
            case R.id.tv_bank: //银行卡选中
                ll_opening_bank.setVisibility(View.VISIBLE);
                ll_login_other.setVisibility(View.GONE);
                tv_bank.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);

                ed_id.setText(bankCard);
                ed_name.setText(bankUserName);
                ed_opening_bank.setText(bankName);

                channelType = "bank";
                break;
            case R.id.tv_wx_login://微信登录
                // mWxApi is assigned in initData, so this message appears only if that assignment
                // did not happen.
                if (mWxApi == null) {
                    ToastUtil.showToast(this, "请联系管理员,检查微信配置是否正确");
                    break;
                }
                // Asks WeChat for authorization with the snsapi_userinfo scope. No result comes
                // back through this method; in this class the open id changes only through the
                // query or the key-100 event.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                mWxApi.sendReq(req);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus holds no reference to the destroyed
        // activity and stops calling onEventMainThread.
        EventBus.getDefault().unregister(this);
    }
}
