/*
 * Lets the user manage up to three reservation time slots held in the static
 * BusinessMoreActivity.yuyuelist, which this screen edits in place and shares with that activity.
 * The plus button appends a placeholder entry, and the adapter's delete callback removes one.
 * Tapping a row records its position in index and opens a wheel dialog of hours and minutes. A
 * CommonEvent with key 32 then writes its value over the entry at index. After each add or delete,
 * on the back button and on any key press, it posts a CommonEvent with key 31.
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
import com.jalvavik.bdsh.adapter.ReservationAdapter;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReservationActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView lv_workTime;
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private ReservationAdapter adapter;
    private LinearLayoutManager mManager;
    private TextView tv_textView;
    private String worktime = "";
    /**
     * Position of the row last tapped, set by onSelected; key-32 events replace the entry at this
     * position, and it stays 0 until a row is tapped.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_time);
        SystemBarTintManager.setTranslucentStatus(this);
        // Paired with the unregister in onDestroy; it lets onEventMainThread receive key-32 events
        // on the main thread.
        EventBus.getDefault().register(this);
        // initView must run first, because initData attaches the adapter to the RecyclerView that
        // initView looks up.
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
        tv_main_title.setText("预约时段");
        tv_main_right.setTextSize(25.0f);
        tv_main_right.setText("+");
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);

    }

    /**
     * Only key 32 is handled: a non-empty value replaces the slot at index by removing and
     * re-inserting at the same position, so list order and size stay the same. An empty value
     * leaves the list unchanged, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 32: {
                if (!TextUtils.isEmpty(event.getValue())) {
                    worktime = event.getValue();
                    BusinessMoreActivity.yuyuelist.remove(index);
                    BusinessMoreActivity.yuyuelist.add(index, worktime);
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    @Override
    public void initData() {
        mManager = new LinearLayoutManager(mContext);
        adapter = new ReservationAdapter(mContext,
                new ReservationAdapter.WorkTimeListener() {

                    @Override
                    public void del(final int index, List<String> data) {
                        // Removes the tapped slot from the shared list, posts key 31 so listeners
                        // learn the list changed, then redraws.
                        BusinessMoreActivity.yuyuelist.remove(index);
                        EventBus.getDefault().post(new CommonEvent(31));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSelected(int index, List<String> data) {
                        // Stored on the activity so the key-32 handler later knows which slot the
                        // chosen time replaces.
                        ReservationActivity.this.index = index;
                        showTypeTime(worktime);
                    }

                });
        lv_workTime.setLayoutManager(mManager);
        lv_workTime.setAdapter(adapter);
    }

    /**
     * 显示预约时段选择对话框
     */
    private void showTypeTime(String balance) {
        // Builds two-digit wheel labels: hours "00" to "23" and minutes "00" to "59", zero-padded
        // below 10, so 7 becomes "07" and 15 stays "15".
        String[] hours = {}, minutes = {};

        hours = new String[24];
        minutes = new String[60];

        ArrayList<String> datas = new ArrayList<>();
        ArrayList<String> datas2 = new ArrayList<>();
        ArrayList<String> datas3 = new ArrayList<>();
        ArrayList<String> datas4 = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String label = "";
            if (i < 10) {
                label = "0" + i;
            } else {
                label = i + "";
            }
            hours[i] = label;
        }
        for (int i = 0; i < 60; i++) {
            String label = "";
            if (i < 10) {
                label = "0" + i;
            } else {
                label = i + "";
            }
            minutes[i] = label;
        }
        // The third and fourth wheels reuse the same hour and minute arrays, giving two
        // hour-minute pairs; each array is then copied into its own ArrayList.
        String[] data = hours;
        String[] data2 = minutes;
        String[] data3 = hours;
        String[] data4 = minutes;

        for (int i = 0; i < data.length; i++) {
            datas.add(data[i]);
        }
        for (int i = 0; i < data2.length; i++) {
            datas2.add(data2[i]);
        }
        for (int i = 0; i < data3.length; i++) {
            datas3.add(data3[i]);
        }
        for (int i = 0; i < data4.length; i++) {
            datas4.add(data4[i]);
        }

        // The current text of the selected slot is the dialog's initial value, so index must be a
        // valid position in yuyuelist.
        String time = BusinessMoreActivity.yuyuelist.get(index);

        new WheelViewDialog().show(this, tv_textView, time, "预约时段", datas, datas2,
                datas3, datas4);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Key 31 is posted before leaving so listeners see the final list.
                EventBus.getDefault().post(new CommonEvent(31));
                this.onBackPressed();
                break;
            case R.id.tv_main_right:
                // size() > 2 caps the list at three: with 2 entries a third is added, and with 3
                // the toast is shown and nothing changes.
                if (BusinessMoreActivity.yuyuelist.size() > 2) {
                    ToastUtil.showToast(mContext, "最多只能添加三个时间段哦~！");
                } else {
                    BusinessMoreActivity.yuyuelist.add("点击设置时间");
                    EventBus.getDefault().post(new CommonEvent(31));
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
        // Posts key 31 on every key press, not only back, then keeps the default key handling.
        EventBus.getDefault().post(new CommonEvent(31));
        return super.onKeyDown(keyCode, event);
    }
}
