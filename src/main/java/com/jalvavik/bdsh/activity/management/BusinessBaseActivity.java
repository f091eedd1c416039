/*
 * Shows and edits a shop's business settings. onCreate registers the screen on EventBus and builds
 * the views, then fetches the shop's current settings and copies them into fields, toggles, text
 * views and the two static time lists. Toggle clicks update integer flags at once. Row clicks open
 * other screens, and CommonEvent messages sent back through onEventMainThread update the matching
 * field and text view. The save button reads the text views back, joins the time lists into
 * comma-separated strings and posts every setting in one request.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.common.calendarSelect.CalendarSelectActivity;
import com.common.sys.sysCommon;
import com.common.timeSlot.WheelViewDialog;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for the settings screen; one onClick switch serves every bound view, and
 * subclasses can replace initOtherView to change the extra header setup.
 */
public abstract class BusinessBaseActivity extends BaseActivity implements View.OnClickListener{

	protected ToggleButton toggle_status; //店铺营业状态开关
	protected ToggleButton toggle_applay; //自动接单开关
	protected ToggleButton toggle_invoice; //开具发票开关
	protected ToggleButton toggle_bespoke; //接受预点外卖开关
	protected ToggleButton toggle_daodian; //到店自取开关
	protected ToggleButton toggle_peisong; //外卖配送开关

	protected LinearLayout ly_BusinessDate;//营业日期
	protected TextView tv_BusinessDate;//营业日期  设置页面

	protected TextView tv_startMoney;
	protected TextView tv_freigh;

	protected Button btn_do;//保存设置

	protected LinearLayout ll_startMoney;
	protected LinearLayout ll_freigh;
	protected LinearLayout ll_jdTime;
	protected LinearLayout ll_packetPrice;
	protected LinearLayout ll_workTime;

	protected TextView tv_jdTime;//接单时间
	protected TextView tv_packetPrice; //打包价
	protected TextView tv_yytime;//营业时间

	protected TextView tv_back;//  标题 左上角的返回按钮  文本类型
	protected TextView tv_main_title; //标题 中间的文字
	public TextView tv_main_right; //标题 右边的更多设置


	/**
	 * Filled from shared preferences in initData, before the fetch that needs it; it is also sent
	 * with every save.
	 */
	protected String shopId = "";
	protected String startFree = "";
	protected String worktime = "";
	/**
	 * Kept as a string because the server value is converted with +"" on load and sent back as
	 * text.
	 */
	protected String isWork = "";
	protected String workDate = "";
	protected String applyTime = "";
	protected String appointAfterTime = "";
	protected String autoApplyTime = "";
	protected String yunfei = "";
	protected String packetPrice = "";
	protected String appointmentTime = "";
	/**
	 * Read from the server on load and posted back unchanged on save; no control on this screen
	 * edits it.
	 */
	private String ZQDiscount ="";

	protected SharePreferenceUtils sharePreferenceUtils;

	/**
	 * Each flag holds 0 or 1 and mirrors a toggle. autoClose is inverted: 0 means the status
	 * toggle is checked (open), 1 means unchecked.
	 */
	protected int autoClose, isBill, isdaodian, ispeisong;
	protected int autoApply;
	protected int isAppointment;

	/**
	 * Start and end dates from event 21; they are shown joined as "inday,outday" in
	 * tv_BusinessDate.
	 */
	protected String inday = "";
	protected String outday = "";

	/**
	 * Key passed to EditBusinessActivity that names which amount is being edited: "startMoney",
	 * "freigh" or "packetPrice".
	 */
	protected String type = "";

	protected String yytime = "";

	protected String appointmentDate = "";
	protected String appointAfterDate = "";
	protected int isOpen = 0;

	/**
	 * Static, so every instance and any other class share the same lists. Entries that contain the
	 * placeholder "点击设置时间" are skipped whenever a list is joined into a string.
	 */
	public static List<String> timelist = new ArrayList<String>();// 营业上班时间集合
	public static List<String> jdtimelist = new ArrayList<String>();//接单时间集合

