/*
 * Reads the IMEI, the OS release, the device model and the app's version name as plain text. The
 * IMEI and version-name lookups return an empty string instead of throwing.
 */
package com.selmemex.hxqclient.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device and app facts for the request header.
 */
public class DeviceUtil {

    /**
     * The device IMEI, or "" when the system does not give it (no permission, no phone).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService may return null, so it is checked before getDeviceId is called.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        // The user-visible release string, not the API level.
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get "" rather than null when the package lookup throws.
            return "";
        }
    }
}
