/*
 * Shows the goods specifications held in the static list ReleaseGoodsActivity.goodsSpecsListbeen
 * and opens AddSpecificationsActivity to add one with the "+" in the title bar, or to edit a
 * tapped one. Because both screens work on that shared list, onResume refreshes the adapter
 * whenever this screen returns to the front.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.ReleaseGoodsActivity;
import com.jalvavik.bdsh.adapter.GuigeAdapter;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 新增规格界面
 */
public class NewSpecificationsActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_main_right)
    private TextView tv_main_right;
    @ViewInject(R.id.tv_main_title)
    private TextView tv_main_title;
    @ViewInject(R.id.lv_guige)
    private ListView lv_guige;

    private String type = "";
    private GuigeAdapter guigeAdapter;

    private String goodsId, name, price, stock, descs, image, imageB, orderNo, originalPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspecifications);
        SystemBarTintManager.setTranslucentStatus(this);
        // Injection fills the @ViewInject fields, so it must come before initView, which uses
        // them.
        ViewUtils.inject(this);
        initView();
        initData();
    }


    @Override
    public void initView() {
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText("规格");
        // setTextSize(float) takes scaled pixels, so the "+" is drawn at 30sp.
        tv_main_right.setTextSize(30);
        tv_main_right.setText("+");
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);


    }

    @Override
    public void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        // This local variable hides the field of the same name; any non-empty "type" extra clears
        // the shared list, so the screen starts with no specifications.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
        } else {
            ReleaseGoodsActivity.goodsSpecsListbeen.clear();
        }
        guigeAdapter = new GuigeAdapter(mContext, ReleaseGoodsActivity.goodsSpecsListbeen);
        lv_guige.setAdapter(guigeAdapter);
        lv_guige.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, AddSpecificationsActivity.class);
                // The edit screen receives the mode "modify", the goods id and the tapped index as
                // a string.
                intent.putExtra("type", "modify");
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("position", position + "");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right: {
                // Opened with no extras, unlike the edit path above.
                Intent intent = new Intent(this, AddSpecificationsActivity.class);
                startActivity(intent);
                break;
            }

            default:
                break;

        }
    }


    /**
     * 适配器数据更新
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (guigeAdapter != null) {
            guigeAdapter.notifyDataSetChanged();
        }
    }
}
