/*
 * Names event identifiers as strings, each explained by a trailing comment. The fields are public
 * static but not final, so any code can reassign them.
 */
package com.selmemex.hxqclient.utils;

public class UmengEventApi {


    public static String SHARE_APP = "share_app";//分享APP
    public static String LOGIN = "login";//登录
    public static String AIRLINES = "airlines";//机票
    public static String COUPON_GUIDE ="coupon_guide" ;//领券攻略
    public static String BINDING_TAOBAO= "binding_taobao" ;//绑定淘宝
    public static String RECORD = "record";//全职赚钱记录
    public static String COLLECT = "collect";//收藏夹
    public static String INDENT = "indent";//淘宝订单
    public static String SHOPPING_CART = "shopping_cart";//购物车
    public static String SEARCH = "search";//搜索次数
}
