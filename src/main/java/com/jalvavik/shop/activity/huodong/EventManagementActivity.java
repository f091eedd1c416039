/*
 * Shows the activity-management screen: a title bar with back and help entries, and a click
 * handler that closes the screen, opens a web page, or starts HuoDongManagerActivityV2. The screen
 * stays registered with EventBus for its whole lifetime, but its event handler does nothing.
 */
package com.jalvavik.shop.activity.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WebViewUtils;

import de.greenrobot.event.EventBus;

public class EventManagementActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_turnOver)
    TextView tvTurnOver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_management);
        SystemBarTintManager.setTranslucentStatus(this);
        // Paired with the unregister in onDestroy, so the bus stops holding and calling this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the layout that is already inflated.
        ButterKnife.bind(this);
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
        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainRight.setVisibility(View.VISIBLE);

        tvMainTitle.setText(getResources().getString(R.string.Activity_Management));
        tvMainRight.setText(getResources().getString(R.string.help));

    }

    @Override
    public void initData() {

    }

    /**
     * EventBus 2 rejects register for a class with no onEvent method, so this empty handler is
     * what lets the register call in onCreate succeed.
     */
    public void onEventMainThread(CommonEvent event) {
    }

    /**
     * Ids listed here that the switch does not match fall to the default branch and do nothing.
     */
    @OnClick({2131755569, 2131756450, 2131755384, 2131755387, 2131755383, 2131755389, 2131755390, 2131755391, 2131755392, 2131755393})
    public void onViewClicked(View view) {
        String token = SharePreferenceMethodUtils.getAccessToken();
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right://活动规则
                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                // The access token, app key, API host and language are read on each click, so the
                // page always reflects the current login and language.
                WebViewUtils.openNetWebView(mContext, "https://o2o.example/h5/shopActivityH5/#/activityList?token=" + token + "&sysAppKey=" + getResources().getString(R.string.sysCustomer) + "&u=" + ApiConstants.base_host + "&lang=" + language + "&packetType=9", getResources().getString(R.string.Order_return_setting), "orderReturnSetting", getResources().getString(R.string.New));
                break;
            case R.id.ll_manJian://满赠、满减、首单的折让、赠送
                Intent intent = new Intent(this, HuoDongManagerActivityV2.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
