/*
 * A shop management dashboard: it loads today's shop figures from the server and shows them under
 * a pull-to-refresh layout, and it sends taps on its menu rows to other screens. onCreateView
 * binds the views, reads the shop id and then requests the figures. The business flags isWork and
 * isOpen are shared state. The figures callback copies them from the server, and the take-orders
 * and off-duty buttons change isWork and send it back through StatusModify. Each successful status
 * change reloads the figures, as do the swipe gesture and an EventBus event with key 18.
 */
package com.jalvavik.shop.fragment.audit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.common.webView.WebViewActivity;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.shop.activity.manager.BusinessActivityV2;
import com.jalvavik.bdsh.activity.management.ChooseReleaseActivity;
import com.jalvavik.bdsh.activity.management.GoodsActivity;
import com.jalvavik.bdsh.activity.management.HuoDongBusinessActivity;
import com.jalvavik.bdsh.activity.management.QualificationsActivity;
import com.jalvavik.bdsh.activity.management.ShopDecorationActivity;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.ShopStatistics;
import com.jalvavik.shop.activity.WalletActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 管理Fragment
 */
public class AuditManagementFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root of the inflated layout; initView looks up every child through it, so it must be
     * assigned before initView runs.
     */
    private View view;
    private SwipeRefreshLayout mSwipeLayout;
    private TextView tv_main_title, tv_todayMoney, tv_todayOrder, tv_account, tv_main_right;
    public SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout ll_shop_decoration, ll_mine_balance, ll_jieshou,
            ll_business, ll_shop_classification, ll_work_settings, ll_task,ll_activity_business, ll_qualifications;
    /**
     * Status strings passed to StatusModify; they stay empty until the first successful figures
     * response fills isWork and isOpen, and are sent as they stand if a button is tapped earlier.
     */
    private String shopId = "", isWork = "", isOpen = "", isStopWork = "";
    private Button bt_appoint, bt_xiaban;
    /**
     * Starts at 4 and is overwritten by every successful figures response.
     */
    private int monthPopTimes = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_management_audit, container, false);
        // The guard matters because onCreateView can run again on the same instance when its view
        // is recreated, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initView needs view, and getTodayData returns without a request while
        // shopId is empty, so initData must set shopId first.
        initView();
        initData();
        getTodayData();
        return view;
    }

    private void initData() {
        // The income-details branch of onClick only opens its page when this is non-null, which
        // holds once initData has run.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        shopId = SharePreferenceMethodUtils.getShareShopID();
    }

    private void initView() {
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        bt_appoint = (Button) view.findViewById(R.id.bt_appoint);
        bt_xiaban = (Button) view.findViewById(R.id.bt_xiaban);
        ll_shop_decoration = (LinearLayout) view.findViewById(R.id.ll_shop_decoration);
        ll_mine_balance = (LinearLayout) view.findViewById(R.id.ll_mine_balance);
        ll_jieshou = (LinearLayout) view.findViewById(R.id.ll_jieshou);
        ll_business = (LinearLayout) view.findViewById(R.id.ll_business);
        ll_shop_classification = (LinearLayout) view.findViewById(R.id.ll_shop_classification);
        ll_work_settings = (LinearLayout) view.findViewById(R.id.ll_work_settings);
        ll_task = (LinearLayout) view.findViewById(R.id.ll_task);
        ll_activity_business = (LinearLayout) view.findViewById(R.id.ll_activity_business);
        ll_qualifications = (LinearLayout) view.findViewById(R.id.ll_qualifications);

        tv_todayMoney = (TextView) view.findViewById(R.id.tv_todayMoney);
        tv_todayOrder = (TextView) view.findViewById(R.id.tv_todayOrder);
        tv_account = (TextView) view.findViewById(R.id.tv_account);
        tv_main_title.setText(getResources().getString(R.string.Managements));

        tv_main_right.setVisibility(View.VISIBLE);
        // The right-hand header label serves as the income-details entry handled in onClick.
        tv_main_right.setText("收入明细");

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_manage);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        ll_shop_decoration.setOnClickListener(this);
        ll_mine_balance.setOnClickListener(this);
        ll_business.setOnClickListener(this);
        ll_shop_classification.setOnClickListener(this);
        ll_work_settings.setOnClickListener(this);
        ll_activity_business.setOnClickListener(this);
        // This row has its own listener instead of the shared onClick switch and opens the
        // qualifications screen through startAty.
        ll_qualifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAty();
            }
        });
        ll_task.setOnClickListener(this);
        bt_appoint.setOnClickListener(this);
        bt_xiaban.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }
    /**
     * Public so callers outside the click handling can open the qualifications screen directly.
     */
    public void startAty() {
        Intent qualificationsIntent = new Intent(getActivity(), QualificationsActivity.class);
        startActivity(qualificationsIntent);
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        // Read on every click; only the room page and income details use it.
        String token = SharePreferenceMethodUtils.getAccessToken();
        switch (view.getId()) {
            case R.id.ll_business://商家信息
                intent = new Intent(getActivity(), BusinessActivityV2.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_balance://商家余额
                intent = new Intent(getActivity(), WalletActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_xiaban://下班
                // The buttons switch before the server answers, and "0" is the off-duty value
                // StatusModify sends. Nothing here reverts them if the request fails; the next
                // successful figures load resets them from the server value.
                isWork = "0";
                bt_appoint.setVisibility(View.VISIBLE);
                ll_jieshou.setVisibility(View.GONE);
                StatusModify();

                break;
            case R.id.bt_appoint://接单
                // "1" marks taking orders, matching the branch in getTodayData that treats any
                // value but "0" as working.
                isWork = "1";
                bt_appoint.setVisibility(View.GONE);
                ll_jieshou.setVisibility(View.VISIBLE);
                StatusModify();

                break;
            case R.id.ll_work_settings://接单设置
                intent = new Intent(getActivity(), GoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_task://管理房间
                intent = new Intent(getActivity(), WebViewActivity.class);
                // Relative page path plus query. For example, token abc and shopId 7 give
                // ferryLive/index.html?token=abc&shopId=7&appTag= followed by the action_name
                // string. The token is not checked here, unlike in the income-details branch.
                intent.putExtra("url", "ferryLive/index.html?" + "token=" + token + "&shopId=" + shopId + "&appTag=" + getActivity().getString(R.string.action_name));
                intent.putExtra("title", "管理房间");
                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);
                intent.putExtra("needLocation", 0);
                intent.putExtra("type", "1");//跳转类别
                startActivity(intent);
                break;
            case R.id.ll_shop_decoration://店铺装修
                intent = new Intent(getActivity(), ShopDecorationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_shop_classification://商品分类
                intent = new Intent(getActivity(), ChooseReleaseActivity.class);
                intent.putExtra("type", "guanli");
                startActivity(intent);
                break;
            case R.id.ll_activity_business://活动商家
                intent = new Intent(getActivity(), HuoDongBusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_main_right://收入明细
                if (sharePreferenceUtils != null) {
                    // Without a token the user is sent to login and no page opens.
                    if (ValidateUtil.isNull(token)) {
                        LoginUtils.gotoLogin(getContext());
                        return;
                    }
                    // The page gets the token, a fixed type=shop, an empty app value and the API
                    // base host as u.
                    WebViewUtils.openLocalWebView(getContext(),
                            "pop_history_h5/shopOrderIncomeHistory.html?token=" + token + "&type=shop&app=&u=" + ApiConstants.base_host, "收入明细");
                }
                break;
        }
    }

    /**
     * EventBus接收消息
     */
    public void onEventMainThread(CommonEvent commonEvent) {

        // Only key 18 is handled; any other key is ignored.
        switch (commonEvent.getKey()) {
            case 18://刷新管理页数据
                getTodayData();
                break;
        }
    }

    /**
     * 修改营业状态
     */
    private void StatusModify() {
        ApiManagementActions.StatusModify(shopId, isWork, isOpen, isStopWork,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The request can finish after the fragment is detached, when getActivity
                        // and getResources are no longer usable, so the callback stops here.
                        if (!isAdded()) {
                            return;
                        }
                        CommonRequestResultBean result = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                        // Status 1 means success; any other status shows the server's error text
                        // after a fixed prefix.
                        if (1 == result.getStatus()) {
                            // The message is chosen from isWork as it is when the response
                            // arrives, normally the value just sent.
                            if ("0".equals(isWork)) {
                                ToastUtil.showToast(getActivity(), getResources().getString(R.string.after_work));
                            } else {
                                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Start_a_business));
                            }
                            // Reloading makes the buttons and figures follow what the server now
                            // holds.
                            getTodayData();
                        } else {
                            ToastUtil.showToast(getActivity(), "修改营业状态失败~" + result.getError());

                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtil.showToast(getActivity(), "网络连接错误，请重试~" + e.getMessage());

                    }
                });
    }

    /**
     * 获取今日收入，今日订单等
     */
    private void getTodayData() {
        // With no stored shop id, no request is made and no callback runs.
        if (!TextUtils.isEmpty(shopId)) {
            ApiManagementActions.getTodayData(shopId,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print(responseInfo.result);
                            ShopStatistics result = new Gson().fromJson(responseInfo.result, ShopStatistics.class);
                            if (1 == result.getStatus()) {
                                // The server values are turned into strings with + "" so they
                                // match the "0" and "1" comparisons and the form StatusModify
                                // sends. For example, 0 becomes "0".
                                isWork = result.getInfo().getIsWork() + "";
                                isOpen = result.getInfo().getIsOpen() + "";

                                // The work state is written to preferences on every successful
                                // load.
                                SharePreferenceMethodUtils.putShopIsWork(isWork);
                                monthPopTimes = result.getInfo().getMonthPopTimes();
                                // Both money values are rounded with DoubleUtil.round to 2 places
                                // and prefixed with the stored currency unit.
                                tv_todayMoney.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(result.getInfo().getTodayMoney(), 2));
                                tv_todayOrder.setText("" + result.getInfo().getTodayOrderCount());
                                tv_account.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(result.getInfo().getAccount(), 2));
                                //配送时间
                                SharePreferenceMethodUtils.putAppointAfterDate(result.getInfo().getAppointAfterDate());
                                // Both appointment dates are saved to preferences on each
                                // successful load.
                                SharePreferenceMethodUtils.putAppointmentDate(result.getInfo().getAppointmentDate());

                                // Off duty shows the take-orders button; any other value hides it
                                // and shows the order-receiving area.
                                if ("0".equals(isWork)) {
                                    bt_appoint.setVisibility(View.VISIBLE);
                                    ll_jieshou.setVisibility(View.GONE);
                                } else {
                                    bt_appoint.setVisibility(View.GONE);
                                    ll_jieshou.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtil.showToast(getActivity(), result.getError());

                            }
                            // The spinner is cleared after either status, and again in onFailure,
                            // so a refresh always ends when a callback runs.
                            if (mSwipeLayout != null)
                                mSwipeLayout.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            if (mSwipeLayout != null)
                                mSwipeLayout.setRefreshing(false);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture only reloads; the spinner is stopped in the request callbacks.
        getTodayData();
    }
}
