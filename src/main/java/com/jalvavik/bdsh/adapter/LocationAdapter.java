/*
 * Lists AMap POI search results in the platform's two-line list item, with the title on the first
 * line and the snippet on the second. Rows are reused through a ViewHolder tag.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 地图选点页面：附近地点列表（名称、地址）
 */
public class LocationAdapter extends BaseAdapter {
	/**
	 * Held by reference with no null check; changes to the caller's list show after the list view
	 * refreshes.
	 */
	private List<PoiItem> list;
	private LayoutInflater inflater;

	public LocationAdapter(Context context, List<PoiItem> list) {
		this.list = list;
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
			// Uses the built-in simple_list_item_2, so text1 and text2 are platform ids rather
			// than app ones.
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = convertView.findViewById(android.R.id.text1);
			viewHolder.tv_address = convertView.findViewById(android.R.id.text2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(list.get(position).getTitle());
		viewHolder.tv_address.setText(list.get(position).getSnippet());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_address;
	}
}
