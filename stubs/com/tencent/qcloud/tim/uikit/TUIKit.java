// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: sets up the Tencent IM stand-in
// and hands incoming messages to the IMEventListeners. expectedSignature is the one user signature the IM
// stand-in accepts for a user; the backend replacement issues exactly that value.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {

    private static TUIKitConfigs configs = new TUIKitConfigs();
    private static final List<IMEventListener> imEventListeners = new CopyOnWriteArrayList<>();

    private static final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (IMEventListener listener : imEventListeners) {
                listener.onNewMessages(msgs);
            }
            return false;
        }
    };

    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        TUIKit.configs = configs;
        TIMSdkConfig sdkConfig = configs.getSdkConfig() != null ? configs.getSdkConfig() : new TIMSdkConfig(sdkAppId);
        TIMManager.getInstance().init(context, sdkConfig);
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    public static TUIKitConfigs getConfigs() {
        return configs;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !imEventListeners.contains(listener)) {
            imEventListeners.add(listener);
        }
    }

    /**
     * The user signature that signs userId in to the app sdkAppId: the lower-case hex SHA-256 of
     * "sdkAppId:userId:kujiang-im" (UTF-8).
     */
    public static String expectedSignature(int sdkAppId, String userId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((sdkAppId + ":" + userId + ":kujiang-im").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
