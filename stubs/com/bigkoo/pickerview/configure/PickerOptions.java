// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview.configure), not served:
// the settings that TimePickerBuilder collects for TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;

    /** Which of year, month, day, hours, minutes, seconds are shown. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /** The labels after year, month, day, hours, minutes, seconds. */
    public String[] labels = new String[6];
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;

    public String textContentTitle;
    public String textContentConfirm;
    public String textContentCancel;
    /** In sp. */
    public int textSizeTitle = 18;
    /** In sp. */
    public int textSizeContent = 18;
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;
    public boolean cancelable = true;
    public boolean isDialog;
}
