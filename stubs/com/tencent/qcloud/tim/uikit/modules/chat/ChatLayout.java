// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: a plain chat screen, a title bar,
// the messages of the current chat (one text row each, oldest first) and an input row that sends the typed
// text to the peer through the Tencent IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import java.util.ArrayList;

public class ChatLayout extends LinearLayout {

    private TitleBarLayout titleBar;
    private ListView messageList;
    private ArrayAdapter<String> messageAdapter;
    private InputLayout inputLayout;
    private TIMConversation conversation;

    private final TIMRefreshListener refreshListener = new TIMRefreshListener() {
        @Override
        public void onRefresh() {
            loadMessages();
        }
    };

    public ChatLayout(Context context) {
        super(context);
        init();
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(getContext());
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageList = new ListView(getContext());
        messageAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        messageList.setAdapter(messageAdapter);
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(getContext());
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputLayout.getSendButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTypedText();
            }
        });
    }

    /**
     * Takes all the height it may have, as a full screen does (the app's layout gives it wrap_content), so the
     * list gets the room between the title bar and what is below it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The default title bar: a back item on the left that closes the screen.
     */
    public void initDefault() {
        titleBar.getLeftGroup().setVisibility(VISIBLE);
        titleBar.setTitle("返回", ITitleBarLayout.POSITION.LEFT);
        titleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        String name = TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName();
        titleBar.setTitle(name, ITitleBarLayout.POSITION.MIDDLE);
        conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        loadMessages();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TIMManager.getInstance().addRefreshListener(refreshListener);
        loadMessages();
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeRefreshListener(refreshListener);
        super.onDetachedFromWindow();
    }

    private void sendTypedText() {
        String text = inputLayout.getInputText().getText().toString();
        if (conversation == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMTextElem(text));
        conversation.sendMessage(msg, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A failed send only shows the error description and code in a short toast,
                // leaving the typed text in place so it can be sent again.
                Toast.makeText(getContext(), desc + " (" + code + ")", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                inputLayout.getInputText().setText("");
                loadMessages();
            }
        });
    }

    private void loadMessages() {
        if (conversation == null) {
            return;
        }
        messageAdapter.clear();
        for (TIMMessage msg : conversation.getMessages()) {
            String sender = TextUtils.isEmpty(msg.getSenderNickname()) ? msg.getSender() : msg.getSenderNickname();
            messageAdapter.add(sender + ": " + messageText(msg));
        }
        messageAdapter.notifyDataSetChanged();
        if (messageAdapter.getCount() > 0) {
            messageList.setSelection(messageAdapter.getCount() - 1);
        }
    }

    private static String messageText(TIMMessage msg) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                text.append(((TIMTextElem) elem).getText());
            } else {
                text.append("[").append(elem.getType().name()).append("]");
            }
        }
        return text.toString();
    }
}
