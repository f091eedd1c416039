/*
 * Lists the user's conversations with the UI kit's ConversationLayout and opens a chat when a row
 * is tapped. onCreate inflates the layout, then initView initialises the layout and styles its
 * title bar, then initListener attaches the row handler. That order is needed because initListener
 * reads the layout field that initView assigns. A tap builds a ChatInfo from the row's id and
 * title and starts TXChatActicity with it under TXChatActicity.CHAT_INFO, the key that activity
 * reads back.
 */
package com.jalvavik.bdsh.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.eltalin.kujiangshop.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class TXMessageActivity extends FragmentActivity {
    private ConversationLayout activityTxmessageConversationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txmessage);
        initView();
        initListener();
    }
    private void initListener() {
        activityTxmessageConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                ChatInfo chatInfo = new ChatInfo();
                // The conversation type is fixed to C2C; only the row's id and title are copied
                // into the ChatInfo.
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(messageInfo.getId());
                chatInfo.setChatName(messageInfo.getTitle());
                Intent intent = new Intent(TXMessageActivity.this, TXChatActicity.class);
                intent.putExtra(TXChatActicity.CHAT_INFO, chatInfo);
                startActivity(intent);
            }
        });
    }


    private void initView() {
        activityTxmessageConversationLayout = findViewById(R.id.activity_txmessage_conversation_layout);
        // initDefault is called before the title bar is fetched and styled, so the styling below
        // is applied after the layout's own setup.
        activityTxmessageConversationLayout.initDefault();
        TitleBarLayout titleBar = activityTxmessageConversationLayout.getTitleBar();
        titleBar.setTitle("我的聊天", ITitleBarLayout.POSITION.MIDDLE);
        // The right group is hidden and the left group is forced visible, so the back icon set
        // next is the only title bar action.
        titleBar.getRightGroup().setVisibility(View.GONE);
        titleBar.getLeftGroup().setVisibility(View.VISIBLE);
        titleBar.setLeftIcon(R.drawable.icon_white_back);
        // The background colour is read from the com.common.zxing R class, not the app's own R
        // class.
        titleBar.setBackgroundColor(getResources().getColor(com.common.zxing.R.color.colorPrimary));
        titleBar.setTitleTextColor(getResources().getColor(R.color.white), ITitleBarLayout.POSITION.MIDDLE);
        // The left icon behaves like the system back key.
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
