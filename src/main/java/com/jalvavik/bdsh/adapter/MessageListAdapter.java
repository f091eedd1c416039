package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.chat.ChatActivity;
import com.common.chat.ChatManger;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.MessageBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private Context context;
	private List<MessageBean> list;
	private LayoutInflater inflater;
	private ChatManger chatManger;

	public MessageListAdapter(Context context, List<MessageBean> data) {
		this.context = context;
		list = data;
		this.inflater = LayoutInflater.from(context);
	}

	public MessageListAdapter(Context context, List<MessageBean> data, ChatManger chatManger) {
		this.context = context;
		list = data;
		this.inflater = LayoutInflater.from(context);
		this.chatManger = chatManger;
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		try {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_message_level_one, null);
				viewHolder = new ViewHolder();
				viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
				viewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
				viewHolder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
				viewHolder.tv_system_num = (TextView) convertView.findViewById(R.id.tv_system_num);

				viewHolder.rl_message = (RelativeLayout) convertView.findViewById(R.id.rl_message);

				viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			int type = list.get(position).getMessageType();
			switch (type) {
				case 1:
					if (!TextUtils.isEmpty(list.get(position).getFromUsername())) {
						viewHolder.txt_title.setText(list.get(position).getFromUsername());
					} else {
						viewHolder.txt_title.setText("用户" + position);
					}
					viewHolder.txt_info.setText(list.get(position).getComment());
					if (!TextUtils.isEmpty(list.get(position).getCreateTim())) {
						viewHolder.txt_time.setText(DateTimeUtils.getFriendlyTimestamp(context,
								Long.parseLong(list.get(position).getCreateTim())));
					}
					showNum(list.get(position).getNum(), viewHolder.tv_system_num);
					viewHolder.rl_message.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String hxAccount = list.get(position).getFromUser();
							if (!TextUtils.isEmpty(hxAccount)) {
								if (null != chatManger) {
									chatManger.removeMessageListener();
								}
								Intent intent = new Intent(context, ChatActivity.class);
								intent.putExtra("userId", hxAccount);
								intent.putExtra("hxUserNickName", list.get(position).getFromUsername());
								context.startActivity(intent);
							} else {
								ToastUtil.showToast(context, "该用户未开通聊天");
							}
						}
					});
					if (!TextUtils.isEmpty(list.get(position).getImgUrl())) {
						Glide.with(context).load(list.get(position).getImgUrl())
								.diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.override(200, 200)
								.error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)
								.into(viewHolder.img_photo);
					} else {
						viewHolder.img_photo.setImageDrawable(context.getResources().getDrawable(com.amap.api.navi.R.drawable.status_bar_battery_cutout_bg_day));
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private void showNum(int num, TextView tvNum) {

		if (num == 0) {
			tvNum.setVisibility(View.GONE);
		} else {
			tvNum.setVisibility(View.VISIBLE);

			if (num > 9) {
				tvNum.setBackgroundResource(R.drawable.my_item_message_red_dot_rectangle_bg);
				if (num > 99) {
					tvNum.setText("99+");
				} else {
					tvNum.setText(num + "");
				}
			} else {
				tvNum.setText(num + "");
				tvNum.setBackgroundResource(R.drawable.my_item_message_red_dot_oval_bg);
			}

		}
	}

	public class ViewHolder {
		TextView txt_title;
		TextView txt_time;
		TextView txt_info;
		TextView tv_system_num;//系统消息数量
		RelativeLayout rl_message;
		ImageView img_photo;//头像
	}
}
