/*
 * Offers copy counts from 1 to MAX_NUM in a single-choice list and returns the pick in one of two
 * ways, chosen by the "type" intent extra. With type 0 the number goes out only as the payload of
 * a CommonEvent with code 118. Any other value, including the -1 used when the extra is absent,
 * saves the count, preselects the saved row and posts code 56 without a payload. Each tap ends the
 * screen.
 */
package com.jalvavik.bdsh.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择打印份数
 * 传入 type=0 时为 wifi 打印机选择份数，结果通过事件 118 交给添加打印机页；
 * 否则保存为蓝牙打印的份数，并通过事件 56 通知打印设置页
 */
public class PrintNumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Upper bound of the list: rows are built for 1..MAX_NUM, and a saved count outside that range
     * checks no row.
     */
    private static final int MAX_NUM = 5;

    private TextView tv_back, tv_main_title;
    private ListView lv_listview;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_num);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        lv_listview = findViewById(R.id.lv_listview);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Print_copies));
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);

        List<String> items = new ArrayList<String>();
        // Row i shows i followed by the number label, so position p stands for p + 1 copies.
        for (int i = 1; i <= MAX_NUM; i++) {
            items.add(i + getResources().getString(R.string.number));
        }
        lv_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, items));
        lv_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Only the stored-count branch preselects a row; with type 0 the list opens with nothing
        // checked.
        if (type != 0) {
            try {
                // Integer.parseInt throws NumberFormatException on non-numeric or null text; it is
                // caught below, so the list still opens with no row checked.
                int num = Integer.parseInt(SharePreferenceMethodUtils.getPrintNum());
                if (num >= 1 && num <= MAX_NUM) {
                    // Example: a saved "3" checks the row at index 2.
                    lv_listview.setItemChecked(num - 1, true);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 2 yields "3". The count travels as a string in both
                // branches.
                String num = String.valueOf(position + 1);
                if (type == 0) {
                    EventBus.getDefault().post(new CommonEvent(118, num));
                } else {
                    SharePreferenceMethodUtils.putPrintNum(num);
                    EventBus.getDefault().post(new CommonEvent(56));
                }
                finish();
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
