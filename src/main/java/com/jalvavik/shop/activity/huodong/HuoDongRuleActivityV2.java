/*
 * Lists the rules of one activity, identified by the "pId" intent extra, and opens rule add or
 * edit screens through GameUtils.gotoRule. initData loads only when pId is non-empty. Each
 * successful load replaces infoBean and sets a fresh adapter on its rule list. Item taps index
 * infoBean's rule list, so they follow the list last loaded. The screen registers with EventBus in
 * onCreate, unregisters in onDestroy, and a CommonEvent with key 67 reloads the rules.
 */
package com.jalvavik.shop.activity.huodong;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.HuoDongRuleAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.HuoDongRuleListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.GameUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 活动的规则
 */

public class HuoDongRuleActivityV2 extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private TextView tv_main_right;//新建规则
    private String pId;
    /**
     * Starts as an empty bean so the field is non-null before a response arrives, and is replaced
     * as a whole on each successful load.
     */
    private HuoDongRuleListBean.InfoBean infoBean = new HuoDongRuleListBean.InfoBean();
    private ListView listView;
    private HuoDongRuleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_rule_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_title.setText(getResources().getString(R.string.rule_activity));
        tv_main_right.setText(getResources().getString(R.string.New));
        listView = (ListView) findViewById(R.id.lv_listview);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // With a missing or empty pId no request is made, and the ListView keeps no adapter.
        pId = getIntent().getStringExtra("pId");
        if (!TextUtils.isEmpty(pId)) {
            getGoodsCategoryList();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes "modify", the rule at the tapped position, and the "pId" and "gameType"
                // extras read again from the launching intent.
                GameUtils.gotoRule(mContext, "modify", (Serializable) infoBean.getRuleList().get(position), getIntent().getStringExtra("pId"), getIntent().getStringExtra("gameType"));
            }
        });

    }

    private void getGoodsCategoryList() {
        ApiManagementActions.getGameRuleList(pId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                HuoDongRuleListBean huoDongRuleListBean = gson.fromJson(responseInfo.result, HuoDongRuleListBean.class);
                if (1 == huoDongRuleListBean.getStatus()) {
                    infoBean = huoDongRuleListBean.getInfo();
                    // A new adapter is set on every successful load instead of notifying the old
                    // one, so rows always match infoBean.getRuleList().
                    adapter = new HuoDongRuleAdapter(mContext, infoBean.getRuleList());
                    listView.setAdapter(adapter);
                } else {
                    ToastUtil.showToast(mContext, huoDongRuleListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only a toast is shown, and the previously loaded rules stay on
                // screen.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // "add" passes null as the rule, with the same "pId" and "gameType" extras as the
                // modify path.
                GameUtils.gotoRule(mContext, "add", null, getIntent().getStringExtra("pId"), getIntent().getStringExtra("gameType"));
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(CommonEvent info) {
        switch (info.getKey()) {
            // Reloads using the stored pId. This path has no non-empty check like the one in
            // initData.
            case 67: //刷新规则列表
                getGoodsCategoryList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
