/*
 * Sends a deposit withdrawal, either a chosen amount or the whole balance, to the payout account
 * bound to the user. initData reads type, money, name and number from the intent and fills the
 * labels. The "retreat" type locks the amount field to the full balance. The OK button first
 * checks that an account is bound and an amount is entered, then depositPop posts the request. On
 * status 1 it opens TXSuccessActivity and closes this screen; any other status shows the server's
 * error text.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.api.BaseRequestParams;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 押金提现 / 退押金（提到绑定的支付宝）
public class DepositPopActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_money;
    private TextView tv_number;
    private EditText et_money;
    private Button btn_ok;

    /**
     * "retreat" 为退还全部押金，其它为押金提现
     */
    private String type = "";
    /**
     * The withdrawable balance taken from the "money" extra, or 0 when the extra is missing. It is
     * shown in the label, used as the locked amount for "retreat", and used to work out the
     * balance left after success.
     */
    private double money = 0;
    private String name = "";
    private String number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_pop);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_money = findViewById(R.id.tv_money);
        tv_number = findViewById(R.id.tv_number);
        et_money = findViewById(R.id.et_money);
        btn_ok = findViewById(R.id.btn_ok);

        tv_back.setVisibility(View.VISIBLE);
        btn_ok.setText("确定");
        tv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        money = getIntent().getDoubleExtra("money", 0);
        // name and number keep "" when their extras are missing or empty, so the later checks
        // compare against "" and not null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("number"))) {
            number = getIntent().getStringExtra("number");
        }

        tv_money.setText("可提现押金：￥" + money);
        // The literal text "null" counts as unbound, the same as an empty number. The same rule
        // gates the OK button.
        if (TextUtils.isEmpty(number) || "null".equals(number)) {
            tv_number.setText("未绑定支付宝");
        } else {
            tv_number.setText("支付宝：" + name + "(" + number + ")");
        }
        if ("retreat".equals(type)) {
            tv_main_title.setText("退押金");
            // For "retreat" the field is filled with the full balance as money + "", so 150.0
            // becomes "150.0". Editing is then disabled so the whole balance is requested.
            et_money.setText(money + "");
            et_money.setEnabled(false);
        } else {
            tv_main_title.setText("押金提现");
        }
    }

    private void depositPop(final String popMoney) {
        RequestParams params = new BaseRequestParams().getParams();
        // The amount goes to the server as the trimmed text the user typed.
        params.addBodyParameter("money", popMoney);
        params.addBodyParameter("channel", "alipay");
        ApiMineActions.getDepositPop(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == resultBean.getStatus()) {
                    Intent intent = new Intent(mContext, TXSuccessActivity.class);
                    intent.putExtra("money", popMoney);
                    // The success page gets the account label exactly as shown in tv_number, not
                    // the raw account number.
                    intent.putExtra("channel", tv_number.getText() + "");
                    // The balance left is DoubleUtil.sub applied to the balance and the parsed
                    // amount. For example, a balance of 150.0 and an input of "50" give sub(150.0,
                    // 50.0).
                    intent.putExtra("yue", DoubleUtil.sub(money, Double.parseDouble(popMoney)));
                    startActivity(intent);
                    // Finishing here means going back from the success page skips this form.
                    finish();
                } else {
                    ToastUtil.showToast(mContext, resultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, "糟糕，网络出错啦");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                String popMoney = et_money.getText().toString().trim();
                // The binding is checked before the amount, so an unbound user sees the binding
                // prompt even when the field is empty.
                if (TextUtils.isEmpty(number) || "null".equals(number)) {
                    ToastUtil.showToast(mContext, "请先绑定支付宝");
                } else if (TextUtils.isEmpty(popMoney)) {
                    ToastUtil.showToast(mContext, "请输入提现金额");
                } else {
                    depositPop(popMoney);
                }
                break;
            default:
                break;
        }
    }
}
