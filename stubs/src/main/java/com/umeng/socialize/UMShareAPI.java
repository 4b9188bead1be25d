package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize; no registry serves it), written from the app's callers.
 * isInstall asks the PackageManager for the platform's app. Sign-in stand-in: doOauthVerify, when the
 * platform's app is installed, authorizes at once with an account made on the first authorization of the
 * process (openid, unionid, uid) and reports onComplete(ACTION_AUTHORIZE, ...); otherwise onError.
 * getPlatformInfo reports that account's profile (adding screen_name, name and iconurl, a plain picture
 * that it writes to the app's cache) with ACTION_GET_PROFILE, or onError while not authorized. deleteOauth
 * forgets the authorization. Results come on the main thread. onActivityResult takes the result of the
 * platform's app that ShareAction started: RESULT_OK reports onResult to the share's listener, any other
 * onCancel; release forgets that listener.
 */
public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;
    static final int REQUEST_SHARE = 0x5348;

    /** The field by which Umeng's common SDK (UMConfigure.init) tells a share SDK recent enough for it. */
    private static boolean isZyb;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, String> mAccounts = new HashMap<>();
    private final Map<SHARE_MEDIA, Boolean> mAuthorized = new HashMap<>();
    private SHARE_MEDIA mSharing;
    private UMShareListener mShareListener;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isAppInstalled(activity, platform);
    }

    static boolean isAppInstalled(Context context, SHARE_MEDIA platform) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        if (!isAppInstalled(activity, platform)) {
            postError(platform, ACTION_AUTHORIZE, listener, platform + ": app not installed");
            return;
        }
        mAuthorized.put(platform, true);
        final Map<String, String> data = account(platform);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        if (!Boolean.TRUE.equals(mAuthorized.get(platform))) {
            postError(platform, ACTION_GET_PROFILE, listener, platform + ": not authorized");
            return;
        }
        final Map<String, String> info = account(platform);
        String name = "用户" + info.get("uid").substring(0, 6);
        info.put("screen_name", name);
        info.put("name", name);
        info.put("iconurl", avatar(activity, info.get("uid")));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, info);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mAuthorized.remove(platform);
        if (listener != null) {
            listener.onStart(platform);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, ACTION_DELETE, null);
                }
            });
        }
    }

    void sharing(SHARE_MEDIA platform, UMShareListener listener) {
        mSharing = platform;
        mShareListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareListener listener = mShareListener;
        if (requestCode != REQUEST_SHARE || listener == null) {
            return;
        }
        mShareListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(mSharing);
        } else {
            listener.onCancel(mSharing);
        }
    }

    public void release() {
        mShareListener = null;
    }

    private Map<String, String> account(SHARE_MEDIA platform) {
        String id = mAccounts.get(platform);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            mAccounts.put(platform, id);
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        return data;
    }

    /** A solid square picture for the account, as a file: URL that loads without the internet. */
    private static String avatar(Context context, String uid) {
        File file = new File(context.getCacheDir(), "avatar_" + uid + ".png");
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x1a, 0xad, 0x19));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return Uri.fromFile(file).toString();
    }

    private void postError(final SHARE_MEDIA platform, final int action, final UMAuthListener listener, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new IllegalStateException(msg));
            }
        });
    }
}
