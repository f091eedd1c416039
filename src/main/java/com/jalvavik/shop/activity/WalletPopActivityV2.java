/*
 * Lets a merchant request a withdrawal of balance to one of three account channels, keyed
 * "alipay", "bankCard" and "wx". initData reads the amounts and bound account from the launching
 * Intent and preference flags, then picks which channel label and icon to show. The label text in
 * tv_name later decides the channel key sent to the server. Account-binding results arrive through
 * EventBus and overwrite name, number and the stored last channel. On submit, onClick validates
 * the amount and may ask for a password through a dialog; determine then posts the withdrawal and
 * opens a success screen with the remaining amount.
 */
package com.jalvavik.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.TXSuccessActivity;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.factory.DialogFactory;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.activity.manager.ZhifubaoActivityV2;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.NumberUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.math.RoundingMode;

/**
 * 提现
 * 商户端 提现到微信、支付宝、银行卡
 */

public class WalletPopActivityV2 extends BaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    /**
     * 标题
     */
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    /**
     * 提现账户绑定
     */
    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;
    /**
     * 提现
     */
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    /**
     * 提现记录
     */
    @ViewInject(R.id.tv_main_right)
    private TextView tv_main_right;
    /**
     * 可提现余额
     */
    @ViewInject(R.id.et_input_content)
    private EditText mEtInputContent;
    /**
     * 提现提醒
     */
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    /**
     * Created in initData; onClick only checks it for null before opening the withdrawal record
     * page.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    @ViewInject(R.id.iv_image)
    private ImageView iv_image;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_number)
    private TextView tv_number;

    /**
     * Bound account number shown as name(number); it comes from the Intent, is cleared when its
     * channel is no longer bound and is replaced by binding events. determine refuses to submit
     * while it is empty.
     */
    private String number;
    private String name;
    /**
     * onClick also treats the literal text "null" here as missing, the same as an empty value.
     */
    private String tenpayopenId;            //自动提现的关键字，为空时，无法自动提现

    @ViewInject(R.id.et_many)
    private EditText et_many;

    /**
     * Main-currency amount from the Intent, 0.0 when the extra is absent; used for the hint, the
     * fill-all button and the remaining amount when useMainCurrencyPop is nonzero.
     */
    private double balance;
    /**
     * Extended-currency amount from the Intent, 0.0 when absent; used in place of balance when
     * useMainCurrencyPop is 0.
     */
    private double fcMoney;
    /**
     * Raw text of the amount field captured at submit; it is parsed as a double only after the
     * server reports success.
     */
    private String money;
    /**
     * Display text of tv_number at submit, passed to the success screen rather than the channel
     * key.
     */
    private String channel;
    /**
     * 提现密码
     */
    private String password = "";
    /**
     * 拓展货币名称
     */
    private String currencyUnit;

    /**
     * 使用主货币
     */
    private int useMainCurrencyPop;
    /**
     * 上次提现的类型
     */
    private String lastPopType;

    private String title;
    private String content;
    private String paramName;

    @ViewInject(R.id.tv_all)
    private TextView tv_all;

    @ViewInject(R.id.textView9)
    private TextView textView9;

    /**
     * 额外信息
     */
    public class EXTRA_CODE {
        /**
         * 可提现金额
         */
        public static final String D_MONEY = "money";
        /**
         * 外汇可提现金额
         */
        public static final String D_FC_MONEY = "fcMoney";

        /**
         * 银行名称
         */
        public static final String S_BANK_NAME = "bankName";
        /**
         * 绑定的账号
         */
        public static final String S_NUMBER = "number";
        /**
         * 绑定的姓名
         */
        public static final String S_NAME = "name";

        /**
         * 微信号对应的openId，当结果为null时，自动提现不会开启
         */
        public static final String TENPAYOPENID = "tenpayopenId";

        /**
         * 当前剩余的提现次数
         */
        public static final String S_MONEY_POP_TIMES = "monthPopTimes";
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so binding events can reach
     * onEventMainThread for the whole life of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet_pop_v2);
        super.onCreate(savedInstanceState);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        // Fills every @ViewInject field, so it must run before initView and initData, which
        // dereference those views.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    /**
     * Shows the back and record controls and routes all five clickable views to onClick, which
     * switches on the view id.
     */
    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.Withdrawal_application));
        //显示返回和提现记录
        mImgLeft.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(getResources().getString(R.string.Withdrawals_record));
        //设置监听
        mImgLeft.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        tv_all.setOnClickListener(this);

    }


    /**
     * Reads preference flags and Intent extras, then decides the initial channel label and icon.
     * The order of the checks below matters, because later matches overwrite earlier ones.
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        //提现货币名称
        currencyUnit = SharePreferenceMethodUtils.getCurrencyUnit();
        //使用主货币进行提现弹窗
        useMainCurrencyPop = SharePreferenceMethodUtils.getUseMainCurrencyPop();
        //上次使用的提现账户

        lastPopType = SharePreferenceMethodUtils.getLastPopType();

        //提现提醒
        String shopWalletPopPrompt = SharePreferenceMethodUtils.getShopWalletPopPrompt();
        // The prompt stays hidden both when it is empty and when the stored value is "0".
        if (ValidateUtil.isNotNull(shopWalletPopPrompt) && !shopWalletPopPrompt.equals("0")) {
            tv_account.setVisibility(View.VISIBLE);
            tv_account.setText(shopWalletPopPrompt);
            // Adds 10 pixels of extra spacing and doubles the line height multiplier for the
            // prompt text.
            tv_account.setLineSpacing(10, 2);
        } else {
            tv_account.setVisibility(View.GONE);
        }

        balance = getIntent().getDoubleExtra(EXTRA_CODE.D_MONEY, 0.0);
        fcMoney = getIntent().getDoubleExtra(EXTRA_CODE.D_FC_MONEY, 0.0);

        // Name, number and openId are only taken when the extra is non-empty; otherwise the field
        // keeps its null default.
        if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_NUMBER))) {
            number = getIntent().getStringExtra(EXTRA_CODE.S_NUMBER);
        }
        if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_NAME))) {
            name = getIntent().getStringExtra(EXTRA_CODE.S_NAME);
        }
        if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.TENPAYOPENID))) {
            tenpayopenId = getIntent().getStringExtra(EXTRA_CODE.TENPAYOPENID);
        }

        // Restores the label and icon of the last channel used. Any other value leaves the
        // layout's defaults in place.
        if (ValidateUtil.isNotNull(lastPopType)){
            switch (lastPopType) {
                case "alipay":
                    tv_name.setText(getResources().getString(R.string.Alypay));
                    Glide.with(this)
                            .load(com.amap.api.navi.R.drawable.ns_preference_highway_preferred_gray)
                            .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                            .into(iv_image);
                    break;
                case "wx":
                    tv_name.setText(getResources().getString(R.string.Wechat));
                    Glide.with(this)
                            .load(R.drawable.icon_weixin)
                            .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                            .into(iv_image);
                    break;
                case "bankCard":
                    tv_name.setText(getResources().getString(R.string.Bank_card));
                    Glide.with(this)
                            .load(R.drawable.pic_yinhangka)
                            .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                            .into(iv_image);
                    break;
            }
        }

        // The bank-card check ignores lastPopType, while the "alipay" and "wx" checks below also
        // require lastPopType to be empty or equal to their key. Example: lastPopType "wx" with
        // both card and wx flags "1" sets bank card, skips the alipay branch, then sets wx, so wx
        // is shown. With lastPopType "bankCard" and card and ali flags "1", only the card branch
        // matches.
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShopWalletPopHasCard())&&
                "1".equals(SharePreferenceMethodUtils.getShopWalletPopHasCard())){
            tv_name.setText(getResources().getString(R.string.Bank_card));
            Glide.with(this)
                    .load(R.drawable.pic_yinhangka)
                    .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                    .into(iv_image);
        }else{
            //原来绑定的卡，注销之后，不再显示，并清空name和number
            if(ValidateUtil.isNotNull(lastPopType)&& lastPopType.equals("bankCard")){
                name = "";
                number = "";
            }
        }
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShopWalletPopHasAli())
                && "1".equals(SharePreferenceMethodUtils.getShopWalletPopHasAli())
                && (ValidateUtil.isNull(lastPopType) || lastPopType.equals("alipay"))){
            tv_name.setText(getResources().getString(R.string.Alypay));
            Glide.with(this)
                    .load(com.amap.api.navi.R.drawable.ns_preference_highway_preferred_gray)
                    .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                    .into(iv_image);
        }else{
            //原来绑定的支付宝，注销之后，不再显示，并清空name和number
            if(ValidateUtil.isNotNull(lastPopType)&& lastPopType.equals("alipay")){
                name = "";
                number = "";
            }
        }
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShopWalletPopHasWx()) &&
                "1".equals(SharePreferenceMethodUtils.getShopWalletPopHasWx())
                && (ValidateUtil.isNull(lastPopType) || lastPopType.equals("wx"))){
            tv_name.setText(getResources().getString(R.string.Wechat));
            Glide.with(this)
                    .load(R.drawable.icon_weixin)
                    .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                    .into(iv_image);
        }else{
            //原来绑定的微信，注销之后，不再显示，并清空name和number
            if(ValidateUtil.isNotNull(lastPopType)&& lastPopType.equals("wx")){
                name = "";
                number = "";
            }
        }

        // The not-bound text appears only when both are empty; if just one is set, the other is
        // concatenated as the text "null".
        if (ValidateUtil.isNull(name) && ValidateUtil.isNull(number)) {
            tv_number.setText(getResources().getString(R.string.Not_yet_bound));
        } else {
            tv_number.setText(name + "(" + number + ")");
        }
        //币种转换
        if (useMainCurrencyPop == 0) {
            textView9.setText(getResources().getString(R.string.Transfer_amount));
            String showChineseMoney = SharePreferenceMethodUtils.getHasNotShowChineseMoney();
            if (ValidateUtil.isNotNull(showChineseMoney) && showChineseMoney.equals("1")) {
                et_many.setHint(getResources().getString(R.string.can_turn_out) + currencyUnit + fcMoney);
            } else {
                et_many.setHint(getResources().getString(R.string.can_turn_out) + currencyUnit + fcMoney  + "(" + balance + ")");
            }

        } else {
            textView9.setText(getResources().getString(R.string.Transfer_amount));
            et_many.setHint(getResources().getString(R.string.can_turn_out) + balance);
        }
    }

    /**
     * 绑定账号后返回的回掉
     * @param commonEvent
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // getValue carries the account number and getOtherValue the name. Each recognised key
        // updates the label and icon and persists lastPopType, so the next initData restores that
        // channel; other keys are ignored.
        switch (commonEvent.getKey()) {
            case 46:        //微信
                number = commonEvent.getValue();
                name = commonEvent.getOtherValue();
                /**
                 * 微信账号
                 */
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(getResources().getString(R.string.Wechat));
                Glide.with(this)
                        .load(R.drawable.icon_weixin)
                        .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                        .into(iv_image);
                // Persisted so that the next opening of this screen starts on the wx channel.
                SharePreferenceMethodUtils.putLastPopType("wx");
                break;
            case 73:
                number = commonEvent.getValue();
                name = commonEvent.getOtherValue();
                /**
                 * 银行卡账号
                 */
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(getResources().getString(R.string.Bank_card));
                Glide.with(this)
                        .load(R.drawable.pic_yinhangka)
                        .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                        .into(iv_image);
                SharePreferenceMethodUtils.putLastPopType("bankCard");
                break;
            // Same update as the other cases, but this one loads the black icon variant, where
            // initData loads the gray one.
            case 17:
                number = commonEvent.getValue();
                name = commonEvent.getOtherValue();
                /**
                 * 支付宝账号
                 */
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(getResources().getString(R.string.Alypay));
                Glide.with(this)
                        .load(com.amap.api.navi.R.drawable.ns_preference_highway_preferred_black)
                        .error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
                        .into(iv_image);
                SharePreferenceMethodUtils.putLastPopType("alipay");
                break;
        }
    }

    /**
     * 点击确定提交信息
     */
    private void determine() {
        // Concatenating with "" turns the Editable into a String snapshot of what was typed.
        money = "" + et_many.getText();
        channel = "" + tv_number.getText();
        String zhiwei;
        // The channel key is derived by comparing the shown label with string resources. Any label
        // that matches neither resource, including the layout default, is sent as "wx".
        if (tv_name.getText().toString().equals(getResources().getString(R.string.Alypay))){
            zhiwei = "alipay";
        }else if (tv_name.getText().toString().equals(getResources().getString(R.string.Bank_card))){
            zhiwei = "bankCard";
        }else{
            zhiwei = "wx";
        }
        // tv_number reads "()" when name and number were both set to empty strings by a binding
        // event.
        if(tv_number.getText().toString().equals("()") || TextUtils.isEmpty(name) || TextUtils.isEmpty(number)){
            ToastUtil.showToast(mContext, getResources().getString(R.string.Not_yet_bound));
        } else {
            // password stays empty unless the verify-password dialog supplied one, and it keeps
            // the last value entered for later submissions.
            ApiManagementActions.withdrawals(money, zhiwei, password, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.print(responseInfo.result.toString());
                    Gson gson = new Gson();
                    CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    // Status 1 means accepted; CommonEvent(18) is broadcast so other registered
                    // screens can react to the withdrawal.
                    if (1 == commonRequestResultBean.getStatus()) {
                        EventBus.getDefault().post(new CommonEvent(18));
                        // The remaining amount is the chosen source minus the request. Example:
                        // fcMoney 100.0 and money "30" with useMainCurrencyPop 0 give 70.0. The
                        // text must parse as a double at this point.
                        double yue;
                        if (useMainCurrencyPop == 0) {
                            yue = DoubleUtil.sub(fcMoney, Double.parseDouble(money));
                        } else {
                            yue = DoubleUtil.sub(balance, Double.parseDouble(money));

                        }
                        Intent intent = new Intent(mContext, TXSuccessActivity.class);
                        intent.putExtra("money", money);
                        intent.putExtra("channel", channel);
                        intent.putExtra("yue", yue);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(WalletPopActivityV2.this, commonRequestResultBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure only shows a toast; nothing is retried and the typed
                    // amount stays.
                    ToastUtil.showToast(WalletPopActivityV2.this, getResources().getString(R.string.Network_connection_error));

                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String zhiwei;
                if (tv_name.getText().toString().equals(getResources().getString(R.string.Alypay))){
                    zhiwei = "alipay";
                }else if (tv_name.getText().toString().equals(getResources().getString(R.string.Bank_card))){
                    zhiwei = "bankCard";
                }else{
                    zhiwei = "wx";
                }
                // For the "wx" channel with automatic transfer set to "1" and no openId, the user
                // is asked to bind an account instead of submitting.
                String shopAutomaticTransfer = SharePreferenceMethodUtils.getShopAutomaticTransfer();
                if (zhiwei.equals("wx") && ValidateUtil.isNotNull(shopAutomaticTransfer) && shopAutomaticTransfer.equals("1")&&(ValidateUtil.isNull(tenpayopenId)||tenpayopenId.equals("null"))){
                    DialogFactory.showMessageDialog(this, "", "", "", getResources().getString(R.string.WxBindTrip), new DialogFactory.MessageDialogListener() {
                                @Override
                                public void onClickOk(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent intent=new Intent(WalletPopActivityV2.this, ZhifubaoActivityV2.class);
                                    intent.putExtra("name",getIntent().getStringExtra(""));
                                    intent.putExtra("number",getIntent().getStringExtra(""));
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancle(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }
                    );
                }else {
                    // Only the exact texts "0" and "0.0" are rejected here, so "0.00" passes. The
                    // fill-all button yields "0.0" for a zero balance, which this check catches.
                    if ("0.0".equals("" + et_many.getText()) || "0".equals("" + et_many.getText())) {
                        ToastUtil.showToast(this, getResources().getString(R.string.no_available_balance));
                    } else if (TextUtils.isEmpty("" + et_many.getText())) {
                        ToastUtil.showToast(this, getResources().getString(R.string.transfe_cannot_empty));
                    } else {
                        // When password verification is "1", the dialog collects the password
                        // first and then calls determine; otherwise it submits at once.
                        String isVerifyPassword = SharePreferenceMethodUtils.getIsVerifyPassword();
                        if ("1".equals(isVerifyPassword)) {
                            showDisagreeDialog();
                        } else {
                            determine();
                        }
                    }
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            // Opens the binding screen with the account passed to this activity; the result comes
            // back as a CommonEvent handled in onEventMainThread.
            case R.id.ll_right:
                //绑定提现账户
                Intent intent = new Intent(this, ZhifubaoActivityV2.class);
                intent.putExtra("name", getIntent().getStringExtra(EXTRA_CODE.S_NAME));
                intent.putExtra("number", getIntent().getStringExtra(EXTRA_CODE.S_NUMBER));
                startActivity(intent);
                break;
            // Fills the amount field with the whole available amount from the source chosen by
            // useMainCurrencyPop.
            case R.id.tv_all:
                /**
                 * 判断是否能提现小数点之后
                 */
                String isCanWithdrawDecimal = SharePreferenceMethodUtils.getIsCanWithdrawDecimal();
                // With decimals allowed, the double's own text is used, so 12.75 becomes "12.75"
                // and 100.0 becomes "100.0".
                if (ValidateUtil.isNotNull(isCanWithdrawDecimal) && isCanWithdrawDecimal.equals("1")) {//可以提现到小数点之后，且不舍尾
                    if (useMainCurrencyPop == 0)  {//不使用主货币时按外币
                        et_many.setText("" + fcMoney);
                    } else {
                        et_many.setText("" + balance);
                    }
                } else {
                    // FLOOR rounds toward negative infinity, so a positive amount such as 12.75
                    // loses its fraction.
                    if (useMainCurrencyPop == 0) {//不使用主货币时按外币，舍去小数
                        et_many.setText(NumberUtil.formatNumnerNoDecimal(fcMoney, RoundingMode.FLOOR));
                    } else {
                        et_many.setText(NumberUtil.formatNumnerNoDecimal(balance, RoundingMode.FLOOR));
                    }
                }
                break;
            // Without an access token the user is sent to login; with one, a local HTML page is
            // opened with the token, the "shop" type, the language and the API host as query
            // parameters.
            case R.id.tv_main_right:
                // initData always sets this field, so after onCreate the check passes.
                if (sharePreferenceUtils != null) {
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNull(token)) {
                        LoginUtils.gotoLogin(this);
                    } else {
                        //拼接参数
                        String url = "pop_history_h5/cashWithDrawalList.html?" +
                                "token=" + token +
                                "&type=shop" +
                                "&startTime=" + "" +
                                "&endTime=" + "" +
                                "&app=" + "" +
                                "&yuyan=" + SharePreferenceMethodUtils.getSysSameLanguage() +
                                "&u=" + ApiConstants.base_host;
                        WebViewUtils.openLocalWebView(this, url, getResources().getString(R.string.Withdrawals_record));
                    }
                }
                break;
        }
    }

    /**
     * Collects the withdrawal password in an edit-text dialog; cancelling dismisses it without
     * submitting.
     */
    private void showDisagreeDialog() {
        com.jalvavik.shop.utils.DialogFactory.showEditTextDialog(this, getResources().getString(R.string.notifyTitle), getResources().getString(R.string.Please_enter_password), getResources().getString(com.hyphenate.easeui.R.string.cancel), getResources().getString(R.string.SignBusiness_Ok), "password", new com.jalvavik.shop.utils.DialogFactory.EditTextDialogCallBack() {
            @Override
            public void onCancleClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onOkClick(Dialog dialog, String content) {
                // Stored before determine runs, because determine reads the field when it sends
                // the request.
                password = content;
                determine();
                dialog.dismiss();
            }
        });
    }



    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so a destroyed screen no longer receives
        // binding events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
