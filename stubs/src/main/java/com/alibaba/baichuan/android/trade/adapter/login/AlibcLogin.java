package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

import java.util.UUID;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (no registry serves it), written from the app's callers.
 * Plain stand-in for Taobao sign-in: showLogin shows no login page; it signs the user in at once (a session
 * with a new openId, a nick made from it and an empty avatarUrl, unless one is already open) and reports
 * onSuccess on the main thread. logout closes the session and reports onSuccess. The session lives in memory
 * for the life of the process; getSession returns an empty session while signed out.
 */
public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private static final Session SIGNED_OUT = new Session(null, null, null);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Session mSession;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return mSession != null;
    }

    public Session getSession() {
        return mSession != null ? mSession : SIGNED_OUT;
    }

    public void showLogin(Activity activity, final AlibcLoginCallback callback) {
        if (mSession == null) {
            String openId = UUID.randomUUID().toString().replace("-", "");
            mSession = new Session("淘宝用户" + openId.substring(0, 6), openId, "");
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void logout(Activity activity, final LogoutCallback callback) {
        mSession = null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The signed-in Taobao user. */
    public static class Session {
        public final String nick;
        public final String openId;
        public final String avatarUrl;

        Session(String nick, String openId, String avatarUrl) {
            this.nick = nick;
            this.openId = openId;
            this.avatarUrl = avatarUrl;
        }
    }
}
