package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize; no registry serves it), written from the app's callers.
 * Share stand-in without the platform SDKs: share() hands the link (as text) or the image file to the
 * platform's own app with an ACTION_SEND intent aimed at its package. The listener hears onStart, then
 * onResult once the intent was handed on, or onError when the app is not installed or would not take it
 * (both on the main thread). Whether the user then posts it is not known here.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        if (mListener != null) {
            mListener.onStart(platform);
        }
        Throwable error = null;
        if (!UMShareAPI.isAppInstalled(mActivity, platform)) {
            error = new IllegalStateException(platform + ": app not installed");
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName());
            if (mImage != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mImage.file));
            } else {
                intent.setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, mWeb.title)
                        .putExtra(Intent.EXTRA_TEXT, join(mWeb.title, mWeb.description, mWeb.url));
            }
            try {
                mActivity.startActivity(intent);
            } catch (RuntimeException e) {
                error = e;
            }
        }
        final Throwable result = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (result == null) {
                    mListener.onResult(platform);
                } else {
                    mListener.onError(platform, result);
                }
            }
        });
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }
}
