/*
 * Binds a list of orders to reusable list rows, each showing the order's time, number, address,
 * amount, buyer, status labels, badges, a nested goods list and up to two action buttons. getView
 * either inflates a row and caches its views in a ViewHolder or reuses the cached holder. It then
 * runs a long chain of checks in which later steps overwrite text and visibility set by earlier
 * ones, so the order of the steps decides what a row finally shows. The constructor reads the
 * delivery-time-period setting and the language once, while the currency, shop and verification
 * settings are read again on every bind. Taps on either action button go to the GrabOnClick
 * callback with the order number and the row position.
 */
package com.jalvavik.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.OrderGoodsAdapter;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.bdsh.views.MyListView;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list by reference, not as a copy; getCount, getItem and getItemId all index
 * straight into it, and the item id is simply the position.
 */
public class IngOrderListAdapterV2 extends BaseAdapter {

	/**
	 * Receives taps from both the grab and the ship button of every row; the click handlers call
	 * it without a null check, so it must be set.
	 */
	private GrabOnClick grabOnClick;
	private List<OrderInfoBean> list;
	private Context context;
	private Activity mActivity;
	private LayoutInflater inflater;
	private SharePreferenceUtils sharePreferenceUtils;
	private ArrayList<String> urls;
	/**
	 * Only compared against zero in getView: any nonzero value, together with the group flag,
	 * switches every row to the write-off layout.
	 */
	private int orderType = 0;
	private int lv = 0;
	private String language;
	/**
	 * Read once at construction; when it equals "1" and an order has a delivery time slot, the
	 * slot text replaces the computed delivery time.
	 */
	private final String isPsTimeChoicePeriod;

	public IngOrderListAdapterV2(Context context, Integer orderType, List<OrderInfoBean> list, GrabOnClick grabOnClick) {
		this.context = context;
		this.list = list;
		this.orderType = orderType;
		inflater = LayoutInflater.from(context);
		this.grabOnClick = grabOnClick;
		isPsTimeChoicePeriod= SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
		language = SharePreferenceMethodUtils.getSysSameLanguage();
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

		final ViewHolder viewHolder;


		// Rows are recycled, so every view whose text or visibility differs between orders has to
		// be set again on each path below, or the previous order's value stays on screen.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_ing_order_list_v2, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (sharePreferenceUtils == null) {
			sharePreferenceUtils = new SharePreferenceUtils(context);
		}
		final OrderInfoBean dataBean = list.get(position);
		if (dataBean == null) {
			return null;
		}

		//商品列表适配
		viewHolder.mlvOrdergoods.setClickable(false);
		// The nested goods list is disabled so that it does not react to taps itself.
		viewHolder.mlvOrdergoods.setPressed(false);
		viewHolder.mlvOrdergoods.setEnabled(false);
		// Fills the order note and gives the nested list a fresh goods adapter on every bind.
		setOrderGoodsData(viewHolder, list.get(position));

