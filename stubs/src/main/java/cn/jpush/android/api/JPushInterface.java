package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Stand-in for the JPush Android client's JPushInterface (cn.jpush.android.api; no registry serves it),
 * written from the app's callers. Plain stand-in: there is no push service here, so the device never gets a
 * registration id (getRegistrationID returns "", as before registration) and setAliasAndTags sets nothing and
 * answers NO_PUSH_SERVICE on the main thread.
 */
public class JPushInterface {

    public static final int NO_PUSH_SERVICE = 1;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(NO_PUSH_SERVICE, alias, tags);
            }
        });
    }
}
