/*
 * Static helpers that read text: the trimmed contents of a TextView, or a string resource looked
 * up through a given Context or through the application instance.
 */
package com.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.TextView;

import com.jalvavik.bdsh.appConfig.MyApplication;

public class GetTextUtil {


    public static String getTextViewText(TextView textView) {
        return textView.getText().toString().trim();
    }


    public static String getResText(Context context, @StringRes int res) {
        return context.getResources().getString(res);
    }

    public static String getResText(@StringRes int res) {
        return MyApplication.getInstance().getResources().getString(res);
    }
}
