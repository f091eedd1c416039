/*
 * Lists group-buy orders in one of two modes, chosen by the launching intent: ongoing orders when
 * the "type" extra is empty, and verification history (finished orders) when it is set. Both fetch
 * methods write into the shared dataBean list that the adapter renders, and both reset the
 * pull-to-refresh widget through finishRefresh. Pulling down reloads with a zero cursor, which
 * clears the list. Pulling up passes the createTime of the last row as a cursor and appends the
 * next page. The title's right button opens a second copy of this screen in history mode.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiProcesseActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.GroupByOrderListAdapter;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.bean.OrderListBean;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private LinearLayout ll_empty;
    private PullToRefreshListView listview;
    private SharePreferenceUtils sharePreferenceUtils;
    private GroupByOrderListAdapter adapter;
    private int page = 1;
    /**
     * Number of orders asked for per request; it is sent to the API as a string.
     */
    private int size = 20;
    private List<OrderInfoBean> dataBean = new ArrayList<>();
    private Long createTime = 0L;
    /**
     * Fixed order kind that is passed to both list endpoints and to the order detail screen.
     */
    private int orderType = 1;
    //完成订单或正在进行订单列表，0进行中，1已完成
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        SystemBarTintManager.setTranslucentStatus(this);
        //注册订阅者
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        listview = (PullToRefreshListView) findViewById(R.id.listview);

        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);

        // A non-empty "type" extra means history mode, so the right button is hidden because this
        // screen is already the history view.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
            tv_main_right.setVisibility(View.GONE);
            tv_main_title.setText(getResources().getString(R.string.Verification_history));
            // The first load uses isMore 0 with a 0 cursor, the one combination that clears
            // earlier rows before the response is added.
            getOverOrderList(0, 0L);
            // type has to be set here, because initData runs after initView and passes type to the
            // adapter constructor.
            type = 1;
        } else {
            tv_main_title.setText(getResources().getString(R.string.Tab_Group));
            tv_main_right.setVisibility(View.VISIBLE);
            tv_main_right.setText(getResources().getString(R.string.Verification_history));
            getOrderList(0, 0L);
            type = 0;
        }
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // The adapter keeps dataBean, so later notifyDataSetChanged calls show whatever the fetch
        // callbacks added to that same list.
        adapter = new GroupByOrderListAdapter(mContext, dataBean, type);
        View emptyView_layout = LayoutInflater.from(mContext).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(emptyView_layout);
        // BOTH turns on the pull-down gesture (refresh) and the pull-up gesture (loadMore) that
        // are wired in the listener below.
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
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The click position is shifted down by one before indexing dataBean, to match
                    // a leading header row; a position with no backing order is swallowed by the
                    // empty catch, so the tap does nothing.
                    OrderUtils.gotoOrderInfo(mContext, dataBean.get(position - 1).getOrderNo(), orderType);
                } catch (Exception e) {

                }
            }
        });


    }

    /**
     * 接收到分发到事件
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {

        // No key is handled yet, so every event falls to the default branch; the method gives the
        // EventBus registration in onCreate a subscriber.
        int key = event.getKey();
        //执行该消息下的逻辑操作
        switch (key) {
            default:
                break;
        }
    }

    /**
     * 订单--进行中订单
     */
    public void getOrderList(int isMore, final Long createTime) {

        // Loads ongoing orders for the createTime cursor, size at a time; isMore is sent to the
        // API and also decides below whether rows are appended or inserted at the front.
        ApiProcesseActions.ShopIngList(createTime + "", size + "", isMore, orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderListBean bean = gson.fromJson(responseInfo.result, OrderListBean.class);
                if (bean != null) {
                    if (1 == bean.getStatus()) {
                        if (dataBean == null) {
                            dataBean = new ArrayList<>();
                        }

                        // Only a fresh load (isMore 0 with a 0 cursor) drops the existing rows, so
                        // a refresh replaces the list while a load-more keeps it.
                        if (0 == isMore && 0L == createTime) {
                            dataBean.clear();
                        }

                        if (ValidateUtil.isAbsList(bean.getData())) {
                            // 1 - isMore is zero only when isMore is 1, so load-more pages go at
                            // the end and any other value inserts the page at index 0; for
                            // example, a pull-up with 20 rows shown adds the next page from
                            // position 20 on.
                            if (1 - isMore == 0) {
                                dataBean.addAll(bean.getData());
                            } else {
                                dataBean.addAll(0, bean.getData());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A status other than 1 shows the server's error text; a "notLogin" type
                        // also sends the user to login and closes this screen.
                        ToastUtil.showToast(mContext, bean.getError());
                        if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals
                                ("notLogin")) {
                            LoginUtils.gotoLogin(mContext, "notLogin");
                            finish();
                        }
                    }
                    // Reached for every parsed response, so the refresh indicator is reset for
                    // both success and error statuses.
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only resets the indicator, and the current rows stay on
                // screen.
                finishRefresh();
            }
        });
    }

    /**
     * 订单--已完成订单
     */
    public void getOverOrderList(int isMore, final Long createTime) {

        // Same flow as getOrderList, but against the finished-order endpoint; isMore is not sent
        // to the API and only drives the clear, append or prepend choice below.
        ApiProcesseActions.getShopFinishList(createTime + "", size + "", orderType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderListBean bean = gson.fromJson(responseInfo.result, OrderListBean.class);
                if (bean != null) {
                    if (1 == bean.getStatus()) {
                        if (dataBean == null) {
                            dataBean = new ArrayList<>();
                        }

                        if (0 == isMore && 0L == createTime) {
                            dataBean.clear();
                        }

                        if (ValidateUtil.isAbsList(bean.getData())) {
                            if (1 - isMore == 0) {
                                dataBean.addAll(bean.getData());
                            } else {
                                dataBean.addAll(0, bean.getData());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                        if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals
                                ("notLogin")) {
                            LoginUtils.gotoLogin(mContext, "notLogin");
                            finish();
                        }
                    }
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                finishRefresh();
            }
        });
    }

    /*
    *  下拉刷新更新数据
    * */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // The launching intent is read again on each refresh, so the list stays in the same mode
        // as the first load.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
            getOverOrderList(0, 0L);
            type = 1;
        } else {
            getOrderList(0, 0L);
            type = 0;
        }
    }

    /*
    *  上拉加载更多数据
    * */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        // The cursor stays 0 only when loading is refused; otherwise it becomes the createTime of
        // the last row.
        Long createTime_last = 0L;
        if (ValidateUtil.isAbsList(dataBean)) {
            // A null last row counts as the end of the data: no request is made, and the indicator
            // is reset so the pull gesture does not stay open.
            if (dataBean.get(dataBean.size() - 1) == null) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more));
                finishRefresh();
            } else {
                // The createTime of the last shown order becomes the cursor for the next page; if
                // the last row has createTime 1000, then 1000 is sent and the result is appended.
                createTime_last = dataBean.get(dataBean.size() - 1).getCreateTime();
                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                    getOverOrderList(1, createTime_last);
                    type = 1;
                } else {
                    getOrderList(1, createTime_last);
                    type = 0;
                }
            }
        } else {
            // With no rows there is no cursor, so a pull-up only reports that there is no more
            // data.
            ToastUtil.showToast(mContext, getResources().getString(R.string.no_more));
            finishRefresh();
        }
    }

    /*
    *   重置上拉加载控件状态
    * */
    private void finishRefresh() {
        // onRefreshComplete is posted with a 100 ms delay instead of being called directly, so it
        // runs after the current callback returns, including when called from inside the pull
        // listener.
        listview.postDelayed(new Runnable() {

            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // Starts a new copy of this screen with the history extra, and the current
                // ongoing-order screen stays on the back stack.
                Intent intent = new Intent(mContext, GroupBuyOrderActivity.class);
                intent.putExtra(EXTRA_CODE.S_TYPE, S_TYPE_CODE.S_HISTORY);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so the bus stops delivering
        // events to this destroyed activity.
        super.onDestroy();
        //onDestroy后需要取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Intent 参数键
     */
    public class EXTRA_CODE {
        /**
         * Any non-empty value under this key selects history mode; in this code only onClick
         * writes it, using S_HISTORY.
         */
        public static final String S_TYPE = "type";
    }


    /**
     * type 参数取值，history 表示核销记录
     */
    public class S_TYPE_CODE {
        public static final String S_HISTORY = "history";
    }
}
