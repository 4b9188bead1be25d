/*
 * Pairs a red envelope record with its list of participant records.
 */
package com.selmemex.hxqclient.entity;

import java.util.List;

public class RedEnvelopeDeatil {

    public RedEnvelopeInfo activityRedEnvelopeUserInfoVo;
    public List<ActivityRedEnvelopeWxUserInfoVo> activityRedEnvelopeWxUserInfoVoList;
}
