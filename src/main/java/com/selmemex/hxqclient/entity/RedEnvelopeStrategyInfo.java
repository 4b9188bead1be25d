/*
 * Activity ID and background image URL, together with the activity's red envelope record.
 */
package com.selmemex.hxqclient.entity;

public class RedEnvelopeStrategyInfo {


    /**
     * activityId : 1
     */


    public int activityId;
    public String backgroundUrl;
    public RedEnvelopeInfo activityRedEnvelopeUserInfoVo;
}
