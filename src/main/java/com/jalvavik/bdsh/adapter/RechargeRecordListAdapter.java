/*
 * Lists deposit top-up or withdrawal records on the platform's two-line list item: the first line
 * joins the record kind and the amount, the second the time and a done or pending state. The
 * record kind is taken from the type string given to the constructor.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvavik.bdsh.bean.ReChargeRecordBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;

import java.util.List;

/**
 * 押金的充值记录 / 提现记录列表：金额、时间、是否已完成
 */
public class RechargeRecordListAdapter extends BaseAdapter {
	private List<ReChargeRecordBean.DataBean> list;
	private LayoutInflater inflater;
	/**
	 * 记录的名称，如“提现记录”、“充值记录”
	 */
	private String type;

	public RechargeRecordListAdapter(Context context, List<ReChargeRecordBean.DataBean> list, String type) {
		this.list = list;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_money = convertView.findViewById(android.R.id.text1);
			viewHolder.tv_time = convertView.findViewById(android.R.id.text2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ReChargeRecordBean.DataBean bean = list.get(position);
		// The word 记录 is stripped from the type, so a type of "提现记录" and an amount of 50.0 give
		// "提现  ￥50.0".
		viewHolder.tv_money.setText(type.replace("记录", "") + "  ￥" + bean.getMoney());
		// A null createTime shows an empty time instead of reaching timeStamp2Date.
		String time = bean.getCreateTime() == null ? "" : DateTimeUtils.timeStamp2Date(bean.getCreateTime());
		// Only an isDone equal to 1 counts as done; null or any other value shows the pending
		// text. The null check comes first because comparing a null Integer with 1 would throw on
		// unboxing.
		String state = bean.getIsDone() != null && 1 == bean.getIsDone() ? "已完成" : "处理中";
		viewHolder.tv_time.setText(time + "  " + state);
		return convertView;
	}

	class ViewHolder {
		TextView tv_money;
		TextView tv_time;
	}
}
