/*
 * Read-only product-detail record: shop, images, links, four price strings in fen, shipping,
 * sales, coupon counts and dates, and the current user's collection id, with getters only.
 */
package com.selmemex.hxqclient.entity;

/**
 * 商品详情实体，价格单位为分，券时间为yyyy-MM-dd
 */
public class TaoBaoProductVo {

    private Long numIid;
    private Integer mall;
    private String platform;//淘宝/天猫
    private String nick;//店铺名
    private String title;
    private String pictUrl;
    /**
     * A single string, not a list: callers must parse the JSON array text themselves to get each
     * image address.
     */
    private String smallImages;//图片地址的JSON数组文本
    private String itemUrl;//商品链接
    private String shareUrl;//分享链接
    /**
     * Four prices as fen text: price, reservePrice, zkFinalPrice and presentPrice, so "3990" reads
     * as 39.9 yuan.
     */
    private String price;//售价
    private String reservePrice;//原价
    private String zkFinalPrice;//折扣价
    private String presentPrice;//到手价
    private String postFee;//邮费，包邮为空
    private Long volume;//销量
    /**
     * Tells which kind of price presentPrice is: 0 after the coupon, 1 after a discount, 2 a fixed
     * price.
     */
    private Integer importType;//0券后 1折后 2一口价
    private String couponInfo;//优惠券面额，无券为"0"
    private String couponClickUrl;//领券链接
    /**
     * Coupon stock as boxed counts, null when absent; with a total of 1000 and 250 remaining, 750
     * have been taken.
     */
    private Integer couponTotalCount;
    private Integer couponRemainCount;
    /**
     * Kept as text in yyyy-MM-dd form; turning it into a date is left to the caller.
     */
    private String couponStartTime;
    private String couponEndTime;
    /**
     * Null means the product is not in the user's collection; any value is the id of that
     * collection entry.
     */
    private Long userCollectionId;//当前用户的收藏ID，未收藏为空

    public Long getNumIid() {
        return numIid;
    }

    public Integer getMall() {
        return mall;
    }

    public String getPlatform() {
        return platform;
    }

    public String getNick() {
        return nick;
    }

    public String getTitle() {
        return title;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public String getSmallImages() {
        return smallImages;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getReservePrice() {
        return reservePrice;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public String getPresentPrice() {
        return presentPrice;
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

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }

    public Integer getCouponTotalCount() {
        return couponTotalCount;
    }

    public Integer getCouponRemainCount() {
        return couponRemainCount;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public Long getUserCollectionId() {
        return userCollectionId;
    }
}
