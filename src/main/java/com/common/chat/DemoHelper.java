/*
 * A lazily created singleton for global chat SDK setup. init sets the SDK's debug mode from this
 * package's BuildConfig.DEBUG, and isLoggedIn reports the SDK's remembered login.
 */
package com.common.chat;

import android.content.Context;

import com.hyphenate.chat.EMClient;

/**
 * 环信聊天的全局帮助类：应用启动时初始化，其它地方查询是否已登录环信
 */
public class DemoHelper {

    private static DemoHelper instance = null;

    private DemoHelper() {
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 在 Application 的 onCreate 里调用：按本包的 BuildConfig 设置环信的调试模式
     */
    public void init(Context context) {
        EMClient.getInstance().setDebugMode(BuildConfig.DEBUG);
    }

    /**
     * 是否已登录过环信（登录后未退出）
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }
}
