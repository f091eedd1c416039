/*
 * Shows the verification history as one row per entry, with its order number and the time made
 * from its creation timestamp by DateTimeUtils.timeStamp2Date. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.OrderVerifyHistoryBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;

import java.util.List;

/**
 * 验证(核销)记录：订单号、验证时间
 */
public class OrderVerifyHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<OrderVerifyHistoryBean.DataBean> list;
    private LayoutInflater inflater;

    public OrderVerifyHistoryAdapter(Context context, List<OrderVerifyHistoryBean.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Expects a non-null list, since the size is read directly with no empty fallback.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_verify_history, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_order_number = convertView.findViewById(R.id.tv_order_number);
            viewHolder.tv_verify_time = convertView.findViewById(R.id.tv_verify_time);
            // Storing the holder in the tag lets recycled rows skip the lookups; the else branch
            // relies on every row of this adapter carrying it.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderVerifyHistoryBean.DataBean item = list.get(position);
        viewHolder.tv_order_number.setText(item.getOrderNo());
        // createTime is passed straight to timeStamp2Date, so the text shown is whatever format
        // that helper produces.
        viewHolder.tv_verify_time.setText(DateTimeUtils.timeStamp2Date(item.getCreateTime()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_order_number;//订单号
        TextView tv_verify_time;//验证时间
    }
}
