// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// the signed-in user's profile (the nickname), kept in memory; the nickname goes with the messages the user sends.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {

    private static final String NICK_KEY = "Tag_Profile_IM_Nick";
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, Map<String, Object>> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        String loginUser = manager.getLoginUser();
        if (loginUser == null) {
            manager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (profiles) {
            Map<String, Object> profile = profiles.get(loginUser);
            if (profile == null) {
                profile = new HashMap<>();
                profiles.put(loginUser, profile);
            }
            profile.putAll(profileMap);
        }
        manager.succeed(callBack);
    }

    String getNickName(String user) {
        synchronized (profiles) {
            Map<String, Object> profile = profiles.get(user);
            Object nick = profile == null ? null : profile.get(NICK_KEY);
            return nick == null ? null : nick.toString();
        }
    }
}
