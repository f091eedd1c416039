/*
 * Returns true only when the app id from wxConfig is non-empty and exactly equals either
 * "supershop" or "onetimegroup", with case-sensitive comparison.
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavik.bdsh.pay.wxConfig;

public class VerificationUtils {
    public static boolean isSuperApp(Context mContext) {
        return !TextUtils.isEmpty(wxConfig.getAppId(mContext))
                && (wxConfig.getAppId(mContext).equals("supershop")
                || wxConfig.getAppId(mContext).equals("onetimegroup"));
    }
}
