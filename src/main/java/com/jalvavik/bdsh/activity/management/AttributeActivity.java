/*
 * Shows the attribute list of the goods being edited and opens AddAttributeActivity to add or
 * change one. The rows are not copied into this screen: the adapter reads the static list
 * ReleaseGoodsActivity.goodsShuXingListBeans directly. Tapping a row opens the editor in "modify"
 * mode with that row's position and id; the "+" button opens it with only goodsId. The editor and
 * this adapter share that static list, so onResume only has to redraw to show changes.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.ReleaseGoodsActivity;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.shop.utils.SystemBarTintManager;

/**
 * 经营管理-商品属性列表: 点击修改, 右上角新增(AddAttributeActivity)
 */
public class AttributeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private ListView lv_shuxing;
    private AttributeListAdapter adapter;
    /**
     * Read from the launching intent and passed on, unchanged, on both the add path and the modify
     * path; it stays null if the launcher set no "goodsId".
     */
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attribute);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        lv_shuxing = findViewById(R.id.lv_shuxing);
        tv_back = findViewById(R.id.tv_back);
        tv_main_right = findViewById(R.id.tv_main_right);
        tv_main_title = findViewById(R.id.tv_main_title);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Attributes));
        // Makes the "+" large enough to read as an add button; setTextSize with a bare float uses
        // sp.
        tv_main_right.setTextSize(30);
        tv_main_right.setText("+");
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        adapter = new AttributeListAdapter();
        lv_shuxing.setAdapter(adapter);
        lv_shuxing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes straight into the shared static list. This lines up
                // only because getCount and getView read the same list, so a row's position is its
                // index there.
                GoodsBean.InfoBean.GoodsAttrVOListBean item = ReleaseGoodsActivity.goodsShuXingListBeans.get(position);
                Intent intent = new Intent(mContext, AddAttributeActivity.class);
                intent.putExtra("type", "modify");
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("position", position);
                // An attribute whose id is null is sent as 0L, so the "goodsAttrId" extra is
                // always present as a long.
                intent.putExtra("goodsAttrId", item.getId() != null ? item.getId() : 0L);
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
            case R.id.tv_main_right:
                // Unlike the modify path, no "type", "position" or "goodsAttrId" extras are added
                // here, so the editor receives only goodsId.
                Intent intent = new Intent(this, AddAttributeActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 从属性编辑页回来时刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Nothing is reloaded from the network. The redraw re-reads the static list, so
            // whatever the editor wrote into it appears here.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 属性列表: 属性名和它的属性值
     */
    private class AttributeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ReleaseGoodsActivity.goodsShuXingListBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return ReleaseGoodsActivity.goodsShuXingListBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled row views are reused; only a null convertView inflates a new row, and
                // the child views are looked up again on each call.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_attr_list_v2, parent, false);
            }
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            TextView tv_values = convertView.findViewById(R.id.tv_values);
            GoodsBean.InfoBean.GoodsAttrVOListBean item = ReleaseGoodsActivity.goodsShuXingListBeans.get(position);
            tv_name.setText(item.getName());
            // Value names are joined with " / ". For values "Red" and "Blue" the row shows "Red /
            // Blue"; a null or empty value list leaves the text empty.
            StringBuilder values = new StringBuilder();
            if (item.getGoodsAttrValVOList() != null) {
                for (GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean value : item.getGoodsAttrValVOList()) {
                    if (values.length() > 0) {
                        values.append(" / ");
                    }
                    values.append(value.getName());
                }
            }
            tv_values.setText(values.toString());
            return convertView;
        }
    }
}
