/*
 * Shows the shop's withdrawal records in a list. initView sets up the title bar and requests the
 * history, and initData attaches the adapter to dataBeanList. The request callback refills that
 * list or switches to the empty view. The activity is registered with EventBus from onCreate until
 * onDestroy.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.RechargeRecordListAdapter;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.ReChargeRecordBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

// 提现记录
public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_main_title;
    private ListView lv_listview;
    private RechargeRecordListAdapter adapter;
    /**
     * Sent as strings; page is never changed here, so the one request always asks for page 1 with
     * 200 rows.
     */
    private int page = 1;
    private int size = 200;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, then
     * notifyDataSetChanged redraws the list.
     */
    private List<ReChargeRecordBean.DataBean> dataBeanList = new ArrayList<>();
    private String type = "";
    private TextView tv_back;
    private LinearLayout ll_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registration must be balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();

    }

    @Override
    public void initView() {

        tv_back = (TextView) findViewById(R.id.tv_back);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_title.setText("提现记录");
        type = getIntent().getStringExtra("type");

        // The request starts here, before initData creates the adapter, so onSuccess relies on the
        // response arriving after onCreate has finished initData.
        getBalance();
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        adapter = new RechargeRecordListAdapter(mContext, dataBeanList, "提现记录");
        lv_listview.setAdapter(adapter);
    }

    /**
     * Called by EventBus on the main thread for each posted CommonEvent while this activity is
     * registered.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        int key = commonEvent.getKey();
    }


    //提现充值记录 ReChargeRecordBean
    public void getBalance() {

        // On success with status 1 the list is replaced by the returned rows; any other status
        // shows the server's error and keeps the current rows.
        ApiMineActions.depositPopHistory(page + "", size + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取押金提现记录" + responseInfo.result.toString());
                Gson gson = new Gson();
                ReChargeRecordBean object = gson.fromJson(responseInfo.result, ReChargeRecordBean.class);

                if (1 == object.getStatus()) {
                    // Clearing before adding keeps a repeated request from duplicating rows.
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                    // A null or empty data list hides the ListView and shows ll_empty instead.
                    if (object.getData() != null && object.getData().size() > 0) {
                        lv_listview.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        dataBeanList.addAll(object.getData());
                        adapter.notifyDataSetChanged();

                    } else {
                        lv_listview.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtil.showToast(RechargeRecordActivity.this, object.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure leaves the list and empty view as they were.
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
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
