package com.selmemex.hxqclient.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng analytics set-up and page statistics: each activity is counted as a page named after its
 * class, from onResume to onPause.
 */
public class UmengUtils {

    public static void initUmeng() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    public static void onResumeToActivity(Activity activity) {
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
    }

    public static void onPauseToActivity(Activity activity) {
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
    }
}
