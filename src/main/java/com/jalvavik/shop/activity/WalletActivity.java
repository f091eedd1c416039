/*
 * Shows the shop's wallet balance and its latest pending withdrawal, and opens either the
 * withdrawal flow or an income-history web page. onCreate binds the views, then initData reads
 * currency settings from preferences and starts two network requests. getBalance fills the balance
 * text and caches the payout account fields, while initPopData scans the withdrawal history. A
 * CommonEvent with key 18 repeats both requests. The withdrawal button hands the fields cached by
 * getBalance to WalletUtils.gotoPop, so a tap before the first successful balance response passes
 * null strings and zero amounts.
 */
package com.jalvavik.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.BlanceBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.bean.PopBean;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WalletUtils;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.Collections;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_main_title,tv_main_right,tv_back;	
    private TextView tv_money,tv_withdraw,tv_fcMoney,tv_fcWithdraw;
    private Button btn_login;
    private LinearLayout ll_withdraw;
    /**
     * Set only when the balance response carries a non-null fcMoney; otherwise it keeps 0.00 or
     * the value from an earlier response.
     */
    private double fcMoney=0.00;
    /**
     * All four stay null until getBalance succeeds; number and name come from the payout account
     * picked by the last pop type.
     */
    private String number,name,monthPopTimes,tenpayopenId;
    /**
     * Holds the balance as displayed: converted with exchangeRate when useMainCurrencyPop is 0,
     * and raw otherwise.
     */
    private double money;
    /**
     * Read as a string and parsed with Double.parseDouble in getBalance, so it must hold a numeric
     * value whenever local-currency mode is on.
     */
    private String exchangeRate;
    private String currencyUnit;
    private int useMainCurrencyPop;//主货币显示
    /**
     * The number of history records initPopData requests, sent as the string "10".
     */
    private int size=10;;
    private String showChineseMoney;

    private SharePreferenceUtils sharePreferenceUtils;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        SystemBarTintManager.setTranslucentStatus(this);
        // Paired with unregister in onDestroy; between the two calls, onEventMainThread receives
        // posted CommonEvents.
        EventBus.getDefault().register(this);

        // initView must run first, because initData and both response callbacks write into the
        // views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_main_title = (TextView)findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_money = (TextView)findViewById(R.id.tv_money);
        tv_fcMoney = (TextView)findViewById(R.id.tv_fcMoney);
        tv_withdraw = (TextView)findViewById(R.id.tv_withdraw);
        tv_fcWithdraw = (TextView)findViewById(R.id.tv_fcWithdraw);
        ll_withdraw = (LinearLayout)findViewById(R.id.ll_withdraw);
         btn_login = (Button)findViewById(R.id.btn_login);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Balance_Of_My));
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(getResources().getString(R.string.Income_breakdown));

        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);

        // The withdrawal button appears only if at least one payout method flag equals "1";
        // otherwise it is hidden and gets no click listener.
        if("1".equals(SharePreferenceMethodUtils.getShopWalletPopHasWx()) || "1".equals(SharePreferenceMethodUtils.getShopWalletPopHasAli())|| "1".equals(SharePreferenceMethodUtils.getShopWalletPopHasCard())){
            btn_login.setVisibility(View.VISIBLE);
            btn_login.setOnClickListener(this);
        }else{
            btn_login.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        // onClick returns early while this is null, so the income link does nothing until initData
        // has run.
        sharePreferenceUtils=new SharePreferenceUtils(this);
        exchangeRate = SharePreferenceMethodUtils.getExchangeRate();
        //1:主货币显示,0:本地货币显示
        useMainCurrencyPop=SharePreferenceMethodUtils.getUseMainCurrencyPop();
        currencyUnit=SharePreferenceMethodUtils.getCurrencyUnit();
        showChineseMoney=SharePreferenceMethodUtils.getHasNotShowChineseMoney();
        if(useMainCurrencyPop==1){
            tv_fcMoney.setVisibility(View.VISIBLE);
            tv_fcWithdraw.setVisibility(View.VISIBLE);
        }else{
            tv_fcMoney.setVisibility(View.GONE);
            tv_fcWithdraw.setVisibility(View.GONE);
        }

        // Runs after the mode check, so "1" hides the foreign-currency lines even when
        // useMainCurrencyPop is 1.
        if("1".equals(showChineseMoney)){ //是否显示中文货币
            tv_fcMoney.setVisibility(View.GONE);
            tv_fcWithdraw.setVisibility(View.GONE);
        }

        getBalance();
        initPopData();
    }

    /**
     * Key 18 reloads both the balance and the withdrawal history; every other key is ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 18://更新余额
                getBalance();
                initPopData();
                break;

            default:
                break;
        }
    }

    //获取余额
    public void getBalance(){
        ApiManagementActions.getBalance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                BlanceBean blanceBean = gson.fromJson(responseInfo.result, BlanceBean.class);
                // Status 1 means success; any other status shows the server's error text as a
                // toast.
                if (blanceBean.getStatus() == 1) {
                   if(useMainCurrencyPop==0){
                       double money = 0;
                       // Example: a raw balance of 12.5 with exchangeRate "7" gives 87.5 after
                       // rounding to two decimals. A result of 2500000 would show as 2.5 followed
                       // by the million string.
                       money = DoubleUtil.mul(blanceBean.getInfo().getMoney(), Double.parseDouble(exchangeRate));

                     money=DoubleUtil.round(money,2);
                       if(money > 1000000) {
                           tv_money.setText(money/1000000 +getResources().getString(R.string.million_yuan));
                       } else {
                           tv_money.setText(sysCommon.getMoneyUnit(WalletActivity.this) + money);
                       }

                       // This replaces the text with the unconverted amount and currency unit, but
                       // the money field below still stores the converted value.
                       if("1".equals(showChineseMoney)){
                           tv_money.setText(SharePreferenceMethodUtils.getCurrencyUnit()+DoubleUtil.round(blanceBean.getInfo().getMoney(),2));
                       }

                       WalletActivity.this.money = money;
                   }else{
                       // Main-currency mode shows the raw amount, in millions when it is above
                       // 1,000,000, and stores that amount unconverted.
                       if(blanceBean.getInfo().getMoney() > 1000000) {
                           tv_money.setText(blanceBean.getInfo().getMoney()/1000000 +getResources().getString(R.string.million_yuan));
                       } else {
                           tv_money.setText(SysUtils.getMoneyFlag() +blanceBean.getInfo().getMoney());
                       }
                       WalletActivity.this.money = blanceBean.getInfo().getMoney();
                   }

                    // fcMoney is compared with null, so the response may omit it; the label then
                    // keeps its earlier text.
                    if (blanceBean.getInfo().getFcMoney() != null) {
                        fcMoney = blanceBean.getInfo().getFcMoney();
                        tv_fcMoney.setText("(" + currencyUnit + fcMoney + ")");
                    }
                    String lastPopType= SharePreferenceMethodUtils.getLastPopType();
                    if(ValidateUtil.isNotNull(lastPopType)){
                        // A non-empty type that matches none of the three cases leaves number and
                        // name as they were.
                        switch (lastPopType){
                            case "wx":
                                number = blanceBean.getInfo().getTenpay() + "";
                                name = blanceBean.getInfo().getTenpayRealName();
                                break;
                            case "alipay":
                                number = blanceBean.getInfo().getAlipay() + "";
                                name = blanceBean.getInfo().getAlipayRealName();
                                break;
                            case "bankCard":
                                number = blanceBean.getInfo().getBankCard() + "";
                                name = blanceBean.getInfo().getBankUserName();
                                break;
                        }
                    }else{
                        // With no saved pop type, the Tenpay account is the default.
                        number = blanceBean.getInfo().getTenpay() + "";
                        name = blanceBean.getInfo().getTenpayRealName();
                    }

                    monthPopTimes = blanceBean.getInfo().getMonthPopTimes() + "";

                    tenpayopenId = blanceBean.getInfo().getTenpayopenId();
                } else {
                    ToastUtil.showToast(WalletActivity.this, blanceBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures only show a toast; the cached fields keep their previous
                // values.
                ToastUtil.showToast(WalletActivity.this, e.getMessage());
            }
        });
    }

    private void initPopData(){

        ApiManagementActions.getPopHistory(size+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // An empty response or an unparsable body leaves the withdrawal row unchanged.
                if(responseInfo==null || responseInfo.result==null) return;
                PopBean popBean=new Gson().fromJson(responseInfo.result,PopBean.class);
                if(popBean==null) return;
                // The row is hidden when the status is not 1, the list is null or the reported
                // size is zero or below.
                if(1!=popBean.getStatus() ||popBean.getData()==null || popBean.getSize()<=0){
                    ll_withdraw.setVisibility(View.GONE);
                    return;
                }
                // The reversal happens in place before the scan, so the first pending entry found
                // is taken from the reversed order.
                Collections.reverse(popBean.getData());//逆序排序
                // The bound is getSize() rather than the list length, so the list must hold at
                // least that many entries.
                for(int i=0; i<popBean.getSize(); i++){
                    int isDone=popBean.getData().get(i).getIsDone();
                    // isDone 0 marks a pending withdrawal; the first one found fills the row and
                    // ends the scan.
                    if(isDone==0){
                        ll_withdraw.setVisibility(View.VISIBLE);

                        double moneyPop=popBean.getData().get(i).getMoney();
                        double fcMoneyPop=popBean.getData().get(i).getFcMoney();

                        // Example: 1500000 shows as 1.5 followed by the million string, and 300
                        // shows as the currency string followed by 300.0.
                        if(moneyPop > 1000000) {
                            tv_withdraw.setText(moneyPop/1000000 +getResources().getString(R.string.million_yuan));
                        } else {
                            tv_withdraw.setText(getResources().getString(R.string.manager_currency) +moneyPop);
                        }

                        tv_fcWithdraw.setText("(" + currencyUnit + fcMoneyPop + ")");
                        // When Chinese money is hidden, the plain currency unit replaces the
                        // localized currency string set above.
                        if("1".equals(showChineseMoney)){
                            tv_withdraw.setText(currencyUnit+moneyPop);
                        }

                        return;
                    }

                    // Reaching the last index without finding a pending entry hides the row.
                    if(i==popBean.getSize()-1){
                        ll_withdraw.setVisibility(View.GONE);
                        return;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                //收入明细H5
                if(sharePreferenceUtils==null) return;
                String token= SharePreferenceMethodUtils.getAccessToken();
                // A missing token sends the user to login instead of opening the page.
                if(ValidateUtil.isNull(token)){
                    LoginUtils.gotoLogin(WalletActivity.this);
                }else{

                    String yuyan= SharePreferenceMethodUtils.getSysSameLanguage();
                    // The URL carries the token, the API base host, the language and the current
                    // time in milliseconds as t, so each click produces a different URL.
                    String url="https://o2o.example/h5/shop_income/shopOrderIncomeHistory.html"+"?token="+token+"&type=shop&app=&u="+ApiConstants.base_host+"&yuyan="+yuyan+"&t="+System.currentTimeMillis();
                    WebViewUtils.openNetWebView(this, url, getResources().getString(R.string.Income_breakdown));
                }
                break;
            case R.id.btn_login:
                // The values passed here are those cached by the latest successful getBalance
                // response.
                WalletUtils.gotoPop(WalletActivity.this,number,name,money,fcMoney,monthPopTimes,tenpayopenId);
                break;
        }
    }
}
