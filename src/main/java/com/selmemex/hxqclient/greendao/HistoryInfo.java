/*
 * Plain holder of one browse-history row. DBManager reads and writes its package-private fields
 * directly, without the accessors. Only some fields have accessors: id and couponClickUrl have
 * only getters, and timeMillis, zkFinalPrice, volume, price, the two coupon counts and
 * couponStartTime have only setters.
 */
package com.selmemex.hxqclient.greendao;

/**
 * One browse-history row: a product the user opened, with the day ("3月5日") and time of the visit.
 * Stored by DBManager.
 */
public class HistoryInfo {
    /**
     * Null until DBManager.insertHistory stores the row; after that, the generated row id, or -1
     * if the insert failed.
     */
    Long id;
    /**
     * Written only through setTimeMillis and never read back by a getter; stored as INTEGER in
     * TIME_MILLIS.
     */
    Long timeMillis;
    String data;
    /**
     * Boxed, so a missing product id stays null on the way through the table.
     */
    Long numIid;
    String title;
    String pictUrl;
    /**
     * The price fields keep fen as text, exactly as the product records give them; "8800" reads as
     * 88 yuan.
     */
    String reservePrice;
    String zkFinalPrice;
    Long volume;
    /**
     * Read back as NULL-aware through isNull, so a row saved with no value gives null here, not 0.
     */
    Integer mall;
    String price;
    Integer couponTotalCount;
    Integer couponRemainCount;
    String couponInfo;
    String couponStartTime;
    String couponEndTime;
    String presentPrice;
    /**
     * No setter: code outside this package can only read it, so it gets its value from code in
     * this package, such as DBManager's reader.
     */
    String couponClickUrl;

    public Long getId() {
        return id;
    }

    public void setTimeMillis(Long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getNumIid() {
        return numIid;
    }

    public void setNumIid(Long numIid) {
        this.numIid = numIid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(String reservePrice) {
        this.reservePrice = reservePrice;
    }

    public void setZkFinalPrice(String zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }

    public void setVolume(Long volume) {
        this.volume = volume;
    }

    public Integer getMall() {
        return mall;
    }

    public void setMall(Integer mall) {
        this.mall = mall;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCouponTotalCount(Integer couponTotalCount) {
        this.couponTotalCount = couponTotalCount;
    }

    public void setCouponRemainCount(Integer couponRemainCount) {
        this.couponRemainCount = couponRemainCount;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }
}
