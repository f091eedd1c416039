/*
 * Shows one chat conversation through the UI kit's ChatLayout, with file sending turned off and
 * the title bar's right icon hidden. The conversation comes from a ChatInfo passed in the intent
 * under CHAT_INFO. It is bound once at creation and again whenever a new intent is delivered. The
 * static CURRENT_CHATUSER holds the id of the bound conversation, is updated at each bind, and is
 * reset to an empty string in onDestroy.
 */
package com.jalvavik.bdsh.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class TXChatActicity extends BaseActivity {

    private ChatLayout activityChatChatlayout;

    public static final String CHAT_INFO = "CHAT_INFO";
    /**
     * Static and public, so other code can read which conversation this screen shows; it is empty
     * before any bind and after onDestroy.
     */
    public static String CURRENT_CHATUSER = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initView();
        initData();
    }


    @Override
    public void initView() {
        activityChatChatlayout = findViewById(R.id.activity_chat_chatlayout);
        activityChatChatlayout.getInputLayout().disableSendFileAction(true);
        TitleBarLayout titleBar = activityChatChatlayout.getTitleBar();
        titleBar.getRightIcon().setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        initChatDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CURRENT_CHATUSER = "";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored first, because the next line reads the extra through
        // getIntent(); without it the old conversation would be rebound.
        setIntent(intent);
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        CURRENT_CHATUSER = chatInfo.getId();
        // Only the chat info is swapped here; initDefault already ran when the activity was first
        // created.
        activityChatChatlayout.setChatInfo(chatInfo);
    }

    private void initChatDatas() {
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        CURRENT_CHATUSER = chatInfo.getId();
        // initDefault runs before setChatInfo, so the layout is set up before the conversation is
        // bound.
        activityChatChatlayout.initDefault();
        activityChatChatlayout.setChatInfo(chatInfo);
    }
}
