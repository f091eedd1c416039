/*
 * Shows a withdrawal result using values from the intent extras: amount, channel and balance. Both
 * the back button and OK close the screen and post CommonEvent(76) on the default EventBus.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

public class TXSuccessActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * Fields marked with ViewInject are filled by ViewUtils.inject in onCreate, which must run
     * before initView uses them.
     */
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    private SharePreferenceUtils sharePreferenceUtils;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.tv_yue)
    private TextView tv_yue;
    private String money;
    private String channel;
    private double yue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txsuccess);
        SystemBarTintManager.setTranslucentStatus(this);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mImgLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText("提现详情");
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing "yue" extra defaults to 0.0, which the string concatenation shows as "0.0".
        yue = getIntent().getDoubleExtra("yue", 0.00);
        // If either string extra is empty, the method returns before setting any text, so all
        // three views keep their layout text.
        if(getIntent().getStringExtra("money").isEmpty()||getIntent().getStringExtra("channel").isEmpty()){
            return ;
        }
        money = getIntent().getStringExtra("money");
        channel = getIntent().getStringExtra("channel");
        tv_number.setText(channel);
        tv_money.setText(money);
        tv_yue.setText(yue+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                // The event is posted after onBackPressed has started closing the screen. Both
                // buttons post the same code.
                EventBus.getDefault().post(new CommonEvent(76));
                break;
            case R.id.btn_ok:
                onBackPressed();
                EventBus.getDefault().post(new CommonEvent(76));
                break;
            default:
                break;
        }
    }

}
