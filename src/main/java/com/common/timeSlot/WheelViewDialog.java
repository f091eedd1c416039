/*
 * Shows a bottom dialog with four wheels that pick a time range written as
 * hour:minute-hour:minute, the first two wheels for the start and the last two for the end. show()
 * first resets its per-dialog fields and derives starting wheel positions from the default string,
 * then wires each wheel's selection listener to record the chosen value in a field. The confirm
 * click reads those fields and fills any wheel left untouched from the default or the list's first
 * entry. It then writes the range into the caller's TextView, posts a CommonEvent whose code is
 * picked by matching the title against string resources, and notifies the optional
 * CallBackListener.
 */
package com.common.timeSlot;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.utils.CommonEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WheelViewDialog {

	/**
	 * An empty string means the wheel has not reported a selection since show() began; the confirm
	 * logic relies on this to tell moved wheels from untouched ones.
	 */
	private String currentWheel1Value = "";
	private String currentWheel2Value = "";
	private String currentWheel3Value = "";
	private String currentWheel4Value = "";

	/**
	 * Set to the default index in show() and updated by each wheel's listener together with the
	 * matching value.
	 */
	private int currentWheel1Position;
	private int currentWheel2Position;
	private int currentWheel3Position;
	private int currentWheel4Position;

	private CallBackListener callBackListener;

	/**
	 * Default string split at '-': the start part is at index 0 and the end part at index 1.
	 */
	private String startEnd[];

	/**
	 * Scratch array for one part split at ':', with the hour at index 0 and the minute at index 1.
	 */
	private String hourMinute[];
	/**
	 * Default hour or minute found in the matching list, or empty when the default had no match;
	 * used as the fallback for a wheel the user did not move.
	 */
	private String def1 = "";
	private String def2 = "";
	private String def3 = "";
	private String def4 = "";

	/**
	 * Starting wheel indexes; they stay 0 when the default has no match, so the wheel opens on its
	 * first entry.
	 */
	private int defIndex = 0;
	private int defIndex2 = 0;
	private int defIndex3 = 0;
	private int defIndex4 = 0;

	public CallBackListener getCallBackListener() {
		return callBackListener;
	}

	/**
	 * Optional; when null the confirm click only updates the TextView and posts the event.
	 */
	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	/*
	 *  context 上下文 
	 *  textView 需要改变的textview
	 *  def 默认值
	 *  title  弹窗标题
	 *  values  小时段
	 *  values2  分钟段
	 *  values3  小时段
	 *  values4   分钟段
	 */
	public void show(final Activity context, final TextView textView, final String def,
			String title, final ArrayList<String> values, final ArrayList<String> values2, final ArrayList<String> values3, final ArrayList<String> values4) {
		// Reset on every call so a reused instance carries no picks or defaults from a previous
		// dialog.
		defIndex = 0;
		defIndex2 = 0;
		defIndex3 = 0;
		defIndex4 = 0;
		currentWheel1Value = "";
		currentWheel2Value = "";
		currentWheel3Value = "";
		currentWheel4Value = "";
		def1 = "";
		def2 = "";
		def3 = "";
		def4 = "";
		if (!TextUtils.isEmpty(def)) {
			startEnd = def.split("-");
			// Preselection needs both a start and an end part, so a default without '-' leaves
			// every wheel at index 0. Example: "09:30-18:00" gives start "09:30" and end "18:00".
			if (!"-".equalsIgnoreCase(def) && startEnd != null && startEnd.length > 1) {
				// Scans the whole list without breaking, so if an hour appears twice the last
				// matching index wins; with values holding "09" at index 9, defIndex becomes 9 and
				// def1 becomes "09".
				for (int j = 0; j < values.size(); j++) {
					if (startEnd[0] != null) {
						hourMinute = startEnd[0].split(":");// 12:25 hourMinute[0]为12 hourMinute[1]为25
						if (hourMinute[0] != null && hourMinute[0].equals(values.get(j))) {
							defIndex = j;
							def1 = hourMinute[0];
						}
					}
				}
				// Same scan for the start minute against the second list, using the part after
				// ':'.
				for (int j = 0; j < values2.size(); j++) {
					if (startEnd[0] != null) {
						hourMinute = startEnd[0].split(":");
						if (hourMinute[1] != null && hourMinute[1].equals(values2.get(j))) {
							defIndex2 = j;
							def2 = hourMinute[1];
						}
					}
				}
				// The end part feeds the third and fourth wheels the same way.
				for (int x = 0; x < values3.size(); x++) {
					if (startEnd[1] != null) {
						hourMinute = startEnd[1].split(":");
						if (hourMinute[0] != null && hourMinute[0].equals(values3.get(x))) {
							defIndex3 = x;
							def3 = hourMinute[0];
						}
					}
				}
				for (int x = 0; x < values4.size(); x++) {
					if (startEnd[1] != null) {
						hourMinute = startEnd[1].split(":");
						if (hourMinute[1] != null && hourMinute[1].equals(values4.get(x))) {
							defIndex4 = x;
							def4 = hourMinute[1];
						}
					}
				}
			}
		}

		LayoutInflater factory = LayoutInflater.from(context);
		final Dialog dialog = new Dialog(context, R.style.todoDialogTheme);

		View view = factory.inflate(R.layout.view_single_wheel, null, false);
		dialog.setContentView(view);
		TextView title_tv = (TextView) view.findViewById(R.id.tv_title);
		title_tv.setText(title);
		final TextView sureTv = (TextView) view.findViewById(R.id.tv_confirm);
		final TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);

		final com.contrarywind.view.WheelView wheel1 = (com.contrarywind.view.WheelView) view.findViewById(R.id.wheel_data);
		final com.contrarywind.view.WheelView wheel2 = (com.contrarywind.view.WheelView) view.findViewById(R.id.wheel_data2);
		final com.contrarywind.view.WheelView wheel3 = (com.contrarywind.view.WheelView) view.findViewById(R.id.wheel_data3);
		final com.contrarywind.view.WheelView wheel4 = (com.contrarywind.view.WheelView) view.findViewById(R.id.wheel_data4);
		// The same list objects back the listeners' index lookups and the confirm click's
		// fallbacks.
		wheel1.setAdapter(new ArrayWheelAdapter<String>(values));
		wheel2.setAdapter(new ArrayWheelAdapter<String>(values2));
		wheel3.setAdapter(new ArrayWheelAdapter<String>(values3));
		wheel4.setAdapter(new ArrayWheelAdapter<String>(values4));

		currentWheel1Position = defIndex;
		currentWheel2Position = defIndex2;
		currentWheel3Position = defIndex3;
		currentWheel4Position = defIndex4;
		// Only the positions are set here; the current values stay empty until the listeners below
		// fill them.
		wheel1.setCurrentItem(defIndex);
		wheel2.setCurrentItem(defIndex2);
		wheel3.setCurrentItem(defIndex3);
		wheel4.setCurrentItem(defIndex4);


		// Ignores indexes outside the list, then stores both position and text for the confirm
		// click.
		wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				if (index >= 0 && index < values.size()) {
					currentWheel1Position = index;
					currentWheel1Value = values.get(index);
				}
			}
        });

		wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				if (index >= 0 && index < values2.size()) {
					currentWheel2Position = index;
					currentWheel2Value = values2.get(index);
				}
			}
		});

		wheel3.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				if (index >= 0 && index < values3.size()) {
					currentWheel3Position = index;
					currentWheel3Value = values3.get(index);
				}
			}
		});

		wheel4.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				if (index >= 0 && index < values4.size()) {
					currentWheel4Position = index;
					currentWheel4Value = values4.get(index);
				}
			}
		});

		sureTv.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any exception thrown while building or posting the result is caught, and
						// the dialog is still dismissed after the try block.
						try {
							String wv1 = currentWheel1Value;
							String wv2 = currentWheel2Value;
							String wv3 = currentWheel3Value;
							String wv4 = currentWheel4Value;
							// Case 1: no wheel moved, so the output comes from the default rather
							// than from the wheels.
							if(wv1.equals("") && wv2.equals("") && wv3.equals("") && wv4.equals("")){
								// An empty default, or one equal to the Scheduled_time string, is
								// treated as no default and gives the first entry of each list,
								// e.g. "00:00-00:00" when every list starts with "00"; any other
								// default is shown verbatim, even if it matched no list.
								if(TextUtils.isEmpty(def) ||  context.getResources().getString(R.string.Scheduled_time).equals(def)){
									textView.setText(values.get(0)+":"+values2.get(0)+"-"+values3.get(0)+":"+values4.get(0));
								}else {
									textView.setText(def);
								}

								String picked = textView.getText() + "";
								// The title selects the event code: the first matching string
								// resource wins, and a title matching none posts code 24. The same
								// chain repeats in each branch below.
								if(context.getResources().getString(R.string.Order_time_period).equals(title)){
									EventBus.getDefault().post(new CommonEvent(27,picked));
								}else if(context.getResources().getString(R.string.Delivery_time).equals(title)){
									EventBus.getDefault().post(new CommonEvent(29,picked));
								}else if(context.getResources().getString(R.string.Appointment_period).equals(title)){
									EventBus.getDefault().post(new CommonEvent(32,picked));
								}else if(context.getResources().getString(R.string.Scheduled_time).equals(title)){
									EventBus.getDefault().post(new CommonEvent(39,picked));

								}else if(context.getResources().getString(R.string.Ps_hours).equals(title)){
									EventBus.getDefault().post(new CommonEvent(123,picked));
								} else{
									EventBus.getDefault().post(new CommonEvent(24,picked));
								}
								// The listener gets the trimmed text after the event has been
								// posted.
								if (callBackListener != null) {
									callBackListener.onClickOk(textView.getText().toString().trim());
								}
								dialog.dismiss();
								return;
							}

							// Case 2: all four wheels moved, so the range is built purely from
							// their values.
							if(!wv1.equals("") && !wv2.equals("") && !wv3.equals("") && !wv4.equals("")){
								textView.setText(currentWheel1Value + ":" + currentWheel2Value + "-" + currentWheel3Value + ":" + currentWheel4Value);
								String picked = textView.getText() + "";
								if(context.getResources().getString(R.string.Order_time_period).equals(title)){
									EventBus.getDefault().post(new CommonEvent(27,picked));
								}else if(context.getResources().getString(R.string.Delivery_time).equals(title)){
									EventBus.getDefault().post(new CommonEvent(29,picked));
								}else if(context.getResources().getString(R.string.Appointment_period).equals(title)){
									EventBus.getDefault().post(new CommonEvent(32,picked));
								}else if(context.getResources().getString(R.string.Scheduled_time).equals(title)){
									EventBus.getDefault().post(new CommonEvent(39,picked));
								}else if(context.getResources().getString(R.string.Ps_hours).equals(title)){
									EventBus.getDefault().post(new CommonEvent(123,picked));
								}else{
									EventBus.getDefault().post(new CommonEvent(24,picked));
								}
								if (callBackListener != null) {
									callBackListener.onClickOk(textView.getText().toString().trim());
								}
								dialog.dismiss();
								return;
							}else{
								// Case 3: some wheels moved. Each untouched wheel falls back first
								// to its matched default part, then to its list's first entry;
								// e.g. with default "09:30-18:00" and only the end hour scrolled
								// to "20", the result is "09:30-20:00".
								if ("".equals(wv1)){
									if(!TextUtils.isEmpty(def1)){
										wv1 = def1;
									}else{
										wv1 = values.get(0);
									}
								}
								if ("".equals(wv2)){
									if(!TextUtils.isEmpty(def2)){
										wv2 = def2;
									}else{
										wv2 = values2.get(0);
									}
								}
								if ("".equals(wv3)){
									if(!TextUtils.isEmpty(def3)){
										wv3 = def3;
									}else{
										wv3 = values3.get(0);
									}
								}
								if ("".equals(wv4)){
									if(!TextUtils.isEmpty(def4)){
										wv4 = def4;
									}else{
										wv4 = values4.get(0);
									}
								}
								textView.setText(wv1 + ":" + wv2 + "-" + wv3 + ":" + wv4);
								// Unlike the other two cases, the listener is called before the
								// event is posted, and dismissal is left to the call after the try
								// block.
								if (callBackListener != null) {
									callBackListener.onClickOk(textView.getText().toString().trim());
								}
								String picked = textView.getText() + "";
								if(context.getResources().getString(R.string.Order_time_period).equals(title)){
									EventBus.getDefault().post(new CommonEvent(27,picked));
								}else if(context.getResources().getString(R.string.Delivery_time).equals(title)){
									EventBus.getDefault().post(new CommonEvent(29,picked));
								}else if(context.getResources().getString(R.string.Appointment_period).equals(title)){
									EventBus.getDefault().post(new CommonEvent(32,picked));
								}else if(context.getResources().getString(R.string.Scheduled_time).equals(title)){
									EventBus.getDefault().post(new CommonEvent(39,picked));
								}else if(context.getResources().getString(R.string.Ps_hours).equals(title)){
									EventBus.getDefault().post(new CommonEvent(123,picked));
								} else{
									EventBus.getDefault().post(new CommonEvent(24,picked));
								}
							}

						}catch (Exception e){

						}
						// Reached by case 3 and after a caught exception; cases 1 and 2 have
						// already dismissed and returned.
						dialog.dismiss();
					}
				});

		// Cancel only closes the dialog; the TextView, event bus and listener are left untouched.
		cancelTv.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setContentView(view);
		// Width is set on the window's attribute object and gravity on the window, so the dialog
		// spans the screen width at the bottom.
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	/**
	 * Receives the trimmed text written into the TextView when the user confirms.
	 */
	public interface CallBackListener {
		void onClickOk(String value);
	}
}
