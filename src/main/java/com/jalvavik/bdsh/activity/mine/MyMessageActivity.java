/*
 * Shows the user's messages in a pull-to-refresh list, fetching them from the notice-list API page
 * by page with a timestamp cursor. onCreate sets up the views, binds the adapter to a shared list
 * and requests the first page. Pulling down resets the cursor and replaces the list, while pulling
 * up requests the page after the cursor and appends it. Each successful response moves the cursor
 * to the last item's create time, and both the success and failure callbacks close the refresh
 * indicator after a short delay.
 */
package com.jalvavik.bdsh.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.MyMessageAdapter;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.min.MyMessageListBean;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity {

    private TextView tv_main_title;
    private TextView tv_back;
    private PullToRefreshListView listview;

    private SharePreferenceUtils sharePreferenceUtils;

    private MyMessageAdapter mAdapter;
    /**
     * Cursor sent to getNoticeList: 0 asks for the first page; after a successful load it holds
     * getCreateTim of the last item in dataBeanList.
     */
    private Long timestamped = 0L;
    /**
     * The adapter is built on this same list object, so every change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private List<MyMessageListBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        SystemBarTintManager.setTranslucentStatus(this);
        // initView must run before initData, because initData sets the adapter on the listview
        // found here.
        initView();
        initData();
        initListener();
        getMessage(0);
    }

    @Override
    public void initView() {
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_back = findViewById(R.id.tv_back);
        listview = (PullToRefreshListView) findViewById(R.id.listview);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.My_message));

        View localView = LayoutInflater.from(mContext).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(localView);

        // BOTH enables pull-down, which goes to refresh, and pull-up, which goes to loadMore.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        mAdapter = new MyMessageAdapter(mContext, dataBeanList);
        listview.setAdapter(mAdapter);
    }

    /**
     * An isMore of 0 clears the list before adding the response data (refresh); any other value
     * appends to it (load more).
     */
    private void getMessage(final int isMore) {
        ApiMineActions.getNoticeList(timestamped , new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("消息", responseInfo.result);
                MyMessageListBean myMessageListBean = new Gson().fromJson(responseInfo.result, MyMessageListBean.class);
                if (1 == myMessageListBean.getStatus()) {
                    if (isMore == 0) {//刷新
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(myMessageListBean.getData());
                    // The cursor moves only when the list holds items, so a refresh that returns
                    // nothing leaves timestamped at 0.
                    if (dataBeanList.size() > 0){
                        timestamped = dataBeanList.get(dataBeanList.size() - 1).getCreateTim();
                    }
                } else {
                    // A status other than 1 leaves the list untouched and shows the server's error
                    // text.
                    ToastUtil.showToast(mContext, myMessageListBean.getError());
                }

                //刷新数据
                mAdapter.notifyDataSetChanged();
                // Runs after both status branches, so the indicator closes even when the server
                // reports an error.
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                finishRefresh();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMessageActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Completion is posted 100 ms later rather than called directly.
     */
    private void finishRefresh() {
        listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100);
    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        //加载更多时
        if (dataBeanList != null && dataBeanList.size() > 0) {
            // Asks for the next page only when the cursor still equals the last item's create
            // time. For example, a cursor of 500 and a last item at 500 calls getMessage(1);
            // otherwise a "no more" toast is shown.
            if (timestamped.longValue() == dataBeanList.get(dataBeanList.size() - 1).getCreateTim()) {
                getMessage(1);
            } else {
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more));
            }
        } else {
            // With no items there is nothing to page from, so only the indicator is closed.
            finishRefresh();
        }
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes the request start from the first page, and isMore 0 then replaces
        // the whole list.
        timestamped = 0L;
        getMessage(0);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
