/*
 * Binds message beans to list rows, reusing row views through a holder kept in each row's tag.
 * Each bind sets a relative timestamp and picks the title and summary from per-language data or
 * from plain fields, depending on the stored language setting. It then shows the first attached
 * image or hides the image slot.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.min.MyMessageListBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {
	/**
	 * Turns the per-language title and content objects back into JSON text, the String form passed
	 * to LanguageUtils.getGsonString.
	 */
	private Gson gson = new Gson();
	private Context context;
	private List<MyMessageListBean.DataBean> list;
	private LayoutInflater inflater;

	public MyMessageAdapter(Context context, List<MyMessageListBean.DataBean> list) {
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation and child lookups run only for a new row; a recycled row brings back the
		// holder stored in its tag below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_message, null);
			viewHolder = new ViewHolder();
			viewHolder.item_message_tv_created = (TextView) convertView.findViewById(R.id.item_message_tv_created);
			viewHolder.item_message_tv_title = (TextView) convertView.findViewById(R.id.item_message_tv_title);
			viewHolder.item_message_tv_summary = (TextView) convertView.findViewById(R.id.item_message_tv_summary);
			viewHolder.item_message_iv_image = (ImageView) convertView.findViewById(R.id.item_message_iv_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String friendlyTimestamp = DateTimeUtils.getFriendlyTimestamp(context, list.get(position).getCreateTim());
		viewHolder.item_message_tv_created.setText(friendlyTimestamp);
		// The language setting is read on every bind, so a change takes effect on rows as they are
		// redrawn.
		String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
		// Any set value other than cn uses the language-keyed data, and a null language object is
		// passed on as an empty string. A null or empty setting, or cn, falls back to the type
		// name and the plain content.
		if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
			String titleLang = "";
			if (list.get(position).getTitleLang() != null) {
				titleLang = gson.toJson(list.get(position).getTitleLang());
			}
			String contentLang = "";
			if (list.get(position).getContentLang() != null) {
				contentLang = gson.toJson(list.get(position).getContentLang());
			}
			viewHolder.item_message_tv_title.setText(LanguageUtils.getGsonString(titleLang));
			viewHolder.item_message_tv_summary.setText(LanguageUtils.getGsonString(contentLang));
		} else {
			viewHolder.item_message_tv_title.setText(list.get(position).getTypeName());
			viewHolder.item_message_tv_summary.setText(list.get(position).getContent());
		}
		// Only the first image is loaded, through getUrlB. With no images the slot is set back to
		// GONE, so a recycled row does not keep an earlier message's picture visible.
		if (list.get(position).getImages() != null && list.get(position).getImages().size() >= 1) {
			viewHolder.item_message_iv_image.setVisibility(View.VISIBLE);
			Glide.with(context).load(((MyMessageListBean.DataBean.imageBean) list.get(position).getImages().get(0)).getUrlB())
					.error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
					.into(viewHolder.item_message_iv_image);
		} else {
			viewHolder.item_message_iv_image.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView item_message_tv_created;
		TextView item_message_tv_title;
		TextView item_message_tv_summary;
		ImageView item_message_iv_image;
	}
}
