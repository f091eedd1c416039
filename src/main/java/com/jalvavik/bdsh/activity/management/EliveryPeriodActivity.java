/*
 * Edits up to three delivery time slots held in the static list BusinessMoreActivity.peisonglist,
 * which this screen changes in place and shares with that class. The adapter shows the list.
 * Tapping a row records its position and opens a WheelViewDialog seeded with hour and minute
 * choices and the slot's current text. A key-29 CommonEvent with a non-empty value then replaces
 * the slot at the recorded position. Adding, deleting and confirming each post a key-30 event. The
 * activity registers on the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.timeSlot.WheelViewDialog;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.EliveryAdapter;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EliveryPeriodActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView lv_workTime;
    private LinearLayoutManager mManager;
    private EliveryAdapter adapter;
    private TextView tv_back,tv_main_title,tv_main_right,tv_textView;
    private String worktime = "";
    /**
     * Position of the row last tapped; it starts at 0. onSelected sets it, and showTypeTime and
     * the key-29 handler both read it.
     */
    private int index;
    private Button btn_do;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_time);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registering before the views are built means a key-29 event can be received as soon as
        // the screen exists. The matching unregister is in onDestroy.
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
        btn_do = (Button) findViewById(R.id.btn_do);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText("配送时段");
        tv_main_right.setTextSize(25);
        tv_main_right.setText("+");

        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    /**
     * With this EventBus the onEventMainThread name makes delivery happen on the main thread, so
     * the handler can notify the adapter directly.
     */
    public void onEventMainThread(CommonEvent event){
        switch (event.getKey()){
            case 29:
                // An empty value is ignored and the slot keeps its old text.
                if(!TextUtils.isEmpty(event.getValue())){
                    worktime = event.getValue();
                    // Removing and then adding at the same position replaces the entry and keeps
                    // the order. For example, with two slots and index 1, only the second slot
                    // changes.
                    BusinessMoreActivity.peisonglist.remove(index);
                    BusinessMoreActivity.peisonglist.add(index,worktime);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void initData() {
        mManager = new LinearLayoutManager(mContext);
        adapter = new EliveryAdapter(mContext, new EliveryAdapter.WorkTimeListener() {
            @Override
            public void del(int index,List<String> list) {
                BusinessMoreActivity.peisonglist.remove(index);
                // Key 30 is posted after every change to the shared list: delete here, add and
                // confirm in onClick.
                EventBus.getDefault().post(new CommonEvent(30));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSelected(int pos,List<String> list) {
                // The position is saved before the dialog opens so that a later key-29 event knows
                // which slot to overwrite.
                index = pos;
                showTypeTime(worktime);
            }
        });
        lv_workTime.setLayoutManager(mManager);
        lv_workTime.setAdapter(adapter);
    }
    private void showTypeTime(String worktime) {
        // The hours run "00" to "23" and the minutes "00" to "59". The padding below gives i=7 →
        // "07" and i=15 → "15", so every entry has two digits.
        String[] hour = new String[24];
        String[] min = new String[60];
        ArrayList<String> list_first1 = new ArrayList<String>();
        ArrayList<String> list_first2 = new ArrayList<String>();

        ArrayList<String> list_second1 = new ArrayList<String>();
        ArrayList<String> list_second2 = new ArrayList<String>();
        for(int i=0;i<24;i++){
            if(i<10){
                hour[i] = "0"+i;
            }else{
                hour[i] = ""+i;
            }

        }
        for(int i=0;i<60;i++){
            if(i<10){
                min[i] = "0"+i;
            }else{
                min[i] = ""+i;
            }
        }
        // The same hour and minute arrays feed both the start and end wheels, but each wheel gets
        // its own ArrayList copy.
        String[] str_second1 = hour;
        String[] str_second2 = min;
        String[] str_first1 = hour;
        String[] str_first2 = min;
        for(int i=0;i<str_first1.length;i++){list_first1.add(str_first1[i]);}
        for(int i=0;i<str_first2.length;i++){list_first2.add(str_first2[i]);}
        for(int i=0;i<str_second1.length;i++){list_second1.add(str_second1[i]);}
        for(int i=0;i<str_second2.length;i++){list_second2.add(str_second2[i]);}

        // The slot's current text seeds the dialog; a newly added slot still holds the placeholder
        // "点击设置时间".
        String time = BusinessMoreActivity.peisonglist.get(index);
        WheelViewDialog wheelViewDialog = new WheelViewDialog();
        wheelViewDialog.show(this,tv_textView,time,"配送时段",list_first1,list_first2,list_second1,list_second2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_do:
                // Edits already live in the shared list, so confirming only posts key 30 and
                // closes.
                EventBus.getDefault().post(new CommonEvent(30));
                onBackPressed();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // A size above 2 means three slots already exist, so at most three can be added.
                // At size 2, a placeholder is appended as the third slot.
                if(BusinessMoreActivity.peisonglist.size()>2){
                    ToastUtil.showToast(mContext,"最多只能添加三个时间段哦~！");
                }else{
                    BusinessMoreActivity.peisonglist.add("点击设置时间");
                    EventBus.getDefault().post(new CommonEvent(30));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops a finished activity from still receiving events.
        EventBus.getDefault().unregister(this);
    }
}
