package com.umeng.socialize;

/**
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize; no registry serves it), written from the app's callers.
 * Plain stand-in: keeps the app keys the app sets; nothing reads them here.
 */
public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;
    static String qqZoneId;
    static String qqZoneKey;
    static String sinaKey;
    static String sinaSecret;
    static String sinaRedirectUrl;

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sinaKey = key;
        sinaSecret = secret;
        sinaRedirectUrl = redirectUrl;
    }
}
