/*
 * Turns a notification broadcast into an open one-to-one chat. It reads the serialized
 * notification bean from the "msg" extra and builds a C2C ChatInfo from its conversation id and
 * nickname. It then starts TXChatActicity with that info under the "CHAT_INFO" key.
 */
package com.jalvavik.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvavik.bdsh.activity.chat.TXChatActicity;
import com.jalvavik.shop.bean.IMNotifycationBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class NotifycationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        IMNotifycationBean imNotifycationBean = (IMNotifycationBean) intent.getSerializableExtra("msg");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(imNotifycationBean.getConversitionId());
        // A null or empty nickname falls back to the conversation id as the chat title, so the
        // screen always has some title to show.
        if (TextUtils.isEmpty(imNotifycationBean.getNickName())) {
            chatInfo.setChatName(imNotifycationBean.getConversitionId());
        } else {
            chatInfo.setChatName(imNotifycationBean.getNickName());
        }
        Intent intentNew = new Intent(context, TXChatActicity.class);
        intentNew.putExtra("CHAT_INFO",chatInfo);
        // A receiver's context is not an Activity, and starting an activity from such a context
        // without FLAG_ACTIVITY_NEW_TASK throws an exception.
        intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentNew);
    }
}
