/*
 * Shows the shop's paid deposit and the required deposit, and lets the user pay the shortfall or
 * open a withdrawal popup. onCreate registers with EventBus, injects the annotated views, and then
 * fires two requests. getBlance fills in the paid deposit and the payout account fields, while
 * getDeposit fills in the required amount. The pay button compares the two and, if the paid amount
 * is short, payDeposit creates an order and hands it to PaymentBaseActivity. An event with key 76
 * reloads the balance, and onDestroy unregisters from EventBus.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.PaymentBaseActivity;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.BlanceBean;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.DepositOrderBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

public class DepositActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fields tagged with ViewInject stay null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_main_right)
    private TextView tv_main_right;


    @ViewInject(R.id.tv_money)
    private TextView tv_money;


    @ViewInject(R.id.tv_deposit)
    private TextView tv_deposit;


    @ViewInject(R.id.btn_Pay)
    private Button btn_Pay;

    @ViewInject(R.id.tv_retreat)
    private TextView tv_retreat;
    @ViewInject(R.id.btn_retreat)
    private Button btn_retreat;


    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Required deposit from getDeposit; it stays 0 until that request succeeds.
     */
    private double depositMoney=0;
    /**
     * Passed unchanged as the second argument of every payDeposit call.
     */
    private String type="6";

    /**
     * Account number and name from getBlance, forwarded to DepositPopActivity; both are null until
     * that request succeeds.
     */
    private String payNumber;
    private String payName;
    /**
     * Deposit already paid, from getBlance; the pay button compares it with depositMoney.
     */
    private double deposit=0;
    private double balance=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registration here is paired with unregistering in onDestroy, so onEventMainThread only
        // fires while this screen exists.
        EventBus.getDefault().register(this);
        // Injection must come before initView, which calls methods on the injected views.
        ViewUtils.inject(this);
        initView();
        initData();
        // The two requests run independently and may finish in either order; the pay button uses
        // whatever values have arrived by the time it is pressed.
        getBlance();
        getDeposit();
    }

    @Override
    public void initView() {
                          mTvTitle.setText("押金");
        tv_main_right.setText("充值记录");
        mImgLeft.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);

        mImgLeft.setOnClickListener(this);
        btn_Pay.setOnClickListener(this);
        btn_retreat.setOnClickListener(this);
        tv_retreat.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
    }


    private void getBlance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BlanceBean bean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (bean.getStatus() == 1) {
                    // The paid deposit is concatenated as a double, so 200 shows as ￥200.0.
                    deposit=bean.getInfo().getDepositMoney();
                    balance=bean.getInfo().getMoney();
                    payNumber=bean.getInfo().getAlipay()+"";
                    payName=bean.getInfo().getAlipayRealName();
                    tv_money.setText("￥"+deposit);
                } else {
                    ToastUtil.showToast(DepositActivity.this, bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(DepositActivity.this, "糟糕，网络出错啦");
            }
        });
    }



    /*-----------------需缴纳的押金接口--------------------*/
    private void getDeposit() {
        // The info value is read as text and parsed to a double; for example, "500" sets
        // depositMoney to 500.0 and shows *需缴纳押金500元.
        ApiMineActions.getDeposit("1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("获取须缴纳的押金" + responseInfo.result.toString());
                CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == resultBean.getStatus()) {
                    if (!TextUtils.isEmpty(resultBean.getInfo().toString())) {
                               if(!TextUtils.isEmpty(resultBean.getInfo().toString())){
                                   depositMoney=Double.parseDouble(resultBean.getInfo().toString());
                               }
                        tv_deposit.setText("*需缴纳押金"+resultBean.getInfo()+"元");
                    }
                } else {
                    if (!TextUtils.isEmpty(resultBean.getError())) {
                        ToastUtil.showToast(mContext, resultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, "糟糕，网络出错啦");
            }
        });
    }
    /*-----------------需缴纳的押金接口--------------------*/

    /*------------------押金缴纳接口---------------------*/
    private void payDeposit(final double payMoney) {
        // payMoney is sent in its Java string form, such as 300.0. The same string goes to the
        // payment screen as totalprice, together with the order number returned by the server.
        ApiMineActions.payDeposit(payMoney+"", type, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("缴纳押金" + responseInfo.result.toString());
                DepositOrderBean resultBean = new Gson().fromJson(responseInfo.result, DepositOrderBean.class);
                if (1 == resultBean.getStatus()) {

                    Intent intent = new Intent(DepositActivity.this, PaymentBaseActivity.class);
                    intent.putExtra("orderNo", resultBean.getInfo().getOrderNo());
                    intent.putExtra("totalprice",payMoney+"");
                    intent.putExtra("type","押金");
                    startActivity(intent);

                } else {
                    if (!TextUtils.isEmpty(resultBean.getError())) {
                        ToastUtil.showToast(mContext, resultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, "糟糕，网络出错啦");
            }
        });
    }
    /*------------------押金缴纳接口---------------------*/

    //订阅方法，当接收到事件的时候，会调用该方法
    public void onEventMainThread(CommonEvent commonEvent){

        // Only key 76 is handled: it reloads the balance, refreshing the displayed deposit and the
        // values the buttons use. Other keys are ignored.
        switch (commonEvent.getKey()){
            case 76:
                 getBlance();
                break;
        }
    }



    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){

            // Both retreat views open DepositPopActivity with the same money, name and number
            // extras; they differ only in the type extra.
            case R.id.tv_retreat:
                intent=new Intent(mContext, DepositPopActivity.class);
                intent.putExtra("type","押金");
                intent.putExtra("money",deposit);
                intent.putExtra("name",payName);
                intent.putExtra("number",payNumber);
                startActivity(intent);
                break;
            case R.id.btn_retreat:
                intent=new Intent(mContext, DepositPopActivity.class);
                intent.putExtra("type","押金");
                intent.putExtra("money",deposit);
                intent.putExtra("name",payName);
                intent.putExtra("number",payNumber);
                //retreat   退钱
                intent.putExtra("type","retreat");
                startActivity(intent);
                break;
            case R.id.btn_Pay:
                // Pays only the shortfall: with 500 required and 200 paid, DoubleUtil.sub yields
                // 300. If either request has not succeeded, the missing value is 0; for example,
                // if depositMoney is still 0, this branch reports the deposit as sufficient.
                if(deposit<depositMoney) {
                    payDeposit(DoubleUtil.sub(depositMoney,deposit));
                }else{
                    ToastUtil.showToast(mContext,"押金已足够，无需再缴纳！");
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            // The title bar's right-hand text opens DepositRechargeActivity with no extras.
            case R.id.tv_main_right:
                intent=new Intent(this,DepositRechargeActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }
}
