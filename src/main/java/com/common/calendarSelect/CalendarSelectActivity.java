/*
 * Lets the user pick a start and an end date on two DatePickers. On confirm, it posts both as
 * formatted strings on the default EventBus and closes the page. An end date earlier than the
 * start is rejected with a toast, while equal dates are accepted. The back label and the confirm
 * button both go through onClick, and initData has nothing to load.
 */
package com.common.calendarSelect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

/**
 * 营业日期选择：选开始日期和结束日期，确定后以 CommonEvent(21, 开始日期, 结束日期) 发给营业设置页面（yyyy-MM-dd）
 */
public class CalendarSelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private DatePicker dp_start;
    private DatePicker dp_end;
    private Button btn_do;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_select);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        dp_start = findViewById(R.id.dp_start);
        dp_end = findViewById(R.id.dp_end);
        btn_do = findViewById(R.id.btn_do);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.Business_date);
        btn_do.setText(R.string.Sure);

        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_do:
                // Both dates are read only when confirm is pressed, so moving the pickers alone
                // sends nothing.
                String inday = getDate(dp_start);
                String outday = getDate(dp_end);
                // yyyy-MM-dd 的字符串顺序与日期顺序一致
                if (outday.compareTo(inday) < 0) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.End_date_before_start_date));
                } else {
                    // Posted before onBackPressed, so the range is sent as the page closes.
                    EventBus.getDefault().post(new CommonEvent(21, inday, outday));
                    onBackPressed();
                }
                break;
        }
    }

    private String getDate(DatePicker datePicker) {
        // DatePicker months count from 0, hence the +1, and zero padding keeps the strings
        // comparable. For example, month index 0 and day 5 give ...-01-05. Locale.US keeps Western
        // digits whatever the device locale.
        return String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                datePicker.getDayOfMonth());
    }
}
