/*
 * Lists the shop's printers and lets the user pick one as the stored Wi-Fi printer, entirely on
 * the device. Each onResume fetches the list for the stored shop id into dataBeanList, the list
 * the adapter was given in initData. The row whose id matches the stored Wi-Fi printer id is
 * marked open and all others closed. Toggling a row through startPrinter changes only its flag and
 * the stored id; no request is sent.
 */
package com.jalvavik.bdsh.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.PrinterListAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.PrinterListBean;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class PrinterListActivity extends BaseActivity implements View.OnClickListener, PrinterListAdapter.PrinterListListener {
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_back;
    private TextView tv_main_title;
    private ListView lv_listview;
    private PrinterListAdapter adapter;
    private List<PrinterListBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printe_list);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.my_printer));
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        adapter = new PrinterListAdapter(mContext, dataBeanList);
        lv_listview.setAdapter(adapter);
        adapter.setmListener(this);
    }

    //获取打印机列表的请求接口
    private void getPeinterList() {
        String shopId = SharePreferenceMethodUtils.getShareShopID();
        ApiManagementActions.getPeinterList(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PrinterListBean bean = new Gson().fromJson(responseInfo.result, PrinterListBean.class);
                // Only status 1 replaces the rows; otherwise the server error is toasted and the
                // old rows stay.
                if (1 == bean.getStatus()) {
                    dataBeanList.clear();
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        dataBeanList.addAll(bean.getData());
                        String wifi_id = SharePreferenceMethodUtils.getWifiPeinterId();
                        // When no id is stored, for example after the user switched the stored
                        // printer off, the open flags stay as the server returned them.
                        if (!TextUtils.isEmpty(wifi_id)) {
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                // The id is turned into a string so it can be compared with the
                                // stored string id; a stored "5" matches the row whose id is 5.
                                if (wifi_id.equals(dataBeanList.get(i).getId() + "")) {
                                    dataBeanList.get(i).setIsOpen(1);
                                } else {
                                    dataBeanList.get(i).setIsOpen(0);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接失败，请稍后再试！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void stopPrinter(int pos, PrinterListBean.DataBean item) {

    }

    @Override
    public void startPrinter(int pos, PrinterListBean.DataBean item) {
        if (item.getIsOpen() == 1) {
            dataBeanList.get(pos).setIsOpen(0);
            // Turning the open row off stores an empty id, which the next fetch treats as no Wi-Fi
            // printer chosen.
            SharePreferenceMethodUtils.putWifiPeinterId("");
        } else {
            dataBeanList.get(pos).setIsOpen(1);
            // Turning a row on stores its id, so after the next fetch that row alone is marked
            // open.
            SharePreferenceMethodUtils.putWifiPeinterId(item.getId() + "");
        }
        // The redraw happens at once because no server round trip follows.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPeinterList();
    }
}
