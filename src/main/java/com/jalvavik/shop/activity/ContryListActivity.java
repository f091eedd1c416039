/*
 * Shows the country and region list in a plain ListView and reports the pick through EventBus
 * instead of an activity result. onCreate runs initView and then initData. initData loads the list
 * using the saved default area code and builds one label per entry. countryList stays in the same
 * order as the labels, so a row position indexes straight back into it.
 */
package com.jalvavik.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.shop.bean.CountryListBean;
import com.jalvavik.shop.utils.CountryListUtilsV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支持的国家或地区：选中后以 CommonEvent(104, 名称, 电话区号) 发给登录/注册页面
 */
public class ContryListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private ListView lv_country;
    /**
     * Starts empty and is replaced in initData; the click handler reads whichever list is current.
     */
    private List<CountryListBean> countryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contry_list);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        lv_country = findViewById(R.id.lv_country);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.Select_country_or_region);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        countryList = CountryListUtilsV2.getCountryList(this, SharePreferenceMethodUtils.getSetDefaultAreaCode());
        List<String> names = new ArrayList<>();
        for (CountryListBean bean : countryList) {
            // A label is the name, two spaces, then the phone code in brackets, e.g. name A with
            // code 1 gives "A  (1)".
            names.add(bean.getName() + "  (" + bean.getPhone() + ")");
        }
        lv_country.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListBean bean = countryList.get(position);
                // Posts event code 104 with the name and phone code, then closes this screen. Only
                // subscribers registered on the default bus receive it.
                EventBus.getDefault().post(new CommonEvent(104, bean.getName(), bean.getPhone()));
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }
}
