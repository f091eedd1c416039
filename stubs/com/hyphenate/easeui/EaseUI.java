// Stand-in for Easemob's EaseUI (com.hyphenate.easeui), not served: the UI kit's entry point, which hands out
// the new-message notifier and knows whether one of its chat screens is in front.
package com.hyphenate.easeui;

import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();

    public static EaseUI getInstance() {
        return instance;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /**
     * Whether an EaseUI chat screen is in the foreground. This app opens none of EaseUI's screens, so never.
     */
    public boolean hasForegroundActivies() {
        return false;
    }
}
