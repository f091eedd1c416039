/*
 * Keeps open activities in one static stack, with addActivity pushing them and finishActivity
 * removing and finishing them, all reached through a lazily created singleton.
 */
package com.jalvavik.bdsh.appConfig;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的 Activity 栈
 */
public class AppManager {

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void addActivity(Activity activity) {
        // The stack is created on the first add, which is why finishActivity has to allow a null
        // stack.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 出栈并关闭
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack != null) {
            // Removes the first matching entry; an activity that was never added is simply not
            // found and nothing changes.
            activityStack.remove(activity);
        }
        // finish is skipped when the activity is already finishing, so an activity that is closing
        // itself is not finished twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
