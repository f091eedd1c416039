/*
 * Shows a one-to-one text chat with the account given in the userId extra, using the chat SDK's
 * local conversation as the message store. showMessages rebuilds the whole list from that
 * conversation on start, after each send, and whenever the registered listener sees a message from
 * userId. onCreate's order matters: initData sets userId and the adapter before initListener
 * registers a callback that reads userId and calls showMessages. The listener posts its refresh
 * through myHandler and is removed in onDestroy.
 */
package com.common.chat;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 与一个用户的环信单聊页面
 * userId: 对方的环信账号; hxUserNickName: 对方的昵称（标题）
 */
public class ChatActivity extends CharBaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private ListView lv_chat;
    private EditText et_message;
    private Button btn_send;

    private String userId;
    private String nickName;
    private List<String> messageList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EMMessageListener msgListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hx_chat);
        initActivity(false);
        initHandler();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initHandler() {
        // Created in onCreate on the main thread, so runnables posted from the message listener
        // run there.
        myHandler = new Handler();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        lv_chat = findViewById(R.id.lv_chat);
        et_message = findViewById(R.id.et_message);
        btn_send = findViewById(R.id.btn_send);
        tv_back.setVisibility(View.VISIBLE);
        btn_send.setText("发送");
    }

    @Override
    public void initHttp() {
    }

    @Override
    public void initHttp(String key, Map<String, String> Param, int RequestType, int frequency) {
    }

    @Override
    public void initListener() {
        tv_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    // One refresh per batch is enough because showMessages reloads the whole
                    // conversation, so the loop stops at the first match.
                    if (userId.equals(message.getUserName())) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMessages();
                            }
                        });
                        break;
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        // Registered only after initData has set userId, which the callback compares against.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("hxUserNickName");
        // Without a nickname, the account id serves as both the title and the label on incoming
        // lines.
        if (TextUtils.isEmpty(nickName)) {
            nickName = userId;
        }
        tv_main_title.setText(nickName);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messageList);
        lv_chat.setAdapter(adapter);
        showMessages();
    }

    /**
     * 显示与对方的全部消息，并标为已读
     */
    private void showMessages() {
        messageList.clear();
        // Conversations are keyed by the other user's account. This is null when there is no
        // history yet, which leaves the list empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getAllConversations().get(userId);
        if (conversation != null) {
            // Because this runs on every refresh, incoming messages count as read as soon as this
            // page shows them.
            conversation.markAllMessagesAsRead();
            for (EMMessage message : conversation.getAllMessages()) {
                // Own messages are labelled 我 and others get the nickname; non-text bodies show
                // only their message type in brackets.
                String from = message.direct() == EMMessage.Direct.SEND ? "我" : nickName;
                String content;
                if (message.getBody() instanceof EMTextMessageBody) {
                    content = ((EMTextMessageBody) message.getBody()).getMessage();
                } else {
                    content = "[" + message.getType() + "]";
                }
                messageList.add(from + "：" + content);
            }
        }
        adapter.notifyDataSetChanged();
        // Moves the list to the newest line at the bottom.
        lv_chat.setSelection(messageList.size() - 1);
    }

    @Override
    public boolean validate() {
        // Whitespace-only input counts as empty, so nothing is sent.
        return !TextUtils.isEmpty(et_message.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_send:
                if (validate()) {
                    // The trimmed text is sent; the input is then cleared and the list reloaded
                    // straight after the send call.
                    EMMessage message = EMMessage.createTxtSendMessage(et_message.getText().toString().trim(), userId);
                    EMClient.getInstance().chatManager().sendMessage(message);
                    et_message.setText("");
                    showMessages();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without removal, the SDK would keep calling back into this destroyed page.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
