// Stand-in for QQ connect (com.tencent.tauth.Tencent), not served: sharing goes through the QQ app, which
// these machines don't have, so a share answers onError on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "未安装QQ", "QQ is not installed"));
            }
        });
    }
}
