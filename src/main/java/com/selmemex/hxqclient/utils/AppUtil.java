package com.selmemex.hxqclient.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Small app helpers: toast, dp conversion, number text trimming, manifest meta-data, and the
 * app-store rating helpers of ScoreUtils.
 */
public class AppUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Drops trailing zeros after the dot, and the dot itself: "19.90" gives "19.9", "20.0" gives
     * "20"; text without a dot is returned as it is.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * The application meta-data value under key, as text; null when it is missing.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * App-store helpers for the five-star rating.
     */
    public static class ScoreUtils {

        private static Intent marketIntent(String packageName) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        /**
         * Packages of the installed apps that open market:// links.
         */
        public static ArrayList<String> getInstallAppMarkets(Context context) {
            ArrayList<String> pkgs = new ArrayList<>();
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(marketIntent(context.getPackageName()), 0);
            if (infos != null) {
                for (ResolveInfo info : infos) {
                    String pkg = info.activityInfo.packageName;
                    if (!pkgs.contains(pkg)) {
                        pkgs.add(pkg);
                    }
                }
            }
            return pkgs;
        }

        /**
         * Those of pkgs that are installed now, in the same order.
         */
        public static ArrayList<String> getFilterInstallMarkets(Context context, ArrayList<String> pkgs) {
            ArrayList<String> result = new ArrayList<>();
            if (pkgs == null) {
                return result;
            }
            PackageManager pm = context.getPackageManager();
            for (String pkg : pkgs) {
                try {
                    if (!TextUtils.isEmpty(pkg)) {
                        pm.getPackageInfo(pkg, 0);
                        result.add(pkg);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
            }
            return result;
        }

        /**
         * Opens appPkg's store page, in marketPkg when one is given.
         */
        public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
            Intent intent = marketIntent(appPkg);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
