/*
 * Lists the booked rooms (specs) of an order detail, one row each with the name, the price with
 * the currency unit and the room's booking time slots. The slots of a room are joined into one
 * text with a line break between them. Rows are recycled through a ViewHolder kept in each view's
 * tag.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.ShopSpecsBean;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * 订单详情里预订的房屋(规格)：名称、价格、预约时间段
 */
public class RoomAdapter extends BaseAdapter {
    private Context context;
    private List<ShopSpecsBean> list;
    private LayoutInflater inflater;

    public RoomAdapter(Context context, List<ShopSpecsBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_room, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_room_name = convertView.findViewById(R.id.tv_room_name);
            viewHolder.tv_room_price = convertView.findViewById(R.id.tv_room_price);
            viewHolder.tv_room_times = convertView.findViewById(R.id.tv_room_times);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopSpecsBean item = list.get(position);
        viewHolder.tv_room_name.setText(item.getName());
        // The price is rounded to two decimals by DoubleUtil.round and prefixed with the stored
        // currency unit.
        viewHolder.tv_room_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(item.getPrice(), 2));
        // 预约时间段
        StringBuilder times = new StringBuilder();
        // Null times leave the builder empty, which still clears slots left over from a recycled
        // row.
        if (item.getTimes() != null) {
            for (ShopSpecsBean.TimesBean time : item.getTimes()) {
                // A line break goes before every slot except the first, so slots A and B give A, a
                // break, then B, with no trailing break.
                if (times.length() > 0) {
                    times.append("\n");
                }
                times.append(time.getWorkTime());
            }
        }
        // The text is always set, even when empty, so a reused row never keeps another room's
        // slots.
        viewHolder.tv_room_times.setText(times.toString());
        return convertView;
    }

    class ViewHolder {
        TextView tv_room_name;//房屋名称
        TextView tv_room_price;//价格
        TextView tv_room_times;//预约时间段
    }
}
