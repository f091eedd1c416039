/*
 * Builds and shows standard AlertDialogs: a list picker with an optionally colored title, and a
 * confirm box with colored buttons. Both show at once and return nothing, so callers respond only
 * through the listeners.
 */
package com.jalvavik.bdsh.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.eltalin.kujiangshop.R;

/**
 * 系统样式的选择框、确认框
 */
public class DialogItemUtils {

    /**
     * 列表选择框
     *
     * @param color    标题文字颜色（颜色资源）
     * @param title    标题，为空不显示
     * @param items    选项
     * @param listener 点击选项，which 为选项下标
     */
    public static void getDialogItem(Context context, int color, String title, String[] items,
                                     DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            SpannableString coloredTitle = new SpannableString(title);
            // color is a resource id resolved with getColor, and the span covers the full title,
            // so every character takes that color.
            coloredTitle.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)),
                    0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(coloredTitle);
        }
        builder.setItems(items, listener);
        builder.show();
    }

    /**
     * 确认框
     *
     * @param color          按钮文字颜色（颜色资源）
     * @param sureListener   确定
     * @param cancelListener 取消，可为空
     */
    public static void showDialog(Context context, int color, String title, String message,
                                  DialogInterface.OnClickListener sureListener,
                                  DialogInterface.OnClickListener cancelListener) {
        // A null cancelListener still yields a Cancel button, which simply dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.Sure), sureListener)
                .setNegativeButton(context.getResources().getString(R.string.cancel), cancelListener)
                .show();
        int textColor = context.getResources().getColor(color);
        // getButton runs only after show() because the buttons do not exist before the dialog is
        // shown, and calling it earlier returns null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(textColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(textColor);
    }
}
