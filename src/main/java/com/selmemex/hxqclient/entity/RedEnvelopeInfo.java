/*
 * Red envelope record whose fields match the sample payload above by name. Amounts and counts are
 * ints and times are longs. Nothing checks ranges or relations between them, such as surplusAmount
 * against amount.
 */
package com.selmemex.hxqclient.entity;

public class RedEnvelopeInfo {
    /**
     * activityId : 2
     * amount : 2000
     * createTime : 1487926071836
     * endTime : 1493201706155
     * id : 1
     * redUrl : 1
     * startTime : 1493120782000
     * sumDismantle : 2
     * surplusAmount : 1631
     * updateTime : 1488464261757
     * userId : 1
     */

    public int activityId;
    public int amount;
    public long createTime;
    public long endTime;
    public int id;
    public String redUrl;
    public long startTime;
    public int sumDismantle;
    public int surplusAmount;
    public long updateTime;
    public int userId;

}
