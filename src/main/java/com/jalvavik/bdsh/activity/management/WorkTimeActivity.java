/*
 * Lets the user edit a list of time slots in one of two modes, chosen by the "type" intent extra.
 * With no type it edits the static string list BusinessActivityV2.timelist; otherwise it edits the
 * TimeBean list ReleaseHouseActivity.yuyuetimelist. initData wires one adapter whose row callbacks
 * delete, toggle or select a row. Selecting a row records it in index and opens a wheel dialog,
 * and a later CommonEvent from EventBus writes a value back into that row. Each add or delete
 * posts CommonEvent 25 (business list) or 40 (TimeBean list), and the activity stays registered on
 * EventBus from onCreate to onDestroy.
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
import com.jalvavik.bdsh.adapter.RHWortTimeAdapter;
import com.jalvavik.bdsh.adapter.WortTimeAdapter;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.TimeBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.activity.manager.BusinessActivityV2;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Function : 设置营业时间或预约时间
 */
public class WorkTimeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView lv_workTime;
    /**
     * Only one of adapter and rhadapter is created, depending on whether type is empty, so the
     * other stays null for the life of the screen.
     */
    private WortTimeAdapter adapter;
    private RHWortTimeAdapter rhadapter;
    private TextView tv_back,tv_main_title,tv_main_right,tv_textView;
    private Button btn_do;
    private LinearLayoutManager mManager;
    /**
     * worktime holds the last value received with event 24. type stays null when the intent has no
     * non-empty "type" extra, and that null is what selects business-hours mode.
     */
    private String worktime="",type;
    private int isUsed=0;
    /**
     * Row last chosen through onSelected. Both showTypeTime and the event handler read this row,
     * so it must be set before the dialog opens.
     */
    private int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_time);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered before initView and initData run. onEventMainThread follows the EventBus
        // naming convention for handlers delivered on the main thread.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type")))
            type=getIntent().getStringExtra("type");
        lv_workTime=(RecyclerView)findViewById(R.id.lv_workTime);
        tv_back=(TextView)findViewById(R.id.tv_back);
        tv_main_title=(TextView)findViewById(R.id.tv_main_title);
        tv_main_right=(TextView)findViewById(R.id.tv_main_right);
        tv_textView=(TextView)findViewById(R.id.tv_textView);
        btn_do=(Button)findViewById(R.id.btn_do);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(type))
            tv_main_title.setText("可预约时段");
        else
            tv_main_title.setText("营业时间");
        tv_main_right.setTextSize(25);
        tv_main_right.setText("+");
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);

    }
    /**
     * Each case ignores an empty value and writes into the row at index of its own list.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 24:
                if(!TextUtils.isEmpty(commonEvent.getValue())){
                    worktime=commonEvent.getValue();
                    // Removing and then adding at the same index replaces one entry in place: with
                    // index 1, [a, b, c] becomes [a, v, c]. This relies on index still pointing
                    // inside the list.
                    BusinessActivityV2.timelist.remove(index);
                    BusinessActivityV2.timelist.add(index,worktime);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 39:
                if(!TextUtils.isEmpty(commonEvent.getValue())){
                    String time=commonEvent.getValue();
                    // Updates the existing TimeBean rather than replacing it, so the row keeps its
                    // isUsed flag.
                    ReleaseHouseActivity.yuyuetimelist.get(index).setWorkTime(time);
                    rhadapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void initData() {
       mManager =new LinearLayoutManager(mContext);
        // Any non-empty type selects the TimeBean list and RHWortTimeAdapter, in the same way as
        // the title choice in initView.
        if(!TextUtils.isEmpty(type)){
            rhadapter=new RHWortTimeAdapter(mContext, new RHWortTimeAdapter.WorkTimeListener() {
                @Override
                public void del(int pos, List<TimeBean> list) {
                    // Deletes straight from the shared list, posts 40, then refreshes; rows after
                    // pos shift down by one.
                    ReleaseHouseActivity.yuyuetimelist.remove(pos);
                    EventBus.getDefault().post(new CommonEvent(40));
                    rhadapter.notifyDataSetChanged();
                }
                @Override
                public void onSelected(int pos, List<TimeBean> list) {
                    index=pos;
                    showTypeTime(worktime);
                }

                @Override
                public void ToggleOnClick(int pos,int isu) {
                    // The toggle is written directly into the shared bean at pos, and no event is
                    // posted for it.
                    isUsed=isu;
                    ReleaseHouseActivity.yuyuetimelist.get(pos).setIsUsed(isUsed);
                }
            });
            lv_workTime.setLayoutManager(mManager);
            lv_workTime.setAdapter(rhadapter);
        }else {
            // Business-hours mode, where rows are plain strings taken from
            // BusinessActivityV2.timelist.
            adapter = new WortTimeAdapter(mContext, new WortTimeAdapter.WorkTimeListener() {
                @Override
                public void del(int pos, List<String> list) {
                    if(!TextUtils.isEmpty(type)){
                        ReleaseHouseActivity.yuyuetimelist.remove(pos);
                        EventBus.getDefault().post(new CommonEvent(40));
                    }else{
                        BusinessActivityV2.timelist.remove(pos);
                        EventBus.getDefault().post(new CommonEvent(25));
                    }

                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onSelected(int pos, List<String> list) {
                    index=pos;
                    showTypeTime(worktime);
                }
            });
            lv_workTime.setLayoutManager(mManager);
            lv_workTime.setAdapter(adapter);
        }
    }

    // 时间段选择
    private void showTypeTime(String currentTime) {
        // Builds 24 hour labels and 60 minute labels, each zero-padded to two digits; for example,
        // 7 becomes "07" and 15 stays "15".
        String[] hours = new String[24];
        String[] minutes = new String[60];
        ArrayList<String> wheelData = new ArrayList<>();
        ArrayList<String> wheelData2 = new ArrayList<>();
        ArrayList<String> wheelData3 = new ArrayList<>();
        ArrayList<String> wheelData4 = new ArrayList<>();
        for (int x = 0; x < hours.length; x++) {
            String z;
            if (x < 10) {
                z = "0" + x;
            } else {
                z = x + "";
            }
            hours[x] = z;
        }
        for (int i = 0; i < minutes.length; i++) {
            String z;
            if (i < 10) {
                z = "0" + i;
            } else {
                z = i + "";
            }
            minutes[i] = z;
        }
        // 添加小时和分钟数据到wheelData中
        for (int i = 0; i < hours.length; i++) {
            wheelData.add(hours[i]);
        }
        for (int i = 0; i < minutes.length; i++) {
            wheelData2.add(minutes[i]);
        }
        // The four wheel lists are hour, minute, hour, minute, giving the dialog two hour-minute
        // pairs.
        for (int i = 0; i < hours.length; i++) {
            wheelData3.add(hours[i]);
        }
        for (int i = 0; i < minutes.length; i++) {
            wheelData4.add(minutes[i]);
        }
        // The selected row's current value is passed as the dialog's initial selection, found with
        // the same type test as initData.
        if(!TextUtils.isEmpty(type)){
            String selectedTime=ReleaseHouseActivity.yuyuetimelist.get(index).getWorkTime();
           new WheelViewDialog().show(WorkTimeActivity.this, tv_textView,selectedTime, "可预约时段",
                    wheelData, wheelData2,wheelData3,wheelData4);
        }else{
            String selectedTime=BusinessActivityV2.timelist.get(index);
            new WheelViewDialog().show(WorkTimeActivity.this, tv_textView,selectedTime, "营业时间段",
                wheelData, wheelData2,wheelData3,wheelData4);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Confirm posts the mode's change event once more, then leaves the screen the same way
            // as back.
            case R.id.btn_do:
                if(!TextUtils.isEmpty(type))
                    EventBus.getDefault().post(new CommonEvent(40));
                else
                    EventBus.getDefault().post(new CommonEvent(25));
                onBackPressed();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                if(!TextUtils.isEmpty(type)) {
                    // size() > 4 caps the TimeBean list at five entries: at size 4 a fifth is
                    // added, and at size 5 the toast is shown.
                    if (ReleaseHouseActivity.yuyuetimelist.size()>4) {
                        ToastUtil.showToast(mContext,"最多只能添加五个时间段哦~！");
                    } else {
                        TimeBean bean=new TimeBean();
                        // A new row starts with placeholder text and isUsed 0 until a time is
                        // picked.
                        bean.setWorkTime("点击设置时间");
                        bean.setIsUsed(0);
                        ReleaseHouseActivity.yuyuetimelist.add(bean);
                        EventBus.getDefault().post(new CommonEvent(40));
                        rhadapter.notifyDataSetChanged();
                    }
                }else{
                    // The business list is capped at three entries: adding is allowed at sizes 0
                    // to 2.
                    if(BusinessActivityV2.timelist.size()>2) {
                        ToastUtil.showToast(mContext,"最多只能添加三个时间段哦~！");
                    }else{
                        BusinessActivityV2.timelist.add(getResources().getString(R.string.set_time));
                        EventBus.getDefault().post(new CommonEvent(25));
                        adapter.notifyDataSetChanged();
                    }
                }

                break;
            default:
                break;

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
