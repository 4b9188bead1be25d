/*
 * Holder for request header values, filled field by field by callers. newInstance lazily creates
 * one object and returns that same object on every later call, despite its name, so all callers
 * share and mutate the same fields.
 */
package com.selmemex.hxqclient.config;

public class HttpHeaderBaseInfo {
    public String net;//网络类型
    public String eid;
    public String distributionChannel;
    public String phoneModel;
    public String phoneSystemVersion;
    public String imei;
    public String platform;
    public String appShort;
    public String appVersion;
    public String apiVersion;
    public String taobaoOpenId;
    public Integer userFrom;

    static HttpHeaderBaseInfo mHttpHeaderBaseInfo;

    public static HttpHeaderBaseInfo newInstance() {
        if (mHttpHeaderBaseInfo == null) {
            mHttpHeaderBaseInfo = new HttpHeaderBaseInfo();

        }
        return mHttpHeaderBaseInfo;
    }
}
