/*
 * Wraps a DatePicker in an AlertDialog. OK is bound to this dialog's onClick, while Cancel has no
 * listener and only dismisses.
 */
package com.common.date;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * 日期选择对话框: 只在点确定时回调一次选中的日期
 */
public class XDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        /**
         * @param monthOfYear 月份, 从0开始
         */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker mDatePicker;
    private final OnDateSetListener mCallBack;

    /**
     * @param theme       对话框主题, 0为默认
     * @param monthOfYear 月份, 从0开始
     */
    public XDatePickerDialog(Context context, int theme, OnDateSetListener callBack,
                             int year, int monthOfYear, int dayOfMonth) {
        super(context, theme);
        mCallBack = callBack;
        mDatePicker = new DatePicker(context);
        // No change listener is set, so moving the picker reports nothing until OK is pressed.
        mDatePicker.init(year, monthOfYear, dayOfMonth, null);
        setView(mDatePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null callback, OK only closes the dialog.
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Clearing focus commits any value typed into the picker's text field before it is
            // read.
            mDatePicker.clearFocus();
            mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
    }
}
