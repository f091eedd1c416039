/*
 * Builds the Intent that opens the one-to-one chat screen for an account, with the shop name as
 * the chat title. The account name is given the configured customer suffix unless it already
 * contains it.
 */
package com.jalvavik.bdsh.factory;

import android.content.Context;
import android.content.Intent;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.chat.TXChatActicity;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatFactory {

    /**
     * 聊天页面
     */
    public static Intent createActicityChatIntent(Context mContent, String accountName, String shopName) {
        // Suffix is the sysCustomer string resource with "o2o-" replaced by "_". The same value is
        // rebuilt on the next lines when it is appended.
        String falg = MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");
        String userName = "";
        // A null or empty account name, or one that already contains the suffix, is used
        // unchanged. This stops the suffix from being appended twice.
        if (ValidateUtil.isNotNull(accountName) && !accountName.contains(falg))
            userName = accountName + MyApplication.getInstance().getResources().getString(R.string.sysCustomer)
                    .replace("o2o-", "_");
        else
            userName = accountName;
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(userName);
        chatInfo.setChatName(shopName);
        Intent intent = new Intent(mContent, TXChatActicity.class);
        intent.putExtra("CHAT_INFO", chatInfo);
        return intent;
    }

}
