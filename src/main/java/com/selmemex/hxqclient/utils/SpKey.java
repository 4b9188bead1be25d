/*
 * Collects the string keys passed to SpUtil for stored user and share data. WalletFragment reads
 * USER_ID with an empty default to decide whether a user is logged in.
 */
package com.selmemex.hxqclient.utils;

public class SpKey {

    public static final String COKKIE_KEY="cookie";
    public static final String USER_ID="userId";//用户ID
    public static final String USER_HEAD="userHead";//用户头像
    public static final String PHONE_NUM="phoneNum";//手机号
    public static final String USER_NAME="userName";//用户名字
    public static final String NICK_NAME="nickName";//用户昵称
    public static final String SHARE_APP_TITLE="shareAppTitle";//分享APP标题
    public static final String SHARE_APP_DESC="shareAppDesc";//分享APP描述
    public static final String SHARE_APP_URL="shareAppUrl";//分享APP
    public static final String NOW_DATE="nowDate";//当期日期
    public static final String USER_ICON="userIcon";//用户头像

}
