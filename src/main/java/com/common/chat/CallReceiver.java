package com.common.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(!DemoHelper.getInstance().isLoggedIn()){
            return;
        }

        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        EMLog.d("CallReceiver", "app received a incoming call");

    }
}
