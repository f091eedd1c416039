// Stand-in for Easemob's EaseUI (com.hyphenate.easeui), not served: the new-message notifier. Easemob's
// chat has no screen of its own in this app (its messages show in the app's message list), so the
// notifier writes the message to the log.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;

public class EaseNotifier {

    private static final String TAG = "EaseNotifier";

    public void onNewMsg(EMMessage message) {
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "[" + message.getType() + "]";
        EMLog.d(TAG, "new message from " + message.getUserName() + ": " + text);
    }
}