	/**
	 * Registers on EventBus before views and data exist, and initView runs before initData because
	 * the fetch callback writes into views that initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business);
		SystemBarTintManager.setTranslucentStatus(this);
		EventBus.getDefault().register(this);
		initView();
		initData();
	}

	/**
	 * Looks up every view and routes clicks to this activity. ll_freigh is not wired here;
	 * initOtherView does it at the end, so an override that skips super leaves that row inert.
	 */
	@Override
	public void initView() {
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_yytime = (TextView) findViewById(R.id.tv_yytime); // 营业时间
			tv_freigh = (TextView) findViewById(R.id.tv_freigh); // 配送费
			tv_jdTime = (TextView) findViewById(R.id.tv_jdTime);// 接单时间
			tv_startMoney = (TextView) findViewById(R.id.tv_startMoney);  // 起送金额
			toggle_status = (ToggleButton) findViewById(R.id.toggle_status); // 营业状态
			toggle_applay = (ToggleButton) findViewById(R.id.toggle_applay); // 自动接单
			toggle_invoice = (ToggleButton) findViewById(R.id.toggle_invoice); // 开具发票
			toggle_bespoke = (ToggleButton) findViewById(R.id.toggle_bespoke); // 接受预点外卖
			toggle_daodian = (ToggleButton) findViewById(R.id.toggle_daodian); // 到店自取
			toggle_peisong = (ToggleButton) findViewById(R.id.toggle_peisong); // 外卖配送
			tv_main_title = (TextView)findViewById(R.id.tv_main_title);
			tv_main_right = (TextView)findViewById(R.id.tv_main_right);

			tv_packetPrice = (TextView)findViewById(R.id.tv_packetPrice);
			tv_BusinessDate = (TextView)findViewById(R.id.tv_BusinessDate);
			ly_BusinessDate = (LinearLayout)findViewById(R.id.ly_BusinessDate);
			ll_packetPrice = (LinearLayout)findViewById(R.id.ll_packetPrice);
			ll_freigh = (LinearLayout) findViewById(R.id.ll_freigh);
			ll_jdTime = (LinearLayout) findViewById(R.id.ll_jdTime);
			ll_startMoney = (LinearLayout)findViewById(R.id.ll_startMoney);
			ll_workTime = (LinearLayout)findViewById(R.id.ll_workTime);
			btn_do = (Button) findViewById(R.id.btn_do);

			tv_back.setVisibility(View.VISIBLE);
			tv_main_title.setText(getResources().getString(R.string.Settings));

			tv_back.setOnClickListener(this);
			tv_main_right.setOnClickListener(this);
			ly_BusinessDate.setOnClickListener(this);//营业日期
			btn_do.setOnClickListener(this);

			ll_startMoney.setOnClickListener(this);

			toggle_status.setOnClickListener(this);
			toggle_applay.setOnClickListener(this);
			toggle_invoice.setOnClickListener(this);
			toggle_bespoke.setOnClickListener(this);
			toggle_daodian.setOnClickListener(this);
			toggle_peisong.setOnClickListener(this);
			ll_workTime.setOnClickListener(this);
			ll_jdTime.setOnClickListener(this);
			ll_packetPrice.setOnClickListener(this);
		initOtherView();
	}

	/**
	 * The helper must be created and shopId read before getShopInfo, which sends shopId with the
	 * request.
	 */
	@Override
	public void initData() {
		sharePreferenceUtils = new SharePreferenceUtils(this);
		shopId = SharePreferenceMethodUtils.getShareShopID();
		getShopInfo();
	}

