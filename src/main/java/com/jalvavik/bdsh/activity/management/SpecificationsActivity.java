/*
 * Lists the specs of the goods being edited. The list is the static
 * ReleaseGoodsActivity.goodsSpecsListbeen, which other screens share. Tapping a row opens
 * AddSpecificationsActivity in "modify" mode with the goods id and row index, and the "+" title
 * button opens it with no extras. Changes made there show up when this screen resumes, because
 * onResume refreshes the adapter built over the same list.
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

public class SpecificationsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;
    protected ListView lv_guige;
    protected GuigeAdapter guigeAdapter;
    /**
     * A non-empty value makes setData clear the shared list. The field is protected so subclasses
     * can set it.
     */
    protected String type = "";
    private String goodsId;
    private String name;
    private String descs;
    private String image;
    private String originalPrice;
    private String price;
    private String stock;
    private String orderNo;
    private String imageB;
    private TextView tv_main_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specifications);
        SystemBarTintManager.setTranslucentStatus(this);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        lv_guige = (ListView) findViewById(R.id.lv_guige);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Specification));

        tv_main_right.setTextSize(30);
        tv_main_right.setText("+");
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        getIntent().getStringExtra("type");

        setData();
        lv_guige.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed as a string, so row 2 becomes "2".
                onItemClicks(goodsId, position + "");
            }
        });
    }

    /**
     * The adapter is given the shared static list directly. onResume's notifyDataSetChanged
     * depends on this to pick up edits made in other screens.
     */
    protected void setData() {
        if (!TextUtils.isEmpty(type)) {
            ReleaseGoodsActivity.goodsSpecsListbeen.clear();
        }
        guigeAdapter = new GuigeAdapter(mContext, ReleaseGoodsActivity.goodsSpecsListbeen);
        lv_guige.setAdapter(guigeAdapter);
    }

    protected void onItemClicks(String goodsId, String position) {

        Intent intent = new Intent(mContext, AddSpecificationsActivity.class);
        intent.putExtra("type", "modify");
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.tv_main_right:
                startAddspec();
                break;
        }

    }

    /**
     * Starts the add screen with no extras, unlike the "modify" launch in onItemClicks.
     */
    protected void startAddspec() {
        Intent intent = new Intent(this, AddSpecificationsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return, so rows added or edited in AddSpecificationsActivity appear.
        if (guigeAdapter != null) {
            guigeAdapter.notifyDataSetChanged();
        }
    }
}
