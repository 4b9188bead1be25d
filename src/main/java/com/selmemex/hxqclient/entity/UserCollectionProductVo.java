/*
 * Read-only record of a product in the user's collection: the collection id, product id, title,
 * image, two prices in fen, and the coupon value, end date and link, with getters only.
 */
package com.selmemex.hxqclient.entity;

/**
 * 用户收藏的商品，价格单位为分
 */
public class UserCollectionProductVo {

    /**
     * The id of the collection entry itself, apart from numIid, the product's id.
     */
    private Long userCollectionId;
    private Long numIid;
    private Integer mall;
    private String title;
    private String pictUrl;
    private String reservePrice;//原价
    /**
     * Fen as text, so "2590" reads as 25.9 yuan.
     */
    private String presentPrice;//到手价
    private String couponInfo;//优惠券面额，无券为"0"
    /**
     * A date-only text form with no time part.
     */
    private String couponEndTime;//券结束日期yyyy-MM-dd
    private String couponClickUrl;//领券链接

    public Long getUserCollectionId() {
        return userCollectionId;
    }

    public Long getNumIid() {
        return numIid;
    }

    public Integer getMall() {
        return mall;
    }

    public String getTitle() {
        return title;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public String getReservePrice() {
        return reservePrice;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }
}
