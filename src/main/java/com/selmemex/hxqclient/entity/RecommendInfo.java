/*
 * Read-only record of a product recommended on the detail page, with prices, coupon, shipping,
 * sales and price type, and getters only.
 */
package com.selmemex.hxqclient.entity;

/**
 * 商品详情页推荐商品实体，价格单位为分
 */
public class RecommendInfo {

    private Long numIid;
    private Integer mall;
    private String title;
    private String pictUrl;
    /**
     * Fen as text: a reservePrice of "5990" with a presentPrice of "4990" reads as 59.9 and 49.9
     * yuan.
     */
    private String reservePrice;//原价
    private String presentPrice;//到手价
    private String couponInfo;//优惠券面额，无券为"0"
    /**
     * This class calls the coupon link couponUrl, where the other product records say
     * couponClickUrl.
     */
    private String couponUrl;//领券链接
    private String postFee;//邮费，包邮为空
    private Long volume;//销量
    /**
     * The number tells which kind of price presentPrice is: after the coupon, after a discount, or
     * a fixed price.
     */
    private Integer importType;//0券后 1折后 2一口价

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

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getPostFee() {
        return postFee;
    }

    public Long getVolume() {
        return volume;
    }

    public Integer getImportType() {
        return importType;
    }
}
