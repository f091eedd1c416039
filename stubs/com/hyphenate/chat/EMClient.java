// Stand-in for the Easemob (Hyphenate) chat SDK (com.hyphenate), which needs its native library and
// Easemob's servers: sign-in (any non-empty user name and password is accepted, as there is no server to ask)
// and the managers. Callbacks run directly on the caller's thread.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private String currentUser;
    private boolean debugMode;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        // The flag is only stored here, whereas in the SDK it turns on the SDK's debug logging.
        this.debugMode = debugMode;
    }

    public void login(String username, String password, EMCallBack callBack) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                code = EMError.INVALID_USER_NAME;
                error = "invalid user name";
            } else if (TextUtils.isEmpty(password)) {
                code = EMError.INVALID_PASSWORD;
                error = "invalid password";
            } else if (currentUser != null && !currentUser.equals(username)) {
                code = EMError.USER_ALREADY_LOGIN;
                error = "user " + currentUser + " is already signed in";
            } else {
                currentUser = username;
            }
        }
        if (error != null) {
            callBack.onError(code, error);
            return;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callBack.onSuccess();
    }

    /**
     * @param unbindToken whether to stop push to this device as well (there is no push here)
     */
    public void logout(boolean unbindToken, EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
        }
        callBack.onSuccess();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    /**
     * Adds the listener; if a user is signed in, it is told at once that the connection is up.
     */
    public void addConnectionListener(EMConnectionListener listener) {
        if (listener == null || connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
        if (getCurrentUser() != null) {
            listener.onConnected();
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
