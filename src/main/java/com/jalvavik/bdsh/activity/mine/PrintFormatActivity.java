/*
 * Lets the user pick one of two receipt print formats from a single-choice list. onCreate builds
 * the views, then initData fills the list, checks the row matching the saved format, and on a tap
 * stores the chosen label, posts a CommonEvent with code 93 on the default EventBus and closes the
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
 * 选择小票的打印格式：通用格式或大字体格式
 * 选中后保存，并通过事件 93 通知打印设置页
 */
public class PrintFormatActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back, tv_main_title;
    private ListView lv_listview;

    /**
     * Display labels in fixed order: index 0 is the universal label and index 1 the large-font
     * label. The label text itself is what gets saved, so the list index and the stored value are
     * tied together.
     */
    private final List<String> formats = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_format);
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
        tv_main_title.setText(getResources().getString(R.string.Print_format));
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String universal = getResources().getString(R.string.Universal);
        formats.add(universal);
        formats.add(getResources().getString(R.string.Large_font));

        lv_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, formats));
        lv_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The stored value is matched by its text. If it matches neither label, for example text
        // saved under other resource strings, indexOf gives -1 and no row is checked.
        int current = formats.indexOf(SharePreferenceMethodUtils.getPrintFormat(universal));
        if (current >= 0) {
            lv_listview.setItemChecked(current, true);
        }
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saving comes before the post, so the stored format is already written when the
                // event goes out; finish then returns to the previous screen.
                SharePreferenceMethodUtils.putPrintFormat(formats.get(position));
                EventBus.getDefault().post(new CommonEvent(93));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back text view is registered with this listener, so tv_back is the one id
        // handled.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }
}
