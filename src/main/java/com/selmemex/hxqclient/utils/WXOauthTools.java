/*
 * Runs third-party authorization through UMShareAPI in two stages. doOauth verifies with the
 * platform, and on a non-null result getOauthInfo fetches the profile, copies its entries into a
 * Bundle and passes it to onSuccess. Failures in either stage reach the listener's onError with
 * the platform name. One lazily created instance holds a UMShareAPI taken from the top activity
 * when that instance was built, and each call passes the current top activity again.
 */
package com.selmemex.hxqclient.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selmemex.hxqclient.base.AppManager;

import java.util.Map;
import java.util.Set;

public class WXOauthTools {
    /**
     * 其他第三方 认证
     */
    private static WXOauthTools instance = null;
    /**
     * Obtained once, when getInstance first builds the instance, from whichever activity
     * AppManager reports on top at that moment.
     */
    UMShareAPI mOauthAPI = UMShareAPI.get(AppManager.getInstance().getTopActivity());
    public interface ProxyOauthListener {
        void onSuccess(Bundle bundle);

        void onError(Exception e, String platform);
    }

    /**
     * Creates the instance on the first call; later calls return the same object and its
     * UMShareAPI.
     */
    public static WXOauthTools getInstance() {
        if (instance == null) {
            instance = new WXOauthTools();
        }
        return instance;
    }

    private WXOauthTools() {
    }

    /**
     * 发送微信授权
     */
    public void doOauthWeixin(Context context, ProxyOauthListener mListener) {
        doOauth(context, SHARE_MEDIA.WEIXIN, mListener);
    }

    /**
     * 删除微信授权
     */
    public void deleteOauthWeixin(Context context,ProxyOauthListener mListener){
        // context is cast to Activity, so passing a non-activity context throws
        // ClassCastException.
        mOauthAPI.deleteOauth((Activity) context, SHARE_MEDIA.WEIXIN, null);
    }


    /**
     * 第三方授权
     */
    public void doOauth(final Context context, final SHARE_MEDIA target, final ProxyOauthListener mListener) {
        // Verification runs on the current top activity, not on the passed context.
        mOauthAPI.doOauthVerify(AppManager.getInstance().getTopActivity(), target, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A non-null result moves on to the profile stage; the verification map itself is
                // not passed on.
                if (data != null) {
                    /**
                     * 获取信息
                     */
                    getOauthInfo(context, platform, mListener);
                    // only the field names are logged, the values hold tokens
                    Log.d("doOauth", String.valueOf(data.keySet()));
                } else {
                    if (mListener != null) {
                    }
                }
            }

            @Override
            public void onError(final SHARE_MEDIA platform, int action, Throwable t) {
                // Failure shows a toast and reaches mListener's onError.
                Toast.makeText(AppManager.getInstance().getTopActivity(), "授权失败", Toast.LENGTH_SHORT).show();
                if (mListener != null) {
                    mListener.onError(new Exception(t), platform.toString());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }


    /**
     * 获取授权平台信息
     */
    private void getOauthInfo(final Context context, final SHARE_MEDIA platform, final ProxyOauthListener mListener) {
        mOauthAPI.getPlatformInfo(AppManager.getInstance().getTopActivity(), platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int status, Map<String, String> info) {
                // Only status 2 with a non-null map is treated as a successful profile fetch.
                if (status == 2 && info != null) {
                    Bundle bundle = new Bundle();
                    Set<String> keys = info.keySet();
                    // Copies each entry as a string, so the Bundle carries the same keys the
                    // platform returned.
                    for (String key : keys) {
                        bundle.putString(key, info.get(key));
                    }
                    // only the field names are logged, the values hold tokens
                    Log.d("getOauthInfo", String.valueOf(keys));
                    // Only a WEIXIN profile reaches onSuccess; other platforms finish without a
                    // callback.
                    if (platform == SHARE_MEDIA.WEIXIN && mListener != null) {
                        mListener.onSuccess(bundle);
                    }
                    if (mListener != null) {
                    }

                } else {
                    if (mListener != null) {
                    }

                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int status, Throwable throwable) {
                if (mListener != null) {
                    // Profile errors reach onError like verification errors do, but without the
                    // toast.
                    mListener.onError(new Exception(throwable), share_media.toString());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int status) {
            }
        });
    }
}
