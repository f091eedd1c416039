/*
 * Shows and edits a shop's extra business settings: delivery and reservation time periods, advance
 * days for delivery and booking, and the auto-confirm time. On create it binds views, registers on
 * EventBus, reads the shop id and loads the shop info, which fills the text views and refills two
 * public static lists with the period entries. Events keyed 30 and 31 rebuild the period text from
 * those lists, and events 28, 33 and 71 update the day and time values. The submit button joins
 * the lists again, reads the day values from the text views, posts every setting and reloads the
 * shop info on success.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.timeSlot.WheelViewDialog2;
import com.common.timeSlot.WheelViewDialog3;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.ShopDecorationBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业管理更多模块
 */
public class BusinessMoreActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.tv_back)
	private TextView tv_back;
	@ViewInject(R.id.tv_main_title)
	private TextView tv_main_title;
	@ViewInject(R.id.ll_appointment_days)
	private LinearLayout ll_appointment_days;
	@ViewInject(R.id.ll_delivery_days)
	private LinearLayout ll_delivery_days;
	@ViewInject(R.id.ll_elivery_period)
	private LinearLayout ll_elivery_period;
	@ViewInject(R.id.tv_appointment_days)
	private TextView tv_appointment_days;
	@ViewInject(R.id.tv_delivery_period)
	private TextView tv_delivery_period;
	@ViewInject(R.id.tv_reservation_period)
	private TextView tv_reservation_period;
	@ViewInject(R.id.tv_delivery_days)
	private TextView tv_delivery_days;
	@ViewInject(R.id.ll_reservation_period)
	private LinearLayout ll_reservation_period;
	@ViewInject(R.id.ll_consumption)
	private LinearLayout ll_consumption;
	@ViewInject(R.id.tv_consumption)
	private TextView tv_consumption;
	@ViewInject(R.id.btn_do)
	private Button btn_do;


	/**
	 * Setting strings cached from the last load or from events, and sent back by shopsettings.
	 */
	private String type = "";
	private String shopId ="";
	private String delivery_period ="";
	private String reservation_period ="";
	private String delivery_days="";
	private String appointment_days="";
	private String consumption ="";
	/**
	 * Only read from the server and sent back as is; nothing on this screen edits it.
	 */
	private String ZQDiscount ="";
	private SharePreferenceUtils sharePreferenceUtils;
	/**
	 * Delivery period entries shared across instances because the list is static. It is cleared
	 * and refilled on each successful load, and entries containing "点击设置时间" are skipped when it is
	 * joined.
	 */
	public static List<String> peisonglist = new ArrayList<String>();

	/**
	 * Reservation period entries, handled the same way as peisonglist.
	 */
	public static List<String> yuyuelist = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_more);

		// 让顶部和状态栏一体化
		SystemBarTintManager.setTranslucentStatus(this);
		ViewUtils.inject(this);
		// Must stay balanced by the unregister in onDestroy; events arrive in onEventMainThread.
		EventBus.getDefault().register(this);
		initView();
		initData();
		// Runs after initData because the request needs shopId.
		getShopInfo();
	}

	@Override
	public void initView() {
		tv_back.setVisibility(View.VISIBLE);
		tv_main_title.setText("更多营业设置");
		tv_back.setOnClickListener(this);
		ll_delivery_days.setOnClickListener(this);
		ll_elivery_period.setOnClickListener(this);
		ll_appointment_days.setOnClickListener(this);
		ll_reservation_period.setOnClickListener(this);
		ll_consumption.setOnClickListener(this);
		btn_do.setOnClickListener(this);
	}

	@Override
	public void initData() {
		sharePreferenceUtils = new SharePreferenceUtils(this);
		// Shop id from preferences, used by both the load and the save request.
		shopId = SharePreferenceMethodUtils.getShareShopID();
	}

	private void getShopInfo(){
		ApiManagementActions.getShopInfo(shopId,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print(responseInfo.result);
				if(responseInfo!=null&&!TextUtils.isEmpty(responseInfo.result)){
					ShopDecorationBean bean = new Gson().fromJson(responseInfo.result,ShopDecorationBean.class);
					if(bean!=null){
						// Status 1 means success. Only then are the lists cleared, so a failed
						// load keeps the earlier entries.
						if(1==bean.getStatus()){
							peisonglist.clear();
							yuyuelist.clear();
							if(bean.getInfo()!=null){
								delivery_period = bean.getInfo().getAppointAfterTime();
								reservation_period = bean.getInfo().getAppointmentTime();
								delivery_days = bean.getInfo().getAppointAfterDate();
								appointment_days = bean.getInfo().getAppointmentDate();
								consumption = bean.getInfo().getAutoApplyTime();
							    ZQDiscount = bean.getInfo().getZiQuAwardRate();
								// Splits a comma list into entries, e.g. "08:00-10:00,14:00-16:00"
								// becomes two items. A value without a comma, including empty or
								// null, is added as a single entry; shopsettings later skips a
								// null entry.
								if(!TextUtils.isEmpty(delivery_period)&&delivery_period.contains(",")){
									String [] mm = delivery_period.split(",");
									for(int i=0;i<mm.length;i++){
										peisonglist.add(mm[i]);
									}
								}else{
									peisonglist.add(delivery_period);
								}
								if(!TextUtils.isEmpty(reservation_period)&&reservation_period.contains(",")) {
									String[] mm = reservation_period.split(",");
									for (int i = 0; i < mm.length; i++) {
										yuyuelist.add(mm[i]);
									}
								}else{
									yuyuelist.add(reservation_period);
								}
								// Text views show the raw server strings, comma lists included.
								tv_reservation_period.setText(reservation_period);
								tv_delivery_period.setText(delivery_period);
								tv_consumption.setText(consumption);
								tv_appointment_days.setText(appointment_days);
								tv_delivery_days.setText(delivery_days);
							}
						}else{
							ToastUtil.showToast(mContext,"获取店铺信息失败"+bean.getError());
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showToast(mContext,"获取店铺信息失败"+e.getMessage());
			}
		});
	}

	/**
	 * Extra request parameters passed through to shopSettings; the int flags are sent as their
	 * decimal strings.
	 */
	private String isWork ="";
	private String workDate="";
	private String worktime ="";
	private String applyTime ="";
	private String startFree ="";
	private String yunfei ="";
	private String packetPrice ="";
	private String yytime ="";
	private int isAppointment;
	private int isBill;
	private int isDaoDian;
	private int isPeiSong;
	private int autoClose;
	private int autoApply;
	/**
	 * Joins each non-empty list, skipping null and placeholder entries, and drops the trailing
	 * comma. For example, ["08:00-10:00", "点击设置时间", "14:00-16:00"] becomes
	 * "08:00-10:00,14:00-16:00". An empty list leaves the earlier string in place.
	 */
	private void shopsettings(){
		if(peisonglist!=null&&peisonglist.size()>0){
			delivery_period ="";
			for(int i=0;i<peisonglist.size();i++){
				if(peisonglist.get(i)!=null&&!peisonglist.get(i).contains("点击设置时间")){
					delivery_period +=peisonglist.get(i)+",";
				}
			}
			if(delivery_period.length()>1&&delivery_period.lastIndexOf(",")==delivery_period.length()-1){
				delivery_period = delivery_period.substring(0, delivery_period.length() - 1);
			}
		}
		if(yuyuelist!=null&&yuyuelist.size()>0){
			reservation_period ="";
			for(int i=0;i<yuyuelist.size();i++){
				if(yuyuelist.get(i)!=null&&!yuyuelist.get(i).contains("点击设置时间")){
					reservation_period  +=yuyuelist.get(i)+",";
				}
			}
			if(!TextUtils.isEmpty(reservation_period)&&reservation_period.lastIndexOf(",")==reservation_period.length()-1){
				reservation_period = reservation_period.substring(0,reservation_period.length()-1);
			}
		}

		// Day values come from the text views, which events 28 and 71 set, not from the fields.
		appointment_days = tv_appointment_days.getText()+"";
		delivery_days = tv_delivery_days.getText()+"";
		// Hidden again in both callbacks.
		sysCommon.showProgressDialog(this);
		ApiManagementActions.shopSettings(shopId,isWork,workDate,worktime,applyTime, delivery_period, delivery_days, consumption, startFree, yunfei, reservation_period, appointment_days, isAppointment + "", isBill + "", isDaoDian + "", isPeiSong + "", autoClose + "", autoApply + "",packetPrice,ZQDiscount, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print(responseInfo.result.toString().trim());
				CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result,CommonRequestResultBean.class);
				if(1==bean.getStatus()){
					ToastUtil.showToast(mContext,"修改成功");
					// Reload so the fields, lists and views match what the server stored.
					getShopInfo();
				}else{
					ToastUtil.showToast(mContext,"修改失败"+bean.getError());
				}
				sysCommon.hideProgressDialog();
			}
			@Override
			public void onFailure(HttpException e, String s) {
				sysCommon.hideProgressDialog();
				ToastUtil.showToast(mContext,"修改失败"+e.getMessage());
			}
		});

	}

	/**
	 * EventBus calls this on the main thread, so views can be set directly. Keys 28 and 71 set the
	 * day text, 30 and 31 rebuild the period text from the static lists, and 33 stores the
	 * auto-confirm time. Empty values are ignored for 28, 33 and 71, and other keys do nothing.
	 */
	public void onEventMainThread(CommonEvent commonEvent){
		switch (commonEvent.getKey()){
			case 28:
				// 可预约天数
				if (!TextUtils.isEmpty(commonEvent.getValue())) {
					tv_appointment_days.setText(commonEvent.getValue());
				}
				break;
			case 30:
				// 配送时间段已修改
				delivery_period = "";
				// Same joining rule as shopsettings, placeholder entries excluded, e.g.
				// ["09:00-11:00", "点击设置时间"] gives "09:00-11:00".
				for(int i=0;i<peisonglist.size();i++){
					if(!peisonglist.get(i).contains("点击设置时间")){
						delivery_period  +=peisonglist.get(i)+",";
					}
				}
				if(!TextUtils.isEmpty(delivery_period)&&delivery_period.lastIndexOf(",")==delivery_period.length()-1){
					delivery_period = delivery_period.substring(0,delivery_period.length()-1);
				}
				tv_delivery_period.setText(delivery_period);
				break;
			case 31:
				// 预约时间段已修改
				reservation_period = "";
				for(int i=0;i<yuyuelist.size();i++){
					if(!yuyuelist.get(i).contains("点击设置时间")){
						reservation_period  +=yuyuelist.get(i)+",";
					}
				}
				if(!TextUtils.isEmpty(reservation_period)&&reservation_period.lastIndexOf(",")==reservation_period.length()-1){
					reservation_period = reservation_period.substring(0,reservation_period.length()-1);
				}
				tv_reservation_period.setText(reservation_period);
				break;
			case 33:
				// 自动确认时间
				if (!TextUtils.isEmpty(commonEvent.getValue())) {
					// Only the field changes here; the text view is left alone.
					consumption = commonEvent.getValue();
				}
				break;
			case 71:
				// 提前配送天数
				if (!TextUtils.isEmpty(commonEvent.getValue())) {
					tv_delivery_days.setText(commonEvent.getValue());
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_back:
				this.onBackPressed();
				break;
			case R.id.ll_elivery_period:
				Intent intent = new Intent(this,EliveryPeriodActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_do:
				shopsettings();
				break;
			case R.id.ll_reservation_period:
				Intent intent2 = new Intent(this,ReservationActivity.class);
				startActivity(intent2);
				break;
			case R.id.ll_consumption:
				showConsumption(tv_consumption.getText().toString().trim());
				break;
			case R.id.ll_appointment_days:
				showAppointmentDays(tv_appointment_days.getText().toString().trim());
				break;
			case R.id.ll_delivery_days:
				showDeliveryDys(tv_delivery_days.getText().toString().trim());
				break;
		}
	}

	/**
	 * Offers choices from 1 to the limit stored in preferences, e.g. "5" gives "1".."5". The
	 * stored value must be a decimal integer or parseInt throws, and a limit of zero or less gives
	 * an empty wheel.
	 */
	private void showDeliveryDys(String currentValue){
		String dayTmp = SharePreferenceMethodUtils.getAppointAfterDate();
		int day = Integer.parseInt(dayTmp);
		ArrayList<String> wheelData = new ArrayList<String>();
		for(int i=1;i<=day;i++){
			wheelData.add(i+"");
		}
		WheelViewDialog3 wheelViewDialog3 = new WheelViewDialog3();
		// The dialog gets the text view it should fill plus the current value and choices.
		wheelViewDialog3.show(this,tv_delivery_days,currentValue,"天数",wheelData);
	}

	/**
	 * Same as showDeliveryDys but bounded by the stored booking-day limit.
	 */
	private void showAppointmentDays(String currentValue){
		String dayTmp = SharePreferenceMethodUtils.getAppointmentDate();
		int day = Integer.parseInt(dayTmp);
		ArrayList<String> wheelData = new ArrayList<String>();
		for(int i=1;i<=day;i++){
			wheelData.add(i+"");
		}
		WheelViewDialog3 wheelViewDialog3 = new WheelViewDialog3();
		wheelViewDialog3.show(this,tv_appointment_days,currentValue,"天数",wheelData);
	}

	/**
	 * Builds two wheels of zero-padded labels: hours "01".."24" and minutes "01".."60". Below 10 a
	 * "0" is added, so 7 becomes "07". The loops start at 1, so each label goes into index i-1.
	 */
	private void showConsumption(String currentValue){
		String[] hours = new String[24];
		String[] minutes =  new String[60];
		ArrayList<String> wheelData = new ArrayList<String>();
		ArrayList<String> wheelData2 = new ArrayList<String>();

		for(int i = 1 ; i < 25 ; i++){
			String label = i < 10 ? "0"+i : i+"";
			hours[i-1] = label;
		}
		for(int i = 1 ; i < 61 ; i++){
			String label = i < 10 ? "0"+i : i+"";
			minutes[i-1] = label;
		}

		for(int i = 0 ; i<hours.length ; i++){
			wheelData.add(hours[i]);
		}
		for(int i = 0 ; i<minutes.length ; i++){
			wheelData2.add(minutes[i]);
		}
		WheelViewDialog2 wheelViewDialog = new WheelViewDialog2();
		wheelViewDialog.show(this,tv_consumption,currentValue,"自动确认时间",wheelData,wheelData2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering lets the bus drop its reference to this finished activity.
		EventBus.getDefault().unregister(this);
	}


}
