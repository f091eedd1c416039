package com.common.chat;

import android.app.Activity;
import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseConversationListFragment;

public class ConversationActivity extends Activity {

    private EaseConversationListFragment conversationListFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