	/**
	 * 获取店铺信息
	 */
	private void getShopInfo() {
		// Asynchronous fetch. Fields and views change only when the reply parses to a bean with
		// status 1 and a non-null info. A null bean changes nothing; any other status shows a
		// toast.
		ApiManagementActions.getShopInfo(shopId,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DebugUtils.print(responseInfo.result);
						if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
							ShopDecorationBean bean = new Gson().fromJson(responseInfo.result, ShopDecorationBean.class);
							if(bean !=null) {
								if (1 == bean.getStatus()) {
									// The lists are static and may still hold entries from an
									// earlier load, so they are emptied first to avoid duplicates.
									timelist.clear();
									jdtimelist.clear();
									if (bean.getInfo() != null) {
										autoClose = bean.getInfo().getAutoClose();
										autoApply = bean.getInfo().getAutoApply();
										isBill = bean.getInfo().getIsBill();
										isdaodian = bean.getInfo().getIsDaoDian();
										ispeisong = bean.getInfo().getIsPeiSong();
										isAppointment = bean.getInfo().getIsAppointment();
										worktime = bean.getInfo().getWorktime();
										applyTime = bean.getInfo().getApplyTime();
										isOpen = bean.getInfo().getIsOpen();
										isWork = bean.getInfo().getIsWork() +"";
										// Splits comma-separated slots, e.g.
										// "08:00-12:00,14:00-20:00" gives two entries; a value
										// without a comma is added as one entry.
										if (worktime.contains(",")) {
											String mm[] = worktime.split(",");
											for (int i = 0; i < mm.length; i++) {
												timelist.add(mm[i]);
											}
										} else {
											timelist.add(worktime);
										}
										// An empty applyTime leaves jdtimelist empty, so a later
										// save keeps applyTime as it is rather than rebuilding it.
										if(!TextUtils.isEmpty(applyTime)) {
											if (applyTime.contains(",")) {
												String mm[] = applyTime.split(",");
												for (int i = 0; i < mm.length; i++) {
													jdtimelist.add(mm[i]);
												}
											} else {
												jdtimelist.add(applyTime);
											}
										}
										// The numeric amounts become strings because the text
										// views and the save request both use text.
										startFree = bean.getInfo().getStartFree() +"";
										yunfei = bean.getInfo().getYunfei() +"";
										packetPrice = bean.getInfo().getPacketPrice() +"";
										workDate = bean.getInfo().getWorkDate();

									    ZQDiscount = bean.getInfo().getZiQuAwardRate();

									   // Open state is the inverse of autoClose: 0 checks the
									   // toggle, any other value unchecks it.
									   if(autoClose == 0){
										    toggle_status.setChecked(true);
										}else{
											toggle_status.setChecked(false);
										}

										// The other switches use the plain rule: exactly 1 checks
										// the toggle, anything else unchecks it.
										if (1 == autoApply) {
											toggle_applay.setChecked(true);// 自动接单
										} else {
											toggle_applay.setChecked(false);// 自动接单

										}
										if (1 == isBill) {
											toggle_invoice.setChecked(true);// 开具发票
										} else {
											toggle_invoice.setChecked(false);// 开具发票

										}
										if (1 == isdaodian) {
											toggle_daodian.setChecked(true);// 到店自取
										} else {
											toggle_daodian.setChecked(false);// 到店自取
										}
										if (1 == ispeisong) {
											toggle_peisong.setChecked(true);// 外卖配送
										} else {
											toggle_peisong.setChecked(false);// 外卖配送
										}
										if (1 == isAppointment) {
											toggle_bespoke.setChecked(true);// 预定外卖单
										} else {
											toggle_bespoke.setChecked(false);// 预定外卖单
										}

										// Views are filled last, after all fields are set, so each
										// one shows the value that a save would send.
										tv_jdTime.setText(applyTime);// 接单时间
										tv_startMoney.setText(startFree);//起送金额
										tv_yytime.setText(worktime);//营业时间
										tv_freigh.setText(yunfei);//配送费
										tv_packetPrice.setText(packetPrice);//打包价
										tv_BusinessDate.setText(workDate);//营业日期
									}
								} else {
									// Server-side failure: the toast shows the bean's error text,
									// and the fields keep their defaults.
									ToastUtil.showToast(mContext, "获取店铺信息失败" + bean.getError());
								}
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showToast(mContext, "获取店铺信息失败" + error.getMessage());
					}

				});
	}

	/**
	 * 营业设置接口
	 */
	protected void shopsettings() {
		// Amounts and dates are read back from the views because the edit events write their
		// results there.
		workDate = tv_BusinessDate.getText()+"";
		startFree = tv_startMoney.getText()+"";
		yunfei = tv_freigh.getText()+"";
        packetPrice = tv_packetPrice.getText()+"";

		/** 营业时间 */
		if (timelist != null && timelist.size() > 0) {
			worktime = "";
			for (int i = 0; i < timelist.size(); i++) {
				if (!timelist.get(i).contains("点击设置时间")) {
					worktime += timelist.get(i) + ",";
				}
			}
			if (!TextUtils.isEmpty(worktime) && worktime.lastIndexOf(",") == (worktime.length() - 1)) {
				worktime = worktime.substring(0, worktime.length() - 1);
			}
		}

		/** 接单时间 */
		if (jdtimelist != null && jdtimelist.size() > 0) {
			applyTime = "";
			for (int i = 0; i < jdtimelist.size(); i++) {
				if (!jdtimelist.get(i).contains("点击设置时间")) {
					applyTime += jdtimelist.get(i) + ",";
				}
			}
			if (!TextUtils.isEmpty(applyTime) && applyTime.lastIndexOf(",") == (applyTime.length() - 1)) {
				applyTime = applyTime.substring(0, applyTime.length() - 1);
			}
		}
	 	// Both callbacks hide this dialog, so it closes on success and on failure.
	 	sysCommon.showProgressDialog(BusinessBaseActivity.this);

		// The arguments are positional, so their order must match the shopSettings signature.
		// Integer flags are sent as "0"/"1" strings.
		ApiManagementActions.shopSettings(shopId, isWork , workDate , worktime ,  applyTime , appointAfterTime,  appointAfterDate, autoApplyTime , startFree , yunfei , appointmentTime , appointmentDate ,"" + isAppointment, "" + isBill , "" + isdaodian ,"" + ispeisong ,"" + autoClose ,"" + autoApply , packetPrice , ZQDiscount,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DebugUtils.print(responseInfo.result.toString().trim());
						CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
						if (1 == bean.getStatus()) {
							ToastUtil.showToast(mContext, "修改成功");
							// The preference is written only after the server accepts, then event
							// key 55 carries the same value so other listeners can react before
							// the screen closes.
							SharePreferenceMethodUtils.putShareNewOrderAutoApply(autoApply + "");
							EventBus.getDefault().post(new CommonEvent(55, autoApply + ""));
							finish();
						} else {
							ToastUtil.showToast(mContext, "修改失败" + bean.getError());
						}
						sysCommon.hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						sysCommon.hideProgressDialog();
						ToastUtil.showToast(mContext, "修改失败" + error.getMessage());

					}

				});
	}


	/**
	 * EventBus 2 calls methods with this name on the main thread, so updating views here is
	 * allowed. Each key maps to one field; empty values are ignored so the current one stays.
	 */
	public void onEventMainThread(CommonEvent commonEvent) {

		switch (commonEvent.getKey()) {
			case 21:
				// Both dates must be non-empty; if one is missing, the shown date range stays as
				// it was.
				if(!TextUtils.isEmpty(commonEvent.getValue())&& !TextUtils.isEmpty(commonEvent.getOtherValue())){
					inday = commonEvent.getValue();
					outday = commonEvent.getOtherValue();
					tv_BusinessDate.setText(inday + "," + outday);
				}

				break;
			case 22:
				if(!TextUtils.isEmpty(commonEvent.getValue())){
					yunfei = commonEvent.getValue();
					tv_freigh.setText(yunfei);
				}
				break;
			case 23:
				if(!TextUtils.isEmpty(commonEvent.getValue())){
					startFree = commonEvent.getValue();
					tv_startMoney.setText(startFree);
				}
				break;
			// Carries no value. The working-hours list is read again from the shared static list
			// and joined with the same placeholder-skipping rule used on save.
			case 25:
				worktime ="";
				for (int i =0; i<timelist.size(); i++){
					if (!timelist.get(i).contains("点击设置时间")) {
						worktime += timelist.get(i) + ",";
						//选择营业时间
					}
				}
				if(!TextUtils.isEmpty(worktime) && worktime.lastIndexOf(",")==(worktime.length()-1)) {
					worktime = worktime.substring(0,worktime.length()-1);
				}
				tv_yytime.setText(worktime);
				break;

			// Same rebuild as key 25, for the order-taking list and its view.
			case 26:
				applyTime ="";
				for (int i =0; i<jdtimelist.size(); i++){
					if (!jdtimelist.get(i).contains("点击设置时间")) {
						//选择接单时间
						applyTime += jdtimelist.get(i) + ",";
					}
				}
				if(!TextUtils.isEmpty(applyTime) && applyTime.lastIndexOf(",")==(applyTime.length()-1)) {
					applyTime = applyTime.substring(0,applyTime.length()-1);
				}
				tv_jdTime.setText(applyTime);
				break;
			case 72:
				if(!TextUtils.isEmpty(commonEvent.getValue())){
					packetPrice = commonEvent.getValue();//打包费
					tv_packetPrice.setText(packetPrice);
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Single click handler. Toggle flags change in memory only and reach the server on save,
	 * except auto-accept, which is also written to preferences at once.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_do:
				shopsettings();
				break;
			case R.id.ly_BusinessDate:
				Intent intent = new Intent(BusinessBaseActivity.this, CalendarSelectActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_jdTime:
				Intent jdTime = new Intent(BusinessBaseActivity.this, JdTimeActivity.class);
				startActivity(jdTime);

				break;
			// A ToggleButton flips its own checked state before onClick runs, so isChecked()
			// already reflects the new state; setChecked re-applies it and the flag follows.
			case R.id.toggle_invoice:// 开具发票
				if (toggle_invoice.isChecked()) {
					toggle_invoice.setChecked(true);
					isBill = 1;
				} else {
					toggle_invoice.setChecked(false);
					isBill = 0;
				}
				break;
			case R.id.toggle_bespoke:// 预约外卖
				if (toggle_bespoke.isChecked()) {
					toggle_bespoke.setChecked(true);
					isAppointment = 1;
				} else {
					toggle_bespoke.setChecked(false);
					isAppointment = 0;
				}
				break;
			case R.id.toggle_daodian:// 到店自取
				if (toggle_daodian.isChecked()) {
					toggle_daodian.setChecked(true);
					isdaodian = 1;
				} else {
					toggle_daodian.setChecked(false);
					isdaodian = 0;
				}
				break;
			case R.id.toggle_peisong:// 外卖配送
				if (toggle_peisong.isChecked()) {
					toggle_peisong.setChecked(true);
					ispeisong = 1;
				} else {
					toggle_peisong.setChecked(false);
					ispeisong = 0;
				}
				break;

			// Inverted mapping: checked (open) sets autoClose to 0, unchecked sets it to 1.
			case R.id.toggle_status:// 营业状态
				if (toggle_status.isChecked()) {
					toggle_status.setChecked(true);
					autoClose = 0;
				} else {
					toggle_status.setChecked(false);
					autoClose = 1;
				}
				break;
			case R.id.toggle_applay:// 自动接单

				if (toggle_applay.isChecked()) {
					toggle_applay.setChecked(true);
					autoApply = 1;
				} else {
					toggle_applay.setChecked(false);
					autoApply = 0;
				}
				// Stored locally straight away, so the preference changes even if the user leaves
				// without saving.
				SharePreferenceMethodUtils.putShareNewOrderAutoApply(autoApply + "");// 修改完成后  改变本地数据
				break;
			// Opens the edit screen with the type key and the value currently displayed, so
			// editing starts from the shown amount.
			case R.id.ll_startMoney:// 起送金额
				type = "startMoney";
				EditBusinessActivity.startMe(mContext, type , tv_startMoney.getText()+"");
				break;
			case R.id.ll_freigh:// 配送费
				type = "freigh";
				EditBusinessActivity.startMe(mContext, type , tv_freigh.getText()+"");
				break;
			case R.id.ll_packetPrice:// 打包价
				type = "packetPrice";
				EditBusinessActivity.startMe(mContext, type , tv_packetPrice.getText()+"");
				break;
			case R.id.ll_workTime:// 营业时间
					Intent time = new Intent(BusinessBaseActivity.this, WorkTimeActivity.class);
					startActivity(time);
				break;
			case R.id.tv_back:
				onBackPressed();
				break;
			case R.id.tv_main_right:
				Intent in = new Intent(BusinessBaseActivity.this,BusinessMoreActivity.class);
				startActivity(in);
				break;
			default:
				break;
		}
	}
	/** 弹出 选择时间的 dialog */
	private void showTypeTime(String timeType) {
		String[] hours = new String[24];
		String[] minutes = new String[60];

		ArrayList<String> list1 = new ArrayList<String>();
		ArrayList<String> list2 = new ArrayList<String>();
		ArrayList<String> list3 = new ArrayList<String>();
		ArrayList<String> list4 = new ArrayList<String>();
		for (int i = 0; i < hours.length; i++) {
			hours[i] = i < 10 ? "0" + i : i + "";
		}
		for (int j = 0; j < minutes.length; j++) {
			minutes[j] = j < 10 ? "0" + j : j + "";
		}
		for (int i = 0; i < hours.length; i++) {
			list1.add(hours[i]);
		}
		for (int i = 0; i < minutes.length; i++) {
			list2.add(minutes[i]);
		}
		for (int i = 0; i < hours.length; i++) {
			list3.add(hours[i]);
		}
		for (int i = 0; i < minutes.length; i++) {
			list4.add(minutes[i]);
		}

		WheelViewDialog dialog = new WheelViewDialog();
			dialog.show(BusinessBaseActivity.this, tv_jdTime, timeType, "接单时间段", list1, list2, list3, list4);
	}

	/**
	 * Undoes the register from onCreate; without it the bus keeps a reference to the destroyed
	 * activity and keeps delivering events to it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Hook called at the end of initView. The default wires the freight row and shows the "更多设置"
	 * header button, which opens BusinessMoreActivity.
	 */
	protected void initOtherView(){
		ll_freigh.setOnClickListener(this);
		tv_main_right.setText("更多设置");
		tv_main_right.setVisibility(View.VISIBLE);
	}
}
