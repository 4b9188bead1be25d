/*
 * Each share builds a Umeng ShareAction for one platform. shareWeb wraps the link, title,
 * description and thumbnail in a UMWeb, and shareFile wraps the file in a UMImage. Both go through
 * share, which attaches a callback and starts the share. The callback shows an optional toast on
 * start, cancels it on any outcome, and forwards the outcome to the instance's listener field.
 */
package com.selmemex.hxqclient.utils;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * 分享: shares a web link or an image file to one platform through the Umeng share SDK. The result goes to
 * the listener set last (by the share call or by setShareResultListener), read when the result comes.
 */
public class ShareUtils {

    /**
     * Read by every callback this instance creates; while it is null, outcomes are dropped.
     */
    private ShareResultListener mShareResultListener;

    public interface ShareResultListener {
        void onSuccess(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media, Throwable throwable);

        void onCancel(SHARE_MEDIA share_media);
    }

    /**
     * Each call returns a fresh instance with its own listener field.
     */
    public static ShareUtils newInstance() {
        return new ShareUtils();
    }

    public void setShareResultListener(ShareResultListener shareResultListener) {
        mShareResultListener = shareResultListener;
    }

    /**
     * 分享链接. imageUrl, else imageID, is the link's thumbnail. toast, when given, shows while the share
     * starts and is cancelled with the result.
     */
    public void shareWeb(Activity activity, String webUrl, String title, String description, String imageUrl,
                         int imageID, SHARE_MEDIA platform, Toast toast, ShareResultListener listener) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(description);
        // Only a null imageUrl falls back to the drawable resource imageID as the thumbnail.
        web.setThumb(imageUrl != null ? new UMImage(activity, imageUrl) : new UMImage(activity, imageID));
        share(new ShareAction(activity).withMedia(web), platform, toast, listener);
    }

    /** 分享图片文件 */
    public void shareFile(Activity activity, SHARE_MEDIA platform, File file, ShareResultListener listener) {
        // File shares pass no toast.
        share(new ShareAction(activity).withMedia(new UMImage(activity, file)), platform, null, listener);
    }

    private void share(ShareAction action, SHARE_MEDIA platform, final Toast toast, ShareResultListener listener) {
        // A null listener leaves the previous one in place, so a share with null after
        // setShareResultListener still reports to that listener.
        if (listener != null) {
            mShareResultListener = listener;
        }
        action.setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The start event only shows the toast; ShareResultListener has no start callback.
                if (toast != null) {
                    toast.show();
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Each outcome cancels the toast before reporting to whatever listener the field
                // holds at that moment.
                if (toast != null) {
                    toast.cancel();
                }
                // Umeng's onResult is reported to the listener as onSuccess.
                if (mShareResultListener != null) {
                    mShareResultListener.onSuccess(share_media);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (toast != null) {
                    toast.cancel();
                }
                if (mShareResultListener != null) {
                    mShareResultListener.onError(share_media, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (toast != null) {
                    toast.cancel();
                }
                if (mShareResultListener != null) {
                    mShareResultListener.onCancel(share_media);
                }
            }
        }).share();
    }
}