		viewHolder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(dataBean.getCreateTime()));// 获取创建时间
		viewHolder.tv_order_number.setText(dataBean.getOrderNo());// 获取订单号
		// Joins the non-empty parts in address, city, province order, separated by commas; for
		// example address "A", city "B" and no province give "A,B".
		String addr = "";
		if (ValidateUtil.isNotNull(dataBean.getAddress())) {
			addr = dataBean.getAddress();
		}
		if (ValidateUtil.isNotNull(dataBean.getCity())) {
			addr += ("," + dataBean.getCity());
		}
		if (ValidateUtil.isNotNull(dataBean.getProvince())) {
			addr += ("," + dataBean.getProvince());
		}
		viewHolder.tv_address.setText(addr);// 地址
		// The currency unit from settings is prefixed to the shop money rounded to two decimals.
		viewHolder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(dataBean.getShopMoney(),2));// 获取金额
		viewHolder.tv_phone.setText(dataBean.getTelephone());// 电话
		viewHolder.tv_buyer.setText(dataBean.getBuyer());// 获取收货人
		// Hidden when the number is null or zero; the null check comes first so the zero
		// comparison never unboxes null.
		if (dataBean.getPreDayNo() == null || dataBean.getPreDayNo() == 0) {
			viewHolder.tv_position.setVisibility(View.GONE);
		}else {
			viewHolder.tv_position.setVisibility(View.VISIBLE);
			viewHolder.tv_position.setText(dataBean.getPreDayNo() + "");// 获取取货收货单号
		}

		viewHolder.tv_order_sts.setVisibility(View.VISIBLE);
		viewHolder.iv_kdd_yu_order.setImageResource(IconUtil.getReserveOrderIcon(language));
		viewHolder.iv_kdd_back_order .setImageResource(IconUtil.getDrawbackOrderIcon(language));
		// `1!=(1-orderType)` holds exactly when orderType is nonzero, e.g. orderType 2 gives 1-2 =
		// -1. With the group flag also set, the row shows only the write-off button and hides
		// shipping, status, service time and address; nothing in the else branch runs.
		if(SysUtils.isHasGroup()&&1!=(1-orderType)) {
			viewHolder.tv_grab.setText(context.getResources().getString(R.string.Confirm_write_off));
			viewHolder.ll_grab.setVisibility(View.VISIBLE);// 核销
			viewHolder.ll_fahuo.setVisibility(View.GONE);// 发货
			viewHolder.ll_status.setVisibility(View.GONE);
			viewHolder.ll_serviceTime.setVisibility(View.INVISIBLE);
			viewHolder.ll_adress.setVisibility(View.INVISIBLE);
		}else{
			// Starts this path with the refund badge hidden so a recycled row does not keep it;
			// later steps may show it again.
			viewHolder.iv_kdd_back_order.setVisibility(View.GONE);// 退货标识
			// Holds milliseconds once set, despite its name; stays 0 unless the second branch
			// below finds a positive agent overtime, and it feeds the estimated delivery time
			// further down.
			int minutes = 0;
			// When this version check passes, the appointment flag alone decides the reservation
			// badge: it shows only when the flag equals 1.
			if (SysSettingUtils.isOverVersion(context,"4.5.88")){
				Integer isAppointment = dataBean.getIsAppointment();//1预约订单
				if (isAppointment!=null&&1 - isAppointment == 0) {
					viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
				}else {
					viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
				}
			}else{
				// Otherwise the badge shows when the pickup time lies more than 180000 ms (three
				// minutes) beyond creation time plus the overtime; with no positive overtime the
				// badge is left as it was.
				if (dataBean.getAgentPostmanOverTime() != null && dataBean.getAgentPostmanOverTime() > 0) {
					// For example an overtime of 30 gives 30 × 1000 × 60 = 1,800,000.
					minutes = dataBean.getAgentPostmanOverTime() * 1000 * 60;
					// A pickup time of at most ten digits is taken as seconds and scaled to
					// milliseconds, e.g. 1700000000 becomes 1700000000000; longer values are
					// already milliseconds.
					if (String.valueOf(dataBean.getZiQuTime()).length() <= 10) {
						if (dataBean.getZiQuTime() * 1000L - dataBean.getCreateTime() - minutes > 180000) {
							viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);// 预定标识
						} else {
							viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);

						}
					} else {
						if (dataBean.getZiQuTime() - dataBean.getCreateTime() - minutes > 180000) {
							viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);// 预定标识
						} else {
							viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
						}

					}
				}

			}


			// For these statuses the badge state from the steps above is kept as is; only other
			// statuses can show the refund or partial-cancel badge.
			if (1 == dataBean.getOrderStatus() || 71 == dataBean.getOrderStatus() || 82 == dataBean.getOrderStatus()
					|| 83 == dataBean.getOrderStatus() || 41 == dataBean.getOrderStatus()
					|| 4 == dataBean.getOrderStatus() || 3 == dataBean.getOrderStatus()) {

			} else {
				// A pending refund (flag 1) swaps the reservation badge for the refund badge.
				if (dataBean.getIsRefundApply() != null && 1 == dataBean.getIsRefundApply()) {
					viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
					viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
					viewHolder.iv_kdd_back_order.setBackgroundResource(IconUtil.getDrawbackOrderIcon(language));

				}
				// `&&` binds tighter than `||`, so status 81 shows this badge even when the
				// partial-cancel flag is null.
				if (dataBean.getIsPartCancelApply() != null && 1 == dataBean.getIsPartCancelApply()
						|| 81 == dataBean.getOrderStatus()) {
					viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
					viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
					viewHolder.iv_kdd_back_order.setBackgroundResource(com.amap.api.navi.R.drawable.prefer_setting_btn_off_night);

				}
			}

			// 订单里程
			if (dataBean.getLength() == null) {
				// The default is written back into the order object itself, so later reads of this
				// item see 0.0 instead of null.
				dataBean.setLength(0.0);
			}
			// Under one kilometre the distance shows in metres, e.g. 0.5 gives "500.0m"; otherwise
			// kilometres, e.g. 2.5 gives "2.5km".
			if (dataBean.getLength() < 1) {
				viewHolder.tv_distance.setText(dataBean.getLength() * 1000d + "m");// 获取订单里程
			} else {
				viewHolder.tv_distance.setText(dataBean.getLength() + "km");// 获取订单里程
			}

			// When the server's status name contains the delivery-or-arrival text, the label
			// depends only on whether this is a pickup order (isZiQu 1).
			if (dataBean.getOrderStatusName().contains(context.getResources().getString(R.string.Delivery_or_arrival))) {
				if (dataBean.getIsZiQu()!=null&&1 - dataBean.getIsZiQu() == 0) {
					viewHolder.tv_order_status.setText(
							context.getResources().getString(R.string.Waiting_customers_shop));
				} else {
					viewHolder.tv_order_status.setText(
							context.getResources().getString(R.string.Waiting_for_delivery));
				}
			} else {
				// Any language setting other than "cn" shows the localized name parsed from
				// orderStatusNameLang; "cn" shows the plain name.
				String sameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
				if (!"cn".equals(sameLanguage)) {
					String jsonString = LanguageUtils.getGsonString(dataBean.getOrderStatusNameLang());
					viewHolder.tv_order_status.setText(jsonString);// 获取订单状态
				} else {
					viewHolder.tv_order_status.setText(dataBean.getOrderStatusName());// 获取订单状态
				}

				// A non-empty name from OrderUtils for this status code overwrites whichever label
				// was set just above.
				String orderStatusName = OrderUtils.getOrderStatusName(context, dataBean.getOrderStatus());
				if (ValidateUtil.isNotNull(orderStatusName)) {
					viewHolder.tv_order_status.setText(orderStatusName);// 获取订单状态
				}
			}

			// This note row appears only when a note exists, while setOrderGoodsData always fills
			// the other note view, with a no-note text when empty.
			if (!TextUtils.isEmpty(dataBean.getNote())) {
				viewHolder.tv_note.setVisibility(View.VISIBLE);// 备注
				viewHolder.tv_note.setText(context.getResources().getString(R.string.Remark) + dataBean.getNote());
			} else {
				viewHolder.tv_note.setVisibility(View.GONE);
			}

			viewHolder.tv_pei_name.setText(dataBean.getPostmanName());


			// Estimated time is creation time plus the overtime in milliseconds, e.g. creation
			// 1,000,000 and overtime 30 give 2,800,000; with no overtime it equals the creation
			// time.
			long aboutTime = dataBean.getCreateTime()+minutes;
			viewHolder.ll_serviceTime.setVisibility(View.VISIBLE);
			viewHolder.tv_ServiceTimeFlag.setText(GetTextUtil.getResText(context, R.string.Delivery_Time));
			// Pickup orders are labelled and timed by pickup time; other orders show the time slot
			// when enabled and present, otherwise the pickup time if nonzero, otherwise the
			// estimated time.
			if(dataBean.getIsZiQu()!=null&&dataBean.getIsZiQu() - 1 == 0){
				viewHolder.tv_ServiceTimeFlag.setText(GetTextUtil.getResText(context, R.string.Pickup_time));
				viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
			}else{
				if (ValidateUtil.isNotNull(isPsTimeChoicePeriod)&&isPsTimeChoicePeriod.equals("1")&&ValidateUtil.isNotNull(dataBean.getDeliveryTimeSlot())) {
					viewHolder.tv_ServiceTime.setText(dataBean.getDeliveryTimeSlot());
				}else {
					if(0L==dataBean.getZiQuTime()) {
						viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(aboutTime));
					}else {
						viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
					}
				}
			}

			//直邮订单不显示服务时间
			if(dataBean.getIsZiQu()!=null&&dataBean.getIsZiQu()-3 == 0 ){
				// INVISIBLE hides the service-time row but keeps its space in the layout.
				viewHolder.ll_serviceTime.setVisibility(View.INVISIBLE);
			}

			// The first matching case sets the label and address visibility: refund states 1, 2,
			// 3, then cash on delivery, then isZiQu 1, 3, 2, and finally the shop self-post value
			// 0 or 1.
			if (dataBean.getIsRefundApply() != null && 1 == dataBean.getIsRefundApply()) {
				viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Request_refund));
				viewHolder.ll_adress.setVisibility(View.INVISIBLE);
			} else if (dataBean.getIsRefundApply() != null && 2 == dataBean.getIsRefundApply()) {
				viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Refund_approved));
				viewHolder.ll_adress.setVisibility(View.INVISIBLE);
			} else if (dataBean.getIsRefundApply() != null && 3 == dataBean.getIsRefundApply()) {
				viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Refund_declined));
				viewHolder.ll_adress.setVisibility(View.INVISIBLE);
			}else if (dataBean.getPayType().equals("arrive")) {// 使用货到付款，支付按钮显示为货到付款
				viewHolder.tv_order_sts.setText(R.string.HuoDao_FuKuan);// 货到付款
				viewHolder.ll_adress.setVisibility(View.VISIBLE);
			}else if (dataBean.getIsZiQu()!=null&&1 - dataBean.getIsZiQu() == 0) {
				viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.invite));
				// Pickup orders also drop the reservation badge here, even if an earlier step
				// showed it.
				viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
				viewHolder.tv_order_sts.setVisibility(View.VISIBLE);
				viewHolder.ll_adress.setVisibility(View.INVISIBLE);
			} else if(dataBean.getIsZiQu()!=null&&3 - dataBean.getIsZiQu() == 0){
				viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Direct_mail));
				viewHolder.ll_adress.setVisibility(View.VISIBLE);
			}else if(dataBean.getIsZiQu()!=null&&2 - dataBean.getIsZiQu() == 0){
				viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.TangShi));
				viewHolder.ll_adress.setVisibility(View.INVISIBLE);
			}else {
				if (dataBean.getShopSelfPost() == 0) {
					viewHolder.tv_order_sts.setText(R.string.Platform_distribution);
				} else if (1 == dataBean.getShopSelfPost()) {
					viewHolder.tv_order_sts.setText(R.string.Merchant_shipping);
				}
				viewHolder.ll_adress.setVisibility(View.VISIBLE);

			}
			// Partial-cancel states 1 to 3 overwrite the label chosen by the chain above; any
			// other positive value leaves it.
			if (dataBean.getIsPartCancelApply() != null&&dataBean.getIsPartCancelApply()>0) {
				if (dataBean.getIsPartCancelApply() == 1) {
					viewHolder.tv_order_sts
							.setText(context.getResources().getString(R.string.User_requests_partial_refund));
				}
				if (dataBean.getIsPartCancelApply() == 2) {
					viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Refund_approved));
				}
				if (dataBean.getIsPartCancelApply() == 3) {
					viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Refund_declined));
				}
			}

			// 显示加急单
			if (1 == dataBean.getIsUrgent()) {
				viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_jiaji.setVisibility(View.GONE);
			}

			// Action buttons follow three tiers: isZiQu 3 orders first, then shops whose self-post
			// setting is "1", then all others; the pickup check after this can still override.
			String isSelfPost = SharePreferenceMethodUtils.getShareIsSelfPost();
			if (dataBean.getIsZiQu()!=null&&3 -dataBean.getIsZiQu() == 0 ) {
				// Status 5 offers confirm delivery and 51 offers confirmation completed; any other
				// status shows no button.
				if (5 == dataBean.getOrderStatus()) {
					viewHolder.tv_grab.setText(context.getResources().getString(R.string.Confirm_delivery));
					viewHolder.ll_grab.setVisibility(View.VISIBLE);
					viewHolder.ll_fahuo.setVisibility(View.GONE);
				 } else if (51 == dataBean.getOrderStatus()) {
					viewHolder.ll_grab.setVisibility(View.VISIBLE);
					viewHolder.tv_grab.setText(context.getResources().getString(R.string.Confirmation_completed));
					viewHolder.ll_fahuo.setVisibility(View.GONE);
				} else {
					viewHolder.ll_grab.setVisibility(View.GONE);
					viewHolder.ll_fahuo.setVisibility(View.GONE);
				}
			} else if (!TextUtils.isEmpty(isSelfPost) && isSelfPost.equals("1")) {
				// Status 5 or 23 offers confirm delivery; 7, 51 or 61 offers confirmation
				// completed, except pickup orders at 51; every other status shows no button.
				if (5 != dataBean.getOrderStatus() && 23 != dataBean.getOrderStatus()) {
					if (7 == dataBean.getOrderStatus() || 51 == dataBean.getOrderStatus() || 61 == dataBean.getOrderStatus()) {
						viewHolder.ll_grab.setVisibility(View.VISIBLE);
						viewHolder.tv_grab.setText(context.getResources().getString(R.string.Confirmation_completed));
						viewHolder.ll_fahuo.setVisibility(View.GONE);
						if(dataBean.getIsZiQu()!=null&&1 == dataBean.getIsZiQu()&&dataBean.getOrderStatus() == 51){
							viewHolder.ll_grab.setVisibility(View.GONE);//自提订单确认完成隐藏此按钮
						}
					} else {
						viewHolder.ll_grab.setVisibility(View.GONE);
						viewHolder.ll_fahuo.setVisibility(View.GONE);
					}
				} else {
					viewHolder.tv_grab.setText(context.getResources().getString(R.string.Confirm_delivery));
					viewHolder.ll_grab.setVisibility(View.VISIBLE);
					viewHolder.ll_fahuo.setVisibility(View.GONE);
				}
			} else {
				// Order type 21 at status 5 offers confirm delivery and status 8 shows the ship
				// button; anything else hides both buttons.
				if (dataBean.getOrderType() == 21 && dataBean.getOrderStatus() == 5) {
					viewHolder.tv_grab.setText(context.getResources().getString(R.string.Confirm_delivery));
					viewHolder.ll_grab.setVisibility(View.VISIBLE);
					viewHolder.ll_fahuo.setVisibility(View.GONE);
				} else if (8 == dataBean.getOrderStatus()) {
					viewHolder.ll_fahuo.setVisibility(View.VISIBLE);
					viewHolder.tv_fahuo.setVisibility(View.VISIBLE);
					viewHolder.ll_grab.setVisibility(View.GONE);
					if(dataBean.getIsZiQu()!=null&&1 == dataBean.getIsZiQu()&&dataBean.getOrderStatus() == 51){
						viewHolder.ll_fahuo.setVisibility(View.GONE);//自提订单确认完成隐藏此按钮
					}
				} else {
					viewHolder.ll_fahuo.setVisibility(View.GONE);
					viewHolder.tv_fahuo.setVisibility(View.GONE);
					viewHolder.ll_grab.setVisibility(View.GONE);
				}
			}
			// Runs after the tiers and overrides them: a pickup order at status 5, with the
			// pickup-verification setting "1", shows the confirm-pickup button.
			if (dataBean.getIsZiQu()!=null&&1 == dataBean.getIsZiQu() &&dataBean.getOrderStatus() == 5 && SharePreferenceMethodUtils.getHasZiQuVerification().equals("1")) {
				viewHolder.tv_grab.setText(context.getResources().getString(R.string.Confirmed_pickup));
				viewHolder.ll_grab.setVisibility(View.VISIBLE);//自提订单显示确认取货按钮
				viewHolder.ll_fahuo.setVisibility(View.GONE);
			}

			// INVISIBLE keeps the postman row's space so row heights stay the same whether or not
			// a postman is assigned.
			if (ValidateUtil.isNotNull(dataBean.getPostManUsername())) {
				viewHolder.ll_postman.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ll_postman.setVisibility(View.INVISIBLE);
			}
			// The system-confirmed marker shows only when the flag equals 1; null hides it.
			if(dataBean.getShopSureBySys()!=null&&1-dataBean.getShopSureBySys()==0) {
				viewHolder.tv_sys_sure.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tv_sys_sure.setVisibility(View.GONE);
			}
		}
		// 货到付款
		if ("arrive".equals(dataBean.getPayType())) {
			viewHolder.iv_kdd_back_order.setBackgroundResource(IconUtil.getCancelOrderIcon(language));
			viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.HuoDao_FuKuan));
		}

		// Listeners are set on every bind so a recycled row reports its current position; the
		// order number is read from the list at tap time.
		viewHolder.ll_grab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				grabOnClick.onClick(list.get(position).getOrderNo(), position);
			}

		});
		// The ship button reports through the same callback as the grab button, so the receiver
		// has to tell the two apart from the order's state.
		viewHolder.ll_fahuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				grabOnClick.onClick(list.get(position).getOrderNo(), position);
			}

		});

		return convertView;
	}

	/**
	 * 订单商品适配
	 * 
	 * @param holder
	 * @param dataBean
	 */

	public void setOrderGoodsData(ViewHolder holder, OrderInfoBean dataBean) {
		// Called from getView for each bind; the note always starts with the remark text, followed
		// by the note or by the no-note text.
		if (dataBean != null) {
			String note = dataBean.getNote();
			holder.tvOrdernote.setText(ValidateUtil.isNotNull(note) ? GetTextUtil.getResText(context, R.string.Remark) + note
					: GetTextUtil.getResText(context, R.string.Remark) + GetTextUtil.getResText(context, R.string.No_Note));
			// A new adapter over the order's goods is built on each bind, so the nested list
			// always matches the current order.
			holder.mlvOrdergoods.setAdapter(new OrderGoodsAdapter(this.context, dataBean.getGoods()));
		}
	}

	/**
	 * Caches the row's views, found once when the row is inflated, so rebinding a recycled row
	 * avoids repeated lookups.
	 */
	class ViewHolder {
		MyListView mlvOrdergoods;
		ImageView iv_show;
		 TextView tv_position,tv_grab;
		 TextView tv_order_time;
		 TextView tv_verification_code;
		 TextView tv_order_number;
		 TextView tv_address;
		 TextView tv_order_amount;
		 TextView tv_phone;
		 TextView tv_buyer;
		 ImageView iv_kdd_back_order, iv_kdd_yu_order;

		 TextView tv_delivery_time,tv_ServiceTime,tv_ServiceTimeFlag;
		 TextView tv_order_status;
		 TextView tv_not_order, tv_ok_order;
		 TextView tv_order_sts;
		 TextView tv_order_isRefundApply;
		 TextView tv_jiaji;
		 TextView tv_distance;
		 LinearLayout ll_adress;
		 LinearLayout ll_grab;
		 LinearLayout ll_fahuo;
		 LinearLayout ll_status;
		 LinearLayout ll_serviceTime;
		 TextView tv_fahuo;
		 TextView tv_pei_name;
		 TextView tv_note;
		 TextView tv_sys_sure;

		 LinearLayout ll_postman;
		 TextView tvOrdernote;
		/**
		 * Each view is looked up by id in the inflated row; an id missing from the layout leaves
		 * its field null.
		 */
		public ViewHolder(View convertView) {
			ll_postman = (LinearLayout) convertView.findViewById(R.id.ll_postman);
			tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			tv_grab = (TextView) convertView.findViewById(R.id.tv_grab);
			tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			tv_verification_code = (TextView) convertView.findViewById(R.id.tv_verification_code);
			tv_order_number = (TextView) convertView.findViewById(R.id.tv_OrderNumber);
			tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			tv_order_amount = (TextView) convertView.findViewById(R.id.tv_money);
			tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			tv_buyer = (TextView) convertView.findViewById(R.id.tv_buyer);
			tv_delivery_time = (TextView) convertView.findViewById(R.id.tv_delivery_time);
			tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			tv_not_order = (TextView) convertView.findViewById(R.id.tv_not_order);
			tv_ok_order = (TextView) convertView.findViewById(R.id.tv_ok_order);
			tv_pei_name=  (TextView) convertView.findViewById(R.id.tv_pei_name);
			tv_ServiceTime=  (TextView) convertView.findViewById(R.id.tv_ServiceTime);
			iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
			iv_kdd_back_order = (ImageView) convertView.findViewById(R.id.iv_kdd_back_order);
			iv_kdd_yu_order = (ImageView) convertView.findViewById(R.id.iv_kdd_yu_order);
			tv_order_sts = (TextView) convertView.findViewById(R.id.tv_order_sts);
			tv_order_isRefundApply = (TextView) convertView.findViewById(R.id.tv_order_isRefundApply);
			tv_jiaji = (TextView) convertView.findViewById(R.id.tv_jiaji);
			tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			ll_adress= (LinearLayout) convertView.findViewById(R.id.ll_address);
			ll_grab = (LinearLayout) convertView.findViewById(R.id.ll_grab);
			ll_fahuo = (LinearLayout) convertView.findViewById(R.id.ll_fahuo);
			ll_status = (LinearLayout) convertView.findViewById(R.id.ll_status);
			ll_serviceTime = (LinearLayout) convertView.findViewById(R.id.ll_serviceTime);
			tv_fahuo = (TextView) convertView.findViewById(R.id.tv_fahuo);
			tv_note = (TextView) convertView.findViewById(R.id.tv_note);
			tv_sys_sure = (TextView) convertView.findViewById(R.id.tv_sys_sure);
			tvOrdernote = (TextView) convertView.findViewById(R.id.tv_ordernote);
			mlvOrdergoods=(MyListView) convertView.findViewById(R.id.mlv_ordergoods);
			tv_ServiceTimeFlag= (TextView) convertView.findViewById(R.id.tv_ServiceTimeFlag);
		}

	}

	/**
	 * Callback for both action buttons, receiving the tapped row's order number and position.
	 */
	public interface GrabOnClick {
		void onClick(String orderNo, int position);
	}

}
