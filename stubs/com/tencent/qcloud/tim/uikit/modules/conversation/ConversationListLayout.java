// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: the list of the signed-in user's
// conversations (latest first, one text row each: the peer's name and the last message); a click on a row
// gives its ConversationInfo to the listener.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView of plain text rows, "title: last message", unlike TUIKit's RecyclerView list with
 * avatars, times and unread counts. A row's title is the nickname from the peer's latest message
 * that carries one, or else the peer id. A click hands over the ConversationInfo at the same
 * position, since both lists are refilled together.
 */
public class ConversationListLayout extends ListView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    private final List<ConversationInfo> conversations = new ArrayList<>();
    private ArrayAdapter<String> rowAdapter;
    private OnItemClickListener onItemClickListener;

    public ConversationListLayout(Context context) {
        super(context);
        init();
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        rowAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(rowAdapter);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position, conversations.get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    void loadConversations() {
        conversations.clear();
        rowAdapter.clear();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = new ConversationInfo();
            info.setId(conversation.getPeer());
            info.setTitle(title(conversation));
            conversations.add(info);
            rowAdapter.add(info.getTitle() + ": " + messageText(conversation.getLastMsg()));
        }
        rowAdapter.notifyDataSetChanged();
    }

    /**
     * The peer's nickname from its latest message that carries one, or else the peer's id.
     */
    private static String title(TIMConversation conversation) {
        List<TIMMessage> messages = conversation.getMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            TIMMessage msg = messages.get(i);
            if (!msg.isSelf() && !TextUtils.isEmpty(msg.getSenderNickname())) {
                return msg.getSenderNickname();
            }
        }
        return conversation.getPeer();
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
