/*
 * Shows the rules of one activity, identified by the pId extra, as a list fetched from the server.
 * Tapping a rule opens HuoDongRuleModifyActivity to edit it, and the right title button opens the
 * same screen to add a rule. The pId and gameType extras are passed on to that screen unchanged.
 * After a rule is saved or deleted there, a CommonEvent with key 67 arrives over EventBus and the
 * list is fetched again. For that reason the activity stays registered with EventBus from onCreate
 * until onDestroy.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.HuoDongRuleAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.HuoDongRuleListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class HuoDongRuleActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_main_title;
    private RelativeLayout rl_redBack;
    private TextView tv_back;

    private TextView tv_main_right;

    private ListView listView;

    private HuoDongRuleAdapter adapter;

    private String pId;
    /**
     * Starts as an empty bean and is replaced by the server's info after each successful load.
     * Item clicks read rules from it by position.
     */
    private HuoDongRuleListBean.InfoBean infoBean = new HuoDongRuleListBean.InfoBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_rule);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy, so reload events are handled only while
        // this activity exists.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        rl_redBack = (RelativeLayout) findViewById(R.id.rl_redBack);
        tv_main_title.setText("活动规则");
        tv_main_right.setText("增加");
        listView = (ListView) findViewById(R.id.lv_listview);

        tv_back.setVisibility(View.VISIBLE);
        rl_redBack.setVisibility(View.GONE);
        tv_main_right.setVisibility(View.VISIBLE);

        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        pId = getIntent().getStringExtra("pId");
        // Without a pId no request is sent and the list stays empty.
        if (!TextUtils.isEmpty(pId)) {
            getGoodsCategoryList();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext,HuoDongRuleModifyActivity.class);
                intent.putExtra("type","modify");
                // The position indexes the same rule list that was handed to the adapter, so the
                // tapped row and the passed rule match. The rule travels as a Serializable extra.
                intent.putExtra("ruleListBean",infoBean.getRuleList().get(position));
                intent.putExtra("pId",getIntent().getStringExtra("pId"));
                intent.putExtra("gameType",getIntent().getStringExtra("gameType"));
                startActivity(intent);
            }
        });

    }

    private void getGoodsCategoryList(){
        ApiManagementActions.getGameRuleList(pId,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("活动规则列表"+responseInfo.result.toString());
                Gson gson = new Gson();
                HuoDongRuleListBean lb = gson.fromJson(responseInfo.result, HuoDongRuleListBean.class);
                // A status of 1 means success. Any other status shows the server's error text and
                // leaves the current list in place.
                if (1 == lb.getStatus()) {
                    infoBean = lb.getInfo();
                    // A fresh adapter per load replaces the previous one, which is how a reload
                    // after event 67 redraws the list.
                    adapter = new HuoDongRuleAdapter(mContext,infoBean.getRuleList());
                    listView.setAdapter(adapter);
                }else {
                    ToastUtil.showToast(mContext, lb.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast, and the list keeps what it had.
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                this.onBackPressed();
                break;
            case R.id.tv_main_right:
                Intent intent = new Intent(mContext,HuoDongRuleModifyActivity.class);
                // In add mode no rule is passed, so the modify screen starts with its fields
                // unfilled.
                intent.putExtra("type","add");
                intent.putExtra("pId",getIntent().getStringExtra("pId"));
                intent.putExtra("gameType",getIntent().getStringExtra("gameType"));
                startActivity(intent);
                break;

        }
    }

    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // a rule was added, modified or deleted
            case 67:
                // Reuses the same request as the first load, with the pId read in initData.
                getGoodsCategoryList();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
