/*
 * Shows the shop's activity (game) rules and lets the user open one for editing, add a new one, or
 * manage red packets in a web page. initData reads the shop id from preferences, and onCreate
 * fetches the list only after that, because the request uses shopId. The fetch clears
 * dataBeanList, drops entries whose game type 1 to 4 is turned off by the matching shop flag, and
 * fills the list that the adapter renders. An EventBus event with key 68 runs the same fetch
 * again, so other screens can ask this list to reload.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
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
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.HuoDongListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动规则
 */
public class HuoDongBusinessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from preferences in initData, before the first fetch reads it.
     */
    private String shopId = "";
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private ListView listView;
    private RelativeLayout rl_redBack;

    private HuoDongAdapter adapter;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Handed to the adapter once and afterwards only cleared and refilled, never replaced, so the
     * adapter always sees the current rows.
     */
    private List<HuoDongListBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_rule);
        SystemBarTintManager.setTranslucentStatus(this);
        //注册订阅者
        EventBus.getDefault().register(this);
        initView();
        initData();

        // Must come after initData, which sets shopId and creates the adapter that the callback
        // notifies.
        getGoodsCategoryList();
    }

    private void getGoodsCategoryList() {
        ApiManagementActions.getGameRule(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("活动列表" + responseInfo.result.toString());
                Gson gson = new Gson();
                HuoDongListBean bean = gson.fromJson(responseInfo.result, HuoDongListBean.class);

                // Only status 1 rebuilds the rows; any other status keeps the old list and shows
                // the server's error.
                if (1 == bean.getStatus()) {
                    dataBeanList.clear();
                    // The size is read again on every pass because matching entries are removed
                    // during the loop.
                    for (int i = 0; i < bean.getData().size(); i++) {

                        // Each of the four shop flags hides one game type, 1 to 4 in order, when
                        // it reads exactly "0"; a null flag or any other value keeps those
                        // entries.
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopManJian()) && (SharePreferenceMethodUtils.getHasShopManJian().equals("0"))
                                && (bean.getData().get(i).getGameType() == 1)) {
                            // remove(i--) steps the index back so the entry that slides into slot
                            // i is checked next; for types [1, 2] with the first flag "0", type 1
                            // is removed, i drops to -1, the loop raises it to 0, and type 2 is
                            // tested.
                            bean.getData().remove(i--);
                            continue;
                        }
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopManZeng()) && (SharePreferenceMethodUtils.getHasShopManZeng().equals("0"))
                                && (bean.getData().get(i).getGameType() == 2)) {
                            bean.getData().remove(i--);
                            continue;
                        }
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopShouDanJian()) && (SharePreferenceMethodUtils.getHasShopShouDanJian().equals("0"))
                                && (bean.getData().get(i).getGameType() == 3)) {
                            bean.getData().remove(i--);
                            continue;
                        }
                        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShopShouDanZeng()) && (SharePreferenceMethodUtils.getHasShopShouDanZeng().equals("0"))
                                && (bean.getData().get(i).getGameType() == 4)) {
                            // No continue is needed here, since this is the last check in the loop
                            // body.
                            bean.getData().remove(i--);
                        }
                    }

                    // The filtered server list is copied into dataBeanList, which leaves the
                    // adapter's list reference unchanged.
                    dataBeanList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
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
        rl_redBack = (RelativeLayout) findViewById(R.id.rl_redBack);

        tv_main_title.setText(getResources().getString(R.string.Activity_Management));
        tv_main_right.setText(getResources().getString(R.string.New));
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);

        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        rl_redBack.setOnClickListener(this);

    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        shopId = SharePreferenceMethodUtils.getShareShopID();
        adapter = new HuoDongAdapter(mContext, dataBeanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HuoDongBusinessModifyActivity.class);
                // The tapped entry is passed whole as a Serializable, together with mode "modify"
                // and its id as a string under "pId".
                intent.putExtra("Huodong", (Serializable) dataBeanList.get(position));
                intent.putExtra("activity", "modify");
                intent.putExtra("pId", dataBeanList.get(position).getId() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * 接收到分发到事件
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Key 68 runs the fetch again and rebuilds the list from the server.
            case 68://重新加载活动列表
                getGoodsCategoryList();
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_redBack:
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                String token = SharePreferenceMethodUtils.getAccessToken();
                // The page path is relative and gets the stored access token and the shop id as
                // query parameters; the other extras configure the web view screen.
                intent2.putExtra("url", "haoguanjia_shop/manageredpacket.html?token=" + token + "&shopId=" + shopId);
                intent2.putExtra("title", "红包管理");
                intent2.putExtra("isNet", 0);
                intent2.putExtra("isShowBack", 1);
                intent2.putExtra("needLocation", 0);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                Intent intent = new Intent(mContext, HuoDongBusinessModifyActivity.class);
                // Opens the same edit screen as a list tap, but in "add" mode with no entry or id
                // attached.
                intent.putExtra("activity", "add");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so key 68 events stop reaching
        // this destroyed activity.
        super.onDestroy();
        //onDestroy后需要取消注册
        EventBus.getDefault().unregister(this);
    }

}
