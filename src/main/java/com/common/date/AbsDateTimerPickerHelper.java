/*
 * Implements the helper by building an XDatePickerDialog with the given theme, preset date and
 * listener, and showing it at once; monthOfYear stays 0-based.
 */
package com.common.date;

import android.content.Context;

/**
 * 用XDatePickerDialog弹出日期选择
 */
public class AbsDateTimerPickerHelper implements IDateTimePickerHelper {

    @Override
    public void showDatePicker(Context context, int year, int monthOfYear, int dayOfMonth, int theme,
                               XDatePickerDialog.OnDateSetListener listener) {
        new XDatePickerDialog(context, theme, listener, year, monthOfYear, dayOfMonth).show();
    }
}
