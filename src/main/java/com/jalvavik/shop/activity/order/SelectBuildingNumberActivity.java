/*
 * Lists the shop's buildings from a server call and returns the picked one to the calling screen
 * as an activity result. initData binds the adapter to the names list before the request starts,
 * so the list stays empty until the reply arrives. The success callback refills buildings and
 * names together and keeps them index-aligned, so a row position picks the matching bean.
 */
package com.jalvavik.shop.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.bean.CorridorBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择楼号(店铺的配送楼栋)，把选中楼号的名称和ID返回给批量打印页
 */
public class SelectBuildingNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys under which the result carries the picked building.
     */
    public static class BuildingInfoKey {
        public static final String KEY_NAME = "building_name";
        public static final String KEY_ID = "building_id";
    }

    private TextView tv_back, tv_main_title;
    private ListView lv_building;

    /**
     * Parallel lists: names.get(i) is the label of buildings.get(i).
     */
    private final List<CorridorBean.DataBean> buildings = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Created in initData before getBuildingList runs, because the callback notifies it.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_building_number);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        lv_building = findViewById(R.id.lv_building);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Select_building_number));
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        lv_building.setAdapter(adapter);
        lv_building.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CorridorBean.DataBean building = buildings.get(position);
                Intent intent = new Intent();
                intent.putExtra(BuildingInfoKey.KEY_NAME, building.getName());
                // A null id is sent as -1. The Long id is narrowed to int, so values beyond int
                // range wrap.
                intent.putExtra(BuildingInfoKey.KEY_ID, building.getId() == null ? -1 : building.getId().intValue());
                // RESULT_OK with the extras is set only on a tap; leaving by back sends no data.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getBuildingList();
    }

    /**
     * 获取店铺的楼号列表
     */
    private void getBuildingList() {
        ApiManagementActions.getCorridorList(SharePreferenceMethodUtils.getShareShopID(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CorridorBean bean = new Gson().fromJson(responseInfo.result, CorridorBean.class);
                if (bean != null && bean.getStatus() != null && bean.getStatus() == 1) {
                    // Both lists are cleared only on status 1, so a failed reply keeps whatever
                    // was already shown.
                    buildings.clear();
                    names.clear();
                    if (bean.getData() != null) {
                        for (CorridorBean.DataBean building : bean.getData()) {
                            // Null entries are dropped from both lists at once, which keeps them
                            // aligned.
                            if (building != null) {
                                buildings.add(building);
                                names.add(building.getName());
                            }
                        }
                    }
                    // The adapter holds the names list itself, so notifying it is enough to
                    // redraw.
                    adapter.notifyDataSetChanged();
                } else if (bean != null) {
                    // A non-1 status shows the server's error text; an empty reply parses to null
                    // and shows nothing.
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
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
}
