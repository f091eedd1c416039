/*
 * Edits a product's tiered quantity prices, handed in as the "data" parcelable list. Each tier is
 * added or edited in a DialogFactory.createsNumPrice dialog: a null bean for a new tier, the
 * existing bean for an edit. Rows are deleted from the adapter. All changes stay in the in-memory
 * list until the save button posts that list as the obj of CommonEvent 117 on EventBus and leaves.
 * Going back any other way posts nothing, so the changes are discarded.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.DisNumPriceBean;
import com.jalvavik.bdsh.factory.DialogFactory;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 商品的数量价格: 买够 minNumber~maxNumber 件时按 scalePrice 计价
 * 收到的列表在 "data" 里, 保存时以 CommonEvent(117) 的 obj 交回商品编辑页
 */
public class DisNumPriceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, tv_main_right;
    private ListView lv_price;
    private Button btn_do;
    /**
     * Never null after initData: a missing "data" extra becomes an empty list, so the adapter
     * always has something to count.
     */
    private ArrayList<DisNumPriceBean> list;
    private DisNumPriceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_num_price);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_right = findViewById(R.id.tv_main_right);
        lv_price = findViewById(R.id.lv_price);
        btn_do = findViewById(R.id.btn_do);

        tv_main_title.setText(getResources().getString(R.string.Quantity_price));
        tv_main_right.setText(getResources().getString(R.string.New));
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void initData() {
        list = getIntent().getParcelableArrayListExtra("data");
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new DisNumPriceAdapter();
        lv_price.setAdapter(adapter);
        lv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //修改这一档
                DialogFactory.createsNumPrice(mContext, list.get(position), new DialogFactory.OnSubmitListener<DisNumPriceBean>() {
                    @Override
                    public void onSubmit(DisNumPriceBean bean) {
                        list.set(position, bean);
                        adapter.notifyDataSetChanged();
                    }
                });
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
                // Passing null asks the dialog for a new tier. The submitted bean is appended at
                // the end, so tiers keep the order they were added in and are not sorted by
                // minNumber.
                DialogFactory.createsNumPrice(mContext, null, new DialogFactory.OnSubmitListener<DisNumPriceBean>() {
                    @Override
                    public void onSubmit(DisNumPriceBean bean) {
                        list.add(bean);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.btn_do:
                CommonEvent event = new CommonEvent(117);
                // The event carries the list this screen edited, with no copy made here, so the
                // receiver gets every add, edit and delete.
                event.setObj(list);
                EventBus.getDefault().post(event);
                // The event is posted before leaving, so receivers are already subscribed when it
                // goes out.
                onBackPressed();
                break;
        }
    }

    /**
     * 数量价格列表: 数量区间和价格, 可删除
     */
    private class DisNumPriceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dis_num_price, parent, false);
            }
            TextView tv_number = convertView.findViewById(R.id.tv_number);
            TextView tv_price = convertView.findViewById(R.id.tv_price);
            TextView tv_delete = convertView.findViewById(R.id.tv_delete);
            DisNumPriceBean bean = list.get(position);
            // A tier with min 10 and max 50 shows "10 ~ 50".
            tv_number.setText(bean.getMinNumber() + " ~ " + bean.getMaxNumber());
            // The price is shown as stored, with no currency unit added.
            tv_price.setText(bean.getScalePrice());
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the row was bound. The redraw rebinds every
                    // row, so the rows that remain get their new indices. For example, after
                    // deleting index 0 of three tiers, the old index 1 becomes 0.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
