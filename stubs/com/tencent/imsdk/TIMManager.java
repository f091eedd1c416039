// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// sign-in and the conversations, kept in memory per signed-in user. A sign-in succeeds only after init and only
// with the user signature the backend issues (TUIKit.expectedSignature(sdkAppId, userId)). Incoming messages
// can't come from a server here: receiveTestMessage delivers one from a peer, as the server would.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NO_SAVED_LOGIN = 6026;
    static final int ERR_USER_SIG_INVALID = 70001;

    private static final TIMManager instance = new TIMManager();

    private TIMSdkConfig sdkConfig;
    private String loginUser;
    /** "sdkAppId:user" of each user who signed in with a valid signature, for autoLogin. */
    private final Set<String> signedInBefore = new HashSet<>();
    /** Conversations by signed-in user, then by peer. */
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<TIMRefreshListener> refreshListeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, TIMSdkConfig config) {
        this.sdkConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            if (sdkConfig == null) {
                code = ERR_SDK_NOT_INITIALIZED;
                desc = "sdk not initialized";
            } else if (userSig == null || !userSig.equals(TUIKit.expectedSignature(sdkConfig.getSdkAppId(), identifier))) {
                code = ERR_USER_SIG_INVALID;
                desc = "userSig is not valid for " + identifier;
            } else {
                loginUser = identifier;
                signedInBefore.add(sdkConfig.getSdkAppId() + ":" + identifier);
            }
        }
        if (desc != null) {
            fail(callBack, code, desc);
        } else {
            succeed(callBack);
        }
    }

    /**
     * Signs in again, without a signature, a user who signed in with a valid one before.
     */
    public void autoLogin(String identifier, TIMCallBack callBack) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            if (sdkConfig == null) {
                code = ERR_SDK_NOT_INITIALIZED;
                desc = "sdk not initialized";
            } else if (!signedInBefore.contains(sdkConfig.getSdkAppId() + ":" + identifier)) {
                code = ERR_NO_SAVED_LOGIN;
                desc = "no saved login for " + identifier;
            } else {
                loginUser = identifier;
            }
        }
        if (desc != null) {
            fail(callBack, code, desc);
        } else {
            succeed(callBack);
        }
    }

    public synchronized int getLoginStatus() {
        return loginUser != null ? TIM_STATUS_LOGINED : TIM_STATUS_LOGOUT;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * The conversation of the signed-in user with the peer (made when first asked for).
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        Map<String, TIMConversation> mine = myConversations();
        TIMConversation conversation = mine.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            mine.put(peer, conversation);
        }
        return conversation;
    }

    /**
     * The signed-in user's conversations that hold messages, the latest message first.
     */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : myConversations().values()) {
            if (conversation.getLastMsg() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation c1, TIMConversation c2) {
                long s1 = c1.getLastMsg().getSeq();
                long s2 = c2.getLastMsg().getSeq();
                return s1 == s2 ? 0 : (s2 > s1 ? 1 : -1);
            }
        });
        return list;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void addRefreshListener(TIMRefreshListener listener) {
        if (!refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    public void removeRefreshListener(TIMRefreshListener listener) {
        refreshListeners.remove(listener);
    }

    /**
     * For tests: a peer sends the signed-in user a text message, as Tencent's server would deliver it.
     * It is added to the conversation with the peer, then the message listeners (TUIKit's IMEventListeners
     * among them) get it on the main thread.
     *
     * @param nickname the peer's nickname, or null
     */
    public TIMMessage receiveTestMessage(String peer, String nickname, String text) {
        final TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMTextElem(text));
        synchronized (this) {
            if (loginUser == null) {
                throw new IllegalStateException("no user is signed in to Tencent IM");
            }
            TIMConversation conversation = getConversation(TIMConversationType.C2C, peer);
            msg.setSent(conversation, peer, nickname, false);
            conversation.add(msg);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> msgs = Collections.singletonList(msg);
                for (TIMMessageListener listener : messageListeners) {
                    // Every listener gets the message whatever onNewMessages returns. In the
                    // Tencent IM SDK, a listener that returns true keeps it from the listeners
                    // after it.
                    listener.onNewMessages(msgs);
                }
                for (TIMRefreshListener listener : refreshListeners) {
                    listener.onRefresh();
                }
            }
        });
        return msg;
    }

    void notifyRefresh() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (TIMRefreshListener listener : refreshListeners) {
                    listener.onRefresh();
                }
            }
        });
    }

    void succeed(final TIMCallBack callBack) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    void fail(final TIMCallBack callBack, final int code, final String desc) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, desc);
            }
        });
    }

    private Map<String, TIMConversation> myConversations() {
        String key = loginUser == null ? "" : loginUser;
        Map<String, TIMConversation> mine = conversations.get(key);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(key, mine);
        }
        return mine;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
