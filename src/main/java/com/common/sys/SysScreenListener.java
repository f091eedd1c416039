/*
 * Wraps one broadcast receiver that forwards screen-on, screen-off and user-present broadcasts to
 * a single listener. begin() stores the listener and registers the receiver; unregisterListener()
 * later removes it through the same Context.
 */
package com.common.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、锁屏、解锁
 */
public class SysScreenListener {

    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    /**
     * The receiver is created once here, so begin and unregisterListener act on the same instance.
     */
    public SysScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * 开始监听
     */
    public void begin(ScreenStateListener listener) {
        // The listener is set before registering, so broadcasts that arrive right after
        // registration already have a target.
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 停止监听
     */
    public void unregisterListener() {
        // Only valid after begin(); Context.unregisterReceiver throws for a receiver that is not
        // registered.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // USER_PRESENT arrives when the keyguard is dismissed, which is separate from
            // SCREEN_ON.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
