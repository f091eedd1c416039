/*
 * Shows a paged list of order verification records, in one of two modes picked from the intent's
 * order type and SysUtils.isHasGroup(). In group mode (group enabled and orderType equal to 1)
 * getGroupHistory fills dataBeanList for an OverOrderListAdapterV2 and the start/end date row is
 * shown; otherwise getHistory fills dataBean for an OrderVerifyHistoryAdapter and the date row is
 * hidden. Both modes page with the shared createTime cursor: it starts at "0" and becomes the
 * createTime of the last loaded record, and hasMore tells whether the last page returned anything.
 * Pull-to-refresh and the search button reset the cursor and clear the list; pull-up loading asks
 * for the next page.
 */
package com.jalvavik.bdsh.activity.NewOrder;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.common.pullRefresh.layout.BaseFooterView;
import com.common.pullRefresh.layout.BaseHeaderView;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.OrderVerifyHistoryAdapter;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.OrderVerifyHistoryBean;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.OverOrderListAdapterV2;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *   描述：订单核销记录
 */
public class OrderVerifyHistoryActivity extends BaseActivity implements View.OnClickListener, BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private ListView lv_verify_history;
    private BaseHeaderView headerView;
    private BaseFooterView footerView;
    private OrderVerifyHistoryAdapter adapter;
    /**
     * Paging cursor sent with each request: "0" asks for the first page, later it holds the
     * createTime of the last record received.
     */
    private String createTime = "0";
    /**
     * Page size sent to the server as a string.
     */
    private String size = "10";
    //拼团
    private int orderType=0;
    /**
     * Adapter for dataBeanList, created only in group mode, so it stays null otherwise.
     */
    private OverOrderListAdapterV2 overOrderListAdapter;
    /**
     * Holds the intent extra key under which callers pass the order type; a missing extra reads as
     * 0, which selects the plain history mode.
     */
    public class EXTRA_CODE {
        public static final String I_ORDER_TYPE = "orderType";
    }

    /**
     * initTimePicker runs before initView because the date row's click handlers in initView open
     * the pickers it builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_verify_history);
        SystemBarTintManager.setTranslucentStatus(this);
        initTimePicker();
        initView();
        initData();
    }
    /**
     * Records for the plain history mode, appended page by page by getHistory.
     */
    private List<OrderVerifyHistoryBean.DataBean> dataBean = new ArrayList<>();
    /**
     * Records for group mode, appended page by page by getGroupHistory.
     */
    private List<ProcesseListBean.DataBean> dataBeanList = new ArrayList<>();

    private TextView tv_time_Name;
    private TextView tv_time_start;
    private TextView tv_time_end;
    private TextView tv_search;
    private RelativeLayout rl_time_start;
    private RelativeLayout rl_time_end;
    private LinearLayout ll_time;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private Date nowDate;
    // 开始时间
    private Date dateStart;
    // 结束时间
    private Date dateEnd;

    // 开始时间戳，默认最近24小时
    private long startLong = new Date().getTime() - 1000 * 60 * 60 * 24;
    // 结束时间戳
    private long endLong = new Date().getTime();

    // 上一次请求是否还有数据
    private boolean hasMore = true;

    /**
     * Fetches one page of group records for the range startLong..endLong, sent as millisecond
     * strings, starting after the createTime cursor.
     */
    private void getGroupHistory() {
        ApiNewOrderActions.getGroupOrderHistory(createTime, size, startLong+"", endLong+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("验证记录:" + responseInfo.result.toString());
                ProcesseListBean bean = new Gson().fromJson(responseInfo.result, ProcesseListBean.class);
                if (1 == bean.getStatus()) {
                    // An empty or missing page sets hasMore to false, which makes onLoad show the
                    // no-more toast instead of requesting again.
                    hasMore = bean.getData() != null && bean.getData().size() > 0;
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        dataBeanList.addAll(bean.getData());
                        // Moves the cursor to the newest last item so the next call continues from
                        // there; for example, after appending ten records the cursor is the tenth
                        // record's createTime.
                        createTime=dataBeanList.get(dataBeanList.size()-1).getCreateTime()+"";
                    }
                    overOrderListAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showToast(mContext,bean.getError());
                }
                // Stopping both the header and the footer on every outcome ends whichever
                // animation, refresh or load, started this request.
                headerView.stopRefresh();
                footerView.stopLoad();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                headerView.stopRefresh();
                footerView.stopLoad();
            }
        });
    }

    /**
     * 初始化时间控件
     */
    private void initTimePicker() {
        // 默认选中当前日期
        Calendar selectedDate = Calendar.getInstance();

        // 可选择的日历：2013.1.1-当前时间
        Calendar startDate = Calendar.getInstance();
        // Selectable range for both pickers runs from 1 January 2013 to today.
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January.
        startDate.set(2013, 0, 1);
        // Copies only today's year, month and day, so the picker cannot go past today.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        // 起始时间设置监听器
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Checks the pick against the current end date; a start after the end is refused
                // with a toast and startLong and the label keep their old values.
                dateStart = date;
                if (dateStart.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(OrderVerifyHistoryActivity.this, getResources().getString(R.string.StartTime_Smeller_Than_EndTime));
                } else {
                    nowDate = new Date();
                    // Only an accepted pick changes startLong, which the next group request sends
                    // as the range start.
                    startLong = date.getTime();
                    // The label shows the picked date as formatted by
                    // DateTimeUtils.timeStamp3Date.
                    String startTime = DateTimeUtils.timeStamp3Date(date.getTime());
                    tv_time_start.setText(startTime);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getResources().getString(com.hyphenate.easeui.R.string.cancel))
                .setSubmitText(getResources().getString(R.string.Sure))
                .setContentTextSize(15)
                .setTitleSize(18)
                .setTitleText(getResources().getString(R.string.Select_Time))
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setSubmitColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.white))
                .setTitleBgColor(ContextCompat.getColor(this, com.common.zxing.R.color.colorPrimary))
                .setBgColor(ContextCompat.getColor(this, R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel(getResources().getString(R.string.Year), getResources().getString(R.string.Month), getResources().getString(R.string.Day), "", "", "")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
        // 结束时间设置监听器
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dateEnd = date;
                // Refuses an end date earlier than the current start date; startLong, endLong and
                // the label are then left unchanged.
                if (dateStart.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(OrderVerifyHistoryActivity.this, getResources().getString(R.string.EndTime_Greater_Than_StartTime));
                } else {
                    nowDate = new Date();
                    // A picked date earlier than now gets one day added, so endLong lies
                    // 86,400,000 ms after the picked time; a picked time not before now leaves
                    // endLong unchanged.
                    if (date.getTime() < nowDate.getTime()) {
                        endLong = date.getTime() + 1000 * 60 * 60 * 24;
                    }
                    // The label shows the picked date itself, not the one-day-later endLong.
                    String endTime = DateTimeUtils.timeStamp3Date(date.getTime());
                    tv_time_end.setText(endTime);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getResources().getString(com.hyphenate.easeui.R.string.cancel))
                .setSubmitText(getResources().getString(R.string.Sure))
                .setContentTextSize(15)
                .setTitleSize(18)
                .setTitleText(getResources().getString(R.string.Select_Time))
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setSubmitColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.white))
                .setTitleBgColor(ContextCompat.getColor(this, com.common.zxing.R.color.colorPrimary))
                .setBgColor(ContextCompat.getColor(this, R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel(getResources().getString(R.string.Year), getResources().getString(R.string.Month), getResources().getString(R.string.Day), "", "", "")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
    }
    @Override
    public void initView() {
        // Seeds the picker comparison dates from the default range: the start is 24 hours before
        // creation and the end is the creation time.
        dateEnd = new Date(endLong);
        dateStart = new Date(startLong);
        lv_verify_history = (ListView) findViewById(R.id.lv_verify_history);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_time_Name = (TextView) findViewById(R.id.tv_time_Name);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        tv_search = (TextView) findViewById(R.id.tv_search);
        rl_time_start = (RelativeLayout) findViewById(R.id.rl_time_start);
        rl_time_end = (RelativeLayout) findViewById(R.id.rl_time_end);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.GONE);
        tv_main_title.setText(getResources().getString(R.string.record));
        headerView = (BaseHeaderView) findViewById(R.id.headerView);
        footerView = (BaseFooterView) findViewById(R.id.footerView);
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        tv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        rl_time_start.setOnClickListener(this);
        rl_time_end.setOnClickListener(this);
        // Inflates the shared empty placeholder and adds it to the list's parent at child index 1,
        // so the ListView can show it while its adapter has no rows.
        final View textEntryView = LayoutInflater.from(this).inflate(R.layout.pulltorefreshview_common_empty, null);
        ((ViewGroup) lv_verify_history.getParent()).addView(textEntryView, 1);
        lv_verify_history.setEmptyView(textEntryView);
        // Reads the order type before choosing the mode, which keeps the first request and the
        // visible date row in step with it.
        orderType = getIntent().getIntExtra(EXTRA_CODE.I_ORDER_TYPE, 0);
        // (1-orderType)==0 holds only when orderType is 1; together with isHasGroup() this is the
        // group mode test used throughout the class.
        if(SysUtils.isHasGroup()&&(1-orderType)==0){
            getGroupHistory();
            ll_time.setVisibility(View.VISIBLE);
        }else {
            getHistory();
            ll_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Builds the adapter that the mode's request callback notifies, bound to the same list
        // object that the callback appends to.
        if(SysUtils.isHasGroup()&&(1-orderType)==0){
            overOrderListAdapter = new OverOrderListAdapterV2(mContext, dataBeanList);
            lv_verify_history.setAdapter(overOrderListAdapter);
        }else {
            adapter = new OrderVerifyHistoryAdapter(mContext, dataBean);
            lv_verify_history.setAdapter(adapter);
        }
        // Fills both date labels from the default range before any picker is used.
        tv_time_start.setText(DateTimeUtils.timeStamp3Date(startLong));
        tv_time_end.setText(DateTimeUtils.timeStamp3Date(endLong));
        lv_verify_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Chooses the list by the same mode test as the adapter, so a position maps to the
                // record shown at that row, and passes that record's order number with the order
                // type.
                OrderUtils.gotoOrderInfo(OrderVerifyHistoryActivity.this,(SysUtils.isHasGroup()&&(1-orderType)==0 ? dataBeanList.get(position).getOrderNo() : dataBean.get(position).getOrderNo()),orderType);
            }
        });
    }
    /**
     * Fetches one page of plain verification records after the createTime cursor, with no date
     * range.
     */
    private void getHistory() {
        ApiNewOrderActions.getOrderVerifyHistory(createTime, size, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("验证记录:" + responseInfo.result.toString());
                OrderVerifyHistoryBean bean = new Gson().fromJson(responseInfo.result, OrderVerifyHistoryBean.class);
                if (1 == bean.getStatus()) {
                    // Same paging rule as the group request: an empty page ends paging until the
                    // next refresh.
                    hasMore = bean.getData() != null && bean.getData().size() > 0;
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        dataBean.addAll(bean.getData());
                        // Advances the cursor to the createTime of the last record now held.
                        createTime=dataBean.get(dataBean.size()-1).getCreateTime()+"";
                    }
                    // Notifies the plain adapter, which initData creates in this mode.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                headerView.stopRefresh();
                footerView.stopLoad();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                headerView.stopRefresh();
                footerView.stopLoad();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                // Search only rebuilds group results: it resets the cursor, clears and redraws the
                // group list, then requests the first page with the current date range.
                createTime = "0";
                dataBeanList.clear();
                if (overOrderListAdapter != null) {
                    overOrderListAdapter.notifyDataSetChanged();
                }
                getGroupHistory();
                break;
            case R.id.rl_time_start:
                pvStartTime.show();
                break;
            case R.id.rl_time_end:
                pvEndTime.show();
                break;
        }
    }

    /**
     * Loads the next page when the footer is pulled.
     */
    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        this.footerView = baseFooterView;
        // Picks the list of the active mode by the same group test used elsewhere.
        List<?> list = (SysUtils.isHasGroup()&&(1-orderType)==0) ? dataBeanList : dataBean;
        // With no records loaded there is nothing to continue from, so the footer just stops;
        // first pages come from refresh or search.
        if (list != null && list.size() > 0) {
            if (hasMore) {
                if(SysUtils.isHasGroup()&&(1-orderType)==0){
                    getGroupHistory();
                    ll_time.setVisibility(View.VISIBLE);
                }else {
                    getHistory();
                    ll_time.setVisibility(View.GONE);
                }
            } else {
                // The last page came back empty, so the user is told there is no more data and no
                // request is made.
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more));
                footerView.stopLoad();
            }
        } else {
            footerView.stopLoad();
        }
    }

    /**
     * Starts over from the first page in the active mode.
     */
    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        this.headerView = baseHeaderView;
        // Resetting the cursor and clearing both lists makes the reply replace the records instead
        // of being appended to them.
        createTime = "0";
        if (dataBean != null && dataBean.size() > 0) {
            dataBean.clear();
        }
        if (dataBeanList != null && dataBeanList.size() > 0) {
            dataBeanList.clear();
        }
        if(SysUtils.isHasGroup()&&(1-orderType)==0){
            getGroupHistory();
            ll_time.setVisibility(View.VISIBLE);
        } else {
            getHistory();
            ll_time.setVisibility(View.GONE);
        }
    }
}
