package com.common.date;

import android.content.Context;

/**
 * 弹出日期选择
 */
public interface IDateTimePickerHelper {

    /**
     * @param monthOfYear 默认选中的月份, 从0开始
     * @param theme       对话框主题, 0为默认
     */
    void showDatePicker(Context context, int year, int monthOfYear, int dayOfMonth, int theme,
                        XDatePickerDialog.OnDateSetListener listener);
}
