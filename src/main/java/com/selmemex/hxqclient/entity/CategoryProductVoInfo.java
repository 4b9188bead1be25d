package com.selmemex.hxqclient.entity;

public class CategoryProductVoInfo {
    /**
     * Prices and the coupon value are whole fen as text, e.g. reservePrice "12900" is 129 yuan;
     * couponInfo is "0" without a coupon and postFee is empty for free shipping. importType: 0
     * coupon, 1 discount, 2 fixed price.
     */
    public long numIid;
    public int mall;
    public String platform;
    public String title;
    public String pictUrl;
    public String reservePrice;
    public String presentPrice;
    public String couponInfo;
    public String couponClickUrl;
    public String postFee;
    public long volume;
    public int importType;
}
