/*
 * Shows a bottom dialog with one wheel over a list of strings, starting at the default's index.
 * Each wheel stop writes the entry straight into the TextView and into a one-element array that
 * the anonymous listeners can update. Confirming writes the picked value again and posts it in a
 * CommonEvent with code 47.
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

public class WheelViewDialog3 {
	public static void show(final Context context, final TextView textView, final String def,
							String title, final ArrayList<String> values) {
		int defIndex = 0;
		// Starts as the default, so confirming without scrolling re-posts the default.
		final String picked[] = {def};



		// def must not be null here; the last matching index wins, and no match leaves index 0.
		for (int j = 0; j < values.size(); j++) {
			if (def.equals(values.get(j))){
				defIndex = j;
			}
		}

		LayoutInflater factory = LayoutInflater.from(context);
		final Dialog dialog = new Dialog(context, R.style.todoDialogTheme);

		View view = factory.inflate(R.layout.view_single_wheel3, null, false);
		dialog.setContentView(view);
		TextView title_tv = (TextView) view.findViewById(R.id.tv_title);
		title_tv.setText(title);
		final TextView sureTv = (TextView) view.findViewById(R.id.tv_confirm);
		final TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);

		final WheelView wheel1 = (WheelView) view.findViewById(R.id.wheel_data);
		wheel1.setData(values);
		wheel1.setDefault(defIndex);

		wheel1.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(final int id, String text) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (id >= 0 && id < values.size()) {
							textView.setText(values.get(id));
							picked[0]  = values.get(id);
						}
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
							// Falls back to the first entry only when both the default and the
							// pick are empty.
							if(TextUtils.isEmpty(def) && TextUtils.isEmpty(picked[0])){
								textView.setText(values.get(0));
								EventBus.getDefault().post(new CommonEvent(47,""+values.get(0)));
							}else{
								textView.setText(picked[0]);
								EventBus.getDefault().post(new CommonEvent(47,picked[0]));
							}
						}catch (Exception e){

						}
						dialog.dismiss();
					}
				});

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
