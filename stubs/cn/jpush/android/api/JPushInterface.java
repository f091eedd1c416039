// Stand-in for JPush (cn.jpush.android.api.JPushInterface), not served: push needs JPush's servers. It keeps
// the alias and tags it was given (alias, tags: a test can read them) and answers the callback with code 0.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static volatile String alias;
    public static volatile Set<String> tags;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Always code 0 here, with no server involved; JPush itself can answer with an
                    // error code.
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }
}
