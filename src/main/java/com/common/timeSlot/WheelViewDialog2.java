/*
 * Shows a bottom dialog with two wheels whose values are joined with ':' into one value, starting
 * from positions derived from a default string. Wheel stop callbacks are moved onto the UI thread
 * and record each wheel's index and text in fields. The confirm click reads those fields to write
 * the TextView and then posts a CommonEvent with code 33. The fields are reset at each show()
 * call.
 */
package com.common.timeSlot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.utils.CommonEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WheelViewDialog2 {

	/**
	 * Empty until the wheel reports a stop; the confirm click uses this to choose its fallback.
	 */
	private String currentWheel1Value = "";
	private String currentWheel2Value = "";

	private int currentWheel1Position;
	private int currentWheel2Position;

	private String defParts[];

	private int defIndex = 0;
	private int defIndex2 = 0;


	public void show(final Context context, final TextView textView, final String def, String title, final ArrayList<String> values, final ArrayList<String> values2) {
		defIndex = 0;
		defIndex2 = 0;
		currentWheel1Value = "";
		currentWheel2Value = "";
		if (!TextUtils.isEmpty(def)) {
			// The default splits on a space or ':', so "08:15" and "08 15" both give "08" and
			// "15"; a default with only one part leaves both wheels at index 0, and within each
			// list the last match wins.
			defParts = def.split("[ :]");
			if (!" ".equalsIgnoreCase(def) && defParts != null && defParts.length > 1) {
				for (int j = 0; j < values.size(); j++) {
					if (defParts[0] != null && defParts[0].equals(values.get(j))) {
						defIndex = j;
					}
				}
				for (int x = 0; x < values2.size(); x++) {
					if (defParts[1] != null && defParts[1].equals(values2.get(x))) {
						defIndex2 = x;
					}
				}
			}
		}
		LayoutInflater factory = LayoutInflater.from(context);
		final Dialog dialog = new Dialog(context, R.style.todoDialogTheme);

		View view = factory.inflate(R.layout.view_single_wheel2, null, false);
		dialog.setContentView(view);
		TextView title_tv = (TextView) view.findViewById(R.id.tv_title);
		title_tv.setText(title);
		final TextView sureTv = (TextView) view.findViewById(R.id.tv_confirm);
		final TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);

		final WheelView wheel1 = (WheelView) view.findViewById(R.id.wheel_data);
		final WheelView wheel2 = (WheelView) view.findViewById(R.id.wheel_data2);
		wheel1.setData(values);
		wheel2.setData(values2);
		wheel1.setDefault(defIndex);
		wheel2.setDefault(defIndex2);
		currentWheel1Position = defIndex;
		currentWheel2Position = defIndex2;

		wheel1.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(final int id, String text) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (id >= 0 && id < values.size()) {
							currentWheel1Position = id;
							currentWheel1Value = values.get(id);
						}
					}
				});
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		wheel2.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(final int id, String text) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						currentWheel2Position = id;
						currentWheel2Value = values2.get(id);
					}
				});
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		sureTv.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// With no wheel moved, an empty default gives the first entries and
							// any other default is shown verbatim.
							if(currentWheel1Value.equals("") && currentWheel2Value.equals("")){
								if (TextUtils.isEmpty(def)) {
									textView.setText(values.get(0) + ":" + values2.get(0));
								} else {
									textView.setText(def);
								}
							}else if(currentWheel1Value.equals("")){
								// An unmoved wheel contributes the entry at its starting position,
								// which is its default match or the first entry.
								textView.setText(values.get(currentWheel1Position) + ":" + currentWheel2Value);
							}else if(currentWheel2Value.equals("")){
								textView.setText(currentWheel1Value + ":" + values2.get(currentWheel2Position));
							}else{
								textView.setText(currentWheel1Value + ":" + currentWheel2Value);
							}

						}catch (Exception e){
						}
						// Runs after the try block, so it is posted even when an exception was
						// caught. The payload is built from positions, not from the TextView; e.g.
						// a default "25:99" matching neither list is shown as is, while the event
						// carries the first entries of both lists.
						EventBus.getDefault().post(new CommonEvent(33,values.get(currentWheel1Position) + ":" + values2.get(currentWheel2Position)));
						dialog.dismiss();
					}
				});

		// Cancel closes without writing the TextView or posting an event.
		cancelTv.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.show();
	}
}
