/*
 * Shows a shop's activities fetched from the server and sends taps on to the detail, create and
 * web-based settings screens. onCreate calls initView, then initData, then getGoodsCategoryList.
 * initView must come first because initData sets visibility and the adapter on the views it finds,
 * and initData must come before the request because it sets shopId and the adapter that the
 * callback updates. The request callback clears and refills dataBeanList and then notifies the
 * adapter built from it. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and a CommonEvent with key 68 reloads the list.
 */
package com.jalvavik.shop.activity.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.common.webView.WebViewActivity;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.HuoDongAdapter;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.HuoDongListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理页面
 */

public class HuoDongManagerActivityV2 extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private TextView tv_main_right;//新建活动
    private ListView listView;//活动列表

    /**
     * Starts empty and is filled from preferences in initData, so the request reads shopId only
     * after initData has run.
     */
    private String shopId = "";
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Only cleared and refilled, never reassigned, and each change is followed by
     * notifyDataSetChanged on the adapter built from this list.
     */
    private List<HuoDongListBean.DataBean> dataBeanList = new ArrayList<>();
    private HuoDongAdapter adapter;
    private RelativeLayout rl_order_return, rl_redBack, rl_shop_discount;//rl_order_return: 订单返还设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_manager_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registration is paired with the unregister in onDestroy, so events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Runs last, after initData has set shopId and created the adapter that the callback
        // notifies.
        getGoodsCategoryList();
    }

    /**
     * Requests the activities for shopId, then rebuilds dataBeanList from the JSON response and
     * drops each activity type whose shop feature flag in preferences is "0".
     */
    private void getGoodsCategoryList() {
        ApiManagementActions.getGameRule(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // A missing response or body leaves the displayed list unchanged.
                if (null == responseInfo || null == responseInfo.result) {
                    return;
                }
                HuoDongListBean huoDongListBean = gson.fromJson(responseInfo.result, HuoDongListBean.class);
                // If getData does not pass the ValidateUtil.isAbsList check, a status of 1 empties
                // the shown list and any other status shows the server error. In both cases the
                // filtering below is skipped.
                if (!ValidateUtil.isAbsList(huoDongListBean.getData())) {
                    if (1 == huoDongListBean.getStatus()) {
                        dataBeanList.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mContext, huoDongListBean.getError());
                    }
                    return;
                }
                // Status 1 leads to filling the list; any other value only shows the error text.
                if (1 == huoDongListBean.getStatus()) {
                    dataBeanList.clear();
                    // 移除店铺已关闭类型的活动
                    for (int i = 0; i < huoDongListBean.getData().size(); i++) {
                        if(huoDongListBean.getData()==null||huoDongListBean.getData().get(i)==null ||ValidateUtil.isNull(huoDongListBean.getData().get(i).getGameType())){
                            return;
                        }
                        // Each of the four type checks applies only when its preference value is
                        // non-null and exactly "0", so a missing value keeps that type. A removal
                        // ends with continue, so the remaining checks are not run on the next item
                        // before the index is adjusted.
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopManJian()) && SharePreferenceMethodUtils.getHasShopManJian().equals("0")) {
                            if(!ValidateUtil.isAbsList(huoDongListBean.getData()) || huoDongListBean.getData().get(i)==null|| ValidateUtil.isNull(huoDongListBean.getData().get(i).getGameType())){
                                return;
                            }
                            if (huoDongListBean.getData().get(i).getGameType()==1) {  // 关闭了满减
                                huoDongListBean.getData().remove(i);
                                i--;
                                continue;
                            }
                        }
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopManZeng()) && SharePreferenceMethodUtils.getHasShopManZeng().equals("0")) {
                            if(!ValidateUtil.isAbsList(huoDongListBean.getData()) || huoDongListBean.getData().get(i)==null|| ValidateUtil.isNull(huoDongListBean.getData().get(i).getGameType())){
                                return;
                            }
                            if (huoDongListBean.getData().get(i).getGameType()==2) { // 关闭了满赠
                                huoDongListBean.getData().remove(i);
                                i--;
                                continue;
                            }
                        }
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopShouDanJian()) && SharePreferenceMethodUtils.getHasShopShouDanJian().equals("0")) {
                            if(!ValidateUtil.isAbsList(huoDongListBean.getData()) || huoDongListBean.getData().get(i)==null|| ValidateUtil.isNull(huoDongListBean.getData().get(i).getGameType())){
                                return;
                            }
                            if (huoDongListBean.getData().get(i).getGameType()==3) { // 关闭了首单立减
                                huoDongListBean.getData().remove(i);
                                i--;
                                continue;
                            }
                        }
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopShouDanZeng()) && SharePreferenceMethodUtils.getHasShopShouDanZeng().equals("0")) {
                            if(!ValidateUtil.isAbsList(huoDongListBean.getData()) || huoDongListBean.getData().get(i)==null|| ValidateUtil.isNull(huoDongListBean.getData().get(i).getGameType())){
                                return;
                            }
                            if (huoDongListBean.getData().get(i).getGameType()==4) { // 关闭了首单赠送
                                huoDongListBean.getData().remove(i);
                                i--;
                                continue;
                            }
                        }
                    }
                    // Adds only the entries left after filtering, into the list cleared above,
                    // then refreshes the rows.
                    dataBeanList.addAll(huoDongListBean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mContext, huoDongListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure, only the toast is shown and the current rows stay.
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        listView = (ListView) findViewById(R.id.lv_listview);
        rl_redBack= (RelativeLayout) findViewById(R.id.rl_redBack);//红包管理
        rl_order_return = (RelativeLayout) findViewById(R.id.rl_order_return);
        rl_shop_discount = (RelativeLayout) findViewById(R.id.rl_shop_discount);
        tv_main_title.setText(getResources().getString(R.string.Activity_Management));
        tv_main_right.setText(getResources().getString(R.string.New));
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        rl_redBack.setOnClickListener(this);
        rl_order_return.setOnClickListener(this);
        rl_shop_discount.setOnClickListener(this);

        // Runs after the title is set above, so a value of "1" replaces the title with the
        // Full_reduction string.
        String showNewActivityManageMent = SharePreferenceMethodUtils.getShowNewActivityManageMent();
        if ("1".equals(showNewActivityManageMent)) {
            tv_main_title.setText(getResources().getString(R.string.Full_reduction));
        }
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();
        // The order-return row is shown only when the stored value equals "1" and hidden
        // otherwise.
        String shopHasPayFinishPacket = SharePreferenceMethodUtils.getShopHasPayPacket();
        if (!TextUtils.isEmpty(shopHasPayFinishPacket) && "1".equals(shopHasPayFinishPacket)) {
            rl_order_return.setVisibility(View.VISIBLE);
        } else {
            rl_order_return.setVisibility(View.GONE);
        }

        // Only ever sets VISIBLE. With no else branch, any other value leaves the coupon row as
        // the layout defines it.
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getHasCoupon()) && "1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
            rl_shop_discount.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before getGoodsCategoryList runs, because both callback branches
        // call notifyDataSetChanged on it.
        adapter = new HuoDongAdapter(mContext, dataBeanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen in "modify" mode with the tapped bean and its id as the
                // string extra "pId". The position indexes dataBeanList, the same list the adapter
                // draws.
                Intent intent = new Intent(mContext, HuoDongInfoActivityV2.class);
                intent.putExtra("Huodong", (Serializable) dataBeanList.get(position));
                intent.putExtra("activity", "modify");
                intent.putExtra("pId", "" + dataBeanList.get(position).getId());
                startActivity(intent);

            }
        });
    }

    /**
     * Called on the main thread by EventBus through its onEventMainThread naming convention. Key
     * 68 re-runs the request, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent info) {
        switch (info.getKey()) {
            case 68: //刷新活动列表
                getGoodsCategoryList();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Read once per click and used by the three web entries below.
        String token = SharePreferenceMethodUtils.getAccessToken();
        switch (v.getId()) {
        
            case R.id.rl_redBack:
            	  Intent intent4 = new Intent(mContext, WebViewActivity.class);
                  // The page path carries the token and shopId as query parameters, and the
                  // remaining extras configure WebViewActivity.
                  intent4.putExtra("url", "haoguanjia_shop/manageredpacket.html?token=" + token + "&shopId=" + shopId);
                  intent4.putExtra("title",  "红包管理");
                  intent4.putExtra("isNet", 0);
                  intent4.putExtra("isShowBack", 1);
                  intent4.putExtra("needLocation", 0);
                  intent4.putExtra("type", "1");
                  startActivity(intent4);
            break;
        case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                //新建活动
                Intent intent = new Intent(mContext, HuoDongInfoActivityV2.class);
                intent.putExtra("activity", "add");
                startActivity(intent);
                break;
            case R.id.rl_order_return:
                // 跳转
                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                String webUrl = "https://o2o.shop-platform.example/h5/shopActivityH5/#/activityList?token=" + token + "&sysAppKey=" + getResources().getString(R.string.sysCustomer) + "&u=" + ApiConstants.base_host + "&lang=" + language + "&packetType=9";
                WebViewUtils.openNetWebView(mContext, webUrl, getResources().getString(R.string.Order_return_setting), "orderReturnSetting", getResources().getString(R.string.New));
               break;
            case R.id.rl_shop_discount:
                String language2 = SharePreferenceMethodUtils.getSysSameLanguage();
                WebViewUtils.openNetWebView(mContext, "https://o2o.shop-platform.example/h5/shopActivityH5/#/activityList?token=" + token + "&sysAppKey=" + getResources().getString(R.string.sysCustomer) + "&u=" + ApiConstants.base_host + "&lang=" + language2 + "&packetType=2", getResources().getString(R.string.Merchant_Coupon_Settings), "MerchantCouponSettings", getResources().getString(R.string.New));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
