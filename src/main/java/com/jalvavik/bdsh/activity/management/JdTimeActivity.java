/*
 * Edits the list of order-taking time slots held in the static BusinessActivityV2.jdtimelist,
 * which this screen shares with BusinessActivityV2. The "+" title button appends a placeholder
 * slot, and a row's delete callback removes one. Selecting a row records its position and opens a
 * wheel dialog of hours and minutes. The chosen slot comes back as event key 27 and replaces the
 * entry at the recorded position. Each add, each delete and leaving the screen post event key 26.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.common.timeSlot.WheelViewDialog;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.JdTimeAdapter;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.activity.manager.BusinessActivityV2;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JdTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the last slot applied from event 27. It is passed to the dialog as the starting value
     * and stays empty until the first edit.
     */
    private String applyTime = "";
    private TextView tv_back, tv_main_title, tv_main_right, tv_textView;
    private LinearLayoutManager mManager;
    private RecyclerView lv_workTime;
    private JdTimeAdapter adapter;
    /**
     * Holds the position of the row being edited. onSelected sets it, and it is read when event 27
     * arrives.
     */
    private int index;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_time);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registration lasts for the activity's life and is undone in onDestroy. Events arrive in
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        lv_workTime = (RecyclerView) findViewById(R.id.lv_workTime);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_textView = (TextView) findViewById(R.id.tv_textView);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText("接单时间");
        tv_main_right.setTextSize(25);
        tv_main_right.setText("+");
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 27:
                // replace the time slot of the row being edited
                if (!TextUtils.isEmpty(commonEvent.getValue())) {
                    applyTime = commonEvent.getValue();
                    // Removing and then inserting at the same index keeps the list length and the
                    // order of the other rows, so it acts like set(index, applyTime). An empty
                    // value skips this block and leaves the row unchanged.
                    BusinessActivityV2.jdtimelist.remove(index);
                    BusinessActivityV2.jdtimelist.add(index, applyTime);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void initData() {
        mManager = new LinearLayoutManager(mContext);
        adapter = new JdTimeAdapter(mContext, new JdTimeAdapter.WorkTimeListener() {
            @Override
            public void del(int pos, List<String> data) {
                // pos is used directly as an index into the shared list. Event 26 is posted before
                // the adapter refreshes.
                BusinessActivityV2.jdtimelist.remove(pos);
                EventBus.getDefault().post(new CommonEvent(26));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSelected(int pos, List<String> data) {
                index = pos;
                showTypeTime(applyTime);
            }
        });
        lv_workTime.setLayoutManager(mManager);
        lv_workTime.setAdapter(adapter);
    }

    /**
     * Builds zero-padded labels: i = 7 gives "07" and i = 15 gives "15". Hours therefore run "00"
     * to "23" and minutes "00" to "59". Two hour lists and two minute lists are filled as separate
     * objects and handed to the dialog with tv_textView and reTime.
     */
    private void showTypeTime(String reTime) {
        String[] hour = new String[24];
        for (int i = 0; i < hour.length; i++) {
            if (i < 10) {
                hour[i] = "0" + i;
            } else {
                hour[i] = "" + i;
            }

        }

        String[] min = new String[60];
        for (int i = 0; i < min.length; i++) {
            if (i < 10) {
                min[i] = "0" + i;
            } else {
                min[i] = "" + i;
            }
        }
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> data1 = new ArrayList<>();
        ArrayList<String> data2 = new ArrayList<>();
        ArrayList<String> data3 = new ArrayList<>();

        for (int h = 0; h < hour.length; h++) {
            data.add(hour[h]);
        }
        for (int m = 0; m < min.length; m++) {
            data1.add(min[m]);
        }
        for (int h = 0; h < hour.length; h++) {
            data2.add(hour[h]);
        }
        for (int m = 0; m < min.length; m++) {
            data3.add(min[m]);
        }
        WheelViewDialog wheelViewDialog = new WheelViewDialog();
        wheelViewDialog.show(this, tv_textView, reTime, getResources().getString(R.string.Order_time_period), data, data1, data2, data3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                EventBus.getDefault().post(new CommonEvent(26));
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // Adding is refused once the list holds three or more entries. A size of 0, 1 or 2
                // allows one more add, so this path builds at most three entries. A new entry
                // holds the set_time placeholder string until it is edited.
                if (BusinessActivityV2.jdtimelist.size() > 2) {
                    ToastUtil.showToast(mContext, "最多只能添加三个时间段哦~！");
                } else {
                    BusinessActivityV2.jdtimelist.add(getResources().getString(R.string.set_time));
                    EventBus.getDefault().post(new CommonEvent(26));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        EventBus.getDefault().post(new CommonEvent(26));
        return super.onKeyDown(keyCode, event);
    }
}
