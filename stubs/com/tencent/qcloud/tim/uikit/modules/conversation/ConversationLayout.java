// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: a plain conversations screen,
// a title bar over the list of conversations, redrawn whenever a message is sent or received.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class ConversationLayout extends LinearLayout {

    private TitleBarLayout titleBar;
    private ConversationListLayout conversationList;

    private final TIMRefreshListener refreshListener = new TIMRefreshListener() {
        @Override
        public void onRefresh() {
            conversationList.loadConversations();
        }
    };

    public ConversationLayout(Context context) {
        super(context);
        init();
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(getContext());
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        conversationList = new ConversationListLayout(getContext());
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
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
     * The default look: a "会话" title, no left item, and the conversations loaded.
     */
    public void initDefault() {
        titleBar.setTitle("会话", ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getLeftGroup().setVisibility(GONE);
        titleBar.setTitle("返回", ITitleBarLayout.POSITION.LEFT);
        conversationList.loadConversations();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TIMManager.getInstance().addRefreshListener(refreshListener);
        conversationList.loadConversations();
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeRefreshListener(refreshListener);
        super.onDetachedFromWindow();
    }
}
