/*
 * Edits a print note kept in local preferences. The box is filled from the saved value when the
 * screen opens. Saving writes the text back, posts CommonEvent(56) for listeners and returns to
 * the previous screen.
 */
package com.jalvavik.bdsh.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

/**
 * 修改打印备注
 */

public class EditPrintInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back, tv_main_title;
    private EditText et_info;
    private Button btn_do;

    private SharePreferenceUtils sharePreferenceUtils;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_print_info);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_info = (EditText) findViewById(R.id.et_info);
        btn_do = (Button) findViewById(R.id.btn_do);////保存

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.print_note));
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // The box shows the note stored last, so leaving with the back button without saving
        // discards any edit.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        et_info.setText(SharePreferenceMethodUtils.getPrintNote());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_do:
                doSave();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Any text is accepted, including an empty one, which replaces the stored note. The event is
     * posted only after the write call.
     */
    private void doSave() {
        SharePreferenceMethodUtils.putPrintNote(et_info.getText().toString());
        EventBus.getDefault().post(new CommonEvent(56));
        onBackPressed();
    }

}
