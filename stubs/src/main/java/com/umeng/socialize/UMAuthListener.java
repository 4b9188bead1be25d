package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize; no registry serves it), written from the app's callers.
 * action is UMShareAPI.ACTION_AUTHORIZE, ACTION_DELETE or ACTION_GET_PROFILE.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
