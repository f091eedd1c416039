/*
 * Edits a product's time-slot prices, handed in as the "data" parcelable list. "New" calls
 * chooseTimes(-1): a wheel dialog picks the time range, a slot is appended with an empty price,
 * and editPrice opens EditInfoGoodsActivity for its price. That price comes back as CommonEvent
 * 116 to onEventMainThread, which writes it into the slot recorded in editIndex. The activity
 * registers on EventBus in onCreate and unregisters in onDestroy, so the 116 result can arrive
 * only while this screen exists. Saving is refused while any slot has no price; otherwise the list
 * is posted as CommonEvent 115 and the screen closes.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.common.timeSlot.WheelViewDialog;
import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.bean.TimePriceReqBean;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 商品的时段价格: 每个时段(HH:mm-HH:mm)一个价格
 * 收到的列表在 "data" 里, 保存时以 CommonEvent(115) 的 obj 交回商品编辑页
 */
public class TimePriceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, tv_main_right;
    private ListView lv_price;
    private Button btn_do;
    private ArrayList<TimePriceReqBean> list;
    private TimePriceAdapter adapter;
    //正在填价格的时段
    private int editIndex = -1;
    /**
     * Two-digit labels for the wheel columns, built once in initData.
     */
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_price);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered before any price edit can start, so the 116 result sent while the editor is
        // on top reaches this screen.
        EventBus.getDefault().register(this);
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

        tv_main_title.setText(getResources().getString(R.string.Tiered_price));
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
        for (int i = 0; i < 24; i++) {
            // Values under 10 get a leading zero: 5 gives "05" and 13 gives "13". This yields
            // hours "00" to "23" and minutes "00" to "59".
            hours.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(i < 10 ? "0" + i : "" + i);
        }
        adapter = new TimePriceAdapter();
        lv_price.setAdapter(adapter);
    }

    /**
     * 选时段; index为-1时新增一个时段, 选好后接着填价格
     */
    private void chooseTimes(final int index) {
        // Editing a slot starts the wheel at its current time range; a new slot starts from an
        // empty default.
        String def = index >= 0 ? list.get(index).getTimes() : "";
        WheelViewDialog wheelViewDialog = new WheelViewDialog();
        wheelViewDialog.setCallBackListener(new WheelViewDialog.CallBackListener() {
            @Override
            public void onClickOk(String value) {
                if (index >= 0) {
                    list.get(index).setTimes(value);
                    adapter.notifyDataSetChanged();
                } else {
                    // A new slot starts with price "", so the save check stops it until a price is
                    // entered.
                    list.add(new TimePriceReqBean(value, ""));
                    adapter.notifyDataSetChanged();
                    // list.size() - 1 is the slot just appended. With two slots already present,
                    // the new one is index 2.
                    editPrice(list.size() - 1);
                }
            }
        });
        // A fresh TextView not attached to the layout is passed, and the same hour and minute
        // lists are passed twice.
        wheelViewDialog.show(this, new TextView(this), def, getResources().getString(R.string.Select_Time),
                hours, minutes, hours, minutes);
    }

    /**
     * 填第index个时段的价格(EditInfoGoodsActivity 以 CommonEvent(116) 返回)
     */
    private void editPrice(int index) {
        editIndex = index;
        // The editor opens with the slot's current price as its starting value.
        GoodsUtils.gotoEditInfo(mContext, EditInfoGoodsActivity.OPERATION_TYPE.TIME_PRICE, list.get(index).getScalePrice());
    }

    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 116:
                // The index is checked against the current size before writing, and editIndex is
                // reset to -1 either way, so a result whose slot is gone is dropped.
                if (editIndex >= 0 && editIndex < list.size()) {
                    list.get(editIndex).setScalePrice(event.getValue());
                    adapter.notifyDataSetChanged();
                }
                editIndex = -1;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                chooseTimes(-1);
                break;
            case R.id.btn_do:
                // The first slot whose price ValidateUtil.isNull rejects stops the save with a
                // toast, and nothing is posted.
                for (TimePriceReqBean bean : list) {
                    if (ValidateUtil.isNull(bean.getScalePrice())) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_the_time_period_vegetable_price));
                        return;
                    }
                }
                // Key 115 carries the edited list itself, with no copy made here.
                CommonEvent event = new CommonEvent(115);
                event.setObj(list);
                EventBus.getDefault().post(event);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 时段价格列表: 点时段改时段, 点价格改价格, 可删除
     */
    private class TimePriceAdapter extends BaseAdapter {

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
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_time_price, parent, false);
            }
            TextView tv_times = convertView.findViewById(R.id.tv_times);
            TextView tv_price = convertView.findViewById(R.id.tv_price);
            TextView tv_delete = convertView.findViewById(R.id.tv_delete);
            TimePriceReqBean bean = list.get(position);
            tv_times.setText(bean.getTimes());
            if (ValidateUtil.isNotNull(bean.getScalePrice())) {
                // The currency unit from SharePreferenceMethodUtils is put before the price, so
                // unit "¥" and price "12" show "¥12". A slot without a price shows the enter-price
                // prompt.
                tv_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getScalePrice());
            } else {
                tv_price.setText(getResources().getString(R.string.Please_enter_price));
            }
            tv_times.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseTimes(position);
                }
            });
            tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editPrice(position);
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the row was bound. The redraw rebinds every
                    // row, so the time, price and delete clicks on the remaining rows use their
                    // new indices.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
