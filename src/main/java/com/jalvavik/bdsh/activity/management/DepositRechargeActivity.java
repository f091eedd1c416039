/*
 * Lists the user's deposit recharge records. initData attaches RechargeRecordListAdapter to
 * dataBeanList and then makes one request. On status 1 the list is cleared and refilled in place,
 * and either the list or the empty view is shown. On any other status, or on a network failure,
 * only a toast is shown.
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
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

// 押金充值记录
public class DepositRechargeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private ListView lv_listview;
    private LinearLayout ll_empty;
    private RechargeRecordListAdapter adapter;
    /**
     * page stays 1 and size stays 200 in this screen, so only the first 200 records are ever
     * requested.
     */
    private int page = 1;
    private int size = 200;
    private List<ReChargeRecordBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        lv_listview = findViewById(R.id.lv_listview);
        ll_empty = findViewById(R.id.ll_empty);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_title.setText("充值记录");
    }

    @Override
    public void initData() {
        // dataBeanList is filled in place and never replaced, so the instance given to the adapter
        // here stays the one being updated.
        adapter = new RechargeRecordListAdapter(mContext, dataBeanList, "充值记录");
        lv_listview.setAdapter(adapter);
        getRechargeHistory();
    }

    private void getRechargeHistory() {
        ApiMineActions.walletDepositHistory(page + "", size + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ReChargeRecordBean object = new Gson().fromJson(responseInfo.result, ReChargeRecordBean.class);
                if (1 == object.getStatus()) {
                    // The list is cleared before refilling so a repeat request cannot duplicate
                    // rows. An empty or null result leaves it empty and shows ll_empty instead.
                    dataBeanList.clear();
                    if (object.getData() != null && object.getData().size() > 0) {
                        lv_listview.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        dataBeanList.addAll(object.getData());
                    } else {
                        lv_listview.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mContext, object.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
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
}
