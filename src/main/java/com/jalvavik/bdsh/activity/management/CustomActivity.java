package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.date.AbsDateTimerPickerHelper;
import com.common.date.IDateTimePickerHelper;
import com.common.date.XDatePickerDialog;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义
 */

public class CustomActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, tv_start_time, tv_end_time;
    private Button bt_submit;
    private IDateTimePickerHelper dateTimePickerHelper;
    private String startTime, endTime;
    /**
     * Stored dates use this pattern, and the pickers split them on "-" into exactly three parts.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        //Translucent Status // 沉浸式状态栏
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        bt_submit = (Button) findViewById(R.id.bt_submit);
    }

    @Override
    public void initData() {
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Custom_Filtering));
        tv_back.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        // startTime is set only from the extra. Without it the label shows today but the field
        // stays null, so the picker also opens on today.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("startDate"))) {
            startTime = getIntent().getStringExtra("startDate");
            tv_start_time.setText(startTime);
        } else {
            tv_start_time.setText(DateTimeUtils.getCurDate());
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("endDate"))) {
            endTime = getIntent().getStringExtra("endDate");
            tv_end_time.setText(endTime);
        } else {
            tv_end_time.setText(DateTimeUtils.getCurDate());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_start_time: {
                dateTimePickerHelper = new AbsDateTimerPickerHelper();
                final Calendar cal = Calendar.getInstance();
                int YEAR = cal.get(Calendar.YEAR);
                // The month is stored 1-based to match the text, then reduced by 1 for the picker,
                // which takes it 0-based: a stored "03" becomes 3, and 2 is passed.
                int MONTH = cal.get(Calendar.MONTH) + 1;
                int DAY_OF_MONTH = cal.get(Calendar.DATE);
                // A two-slot placeholder makes the length check below fail when no date is stored,
                // so today's values are kept.
                String[] date = new String[2];
                if (!TextUtils.isEmpty(startTime)) {
                    date = startTime.split("-");
                }
                // Parts are used only when there are exactly three; parseInt throws on a part that
                // is not numeric.
                if (date.length == 3) {
                    YEAR = Integer.parseInt(date[0]);
                    MONTH = Integer.parseInt(date[1]);
                    DAY_OF_MONTH = Integer.parseInt(date[2]);
                }
                dateTimePickerHelper.showDatePicker(this, YEAR, MONTH - 1, DAY_OF_MONTH, 0, new XDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // cal starts as the current moment. Only year, month and day are set, and
                        // the format drops the time of day.
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, dayOfMonth);
                        String starttime = format.format(new Date(cal.getTimeInMillis()));
                        String currtime = DateTimeUtils.getCurDate();
                        // The picked date is accepted only when both it and today's date give a
                        // non-empty timestamp; otherwise the old value stays and a toast is shown.
                        if (!TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(starttime)) && !TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(currtime))) {
                            startTime = starttime;
                            tv_start_time.setText(starttime);
                        } else {
                            ToastUtils.showShort(R.string.Get_Time_Filed);
                        }
                    }
                });
                break;
            }
            case R.id.tv_end_time: {
                dateTimePickerHelper = new AbsDateTimerPickerHelper();
                final Calendar cal = Calendar.getInstance();
                int YEAR = cal.get(Calendar.YEAR);
                int MONTH = cal.get(Calendar.MONTH) + 1;
                int DAY_OF_MONTH = cal.get(Calendar.DATE);
                String[] date = new String[2];
                if (!TextUtils.isEmpty(endTime)) {
                    date = endTime.split("-");
                }
                if (date.length == 3) {
                    YEAR = Integer.parseInt(date[0]);
                    MONTH = Integer.parseInt(date[1]);
                    DAY_OF_MONTH = Integer.parseInt(date[2]);
                }
                dateTimePickerHelper.showDatePicker(this, YEAR, MONTH - 1, DAY_OF_MONTH, 0, new XDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, dayOfMonth);
                        String endtime = format.format(new Date(cal.getTimeInMillis()));
                        String currtime = DateTimeUtils.getCurDate();
                        if (!TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(endtime)) && !TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(currtime))) {
                            endTime = endtime;
                            tv_end_time.setText(endtime);
                        } else {
                            ToastUtils.showShort(R.string.Get_Time_Filed);
                        }
                    }
                });
                break;
            }
            case R.id.bt_submit: {
                // The check reads the label text, not the fields, so today's default dates count
                // as selected.
                if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
                    ToastUtils.showShort(R.string.Please_Select_Finsh_Time);
                } else if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                    ToastUtils.showShort(R.string.Please_Select_Start_Time);
                } else if (Long.parseLong(DateTimeUtils.date3TimeStamp(tv_end_time.getText() + "")) < Long.parseLong(DateTimeUtils.date3TimeStamp(tv_start_time.getText() + ""))) {
                    ToastUtils.showShort(R.string.Sorry_Select_Time_Error);
                } else {
                    // Key 61 carries the start and end dates as text in "yyyy-MM-dd" form.
                    EventBus.getDefault().post(new CommonEvent(61, tv_start_time.getText() + "", tv_end_time.getText() + ""));
                    onBackPressed();
                }
                break;
            }
        }
    }
}
