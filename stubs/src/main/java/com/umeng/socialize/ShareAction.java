package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize; no registry serves it), written from the app's callers.
 * Share stand-in without the platform SDKs: share() hands the link (as text, its thumbnail as the stream) or
 * the image to the platform's own app with an ACTION_SEND intent aimed at its package, started for a result.
 * The listener hears onStart, then onError (on the main thread) when the app is not installed or would not
 * take it; otherwise the activity's result, handed to UMShareAPI.onActivityResult, gives onResult or onCancel.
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
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, mImage.uri);
            } else {
                intent.setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, mWeb.title)
                        .putExtra(Intent.EXTRA_TEXT, join(mWeb.title, mWeb.description, mWeb.url));
                if (mWeb.thumb != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, mWeb.thumb.uri);
                }
            }
            try {
                mActivity.startActivityForResult(intent, UMShareAPI.REQUEST_SHARE);
                UMShareAPI.get(mActivity).sharing(platform, mListener);
                return;
            } catch (RuntimeException e) {
                error = e;
            }
        }
        final Throwable result = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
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
