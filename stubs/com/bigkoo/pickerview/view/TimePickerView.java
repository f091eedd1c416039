// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), not served: holds a Calendar;
// show() opens a plain dialog with a NumberPicker for each enabled field (year, month, day, hours, minutes,
// seconds) and the confirm button hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final PickerOptions mPickerOptions;
    private final Calendar mDate;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        mDate = pickerOptions.date != null ? (Calendar) pickerOptions.date.clone() : Calendar.getInstance();
    }

    public void show() {
        Context context = mPickerOptions.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(mPickerOptions.bgColorTitle);
        TextView cancel = newText(context, mPickerOptions.textContentCancel, mPickerOptions.textColorCancel,
                mPickerOptions.textSizeContent);
        TextView title = newText(context, mPickerOptions.textContentTitle, mPickerOptions.textColorTitle,
                mPickerOptions.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = newText(context, mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm,
                mPickerOptions.textSizeContent);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(mPickerOptions.bgColorWheel);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mPickerOptions.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            // Only the year wheel is bounded by startDate and endDate here. The library also
            // narrows the months and days it shows in the first and last year, so this stub can
            // offer a date outside the range, which readPickers then moves to the nearest end.
            picker.setMinValue(minValue(i));
            picker.setMaxValue(maxValue(i, mDate));
            picker.setValue(pickerValue(i, mDate));
            picker.setWrapSelectorWheel(mPickerOptions.cyclic);
            wheels.addView(picker);
            if (!TextUtils.isEmpty(mPickerOptions.labels[i])) {
                wheels.addView(newText(context, mPickerOptions.labels[i], Color.BLACK, mPickerOptions.textSizeContent));
            }
            pickers[i] = picker;
        }
        root.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The number of days follows the chosen year and month.
        if (pickers[2] != null) {
            NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar month = (Calendar) mDate.clone();
                    month.set(Calendar.DAY_OF_MONTH, 1);
                    if (pickers[0] != null) {
                        month.set(Calendar.YEAR, pickers[0].getValue());
                    }
                    if (pickers[1] != null) {
                        month.set(Calendar.MONTH, pickers[1].getValue() - 1);
                    }
                    pickers[2].setMaxValue(maxValue(2, month));
                    pickers[2].setWrapSelectorWheel(mPickerOptions.cyclic);
                }
            };
            if (pickers[0] != null) {
                pickers[0].setOnValueChangedListener(dayRange);
            }
            if (pickers[1] != null) {
                pickers[1].setOnValueChangedListener(dayRange);
            }
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDate.setTimeInMillis(readPickers(pickers).getTimeInMillis());
                dialog.dismiss();
                // Like the library's show() without a view, no clicked view is handed on.
                mPickerOptions.timeSelectListener.onTimeSelect(mDate.getTime(), null);
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
        // The library opens a Dialog only in dialog mode and otherwise adds its view at the bottom
        // of the activity's window; this stub always opens a Dialog and only moves that Dialog's
        // window to the bottom.
        dialog.getWindow().setGravity(mPickerOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        dialog.show();
    }

    private static TextView newText(Context context, String text, int color, int sizeSp) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return textView;
    }

    /** The held date with the shown fields taken from the pickers, the day kept inside its month and the whole inside the range. */
    private Calendar readPickers(NumberPicker[] pickers) {
        Calendar calendar = (Calendar) mDate.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && i != 2) {
                calendar.set(FIELDS[i], i == 1 ? pickers[i].getValue() - 1 : pickers[i].getValue());
            }
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mPickerOptions.startDate != null && calendar.before(mPickerOptions.startDate)) {
            calendar.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && calendar.after(mPickerOptions.endDate)) {
            calendar.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
        return calendar;
    }

    private int minValue(int index) {
        if (index == 0) {
            return mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : DEFAULT_START_YEAR;
        }
        return index == 1 || index == 2 ? 1 : 0;
    }

    private int maxValue(int index, Calendar calendar) {
        if (index == 0) {
            return mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : DEFAULT_END_YEAR;
        }
        return calendar.getActualMaximum(FIELDS[index]) + (index == 1 ? 1 : 0);
    }

    private static int pickerValue(int index, Calendar calendar) {
        return calendar.get(FIELDS[index]) + (index == 1 ? 1 : 0);
    }
}
